package com.pos.sdk.scan;

import com.pos.sdk.scanpro.ScanResultBean;

interface IScanCallback {
    /** A code was read: its name (the symbology) and its bytes. */
    void onScanResult(in ScanResultBean result);
    /** The scan ended without a code: a ConstantUtils.errCode value (NO_SCAN_CONTENT, ...). */
    void onError(int code, String msg);
}
