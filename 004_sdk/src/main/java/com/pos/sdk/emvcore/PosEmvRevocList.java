/*
 * Holds a ucRid, ucIndex and ucCertSn triple and moves it through Android Parcels. CREATOR reads
 * the fields itself and calls the three-argument constructor, while readFromParcel refills an
 * existing instance; both follow writeToParcel's order.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

import com.pos.sdk.utils.PosUtils;

public class PosEmvRevocList implements Parcelable{
	
	public byte[] ucRid;
	public byte ucIndex;			// KEY 索引
	public byte[] ucCertSn;

	public static final Creator<PosEmvRevocList> CREATOR = new Creator<PosEmvRevocList>() {
		@Override
		public PosEmvRevocList createFromParcel(Parcel in) {
			// Reads must stay in writeToParcel's order: array, byte, array.
			byte[] rid = in.createByteArray();
			byte index = in.readByte();
			byte[] certsn = in.createByteArray();
			return new PosEmvRevocList(rid, index, certsn);
		}

		@Override
		public PosEmvRevocList[] newArray(int size) {
			return new PosEmvRevocList[size];
		}
	};

	public PosEmvRevocList(){}
	
	/**
	 * Stores the given arrays as they are, without copying, so later changes to them show through
	 * this object.
	 */
	public PosEmvRevocList(byte[] rid, byte index, byte[] certsn){
		this.ucRid = rid;
		this.ucIndex = index;
		this.ucCertSn = certsn;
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
	
	/**
	 * Overwrites all three fields in place, so it needs the same layout that CREATOR expects.
	 */
	public void readFromParcel(Parcel in) {
		this.ucRid = in.createByteArray();
		this.ucIndex = in.readByte();
		this.ucCertSn = in.createByteArray();
	}

    @Override
	public String toString() {
		return "PosEmvRevocList [ucRid=" + PosUtils.bytesToHexString(ucRid) + ", ucIndex=" + ucIndex +
				", ucCertSn=" + PosUtils.bytesToHexString(ucCertSn) + "]";
	}
}
