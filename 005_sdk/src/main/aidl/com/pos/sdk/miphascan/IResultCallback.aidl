package com.pos.sdk.miphascan;

interface IResultCallback {
    void onFailed(int code, String msg);
}
