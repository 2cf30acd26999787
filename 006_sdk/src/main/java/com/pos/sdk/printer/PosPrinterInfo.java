/*
 * Holds a printer's description and carries it across Android Parcels. writeToParcel writes seven
 * ints and then three strings. CREATOR.createFromParcel and readFromParcel read them back in that
 * same sequence, so all three methods must be changed together. The copy constructor and copyFrom
 * duplicate another instance field by field and build new String objects for the name, address and
 * vendor.
 */
package com.pos.sdk.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class PosPrinterInfo implements Parcelable {
    /** 打印机id编号 */
    public int mId;
    /** 打印机类型 */
    public int mType;
    /** 物理像素 X */
    public int mPixelX;
    /** 物理像素 Y */
    public int mPixelY;
    /** 是否有纸 */
    public int mHavePaper;
    /** 温度 */
    public int mTemperature;
    /** 一行字符串字符个数 */
    public int mLineCharactersCnt;
    /** 打印机名字 */
    public String mName;
    /** 打印机地址 */
    public String mAddress;
    /** 打印机vendor信息 */
    public String mVendor;


    /**
     * Defaults mark an unset record: id and temperature start at -1, the other ints at 0, and all
     * three strings are empty, so none of them is null after this constructor.
     */
    public PosPrinterInfo() {
        this.mId = -1;
        this.mType = 0;
        this.mPixelX = 0;
        this.mPixelY = 0;
        this.mHavePaper = 0;
        this.mTemperature = -1;
        this.mLineCharactersCnt = 0;
        this.mName = "";
        this.mAddress = "";
        this.mVendor = "";
    }

    /**
     * Address and vendor are set to empty strings, but name is stored as given and may be null.
     */
    public PosPrinterInfo(String name, int id, int type, int pixelX, int pixelY, int havePaper, int temperature, int lineCharactersCnt) {
        this.mId = id;
        this.mType = type;
        this.mPixelX = pixelX;
        this.mPixelY = pixelY;
        this.mHavePaper = havePaper;
        this.mTemperature = temperature;
        this.mLineCharactersCnt = lineCharactersCnt;
        this.mName = name;
        this.mAddress = "";
        this.mVendor = "";
    }

    public PosPrinterInfo(String name, int id, int type, int pixelX, int pixelY, int havePaper, int temperature, int lineCharactersCnt, String address, String vendor) {
        this.mId = id;
        this.mType = type;
        this.mPixelX = pixelX;
        this.mPixelY = pixelY;
        this.mHavePaper = havePaper;
        this.mTemperature = temperature;
        this.mLineCharactersCnt = lineCharactersCnt;
        this.mName = name;
        this.mAddress = address;
        this.mVendor = vendor;
    }

    /**
     * new String(null) throws NullPointerException, so every string field of the source must be
     * non-null. A name passed as null, or a null read from a parcel, would make this copy fail.
     */
    public PosPrinterInfo(PosPrinterInfo pPrinterInfo){
        this.mId = pPrinterInfo.mId;
        this.mType = pPrinterInfo.mType;
        this.mPixelX = pPrinterInfo.mPixelX;
        this.mPixelY = pPrinterInfo.mPixelY;
        this.mHavePaper = pPrinterInfo.mHavePaper;
        this.mTemperature = pPrinterInfo.mTemperature;
        this.mLineCharactersCnt = pPrinterInfo.mLineCharactersCnt;
        this.mName = new String(pPrinterInfo.mName);
        this.mAddress = new String(pPrinterInfo.mAddress);
        this.mVendor = new String(pPrinterInfo.mVendor);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel written below holds only ints and strings and no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format: id, type, pixelX, pixelY, havePaper,
        // temperature, lineCharactersCnt, name, address, vendor.
        dest.writeInt(this.mId);
        dest.writeInt(this.mType);
        dest.writeInt(this.mPixelX);
        dest.writeInt(this.mPixelY);
        dest.writeInt(this.mHavePaper);
        dest.writeInt(this.mTemperature);
        dest.writeInt(this.mLineCharactersCnt);
        dest.writeString(this.mName);
        dest.writeString(this.mAddress);
        dest.writeString(this.mVendor);
    }

    /**
     * Overwrites this instance in place, reading values in exactly the order writeToParcel wrote
     * them. A string that was written as null comes back as null.
     */
    public void readFromParcel(Parcel source) {
        this.mId = source.readInt();
        this.mType = source.readInt();
        this.mPixelX = source.readInt();
        this.mPixelY = source.readInt();
        this.mHavePaper = source.readInt();
        this.mTemperature = source.readInt();
        this.mLineCharactersCnt = source.readInt();
        this.mName = source.readString();
        this.mAddress = source.readString();
        this.mVendor = source.readString();
    }

    /**
     * The fields are read into locals in parcel order before the constructor is called, because
     * the constructor takes name first, while name is eighth on the wire.
     */
    public static final Parcelable.Creator<PosPrinterInfo> CREATOR = new Parcelable.Creator<PosPrinterInfo>() {
        @Override
        public PosPrinterInfo createFromParcel(Parcel source) {
            int id = source.readInt();
            int type = source.readInt();
            int pixelX = source.readInt();
            int pixelY = source.readInt();
            int havePaper = source.readInt();
            int temperature = source.readInt();
            int lineCharactersCnt = source.readInt();
            String name = source.readString();
            String address = source.readString();
            String vendor = source.readString();
            return new PosPrinterInfo(name, id, type, pixelX, pixelY, havePaper, temperature, lineCharactersCnt, address, vendor);
        }

        @Override
        public PosPrinterInfo[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, as Parcel expects
            // when it fills arrays.
            return new PosPrinterInfo[size];
        }
    };

    /**
     * Same field-by-field copy as the copy constructor, applied to an existing object. The same
     * non-null requirement on the source's strings applies here.
     */
    public void copyFrom(PosPrinterInfo other){
        this.mId = other.mId;
        this.mType = other.mType;
        this.mPixelX = other.mPixelX;
        this.mPixelY = other.mPixelY;
        this.mHavePaper = other.mHavePaper;
        this.mTemperature = other.mTemperature;
        this.mLineCharactersCnt = other.mLineCharactersCnt;
        this.mName = new String(other.mName);
        this.mAddress = new String(other.mAddress);
        this.mVendor = new String(other.mVendor);
    }

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("PosPrinterInfo:");
        strBuilder.append("mId= " + this.mId + ", ");
        strBuilder.append("mType= " + this.mType + ", ");
        strBuilder.append("mPixelX= " + this.mPixelX + ", ");
        strBuilder.append("mPixelY= " + this.mPixelY+ ", ");
        strBuilder.append("mHavePaper= " + this.mHavePaper + ", ");
        strBuilder.append("mTemperature= " + this.mTemperature + ", ");
        strBuilder.append("mLineCharactersCnt= " + this.mLineCharactersCnt + ", ");
        strBuilder.append("mName= " + this.mName + ", ");
        strBuilder.append("mAddress= " + this.mAddress + ", ");
        strBuilder.append("mVendor= " + this.mVendor);
        return strBuilder.toString();
    }
}
