/*
 * Wraps an ISerialPort remote interface for one serial line. open configures it with a baud rate
 * and a bundle of framing options, sendData and receiveData move bytes, and clearCache and close
 * are forwarded as they are. Each RemoteException is printed and mapped to false, or to 0 for
 * receiveData.
 */
package com.pos.sdk.serialport;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Objects;

public class SerialPortDevice {
    private final ISerialPort mAidlSerialPort;

    public SerialPortDevice(ISerialPort aidlSerialPort) {
        mAidlSerialPort = Objects.requireNonNull(aidlSerialPort);
    }

    /**
     * open serialport
     * @param baudRate baud rate
     * @param bundle serial port parameter <{@link SerialPortParameter}>
     */
    public boolean open(int baudRate, Bundle bundle) {
        try {
            // The bundle's keys and values come from SerialPortParameter, such as TAG_DATA_BITS
            // with DATA_BITS_8 or TAG_CHECK_BITS with CHECK_BITS_EVEN.
            return mAidlSerialPort.open(baudRate, bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean close() {
        try {
            return mAidlSerialPort.close();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * send data
     * @param data data
     */
    public boolean sendData(byte[] data) {
        try {
            return mAidlSerialPort.sendData(data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * receive data
     * @param read to save data
     * @param timeout read timeout
     */
    public int receiveData(byte[] read, int timeout) {
        try {
            // The service's int result is returned as is; read is the caller's buffer to fill, and
            // timeout goes to the service unchanged.
            return mAidlSerialPort.receiveData(read, timeout);
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void clearCache() {
        try {
            mAidlSerialPort.clearCache();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
