/*
 * Carries one key record of fixed-size byte arrays and numbers between processes as an Android
 * Parcelable, and can also flatten it into a single byte array. writeToParcel, readFromParcel and
 * CREATOR must all use the same field order, because Parcel values are read back by position, not
 * by name. getBytesLength and getBytes compute the same total from the arrays' current lengths, so
 * a caller can size a buffer before asking for the bytes. With the default array sizes that total
 * is 5+1+1+1+4+248+4+3+3+20 = 290 bytes.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

import com.pos.sdk.utils.PosUtils;

public class PosEmvCapk implements Parcelable {
    public byte[] RID = new byte[5];
    public byte KeyID = 0;
    public byte HashInd = 0;
    public byte ArithInd = 0;
    public int ModulLen = 0;
    /**
     * Modul starts as a 248-byte buffer, and ModulLen is kept as a separate number that nothing in
     * this class ties to the array's length.
     */
    public byte[] Modul = new byte[248];
    public int ExponentLen = 0;
    public byte[] Exponent = new byte[3];
    public byte[] ExpDate = new byte[3];
    public byte[] CheckSum = new byte[20];

    /**
     * Stores the given arrays by reference without checking their lengths, so these exact arrays
     * are the ones later written to a parcel or into getBytes.
     */
    public PosEmvCapk(byte[] RID, byte KeyID, byte HashInd, byte ArithInd, int ModulLen,
                             byte[] Modul, int ExponentLen, byte[] Exponent, byte[] ExpDate,
                             byte[] CheckSum) {
        this.RID = RID;
        this.KeyID = KeyID;
        this.HashInd = HashInd;
        this.ArithInd = ArithInd;
        this.ModulLen = ModulLen;
        this.Modul = Modul;
        this.ExponentLen = ExponentLen;
        this.Exponent = Exponent;
        this.ExpDate = ExpDate;
        this.CheckSum = CheckSum;
    }

    public PosEmvCapk() {

    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format, and readFromParcel and createFromParcel
        // read the fields back in exactly this sequence.
        dest.writeByteArray(RID);
        dest.writeByte(KeyID);
        dest.writeByte(HashInd);
        dest.writeByte(ArithInd);
        dest.writeInt(ModulLen);
        dest.writeByteArray(Modul);
        dest.writeInt(ExponentLen);
        dest.writeByteArray(Exponent);
        dest.writeByteArray(ExpDate);
        dest.writeByteArray(CheckSum);
    }

    public void readFromParcel(Parcel in) {
        // Each array is reallocated at its default size before reading, because
        // Parcel.readByteArray fills an existing array and fails when the length stored in the
        // parcel differs from it.
        RID = new byte[5];
        in.readByteArray(RID);
        KeyID = in.readByte();
        HashInd = in.readByte();
        ArithInd = in.readByte();
        ModulLen = in.readInt();
        Modul = new byte[248];
        in.readByteArray(Modul);
        ExponentLen = in.readInt();
        Exponent = new byte[3];
        in.readByteArray(Exponent);
        ExpDate = new byte[3];
        in.readByteArray(ExpDate);
        CheckSum = new byte[20];
        in.readByteArray(CheckSum);
    }

    public static final Creator<PosEmvCapk> CREATOR = new Creator<PosEmvCapk>() {

        @Override
        public PosEmvCapk createFromParcel(Parcel source) {
            // Locals start at the default sizes so each readByteArray has a destination of the
            // expected length, and the values are then handed to the full constructor.
            byte[] RID = new byte[5];
            byte KeyID = 0;
            byte HashInd = 0;
            byte ArithInd = 0;
            int ModulLen = 0;
            byte[] Modul = new byte[248];
            int ExponentLen = 0;
            byte[] Exponent = new byte[3];
            byte[] ExpDate = new byte[3];
            byte[] CheckSum = new byte[20];
            source.readByteArray(RID);
            KeyID = source.readByte();
            HashInd = source.readByte();
            ArithInd = source.readByte();
            ModulLen = source.readInt();
            source.readByteArray(Modul);
            ExponentLen = source.readInt();
            source.readByteArray(Exponent);
            source.readByteArray(ExpDate);
            source.readByteArray(CheckSum);
            PosEmvCapk posEmvCapk = new PosEmvCapk(RID, KeyID, HashInd, ArithInd, ModulLen, Modul, ExponentLen, Exponent, ExpDate, CheckSum);
            return posEmvCapk;
        }

        @Override
        public PosEmvCapk[] newArray(int size) {
            return new PosEmvCapk[size];
        }

    };

    public int getBytesLength() {
        // Each array adds its current length, the three 1s are KeyID, HashInd and ArithInd, and
        // the two 4s are the slots for ModulLen and ExponentLen.
        return RID.length + 1 + 1 + 1 + 4 + Modul.length + 4 + Exponent.length +
                ExpDate.length + CheckSum.length;
    }

    /**
     * Lays the fields out back to back in writeToParcel order but without length prefixes on the
     * arrays, with offset advancing past each field. With default sizes RID takes offsets 0 to 4,
     * the three single bytes take 5 to 7, ModulLen takes 8 to 11, and the whole Modul array takes
     * 12 to 259 whatever ModulLen holds.
     */
    public byte[] getBytes() {
        int offset = 0;

        byte[] bytes = new byte[RID.length + 1 + 1 + 1 + 4 + Modul.length + 4 + Exponent.length +
                ExpDate.length + CheckSum.length];

        System.arraycopy(RID, 0, bytes, offset, RID.length);
        offset += RID.length;

        bytes[offset++] = KeyID;
        bytes[offset++] = HashInd;
        bytes[offset++] = ArithInd;

        // Only the first four bytes returned by PosUtils.intToBytesBe are copied, filling the slot
        // reserved for ModulLen.
        System.arraycopy(PosUtils.intToBytesBe(ModulLen), 0, bytes, offset, 4);
        offset += 4;

        System.arraycopy(Modul, 0, bytes, offset, Modul.length);
        offset += Modul.length;

        System.arraycopy(PosUtils.intToBytesBe(ExponentLen), 0, bytes, offset, 4);
        offset += 4;

        System.arraycopy(Exponent, 0, bytes, offset, Exponent.length);
        offset += Exponent.length;

        System.arraycopy(ExpDate, 0, bytes, offset, ExpDate.length);
        offset += ExpDate.length;

        System.arraycopy(CheckSum, 0, bytes, offset, CheckSum.length);
        offset += CheckSum.length;

        return bytes;
    }

    /**
     * Arrays are rendered through PosUtils.bytesToHexString, while single bytes and lengths print
     * as signed decimals.
     */
    public String toString() {

        StringBuilder sb = new StringBuilder("PosEmvCapk:");
        sb.append("RID= "+PosUtils.bytesToHexString(RID)+ ", ");
        sb.append("KeyID= "+ KeyID+ ", ");
        sb.append("HashInd= "+ HashInd+ ", ");
        sb.append("ArithInd= "+ ArithInd+ ", ");
        sb.append("ModulLen= "+ ModulLen+ ", ");
        sb.append("Modul= "+PosUtils.bytesToHexString(Modul)+ ", ");
        sb.append("ExponentLen= "+ ExponentLen+ ", ");
        sb.append("Exponent= "+PosUtils.bytesToHexString(Exponent));
        sb.append("ExpDate= "+PosUtils.bytesToHexString(ExpDate)+ ", ");
        sb.append("CheckSum= "+PosUtils.bytesToHexString(CheckSum));


        return sb.toString();
    }


}
