/*
 * Parcelable printer state report made of an int code and a message.
 * PrinterDevice.getPrinterStatus returns one from the remote call, or builds one itself with
 * DEVICE_PRINTER_UNKNOW_EXCEPTION when that call fails.
 */
package com.pos.sdk.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class PrinterStatus implements Parcelable {

    /**
     * Short constants for the int stateCode; 3 equals NOPAPER (1) plus HIGHTEMP (2).
     * PrinterDevice's fallback code 0x00001011 lies outside this 0 to 3 range.
     */
    public static final short PRINTER_STATE_NORMAL = 0;
    public static final short PRINTER_STATE_NOPAPER = 1;
    public static final short PRINTER_STATE_HIGHTEMP = 2;
    public static final short PRINTER_STATE_NOPAPER_HIGHTEMP = 3;

    private int stateCode;
    private String stateMsg;

    public PrinterStatus() {
    }

    public PrinterStatus(int stateCode,String stateMsg) {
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
        dest.writeInt(this.stateCode);
        dest.writeString(this.stateMsg);
    }

    /**
     * Reads the int and then the string, the order in which writeToParcel writes them.
     */
    protected PrinterStatus(Parcel in) {
        this.stateCode = in.readInt();
        this.stateMsg = in.readString();
    }

    public static final Creator<PrinterStatus> CREATOR = new Creator<PrinterStatus>() {
        @Override
        public PrinterStatus createFromParcel(Parcel source) {
            return new PrinterStatus(source);
        }

        @Override
        public PrinterStatus[] newArray(int size) {
            return new PrinterStatus[size];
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
