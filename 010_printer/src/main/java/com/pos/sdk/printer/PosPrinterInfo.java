/*
 * Holds one printer's description as a mutable value that can cross Android process boundaries
 * through Parcelable. writeToParcel writes the layout that CREATOR.createFromParcel and
 * readFromParcel read back: eight ints (id, mSpIndex, type, pixel width, pixel height, paper flag,
 * temperature, line character count), then three strings (name, address, vendor). The copy
 * constructor and copyFrom take the same eleven fields from another instance. Changing the field
 * order in any one of these paths breaks the others.
 */
package com.pos.sdk.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class PosPrinterInfo implements Parcelable {
	public String mName;
	public int mId;
	public int mType;
	public int mSpIndex;
	public int mPixelX;
	public int mPixelY;
	public int mHavePaper;
	public int mTemperature;
	public int mLineCharactersCnt; // the max character count per line
	public String mAddress;
	public String mVendor;
	
	/**
	 * Starts with -1 in mId, mSpIndex and mTemperature and 0 in the other ints. The strings start
	 * empty rather than null, because the copy constructor and copyFrom pass them to new String,
	 * which throws NullPointerException on null.
	 */
	public PosPrinterInfo()
	{
		this.mId= -1;
		this.mSpIndex= -1;
		this.mType= 0;
		this.mPixelX= 0;
		this.mPixelY= 0;
		this.mHavePaper= 0;
		this.mTemperature= -1;
		this.mLineCharactersCnt= 0;
		this.mName="";
		this.mAddress="";
		this.mVendor="";
	}
	
	/**
	 * Takes no index, address or vendor: mSpIndex becomes -1 and both strings become empty.
	 */
	public PosPrinterInfo(String mName,int mId,int mType,int mPixelX,int mPixelY,int mHavePaper,int mTemperature,int mCnt)
	{
		this.mId= mId;
		this.mSpIndex= -1;
		this.mType= mType;
		this.mPixelX= mPixelX;
		this.mPixelY= mPixelY;
		this.mHavePaper= mHavePaper;
		this.mTemperature= mTemperature;
		this.mLineCharactersCnt= mCnt;
		this.mName= mName;
		this.mAddress="";
		this.mVendor="";
	}
	
	public PosPrinterInfo(String mName,int mId,int mType,int mPixelX,int mPixelY,int mHavePaper,int mTemperature,int mCnt,String mAddress,String mVendor)
	{
		// Passes -1 as the third argument, mSpIndex, so type and every later argument shift one
		// position right in the full constructor.
		this(mName,mId, -1, mType,mPixelX,mPixelY,mHavePaper,mTemperature,mCnt,mAddress,mVendor);
	}
	
	public PosPrinterInfo(String mName,int mId,int mSpIndex,int mType,int mPixelX,int mPixelY,int mHavePaper,int mTemperature,int mCnt,String mAddress,String mVendor)
	{
		this.mId= mId;
		this.mSpIndex= mSpIndex;
		this.mType= mType;
		this.mPixelX= mPixelX;
		this.mPixelY= mPixelY;
		this.mHavePaper= mHavePaper;
		this.mTemperature= mTemperature;
		this.mLineCharactersCnt= mCnt;
		this.mName= mName;
		this.mAddress= mAddress;
		this.mVendor= mVendor;
	}
	
 /**
  * Copies each int directly and gives each string a new String instance with the same characters;
  * a null string in sour throws here.
  */
 public PosPrinterInfo(PosPrinterInfo sour) {
	    this.mId= sour.mId;
		this.mSpIndex= sour.mSpIndex;
		
		this.mType = sour.mType;
		
        this.mPixelX = sour.mPixelX;
        this.mPixelY = sour.mPixelY;
        this.mHavePaper = sour.mHavePaper;
		this.mTemperature= sour.mTemperature;
		this.mLineCharactersCnt= sour.mLineCharactersCnt;
		this.mName = new String(sour.mName);
		this.mAddress = new String(sour.mAddress);
		this.mVendor = new  String(sour.mVendor);
	}
    /**
     * Returns 0 because no field is a file descriptor.
     */
    public int describeContents() { 
        return 0; 
    } 

    public static final Creator<PosPrinterInfo> CREATOR = new Creator<PosPrinterInfo>() { 
        @Override 
        public PosPrinterInfo[] newArray(int size) { 
            return new PosPrinterInfo[size]; 
        } 


        @Override
        public PosPrinterInfo createFromParcel(Parcel in) {
        	
    		// Reads must follow writeToParcel exactly. If two ints were swapped, for example, the
    		// pixel width would land in type without any error.
    		int id = in.readInt();
    		int spIndex = in.readInt();
    		
        	int type = in.readInt();
        	
    		int pixel_x = in.readInt();
    		int pixel_y = in.readInt();
    		int have_paper = in.readInt();
    		int temperature = in.readInt();
    		int lineCnt = in.readInt();
    		
    		String name = in.readString();
    		String address = in.readString();
    		String vendor = in.readString();
            // Argument order is name, id, spIndex, type, then the rest, which differs from the
            // order of the reads above.
            PosPrinterInfo info =  new PosPrinterInfo(name, id, spIndex, type, pixel_x, pixel_y, have_paper, temperature, lineCnt, address, vendor);
            return info;
        } 
    }; 

    @Override 
    public void writeToParcel(Parcel dest, int flags) { 
    	// These eleven writes define the parcel layout read by createFromParcel and
    	// readFromParcel.
    	dest.writeInt(mId);
    	dest.writeInt(mSpIndex);
    	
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
     * Overwrites this instance in place from a parcel positioned at a record written by
     * writeToParcel, using the same field order.
     */
    public void readFromParcel(Parcel in) {  
    	
    	mId= in.readInt();
    	mSpIndex= in.readInt();
    	mType = in.readInt();    	
    	mPixelX= in.readInt();
    	mPixelY= in.readInt();
    	mHavePaper= in.readInt();
    	mTemperature= in.readInt();
    	mLineCharactersCnt= in.readInt();
    	mName= in.readString();
    	mAddress= in.readString();
    	mVendor= in.readString();
    } 
    
    /**
     * Works like the copy constructor but fills an existing object, so holders of this reference
     * see the new values.
     */
    public void copyFrom(PosPrinterInfo sour) {
    
	    this.mId= sour.mId;
		this.mSpIndex= sour.mSpIndex;
		
		this.mType = sour.mType;
       
        this.mPixelX = sour.mPixelX;
        this.mPixelY = sour.mPixelY;
        this.mHavePaper = sour.mHavePaper;
		this.mTemperature= sour.mTemperature;
		this.mLineCharactersCnt= sour.mLineCharactersCnt;
		this.mName = new String(sour.mName);
		this.mAddress = new String(sour.mAddress);
		this.mVendor = new  String(sour.mVendor);
	}
	
	@Override
	public String toString()
	{
		// Produces one line, e.g. "PosPrinterInfo:mId= -1, mSpIndex= -1, ..., mVendor= " for a
		// default instance.
		StringBuilder info= new StringBuilder("PosPrinterInfo:");
		
		info.append("mId= " + mId+", ");
		info.append("mSpIndex= " + mSpIndex+", ");
		
		info.append("mType= "+mType+", ");
		
		info.append("mPixelX= "+mPixelX+", ");
		info.append("mPixelY= "+mPixelY+", ");
		info.append("mHavePaper= "+mHavePaper+", ");
		info.append("mTemperature= "+mTemperature+", ");
		info.append("mLineCharactersCnt= "+mLineCharactersCnt+", ");
		info.append("mName= "+mName+", ");
		info.append("mAddress= "+mAddress+", ");
		info.append("mVendor= "+mVendor);
		
		return info.toString();
	}
	
}
