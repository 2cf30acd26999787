// Stand-in for the terminal's DUKPT service: keeps an IPEK and a KSN per key id and derives the
// transaction key from them by a simple scheme of its own (not ANSI X9.24's).
package com.pos.sdk.stubs;

import android.os.Bundle;
import android.os.RemoteException;

import com.pos.sdk.dukpt.IDukpt;
import com.pos.sdk.pinpad.IPinPadPinCallback;
import com.pos.sdk.pinpad.PinInfo;
import com.pos.sdk.pinpad.PinpadErrorCode;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * The transaction key is the KSN, zero-padded on the left to a whole number of blocks, encrypted
 * (ECB) under the IPEK and cut to the IPEK's length. dukptDerivedKey adds one to the counter (the
 * KSN's low 21 bits) and derives the next key; data, MAC and PIN use the current key. Algo 1 is
 * DESede, 2 to 4 AES. Not modelled: validBits, the MAC mode and ALGO_REVERSE.
 */
public class StandInDukpt extends IDukpt.Stub {
    /** loadIPEK's answer for an IPEK or KSN that does not fit. */
    public static final int ERROR_BAD_KEY = -1;

    /** What the cardholder types at the next getDukptPin; null: the entry times out. */
    public String pin;
    /** By key id: {IPEK, KSN, current key}. */
    private final Map<Integer, byte[][]> slots = new HashMap<>();

    private static String algorithm(int algo) {
        return algo == 1 ? "DESede" : "AES";
    }

    private static byte[] derive(int algo, byte[] ipek, byte[] ksn) {
        byte[] block = new byte[Math.max((ipek.length + 15) / 16 * 16, (ksn.length + 15) / 16 * 16)];
        System.arraycopy(ksn, 0, block, block.length - ksn.length, ksn.length);
        byte[] key = StandInPinPad.crypt(algorithm(algo), Cipher.ENCRYPT_MODE, false, ipek, null, block);
        return key == null ? null : Arrays.copyOf(key, ipek.length);
    }

    /** The current key of the id, or null. */
    private byte[] key(int keyId) {
        byte[][] slot = slots.get(keyId);
        return slot == null ? null : slot[2];
    }

    @Override
    public int loadIPEK(int algo, int keyId, byte[] ipek, byte[] ksn) {
        byte[] key = ipek == null || ksn == null || ksn.length < 4 ? null : derive(algo, ipek, ksn);
        if (key == null) {
            return ERROR_BAD_KEY;
        }
        slots.put(keyId, new byte[][]{ipek.clone(), ksn.clone(), key});
        return 0;
    }

    /** Advances the counter and returns the new key; null past workKeyMaxCount or for an unknown id. */
    @Override
    public byte[] dukptDerivedKey(int algo, int keyId, int validBits, int workKeyMaxCount) {
        byte[][] slot = slots.get(keyId);
        if (slot == null) {
            return null;
        }
        ByteBuffer ksn = ByteBuffer.wrap(slot[1]);
        int counter = ksn.getInt(slot[1].length - 4) + 1;
        if ((counter & 0x1FFFFF) > workKeyMaxCount) {
            return null;
        }
        ksn.putInt(slot[1].length - 4, counter);
        slot[2] = derive(algo, slot[0], slot[1]);
        return slot[2].clone();
    }

    @Override
    public void getDukptPin(int algo, int cardNoDealType, PinInfo info, IPinPadPinCallback callback) throws RemoteException {
        String typed = pin;
        pin = null;
        if (typed == null) {
            callback.onError(PinpadErrorCode.DEVICE_INPUT_PIN_TIMEOUT_ERROR, "no PIN entered");
        } else {
            StandInPinPad.deliverPinBlock(info, typed, algorithm(algo), key(info.getWkIndex()), callback);
        }
    }

    /** A CBC-MAC: the last block of the data, zero-padded, encrypted in CBC mode. */
    @Override
    public byte[] getDukptMac(int algo, int keyId, byte mode, byte[] data) {
        int size = algo == 1 ? 8 : 16;
        byte[] cbc = StandInPinPad.crypt(algorithm(algo), Cipher.ENCRYPT_MODE, true, key(keyId), null,
                data == null ? null : Arrays.copyOf(data, Math.max(size, (data.length + size - 1) / size * size)));
        return cbc == null ? null : Arrays.copyOfRange(cbc, cbc.length - size, cbc.length);
    }

    @Override
    public byte[] getDecData(int algo, int keyId, byte[] data, boolean isEcb) {
        return StandInPinPad.crypt(algorithm(algo), Cipher.DECRYPT_MODE, !isEcb, key(keyId), null, data);
    }

    @Override
    public byte[] getDukptData(int algo, int keyId, byte[] data, boolean isEcb, byte[] iv, Bundle extra) {
        return StandInPinPad.crypt(algorithm(algo), Cipher.ENCRYPT_MODE, !isEcb, key(keyId), iv, data);
    }
}
