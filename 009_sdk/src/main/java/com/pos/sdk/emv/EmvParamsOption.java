/*
 * Lists the operations passed with AID, CAPK and DRL updates, and parcels each constant as its
 * name string.
 */
package com.pos.sdk.emv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * operation type for emv 操作类型，用于AID、CAPK、DRL的参数设置
 */

public enum EmvParamsOption implements Parcelable {
    /** 增加一组新的参数
     */
    ADD,
    /** 删除一组参数
     */
    REMOVE,

    /** 清除所有参数
     */
    CLEAR;

    public static final Creator<EmvParamsOption> CREATOR = new Creator<EmvParamsOption>() {
        @Override
        public EmvParamsOption createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException for a name not in this enum, so both ends of
            // the parcel need the same constant names.
            return valueOf(in.readString());
        }

        @Override
        public EmvParamsOption[] newArray(int size) {
            return new EmvParamsOption[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
