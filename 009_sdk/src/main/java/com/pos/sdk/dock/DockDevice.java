/*
 * Wraps an IDock service so callers can connect over a DockConnectType, write, read with a
 * timeout, clear the cache and disconnect. Every method forwards its arguments unchanged. A
 * RemoteException is printed and turned into false, or into 0 for read, or is ignored for
 * clearCache.
 */
package com.pos.sdk.dock;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Objects;

public class DockDevice {

    private final IDock mAidlDock;

    public DockDevice(IDock aidlDock) {
        // A null service fails here, at construction, not on the first call.
        mAidlDock = Objects.requireNonNull(aidlDock);
    }

    /**
     * @param type     接口类型
     * @param baudRate 波特率
     * @param args     配置连接参数
     * @return 是否连接成功
     */
    public boolean connect(DockConnectType type,  int baudRate, Bundle args) {
        try {
            return mAidlDock.connect(type, baudRate, args);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // After a RemoteException, callers cannot tell it apart from a connect that the service
        // refused.
        return false;
    }

    public boolean write(byte[] value) {
        try {
            return mAidlDock.write(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public int read(byte[] data, int timeout) {
        try {
            return mAidlDock.read(data, timeout);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Zero is also what a RemoteException produces, so a zero result does not show whether the
        // remote call happened.
        return 0;
    }

    public void clearCache() {
        try {
            mAidlDock.clearCache();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean disconnect() {
        try {
            return mAidlDock.disconnect();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
}
