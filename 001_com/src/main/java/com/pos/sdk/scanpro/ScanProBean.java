/*
 * Holds the settings for a scan-pro request that are sent across a Binder call. These are five
 * flags, camera id, resolution code, timeout, a symbology string and an extra Bundle. The Builder
 * sets defaults on one shared instance. The Parcel constructor must read fields in the same order
 * writeToParcel writes them, and that order is not the order the fields are declared in.
 */
package com.pos.sdk.scanpro;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ScanProBean implements Parcelable {

    private boolean Continuous;

    private boolean Exposure;

    private boolean Lighting;

    private boolean AimerControl;

    private int CameraId;

    private boolean BeepSound;

    private Bundle bundle;

    private String Symbology;

    /**
     * Unlike ScanCameraBean, the timeout here is a long.
     */
    private long TimeOut;

    private int Resolution;

    /**
     * This constructor leaves every flag false, the camera id and resolution 0, the timeout 0, and
     * the bundle and symbology null. The Builder gives different defaults.
     */
    public ScanProBean() {
    }


    public static class Builder {
        /**
         * The same instance is returned by every build call, so setters used after build change
         * beans already handed out.
         */
        ScanProBean scanProBean = new ScanProBean();

        /**
         * Every flag defaults to true. The camera is Camera0 (0), the resolution is
         * Resolution_640x480 (0) and the timeout is 60 * 1000L = 60000. The symbology and bundle
         * are left null.
         */
        public Builder() {
            scanProBean.setContinuous(true);
            scanProBean.setExposure(true);
            scanProBean.setLighting(true);
            scanProBean.setAimerControl(true);
            scanProBean.setBeepSound(true);

            scanProBean.setCameraId(ConstantUtils.Camera.Camera0);
            scanProBean.setResolution(ConstantUtils.Resolution.Resolution_640x480);
            scanProBean.setTimeOut(60 * 1000L);
        }

        public Builder setContinuous(boolean continuous) {
            scanProBean.setContinuous(continuous);
            return this;
        }

        public Builder setExposure(boolean exposure) {
            scanProBean.setExposure(exposure);
            return this;
        }

        public Builder setLighting(boolean lighting) {
            scanProBean.setLighting(lighting);
            return this;
        }

        public Builder setAimerControl(boolean aimer) {
            scanProBean.setAimerControl(aimer);
            return this;
        }


        public Builder setBeepSound(boolean beep) {
            scanProBean.setBeepSound(beep);
            return this;
        }

        /**
         * Any int is accepted. There is no check against the ConstantUtils.Camera codes.
         */
        public Builder setCameraId(int cameraId) {
            scanProBean.setCameraId(cameraId);
            return this;
        }

        /**
         * Any int is accepted. There is no check against the ConstantUtils.Resolution codes.
         */
        public Builder setResolution(int resolution) {
            scanProBean.setResolution(resolution);
            return this;
        }

        public Builder setTimeOut(long timeOut) {
            scanProBean.setTimeOut(timeOut);
            return this;
        }

        public Builder setBundle(Bundle bundle) {
            scanProBean.setBundle(bundle);
            return this;
        }

        public Builder setSymbology(String sym) {
            scanProBean.setSymbology(sym);
            return this;
        }

        public ScanProBean build() {
            return scanProBean;
        }
    }

    /**
     * The read order is four flag bytes, camera id, bundle, symbology, long timeout, resolution,
     * then BeepSound. BeepSound is last even though it is declared earlier, so reordering either
     * method alone shifts every later field.
     */
    protected ScanProBean(Parcel in) {
        Continuous = in.readByte() != 0;
        Exposure = in.readByte() != 0;
        Lighting = in.readByte() != 0;
        AimerControl = in.readByte() != 0;
        CameraId = in.readInt();
        bundle = in.readBundle();
        Symbology = in.readString();
        TimeOut = in.readLong();
        Resolution = in.readInt();
        BeepSound = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (Continuous ? 1 : 0));
        dest.writeByte((byte) (Exposure ? 1 : 0));
        dest.writeByte((byte) (Lighting ? 1 : 0));
        dest.writeByte((byte) (AimerControl ? 1 : 0));
        dest.writeInt(CameraId);
        // A null bundle or a null symbology string is written as null and read back as null.
        dest.writeBundle(bundle);
        dest.writeString(Symbology);
        dest.writeLong(TimeOut);
        dest.writeInt(Resolution);
        // BeepSound goes last to match the read order in the Parcel constructor.
        dest.writeByte((byte) (BeepSound ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanProBean> CREATOR = new Creator<ScanProBean>() {
        @Override
        public ScanProBean createFromParcel(Parcel in) {
            return new ScanProBean(in);
        }

        @Override
        public ScanProBean[] newArray(int size) {
            return new ScanProBean[size];
        }
    };

    public boolean isContinuous() {
        return Continuous;
    }

    public void setContinuous(boolean continuous) {
        Continuous = continuous;
    }

    public boolean isExposure() {
        return Exposure;
    }

    public void setExposure(boolean exposure) {
        Exposure = exposure;
    }

    public boolean isLighting() {
        return Lighting;
    }

    public void setLighting(boolean lighting) {
        Lighting = lighting;
    }

    public boolean isAimerControl() {
        return AimerControl;
    }

    public void setAimerControl(boolean aimerControl) {
        AimerControl = aimerControl;
    }

    public int getCameraId() {
        return CameraId;
    }

    public void setCameraId(int cameraId) {
        CameraId = cameraId;
    }


    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Returns null unless a symbology was set, because the Builder gives it no default.
     */
    public String getSymbology() {
        return Symbology;
    }

    public boolean isBeepSound() {
        return BeepSound;
    }

    public void setBeepSound(boolean beepSound) {
        BeepSound = beepSound;
    }

    public void setSymbology(String symbology) {
        Symbology = symbology;
    }

    public long getTimeOut() {
        return TimeOut;
    }

    public void setTimeOut(long timeOut) {
        TimeOut = timeOut;
    }

    public int getResolution() {
        return Resolution;
    }

    public void setResolution(int resolution) {
        Resolution = resolution;
    }
}
