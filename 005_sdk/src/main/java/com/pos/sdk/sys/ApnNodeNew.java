package com.pos.sdk.sys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An APN entry for SystemDevice.insertAPN: its display name and access point name.
 */
public class ApnNodeNew implements Parcelable {
    private final String name;
    private final String apn;

    public ApnNodeNew(String name, String apn) {
        this.name = name;
        this.apn = apn;
    }

    protected ApnNodeNew(Parcel in) {
        name = in.readString();
        apn = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getApn() {
        return apn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(apn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ApnNodeNew> CREATOR = new Creator<ApnNodeNew>() {
        @Override
        public ApnNodeNew createFromParcel(Parcel in) {
            return new ApnNodeNew(in);
        }

        @Override
        public ApnNodeNew[] newArray(int size) {
            return new ApnNodeNew[size];
        }
    };
}
