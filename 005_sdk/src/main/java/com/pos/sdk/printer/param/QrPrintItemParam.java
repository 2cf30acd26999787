package com.pos.sdk.printer.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A QR code to print. A new item is 200 dots wide and centred.
 */
public class QrPrintItemParam implements Parcelable {
    private String qrCode;
    private int qrWidth = 200;
    private PrintItemAlign itemAlign = PrintItemAlign.CENTER;

    public QrPrintItemParam() {
    }

    protected QrPrintItemParam(Parcel in) {
        qrCode = in.readString();
        qrWidth = in.readInt();
        itemAlign = PrintItemAlign.valueOf(in.readString());
    }

    public String getQRCode() {
        return qrCode;
    }

    public void setQRCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public int getQrWidth() {
        return qrWidth;
    }

    public void setQrWidth(int qrWidth) {
        this.qrWidth = qrWidth;
    }

    public PrintItemAlign getItemAlign() {
        return itemAlign;
    }

    public void setItemAlign(PrintItemAlign itemAlign) {
        this.itemAlign = itemAlign;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qrCode);
        dest.writeInt(qrWidth);
        dest.writeString(itemAlign.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QrPrintItemParam> CREATOR = new Creator<QrPrintItemParam>() {
        @Override
        public QrPrintItemParam createFromParcel(Parcel in) {
            return new QrPrintItemParam(in);
        }

        @Override
        public QrPrintItemParam[] newArray(int size) {
            return new QrPrintItemParam[size];
        }
    };
}
