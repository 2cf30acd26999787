// Stand-in for the terminal's extension serial port service (one per port): a loopback line, what
// is sent comes back.
package com.pos.sdk.stubs;

import android.os.Bundle;

import com.pos.sdk.exserialport.IExSerialPort;

import java.io.ByteArrayOutputStream;

public class StandInExSerialPort extends IExSerialPort.Stub {
    public int baudRate;
    public Bundle params;
    public boolean open;
    private final ByteArrayOutputStream line = new ByteArrayOutputStream();

    @Override
    public boolean open(int baudRate, Bundle params) {
        this.baudRate = baudRate;
        this.params = params;
        open = true;
        return true;
    }

    @Override
    public boolean close() {
        boolean wasOpen = open;
        open = false;
        return wasOpen;
    }

    @Override
    public boolean sendData(byte[] data) {
        if (open) {
            line.write(data, 0, data.length);
        }
        return open;
    }

    @Override
    public int receiveData(byte[] buffer, int timeout) {
        return open ? StandInSerialPort.take(line, buffer) : 0;
    }

    @Override
    public void clearCache() {
        line.reset();
    }
}
