/*
 * Holds the options for one scan request: continuous mode, fill light on or off, fill-light
 * brightness and an optional extra Bundle. It travels through an Android Parcel, so
 * ScanQDevice.startScan can pass it across the scanner interface. The parcel constructor must read
 * the fields in the same order writeToParcel writes them. Builder sets the defaults and then fills
 * in the caller's values.
 */
package com.pos.sdk.scanq;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ScanQBean implements Parcelable {
    private boolean Continuous;// 是否持续扫码
    private boolean fillLight;// 是否开启补光
    private int brightness;// 补光亮度
    private Bundle bundle;

    public ScanQBean() {
    }

    /**
     * Reads fields in the order writeToParcel writes them: byte, byte, int, Bundle. Changing one
     * side without the other shifts every later field.
     */
    protected ScanQBean(Parcel in) {
        // Booleans travel as a single byte, and any nonzero byte reads back as true.
        Continuous = in.readByte() != 0;
        fillLight = in.readByte() != 0;
        brightness = in.readInt();
        bundle = in.readBundle();
    }

    public static final Creator<ScanQBean> CREATOR = new Creator<ScanQBean>() {
        @Override
        public ScanQBean createFromParcel(Parcel in) {
            return new ScanQBean(in);
        }

        @Override
        public ScanQBean[] newArray(int size) {
            return new ScanQBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override

    public void writeToParcel(Parcel parcel, int i) {
        // Booleans are written as 1 or 0 so the parcel constructor can decode them with `!= 0`.
        parcel.writeByte((byte) (Continuous ? 1 : 0));
        parcel.writeByte((byte) (fillLight ? 1 : 0));
        parcel.writeInt(brightness);
        parcel.writeBundle(bundle);
    }

    public static class Builder {
        /**
         * The builder creates one instance up front, and each setter changes it in place.
         */
        ScanQBean scanQ7Bean;

        public Builder() {
            // Defaults are set at creation, so a bare `new Builder().build()` gives single scan,
            // light off and brightness 80.
            scanQ7Bean = new ScanQBean();
            //默认为单次扫码
            scanQ7Bean.setContinuous(false);
            //默认为补光模式关闭
            scanQ7Bean.setFillLight(false);
            //默认为补光亮度80
            scanQ7Bean.setBrightness(80);
        }

        public Builder setContinuous(boolean continuous) {
            scanQ7Bean.setContinuous(continuous);
            return this;
        }

        public Builder setFillLight(boolean fillLight) {
            scanQ7Bean.setFillLight(fillLight);
            return this;
        }

        public Builder setBrightness(int lighting) {
            scanQ7Bean.setBrightness(lighting);
            return this;
        }

        public Builder setBundle(Bundle bundle) {
            scanQ7Bean.setBundle(bundle);
            return this;
        }

        public ScanQBean build() {
            // Returns the builder's own instance without a copy. Setters called after build()
            // therefore change the object already handed out.
            return scanQ7Bean;
        }
    }

    public boolean isContinuous() {
        return Continuous;
    }

    public void setContinuous(boolean continuous) {
        Continuous = continuous;
    }

    public boolean isFillLight() {
        return fillLight;
    }

    public void setFillLight(boolean fillLight) {
        this.fillLight = fillLight;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
