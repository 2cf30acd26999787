package com.pos.sdk.pinpad;

interface IPinPadPinCallback {
    /** The PIN was entered: the PIN block, encrypted as the PinInfo asked. */
    void onFinish(in byte[] pinBlock);
    void onError(int code, String msg);
}
