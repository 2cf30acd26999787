/*
 * Holds RID, KeyID, the HashInd and ArithInd indicator bytes, Modul, Exponent and CheckSum as
 * public fields, and moves them through Android Parcels. writeToParcel and the Parcel constructor
 * handle these seven fields in one shared order, which both must keep.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

import com.pos.sdk.utils.PosUtils;

public class PosEmvCapk implements Parcelable {

	/**
	 * Candidate values for HashInd; nothing in this class checks that HashInd holds one of them.
	 */
	public static final byte HASH_IND_NO = 0;
	public static final byte HASH_IND_SHA1 = 1;
	
	/**
	 * Candidate values for ArithInd, likewise unchecked here.
	 */
	public static final byte AIRTH_IND_RSA = 1;
	public static final byte AIRTH_IND_SM = 4;
	
	public byte[] RID;
	public byte KeyID;
	public byte HashInd;
	public byte ArithInd;
	public byte[] Modul;
	public byte[] Exponent;
    public byte[] CheckSum;

	public static final Creator<PosEmvCapk> CREATOR = new Creator<PosEmvCapk>() {
		public PosEmvCapk createFromParcel(Parcel source) {
			return new PosEmvCapk(source);
		}

		public PosEmvCapk[] newArray(int size) {
			return new PosEmvCapk[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(RID);
		dest.writeByte(KeyID);
		dest.writeByte(HashInd);
		dest.writeByte(ArithInd);
		dest.writeByteArray(Modul);
		dest.writeByteArray(Exponent);
		dest.writeByteArray(CheckSum);
	}

	public PosEmvCapk() {
	}

	/**
	 * Null arrays come back as null, since createByteArray mirrors the null marker that
	 * writeByteArray writes.
	 */
	protected PosEmvCapk(Parcel in) {
		this.RID = in.createByteArray();
		this.KeyID = in.readByte();
		this.HashInd = in.readByte();
		this.ArithInd = in.readByte();
		this.Modul = in.createByteArray();
		this.Exponent = in.createByteArray();
        this.CheckSum = in.createByteArray();
	}

    @Override
	public String toString() {
		return "PosEmvCapk [RID=" + PosUtils.bytesToHexString(RID) + ", KeyID=" + KeyID +
				", HashInd=" + HashInd + ", ArithInd=" + ArithInd + ", Modul=" + PosUtils.bytesToHexString(Modul) +
				", Exponent=" + PosUtils.bytesToHexString(Exponent) + ", CheckSum=" + PosUtils.bytesToHexString(CheckSum) +
                "]";
	}
}
