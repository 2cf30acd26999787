package com.pos.sdk.sys;

interface FinishListener {
    void onError(int code, String msg);
}
