package com.pos.sdk.sys;

interface FinishListener {
    /** The install or uninstall is done. */
    void onFinish();
    void onError(int code, String msg);
}
