package com.pos.sdk.ntag;

import com.pos.sdk.ntag.IResultCallback;

interface INTag {
    void open(IResultCallback callback);
    void close(IResultCallback callback);
    void paramset(in byte[] param, IResultCallback callback);
    void activateTime(in byte[] data, long outTime, IResultCallback callback);
    void activate(in byte[] data, IResultCallback callback);
}
