/*
 * Wraps a remote PIN pad service binder (IPinPad) behind the PinpadCommonDevice interface. It
 * covers TMK, TEK and work key (PIK, TDK, MAK, DEK) loading, PIN entry, MAC, TDK or DEK data
 * encryption, random bytes and key check values. Each method checks its arguments locally, narrows
 * ids and type codes to single bytes, then makes one call on the held binder. A RemoteException
 * from that call is printed and turned into false, null or an onError callback, so a failed
 * service call is not thrown to the caller. Shorter overloads forward to longer ones with a null
 * check value or iv, or with a fixed key type code.
 */
package com.pos.sdk.pinpad;

import android.os.Build;
import android.os.RemoteException;

import java.util.Arrays;
import java.util.Objects;

/**
 * PIN pad device, can load key/inject key/get pin block/get mac/encrypt and decrypt etc.
 */
public class PinpadDevice implements PinpadCommonDevice {

    /**
     * The single binder that every method calls; it is set once and is never null, since the
     * constructor rejects null.
     */
    private final IPinPad mAidlPinPad;

    public PinpadDevice(IPinPad aidlPinPad) {
        mAidlPinPad = Objects.requireNonNull(aidlPinPad);
    }

    @Override
    public boolean loadTek(int tekId, byte[] data) {
        return loadTek(tekId, data, null);
    }

