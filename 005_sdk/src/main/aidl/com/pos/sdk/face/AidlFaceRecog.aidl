package com.pos.sdk.face;

import com.pos.sdk.face.AidlFaceRecogCallback;
import com.pos.sdk.face.FaceScanBean;

interface AidlFaceRecog {
    void autoFaceScan(in FaceScanBean bean, AidlFaceRecogCallback callback);
    void releaseCamera();
    String getCameraInfo();
}
