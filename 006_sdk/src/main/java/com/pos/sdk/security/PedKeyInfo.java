/*
 * Records one key write: a source key type and index, the destination key's type, index,
 * algorithm, length and data, a timestamp, the calling package name and a parameter array. The
 * object crosses processes as a Parcel whose field order is set by writeToParcel, and
 * readFromParcel and CREATOR read it back in that same order. reserved is a fresh 10-byte zeroed
 * array on every construction and is not written to the Parcel, so it never crosses processes.
 */
package com.pos.sdk.security;

import android.os.Parcel;
import android.os.Parcelable;

import com.pos.sdk.utils.PosUtils;

public class PedKeyInfo implements Parcelable {

    public int srcKeyType;

    public int srcKeyIdx;

    public int dstKeyType;

    public int dstKeyIdx;

    public int dstAlgorithm;

    public int dstKeyLen;

    /** Destination key data */
    public byte[] dstKeyData;

    /** 保留10个字节*/
    public byte[] reserved;

    /** 写密钥的时间戳*/
    public long writeKeyTimeMs;

    /** 调用者包名*/
    public String callingPkgName;

    public byte[] parameter;

    /**
     * Starts with zero numbers, null key data and package name, and an empty parameter array.
     * writeToParcel therefore writes a zero-length array for parameter, not null.
     */
    public PedKeyInfo() {
        srcKeyType = 0;
        srcKeyIdx = 0;
        dstKeyType = 0;
        dstKeyIdx = 0;
        dstAlgorithm = 0;
        dstKeyLen = 0;
        dstKeyData = null;
        reserved = new byte[10];
        writeKeyTimeMs = 0;
        callingPkgName = null;
        parameter = new byte[0];
    }

    /**
     * Leaves writeKeyTimeMs at 0 and both callingPkgName and parameter null. A null parameter is
     * written as a null array and reads back as null, unlike the empty array from the no-argument
     * constructor.
     */
    public PedKeyInfo(int sKeyType, int sKeyIdx, int dKeyType, int dKeyIdx,
                      int dstAlgorithm, int dKeyLen, byte[] dKeyData) {
        this.srcKeyType = sKeyType;
        this.srcKeyIdx = sKeyIdx;
        this.dstKeyType = dKeyType;
        this.dstKeyIdx = dKeyIdx;
        this.dstAlgorithm = dstAlgorithm;
        this.dstKeyLen = dKeyLen;
        this.dstKeyData = dKeyData;
        this.reserved = new byte[10];
    }

    /**
     * Same as the seven-argument form, but it also records the timestamp and the caller; parameter
     * stays null.
     */
    public PedKeyInfo(int sKeyType, int sKeyIdx, int dKeyType, int dKeyIdx,
                      int dstAlgorithm, int dKeyLen, byte[] dKeyData, long writeKeyTimeMs, String callingPkgName) {
        this.srcKeyType = sKeyType;
        this.srcKeyIdx = sKeyIdx;
        this.dstKeyType = dKeyType;
        this.dstKeyIdx = dKeyIdx;
        this.dstAlgorithm = dstAlgorithm;
        this.dstKeyLen = dKeyLen;
        this.dstKeyData = dKeyData;
        this.reserved = new byte[10];
        this.writeKeyTimeMs = writeKeyTimeMs;
        this.callingPkgName = callingPkgName;
    }

    /**
     * Full form used by CREATOR. Every parceled field is set from the arguments as given, and the
     * arrays are stored without copying.
     */
    public PedKeyInfo(int sKeyType, int sKeyIdx, int dKeyType, int dKeyIdx,
                      int dstAlgorithm, int dKeyLen, byte[] dKeyData, long writeKeyTimeMs, String callingPkgName, byte[] parameter) {
        this.srcKeyType = sKeyType;
        this.srcKeyIdx = sKeyIdx;
        this.dstKeyType = dKeyType;
        this.dstKeyIdx = dKeyIdx;
        this.dstAlgorithm = dstAlgorithm;
        this.dstKeyLen = dKeyLen;
        this.dstKeyData = dKeyData;
        this.reserved = new byte[10];
        this.writeKeyTimeMs = writeKeyTimeMs;
        this.callingPkgName = callingPkgName;
        this.parameter = parameter;
    }

