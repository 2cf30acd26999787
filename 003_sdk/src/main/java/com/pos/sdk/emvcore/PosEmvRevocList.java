/*
 * Carries one small record across processes as an Android Parcelable: a 5-byte array, one byte and
 * a 3-byte array. writeToParcel, readFromParcel and CREATOR keep these three in that order.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

import com.pos.sdk.utils.PosUtils;

public class PosEmvRevocList implements Parcelable {
    public byte[] ucRid = new byte[5];
    public byte ucIndex = 0;
    public byte[] ucCertSn = new byte[3];

    /**
     * Stores the arrays as passed, and reading them back works only while they keep the 5-byte and
     * 3-byte sizes that the reading side allocates.
     */
    public PosEmvRevocList(byte[] ucRid, byte ucIndex, byte[] ucCertSn) {
        this.ucRid = ucRid;
        this.ucIndex = ucIndex;
        this.ucCertSn = ucCertSn;
    }

    public PosEmvRevocList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(ucRid);
        dest.writeByte(ucIndex);
        dest.writeByteArray(ucCertSn);
    }

    public void readFromParcel(Parcel in) {
        // New arrays of the default sizes are made before each read, because readByteArray needs a
        // destination whose length matches the one stored in the parcel.
        ucRid = new byte[5];
        in.readByteArray(ucRid);
        ucIndex = in.readByte();
        ucCertSn = new byte[3];
        in.readByteArray(ucCertSn);
    }

    public static final Creator<PosEmvRevocList> CREATOR = new Creator<PosEmvRevocList>() {

        @Override
        public PosEmvRevocList createFromParcel(Parcel source) {
            // Uses the same read sequence as readFromParcel, but builds a new object instead of
            // filling an existing one.
            byte[] ucRid = new byte[5];
            byte ucIndex = 0;
            byte[] ucCertSn = new byte[3];
            source.readByteArray(ucRid);
            ucIndex = source.readByte();
            source.readByteArray(ucCertSn);
            PosEmvRevocList emvRevocList = new PosEmvRevocList(ucRid, ucIndex, ucCertSn);
            return emvRevocList;
        }

        @Override
        public PosEmvRevocList[] newArray(int size) {
            return new PosEmvRevocList[size];
        }

    };

    public String toString() {

        StringBuilder sb = new StringBuilder("PosEmvRevocList:");
        sb.append("ucRid= " + PosUtils.bytesToHexString(ucRid) + ", ");
        sb.append("ucIndex= " + ucIndex + ", ");
        sb.append("ucCertSn= " + PosUtils.bytesToHexString(ucCertSn));


        return sb.toString();
    }


}
