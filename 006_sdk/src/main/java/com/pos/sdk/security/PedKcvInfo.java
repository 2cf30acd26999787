/*
 * Holds a key check value and the mode for checking it, and carries both across processes as a
 * Parcel holding an int followed by a byte array.
 */
package com.pos.sdk.security;

import android.os.Parcel;
import android.os.Parcelable;

import com.pos.sdk.utils.PosUtils;

import java.util.Arrays;

@SuppressWarnings("unused")
public class PedKcvInfo implements Parcelable {

	/** KCV check mode */
	public int checkMode;

	/** KCV check value */
	public byte[] checkBuf;

	public PedKcvInfo() {
		checkMode = 0;
		checkBuf = null;
	}

	public PedKcvInfo(int checkMode, byte[] checkBuf) {
		this.checkMode = checkMode;
		this.checkBuf = checkBuf;
	}

	/**
	 * Copies checkBuf into a new array, so later changes to either object's buffer do not reach
	 * the other. A null source buffer leaves this one null.
	 */
	public PedKcvInfo(PedKcvInfo obj) {
		this.checkMode = obj.checkMode;
		if (obj.checkBuf != null) {
			this.checkBuf = Arrays.copyOf(obj.checkBuf, obj.checkBuf.length);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(checkMode);
		dest.writeByteArray(checkBuf);
	}

	public void readFromParcel(Parcel in) {
		checkMode = in.readInt();
		checkBuf = in.createByteArray();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("PedKcvInfo:");
		sb.append("checkMode= ").append(checkMode)
				.append(", ");
		sb.append("checkBuf= ").append(PosUtils.bytesToHexString(checkBuf));

		return sb.toString();
	}

	public static final Parcelable.Creator<PedKcvInfo> CREATOR = new Parcelable.Creator<PedKcvInfo>() {
		public PedKcvInfo createFromParcel(Parcel in) {
			int checkMode = in.readInt();
			byte[] checkBuf = in.createByteArray();
			return new PedKcvInfo(
					checkMode,
					checkBuf);
		}

		public PedKcvInfo[] newArray(int size) {
			return new PedKcvInfo[size];
		}
	};
}
