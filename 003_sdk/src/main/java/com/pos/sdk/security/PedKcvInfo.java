/*
 * Carries a check mode and a byte buffer across Binder. The wire format is the mode, then a
 * length, then the bytes only when that length is positive. writeToParcel, readFromParcel and
 * CREATOR all follow it, so a null buffer and an empty buffer both arrive as null.
 */
package com.pos.sdk.security;

import android.os.Parcel;
import android.os.Parcelable;

import com.pos.sdk.utils.PosUtils;

import java.util.Arrays;

public class PedKcvInfo implements Parcelable {
	/** 校验模式  */
	public int checkMode;
	/** 需要校验的数据  */
	public byte[] checkBuf;
	/** @hide */
	public PedKcvInfo() {
		checkMode = 0;
		checkBuf = null;
	}
	/** @hide */
	public PedKcvInfo(int mode, byte[] buf) {
		checkMode = mode;
		checkBuf = buf;
	}
	/** @hide */
	public PedKcvInfo(PedKcvInfo other) {
		checkMode = other.checkMode;
		// A null source buffer leaves checkBuf null; otherwise the array is copied, so the two
		// objects do not share it.
		if (other.checkBuf != null) 
			checkBuf = Arrays.copyOf(other.checkBuf, other.checkBuf.length);
	}
	/** @hide */
	@Override
	public int describeContents() {
		return 0;
	}
	/** @hide */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(checkMode);
		// An empty array is written like null, as length 0 with no data.
		if (checkBuf != null && checkBuf.length > 0) {
			dest.writeInt(checkBuf.length);
			dest.writeByteArray(checkBuf);
		}
		else
			dest.writeInt(0);
	}
	public void readFromParcel(Parcel source) {
		int len = 0;
		
		checkMode = source.readInt();
		len = source.readInt();
		// When len is 0 or less, checkBuf becomes null.
		checkBuf = null;
		if (len > 0) {
			checkBuf = new byte[len];
			// readByteArray needs the target length to equal the written array's length; the
			// prefix read just before supplies it.
			source.readByteArray(checkBuf);
		}
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("PedKcvInfo:");
		builder.append("checkMode= " + checkMode + ", ");
		builder.append("checkBuf= " + PosUtils.bytesToHexString(checkBuf));
		return builder.toString();
	}
	/** @hide */
	public static final Parcelable.Creator<PedKcvInfo> CREATOR = new Parcelable.Creator<PedKcvInfo>() {
		@Override
		public PedKcvInfo createFromParcel(Parcel source) {
			int mode = source.readInt();
			byte[] buf = null;
			int len = 0;
			
			len = source.readInt();
			if (len > 0) {
				buf = new byte[len];
				source.readByteArray(buf);
			}
			
			return new PedKcvInfo(mode, buf);
		}
		@Override
		public PedKcvInfo[] newArray(int size) {
			return new PedKcvInfo[size];
		}
	};
}
