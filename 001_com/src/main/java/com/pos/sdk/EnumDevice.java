/*
 * Names the devices a DeviceManager can request from the remote service, and crosses Binder by
 * name.
 */
package com.pos.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumDevice implements Parcelable {

    PRINTERK9,      //打印K9    NC
    SYSTEM,         //系统设置
    PSAM,           //ESAM
    SCANNER,        //扫码器     NC
    SCANPRO,        //第三方扫码器
    SCANQ7,         //q7扫码器
    PRINTER,       //QPOS打印
    CUSTOMKEYS;       //蓝牙扫码

    EnumDevice() {
    }

    public static final Creator<EnumDevice> CREATOR = new Creator<EnumDevice>() {
        @Override
        public EnumDevice createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException for a name this enum lacks, so both sides
            // need the same constants.
            return EnumDevice.valueOf(in.readString());
        }

        @Override
        public EnumDevice[] newArray(int size) {
            return new EnumDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sending the name rather than the ordinal means reordering the constants can't change
        // which device is decoded.
        dest.writeString(this.name());
    }
}
