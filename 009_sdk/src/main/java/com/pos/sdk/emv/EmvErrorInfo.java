/*
 * Carries an error-code byte and a message across an Android Parcel. The only constructor takes a
 * Parcel, so outside this package and its subclasses, instances come from CREATOR.
 */
package com.pos.sdk.emv;

import android.os.Parcel;
import android.os.Parcelable;

public class EmvErrorInfo implements Parcelable{
    byte errorCode;
    String errorMsg;

    /**
     * Must read the byte first and then the string, the order writeToParcel writes them.
     */
    protected EmvErrorInfo(Parcel in) {
        errorCode = in.readByte();
        errorMsg = in.readString();
    }

    public static final Creator<EmvErrorInfo> CREATOR = new Creator<EmvErrorInfo>() {
        @Override
        public EmvErrorInfo createFromParcel(Parcel in) {
            return new EmvErrorInfo(in);
        }

        @Override
        public EmvErrorInfo[] newArray(int size) {
            return new EmvErrorInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(errorCode);
        dest.writeString(errorMsg);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
