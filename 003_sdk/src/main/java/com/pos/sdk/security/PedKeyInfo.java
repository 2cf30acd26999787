/*
 * Describes a key write: source key type and index, target key type and index, algorithm, length
 * and key bytes. The wire format is five ints, then a length, then the key bytes only when that
 * length is positive. writeToParcel, readFromParcel and CREATOR share this format. The reserved
 * array is never parceled; every constructor gives a fresh array of 10 zero bytes.
 */
package com.pos.sdk.security;

import android.os.Parcel;
import android.os.Parcelable;

import com.pos.sdk.utils.PosUtils;

/**
 * @hide
 * 密钥信息类
 */
public class PedKeyInfo implements Parcelable {
	/** 源密钥对应的索引 */
	public int srcKeyIdx;
	/** 写入的密钥对应的索引 */
	public int dstKeyIdx;
	/** 写入的密钥长度 */
	public int dstKeyLen;
	/** 源密钥类型  */
	public int srcKeyType;
	/** 写入的密钥类型  */
	public int dstKeyType;
	/** 写入密钥的算法  */
	public int dstAlgorithm;
	/** 写入的密钥 */
	public byte[] dstKeyData;
	/** 预留字段  */
	public byte[] reserved;
	
	/** 构造函数 */
	public PedKeyInfo() {
		// All numbers start at zero, with no key data and a 10-byte reserved array.
		srcKeyIdx = 0;
		dstKeyIdx = 0;
		dstKeyLen = 0;
		srcKeyType = 0;
		dstKeyType = 0;
		dstAlgorithm = 0;
		dstKeyData = null;
		reserved = new byte[10];
	}
	/** 构造函数 */
	public PedKeyInfo(int srcKeyType, int srcKeyIndex, int dstKeyType, int dstKeyIndex,
			int algorithm, int len, byte[] keyData) {
		this.srcKeyType = srcKeyType;
		this.srcKeyIdx = srcKeyIndex;
		this.dstKeyType = dstKeyType;
		this.dstKeyIdx = dstKeyIndex;
		this.dstAlgorithm = algorithm;
		// len is stored as given and is not checked against keyData.length.
		this.dstKeyLen = len;
		this.dstKeyData = keyData;
		reserved = new byte[10];
	}
	/** 构造函数 */
	public PedKeyInfo(PedKeyInfo other) {
		this.srcKeyType = other.srcKeyType;
		this.srcKeyIdx = other.srcKeyIdx;
		this.dstKeyType = other.dstKeyType;
		this.dstKeyIdx = other.dstKeyIdx;
		this.dstAlgorithm = other.dstAlgorithm;
		this.dstKeyLen = other.dstKeyLen;
		// The key array is shared with other, not copied, so changing its bytes through one object
		// also changes the other.
		this.dstKeyData = other.dstKeyData;
		reserved = new byte[10];
	}
	/** @hide */
	@Override
	public int describeContents() {
		return 0;
	}
	/** @hide */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Types come before indexes here, unlike the field declaration order, and both readers
		// follow this order.
		dest.writeInt(srcKeyType);
		dest.writeInt(srcKeyIdx);
		dest.writeInt(dstKeyType);
		dest.writeInt(dstKeyIdx);
		dest.writeInt(dstAlgorithm);
		// The length of dstKeyData acts as the length prefix. Readers allocate that many bytes and read
		// the array only when it is positive, and readByteArray needs that size to match the written array.
		int keyLen = (dstKeyData != null) ? dstKeyData.length : 0;
		dest.writeInt(keyLen);
		if (keyLen > 0) 
			dest.writeByteArray(dstKeyData);
	}
	
	public void readFromParcel(Parcel source) {
		srcKeyType = source.readInt();
		srcKeyIdx = source.readInt();
		dstKeyType = source.readInt();
		dstKeyIdx = source.readInt();
		dstAlgorithm = source.readInt();
		// The length read here is the written array's length, not the sender's dstKeyLen. For
		// example, a sender with dstKeyLen 16 and a null array arrives with dstKeyLen 0.
		dstKeyLen = source.readInt();
		// With a length of 0 or less, dstKeyData becomes null.
		dstKeyData = null;
		if (dstKeyLen > 0) {
			dstKeyData = new byte[dstKeyLen];
			source.readByteArray(dstKeyData);
		}
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("PedKeyInfo:");
		builder.append("srcKeyType= " + srcKeyType + ", ");
		builder.append("srcKeyIdx= " + srcKeyIdx + ", ");
		builder.append("dstKeyType= " + dstKeyType + ", ");
		builder.append("dstKeyIdx= " + dstKeyIdx + ", ");
		builder.append("dstAlgorithm= " + dstAlgorithm + ", ");
		builder.append("dstKeyLen= " + dstKeyLen + ", ");
		builder.append("dstKeyData= " + PosUtils.bytesToHexString(dstKeyData));
		return builder.toString();
	}
	/** @hide */
	public static final Parcelable.Creator<PedKeyInfo> CREATOR = new Parcelable.Creator<PedKeyInfo>() {
		@Override
		public PedKeyInfo createFromParcel(Parcel source) {
			int srcKeyType = source.readInt();
			int srcKeyIdx = source.readInt();
			int dstKeyType = source.readInt();
			int dstKeyIdx = source.readInt();
			int algorithm = source.readInt();
			int len = source.readInt();
			byte[] keyData = null;
			if (len > 0) {
				keyData = new byte[len];
				source.readByteArray(keyData);
			}
			// len becomes dstKeyLen, so objects built here match readFromParcel: the length always
			// equals the array size, or is at most 0 when the array is null.
			return new PedKeyInfo(srcKeyType,srcKeyIdx,dstKeyType,dstKeyIdx,algorithm,len,keyData);
		}
		@Override
		public PedKeyInfo[] newArray(int size) {
			return new PedKeyInfo[size];
		}
	};
}
