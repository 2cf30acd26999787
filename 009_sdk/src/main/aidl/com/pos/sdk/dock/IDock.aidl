package com.pos.sdk.dock;

import android.os.Bundle;
import com.pos.sdk.dock.DockConnectType;

interface IDock {
    boolean connect(in DockConnectType type, int baudRate, in Bundle args);
    boolean write(in byte[] data);
    int read(out byte[] buffer, int timeout);
    void clearCache();
    boolean disconnect();
}
