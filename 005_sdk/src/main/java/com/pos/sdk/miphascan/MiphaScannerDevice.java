/*
 * Forwards scanner requests to an IMiphaScanner Binder interface, one method per remote call, and
 * each method decides what a RemoteException becomes. bindScanService reports it through the
 * caller's callback. startScan and stopScan only print it. resumeScan, paseScan and destroyScan
 * rethrow it wrapped in a RuntimeException.
 */
package com.pos.sdk.miphascan;

import android.os.RemoteException;

public class MiphaScannerDevice {
    private final IMiphaScanner iMiphaScan;

    public MiphaScannerDevice(IMiphaScanner miphaScan) {
        this.iMiphaScan = miphaScan;
    }


    public void bindScanService(IResultCallback resultCallback) {
        try {
            iMiphaScan.bindScanService(resultCallback);
        } catch (RemoteException e) {
            // The failure goes to the same callback with code -1 and the exception message. If
            // that callback call itself fails, the second error is rethrown unchecked.
            try {
                resultCallback.onFailed(-1, e.getMessage());
            } catch (RemoteException ex) {
                throw new RuntimeException(ex);
            }
        }

    }

    public void startScan(MiphaScanBean scanParam, IMiphaScanCallback callback) {
        try {
            iMiphaScan.startScan(scanParam, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stopScan() {
        try {
            iMiphaScan.stopScan();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复扫描
     */
    public void resumeScan() {
        try {
            iMiphaScan.resumeScan();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 暂停扫码
     */
    public void paseScan() {
        try {
            iMiphaScan.paseScan();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 销毁扫码
     */
    public void destroyScan() {
        try {
            iMiphaScan.destroyScan();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

}
