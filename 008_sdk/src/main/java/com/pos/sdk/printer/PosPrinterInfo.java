/*
 * Holds one printer's properties as public fields and carries them across Android Binder calls as
 * a Parcelable. writeToParcel flattens seven ints followed by three strings. CREATOR builds a new
 * object from that sequence, while readFromParcel refills an existing one in the same order. The
 * copy constructor and copyFrom duplicate another instance field by field, giving each string
 * field a new String object.
 */
package com.pos.sdk.printer;

import android.os.Parcel;
import android.os.Parcelable;

/*
Description: printer detail message, com.pos.sdk.printer.PosPrinterInfo
define printer detail 


*/

public class PosPrinterInfo implements Parcelable
{

	/**
	 * mId and mTemperature start at -1 and the other ints at 0, so an instance from the
	 * no-argument constructor shows these values until it is filled.
	 */
	public int mId = -1;
	public int mType = 0;
	public int mPixelX = 0;
	public int mPixelY = 0;
	public int mHavePaper = 0;
	public int mTemperature = -1;
	public int mLineCharactersCnt = 0;//每行默认打印的字符个数

	public String mName = "";
	public String mAddress = "";
	public String mVendor = "";

	/**
	 * Reads exactly the order writeToParcel writes, seven ints then three strings; swapping any
	 * read or write shifts every later field. The name is read eighth but is passed first to the
	 * ten-argument constructor.
	 */
	public static final Parcelable.Creator<PosPrinterInfo> CREATOR =
		    new Parcelable.Creator<PosPrinterInfo>() {
		        public PosPrinterInfo createFromParcel(Parcel in) {
		         	final int id = in.readInt(); 
					final int type = in.readInt(); 
					final int pixelX = in.readInt();
					final int pixelY = in.readInt();
					final int havePaper = in.readInt();
					final int temperature = in.readInt();
					final int lineCharacterCnt = in.readInt();
					final String name = in.readString();
					final String address = in.readString();
					final String vendor = in.readString();
					return new PosPrinterInfo(name,id,type,pixelX,pixelY,
							havePaper,temperature,lineCharacterCnt,address,vendor);
		        }

		        public PosPrinterInfo[] newArray(int size) {
		            return new PosPrinterInfo[size];
		        }
		    };

	public PosPrinterInfo()
	{

	}

	/**
	 * Address and vendor are set to empty strings rather than null, so copying this instance will
	 * not hit a null in new String.
	 */
	public PosPrinterInfo(String name,int id,int type, int pixelX, 
							int pixelY, int havePaper, int temperature, int lineCharactersCnt)
	{
		mId = id;
		mType = type;
		mPixelX = pixelX;
		mPixelY = pixelY;
		mHavePaper = havePaper;
		mTemperature = temperature;
		mLineCharactersCnt = lineCharactersCnt;
		mName = name;
		mAddress = "";
		mVendor = "";
	}


	public PosPrinterInfo(String name,int id,int type, int pixelX, 
							int pixelY, int havePaper, int temperature, int lineCharactersCnt,String address,String vendor)
	{
		mId = id;
		mType = type;
		mPixelX = pixelX;
		mPixelY = pixelY;
		mHavePaper = havePaper;
		mTemperature = temperature;
		mLineCharactersCnt = lineCharactersCnt;
		mName = name;
		mAddress = address;
		mVendor = vendor;
	}


	/**
	 * Every string field of src must be non-null, because new String throws NullPointerException
	 * on a null argument.
	 */
	public PosPrinterInfo(PosPrinterInfo src)
	{
		mId = src.mId;
		mType = src.mType;
		mPixelX = src.mPixelX;
		mPixelY = src.mPixelY;
		mHavePaper = src.mHavePaper;
		mTemperature= src.mTemperature;
		mLineCharactersCnt = src.mLineCharactersCnt;
		mName = new String(src.mName);
		mAddress = new String(src.mAddress);
		mVendor = new String(src.mVendor);
	}

	@Override
	public int describeContents()
	{
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest,int flags)
	{
		dest.writeInt(mId); 
		dest.writeInt(mType); 
		dest.writeInt(mPixelX);
		dest.writeInt(mPixelY);
		dest.writeInt(mHavePaper);
		dest.writeInt(mTemperature);
		dest.writeInt(mLineCharactersCnt);
		dest.writeString(mName);
		dest.writeString(mAddress);
		dest.writeString(mVendor);
	}

	/**
	 * The parcel's read position must be at the start of data written by writeToParcel, since
	 * values are taken strictly in sequence.
	 */
	public void readFromParcel(Parcel src)
	{
		mId = src.readInt(); 
		mType = src.readInt(); 
		mPixelX = src.readInt();
		mPixelY = src.readInt();
		mHavePaper = src.readInt();
		mTemperature = src.readInt();
		mLineCharactersCnt = src.readInt();
		mName = src.readString();
		mAddress = src.readString();
		mVendor = src.readString();
	}


	/**
	 * Performs the same copy as the copy constructor but overwrites this existing object, with the
	 * same non-null string requirement.
	 */
	public void copyFrom(PosPrinterInfo src)
	{
		mId = src.mId;
		mType = src.mType;
		mPixelX = src.mPixelX;
		mPixelY = src.mPixelY;
		mHavePaper = src.mHavePaper;
		mTemperature= src.mTemperature;
		mLineCharactersCnt = src.mLineCharactersCnt;
		mName = new String(src.mName);
		mAddress = new String(src.mAddress);
		mVendor = new String(src.mVendor);
	}

	/**
	 * Lists the fields in the order "mId= -1, mType= 0, ..." and ends with mVendor, which has no
	 * trailing comma.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder("PosPrinterInfo:");
		sb.append("mId= " + mId + ", ");
		sb.append("mType= " + mType + ", ");
		sb.append("mPixelX= " + mPixelX + ", ");
		sb.append("mPixelY= " + mPixelY + ", ");
		sb.append("mHavePaper= " + mHavePaper + ", ");
		sb.append("mTemperature= " + mTemperature + ", ");
		sb.append("mLineCharactersCnt= " + mLineCharactersCnt + ", ");
		sb.append("mName= " + mName + ", ");
		sb.append("mAddress= " + mAddress + ", ");
		sb.append("mVendor= " + mVendor);
		return sb.toString();
	}
}
