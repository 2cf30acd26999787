/*
 * Carries an int array for a multiple-digit print item across a Binder call. The whole array is
 * the only state, and it goes through the parcel as one length-prefixed int array.
 */
package com.pos.sdk.printer.param;

import android.os.Parcel;
import android.os.Parcelable;

public class MultipleDigitPrintItemParam implements Parcelable {

    private int[] data;

    /**
     * The array is kept by reference, not copied, so the caller must not change it before the item
     * is parcelled.
     */
    public MultipleDigitPrintItemParam(int[] data) {
        this.data = data;
    }

    public int[] getData() {
        return this.data;
    }
    public void setData(int[] data) {
        this.data = data;
    }

    /**
     * createIntArray returns null when writeIntArray was given null, so a null array stays null
     * after the trip.
     */
    public MultipleDigitPrintItemParam(Parcel in) {
        data = in.createIntArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MultipleDigitPrintItemParam> CREATOR = new Creator<MultipleDigitPrintItemParam>() {
        @Override
        public MultipleDigitPrintItemParam createFromParcel(Parcel in) {
            return new MultipleDigitPrintItemParam (in);
        }

        @Override
        public MultipleDigitPrintItemParam[] newArray(int size) {
            return new MultipleDigitPrintItemParam[size];
        }
    };

}
