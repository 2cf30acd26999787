package com.pos.sdk.scanpro;

import com.pos.sdk.scan.IScanCallback;
import com.pos.sdk.scanpro.ScanProBean;

interface IScanPro {
    void startScan(in ScanProBean scanParam, IScanCallback callback);
    void stopScan();
    String getSymbologyList(int type);
    String getScanTerminalVersionInfo(int type);
}
