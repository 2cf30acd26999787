package com.pos.sdk.fingerprint;

import android.os.Bundle;
import com.pos.sdk.fingerprint.IFingerPrintResultListener;
import com.pos.sdk.fingerprint.ResultVerify;

interface IFingerprint {
    void register(IFingerPrintResultListener listener);
    void unregister();
    void open(IFingerPrintResultListener listener);
    void close();
    void capture(in Bundle params, IFingerPrintResultListener listener);
    ResultVerify verify(int compareMode, in byte[] feature1, in byte[] feature2);
    byte[] rawToSpecifiedData(int type, in byte[] data, int width, int height, int resolution, int fingerPosition, int compressionAlg);
    byte[] extractFeature(int type, in byte[] data, int fingerPosition);
    byte[] bmpToRaw(in byte[] data);
    byte[] generalizeTemplate(in byte[] feature1, in byte[] feature2, in byte[] feature3);
    int getLedStatus(int color);
    boolean setLed(int color, int operate);
}
