// Stand-in for the terminal's security service ("com.pos.service.security", IPosSecurity): it keeps the keys written and computes with them (javax.crypto; SM2, SM3 and SM4 through BouncyCastle), takes the PIN a test queues and calls the registered listeners back.
package com.pos.sdk.stubs;

import static com.pos.sdk.security.POIHsmManage.*;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.pos.sdk.security.IPosSecurity;
import com.pos.sdk.security.IPosSecurityListener;
import com.pos.sdk.security.PedKcvInfo;
import com.pos.sdk.security.PedKeyInfo;
import com.pos.sdk.security.PedRsaPinKey;
import com.pos.sdk.utils.PosByteArray;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.Security;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Function;

import javax.crypto.Cipher;

/**
 * Arguments are read as POIHsmManage (004) passes them. Keys are written as DES or 3DES (a check
 * value is the key's encryption of eight zero bytes); PedCalDes also takes AES and SM4 keys. Key
 * data is plain when the source key type is 0, else it is enciphered (ECB) under the source key.
 * PedCalDes uses the TDK, PedGetMac the TAK (CBC-MAC of the zero-padded data) and the PIN block the
 * TPK at the index given; CBC runs from a zero vector, the SDK applies its own. A DUKPT key is plain
 * here, not ANSI X9.24's: the group's TIK enciphers the KSN's right eight bytes followed by their
 * complement. SM2 keys are a 32-byte d and a 64-byte x || y (a leading 04 may come with it),
 * signatures r || s, ciphertexts C1 || C3 || C2.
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
    /** What the SM2/SM3 chip answers GmGetVersion, and GmGetInfo by the request (lower-case hex). */
    public String gmVersion;
    public final Map<String, byte[]> gmInfo = new HashMap<>();
    private final Map<Integer, byte[]> ksns = new HashMap<>();
    private final Map<Integer, byte[][]> rsaKeys = new HashMap<>();
    private final Map<Integer, PedKeyInfo> written = new TreeMap<>();
    private final Map<String, byte[]> entries = new HashMap<>();
    private final Map<Integer, String> passwords = new HashMap<>();
    private final Map<Integer, Integer> writeKeyResults = new HashMap<>();
    /** Tamper sensors: SP_STATUS_OK, or SP_STATUS_TRIGGERED from tamper() until re-armed. */
    private final byte[] sensors = new byte[8];
    private byte[] keyLayout = "1234567890".getBytes();
    private byte[] keyTag;
    private int maxEntries, entryGapMs, entriesInRow;
    private long lastEntry;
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

    private interface Work {
        byte[] run() throws Exception;
    }

    /** The work's answer, or ERR where a key or the data does not fit. */
    private static int fill(PosByteArray out, Work work) {
        try {
            return fill(out, work.run());
        } catch (Exception e) {
            return ERR;
        }
    }

    /**
     * Mode as PED_CALC_DES_MODE_*: bit 0 encrypts, bit 1 chains (CBC from iv, zeros when null); the
     * high nibble picks DES or 3DES (an 8-byte key is 3DES under K K K), AES or SM4.
     */
    private static byte[] cipher(byte[] key, int mode, byte[] iv, byte[] data) {
        int op = (mode & 1) != 0 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
        switch (mode & ~3) {
            case PED_CALC_DES_MODE_ECB_DEC:
                return StandInPinPad.crypt("DESede", op, (mode & 2) != 0, key, iv, data);
            case PED_CALC_DES_MODE_AES_ECB_DEC:
                return StandInPinPad.crypt("AES", op, (mode & 2) != 0, key, iv, data);
            case PED_CALC_DES_MODE_SM4_ECB_DEC:
                return StandInPinPad.crypt("SM4", op, (mode & 2) != 0, key, iv, data);
            default:
                return null;
        }
    }

    static {
        // SM4 comes to javax.crypto from BouncyCastle's provider.
        Security.addProvider(new BouncyCastleProvider());
    }

    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");

    private static ECPrivateKeyParameters sm2Private(byte[] d) {
        return new ECPrivateKeyParameters(new BigInteger(1, d), new ECDomainParameters(SM2));
    }

    private static ECPublicKeyParameters sm2Public(byte[] xy) {
        byte[] point = xy;
        if (xy.length == 64) {
            point = new byte[65];
            point[0] = 4;
            System.arraycopy(xy, 0, point, 1, 64);
        }
        return new ECPublicKeyParameters(SM2.getCurve().decodePoint(point), new ECDomainParameters(SM2));
    }

    private static byte[] sm2(boolean encrypt, CipherParameters key, byte[] data) throws InvalidCipherTextException {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(encrypt, key);
        return engine.processBlock(data, 0, data.length);
    }

    private static byte[] digest(SM3Digest digest) {
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }

    private static byte[] kcv(byte[] key) {
        return cipher(key, PED_CALC_DES_MODE_ECB_ENC, null, new byte[8]);
    }

    private static byte[] cbcMac(byte[] key, byte[] data) {
        byte[] c = cipher(key, PED_CALC_DES_MODE_CBC_ENC, null, Arrays.copyOf(data, Math.max(8, (data.length + 7) / 8 * 8)));
        return c == null ? null : Arrays.copyOfRange(c, c.length - 8, c.length);
    }

    private byte[] unwrap(int srcType, int srcIndex, byte[] data) {
        return srcType == 0 ? data : cipher(keys.get(slot(srcType, srcIndex)), PED_CALC_DES_MODE_ECB_DEC, null, data);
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
        written.put(slot(type, index), new PedKeyInfo(0, 0, type, index, 0, key.length, null,
                System.currentTimeMillis(), null, keyTag));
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
        return cipher(keys.get(slot(PED_TIK, group)), PED_CALC_DES_MODE_ECB_ENC, null, data);
    }

    /**
     * Refuses an entry past the most in a row that PedSetIntervalTime allows, shows the keypad
     * (its layout as PedSetKeyLayout gave it), then takes the next queued PIN, or waits for it
     * (until cancelled).
     */
    private int takePin(int type, IBinder token, Function<String, byte[]> answer) throws RemoteException {
        long now = SystemClock.uptimeMillis();
        if (now - lastEntry >= entryGapMs) {
            entriesInRow = 0;
        }
        if (maxEntries > 0 && entriesInRow >= maxEntries) {
            return ERR;
        }
        entriesInRow++;
        lastEntry = now;
        tell(l -> l.onKeyboardShow(keyLayout, keyLayout.length));
        String pin = pins.poll();
        if (pin == null) {
            pendingType = type;
            pendingToken = token;
            return 0;
        }
        for (int i = 1; i <= pin.length(); i++) {
            int typed = i;
            tell(l -> l.onKeyboardInput(typed));
        }
        byte[] result = answer.apply(pin);
        tell(l -> {
            if (type == PED_PINBLOCK_RET_TYPE_DEFAULT || type == PED_PINBLOCK_RET_TYPE_PSAM) {
                l.onPedPinBlockRet(type, result);
            } else {
                l.onPedVerifyPin(type, result);
            }
        });
        return 0;
    }

    private static void lengthFirst(ByteArrayOutputStream record, byte[] field) {
        record.write(field.length >> 8);
        record.write(field.length);
        record.write(field, 0, field.length);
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
        return fill(out, cipher(keys.get(slot(PED_TDK, index)), mode, null, data));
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
        lengthFirst(record, key[0]);
        lengthFirst(record, new byte[0]);
        return fill(out, record.toByteArray());
    }

    /** (key type, index, mode, data): 00 01 (RSA), then an empty key id, n and e, each after a 2-byte length. */
    @Override
    public int PedGetRsaKey(int keyType, int index, int mode, byte[] data, PosByteArray out) {
        byte[][] key = rsaKeys.get(index);
        if (key == null) {
            return ERR;
        }
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(0);
        record.write(1);
        lengthFirst(record, new byte[0]);
        lengthFirst(record, key[0]);
        lengthFirst(record, key[1]);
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
        int ret = fill(out, cipher(dukptKey(group), mode, iv, data == null ? null : Arrays.copyOf(data, len)));
        return ret == 0 ? PedGetDukptKsn(group, ksnOut) : ret;
    }

    @Override
    public int PedGetMacDukpt(int group, int mode, byte[] data, PosByteArray mac, PosByteArray ksnOut) {
        byte[] key = dukptKey(group);
        int ret = key == null ? ERR : fill(mac, cbcMac(key, data));
        return ret == 0 ? PedGetDukptKsn(group, ksnOut) : ret;
    }

    /**
     * (ISO 9564 format, fetch mode, TPK index or DUKPT group, PIN length, TPK check value, PAN):
     * format 0 under the TPK, or under the group's DUKPT key (the KSN increased first, unless the
     * format is one of the 0x20 ones).
     */
    @Override
    public int PedGetPinBlock(int format, int fetchMode, int index, int pinLen, byte[] tpkKcv, String pan, IBinder token)
            throws RemoteException {
        byte[] key = null;
        if (fetchMode == PED_PINBLOCK_FETCH_MODE_TPK && format == PED_PINBLOCK_TPK_FMT_ISO9564_0) {
            key = keys.get(slot(PED_TPK, index));
        } else if (fetchMode == PED_PINBLOCK_FETCH_MODE_DUKPT && (format & ~0x20) == PED_PINBLOCK_DUKPT_FMT_ISO9564_0_KSN_INC) {
            if (format == PED_PINBLOCK_DUKPT_FMT_ISO9564_0_KSN_INC) {
                PedDukptIncreaseKsn(index);
            }
            key = dukptKey(index);
        }
        return pinBlock(PED_PINBLOCK_RET_TYPE_DEFAULT, key, pan, token);
    }

    private int pinBlock(int type, byte[] key, String pan, IBinder token) throws RemoteException {
        if (kcv(key) == null) {
            return ERR;
        }
        return takePin(type, token, pin -> cipher(key, PED_CALC_DES_MODE_ECB_ENC, null, format0(pin, pan)));
    }

    /** (fetch mode, key type, PIN format, the key, PAN, PIN info): format 0 under the DES or 3DES key given. */
    @Override
    public int PedGetPsamPinBlock(int fetchMode, int keyType, int format, byte[] key, String pan, byte[] info,
                                  IBinder token) throws RemoteException {
        return pinBlock(PED_PINBLOCK_RET_TYPE_PSAM, format == PED_PINBLOCK_TPK_FMT_ISO9564_0 ? key : null, pan, token);
    }

    /** A PIN entry that gives, in place of a PIN block, the length of the PIN typed (one byte). */
    @Override
    public int PedTestPinBlock(IBinder token) throws RemoteException {
        return takePin(PED_PINBLOCK_RET_TYPE_DEFAULT, token, pin -> new byte[]{(byte) pin.length()});
    }

    /** (the most PIN entries in a row, the most milliseconds between two entries of a row); 0 entries: no limit. */
    @Override
    public int PedSetIntervalTime(int maxEntries, int gapMs) {
        this.maxEntries = maxEntries;
        this.entryGapMs = gapMs;
        return 0;
    }

    /** (keypad layout, PIN entry type): the layout shown at every PIN entry from now on. */
    @Override
    public int PedSetKeyLayout(byte[] layout, int mode) {
        if (layout == null) {
            return ERR;
        }
        keyLayout = layout;
        return 0;
    }

    /** The tag goes with the keys written from now on, as their PedKeyInfo's parameter. */
    @Override
    public int PedSetKeyTag(byte[] tag) {
        keyTag = tag;
        return 0;
    }

    /** The keys written, by type and index, without their key data. */
    @Override
    public PedKeyInfo[] PedGetWriteKeyInfo() {
        return written.values().toArray(new PedKeyInfo[0]);
    }

    /** Wipes every key: those written (so their check values and KSNs), the RSA keys and the key entries. */
    @Override
    public int PedErase() {
        keys.clear();
        written.clear();
        ksns.clear();
        rsaKeys.clear();
        entries.clear();
        return 0;
    }

    /** (mode as PedCalDes, the key, the data, the CBC vector): the data under the key given, no key kept. */
    @Override
    public int PedCalcDesEx(int mode, byte[] key, byte[] data, byte[] iv, PosByteArray out) {
        return fill(out, cipher(key, mode, iv, data));
    }

    @Override
    public int PedVerifyPlainPin(int index, int mode, int retries, String pan, IBinder token) throws RemoteException {
        return takePin(PED_VERIFY_PIN_TYPE_PLAIN, token, this::cardAnswer);
    }

    /** Needs the card's RSA PIN key; the card's check of the deciphered PIN is folded into cardAnswer. */
    @Override
    public int PedVerifyCipherPin(int model, int pinLimit, int mode, String pan, PedRsaPinKey key, IBinder token)
            throws RemoteException {
        if (key == null || key.modData == null || key.expData == null) {
            return ERR;
        }
        return takePin(PED_VERIFY_PIN_TYPE_CIPHER, token, this::cardAnswer);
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

    /** Key entries (PEM data) by alias. */
    @Override
    public int PedSetKeyEntry(String alias, byte[] pem) {
        if (alias == null || pem == null) {
            return ERR;
        }
        entries.put(alias, pem.clone());
        return 0;
    }

    @Override
    public int PedGetKeyEntry(String alias, PosByteArray out) {
        return fill(out, entries.get(alias));
    }

    @Override
    public int PedDeleteKeyEntry(String alias) {
        return entries.remove(alias) == null ? ERR : 0;
    }

    /** The aliases, sorted, whose PEM data is of that type ("CERTIFICATE", "PRIVATE KEY", ...); all for null or "". */
    @Override
    public String[] PedListKeyEntry(String type) {
        return entries.keySet().stream().sorted()
                .filter(alias -> type == null || type.isEmpty()
                        || new String(entries.get(alias), StandardCharsets.US_ASCII).contains("-----BEGIN " + type + "-----"))
                .toArray(String[]::new);
    }

    /** How many entries of that type PedListKeyEntry lists. */
    @Override
    public long PedGetKeyEntrySize(String type) {
        return PedListKeyEntry(type).length;
    }

    /** Raises the info event (begin or end, action type) that the listeners carry. */
    public void info(int begin, int type) throws RemoteException {
        tell(l -> l.onInfo(begin, type));
    }

    /** A sensor (0-7) is tampered with at the time given: it reads triggered until re-armed. */
    public void tamper(int sensor, byte[] time) throws RemoteException {
        sensors[sensor] = SP_STATUS_TRIGGERED;
        byte[] values = sensors.clone();
        tell(l -> l.onHwSensorTriggered(SP_STATUS_TRIGGERED, values, time));
    }

    /** The state of each sensor the data names, by number (every sensor when it names none); re-arms them first. */
    private int sensors(byte[] which, boolean rearm, PosByteArray out) {
        if (which == null || which.length == 0) {
            which = new byte[]{0, 1, 2, 3, 4, 5, 6, 7};
        }
        byte[] states = new byte[which.length];
        for (int i = 0; i < which.length; i++) {
            if (which[i] < 0 || which[i] >= sensors.length) {
                return ERR;
            }
            if (rearm) {
                sensors[which[i]] = SP_STATUS_OK;
            }
            states[i] = sensors[which[i]];
        }
        return fill(out, states);
    }

    @Override
    public int SysSensorCheck(byte[] which, PosByteArray out) {
        return sensors(which, false, out);
    }

    /** Re-arms the sensors the data names (the security function acts again on them). */
    @Override
    public int SysActSecurityFun(byte[] which, PosByteArray out) {
        return sensors(which, true, out);
    }

    /** A fresh random challenge (16 bytes) for the unlocker to sign with the algorithm's key. */
    @Override
    public int SysRemoteUnlockReq(int alg, PosByteArray out) {
        if (alg < PED_REMOTE_UNLOCK_ALG_RSA1024_SHA1 || alg > PED_REMOTE_UNLOCK_ALG_RSA2048_SHA256) {
            return ERR;
        }
        return PedGetRandom(16, out);
    }

    /**
     * Refused, every response: the stand-in holds no public key of whoever unlocks terminals, so it
     * cannot check the signature, and an unchecked response never unlocks.
     */
    @Override
    public int SysRemoteUnlockRsp(int alg, byte[] response) {
        return ERR;
    }

    @Override
    public String GmGetVersion() {
        return gmVersion;
    }

    @Override
    public int GmGetInfo(byte[] request, PosByteArray out) {
        return fill(out, request == null ? null : gmInfo.get(HexFormat.of().formatHex(request)));
    }

    /** No chip stands behind it: the data comes back as sent. */
    @Override
    public int GmTransmitData(byte[] data, PosByteArray out) {
        return fill(out, data == null ? null : data.clone());
    }

    /** (public key, data). */
    @Override
    public int GmSM2Encrypt(byte[] key, byte[] data, PosByteArray out) {
        return fill(out, () -> sm2(true, new ParametersWithRandom(sm2Public(key), new SecureRandom()), data));
    }

    /** (private key, C1 || C3 || C2). */
    @Override
    public int GmSM2Decrypt(byte[] key, byte[] data, PosByteArray out) {
        return fill(out, () -> sm2(false, sm2Private(key), data));
    }

    /** (private key, message): r || s under the default user ID. */
    @Override
    public int GmSM2Sign(byte[] key, byte[] data, PosByteArray out) {
        return fill(out, () -> {
            SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
            signer.init(true, sm2Private(key));
            signer.update(data, 0, data.length);
            return signer.generateSignature();
        });
    }

    /** (public key, message, r || s): 0 when the signature holds. */
    @Override
    public int GmSM2Verify(byte[] key, byte[] data, byte[] signature) {
        try {
            SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
            signer.init(false, sm2Public(key));
            signer.update(data, 0, data.length);
            return signer.verifySignature(signature) ? 0 : ERR;
        } catch (RuntimeException e) {
            return ERR;
        }
    }

    /** (public key, user ID, message): SM3(Z || message), the digest SM2Signer signs; Z from BouncyCastle's SM2Signer. */
    @Override
    public int GmSM2Digest(byte[] key, byte[] id, byte[] data, PosByteArray out) {
        return fill(out, () -> {
            SM3Digest digest = new SM3Digest();
            SM2Signer signer = new SM2Signer(digest);
            signer.init(false, id == null ? sm2Public(key) : new ParametersWithID(sm2Public(key), id));
            signer.update(data, 0, data.length);
            return digest(digest);
        });
    }

    @Override
    public int GmSM3Digest(byte[] data, PosByteArray out) {
        return fill(out, () -> {
            SM3Digest digest = new SM3Digest();
            digest.update(data, 0, data.length);
            return digest(digest);
        });
    }
}
