package com.pos.sdk.serialport;

import android.os.Bundle;

interface ISerialPort {
    boolean open(int baudRate, in Bundle params);
    boolean close();
    boolean sendData(in byte[] data);
    int receiveData(out byte[] buffer, int timeout);
    void clearCache();
}
