/*
 * Forwards scan requests to the remote IScanPro interface. Each call swallows RemoteException
 * after logging it, so startScan and stopScan fail silently and both query methods return null.
 */
package com.pos.sdk.scan;

import android.os.RemoteException;

import com.pos.sdk.scanpro.IScanPro;
import com.pos.sdk.scanpro.ScanProBean;

public class ScanProDevice {
    private final IScanPro mScanX;

    public ScanProDevice(IScanPro scanx) {
        mScanX = scanx;
    }

    /**
     * The settings travel as a ScanProBean. A remote failure is only logged, so the caller is not
     * told.
     */
    public void startScan(ScanProBean scanParam, IScanCallback callback) {
        try {
            mScanX.startScan(scanParam, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stopScan() {
        try {
            mScanX.stopScan();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null means the remote call failed or the service itself returned null.
     */
    public String getSymbologyList(int type) {
        try {
            return mScanX.getSymbologyList(type);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getScanTerminalVersionInfo(int type) {
        try {
            return mScanX.getScanTerminalVersionInfo(type);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }

    }
}
