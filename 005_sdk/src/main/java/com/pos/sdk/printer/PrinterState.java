/*
 * Holds a printer state code and message and carries them across process boundaries as a
 * Parcelable, for getPrinterState, printSync and the print result callback.
 */
package com.pos.sdk.printer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * printer state, including state code and description
 */
public class PrinterState implements Parcelable {
    /**
     * The constants are short but stateCode is an int, so they widen on comparison; NOT_CONNECT
     * (-1) is what MsExPrinterDevice.print reports when its service call fails.
     */
    public static final short PRINTER_STATE_NOT_CONNECT = -1;
    public static final short PRINTER_STATE_NORMAL = 0x00;
    public static final short PRINTER_STATE_OTHER = 0x01;
    public static final short PRINTER_STATE_UNAUTHORIZED = 0X01;
    public static final short PRINTER_STATE_HIGHTEMP = 0X08;
    public static final short PRINTER_STATE_HOT = 0X10;
    public static final short PRINTER_STATE_NOPAPER = 0X20;
    private int stateCode;
    private String stateMsg;

    /**
     * Leaves stateCode at 0, which equals PRINTER_STATE_NORMAL, and leaves stateMsg null.
     */
    public PrinterState() {
    }

    public PrinterState(int stateCode, String stateMsg) {
        this.stateCode = stateCode;
        this.stateMsg = stateMsg;
    }

    public int getStateCode() {
        return stateCode;
    }

    public String getStateMsg() {
        return stateMsg;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public void setStateMsg(String stateMsg) {
        this.stateMsg = stateMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written as an int and then a string; the Parcel constructor must read
        // them in this same order, or the code and message are misread.
        dest.writeInt(this.stateCode);
        dest.writeString(this.stateMsg);
    }

    protected PrinterState(Parcel in) {
        this.stateCode = in.readInt();
        this.stateMsg = in.readString();
    }

    /**
     * Android's Parcelable machinery looks up this static CREATOR field to rebuild objects from a
     * Parcel.
     */
    public static final Creator<PrinterState> CREATOR = new Creator<PrinterState>() {
        @Override
        public PrinterState createFromParcel(Parcel source) {
            return new PrinterState(source);
        }

        @Override
        public PrinterState[] newArray(int size) {
            return new PrinterState[size];
        }
    };

    @Override
    public String toString() {
        return "PrinterState{" +
                "stateCode=" + stateCode +
                ", stateMsg='" + stateMsg + '\'' +
                '}';
    }
}
