// Stand-in for the terminal's extension serial port service (one per port): the same loopback line
// as the serial port's, what is sent comes back.
package com.pos.sdk.stubs;

import android.os.Bundle;

import com.pos.sdk.exserialport.IExSerialPort;

public class StandInExSerialPort extends IExSerialPort.Stub {
    /** The port's line. */
    public final StandInSerialPort line = new StandInSerialPort();

    @Override
    public boolean open(int baudRate, Bundle params) {
        return line.open(baudRate, params);
    }

    @Override
    public boolean close() {
        return line.close();
    }

    @Override
    public boolean sendData(byte[] data) {
        return line.sendData(data);
    }

    @Override
    public int receiveData(byte[] buffer, int timeout) {
        return line.receiveData(buffer, timeout);
    }

    @Override
    public void clearCache() {
        line.clearCache();
    }
}
