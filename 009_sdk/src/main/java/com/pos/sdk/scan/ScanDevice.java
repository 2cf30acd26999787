/*
 * Forwards scan requests to an IScanner remote interface. scan hands the caller's callback to the
 * service, stopScan ends a scan, and decode returns the service's bytes for a data bundle. A
 * RemoteException is printed, and decode then returns null.
 */
package com.pos.sdk.scan;

import android.os.Bundle;
import android.os.RemoteException;

public class ScanDevice {

    private final IScanner mScanner;


    public ScanDevice(IScanner mScanner) {
        this.mScanner = mScanner;
    }

    /**
     * scan function
     * @param scanParam scan param
     * @param callback scan callback
     */
    public void scan(Bundle scanParam, IScanCallback callback) {
        try {
            // When this remote call throws, this method does not notify the callback itself.
            mScanner.scan(scanParam, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stopScan() {
        try {
            mScanner.stopScan();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * decode function
     * @param data scan data
     */
    public byte[] decode(Bundle data) {
        try {
            return mScanner.decode(data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }
}
