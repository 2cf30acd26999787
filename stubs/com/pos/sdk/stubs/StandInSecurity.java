// Stand-in for the terminal's security service ("com.pos.service.security", IPosSecurity): it keeps the keys written and computes with them (javax.crypto), takes the PIN a test queues and calls the registered listeners back.
package com.pos.sdk.stubs;

import static com.pos.sdk.security.POIHsmManage.*;

import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.security.IPosSecurity;
import com.pos.sdk.security.IPosSecurityListener;
import com.pos.sdk.security.PedKcvInfo;
import com.pos.sdk.security.PedKeyInfo;
import com.pos.sdk.security.PedRsaPinKey;
import com.pos.sdk.utils.PosByteArray;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import javax.crypto.Cipher;

/**
 * Arguments are read as POIHsmManage (004) passes them. Keys are DES or 3DES; a check value is the
 * key's encryption of eight zero bytes. Key data is plain when the source key type is 0, else it is
 * enciphered (ECB) under the source key. PedCalDes uses the TDK, PedGetMac the TAK (CBC-MAC of the
 * zero-padded data) and the PIN block the TPK at the index given; CBC runs from a zero vector, the
 * SDK applies its own. A DUKPT key is plain here, not ANSI X9.24's: the group's TIK enciphers the
 * KSN's right eight bytes followed by their complement.
 */
public class StandInSecurity extends IPosSecurity.Default {
    public static final int ERR = -1, ERR_KCV = -2, ERR_CANCELLED = -3;

    /** Plain keys by (type << 8 | index). */
    public final Map<Integer, byte[]> keys = new HashMap<>();
    /** What the cardholder will type, one entry a PIN (or password) entry. */
    public final Deque<String> pins = new ArrayDeque<>();
    /** The PIN the card in the slot holds, and its tries left. */
    public String cardPin;
    public int cardTries = 3;
    /** Self-check modules that fail. */
    public int faultyModules;
    public final List<IPosSecurityListener> listeners = new ArrayList<>();
    private final Map<Integer, byte[]> ksns = new HashMap<>();
    private final Map<Integer, byte[][]> rsaKeys = new HashMap<>();
    private final Map<Integer, String> passwords = new HashMap<>();
    private final Map<Integer, Integer> writeKeyResults = new HashMap<>();
    private final byte[] keyLayout = "1234567890".getBytes();
    private int pendingType;
    private IBinder pendingToken;
    private boolean appServiceState;
    private int writeKeyResult;

    private interface Call {
        void to(IPosSecurityListener listener) throws RemoteException;
    }

    private void tell(Call call) throws RemoteException {
        for (IPosSecurityListener l : listeners) {
            call.to(l);
        }
    }

    private static int slot(int type, int index) {
        return type << 8 | index;
    }

    private static int fill(PosByteArray out, byte[] data) {
        if (data == null) {
            return ERR;
        }
        out.buffer = data;
        out.len = data.length;
        return 0;
    }

    /**
     * DES (8-byte key, the same as 3DES under K K K) or 3DES (16 or 24); mode bit 0 encrypts, bit
     * 1 chains (CBC from iv).
     */
    private static byte[] des(byte[] key, int mode, byte[] iv, byte[] data) {
        if (mode > 3) {
            return null;
        }
        return StandInPinPad.crypt("DESede", (mode & 1) != 0 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                (mode & 2) != 0, key, iv, data);
    }

    private static byte[] kcv(byte[] key) {
        return des(key, PED_CALC_DES_MODE_ECB_ENC, null, new byte[8]);
    }

    private static byte[] cbcMac(byte[] key, byte[] data) {
        byte[] c = des(key, PED_CALC_DES_MODE_CBC_ENC, null, Arrays.copyOf(data, Math.max(8, (data.length + 7) / 8 * 8)));
        return c == null ? null : Arrays.copyOfRange(c, c.length - 8, c.length);
    }

    private byte[] unwrap(int srcType, int srcIndex, byte[] data) {
        return srcType == 0 ? data : des(keys.get(slot(srcType, srcIndex)), PED_CALC_DES_MODE_ECB_DEC, null, data);
    }

    private int store(int type, int index, byte[] key, PedKcvInfo check) {
        if (key == null) {
            return ERR;
        }
        if (check != null && check.checkBuf != null
                && !Arrays.equals(check.checkBuf, Arrays.copyOf(kcv(key), check.checkBuf.length))) {
            return ERR_KCV;
        }
        keys.put(slot(type, index), key);
        return 0;
    }

    private byte[] dukptKey(int group) {
        byte[] ksn = ksns.get(group);
        if (ksn == null) {
            return null;
        }
        byte[] data = new byte[16];
        for (int i = 0; i < 8; i++) {
            data[i] = ksn[i + 2];
            data[i + 8] = (byte) ~ksn[i + 2];
        }
        return des(keys.get(slot(PED_TIK, group)), PED_CALC_DES_MODE_ECB_ENC, null, data);
    }

