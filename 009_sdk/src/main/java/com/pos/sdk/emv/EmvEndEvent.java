/*
 * Parses a kernel end event string of four '&&'-separated parts into an inner code, an error code,
 * a status text and extra bytes, and formats them back for logging.
 */
package com.pos.sdk.emv;

import android.text.TextUtils;

import com.pos.util.HexUtils;

public class EmvEndEvent {
    private int innerCode;
    private int errorCode;
    private String emvStatus;
    private byte[] extraData;

    public EmvEndEvent(String emvEvent) throws Exception {
        if(TextUtils.isEmpty(emvEvent)){
            throw new IllegalArgumentException("error emv event data, it is empty, please double check it");
        }

        // String.split drops trailing empty parts, so "1&&0&&OK&&" gives three parts and is
        // rejected, while "1&&0&&OK&&00" gives four.
        String[] result = emvEvent.split("&&");

        if(result.length != 4){
            throw new IllegalArgumentException("error emv event data, data format is wrong, please double check it");
        }

        // Both codes are parsed as decimal; non-numeric text throws NumberFormatException out of
        // the constructor.
        innerCode = Integer.parseInt(result[0]);
        errorCode = Integer.parseInt(result[1]);
        emvStatus = result[2];
        extraData = HexUtils.hexStringToByte(result[3]);
    }

    public int getInnerCode() {
        return innerCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getEmvStatus() {
        return emvStatus;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    @Override
    public String toString() {
        // innerCode is printed in upper-case hex, so 255 shows as FF, while errorCode stays
        // decimal.
        return "EmvEndEvent{" +
                "innerCode=" + Integer.toHexString(innerCode).toUpperCase() +
                ", errorCode=" + errorCode +
                ", emvStatus='" + emvStatus + '\'' +
                ", extraData=" + HexUtils.bcd2str(extraData) +
                '}';
    }

}
