package com.pos.sdk.dukpt;

import android.os.Bundle;
import com.pos.sdk.pinpad.IPinPadPinCallback;
import com.pos.sdk.pinpad.PinInfo;

interface IDukpt {
    byte[] dukptDerivedKey(int algo, int keyId, int validBits, int workKeyMaxCount);
    void getDukptPin(int algo, int cardNoDealType, in PinInfo info, IPinPadPinCallback callback);
    byte[] getDukptMac(int algo, int keyId, byte mode, in byte[] data);
    int loadIPEK(int algo, int keyId, in byte[] ipek, in byte[] ksn);
    byte[] getDecData(int algo, int keyId, in byte[] data, boolean isEcb);
    byte[] getDukptData(int algo, int keyId, in byte[] data, boolean isEcb, in byte[] iv, in Bundle extra);
}
