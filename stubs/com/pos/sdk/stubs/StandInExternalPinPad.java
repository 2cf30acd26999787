// Stand-in for the terminal's external PIN pad service: a StandInPinPad's keys, PIN entry and
// ciphers, the pad's presence, and the signature the test sets.
package com.pos.sdk.stubs;

import android.os.RemoteException;

import com.pos.sdk.pinpad.IExternalPinPad;
import com.pos.sdk.pinpad.IOnSignListener;
import com.pos.sdk.pinpad.IPinPadPinCallback;
import com.pos.sdk.pinpad.MacInfo;
import com.pos.sdk.pinpad.PinInfo;

public class StandInExternalPinPad extends IExternalPinPad.Stub {
    /** IOnSignListener.onError code when the cardholder signed nothing. */
    public static final int ERROR_NOT_SIGNED = -1;

    /** Holds the keys and the PIN entry: the test sets the PIN on it. */
    public final StandInPinPad pad = new StandInPinPad();
    public boolean connected = true;
    /** What the cardholder signs at the next startSign; null: nothing. */
    public byte[] signature;
    public String signParams;

    @Override
    public boolean downTek(byte tekId, byte[] key, byte[] checkValue) {
        return pad.downTek(tekId, key, checkValue);
    }

    @Override
    public boolean loadTekEncryptedMainkey(byte mode, byte tekId, byte tmkId, byte[] encTmk, byte[] checkValue) {
        return pad.loadTekEncryptedMainkey(mode, tekId, tmkId, encTmk, checkValue);
    }

    @Override
    public boolean disperseWkey(byte keyType, byte[] encKey, byte tmkId, byte wkId) {
        return pad.disperseWkey(keyType, encKey, tmkId, wkId);
    }

    @Override
    public boolean loadTekEncryptedWorkKey(byte keyType, byte tekId, byte wkId, byte[] encKey, byte[] checkValue) {
        return pad.loadTekEncryptedWorkKey(keyType, tekId, wkId, encKey, checkValue);
    }

    @Override
    public boolean disperseMkey(byte[] tmk, byte tmkId) {
        return pad.disperseMkey(tmk, tmkId);
    }

    @Override
    public void getPin(PinInfo info, IPinPadPinCallback callback) throws RemoteException {
        pad.getPin(info, callback);
    }

    @Override
    public byte[] getMac(MacInfo info) {
        return pad.getMac(info);
    }

    @Override
    public void getPinWithTime(PinInfo info, IPinPadPinCallback callback, int timeout) throws RemoteException {
        pad.getPinWithTime(info, callback, timeout);
    }

    @Override
    public byte[] encryptByTDK(boolean cbc, byte tdkId, byte[] data, byte[] iv) {
        return pad.encryptByTDK(cbc, tdkId, data, iv);
    }

    @Override
    public byte[] decryptByTDK(boolean cbc, byte tdkId, byte[] data, byte[] iv) {
        return pad.decryptByTDK(cbc, tdkId, data, iv);
    }

    @Override
    public byte[] getRandom() {
        return pad.getRandom();
    }

    @Override
    public byte[] getCheckValue(byte checkValueType, byte keyType, byte keyId) {
        return pad.getCheckValue(checkValueType, keyType, keyId);
    }

    @Override
    public boolean isExist() {
        return connected;
    }

    @Override
    public void stopGetPin() throws RemoteException {
        pad.stopGetPin();
    }

    @Override
    public void startSign(String params, IOnSignListener listener) throws RemoteException {
        signParams = params;
        byte[] signed = signature;
        signature = null;
        if (signed != null) {
            listener.onFinish(signed);
        } else {
            listener.onError(ERROR_NOT_SIGNED, "nothing signed");
        }
    }

    /** The pad restarts: its keys stay, and a PIN entry in progress ends as stopGetPin ends it. */
    @Override
    public void reset() throws RemoteException {
        pad.stopGetPin();
    }
}
