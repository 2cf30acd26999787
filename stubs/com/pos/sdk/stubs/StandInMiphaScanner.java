// Stand-in for the terminal's Mipha scanner service: a scan decodes the code a test presents.
package com.pos.sdk.stubs;

import android.os.RemoteException;

import com.pos.sdk.miphascan.IMiphaScanCallback;
import com.pos.sdk.miphascan.IMiphaScanner;
import com.pos.sdk.miphascan.IResultCallback;
import com.pos.sdk.miphascan.MiphaScanBean;
import com.pos.sdk.miphascan.MiphaScanResultBean;

import java.nio.charset.StandardCharsets;

public class StandInMiphaScanner extends IMiphaScanner.Stub {
    /** onFailed code of a scan that was refused or read nothing. */
    public static final int ERROR_NO_CODE = -1;

    /** The text of the code in front of the camera, null for none. */
    public String code;
    public MiphaScanBean scanParam;
    public boolean bound;
    public boolean scanning;
    public boolean paused;

    @Override
    public void bindScanService(IResultCallback callback) throws RemoteException {
        bound = true;
        callback.onSuccess();
    }

    /** Reads the presented code; with none, the scan ends as at its timeout. */
    @Override
    public void startScan(MiphaScanBean scanParam, IMiphaScanCallback callback) throws RemoteException {
        this.scanParam = scanParam;
        if (!bound) {
            callback.onFailed(ERROR_NO_CODE, "scan service not bound");
            return;
        }
        scanning = true;
        if (code != null) {
            byte[] data = code.getBytes(StandardCharsets.UTF_8);
            callback.onScanResult(new MiphaScanResultBean(code, data, data.length, 0));
        } else {
            callback.onFailed(ERROR_NO_CODE, "no code within " + scanParam.getTimeOut() + " ms");
        }
    }

    @Override
    public void stopScan() {
        scanning = false;
    }

    @Override
    public void resumeScan() {
        paused = false;
    }

    @Override
    public void paseScan() {
        paused = true;
    }

    @Override
    public void destroyScan() {
        scanning = false;
        bound = false;
    }
}
