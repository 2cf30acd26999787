/*
 * Carries a scan result across a Binder call as a name string plus raw bytes. The Parcel
 * constructor reads the name and then the bytes, in the same order writeToParcel writes them.
 */
package com.pos.sdk.scanpro;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanResultBean implements Parcelable {

    private String mName;
    private byte[] mBytes;

    public ScanResultBean() {
    }

    /**
     * The byte array is stored by reference, so the caller's later changes show up until it is
     * parcelled.
     */
    public ScanResultBean(String name, byte[] bytes) {
        mName = name;
        mBytes = bytes;
    }

    /**
     * A null name or a null array is written as null and read back as null, so an empty result
     * stays distinct from a missing one.
     */
    protected ScanResultBean(Parcel in) {
        mName = in.readString();
        mBytes = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeByteArray(mBytes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanResultBean> CREATOR = new Creator<ScanResultBean>() {
        @Override
        public ScanResultBean createFromParcel(Parcel in) {
            return new ScanResultBean(in);
        }

        @Override
        public ScanResultBean[] newArray(int size) {
            return new ScanResultBean[size];
        }
    };

    /**
     * Returns null for a bean made with the no-argument constructor until a name is set.
     */
    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public byte[] getmBytes() {
        return mBytes;
    }

    public void setmBytes(byte[] mBytes) {
        this.mBytes = mBytes;
    }
}
