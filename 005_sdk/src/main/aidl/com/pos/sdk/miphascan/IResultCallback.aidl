package com.pos.sdk.miphascan;

interface IResultCallback {
    /** The scan service is bound: startScan may follow. */
    void onSuccess();
    void onFailed(int code, String msg);
}
