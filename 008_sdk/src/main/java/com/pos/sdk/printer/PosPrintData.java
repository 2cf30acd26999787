package com.pos.sdk.printer;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a batch (PosPrinter.PrintData as it travels): the flattened parameters it prints
 * with, or null for the printer's own, and its text, image file path and bitmap, each null when
 * absent.
 */
public class PosPrintData implements Parcelable
{
	public String mParameters;
	public String mText;
	public String mImagePath;
	public Bitmap mBitmap;

	public static final Parcelable.Creator<PosPrintData> CREATOR =
		    new Parcelable.Creator<PosPrintData>() {
		        public PosPrintData createFromParcel(Parcel in) {
		        	PosPrintData data = new PosPrintData();
		        	data.mParameters = in.readString();
		        	data.mText = in.readString();
		        	data.mImagePath = in.readString();
		        	data.mBitmap = in.readTypedObject(Bitmap.CREATOR);
		        	return data;
		        }

		        public PosPrintData[] newArray(int size) {
		            return new PosPrintData[size];
		        }
		    };

	public PosPrintData()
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
		dest.writeString(mParameters);
		dest.writeString(mText);
		dest.writeString(mImagePath);
		dest.writeTypedObject(mBitmap, flags);
	}
}
