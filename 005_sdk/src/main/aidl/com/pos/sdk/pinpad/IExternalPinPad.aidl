package com.pos.sdk.pinpad;

import com.pos.sdk.pinpad.IOnSignListener;
import com.pos.sdk.pinpad.IPinPadPinCallback;
import com.pos.sdk.pinpad.MacInfo;
import com.pos.sdk.pinpad.PinInfo;

interface IExternalPinPad {
    boolean downTek(byte tekId, in byte[] key, in byte[] checkValue);
    boolean loadTekEncryptedMainkey(byte mode, byte tekId, byte tmkId, in byte[] encTmk, in byte[] checkValue);
    boolean disperseWkey(byte keyType, in byte[] encKey, byte tmkId, byte wkId);
    boolean loadTekEncryptedWorkKey(byte keyType, byte tekId, byte wkId, in byte[] encKey, in byte[] checkValue);
    boolean disperseMkey(in byte[] tmk, byte tmkId);
    void getPin(in PinInfo info, IPinPadPinCallback callback);
    byte[] getMac(in MacInfo info);
    void getPinWithTime(in PinInfo info, IPinPadPinCallback callback, int timeout);
    byte[] encryptByTDK(boolean cbc, byte tdkId, in byte[] data, in byte[] iv);
    byte[] decryptByTDK(boolean cbc, byte tdkId, in byte[] data, in byte[] iv);
    byte[] getRandom();
    byte[] getCheckValue(byte checkValueType, byte keyType, byte keyId);
    boolean isExist();
    void stopGetPin();
    void startSign(String params, IOnSignListener listener);
    void reset();
}
