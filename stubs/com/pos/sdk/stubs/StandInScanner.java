// Stand-in for the terminal's scanner service: a scan reads the code a test presents.
package com.pos.sdk.stubs;

import android.os.Bundle;
import android.os.RemoteException;

import com.pos.sdk.scan.IScanCallback;
import com.pos.sdk.scan.IScanner;
import com.pos.sdk.scanpro.ConstantUtils;
import com.pos.sdk.scanpro.ScanResultBean;

public class StandInScanner extends IScanner.Stub {
    /** The code in front of the camera, null for none. */
    public ScanResultBean code;
    public Bundle scanParam;
    /** Whether a scan was started and not stopped. */
    public boolean scanning;

    public StandInScanner present(String name, byte[] bytes) {
        code = new ScanResultBean(name, bytes);
        return this;
    }

    /** Reads the presented code; with none, the scan ends as at its timeout. */
    @Override
    public void scan(Bundle scanParam, IScanCallback callback) throws RemoteException {
        this.scanParam = scanParam;
        scanning = true;
        if (code != null) {
            callback.onScanResult(code);
        } else {
            callback.onError(ConstantUtils.errCode.NO_SCAN_CONTENT, "no code");
        }
    }

    @Override
    public void stopScan() {
        scanning = false;
    }

    @Override
    public byte[] decode(Bundle data) {
        return code == null ? null : code.getmBytes();
    }
}
