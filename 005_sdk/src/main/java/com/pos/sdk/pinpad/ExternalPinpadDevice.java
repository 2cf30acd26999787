/*
 * Implements PinpadCommonDevice on top of an IExternalPinPad Binder interface: key loading (TMK,
 * TEK and work keys), PIN entry, MAC, TDK encryption and decryption, random bytes and key check
 * values. Most methods check their arguments, narrow integer ids to a single byte and forward to
 * one remote call. A RemoteException is printed and turned into false or null, or, for PIN entry,
 * into an error callback. Work-key loaders that take a check value either hand it to the service
 * (TEK path) or load first and then read the check value back through getCheckValue and compare
 * (TMK path).
 */
package com.pos.sdk.pinpad;

import android.os.RemoteException;

import java.util.Arrays;
import java.util.Objects;

public class ExternalPinpadDevice implements PinpadCommonDevice {
    private final IExternalPinPad mAidlPinPad;

    public ExternalPinpadDevice(IExternalPinPad mAidlPinPad) {
        this.mAidlPinPad = Objects.requireNonNull(mAidlPinPad);
    }

    @Override
    public boolean loadTek(int tekId, byte[] tek) {
        return loadTek(tekId, tek, null);
    }

    @Override
    public boolean loadTek(int tekId, byte[] tek, byte[] checkValue) {
        Objects.requireNonNull(tek);
        if (checkValue != null && checkValue.length != 4)
            throw new RuntimeException("Checkvalue should be null or has 4 bytes");
        if (tekId < 0) {
            throw new RuntimeException("tekId should be > 0");
        }
        try {
            return mAidlPinPad.downTek((byte) tekId, tek, checkValue);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reached only after a RemoteException, so a false result can mean either a rejected load
        // or a lost connection.
        return false;
    }

    @Override
    public boolean loadTekEncryptedTmk(int tekId, int tmkId, byte[] tmk) {
        return loadTekEncryptedTmk(tekId, tmkId, tmk, null);
    }

    @Override
    public boolean loadTekEncryptedTmk(int tekId, int tmkId, byte[] tmk, byte[] checkValue) {
        Objects.requireNonNull(tmk);
        if (checkValue != null && checkValue.length != 4)
            throw new RuntimeException("Checkvalue should be null or has 4 bytes");
        if (tekId < 0 || tmkId < 0)
            throw new RuntimeException("tekId and tmkId should be > 0");
        try {
            // The leading argument is always 0 on this path. The check value, if any, is passed to
            // the service rather than compared here.
            return mAidlPinPad.loadTekEncryptedMainkey((byte) 0, (byte) tekId, (byte) tmkId, tmk, checkValue);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean loadTmkEncryptedPik(int tmkId, int pikId, byte[] pik) {
        // Numeric codes on the TMK work-key path are 0 for PIK, 1 for TDK and 2 for MAK, the same
        // mapping the switch in the five-argument overload uses.
        return loadTmkEncryptedWorkKey(0 ,tmkId,pikId,pik);
    }

    @Override
    public boolean loadTmkEncryptedTdk(int tmkId, int tdkId, byte[] tdk) {
        return loadTmkEncryptedWorkKey(1 ,tmkId,tdkId,tdk);
    }

    @Override
    public boolean loadTmkEncryptedMak(int tmkId, int makId, byte[] mak) {
        return loadTmkEncryptedWorkKey(2 ,tmkId, makId, mak);
    }

    @Override
    public boolean loadTmkEncryptedPik(int tmkId, int pikId, byte[] pik, byte[] checkValue) {
        // Passes both the KeyType and its numeric code, so the six-argument overload can read back
        // the right check value without mapping the code itself.
        return loadTmkEncryptedWorkKey(KeyType.PIK,0 , tmkId, pikId, pik,checkValue);
    }

    @Override
    public boolean loadTmkEncryptedTdk(int tmkId, int tdkId, byte[] tdk, byte[] checkValue) {
        return loadTmkEncryptedWorkKey(KeyType.TDK,1 , tmkId, tdkId, tdk,checkValue);
    }

    @Override
    public boolean loadTmkEncryptedMak(int tmkId, int makId, byte[] mak, byte[] checkValue) {
        return loadTmkEncryptedWorkKey(KeyType.MAK,2 , tmkId, makId, mak,checkValue);
    }

    /**
     * After a successful load it reads the check value back. A 4-byte checkValue asks for BYTE4
     * and any other length asks for BYTE8, so 8 bytes gives BYTE8. A mismatch returns false, but
     * nothing here removes the key that was just written.
     */
    public boolean loadTmkEncryptedWorkKey(KeyType type,int workKeyType, int tmkId, int workKeyId, byte[] workKey, byte[] checkValue) {
        Objects.requireNonNull(workKey);
        try {
            boolean loaded = mAidlPinPad.disperseWkey((byte) workKeyType, workKey, (byte) tmkId, (byte) workKeyId);
            if (loaded) {
                if (checkValue != null) {
                    byte[] chk = getCheckValue(checkValue.length == 4 ? CheckValueType.BYTE4 : CheckValueType.BYTE8, type, workKeyId);
                    return Arrays.equals(chk, checkValue);
                }
            }
            // Without a check value, the result is just the outcome of the load.
            return loaded;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
    @Override
    public boolean loadTmkEncryptedWorkKey(int workKeyType, int tmkId, int workKeyId, byte[] workKey) {
        Objects.requireNonNull(workKey);
        if (workKeyId < 0 || tmkId < 0)
            throw new RuntimeException("workKeyId and tmkId should be > 0");
        try {
            return mAidlPinPad.disperseWkey((byte) workKeyType, workKey, (byte) tmkId, (byte) workKeyId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
    @Override
    public boolean loadTmkEncryptedWorkKey(int workKeyType, int tmkId, int workKeyId, byte[] workKey, byte[] checkValue) {
        Objects.requireNonNull(workKey);
        if (workKeyId < 0 || tmkId < 0)
            throw new RuntimeException("workKeyId and tmkId should be > 0");

        try {
            boolean loaded = mAidlPinPad.disperseWkey((byte) workKeyType, workKey, (byte) tmkId, (byte) workKeyId);
            if (loaded) {
                if (checkValue != null) {
                    KeyType type;
                    // Maps the numeric code to the KeyType whose check value is read back. 0 and
                    // any unknown code, for example 5, are treated as PIK.
                    switch (workKeyType) {
                        case 1:
                            type = KeyType.TDK;
                            break;
                        case 2:
                            type = KeyType.MAK;
                            break;
                        case 0:
                        default:
                            type = KeyType.PIK;
                    }
                    byte[] chk = getCheckValue(checkValue.length == 4 ? CheckValueType.BYTE4 : CheckValueType.BYTE8, type,  workKeyId);
                    return Arrays.equals(chk, checkValue);
                }
            }
            return loaded;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean loadTekEncryptedPik(int tekId, int pikId, byte[] pik) {
        // The TEK path uses different codes from the TMK path: 1 for PIK, 3 for TDK and 2 for MAK.
        // These three overloads send a null check value.
        return loadTekEncryptedWorkKey(1, tekId, pikId, pik, null);
    }

    @Override
    public boolean loadTekEncryptedTdk(int tekId, int tdkId, byte[] tdk) {
        return loadTekEncryptedWorkKey(3, tekId, tdkId, tdk, null);
    }

    @Override
    public boolean loadTekEncryptedMak(int tekId, int makId, byte[] mak) {
        return loadTekEncryptedWorkKey(2, tekId, makId, mak, null);
    }

    @Override
    public boolean loadTekEncryptedPik(int tekId, int pikId, byte[] pik, byte[] checkValue) {
        return loadTekEncryptedWorkKey(1, tekId, pikId, pik, checkValue);
    }

    @Override
    public boolean loadTekEncryptedTdk(int tekId, int tdkId, byte[] tdk, byte[] checkValue) {
        return loadTekEncryptedWorkKey(3, tekId, tdkId, tdk, checkValue);
    }

    @Override
    public boolean loadTekEncryptedMak(int tekId, int makId, byte[] mak, byte[] checkValue) {
        return loadTekEncryptedWorkKey(2, tekId, makId, mak, checkValue);
    }

    @Override
    public boolean loadTekEncryptedWorkKey(int keyType, int tekId, int workKeyId, byte[] workKey, byte[] checkValue) {
        Objects.requireNonNull(workKey);
        if (checkValue != null && checkValue.length != 4)
            throw new RuntimeException("Checkvalue should be null or has 4 bytes");
        if (workKeyId < 0 || tekId < 0)
            throw new RuntimeException("workKeyId and tekId should be > 0");
        try {
            return mAidlPinPad.loadTekEncryptedWorkKey((byte) keyType, (byte) tekId, (byte) workKeyId, workKey, checkValue);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean loadTmk(int tmkId, byte[] tmk) {
        Objects.requireNonNull(tmk);
        if (tmkId < 0) {
            throw new RuntimeException("tmkId should be > 0");
        }
        try {
            // Returns the service result directly. There is no check-value option for the master
            // key.
            return mAidlPinPad.disperseMkey(tmk, (byte) tmkId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void getPin(PinPadInfo pinInfo, IPinPadPinCallback listener) {
        try {
            mAidlPinPad.getPin(pinInfo.getPinInfo(), listener);
        } catch (RemoteException e) {
            e.printStackTrace();
            if (listener != null) {
                try {
                    listener.onError(-9999, e.getMessage());
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public byte[] getMac(PinPadMacInfo macInfo) {
        try {
            return mAidlPinPad.getMac(macInfo.getMacInfo());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * As in getPin, a Binder failure here is also reported to a non-null listener as
     * onError(-9999, message).
     */
    @Override
    public void getPinWithTime(PinPadInfo pinInfo, IPinPadPinCallback listener, int time) {
        try {
            mAidlPinPad.getPinWithTime(pinInfo.getPinInfo(), listener, time);
        } catch (RemoteException e) {
            e.printStackTrace();
            if (listener != null) {
                try {
                    listener.onError(-9999, e.getMessage());
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public byte[] encryptDataByTdk(int tdkId, byte[] data, boolean encryptionMode) {
        return encryptDataByTdk(tdkId, data, encryptionMode, null);
    }

    /**
     * iv is passed through as given; the overload without it sends null.
     */
    @Override
    public byte[] encryptDataByTdk(int tdkId, byte[] data, boolean encryptionMode, byte[] iv) {
        // tdkId is checked before data, so a negative id with null data reports the id error. null
        // is returned on Binder failure.
        if (tdkId < 0) throw new RuntimeException("tdkId should be > 0");
        Objects.requireNonNull(data);
        try {
            return mAidlPinPad.encryptByTDK(encryptionMode, (byte) tdkId, data, iv);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] decryptDataByTdk(int tdkId, byte[] data, boolean decryptionMode) {
        return decryptDataByTdk(tdkId, data, decryptionMode, null);
    }

    @Override
    public byte[] decryptDataByTdk(int tdkId, byte[] data, boolean decryptionMode, byte[] iv) {
        if (tdkId < 0) throw new RuntimeException("tdkId should be > 0");
        Objects.requireNonNull(data);
        try {
            return mAidlPinPad.decryptByTDK(decryptionMode, (byte) tdkId, data, iv);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deprecated and inert: this setter and setKeyVoice always return false, and confirmGetPin
     * does nothing.
     */
    @Deprecated
    public boolean setPinpadCancelMode(boolean sleepWhenCancel) {
        return false;
    }

    @Deprecated
    public boolean setKeyVoice(boolean enableVoice) {
        return false;
    }

    @Deprecated
    public void confirmGetPin() {

    }

    @Override
    public byte[] getRandom() {
        try {
            return mAidlPinPad.getRandom();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public byte[] getCheckValue(KeyType keyType, int id) {
        return getCheckValue(CheckValueType.BYTE4, keyType, id);
    }

    @Override
    public byte[] getCheckValue(CheckValueType optionParam, KeyType keyType, int id) {
        if (id < 0)
            throw new RuntimeException("keyId should be > 0");
        try {
            return mAidlPinPad.getCheckValue((byte) optionParam.ordinal(), (byte) keyType.ordinal(), (byte) id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * false covers both an absent device and a failed Binder call.
     */
    public boolean isExist() {
        try {
            return mAidlPinPad.isExist();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * stopGetPin, startSign and reset only print a RemoteException, so the caller gets no result
     * or exception from them.
     */
    public void stopGetPin() {
        try {
            mAidlPinPad.stopGetPin();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void startSign(String params, IOnSignListener callBack) {
        try {
            mAidlPinPad.startSign(params,callBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void reset() {
        try {
            mAidlPinPad.reset();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
