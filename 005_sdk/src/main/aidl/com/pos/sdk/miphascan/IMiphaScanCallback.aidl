package com.pos.sdk.miphascan;

import com.pos.sdk.miphascan.MiphaScanResultBean;

interface IMiphaScanCallback {
    /** A code was decoded. */
    void onScanResult(in MiphaScanResultBean result);
    /** The scan ended without a code (e.g. MiphaScanBean's timeout passed). */
    void onFailed(int code, String msg);
}
