package com.pos.sdk.miphascan;

import com.pos.sdk.miphascan.IMiphaScanCallback;
import com.pos.sdk.miphascan.IResultCallback;
import com.pos.sdk.miphascan.MiphaScanBean;

interface IMiphaScanner {
    void bindScanService(IResultCallback callback);
    void startScan(in MiphaScanBean scanParam, IMiphaScanCallback callback);
    void stopScan();
    void resumeScan();
    void paseScan();
    void destroyScan();
}
