// Stand-in for the terminal's ScanPro scanner service: a scan reads the code a test presents.
package com.pos.sdk.stubs;

import android.os.RemoteException;

import com.pos.sdk.scan.IScanCallback;
import com.pos.sdk.scanpro.ConstantUtils;
import com.pos.sdk.scanpro.IScanPro;
import com.pos.sdk.scanpro.ScanProBean;
import com.pos.sdk.scanpro.ScanResultBean;

import java.util.HashMap;
import java.util.Map;

public class StandInScanPro extends IScanPro.Stub {
    /** The code in front of the camera, null for none. */
    public ScanResultBean code;
    public ScanProBean scanParam;
    /** Whether a scan was started and not stopped. */
    public boolean scanning;
    /** Answers of getSymbologyList, by ConstantUtils.symbologyType. */
    public final Map<Integer, String> symbologyLists = new HashMap<>();
    /** Answers of getScanTerminalVersionInfo, by ConstantUtils.ScanInfo. */
    public final Map<Integer, String> versionInfo = new HashMap<>();

    public StandInScanPro present(String name, byte[] bytes) {
        code = new ScanResultBean(name, bytes);
        return this;
    }

    /** Reads the presented code; with none, the scan ends as at its timeout. */
    @Override
    public void startScan(ScanProBean scanParam, IScanCallback callback) throws RemoteException {
        this.scanParam = scanParam;
        scanning = true;
        if (code != null) {
            callback.onScanResult(code);
        } else {
            callback.onError(ConstantUtils.errCode.NO_SCAN_CONTENT,
                    "no code within " + scanParam.getTimeOut() + " ms");
        }
    }

    @Override
    public void stopScan() {
        scanning = false;
    }

    @Override
    public String getSymbologyList(int type) {
        return symbologyLists.get(type);
    }

    @Override
    public String getScanTerminalVersionInfo(int type) {
        return versionInfo.get(type);
    }
}
