package com.pos.sdk;

import android.util.Log;

/**
 * The SDK's log: android.util.Log under the caller's tag. Callers test PosConstants.DEBUG
 * themselves before d().
 */
public class PosLog {

    private PosLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
