package com.pos.sdk.scan;

import android.os.Bundle;
import com.pos.sdk.scan.IScanCallback;

interface IScanner {
    void scan(in Bundle scanParam, IScanCallback callback);
    void stopScan();
    byte[] decode(in Bundle data);
}