    /** Shows the keypad, then takes the next queued PIN, or waits for it (until cancelled). */
    private void takePin(int type, IBinder token, Function<String, byte[]> answer) throws RemoteException {
        tell(l -> l.onKeyboardShow(keyLayout, keyLayout.length));
        String pin = pins.poll();
        if (pin == null) {
            pendingType = type;
            pendingToken = token;
            return;
        }
        for (int i = 1; i <= pin.length(); i++) {
            int typed = i;
            tell(l -> l.onKeyboardInput(typed));
        }
        byte[] result = answer.apply(pin);
        tell(l -> {
            if (type == PED_PINBLOCK_RET_TYPE_DEFAULT) {
                l.onPedPinBlockRet(type, result);
            } else {
                l.onPedVerifyPin(type, result);
            }
        });
    }

    /** ISO 9564 format 0 with the PAN's 12 digits before the check digit. */
    private static byte[] format0(String pin, String pan) {
        String digits = pan.substring(0, pan.length() - 1);
        return StandInPinPad.format0(pin, "0000" + digits.substring(digits.length() - 12));
    }

    /** The card's answer to VERIFY: 90 00, or 63 Cx with x tries left. */
    private byte[] cardAnswer(String pin) {
        if (pin.equals(cardPin)) {
            return new byte[]{(byte) 0x90, 0};
        }
        cardTries = Math.max(0, cardTries - 1);
        return new byte[]{0x63, (byte) (0xC0 | cardTries)};
    }

