package com.pos.sdk.face;

interface AidlFaceRecogCallback {
    /**
     * What the scan read: viewType FaceScanBean.VIEW_TYPE_DEFAULT_FACE with the recognised face,
     * or VIEW_TYPE_DEFAULT_QRCODE with the QR code's text.
     */
    void onResult(int viewType, String data);
    /** The scan ended without a face or a code. */
    void onError(int code, String msg);
}