    /**
     * Shallow copy: dstKeyData and parameter refer to the same arrays as obj, so changing their
     * bytes affects both objects. reserved is a new zeroed array, not obj's.
     */
    public PedKeyInfo(PedKeyInfo obj) {
        this.srcKeyType = obj.srcKeyType;
        this.srcKeyIdx = obj.srcKeyIdx;
        this.dstKeyType = obj.dstKeyType;
        this.dstKeyIdx = obj.dstKeyIdx;
        this.dstAlgorithm = obj.dstAlgorithm;
        this.dstKeyLen = obj.dstKeyLen;
        this.dstKeyData = obj.dstKeyData;
        this.reserved = new byte[10];
        this.writeKeyTimeMs = obj.writeKeyTimeMs;
        this.callingPkgName = obj.callingPkgName;
        this.parameter = obj.parameter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(srcKeyType);
        dest.writeInt(srcKeyIdx);
        dest.writeInt(dstKeyType);
        dest.writeInt(dstKeyIdx);
        dest.writeInt(dstAlgorithm);
        dest.writeInt(dstKeyLen);
        dest.writeByteArray(dstKeyData);
        dest.writeLong(writeKeyTimeMs);
        dest.writeString(callingPkgName);
        dest.writeByteArray(parameter);
    }

    /**
     * Overwrites every parceled field in place and leaves reserved as it was.
     */
    public void readFromParcel(Parcel in) {
        srcKeyType = in.readInt();
        srcKeyIdx = in.readInt();
        dstKeyType = in.readInt();
        dstKeyIdx = in.readInt();
        dstAlgorithm = in.readInt();
        dstKeyLen = in.readInt();
        dstKeyData = in.createByteArray();
        writeKeyTimeMs = in.readLong();
        callingPkgName = in.readString();
        parameter = in.createByteArray();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PedKeyInfo:");
        sb.append("srcKeyType= ").append(srcKeyType)
                .append(", ");
        sb.append("srcKeyIdx= ").append(srcKeyIdx)
                .append(", ");
        sb.append("dstKeyType= ").append(dstKeyType)
                .append(", ");
        sb.append("dstKeyIdx= ").append(dstKeyIdx)
                .append(", ");
        sb.append("dstAlgorithm= ").append(dstAlgorithm)
                .append(", ");
        sb.append("dstKeyLen= ").append(dstKeyLen)
                .append(", ");
        sb.append("dstKeyData= ").append(PosUtils.bytesToHexString(dstKeyData))
                .append(", ");
        sb.append("writeKeyTimeMs= ").append(writeKeyTimeMs)
                .append(", ");
        sb.append("callingPkgName= ").append(callingPkgName)
                .append(", ");
        sb.append("parameter= ").append(PosUtils.bytesToHexString(parameter));

        return sb.toString();
    }

    public static final Parcelable.Creator<PedKeyInfo> CREATOR = new Parcelable.Creator<PedKeyInfo>() {
        // Reads the fields into locals in writeToParcel's order and passes them to the
        // ten-argument constructor, so the new object gets a fresh zeroed reserved array.
        public PedKeyInfo createFromParcel(Parcel in) {
            int srcKeyType = in.readInt();
            int srcKeyIdx = in.readInt();
            int dstKeyType = in.readInt();
            int dstKeyIdx = in.readInt();
            int dstAlgorithm = in.readInt();
            int dstKeyLen = in.readInt();
            byte[] dstKeyData = in.createByteArray();
            long writeKeyTimeMs = in.readLong();
            String callingPkgName = in.readString();
            byte[] parameter = in.createByteArray();

            return new PedKeyInfo(
                    srcKeyType,
                    srcKeyIdx,
                    dstKeyType,
                    dstKeyIdx,
                    dstAlgorithm,
                    dstKeyLen,
                    dstKeyData,
                    writeKeyTimeMs,
                    callingPkgName,
                    parameter
            );
        }

        public PedKeyInfo[] newArray(int size) {
            return new PedKeyInfo[size];
        }
    };
}
