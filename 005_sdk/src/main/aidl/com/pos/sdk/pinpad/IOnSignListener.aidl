package com.pos.sdk.pinpad;

interface IOnSignListener {
    /** The cardholder signed on the external pad: the signature as the pad captured it. */
    void onFinish(in byte[] signData);
    void onError(int code, String msg);
}
