/*
 * Delegates every scanner call unchanged to the IScanQ given at construction and passes any
 * RemoteException on to the caller. Scan options go in as a ScanQBean, and results come back
 * through the callbacks supplied by the caller.
 */
package com.pos.sdk.scanq;

import android.os.RemoteException;

import java.util.List;

public class ScanQDevice {

    private IScanQ iScanQ7;

    public ScanQDevice(IScanQ iScanQ7) {
        this.iScanQ7 = iScanQ7;
    }

    public void initScan(IScanInitCallback iScanInitCallback) throws RemoteException {
        iScanQ7.initScan(iScanInitCallback);
    }

    public void startScan(ScanQBean scanParam, IScanQCallback callback) throws RemoteException {
        iScanQ7.startScan(scanParam, callback);
    }

    public void stopScan() throws RemoteException {
        iScanQ7.stopScan();
    }

    public void destroy() throws RemoteException {
        iScanQ7.destroy();
    }

    public String getVersion(int type) throws RemoteException {
        return iScanQ7.getVersion(type);
    }

    public List<String> getCodeType(int type) throws RemoteException {
        return iScanQ7.getCodeType(type);
    }

    public void configurationSymbology() throws RemoteException {
        iScanQ7.configurationSymbology();
    }
}
