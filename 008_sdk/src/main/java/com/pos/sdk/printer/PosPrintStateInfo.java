/*
 * Carries a printer state across a Parcel as a single int. createFromParcel builds a new object
 * and fills it through readFromParcel, so writeToParcel and readFromParcel must write and read the
 * same fields in the same order.
 */
package com.pos.sdk.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The state of a printer: one of PosPrinter.PRINTER_STATE_* (1, idle, once a print is done).
 */
public class PosPrintStateInfo implements Parcelable
{
	public int mState = PosPrinter.PRINTER_STATE_NONE;

	public static final Parcelable.Creator<PosPrintStateInfo> CREATOR =
		    new Parcelable.Creator<PosPrintStateInfo>() {
		        public PosPrintStateInfo createFromParcel(Parcel in) {
		        	PosPrintStateInfo info = new PosPrintStateInfo();
		        	info.readFromParcel(in);
		        	return info;
		        }

		        public PosPrintStateInfo[] newArray(int size) {
		            return new PosPrintStateInfo[size];
		        }
		    };

	public PosPrintStateInfo()
	{
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(mState);
	}

	/**
	 * Reads back the one int that writeToParcel wrote, so a parcel written with any other layout
	 * would misalign.
	 */
	public void readFromParcel(Parcel src)
	{
		mState = src.readInt();
	}
}
