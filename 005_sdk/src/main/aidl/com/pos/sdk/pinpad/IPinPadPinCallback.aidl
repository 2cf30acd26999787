package com.pos.sdk.pinpad;

interface IPinPadPinCallback {
    void onError(int code, String msg);
}
