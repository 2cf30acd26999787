/*
 * Pairs a byte array with a separate length so the bytes can pass through Android Parcels. Only
 * the array is written to the parcel, and the receiving side sets the length to the array's size,
 * or zero when it is null.
 */
package com.pos.sdk.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class PosByteArray implements Parcelable {
	
	public PosByteArray() {
		len = 0;
		buffer = null;
	}
	
	/**
	 * Allocates a zero-filled array of exactly len bytes.
	 */
	public PosByteArray(int len) {
		this.len = len;
		buffer = new byte[len];
	}
	
	/**
	 * len should not exceed in.length, because toString reads that many bytes from the array.
	 */
	public PosByteArray(byte[] in, int len) {
		this.len = len;
		buffer = in;
	}
	
	public int describeContents() {
        return 0;
    }
	
	public void writeToParcel(Parcel out, int flags) {
		// len is not written, so a receiver whose len was smaller than the array gets the full
		// array length.
		out.writeByteArray(buffer);
    }

    public void readFromParcel(Parcel in) {
    	buffer = in.createByteArray();
    	this.len = buffer != null ? buffer.length : 0;
    }
    
    public static final Creator<PosByteArray> CREATOR
    = new Parcelable.Creator<PosByteArray>() {
    	
        public PosByteArray createFromParcel(Parcel in) {
            byte[] buffer = in.createByteArray();
            int len = buffer != null ? buffer.length : 0;
        	return new PosByteArray(buffer, len);
        }

        public PosByteArray[] newArray(int size) {
            return new PosByteArray[size];
        }
    };
    
    public String toString() {
		StringBuilder sb = new StringBuilder("PosByteArray:");
        sb.append("len= " + len + ", ");
        sb.append("buffer= " + bytesToHexString(buffer, 0, len));
		return sb.toString();
	}
    
    /**
     * Each byte becomes two lowercase hex digits, high nibble first, and & 15 drops sign
     * extension, so byte 0xAB (-85) yields "ab".
     */
    private static String bytesToHexString(byte[] bytes, int start, int len)  {
    	if (bytes == null)  {
    		return "null!";
    	}
    	final char[] hex = "0123456789abcdef".toCharArray();
        StringBuilder sb = new StringBuilder(len * 2);
        for (int i = 0; i < len; i++) {
                sb.append(hex[(bytes[start + i] >> 4) & 15]);
                sb.append(hex[bytes[start + i] & 15]);
        }
        return sb.toString();
	}
    
    public int len;
    public byte[] buffer;
}
