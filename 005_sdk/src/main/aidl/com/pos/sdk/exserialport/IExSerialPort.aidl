package com.pos.sdk.exserialport;

import android.os.Bundle;

interface IExSerialPort {
    boolean open(int baudRate, in Bundle params);
    boolean close();
    boolean sendData(in byte[] data);
    int receiveData(out byte[] buffer, int timeout);
    void clearCache();
}
