/*
 * Holds a printer's id, type, dot counts in X and Y, paper status, temperature, characters per
 * line and name, and carries them across Android Binder as a Parcelable. writeToParcel writes
 * seven ints and then the name string. readFromParcel and CREATOR.createFromParcel read them back
 * in that same order, so all three must change together. The copy constructor and copyFrom
 * duplicate every field, and toString prints all of them.
 */
package com.pos.sdk.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打印机信息
 */

public class PosPrinterInfo implements Parcelable{
    /** 打印机 ID */
    public int mId;
    /** 打印机类型 */
    public int mType;
    /** 打印机X方向点数(分辨率) */
    public int mPixelX;
    /** 打印机Y方向点数(分辨率) */
    public int mPixelY;
    /** 纸张状态 */
    public int mHavePaper;
    /**
     * 打印机内部温度
     * @hide
     */
    public int mTemperature;
    /** 打印机可打印字符数量 */
    public int mLineCharactersCnt;
    /** 打印机产品名称 */
    public String mName;

    /** 默认构造函数 */
    public PosPrinterInfo() {
        // Id and temperature start at -1 and the other numbers at 0; the name starts as an empty
        // string, not null, so copying a default instance does not fail on the name.
        mId = -1;
        mType = 0;
        mPixelX = 0;
        mPixelY = 0;
        mHavePaper = 0;
        mTemperature = -1;
        mLineCharactersCnt = 0;
        mName = "";
    }

    /** 构造函数 */
    public PosPrinterInfo(String name, int id, int type, int pixelx, int pixely, int havePaper, int temp, int lineCnt) {
        mId = id;
        mType = type;
        mPixelX = pixelx;
        mPixelY = pixely;
        mHavePaper = havePaper;
        mTemperature = temp;
        mLineCharactersCnt = lineCnt;
        mName = name;
    }

    /** 构造函数 */
    public PosPrinterInfo(PosPrinterInfo other) {
        mId = other.mId;
        mType = other.mType;
        mPixelX = other.mPixelX;
        mPixelY = other.mPixelY;
        mHavePaper = other.mHavePaper;
        mTemperature = other.mTemperature;
        mLineCharactersCnt = other.mLineCharactersCnt;
        // new String(String) throws NullPointerException when other.mName is null, which
        // readFromParcel can produce if a null name was written.
        mName = new String(other.mName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: seven ints, then the name. If one side is reordered
        // without the others, every later value read back is shifted.
        dest.writeInt(mId);
        dest.writeInt(mType);
        dest.writeInt(mPixelX);
        dest.writeInt(mPixelY);
        dest.writeInt(mHavePaper);
        dest.writeInt(mTemperature);
        dest.writeInt(mLineCharactersCnt);
        dest.writeString(mName);
    }

    /**
     * Refills this existing object in place, reading in exactly the order writeToParcel wrote.
     */
    public void readFromParcel(Parcel source) {
        mId = source.readInt();
        mType = source.readInt();
        mPixelX = source.readInt();
        mPixelY = source.readInt();
        mHavePaper = source.readInt();
        mTemperature = source.readInt();
        mLineCharactersCnt = source.readInt();
        mName = source.readString();
    }

    /**
     * Does the same as the copy constructor but into an existing instance; the name is copied with
     * new String, so it also needs other.mName to be non-null.
     */
    public void copyFrom(PosPrinterInfo other) {
        mId = other.mId;
        mType = other.mType;
        mPixelX = other.mPixelX;
        mPixelY = other.mPixelY;
        mHavePaper = other.mHavePaper;
        mTemperature = other.mTemperature;
        mLineCharactersCnt = other.mLineCharactersCnt;
        mName = new String(other.mName);
    }


    @Override
    public String toString() {
        // Builds a single line with every field as "name= value" joined by ", ", starting with the
        // class name.
        StringBuilder builder = new StringBuilder("PosPrinterInfo:");
        builder.append("mId= " + mId + ", ");
        builder.append("mType= " + mType + ", ");
        builder.append("mPixelX= " + mPixelX + ", ");
        builder.append("mPixelY= " + mPixelY + ", ");
        builder.append("mHavePaper= " + mHavePaper + ", ");
        builder.append("mTemperature= " + mTemperature + ", ");
        builder.append("mLineCharactersCnt= " + mLineCharactersCnt + ", ");
        builder.append("mName= " + mName);
        return builder.toString();
    }

    /**
     * Reads into locals and then calls the eight-argument constructor. That constructor takes the
     * name first, so its argument order differs from the stream order.
     */
    public static final Parcelable.Creator<PosPrinterInfo> CREATOR = new Parcelable.Creator<PosPrinterInfo>() {

        @Override
        public PosPrinterInfo createFromParcel(Parcel source) {
            // Reads follow the write order (id, type, X, Y, paper, temperature, line count, name);
            // the constructor call below reorders them.
            int id = source.readInt();
            int type = source.readInt();
            int pixelx = source.readInt();
            int pixely = source.readInt();
            int havePaper = source.readInt();
            int temp = source.readInt();
            int lineCnt = source.readInt();
            String name = source.readString();
            return new PosPrinterInfo(name, id, type, pixelx, pixely, havePaper, temp, lineCnt);
        }

        @Override
        public PosPrinterInfo[] newArray(int size) {
            // Gives an array of nulls of the requested size, as the Parcelable contract requires.
            return new PosPrinterInfo[size];
        }

    };
}
