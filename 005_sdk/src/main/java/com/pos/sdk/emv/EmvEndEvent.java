/*
 * Parses one EMV end event string into four typed fields and exposes them through getters. All
 * parsing happens in the constructor, so any constructed object holds already parsed values.
 */
package com.pos.sdk.emv;

import android.text.TextUtils;

import com.pos.util.HexUtils;

public class EmvEndEvent {
    private int innerCode;
    private int errorCode;
    private String emvStatus;
    private byte[] extraData;

    /**
     * Expects four fields: a decimal inner code, a hex error code, status text and hex extra data.
     * For "3&&1A&&OK&&9F01", innerCode is 3 and errorCode is 26. Null or empty input throws
     * IllegalArgumentException, and so does any field count other than four. Non-numeric codes
     * throw NumberFormatException.
     */
    public EmvEndEvent(String emvEvent) throws Exception {
        if (TextUtils.isEmpty(emvEvent)) {
            throw new IllegalArgumentException("error emv event data, it is empty, please double check it");
        }

        // String.split drops trailing empty fields, so "3&&1A&&OK&&" yields three parts and is
        // rejected below.
        String[] result = emvEvent.split("&&");
        if ((result.length) != 4) {
            throw new IllegalArgumentException("error emv event data, data format is wrong, please double check it");
        } else {
            innerCode = Integer.parseInt(result[0]);
            errorCode = Integer.parseInt(result[1], 16);
            emvStatus = result[2];
            extraData = HexUtils.hexStringToByte(result[3]);
        }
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
        // Each code prints in the base it is parsed in: innerCode in decimal, errorCode in hex.
        return "EmvEndEvent{" +
                "innerCode=" + innerCode +
                ", errorCode=" + Integer.toHexString(errorCode).toUpperCase() +
                ", emvStatus='" + emvStatus + '\'' +
                ", extraData=" + HexUtils.bcd2str(extraData) +
                '}';
    }
}
