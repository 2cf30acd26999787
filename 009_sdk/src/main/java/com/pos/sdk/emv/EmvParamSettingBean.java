/*
 * Pairs a one-byte index with a byte-array value and carries the pair through an Android Parcel,
 * reading and writing the index before the value.
 */
package com.pos.sdk.emv;

import android.os.Parcel;
import android.os.Parcelable;

public class EmvParamSettingBean implements Parcelable{
    private byte index;
    private byte[] value;
    public EmvParamSettingBean(byte index,byte[] value){
        this.index = index;
        this.value = value;
    }
    protected EmvParamSettingBean(Parcel in) {
        index = in.readByte();
        // createByteArray allocates an array of the parcelled length, so a value of any length
        // round-trips, and a null written by writeByteArray comes back as null.
        value = in.createByteArray();
    }

    public static final Creator<EmvParamSettingBean> CREATOR = new Creator<EmvParamSettingBean>() {
        @Override
        public EmvParamSettingBean createFromParcel(Parcel in) {
            return new EmvParamSettingBean(in);
        }

        @Override
        public EmvParamSettingBean[] newArray(int size) {
            return new EmvParamSettingBean[size];
        }
    };

    public byte getIndex() {
        return index;
    }

    public void setIndex(byte index) {
        this.index = index;
    }

    public byte[] getValue() {
        return value;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later changes to it are parcelled
     * too.
     */
    public void setValue(byte[] value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(index);
        dest.writeByteArray(value);
    }
}
