/*
 * Holds one set of merchant and terminal settings, mostly fixed-size byte arrays plus a few single
 * bytes and a long, and moves it between processes as an Android Parcelable. writeToParcel defines
 * the field order, and both readFromParcel and CREATOR.createFromParcel read values back in that
 * same order, because a Parcel is read by position. readFromParcel fills the arrays the object
 * already holds instead of allocating new ones, whereas createFromParcel builds fresh arrays and
 * passes them to the full constructor. Besides parcelling, the class only offers toString.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

import com.pos.sdk.utils.PosUtils;

public class PosEmvParam implements Parcelable {
    /**
     * MerchName is the largest buffer at 256 bytes, and every array field keeps its default size
     * unless the full constructor supplies other arrays.
     */
    public byte[] MerchName = new byte[256];
    public byte[] MerchCateCode = new byte[2];
    public byte[] MerchId = new byte[15];
    public byte[] TermId = new byte[8];
    public byte TerminalType = 0;
    public byte[] Capability = new byte[3];
    public byte[] ExCapability = new byte[5];
    public byte TransCurrExp = 0;
    public byte ReferCurrExp = 0;
    public byte[] ReferCurrCode = new byte[2];
    public byte[] CountryCode = new byte[2];
    public byte[] TransCurrCode = new byte[2];
    /**
     * Declared as a long, so it is parcelled with writeLong and readLong and takes eight bytes.
     */
    public long ReferCurrCon = 0;


    /**
     * Keeps references to the caller's arrays as given, with no length checks, so those arrays are
     * the ones later written and filled by reads.
     */
    public PosEmvParam(byte[] MerchName, byte[] MerchCateCode, byte[] MerchId, byte[] TermId,
                       byte TerminalType, byte[] Capability, byte[] ExCapability, byte TransCurrExp,
                       byte ReferCurrExp, byte[] ReferCurrCode, byte[] CountryCode,
                       byte[] TransCurrCode, long ReferCurrCon) {
        this.MerchName = MerchName;
        this.MerchCateCode = MerchCateCode;
        this.MerchId = MerchId;
        this.TermId = TermId;
        this.TerminalType = TerminalType;
        this.Capability = Capability;
        this.ExCapability = ExCapability;
        this.TransCurrExp = TransCurrExp;
        this.ReferCurrExp = ReferCurrExp;
        this.ReferCurrCode = ReferCurrCode;
        this.CountryCode = CountryCode;
        this.TransCurrCode = TransCurrCode;
        this.ReferCurrCon = ReferCurrCon;
    }

    public PosEmvParam() {

    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format both reading paths depend on, so adding or moving a field
        // means changing writeToParcel, readFromParcel and createFromParcel together.
        dest.writeByteArray(MerchName);
        dest.writeByteArray(MerchCateCode);
        dest.writeByteArray(MerchId);
        dest.writeByteArray(TermId);
        dest.writeByte(TerminalType);
        dest.writeByteArray(Capability);
        dest.writeByteArray(ExCapability);
        dest.writeByte(TransCurrExp);
        dest.writeByte(ReferCurrExp);
        dest.writeByteArray(ReferCurrCode);
        dest.writeByteArray(CountryCode);
        dest.writeByteArray(TransCurrCode);
        dest.writeLong(ReferCurrCon);
    }

    public void readFromParcel(Parcel in) {
        // Each readByteArray fills the array currently held, so every array field must be non-null
        // and exactly as long as the one written, for example 256 bytes for MerchName, or Parcel
        // rejects the length.
        in.readByteArray(MerchName);
        in.readByteArray(MerchCateCode);
        in.readByteArray(MerchId);
        in.readByteArray(TermId);
        TerminalType = in.readByte();
        in.readByteArray(Capability);
        in.readByteArray(ExCapability);
        TransCurrExp = in.readByte();
        ReferCurrExp = in.readByte();
        in.readByteArray(ReferCurrCode);
        in.readByteArray(CountryCode);
        in.readByteArray(TransCurrCode);
        ReferCurrCon = in.readLong();
    }

    public static final Creator<PosEmvParam> CREATOR = new Creator<PosEmvParam>() {

        @Override
        public PosEmvParam createFromParcel(Parcel source) {
            // These sizes mirror the field defaults so each array from the parcel lands in a
            // buffer of matching length before the full constructor takes it over.
            byte[] MerchName = new byte[256];
            byte[] MerchCateCode = new byte[2];
            byte[] MerchId = new byte[15];
            byte[] TermId = new byte[8];
            byte TerminalType = 0;
            byte[] Capability = new byte[3];
            byte[] ExCapability = new byte[5];
            byte TransCurrExp = 0;
            byte ReferCurrExp = 0;
            byte[] ReferCurrCode = new byte[2];
            byte[] CountryCode = new byte[2];
            byte[] TransCurrCode = new byte[2];
            long ReferCurrCon = 0;
            source.readByteArray(MerchName);
            source.readByteArray(MerchCateCode);
            source.readByteArray(MerchId);
            source.readByteArray(TermId);
            TerminalType = source.readByte();
            source.readByteArray(Capability);
            source.readByteArray(ExCapability);
            TransCurrExp = source.readByte();
            ReferCurrExp = source.readByte();
            source.readByteArray(ReferCurrCode);
            source.readByteArray(CountryCode);
            source.readByteArray(TransCurrCode);
            ReferCurrCon = source.readLong();
            return new PosEmvParam(MerchName, MerchCateCode, MerchId, TermId, TerminalType,
                    Capability, ExCapability, TransCurrExp, ReferCurrExp, ReferCurrCode, CountryCode, TransCurrCode, ReferCurrCon);
        }

        @Override
        public PosEmvParam[] newArray(int size) {
            return new PosEmvParam[size];
        }

    };

    public String toString() {
        StringBuilder sb = new StringBuilder("PosEmvParam:");
        // Arrays, including MerchName, appear as hex rather than as text, while single bytes and
        // ReferCurrCon print as signed decimals.
        sb.append("MerchName= " + PosUtils.bytesToHexString(MerchName) + ", ");
        sb.append("MerchCateCode= " + PosUtils.bytesToHexString(MerchCateCode) + ", ");
        sb.append("MerchId= " + PosUtils.bytesToHexString(MerchId) + ", ");
        sb.append("TermId= " + PosUtils.bytesToHexString(TermId) + ", ");
        sb.append("TerminalType= " + TerminalType + ", ");
        sb.append("Capability= " + PosUtils.bytesToHexString(Capability));
        sb.append("ExCapability= " + PosUtils.bytesToHexString(ExCapability));
        sb.append("TransCurrExp= " + TransCurrExp + ", ");
        sb.append("ReferCurrExp= " + ReferCurrExp + ", ");
        sb.append("ReferCurrCode= " + PosUtils.bytesToHexString(ReferCurrCode));
        sb.append("CountryCode= " + PosUtils.bytesToHexString(CountryCode));
        sb.append("TransCurrCode= " + PosUtils.bytesToHexString(TransCurrCode));
        sb.append("ReferCurrCon= " + ReferCurrCon);
        return sb.toString();
    }


}