    @Override
    public void registerListener(IPosSecurityListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(IPosSecurityListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int PedWriteKey(PedKeyInfo info, PedKcvInfo check) {
        return store(info.dstKeyType, info.dstKeyIdx, unwrap(info.srcKeyType, info.srcKeyIdx, info.dstKeyData), check);
    }

    /** (group, TLK index or 0 for a plain TIK, key length, TIK, initial KSN, check). */
    @Override
    public int PedWriteTIK(int group, int tlkIndex, int keyLen, byte[] tik, byte[] ksn, PedKcvInfo check) {
        int ret = store(PED_TIK, group, unwrap(tlkIndex == 0 ? 0 : PED_TLK, tlkIndex, tik), check);
        if (ret == 0) {
            ksns.put(group, Arrays.copyOf(ksn, 10));
        }
        return ret;
    }

    /** The key comes enciphered under the TMK of the same index. */
    @Override
    public int PedWriteKeyVar(int type, int index, byte[] data) {
        return store(type, index, unwrap(PED_TMK, index, data), null);
    }

    @Override
    public int PedGetKcv(int type, int index, PedKcvInfo info, PosByteArray out) {
        return fill(out, kcv(keys.get(slot(type, index))));
    }

    @Override
    public int PedCalDes(int index, int mode, byte[] data, PosByteArray out) {
        return fill(out, des(keys.get(slot(PED_TDK, index)), mode, null, data));
    }

    @Override
    public int PedGetMac(int index, int mode, byte[] data, PosByteArray out) {
        byte[] key = keys.get(slot(PED_TAK, index));
        return key == null ? ERR : fill(out, cbcMac(key, data));
    }

    @Override
    public int PedGetRandom(int len, PosByteArray out) {
        byte[] random = new byte[len];
        new SecureRandom().nextBytes(random);
        return fill(out, random);
    }

    @Override
    public int PedWriteRsaKey(int index, byte[] n, byte[] e) {
        rsaKeys.put(index, new byte[][]{n, e});
        return 0;
    }

    /** Selector 0: the type byte (01 RSA); 1: e in 3 bytes, then n and an empty id, each after a 2-byte length. */
    @Override
    public int PedReadRsaKey(int selector, int index, PosByteArray out) {
        byte[][] key = rsaKeys.get(index);
        if (key == null) {
            return ERR;
        }
        if (selector == 0) {
            return fill(out, new byte[]{1});
        }
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[3 - key[1].length], 0, 3 - key[1].length);
        record.write(key[1], 0, key[1].length);
        record.write(key[0].length >> 8);
        record.write(key[0].length);
        record.write(key[0], 0, key[0].length);
        record.write(0);
        record.write(0);
        return fill(out, record.toByteArray());
    }

    @Override
    public int PedRsaRecover(int index, byte[] in, PosByteArray out) {
        byte[][] key = rsaKeys.get(index);
        if (key == null) {
            return ERR;
        }
        byte[] r = new BigInteger(1, in).modPow(new BigInteger(1, key[1]), new BigInteger(1, key[0])).toByteArray();
        byte[] result = new byte[key[0].length];
        int len = Math.min(r.length, result.length);
        System.arraycopy(r, r.length - len, result, result.length - len, len);
        return fill(out, result);
    }

    @Override
    public int PedGetDukptKsn(int group, PosByteArray out) {
        byte[] ksn = ksns.get(group);
        return fill(out, ksn == null ? null : ksn.clone());
    }

    @Override
    public int PedDukptIncreaseKsn(int group) {
        byte[] ksn = ksns.get(group);
        if (ksn == null) {
            return ERR;
        }
        for (int i = ksn.length - 1; i >= 0 && ++ksn[i] == 0; i--) {
        }
        return 0;
    }

    /** (group, mode as PedCalDes, data, data length, CBC vector, out, KSN out). */
    @Override
    public int PedDukptDes(int group, int mode, byte[] data, int len, byte[] iv, PosByteArray out, PosByteArray ksnOut) {
        int ret = fill(out, des(dukptKey(group), mode, iv, Arrays.copyOf(data, len)));
        return ret == 0 ? PedGetDukptKsn(group, ksnOut) : ret;
    }

    @Override
    public int PedGetMacDukpt(int group, int mode, byte[] data, PosByteArray mac, PosByteArray ksnOut) {
        byte[] key = dukptKey(group);
        int ret = key == null ? ERR : fill(mac, cbcMac(key, data));
        return ret == 0 ? PedGetDukptKsn(group, ksnOut) : ret;
    }

    /** (ISO 9564 format, fetch mode, TPK index, PIN length, TPK check value, PAN): format 0 under a TPK. */
    @Override
    public int PedGetPinBlock(int format, int fetchMode, int index, int pinLen, byte[] tpkKcv, String pan, IBinder token)
            throws RemoteException {
        byte[] tpk = keys.get(slot(PED_TPK, index));
        if (tpk == null || format != PED_PINBLOCK_TPK_FMT_ISO9564_0 || fetchMode != PED_PINBLOCK_FETCH_MODE_TPK) {
            return ERR;
        }
        takePin(PED_PINBLOCK_RET_TYPE_DEFAULT, token, pin -> des(tpk, PED_CALC_DES_MODE_ECB_ENC, null, format0(pin, pan)));
        return 0;
    }

    @Override
    public int PedVerifyPlainPin(int index, int mode, int retries, String pan, IBinder token) throws RemoteException {
        takePin(PED_VERIFY_PIN_TYPE_PLAIN, token, this::cardAnswer);
        return 0;
    }

    /** Needs the card's RSA PIN key; the card's check of the deciphered PIN is folded into cardAnswer. */
    @Override
    public int PedVerifyCipherPin(int model, int pinLimit, int mode, String pan, PedRsaPinKey key, IBinder token)
            throws RemoteException {
        if (key == null || key.modData == null || key.expData == null) {
            return ERR;
        }
        takePin(PED_VERIFY_PIN_TYPE_CIPHER, token, this::cardAnswer);
        return 0;
    }

    @Override
    public int PedCancelPinBlock(IBinder token) throws RemoteException {
        if (pendingType == 0 || token != pendingToken) {
            return ERR;
        }
        int type = pendingType;
        pendingType = 0;
        tell(l -> l.onError(ERR_CANCELLED, type));
        return 0;
    }

    /** Answers (the modules of mask that fail, mask). */
    @Override
    public int SysHwSelfCheck(int mask, IBinder token) throws RemoteException {
        tell(l -> l.onHwSelfCheckRet(mask & faultyModules, mask));
        return 0;
    }

    /** The password comes from the keypad: 0x84-0x86 set the one 0x80-0x82 check; 0x83 keeps the state. */
    @Override
    public int PedKeyManage(int cmd) throws RemoteException {
        int ret = 0;
        if (cmd >= PED_KEY_MANAGE_CMD_UNLOCK_TERMINAL_KEY_NEW) {
            passwords.put(cmd - 4, pins.poll());
        } else if (cmd != PED_KEY_MANAGE_CMD_KEEP_STATE && !Objects.equals(passwords.get(cmd), pins.poll())) {
            ret = PED_KEY_MANAGE_ERROR_PASSWD;
        }
        int answer = ret;
        tell(l -> l.onPedKeyManageRet(answer));
        return 0;
    }

    @Override
    public void SysSetAppServiceState(boolean state, IBinder token) {
        appServiceState = state;
    }

    @Override
    public boolean SysGetAppServiceState() {
        return appServiceState;
    }

    @Override
    public void SysSetWriteKeyResult(int result) {
        writeKeyResult = result;
    }

    @Override
    public int SysGetWriteKeyResult() {
        return writeKeyResult;
    }

    /** (key type, result), as both POIHsmManage copies pass them. */
    @Override
    public void PedSetWriteKeyResult(int keyType, int result) {
        writeKeyResults.put(keyType, result);
    }

    @Override
    public int PedGetWriteKeyResult(int keyType) {
        return writeKeyResults.getOrDefault(keyType, ERR);
    }
}
