// Stand-in for the terminal's serial port service: a loopback line, what is sent comes back.
package com.pos.sdk.stubs;

import android.os.Bundle;

import com.pos.sdk.serialport.ISerialPort;

import java.io.ByteArrayOutputStream;

public class StandInSerialPort extends ISerialPort.Stub {
    public int baudRate;
    public Bundle params;
    public boolean open;
    private final ByteArrayOutputStream line = new ByteArrayOutputStream();

    /** Moves up to buffer.length bytes from line into buffer; returns the count. */
    static int take(ByteArrayOutputStream line, byte[] buffer) {
        byte[] pending = line.toByteArray();
        int count = Math.min(pending.length, buffer.length);
        System.arraycopy(pending, 0, buffer, 0, count);
        line.reset();
        line.write(pending, count, pending.length - count);
        return count;
    }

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
        return open ? take(line, buffer) : 0;
    }

    @Override
    public void clearCache() {
        line.reset();
    }
}
