/*
 * Carries one raw ESC command byte sequence for printing across a Binder call. The array goes
 * through the parcel as a single length-prefixed byte array and is rebuilt by createByteArray.
 */
package com.pos.sdk.printer.param;

import android.os.Parcel;
import android.os.Parcelable;

public class EscPrintItemParam implements Parcelable {

    private byte[] escCommand;

    /**
     * The array is stored by reference, so later changes by the caller show up in this item until
     * it is parcelled.
     */
    public EscPrintItemParam( byte[] escCommand) {
        this.escCommand = escCommand;
    }

    public byte[] getEscCommand() {
        return this.escCommand;
    }
    public void setEscCommand(byte[] data) {
        this.escCommand = data;
    }

    /**
     * A null array written by writeByteArray is read back as null, so an empty command and a
     * missing one stay distinct.
     */
    public EscPrintItemParam(Parcel in) {
        escCommand = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(escCommand);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EscPrintItemParam> CREATOR = new Creator<EscPrintItemParam>() {
        @Override
        public EscPrintItemParam createFromParcel(Parcel in) {
            return new EscPrintItemParam (in);
        }

        @Override
        public EscPrintItemParam[] newArray(int size) {
            return new EscPrintItemParam[size];
        }
    };

}
