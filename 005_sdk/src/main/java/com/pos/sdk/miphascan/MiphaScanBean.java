/*
 * Carries scan settings across Binder as a Parcelable: continuous mode, lighting, beep on
 * completion, a timeout and an extra Bundle of parameters. Callers build it through Builder, which
 * fills defaults, lets them override each setting and then hands back the bean. The Parcel
 * constructor and writeToParcel must keep the same field order, or values land in the wrong fields
 * after a round trip.
 */
package com.pos.sdk.miphascan;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class MiphaScanBean implements Parcelable {
    private boolean Continuous; //连续扫描
    private boolean Lighting; //是否开启闪光灯

    private Bundle bundle; //参数

    private long TimeOut; // 扫描超时
    private boolean BeepSound; // 扫描完成 是否蜂鸣


    public MiphaScanBean() {

    }


    /**
     * Wraps one bean that is created up front. Each setter writes straight into it, and build()
     * returns that same instance. Setters called on the builder after build() therefore still
     * change a bean already handed out, and calling build() twice gives the same object.
     */
    public static class Builder {

        MiphaScanBean miphaScanBean = new MiphaScanBean();

        /**
         * Defaults are: not continuous, no light, no beep and a timeout of 60000. The Bundle is
         * not touched here, so it stays null unless setBundle is called.
         */
        public Builder() {
            miphaScanBean.setContinuous(false);
            miphaScanBean.setLighting(false);
            miphaScanBean.setBeepSound(false);
            miphaScanBean.setTimeOut(60000);
        }

        public Builder setContinuous(boolean Continuous) {
            miphaScanBean.setContinuous(Continuous);
            return this;
        }

        public Builder setLighting(boolean Lighting) {
            miphaScanBean.setLighting(Lighting);
            return this;
        }

        public Builder setBeepSound(boolean BeepSound) {
            miphaScanBean.setBeepSound(BeepSound);
            return this;
        }


        public Builder setTimeOut(long TimeOut) {
            miphaScanBean.setTimeOut(TimeOut);
            return this;
        }

        public Builder setBundle(Bundle bundle) {
            miphaScanBean.setBundle(bundle);
            return this;
        }

        public MiphaScanBean build() {
            return miphaScanBean;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: Continuous, Lighting, bundle,
     * TimeOut, BeepSound. Any nonzero byte reads back as true.
     */
    protected MiphaScanBean(Parcel in) {
        Continuous = in.readByte() != 0;
        Lighting = in.readByte() != 0;
        bundle = in.readBundle();
        TimeOut = in.readLong();
        BeepSound = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 or 0. A change to this sequence needs the same
        // change in the Parcel constructor.
        dest.writeByte((byte) (Continuous ? 1 : 0));
        dest.writeByte((byte) (Lighting ? 1 : 0));
        dest.writeBundle(bundle);
        dest.writeLong(TimeOut);
        dest.writeByte((byte) (BeepSound ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MiphaScanBean> CREATOR = new Creator<MiphaScanBean>() {
        @Override
        public MiphaScanBean createFromParcel(Parcel in) {
            return new MiphaScanBean(in);
        }

        @Override
        public MiphaScanBean[] newArray(int size) {
            return new MiphaScanBean[size];
        }
    };

    public boolean isContinuous() {
        return Continuous;
    }

    public void setContinuous(boolean continuous) {
        Continuous = continuous;
    }

    public boolean isLighting() {
        return Lighting;
    }

    public void setLighting(boolean lighting) {
        Lighting = lighting;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }


    public long getTimeOut() {
        return TimeOut;
    }

    public void setTimeOut(long timeOut) {
        TimeOut = timeOut;
    }

    public boolean isBeepSound() {
        return BeepSound;
    }

    public void setBeepSound(boolean beepSound) {
        BeepSound = beepSound;
    }
}
