package com.pos.sdk.printer.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A barcode to print. A new item is centred.
 */
public class BarCodePrintItemParam implements Parcelable {
    private String barcodeContent;
    private PrintItemAlign itemAlign = PrintItemAlign.CENTER;

    public BarCodePrintItemParam() {
    }

    protected BarCodePrintItemParam(Parcel in) {
        barcodeContent = in.readString();
        itemAlign = PrintItemAlign.valueOf(in.readString());
    }

    public String getBarcodeContent() {
        return barcodeContent;
    }

    public void setBarcodeContent(String barcodeContent) {
        this.barcodeContent = barcodeContent;
    }

    public PrintItemAlign getItemAlign() {
        return itemAlign;
    }

    public void setItemAlign(PrintItemAlign itemAlign) {
        this.itemAlign = itemAlign;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(barcodeContent);
        dest.writeString(itemAlign.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BarCodePrintItemParam> CREATOR = new Creator<BarCodePrintItemParam>() {
        @Override
        public BarCodePrintItemParam createFromParcel(Parcel in) {
            return new BarCodePrintItemParam(in);
        }

        @Override
        public BarCodePrintItemParam[] newArray(int size) {
            return new BarCodePrintItemParam[size];
        }
    };
}
