/*
 * Holds one scan result (the decoded text, the raw bytes, a length value and the decode time) and
 * moves it across Binder as a Parcelable. The Parcel constructor reads the four fields in the same
 * order writeToParcel writes them, so the two must change together.
 */
package com.pos.sdk.miphascan;

import android.os.Parcel;
import android.os.Parcelable;

public class MiphaScanResultBean implements Parcelable {
    // 主要数据
    private String barcodeString;

    // 主要数据
    private byte[] barcodeData;
    // 数据长度
    private int length;
    // 扫码耗时
    private long decodeTime;

    /**
     * length is stored exactly as given and is not checked against barcodeData.length. The array
     * is kept by reference, not copied.
     */
    public MiphaScanResultBean(String barcodeString, byte[] barcodeData, int length, long decodeTime) {
        this.barcodeString = barcodeString;
        this.barcodeData = barcodeData;
        this.length = length;
        this.decodeTime = decodeTime;
    }

    /**
     * The order here is string, byte array, int, long, and it must match writeToParcel below.
     */
    protected MiphaScanResultBean(Parcel in) {
        barcodeString = in.readString();
        barcodeData = in.createByteArray();
        length = in.readInt();
        decodeTime = in.readLong();
    }

    public static final Creator<MiphaScanResultBean> CREATOR = new Creator<MiphaScanResultBean>() {
        @Override
        public MiphaScanResultBean createFromParcel(Parcel in) {
            return new MiphaScanResultBean(in);
        }

        @Override
        public MiphaScanResultBean[] newArray(int size) {
            return new MiphaScanResultBean[size];
        }
    };

    public String getBarcodeString() {
        return barcodeString;
    }

    public void setBarcodeString(String barcodeString) {
        this.barcodeString = barcodeString;
    }

    /**
     * Returns the internal array itself, so changes the caller makes to it show up in this bean.
     */
    public byte[] getBarcodeData() {
        return barcodeData;
    }

    public void setBarcodeData(byte[] barcodeData) {
        this.barcodeData = barcodeData;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public long getDecodeTime() {
        return decodeTime;
    }

    public void setDecodeTime(long decodeTime) {
        this.decodeTime = decodeTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(barcodeString);
        dest.writeByteArray(barcodeData);
        dest.writeInt(length);
        dest.writeLong(decodeTime);
    }
}
