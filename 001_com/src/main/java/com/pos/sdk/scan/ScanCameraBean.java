/*
 * Holds camera-scan settings that are sent across a Binder call. The settings are continuous mode,
 * camera id, torch, beep, timeout and an extra Bundle. The Builder fills in defaults and then
 * changes one shared instance. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.pos.sdk.scan;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ScanCameraBean implements Parcelable {

    private boolean Continuous;

    private int cameraId;
    private boolean torch;
    private boolean beep;
    private int timeOut;

    private Bundle bundle;

    /**
     * Unlike the Builder, this constructor leaves every flag false, the camera id 0, the timeout 0
     * and the bundle null.
     */
    public ScanCameraBean() {
    }

    public static class Builder {
        /**
         * The Builder owns a single bean. build returns that same instance each time, so setter
         * calls after build still change a bean already handed out.
         */
        ScanCameraBean scanCameraBean = new ScanCameraBean();

        public Builder() {
            scanCameraBean.setContinuous(false);
            scanCameraBean.setTorch(false);
            scanCameraBean.setBeep(false);
            // The default camera id is 1. The timeout is 60 * 1000 = 60000, and the bundle stays
            // null unless it is set.
            scanCameraBean.setCameraId(1);
            scanCameraBean.setTimeOut(60 * 1000);
        }

        public Builder setContinuous(boolean continuous) {
            scanCameraBean.setContinuous(continuous);
            return this;
        }

        public Builder setTorch(boolean torch) {
            scanCameraBean.setTorch(torch);
            return this;
        }

        public Builder setBeep(boolean beep) {
            scanCameraBean.setBeep(beep);
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            scanCameraBean.setTimeOut(timeOut);
            return this;
        }

        public Builder setCameraId(int cameraId) {
            scanCameraBean.setCameraId(cameraId);
            return this;
        }

        public Builder setBundle(Bundle bundle) {
            scanCameraBean.setBundle(bundle);
            return this;
        }

        public ScanCameraBean build() {
            return scanCameraBean;
        }
    }

    /**
     * The read order is one byte, an int, two bytes, an int, then the bundle, matching
     * writeToParcel. A boolean is one byte, and any nonzero byte reads as true.
     */
    protected ScanCameraBean(Parcel in) {
        Continuous = in.readByte() != 0;
        cameraId = in.readInt();
        torch = in.readByte() != 0;
        beep = in.readByte() != 0;
        timeOut = in.readInt();
        // readBundle returns null when a null bundle was written, so an unset bundle stays null.
        bundle = in.readBundle();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (Continuous ? 1 : 0));
        dest.writeInt(cameraId);
        dest.writeByte((byte) (torch ? 1 : 0));
        dest.writeByte((byte) (beep ? 1 : 0));
        dest.writeInt(timeOut);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanCameraBean> CREATOR = new Creator<ScanCameraBean>() {
        @Override
        public ScanCameraBean createFromParcel(Parcel in) {
            return new ScanCameraBean(in);
        }

        @Override
        public ScanCameraBean[] newArray(int size) {
            return new ScanCameraBean[size];
        }
    };


    public boolean isContinuous() {
        return Continuous;
    }

    public void setContinuous(boolean continuous) {
        Continuous = continuous;
    }

    public boolean isTorch() {
        return torch;
    }

    public void setTorch(boolean torch) {
        this.torch = torch;
    }

    public boolean isBeep() {
        return beep;
    }

    public void setBeep(boolean beep) {
        this.beep = beep;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
