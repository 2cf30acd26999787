/*
 * Names the link a dock connection uses and makes it Parcelable so it can be passed to
 * IDock.connect. A value is parcelled as its constant name and read back by name.
 */
package com.pos.sdk.dock;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 连接类型
 */
public enum DockConnectType implements Parcelable {
    BLUETOOTH,//蓝牙
    SERIALPORT, //串口
    ;

    public static final Creator<DockConnectType> CREATOR = new Creator<DockConnectType>() {
        @Override
        public DockConnectType createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException if the string read does not match a
            // constant, so renaming a constant changes what both sides must agree on.
            return DockConnectType.valueOf(in.readString());
        }

        @Override
        public DockConnectType[] newArray(int size) {
            return new DockConnectType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
