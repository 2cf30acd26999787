package com.pos.sdk.scanq;

import com.pos.sdk.scanq.IScanInitCallback;
import com.pos.sdk.scanq.IScanQCallback;
import com.pos.sdk.scanq.ScanQBean;

interface IScanQ {
    void initScan(IScanInitCallback callback);
    void startScan(in ScanQBean scanParam, IScanQCallback callback);
    void stopScan();
    void destroy();
    String getVersion(int type);
    List<String> getCodeType(int type);
    void configurationSymbology();
}
