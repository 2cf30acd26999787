package com.pos.sdk.utils;

import android.os.SystemClock;

import com.pos.sdk.PosConstants;
import com.pos.sdk.PosLog;

/**
 * Byte helpers shared by the managers and beans. All multi-byte values are big-endian.
 */
public class PosUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private PosUtils() {
    }

    /**
     * Lower-case hex of the whole array; "null!" for null, as toString callers pass null fields.
     */
    public static String bytesToHexString(byte[] data) {
        return data == null ? "null!" : bytesToHexString(data, 0, data.length);
    }

    /**
     * Hex of len bytes from start; "null!" for null (PosByteArray passes a null buffer with len 0).
     */
    public static String bytesToHexString(byte[] data, int start, int len) {
        if (data == null) {
            return "null!";
        }
        StringBuilder sb = new StringBuilder(len * 2);
        for (int i = start; i < start + len; i++) {
            sb.append(HEX[(data[i] >> 4) & 15]).append(HEX[data[i] & 15]);
        }
        return sb.toString();
    }

    public static byte[] intToBytesBe(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    /** A 4-byte array as an int. */
    public static int bytesToIntBe(byte[] data) {
        return bytesToIntBe(data, 0, 4);
    }

    /**
     * len bytes from offset: the third argument is a LENGTH (PosPrinter reads (data, 4, 4)).
     */
    public static int bytesToIntBe(byte[] data, int offset, int len) {
        int v = 0;
        for (int i = offset; i < offset + len; i++) {
            v = (v << 8) | (data[i] & 0xFF);
        }
        return v;
    }

    /** A 2-byte array as an unsigned value. */
    public static int bytesToShortBe(byte[] data) {
        return bytesToShortBe(data, 0, 2);
    }

    /**
     * Bytes start to end: the third argument is an exclusive END (POIHsmManage reads
     * (buf, off, off + 2)).
     */
    public static int bytesToShortBe(byte[] data, int start, int end) {
        return bytesToIntBe(data, start, end - start);
    }

    /**
     * Logs the SDK version under the caller's tag. It runs in static initialisers, so it must not
     * throw.
     */
    public static void checkVersion(String tag) {
        if (PosConstants.DEBUG) PosLog.d(tag, "SDK version " + PosConstants.SDK_VERSION);
    }

    /** Sleeps ms milliseconds (an interrupt does not cut it short; the flag is kept). */
    public static void delayms(int ms) {
        SystemClock.sleep(ms);
    }
}
