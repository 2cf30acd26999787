/*
 * Wraps a byte buffer with an explicit length so it can be passed as a Parcelable. The parcel
 * layout is an int length followed by the bytes, which are present only when the length is
 * positive. createFromParcel builds a new instance from that layout and readFromParcel refills an
 * existing one from it.
 */
package com.pos.sdk.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class PosByteArray implements Parcelable {
    public int len;
    public byte[] buffer;

    public PosByteArray() {
        this.len = 0;
        this.buffer = null;
    }

    public PosByteArray(int length) {
        this.len = length;
        this.buffer = new byte[length];
    }

    /**
     * Keeps the given array itself, not a copy, so later writes to that array show up here.
     */
    public PosByteArray(byte[] data,int length){
        this.len = length;
        this.buffer = data;
    }

    public static final Creator<PosByteArray> CREATOR = new Creator<PosByteArray>() {
        public PosByteArray createFromParcel(Parcel p) {
            int readLen = 0;
            byte[] readBuff = null;
            readLen = p.readInt();
            // A length of zero or below reads no bytes and leaves the buffer null.
            if (readLen > 0) {
                readBuff = new byte[readLen];
                p.readByteArray(readBuff);
            }
            return new PosByteArray(readBuff,readLen);
        }

        public PosByteArray[] newArray(int size) {
            return new PosByteArray[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.len);
        if (this.len > 0) {
            dest.writeByteArray(this.buffer);
        }
    }

    public void readFromParcel(Parcel in) {
        this.len = in.readInt();
        if (this.len <= 0) {
            this.buffer = null;
        } else {
            this.buffer = new byte[this.len];
            in.readByteArray(this.buffer);
        }
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("PosByteArray:");
        sb.append("len= "+this.len+", ");
        // Prints only the first len bytes of the buffer.
        sb.append("buffer= "+ PosUtils.bytesToHexString(this.buffer,0,this.len));

        return sb.toString();
    }
}