    @Override
    public boolean loadTek(int tekId, byte[] data, byte[] checkValue) {
        Objects.requireNonNull(data);
        // A check value, when given, must be exactly 4 bytes; null means none and is passed to the
        // service as null.
        if (!(checkValue == null || checkValue.length == 4)) {
            throw new RuntimeException("Checkvalue should be null or has 4 bytes");
        }

        // Negative ids are refused before the call, but 0 passes. The id is then cast to a byte,
        // so only its low 8 bits reach the service: 300 goes out as 44, and 200 as -56.
        if (tekId < 0) {
            throw new RuntimeException("tekId should be > 0");
        }

        try {
            return mAidlPinPad.downTek((byte)tekId, data, checkValue);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean loadTekEncryptedTmk(int tekId, int tmkId, byte[] encryptedTmkData) {
        return loadTekEncryptedTmk(tekId, tmkId, encryptedTmkData, null);
    }

    @Override
    public boolean loadTekEncryptedTmk(int tekId, int tmkId, byte[] encryptedTmkData, byte[] checkValue) {
        Objects.requireNonNull(encryptedTmkData);
        if (!(checkValue == null || checkValue.length == 4)) {
            throw new RuntimeException("Checkvalue should be null or has 4 bytes");
        }

        if (tekId < 0 || tmkId < 0) {
            throw new RuntimeException("tekId and tmkId should be > 0");
        }

        try {
            // The leading byte is always 0 in this path; both ids are narrowed to bytes as in
            // loadTek.
            return mAidlPinPad.loadTekEncryptedMainkey((byte)0, (byte)tekId, (byte)tmkId, encryptedTmkData, checkValue);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean loadTmkEncryptedPik(int tmkId, int pikId, byte[] encryptedPikData) {
        // PIK, TDK, MAK and DEK loads under a TMK differ only in the type code they pass on: 0, 1,
        // 2 and 6.
        return loadTmkEncryptedWorkKey(0, tmkId, pikId, encryptedPikData);
    }

    @Override
    public boolean loadTmkEncryptedTdk(int tmkId, int tdkId, byte[] encryptedTdkData) {
        return loadTmkEncryptedWorkKey(1, tmkId, tdkId, encryptedTdkData);
    }

    @Override
    public boolean loadTmkEncryptedMak(int tmkId, int makId, byte[] encryptedMakData) {
        return loadTmkEncryptedWorkKey(2, tmkId, makId, encryptedMakData);
    }

    public boolean loadTmkEncryptedDek(int tmkId, int dekId, byte[] encryptedDekData) {
        return loadTmkEncryptedWorkKey(6, tmkId, dekId, encryptedDekData);
    }

    @Override
    public boolean loadTmkEncryptedPik(int tmkId, int pikId, byte[] encryptedPikData, byte[] pikCheckVal) {
        return loadTmkEncryptedWorkKey(0, tmkId, pikId, encryptedPikData, pikCheckVal);
    }

    @Override
    public boolean loadTmkEncryptedTdk(int tmkId, int tdkId, byte[] encryptedTdkData, byte[] tdkCheckVal) {
        return loadTmkEncryptedWorkKey(1, tmkId, tdkId, encryptedTdkData, tdkCheckVal);
    }

    @Override
    public boolean loadTmkEncryptedMak(int tmkId, int makId, byte[] encryptedMakData, byte[] makCheckVal) {
        return loadTmkEncryptedWorkKey(2, tmkId, makId, encryptedMakData, makCheckVal);
    }

    public boolean loadTmkEncryptedDek(int tmkId, int dekId, byte[] encryptedDekData, byte[] dekCheckVal) {
        return loadTmkEncryptedWorkKey(6, tmkId, dekId, encryptedDekData, dekCheckVal);
    }

    /**
     * The check value is not sent as its own argument but is appended into a new array, so the
     * caller's array is left as is: a 16-byte key with a 4-byte check value goes out as 20 bytes.
     * Exactly 4 bytes are copied, so a shorter check value throws ArrayIndexOutOfBoundsException
     * and any extra bytes are dropped; with a null check value the key goes out unchanged.
     */
    @Override
    public boolean loadTmkEncryptedWorkKey(int keyType, int tmkId, int workKeyId, byte[] encryptedWorkKey, byte[] workKeyCheckVal) {
        Objects.requireNonNull(encryptedWorkKey);
        if (workKeyCheckVal != null) {
            // the check value is appended to the key data
            int oldLength = encryptedWorkKey.length;
            byte[] newArray = Arrays.copyOf(encryptedWorkKey, oldLength + 4);
            System.arraycopy(workKeyCheckVal, 0, newArray, oldLength, 4);
            encryptedWorkKey = newArray;
        }
        try {
            return mAidlPinPad.disperseWkey((byte)keyType, encryptedWorkKey, (byte)tmkId, (byte)workKeyId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same service call as the check-value overload, but both ids are tested for negatives first
     * and the key data is sent untouched.
     */
    @Override
    public boolean loadTmkEncryptedWorkKey(int keyType, int tmkId, int workKeyId, byte[] encryptedWorkKey) {
        Objects.requireNonNull(encryptedWorkKey);
        if (workKeyId < 0 || tmkId < 0) {
            throw new RuntimeException("workKeyId and tmkId should be > 0");
        }

        try {
            return mAidlPinPad.disperseWkey((byte)keyType, encryptedWorkKey, (byte)tmkId, (byte)workKeyId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean loadTekEncryptedPik(int tekId, int pikId, byte[] encryptedPikData) {
        // Under a TEK the type codes differ from the TMK path: PIK is 1, MAK is 2 and TDK is 3.
        return loadTekEncryptedWorkKey(1, tekId, pikId, encryptedPikData, null);
    }

    @Override
    public boolean loadTekEncryptedTdk(int tekId, int tdkId, byte[] encryptedTdkData) {
        return loadTekEncryptedWorkKey(3, tekId, tdkId, encryptedTdkData, null);
    }

    @Override
    public boolean loadTekEncryptedMak(int tekId, int makId, byte[] encryptedMakData) {
        return loadTekEncryptedWorkKey(2, tekId, makId, encryptedMakData, null);
    }

    @Override
    public boolean loadTekEncryptedPik(int tekId, int pikId, byte[] encryptedPikData, byte[] pikCheckVal) {
        return loadTekEncryptedWorkKey(1, tekId, pikId, encryptedPikData, pikCheckVal);
    }

    @Override
    public boolean loadTekEncryptedTdk(int tekId, int tdkId, byte[] encryptedTdkData, byte[] tdkCheckVal) {
        return loadTekEncryptedWorkKey(3, tekId, tdkId, encryptedTdkData, tdkCheckVal);
    }

    @Override
    public boolean loadTekEncryptedMak(int tekId, int makId, byte[] encryptedMakData, byte[] makCheckVal) {
        return loadTekEncryptedWorkKey(2, tekId, makId, encryptedMakData, makCheckVal);
    }

    @Override
    public boolean loadTekEncryptedWorkKey(int keyType, int tekId, int workKeyId, byte[] encryptedWorkKey, byte[] workKeyCheckVal) {
        Objects.requireNonNull(encryptedWorkKey);
        // The check-value length is tested first, so a bad check value throws even when the ids
        // are also negative; only when it passes are the ids checked and the service called.
        if (workKeyCheckVal == null || workKeyCheckVal.length == 4) {
            if (workKeyId < 0 || tekId < 0) {
                throw new RuntimeException("workKeyId and tekId should be > 0");
            }

            try {
                return mAidlPinPad.loadTekEncryptedWorkKey((byte)keyType, (byte)tekId, (byte)workKeyId, encryptedWorkKey, workKeyCheckVal);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return false;
        } else {
            throw new RuntimeException("Checkvalue should be null or has 4 bytes");
        }
    }

    @Override
    public boolean loadTmk(int tmkId, byte[] tmkData) {
        // The master key bytes are sent as given, with the id narrowed to a byte; no check value
        // is taken.
        Objects.requireNonNull(tmkData);
        if (tmkId < 0) {
            throw new RuntimeException("tmkId should be > 0");
        }

        try {
            return mAidlPinPad.disperseMkey(tmkData, (byte)tmkId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Starts PIN entry on the service; the result arrives later through the callback, not as a
     * return value.
     */
    @Override
    public void getPin(PinPadInfo pinPadInfo, IPinPadPinCallback callback) {
        try {
            // A RemoteException here is printed and the callback is told, as in
            // getPinWithTime. A null pinPadInfo throws NullPointerException out of this method.
            mAidlPinPad.getPin(pinPadInfo.getPinInfo(), callback);
        } catch (RemoteException e) {
            e.printStackTrace();
            // With a null callback the failure is only printed, so nothing tells the caller that
            // PIN entry never started.
            if (callback != null) {
                try {
                    callback.onError(-9999, e.getMessage());
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the MAC bytes from the service, or null when the call fails; a null macInfo throws
     * NullPointerException.
     */
    @Override
    public byte[] getMac(PinPadMacInfo macInfo) {
        try {
            return mAidlPinPad.getMac(macInfo.getMacInfo());
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void getPinWithTime(PinPadInfo pinPadInfo, IPinPadPinCallback callback, int time) {
        try {
            mAidlPinPad.getPinWithTime(pinPadInfo.getPinInfo(), callback, time);
        } catch (RemoteException e) {
            e.printStackTrace();
            if (callback != null) {
                try {
                    callback.onError(-9999, e.getMessage());
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                }
            }
        }
    }

    @Override
    public byte[] encryptDataByTdk(int tdkId, byte[] data, boolean useCbcMode) {
        return encryptDataByTdk(tdkId, data, useCbcMode, null);
    }

    @Override
    public byte[] encryptDataByTdk(int tdkId, byte[] data, boolean useCbcMode, byte[] iv) {
        // tdkId is checked before data, so a negative id with null data reports the id error. iv
        // may be null and is passed on unchanged; the shorter overload always passes null.
        if (tdkId < 0) {
            throw new RuntimeException("tdkId should be > 0");
        }

        Objects.requireNonNull(data);
        try {
            return mAidlPinPad.encryptByTDK(useCbcMode, (byte)tdkId, data, iv);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public byte[] decryptDataByTdk(int tdkId, byte[] data, boolean useCbcMode) {
        return decryptDataByTdk(tdkId, data, useCbcMode, null);
    }

    @Override
    public byte[] decryptDataByTdk(int tdkId, byte[] data, boolean useCbcMode, byte[] iv) {
        // Mirrors encryptDataByTdk: the id is checked before the data, a null iv is allowed, and
        // null comes back on a failed call.
        if (tdkId < 0) {
            throw new RuntimeException("tdkId should be > 0");
        }

        Objects.requireNonNull(data);
        try {
            return mAidlPinPad.decryptByTDK(useCbcMode, (byte)tdkId, data, iv);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @param enableCustomerCancel 当为true时，用户不按确认键，PINPAD不做任何处理
     * 当为false时，用户不按确认键，则在用户第二次按任意键时，界面显示超时
     * @return false failed
     * true success
     * @hide
     */
    public boolean setPinpadCancelMode(boolean enableCustomerCancel) {
        // The service takes the mode as one byte rather than a boolean. Per the doc above, true
        // leaves an unconfirmed PIN pad waiting, while false shows a timeout on the user's second
        // key press.
        try {
            byte value = enableCustomerCancel ? (byte) 0x81 : (byte) 0x82;
            return mAidlPinPad.setPinpadCancelMode(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param enable true to enable the key voice, false to disable it
     * @return true success, false failed
     * @hide
     */
    public boolean setKeyVoice(boolean enable) {
        try {
            return mAidlPinPad.setKeyVoice(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A failed call is only printed, so the caller gets no sign that the stop request did not
     * reach the service.
     */
    public void stopGetPin() {
        try {
            mAidlPinPad.stopGetPin();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void confirmGetPin() {
        try {
            mAidlPinPad.confirmGetPin();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] getRandom() {
        try {
            // The length of the returned bytes is set by the service; null means the call failed.
            return mAidlPinPad.getRandom();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public byte[] getCheckValue(KeyType keyType, int keyId) {
        return getCheckValue(CheckValueType.BYTE4, keyType, keyId);
    }

    @Override
    public byte[] getCheckValue(CheckValueType checkValueType, KeyType keyType, int keyId) {
        // Both enums are sent by ordinal, so reordering the constants of KeyType or CheckValueType
        // changes the bytes the service receives.
        if (keyId < 0) {
            throw new RuntimeException("keyId should be > 0");
        }

        try {
            byte keyTypeValue = (byte) keyType.ordinal();
            // DEK is the one key type not sent by ordinal: its code depends on the Android
            // version, with one value above Android 10 (Q) and another on Q and below.
            if (keyType == KeyType.DEK) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    keyTypeValue = 0X12;
                } else {
                    keyTypeValue = 0X10;
                }
            }
            // keyId & 0xFF keeps the same low 8 bits as a plain byte cast, so 257 goes out as 1.
            return mAidlPinPad.getCheckValue((byte) checkValueType.ordinal(), keyTypeValue, (byte) (keyId & 0xFF));
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @param isCbc true: CBC, false: ECB
     * @hide
     */
    public void setCbcMode(boolean isCbc) {
        try {
            mAidlPinPad.setSupportCbc(isCbc);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param cbcMode true for cbc, false for no cbc
     */
    public byte[] encryptDataByDek(int keyId, byte[] data, boolean cbcMode) {
        // No local argument checks are made here, unlike the TDK methods; the id is narrowed to a
        // byte and null comes back on a failed call.
        try {
            return mAidlPinPad.encryptByDEK(cbcMode, (byte) keyId, data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @param cbcMode true for cbc, false for no cbc
     */
    public byte[] decryptDataByDek(int keyId, byte[] data, boolean cbcMode) {
        try {
            return mAidlPinPad.decryptByDEK(cbcMode, (byte) keyId, data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }
}
