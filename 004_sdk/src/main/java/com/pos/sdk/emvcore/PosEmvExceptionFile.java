/*
 * Pairs a ucPan byte array with a ucSerialNo byte array and carries the pair across Android
 * Parcels, writing and reading the two arrays in the same order; either array may be null and
 * stays null after the round trip.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

import com.pos.sdk.utils.PosUtils;

public class PosEmvExceptionFile implements Parcelable {
	
	public byte[] ucPan;
	public byte[] ucSerialNo;

	public static final Creator<PosEmvExceptionFile> CREATOR = new Creator<PosEmvExceptionFile>() {
		public PosEmvExceptionFile createFromParcel(Parcel source) {
			return new PosEmvExceptionFile(source);
		}

		public PosEmvExceptionFile[] newArray(int size) {
			return new PosEmvExceptionFile[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(ucPan);
		dest.writeByteArray(ucSerialNo);
	}

	public PosEmvExceptionFile() {
	}

	/**
	 * Must read ucPan before ucSerialNo to match writeToParcel.
	 */
	protected PosEmvExceptionFile(Parcel in) {
		this.ucPan = in.createByteArray();
		this.ucSerialNo = in.createByteArray();
	}

    @Override
	public String toString() {
		return "PosEmvExceptionFile [ucPan=" + PosUtils.bytesToHexString(ucPan) +
				", ucSerialNo=" + PosUtils.bytesToHexString(ucSerialNo) + "]";
	}
}
