package com.pos.sdk.ntag;

interface IResultCallback {
    /** The call succeeded: the tag's answer (null where there is none). */
    void onSuccess(in byte[] data);
    void onFailed(int code, String msg);
}
