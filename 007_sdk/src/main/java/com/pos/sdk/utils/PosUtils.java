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
        if (data == null) {
            return "null!";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(HEX[(b >> 4) & 15]).append(HEX[b & 15]);
        }
        return sb.toString();
    }

    public static byte[] intToBytesBe(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    /** A 4-byte array as an int. */
    public static int bytesToIntBe(byte[] data) {
        return bigEndian(data, 0, 4);
    }

    /** A 2-byte array as an unsigned value. */
    public static int bytesToShortBe(byte[] data) {
        return bigEndian(data, 0, 2);
    }

    /**
     * Bytes start to end as an unsigned value: the third argument is an exclusive END
     * (POIHsmManage reads (buf, off, off + 2)).
     */
    public static int bytesToShortBe(byte[] data, int start, int end) {
        return bigEndian(data, start, end);
    }

    private static int bigEndian(byte[] data, int start, int end) {
        int v = 0;
        for (int i = start; i < end; i++) {
            v = (v << 8) | (data[i] & 0xFF);
        }
        return v;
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
