package com.pos.sdk.printer.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for the texts of one multi-column line, the String twin of
 * MultipleDigitPrintItemParam. The caller's array is shared, not copied.
 */
public class MultipleTextPrintItemParam implements Parcelable {

    private String[] data;

    public MultipleTextPrintItemParam(String[] data) {
        this.data = data;
    }

    public String[] getData() {
        return this.data;
    }

    public void setData(String[] data) {
        this.data = data;
    }

    public MultipleTextPrintItemParam(Parcel in) {
        data = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MultipleTextPrintItemParam> CREATOR = new Creator<MultipleTextPrintItemParam>() {
        @Override
        public MultipleTextPrintItemParam createFromParcel(Parcel in) {
            return new MultipleTextPrintItemParam(in);
        }

        @Override
        public MultipleTextPrintItemParam[] newArray(int size) {
            return new MultipleTextPrintItemParam[size];
        }
    };
}
