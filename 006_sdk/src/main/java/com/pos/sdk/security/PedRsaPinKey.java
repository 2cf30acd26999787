/*
 * Carries a modulus, an exponent and ICC random data as three byte arrays, and moves them across
 * processes as a Parcel holding the arrays in that order.
 */
package com.pos.sdk.security;

import android.os.Parcel;
import android.os.Parcelable;

import com.pos.sdk.utils.PosUtils;

import java.util.Arrays;

@SuppressWarnings("unused")
public class PedRsaPinKey implements Parcelable {

	public byte[] modData;
	public byte[] expData;
	/** ICC random data */
	public byte[] iccRandomData;

	public PedRsaPinKey() {
		modData = null;
		expData = null;
		iccRandomData = null;
	}

	public PedRsaPinKey(byte[] modData, byte[] expData, byte[] iccRandomData) {
		this.modData = modData;
		this.expData = expData;
		this.iccRandomData = iccRandomData;
	}

	/**
	 * Deep copy: each non-null array is duplicated, so the new object shares no buffer with obj.
	 * Null arrays stay null.
	 */
	public PedRsaPinKey(PedRsaPinKey obj) {
		if (obj.modData != null) {
			this.modData = Arrays.copyOf(obj.modData, obj.modData.length);
		}
		if (obj.expData != null) {
			this.expData = Arrays.copyOf(obj.expData, obj.expData.length);
		}
		if (obj.iccRandomData != null) {
			this.iccRandomData = Arrays.copyOf(obj.iccRandomData, obj.iccRandomData.length);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(modData);
		dest.writeByteArray(expData);
		dest.writeByteArray(iccRandomData);

	}

	public void readFromParcel(Parcel in) {
		modData = in.createByteArray();
		expData = in.createByteArray();
		iccRandomData = in.createByteArray();

	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("PedRsaPinKey:");
		sb.append("modData= ").append(PosUtils.bytesToHexString(modData)).append(", ");
		sb.append("expData= ").append(PosUtils.bytesToHexString(expData)).append(", ");
		sb.append("iccRandomData= ").append(PosUtils.bytesToHexString(iccRandomData));

		return sb.toString();
	}

	public static final Parcelable.Creator<PedRsaPinKey> CREATOR = new Parcelable.Creator<PedRsaPinKey>() {
		// Builds a new object from the three arrays in write order; arrays written as null come
		// back as null.
		public PedRsaPinKey createFromParcel(Parcel in) {
			byte[] modData = in.createByteArray();
			byte[] expData = in.createByteArray();
			byte[] iccRandomData = in.createByteArray();

			return new PedRsaPinKey(modData, expData, iccRandomData);
		}

		public PedRsaPinKey[] newArray(int size) {
			return new PedRsaPinKey[size];
		}
	};
}
