// Stand-in for the terminal's K9 dock service: a loopback link, what is written comes back.
package com.pos.sdk.stubs;

import android.os.Bundle;

import com.pos.sdk.dock.DockConnectType;
import com.pos.sdk.dock.IDock;

import java.io.ByteArrayOutputStream;

public class StandInDock extends IDock.Stub {
    /** The link in use, null while disconnected. */
    public DockConnectType connectType;
    public int baudRate;
    public Bundle args;
    private final ByteArrayOutputStream link = new ByteArrayOutputStream();

    @Override
    public boolean connect(DockConnectType type, int baudRate, Bundle args) {
        connectType = type;
        this.baudRate = baudRate;
        this.args = args;
        return true;
    }

    @Override
    public boolean write(byte[] data) {
        if (connectType != null) {
            link.write(data, 0, data.length);
        }
        return connectType != null;
    }

    @Override
    public int read(byte[] buffer, int timeout) {
        return connectType == null ? 0 : StandInSerialPort.take(link, buffer);
    }

    @Override
    public void clearCache() {
        link.reset();
    }

    @Override
    public boolean disconnect() {
        boolean wasConnected = connectType != null;
        connectType = null;
        return wasConnected;
    }
}
