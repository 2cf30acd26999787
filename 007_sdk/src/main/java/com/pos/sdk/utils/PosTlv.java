package com.pos.sdk.utils;

import java.util.Arrays;

/**
 * Reads and builds the TLV objects that the accessory and card reader services exchange: a 1-byte
 * tag, a 1-byte length, then the value. Multi-byte values are big-endian.
 */
public class PosTlv {
    private final byte[] mBuf;
    private int mPos;

    /** Starts at the first object of buf, which may be null (then no object is valid). */
    public PosTlv(byte[] buf) {
        mBuf = buf;
    }

    /** True when a whole object (tag, length and all its value bytes) starts at the cursor. */
    public boolean isValidObject() {
        return mBuf != null && mPos + 2 <= mBuf.length && mPos + 2 + (mBuf[mPos + 1] & 0xFF) <= mBuf.length;
    }

    public int getTag() {
        return mBuf[mPos] & 0xFF;
    }

    public byte[] getData() {
        return Arrays.copyOfRange(mBuf, mPos + 2, mPos + 2 + (mBuf[mPos + 1] & 0xFF));
    }

    /** Moves the cursor past the current object. */
    public void nextObject() {
        mPos += 2 + (mBuf[mPos + 1] & 0xFF);
    }

    public static byte[] constructTlvObject(int tag, byte value) {
        return constructTlvObject(tag, new byte[]{value});
    }

    public static byte[] constructTlvObject(int tag, short value) {
        return constructTlvObject(tag, new byte[]{(byte) (value >> 8), (byte) value});
    }

    public static byte[] constructTlvObject(int tag, int value) {
        return constructTlvObject(tag, PosUtils.intToBytesBe(value));
    }

    public static byte[] constructTlvObject(int tag, byte[] value) {
        byte[] tlv = new byte[2 + value.length];
        tlv[0] = (byte) tag;
        tlv[1] = (byte) value.length;
        System.arraycopy(value, 0, tlv, 2, value.length);
        return tlv;
    }
}
