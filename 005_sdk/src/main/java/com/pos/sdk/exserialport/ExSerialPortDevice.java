/*
 * Wraps a remote serial-port service. Each open, close, send, receive and cache-clear call is
 * forwarded unchanged. Any RemoteException is turned into a logged stack trace and a fixed
 * fallback result, so callers never see binder failures.
 */
package com.pos.sdk.exserialport;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Objects;

public class ExSerialPortDevice {
    private final IExSerialPort mAidlSerialPort;

    public ExSerialPortDevice(IExSerialPort aidlSerialPort) {
        // A null service is rejected here with NullPointerException, so later calls can use the
        // field without checking it.
        mAidlSerialPort = Objects.requireNonNull(aidlSerialPort);
    }

    /**
     * 串口:打开串口
     *
     * @param baudRate 波特率.
     * @param bundle    特殊参数.
     * @return 打开是否成功.
     */
    public boolean open(int baudRate, Bundle bundle) {
        try {
            return mAidlSerialPort.open(baudRate, bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // This line is reached only when the remote call threw. The caller gets the same false
        // that a refused open would give.
        return false;
    }

    /**
     * 串口:关闭串口
     *
     * @return 关闭是否成功.
     */
    public boolean close() {
        try {
            return mAidlSerialPort.close();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 串口:发送数据
     *
     * @param data 要发送的数据.
     * @return 发送是否成功.
     */
    public boolean sendData(byte[] data) {
        try {
            return mAidlSerialPort.sendData(data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 串口:接收数据
     *
     * @param receivedData :接收到的数据.
     * @param timeout      :超时时间.
     * @return 接收到的数据长度, 调用出错时为0.
     */
    public int receiveData(byte[] receivedData, final int timeout) {
        try {
            return mAidlSerialPort.receiveData(receivedData, timeout);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // This line is reached only after a RemoteException. A result of 0 therefore cannot tell a
        // failed call apart from a receive that returned no bytes.
        return 0;
    }

    /**
     * 串口:清除缓存
     */
    public void clearCache() {
        try {
            mAidlSerialPort.clearCache();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
