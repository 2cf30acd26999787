/*
 * Forwards scan requests to the remote IScanner interface. It logs a RemoteException instead of
 * throwing it, so scan and stopScan fail silently and decode returns null.
 */
package com.pos.sdk.scan;

import android.os.Bundle;
import android.os.RemoteException;

public class ScanDevice {
    private final IScanner mScanner;

    public ScanDevice(IScanner scanner) {
        // The scanner is not checked for null here. A null one makes each method throw
        // NullPointerException, which is not caught.
        mScanner = scanner;
    }

    /**
     * A RemoteException is only logged, so the caller gets no sign that the scan request failed.
     */
    public void scan(ScanCameraBean scanParam, IScanCallback callback) {
        try {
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

    public byte[] decode(Bundle bundle) {
        try {
            return mScanner.decode(bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }
}
