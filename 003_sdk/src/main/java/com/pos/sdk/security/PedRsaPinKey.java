/*
 * Carries three byte arrays, documented as an ICC public key's modulus and exponent plus an ICC
 * random number, across Binder. Each array goes on the wire as a length followed by its bytes, in
 * the order modulus, exponent, random. A null or empty array is written as length 0 and read back
 * as null.
 */
package com.pos.sdk.security;

import android.os.Parcel;
import android.os.Parcelable;

import com.pos.sdk.utils.PosUtils;

import java.util.Arrays;

/**
* @hide
* PBOC联机PIN 加密传输参数
*/
public class PedRsaPinKey implements Parcelable {
	/** ICC 公钥模数 */
	public byte[] modData;
	/** ICC 公钥指数 */
	public byte[] expData;
	/** ICC 随机数 */
	public byte[] iccRandomData;
	/** 构造函数 */
	public PedRsaPinKey() {
		modData = null;
		expData = null;
		iccRandomData = null;
	}
	/** 构造函数 */
	public PedRsaPinKey(byte[] modData, byte[] expData, byte[] randData) {
		this.modData = modData;
		this.expData = expData;
		this.iccRandomData = randData;
	}
	/** 构造函数 */
	public PedRsaPinKey(PedRsaPinKey other) {
		// Copies each array that is present; a null source array leaves the matching field null.
		if (other.modData != null)
			modData = Arrays.copyOf(other.modData, other.modData.length);
		if (other.expData != null)
			expData = Arrays.copyOf(other.expData, other.expData.length);
		if (other.iccRandomData != null)
			iccRandomData = Arrays.copyOf(other.iccRandomData, other.iccRandomData.length);
	}
	/** @hide */
	@Override
	public int describeContents() {
		return 0;
	}
	/** @hide */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The three blocks are written independently, so any of them may be empty without
		// affecting how the others are read.
		if (modData != null && modData.length > 0) {
			dest.writeInt(modData.length);
			dest.writeByteArray(modData);
		} else
			dest.writeInt(0);
		
		if (expData != null && expData.length > 0) {
			dest.writeInt(expData.length);
			dest.writeByteArray(expData);
		} else 
			dest.writeInt(0);
		
		if (iccRandomData != null && iccRandomData.length > 0) {
			dest.writeInt(iccRandomData.length);
			dest.writeByteArray(iccRandomData);
		} else 
			dest.writeInt(0);
	}
	
	public void readFromParcel(Parcel source) {
		int len = source.readInt();
		// An array whose length is not positive becomes null.
		modData = null;
		expData = null;
		iccRandomData = null;
		if (len > 0) {
			modData = new byte[len];
			source.readByteArray(modData);
		}
		// Each later length is read only after the previous array's bytes, so the modulus,
		// exponent, random order must match writeToParcel.
		len = source.readInt();
		if (len > 0) {
			expData = new byte[len];
			source.readByteArray(expData);
		}
		len = source.readInt();
		if (len > 0) {
			iccRandomData = new byte[len];
			source.readByteArray(iccRandomData);
		}
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("PedRsaPinKey:");
		builder.append("modData= " + PosUtils.bytesToHexString(modData) + ", ");
		builder.append("expData= " + PosUtils.bytesToHexString(expData) + ", ");
		builder.append("iccRandomData= " + PosUtils.bytesToHexString(iccRandomData));
		return builder.toString();
	}
	/** @hide */
	public static final Parcelable.Creator<PedRsaPinKey> CREATOR = new Parcelable.Creator<PedRsaPinKey>() {
		@Override
		public PedRsaPinKey createFromParcel(Parcel source) {
			// Uses the same logic as readFromParcel into locals, then hands the new arrays to the
			// constructor, which stores them without copying.
			int len = 0;
			byte[] mod = null;
			byte[] exp = null;
			byte[] rand = null;
			
			len = source.readInt();
			if (len > 0) {
				mod = new byte[len];
				source.readByteArray(mod);
			}
			len = source.readInt();
			if (len > 0) {
				exp = new byte[len];
				source.readByteArray(exp);
			}
			len = source.readInt();
			if (len > 0) {
				rand = new byte[len];
				source.readByteArray(rand);
			}
			
			return new PedRsaPinKey(mod, exp, rand);
		}
		@Override
		public PedRsaPinKey[] newArray(int size) {
			return new PedRsaPinKey[size];
		}
	};
}
