/*
 * Packs one bitmap print item into a Parcel and rebuilds it on the other side. The item can hold a
 * decoded Bitmap, its encoded bytes, or both, together with an alignment. writeToParcel and the
 * Parcel constructor use one fixed order: bitmap, byte array, then alignment as its enum constant
 * name.
 */
package com.pos.sdk.printer.param;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder that lets one bitmap print item cross a Binder call. The bitmap, or its encoded
 * bytes, is kept by reference, not copied. A new item is centred.
 */
public class BitmapPrintItemParam implements Parcelable {
    private Bitmap mBitmap;
    private byte[] mBitmapBytes;
    private PrintItemAlign mItemAlign = PrintItemAlign.CENTER;

    public BitmapPrintItemParam() {
    }

    public BitmapPrintItemParam(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, so any change to one must be
     * mirrored in the other.
     */
    protected BitmapPrintItemParam(Parcel in) {
        mBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        mBitmapBytes = in.createByteArray();
        // The alignment travels as its constant name. valueOf throws if the name matches no
        // PrintItemAlign constant, and writeToParcel calls name(), so the alignment must not be
        // null when written.
        mItemAlign = PrintItemAlign.valueOf(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mBitmap, flags);
        dest.writeByteArray(mBitmapBytes);
        dest.writeString(mItemAlign.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BitmapPrintItemParam> CREATOR = new Creator<BitmapPrintItemParam>() {
        @Override
        public BitmapPrintItemParam createFromParcel(Parcel in) {
            return new BitmapPrintItemParam(in);
        }

        @Override
        public BitmapPrintItemParam[] newArray(int size) {
            return new BitmapPrintItemParam[size];
        }
    };

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public byte[] getBitmapBytes() {
        return mBitmapBytes;
    }

    /**
     * This overload sets the encoded bytes, not the Bitmap field. Neither value clears the other,
     * so both travel if both are set.
     */
    public void setBitmap(byte[] bitmapBytes) {
        mBitmapBytes = bitmapBytes;
    }

    public PrintItemAlign getItemAlign() {
        return mItemAlign;
    }

    public void setItemAlign(PrintItemAlign itemAlign) {
        mItemAlign = itemAlign;
    }
}
