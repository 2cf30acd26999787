package com.pos.sdk.pinpad;

import com.pos.sdk.pinpad.IPinPadPinCallback;
import com.pos.sdk.pinpad.MacInfo;
import com.pos.sdk.pinpad.PinInfo;

interface IPinPad {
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
    boolean setPinpadCancelMode(byte mode);
    boolean setKeyVoice(boolean on);
    void stopGetPin();
    void confirmGetPin();
    byte[] getRandom();
    byte[] getCheckValue(byte checkValueType, byte keyType, byte keyId);
    void setSupportCbc(boolean cbc);
    byte[] encryptByDEK(boolean cbc, byte dekId, in byte[] data);
    byte[] decryptByDEK(boolean cbc, byte dekId, in byte[] data);
}
