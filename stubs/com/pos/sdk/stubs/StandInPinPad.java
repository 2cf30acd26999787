// Stand-in for the terminal's PIN pad service: keeps the keys it is loaded with and computes check
// values, ciphers, MACs and PIN blocks from them with javax.crypto; the PIN is what the test sets.
package com.pos.sdk.stubs;

import android.os.RemoteException;

import com.pos.sdk.pinpad.IPinPad;
import com.pos.sdk.pinpad.IPinPadPinCallback;
import com.pos.sdk.pinpad.MacInfo;
import com.pos.sdk.pinpad.PinInfo;
import com.pos.sdk.pinpad.PinpadErrorCode;
import com.pos.util.HexUtils;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInPinPad extends IPinPad.Stub {
    /** Key slots, by the KeyType ordinal getCheckValue sends; the TMK answers for the three KEKs. */
    static final int TMK = 0, PIK = 3, MAK = 4, TDK = 5, TEK = 13, DEK = 0x12;

    private final Map<Integer, byte[]> keys = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** What the cardholder types at the next PIN entry, then Enter; null: the entry waits. */
    public String pin;
    public byte cancelMode;
    public boolean keyVoice;
    public boolean supportCbc;
    private PinInfo entry;
    private IPinPadPinCallback entryCallback;

    /**
     * DESede (a key of 8 or 16 bytes is repeated to 24), AES or SM4 (from the provider
     * StandInSecurity registers), ECB or CBC (a null iv is zeros), no padding. Null when the key, the iv or the data do not fit.
     */
    static byte[] crypt(String algorithm, int mode, boolean cbc, byte[] key, byte[] iv, byte[] data) {
        if (key == null || data == null) {
            return null;
        }
        if (algorithm.equals("DESede")) {
            if (key.length != 8 && key.length != 16 && key.length != 24) {
                return null;
            }
            byte[] full = new byte[24];
            for (int i = 0; i < full.length; i++) {
                full[i] = key[i % key.length];
            }
            key = full;
        }
        try {
            Cipher cipher = Cipher.getInstance(algorithm + (cbc ? "/CBC/NoPadding" : "/ECB/NoPadding"));
            SecretKeySpec spec = new SecretKeySpec(key, algorithm);
            if (cbc) {
                cipher.init(mode, spec, new IvParameterSpec(iv != null ? iv : new byte[cipher.getBlockSize()]));
            } else {
                cipher.init(mode, spec);
            }
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** The first length bytes of a zero block encrypted under the key; null for a key that does not fit. */
    static byte[] checkValue(byte[] key, int length) {
        byte[] zeros = crypt("DESede", Cipher.ENCRYPT_MODE, false, key, null, new byte[8]);
        return zeros == null ? null : Arrays.copyOf(zeros, length);
    }

    /**
     * Checks the PIN against the PinInfo's lengths and filter, then gives the callback the ISO 9564
     * format 0 block (PIN field xor the rightmost 16 digits of getCardno()) encrypted under key.
     */
    static void deliverPinBlock(PinInfo info, String pin, String algorithm, byte[] key,
                                IPinPadPinCallback callback) throws RemoteException {
        byte[] filter = info.getPinLengthFilter();
        boolean allowed = filter == null;
        for (int i = 0; filter != null && i < filter.length; i++) {
            allowed |= filter[i] == pin.length();
        }
        if (!allowed || pin.length() < info.getMinLenth() || pin.length() > info.getMaxLenth()) {
            callback.onError(PinpadErrorCode.DEVICE_INPUT_PARAM_ERROR, "PIN length " + pin.length());
            return;
        }
        String pan = "0000000000000000" + info.getCardno();
        byte[] block = format0(pin, pan.substring(pan.length() - 16));
        byte[] encrypted = crypt(algorithm, Cipher.ENCRYPT_MODE, false, key, null,
                Arrays.copyOf(block, algorithm.equals("AES") ? 16 : 8));
        if (encrypted == null) {
            callback.onError(PinpadErrorCode.GET_PIN_ENCRYPT_FAILED, "no PIN key");
        } else {
            callback.onFinish(encrypted);
        }
    }

    /** ISO 9564 format 0: 0, the PIN length, the PIN padded with F, xor panField (16 hex digits). */
    static byte[] format0(String pin, String panField) {
        byte[] block = HexUtils.hexStringToByte(("0" + Integer.toHexString(pin.length()) + pin + "FFFFFFFFFFFFFF").substring(0, 16));
        byte[] pan = HexUtils.hexStringToByte(panField);
        for (int i = 0; i < 8; i++) {
            block[i] ^= pan[i];
        }
        return block;
    }

    private byte[] key(int slot, byte id) {
        return keys.get(slot << 8 | (id & 0xFF));
    }

    /** Keeps the key unless it is missing, does not fit, or differs from a given check value. */
    private boolean store(int slot, byte id, byte[] key, byte[] checkValue) {
        byte[] own = key == null ? null : checkValue(key, 4);
        if (own == null || (checkValue != null && !Arrays.equals(own, checkValue))) {
            return false;
        }
        keys.put(slot << 8 | (id & 0xFF), key);
        return true;
    }

    /** The encrypted key decrypted under its parent; null without the parent. */
    private byte[] unwrap(int parentSlot, byte parentId, byte[] encrypted) {
        return crypt("DESede", Cipher.DECRYPT_MODE, false, key(parentSlot, parentId), null, encrypted);
    }

    @Override
    public boolean downTek(byte tekId, byte[] key, byte[] checkValue) {
        return store(TEK, tekId, key, checkValue);
    }

    @Override
    public boolean loadTekEncryptedMainkey(byte mode, byte tekId, byte tmkId, byte[] encTmk, byte[] checkValue) {
        return store(TMK, tmkId, unwrap(TEK, tekId, encTmk), checkValue);
    }

    /** Key codes on this path: 0 PIK, 1 TDK, 2 MAK, 6 DEK. A key of 8n+4 bytes ends with its check value. */
    @Override
    public boolean disperseWkey(byte keyType, byte[] encKey, byte tmkId, byte wkId) {
        byte[] checkValue = null;
        if (encKey.length % 8 == 4) {
            checkValue = Arrays.copyOfRange(encKey, encKey.length - 4, encKey.length);
            encKey = Arrays.copyOf(encKey, encKey.length - 4);
        }
        int slot = keyType == 0 ? PIK : keyType == 1 ? TDK : keyType == 2 ? MAK : keyType == 6 ? DEK : -1;
        return slot >= 0 && store(slot, wkId, unwrap(TMK, tmkId, encKey), checkValue);
    }

    /** Key codes on this path: 1 PIK, 2 MAK, 3 TDK. */
    @Override
    public boolean loadTekEncryptedWorkKey(byte keyType, byte tekId, byte wkId, byte[] encKey, byte[] checkValue) {
        int slot = keyType == 1 ? PIK : keyType == 2 ? MAK : keyType == 3 ? TDK : -1;
        return slot >= 0 && store(slot, wkId, unwrap(TEK, tekId, encKey), checkValue);
    }

    @Override
    public boolean disperseMkey(byte[] tmk, byte tmkId) {
        return store(TMK, tmkId, tmk, null);
    }

    /**
     * The entry ends at once when the test has set a PIN, else it waits for confirm or stop; the
     * time of getPinWithTime never runs out.
     */
    @Override
    public void getPin(PinInfo info, IPinPadPinCallback callback) throws RemoteException {
        entry = info;
        entryCallback = callback;
        if (pin != null) {
            confirmGetPin();
        }
    }

    @Override
    public void getPinWithTime(PinInfo info, IPinPadPinCallback callback, int timeout) throws RemoteException {
        getPin(info, callback);
    }

    /** Enter: the waiting entry ends with the PIN typed so far, as a block under the PIK. */
    @Override
    public void confirmGetPin() throws RemoteException {
        IPinPadPinCallback callback = entryCallback;
        if (callback != null) {
            entryCallback = null;
            String typed = pin == null ? "" : pin;
            pin = null;
            deliverPinBlock(entry, typed, "DESede", key(PIK, entry.getWkIndex()), callback);
        }
    }

    /** The waiting entry ends with GET_PIN_OTHER_ERROR. */
    @Override
    public void stopGetPin() throws RemoteException {
        IPinPadPinCallback callback = entryCallback;
        if (callback != null) {
            entryCallback = null;
            callback.onError(PinpadErrorCode.GET_PIN_OTHER_ERROR, "PIN entry stopped");
        }
    }

    /**
     * Method type 0 (X9.9: DES CBC-MAC under the MAK's first half) or 3 (X9.19: that MAC's last
     * block decrypted under the second half and encrypted under the first), over the data
     * zero-padded to 8 bytes; null for other types.
     */
    @Override
    public byte[] getMac(MacInfo info) {
        byte[] mak = key(MAK, info.getWkIndex());
        byte[] data = HexUtils.hexStringToByte(info.getData());
        byte type = info.getMethodType();
        if (mak == null || data == null || (type != 0 && type != 3)) {
            return null;
        }
        byte[] left = Arrays.copyOf(mak, 8);
        byte[] cbc = crypt("DESede", Cipher.ENCRYPT_MODE, true, left, null,
                Arrays.copyOf(data, Math.max(8, (data.length + 7) / 8 * 8)));
        byte[] mac = Arrays.copyOfRange(cbc, cbc.length - 8, cbc.length);
        if (type == 3) {
            byte[] right = Arrays.copyOfRange(mak, 8, 16);
            mac = crypt("DESede", Cipher.ENCRYPT_MODE, false, left, null,
                    crypt("DESede", Cipher.DECRYPT_MODE, false, right, null, mac));
        }
        return mac;
    }

    @Override
    public byte[] encryptByTDK(boolean cbc, byte tdkId, byte[] data, byte[] iv) {
        return crypt("DESede", Cipher.ENCRYPT_MODE, cbc, key(TDK, tdkId), iv, data);
    }

    @Override
    public byte[] decryptByTDK(boolean cbc, byte tdkId, byte[] data, byte[] iv) {
        return crypt("DESede", Cipher.DECRYPT_MODE, cbc, key(TDK, tdkId), iv, data);
    }

    @Override
    public boolean setPinpadCancelMode(byte mode) {
        cancelMode = mode;
        return true;
    }

    @Override
    public boolean setKeyVoice(boolean on) {
        keyVoice = on;
        return true;
    }

    @Override
    public byte[] getRandom() {
        byte[] bytes = new byte[8];
        random.nextBytes(bytes);
        return bytes;
    }

    /** checkValueType 0 gives 4 bytes, 1 gives 8; DEK comes as 0x12, or 0x10 before API level 30. */
    @Override
    public byte[] getCheckValue(byte checkValueType, byte keyType, byte keyId) {
        int slot = keyType <= 2 ? TMK : keyType == 0x10 ? DEK : keyType;
        byte[] key = key(slot, keyId);
        return key == null ? null : checkValue(key, checkValueType == 1 ? 8 : 4);
    }

    @Override
    public void setSupportCbc(boolean cbc) {
        supportCbc = cbc;
    }

    @Override
    public byte[] encryptByDEK(boolean cbc, byte dekId, byte[] data) {
        return crypt("DESede", Cipher.ENCRYPT_MODE, cbc, key(DEK, dekId), null, data);
    }

    @Override
    public byte[] decryptByDEK(boolean cbc, byte dekId, byte[] data) {
        return crypt("DESede", Cipher.DECRYPT_MODE, cbc, key(DEK, dekId), null, data);
    }
}
