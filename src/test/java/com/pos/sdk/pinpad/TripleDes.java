package com.pos.sdk.pinpad;

import com.pos.util.HexUtils;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** What a test expects of a PIN pad, computed here with javax.crypto; and a PIN callback that keeps its answer. */
public final class TripleDes {
    private TripleDes() {
    }

    /** DESede ECB under a key of 8 or 16 bytes, repeated to 24. */
    public static byte[] des(int mode, byte[] key, byte[] data) {
        byte[] full = new byte[24];
        for (int i = 0; i < full.length; i++) {
            full[i] = key[i % key.length];
        }
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(full, "DESede"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new AssertionError(e);
        }
    }

    public static byte[] encrypt(byte[] key, byte[] data) {
        return des(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] kcv(byte[] key) {
        return Arrays.copyOf(encrypt(key, new byte[8]), 4);
    }

    /** The PIN field of an ISO 9564 format 0 block: the block decrypted under key, xor panField. */
    public static String pinField(byte[] block, byte[] key, String panField) {
        byte[] clear = des(Cipher.DECRYPT_MODE, key, block);
        byte[] pan = HexUtils.hexStringToByte(panField);
        for (int i = 0; i < 8; i++) {
            clear[i] ^= pan[i];
        }
        return HexUtils.bytesToHexString(clear);
    }

    public static class PinResult extends IPinPadPinCallback.Stub {
        public byte[] block;
        public int error;

        @Override
        public void onFinish(byte[] pinBlock) {
            block = pinBlock;
        }

        @Override
        public void onError(int code, String msg) {
            error = code;
        }
    }
}
