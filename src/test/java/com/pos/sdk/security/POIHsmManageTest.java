package com.pos.sdk.security;

import static com.pos.sdk.security.POIHsmManage.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pos.sdk.PosConstants;
import com.pos.sdk.servicemanager.IPosServiceManager;
import com.pos.sdk.stubs.StandInSecurity;
import com.pos.sdk.stubs.StandInServiceManager;
import com.pos.sdk.utils.PosByteArray;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.BigIntegers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class POIHsmManageTest {
    /** A 3DES key whose check value is 08D7B4FB629D0885. */
    private static final byte[] KEY = hex("0123456789ABCDEFFEDCBA9876543210");
    private static final byte[] KEY2 = hex("89ABCDEF0123456776543210FEDCBA98");
    private static final byte[] KSN = hex("FFFF9876543210E00001");

    private final StandInServiceManager services = new StandInServiceManager();
    private final StandInSecurity ped = new StandInSecurity();
    private final Events events = new Events();
    private POIHsmManage hsm;

    @Before
    public void registerStandIns() {
        ShadowServiceManager.addBinderService(PosConstants.SERVICE_MANAGER, IPosServiceManager.class, services);
        ShadowServiceManager.addBinderService(PosConstants.SECURITY_SERVICE, IPosSecurity.class, ped);
        hsm = POIHsmManage.getDefault();
    }

    @After
    public void unregister() {
        hsm.unregisterListener(events);
    }

    private static byte[] hex(String s) {
        return HexFormat.of().parseHex(s);
    }

    private static String hex(PosByteArray a) {
        return HexFormat.of().formatHex(a.buffer, 0, a.len).toUpperCase();
    }

    /** 3DES as the host computes it: opmode, key, IV (null for ECB), data. */
    static byte[] tdes(int opmode, byte[] key, byte[] iv, byte[] data) throws Exception {
        byte[] k = Arrays.copyOf(key, 24);
        System.arraycopy(key, 0, k, 16, 8);
        Cipher c = Cipher.getInstance(iv == null ? "DESede/ECB/NoPadding" : "DESede/CBC/NoPadding");
        if (iv == null) {
            c.init(opmode, new SecretKeySpec(k, "DESede"));
        } else {
            c.init(opmode, new SecretKeySpec(k, "DESede"), new IvParameterSpec(iv));
        }
        return c.doFinal(data);
    }

    /** The stand-in's documented DUKPT key: the TIK enciphers the KSN's right eight bytes, then their complement. */
    static byte[] dukptKey(byte[] tik, byte[] ksn) throws Exception {
        byte[] data = new byte[16];
        for (int i = 0; i < 8; i++) {
            data[i] = ksn[i + 2];
            data[i + 8] = (byte) ~ksn[i + 2];
        }
        return tdes(Cipher.ENCRYPT_MODE, tik, null, data);
    }

    private static class Events implements POIHsmManage.EventListener {
        final List<String> got = new ArrayList<>();

        @Override
        public void onInfo(POIHsmManage manager, int begin, int type) {
            got.add("info " + begin + " " + type);
        }

        @Override
        public void onError(POIHsmManage manager, int error, int type) {
            got.add("error " + error + " " + Integer.toHexString(type));
        }

        @Override
        public void onKeyboardShow(POIHsmManage manager, byte[] data, int length) {
            got.add("show " + new String(data) + " " + length);
        }

        @Override
        public void onKeyboardInput(POIHsmManage manager, int len) {
            got.add("input " + len);
        }

        @Override
        public void onPedPinBlockRet(POIHsmManage manager, int retCode, byte[] pinblock) {
            got.add("pinblock " + Integer.toHexString(retCode) + " " + HexFormat.of().formatHex(pinblock));
        }

        @Override
        public void onPedVerifyPin(POIHsmManage manager, int retCode, byte[] data) {
            got.add("verify " + Integer.toHexString(retCode) + " " + HexFormat.of().formatHex(data));
        }

        @Override
        public void onHwSelfCheckRet(POIHsmManage manager, int retCode, int module) {
            got.add("selfcheck " + retCode + " " + module);
        }

        @Override
        public void onHwSensorTriggered(POIHsmManage manager, int triggered, byte[] sensorValue, byte[] triggerTime) {
            got.add("sensor " + triggered);
        }

        @Override
        public void onPedKeyManageRet(POIHsmManage manager, int retCode) {
            got.add("keymanage " + Integer.toHexString(retCode));
        }
    }

    private List<String> idle() {
        shadowOf(Looper.getMainLooper()).idle();
        return events.got;
    }

    @Test
    public void loadsKeysAndReadsTheirCheckValues() throws Exception {
        PosByteArray kcv = new PosByteArray();
        assertEquals(0, hsm.PedWriteKey(new PedKeyInfo(0, 0, PED_TLK, 1, 0, 16, KEY), new PedKcvInfo(0, hex("08D7B4"))));
        assertEquals(0, hsm.PedGetKcv(PED_TLK, 1, new PedKcvInfo(), kcv));
        assertEquals("08D7B4FB629D0885", hex(kcv));

        // The TMK travels under the TLK, the TAK under the TMK of its index.
        byte[] tmkUnderTlk = tdes(Cipher.ENCRYPT_MODE, KEY, null, KEY2);
        assertEquals(0, hsm.PedWriteKey(new PedKeyInfo(PED_TLK, 1, PED_TMK, 2, 0, 16, tmkUnderTlk), null));
        assertEquals(0, hsm.PedWriteKeyVar(PED_TAK, 2, tdes(Cipher.ENCRYPT_MODE, KEY2, null, KEY)));
        assertEquals(0, hsm.PedGetKcv(PED_TAK, 2, new PedKcvInfo(), kcv));
        assertEquals("08D7B4FB629D0885", hex(kcv));

        assertEquals(0, hsm.PedWriteTIK(1, 0, 16, KEY, KSN, new PedKcvInfo(0, hex("08D7B4FB"))));
        assertEquals(0, hsm.PedWriteRsaKey(1, new byte[]{0x0C, (byte) 0xA1}, new byte[]{0x11}));
        assertEquals(0, hsm.PedGetKcv(PED_TIK, 1, new PedKcvInfo(), kcv));
        assertEquals("08D7B4FB629D0885", hex(kcv));
    }

    @Test
    public void ciphersMacsRandomAndRsaRecoverWithLoadedKeys() throws Exception {
        ped.keys.put(PED_TDK << 8 | 1, KEY);
        ped.keys.put(PED_TAK << 8 | 1, KEY2);
        byte[] data = hex("00112233445566778899AABBCCDDEEFF");
        byte[] iv = hex("0102030405060708");
        PosByteArray out = new PosByteArray();

        assertEquals(0, hsm.PedCalDes(1, PED_CALC_DES_MODE_ECB_ENC, data, out));
        assertArrayEquals(tdes(Cipher.ENCRYPT_MODE, KEY, null, data), out.buffer);
        // CBC: the SDK applies the vector around the service's zero-vector chain.
        assertEquals(0, hsm.PedCalDes(1, PED_CALC_DES_MODE_CBC_ENC, data.clone(), iv, out));
        byte[] cbc = tdes(Cipher.ENCRYPT_MODE, KEY, iv, data);
        assertArrayEquals(cbc, out.buffer);
        assertEquals(0, hsm.PedCalDes(1, PED_CALC_DES_MODE_CBC_DEC, cbc, iv, out));
        assertArrayEquals(data, out.buffer);

        assertEquals(0, hsm.PedGetMac(1, 0, data.clone(), iv, out));
        assertArrayEquals(Arrays.copyOfRange(tdes(Cipher.ENCRYPT_MODE, KEY2, iv, data), 8, 16), out.buffer);

        assertEquals(0, hsm.PedGetRandom(16, out));
        assertEquals(16, out.len);

        // 65^17 mod 3233 = 2790
        assertEquals(0, hsm.PedWriteRsaKey(1, new byte[]{0x0C, (byte) 0xA1}, new byte[]{0x11}));
        assertEquals(0, hsm.PedRsaRecover(1, new byte[]{0x00, 0x41}, out));
        assertEquals("0AE6", hex(out));
    }

    @Test
    public void dukptReadsAndIncreasesTheKsnAndComputesWithIt() {
        assertEquals(0, hsm.PedWriteTIK(1, 0, 16, KEY, KSN, null));
        PosByteArray ksn = new PosByteArray();
        assertEquals(0, hsm.PedGetDukptKsn(1, ksn));
        assertEquals("FFFF9876543210E00001", hex(ksn));

        byte[] data = hex("0011223344556677");
        PosByteArray first = new PosByteArray();
        PosByteArray out = new PosByteArray();
        assertEquals(0, hsm.PedDukptDes(1, PED_CALC_DES_MODE_ECB_ENC, data, 8, null, first, ksn));
        assertEquals("FFFF9876543210E00001", hex(ksn));
        assertEquals(0, hsm.PedDukptDes(1, PED_CALC_DES_MODE_ECB_DEC, first.buffer, 8, null, out, ksn));
        assertArrayEquals(data, out.buffer);

        assertEquals(0, hsm.PedDukptIncreaseKsn(1));
        PosByteArray mac = new PosByteArray();
        assertEquals(0, hsm.PedGetMacDukpt(1, 0, data.clone(), null, mac, ksn));
        assertEquals("FFFF9876543210E00002", hex(ksn));
        assertEquals(8, mac.len);
        // A new KSN, a new key.
        hsm.PedDukptDes(1, PED_CALC_DES_MODE_ECB_ENC, data, 8, null, out, ksn);
        assertFalse(Arrays.equals(first.buffer, out.buffer));
    }

    @Test
    public void takesAPinBlockOnTheLooperAndCancelsAWaitingEntry() throws Exception {
        ped.keys.put(PED_TPK << 8 | 3, KEY);
        ped.pins.add("1234");
        hsm.registerListener(events);

        assertEquals(0, hsm.PedGetPinBlock(PED_PINBLOCK_TPK_FMT_ISO9564_0, PED_PINBLOCK_FETCH_MODE_TPK, 3, 4, null,
                "4111111111111111"));
        assertTrue(events.got.isEmpty());
        // ISO 9564-0: 041234FFFFFFFFFF xor 0000111111111111
        String block = HexFormat.of().formatHex(tdes(Cipher.ENCRYPT_MODE, KEY, null, hex("041225EEEEEEEEEE")));
        assertEquals(Arrays.asList("show 1234567890 10", "input 1", "input 2", "input 3", "input 4",
                "pinblock 83 " + block), idle());

        events.got.clear();
        assertEquals(0, hsm.PedGetPinBlock(PED_PINBLOCK_TPK_FMT_ISO9564_0, PED_PINBLOCK_FETCH_MODE_TPK, 3, 4, null,
                "4111111111111111"));
        assertEquals(0, hsm.PedCancelPinBlock());
        assertEquals(Arrays.asList("show 1234567890 10", "error " + StandInSecurity.ERR_CANCELLED + " 83"), idle());

        // A listener may leave from within its own call.
        Events once = new Events() {
            @Override
            public void onPedPinBlockRet(POIHsmManage manager, int retCode, byte[] pinblock) {
                manager.unregisterListener(this);
                super.onPedPinBlockRet(manager, retCode, pinblock);
            }
        };
        hsm.registerListener(once);
        ped.pins.add("1234");
        assertEquals(0, hsm.PedGetPinBlock(PED_PINBLOCK_TPK_FMT_ISO9564_0, PED_PINBLOCK_FETCH_MODE_TPK, 3, 4, null,
                "4111111111111111"));
        idle();
        assertEquals("pinblock 83 " + block, once.got.get(once.got.size() - 1));
    }

    @Test
    public void verifiesAPlainAndACipherPin() {
        ped.cardPin = "4321";
        ped.pins.add("4321");
        ped.pins.add("0000");
        hsm.registerListener(events);

        assertEquals(0, hsm.PedVerifyPlainPin(1, 0, 3, "4111111111111111"));
        assertEquals(0, hsm.PedVerifyCipherPin(0, 4, 0, "4111111111111111",
                new PedRsaPinKey(new byte[]{0x0C, (byte) 0xA1}, new byte[]{0x11}, hex("0102030405060708"))));
        List<String> got = idle();
        assertEquals("verify 86 9000", got.get(5));
        assertEquals("verify 87 63c2", got.get(11));
    }

    @Test
    public void selfCheckKeyManagementAndTheSetGetPairs() {
        ped.faultyModules = HW_SELF_CHECK_MASK_ICC;
        hsm.registerListener(events);
        assertEquals(0, hsm.SysHwSelfCheck(HW_SELF_CHECK_MASK_MAG | HW_SELF_CHECK_MASK_ICC));
        ped.pins.add("8888");
        ped.pins.add("1111");
        hsm.PedKeyManage(PED_KEY_MANAGE_CMD_ADMIN_A_KEY_NEW);
        hsm.PedKeyManage(PED_KEY_MANAGE_CMD_ADMIN_A_KEY);
        assertEquals(Arrays.asList("selfcheck 2 3", "keymanage 0", "keymanage fea0"), idle());

        hsm.SysSetAppServiceState(true);
        assertTrue(hsm.SysGetAppServiceState());
        hsm.SysSetWriteKeyResult(PED_WRITE_KEY_RESULT_ERROR_CHECK);
        assertEquals(PED_WRITE_KEY_RESULT_ERROR_CHECK, hsm.SysGetWriteKeyResult());
        hsm.PedSetWriteKeyResult(PED_TMK, PED_WRITE_KEY_RESULT_ERROR_WRITE);
        assertEquals(PED_WRITE_KEY_RESULT_ERROR_WRITE, hsm.PedGetWriteKeyResult(PED_TMK));
    }

    @Test
    public void oneListenerUnlessTheTerminalTakesMany() {
        Events other = new Events();
        try {
            hsm.registerListener(other);
            hsm.registerListener(events);
            hsm.SysHwSelfCheck(HW_SELF_CHECK_MASK_MAG);
            idle();
            assertTrue(other.got.isEmpty());
            assertEquals(1, events.got.size());

            services.multiUsersCallback = true;
            hsm.registerListener(other);
            hsm.SysHwSelfCheck(HW_SELF_CHECK_MASK_MAG);
            idle();
            assertEquals(1, other.got.size());
            assertEquals(2, events.got.size());
        } finally {
            hsm.unregisterListener(other);
        }
    }

    @Test
    public void readsAnRsaKeyRecordAndRefusesMissingOutputs() {
        byte[] n = new byte[256];
        Arrays.fill(n, (byte) 0xA5);
        hsm.PedWriteRsaKey(2, n, new byte[]{1, 0, 1});
        PosByteArray e = new PosByteArray();
        PosByteArray modulus = new PosByteArray();
        PosByteArray id = new PosByteArray();
        assertEquals(0, hsm.PedReadRsaKey(2, e, modulus, id));
        assertEquals("010001", hex(e));
        assertEquals(256, modulus.len);
        assertArrayEquals(n, modulus.buffer);
        assertEquals(0, id.len);

        assertEquals(-1, hsm.PedReadRsaKey(2, e, null, id));
        assertEquals(-1, hsm.PedGetRsaKey(0, 2, 0, null, e, modulus, null));

        PosByteArray pub = new PosByteArray();
        assertEquals(0, hsm.PedGetRsaKey(0, 2, 0, null, e, modulus = new PosByteArray(), pub));
        assertEquals("010001", hex(e));
        assertArrayEquals(n, modulus.buffer);
        assertEquals(0, pub.len);
    }

    @Test
    public void keepsKeyEntriesByAliasAndEraseWipesTheKeys() {
        byte[] cert = "-----BEGIN CERTIFICATE-----\nMIIB\n-----END CERTIFICATE-----\n".getBytes();
        byte[] key = "-----BEGIN PRIVATE KEY-----\nMIIE\n-----END PRIVATE KEY-----\n".getBytes();
        assertEquals(0, hsm.PedSetKeyEntry("root", cert));
        assertEquals(0, hsm.PedSetKeyEntry("host", cert));
        assertEquals(0, hsm.PedSetKeyEntry("host.key", key));
        PosByteArray out = new PosByteArray();
        assertEquals(0, hsm.PedGetKeyEntry("host.key", out));
        assertArrayEquals(key, out.buffer);
        assertArrayEquals(new String[]{"host", "root"}, hsm.PedListKeyEntry("CERTIFICATE"));
        assertEquals(3, hsm.PedGetKeyEntrySize(null));
        assertEquals(0, hsm.PedDeleteKeyEntry("root"));
        assertEquals(-1, hsm.PedGetKeyEntry("root", out));
        assertArrayEquals(new String[]{"host"}, hsm.PedListKeyEntry("CERTIFICATE"));

        hsm.PedSetKeyTag(hex("0102"));
        assertEquals(0, hsm.PedWriteKey(new PedKeyInfo(0, 0, PED_TMK, 2, 0, 16, KEY), null));
        PedKeyInfo[] written = hsm.PedGetWriteKeyInfo();
        assertEquals(1, written.length);
        assertEquals(PED_TMK, written[0].dstKeyType);
        assertArrayEquals(hex("0102"), written[0].parameter);
        assertEquals(0, hsm.PedGetKcv(PED_TMK, 2, new PedKcvInfo(), out));
        assertEquals(0, hsm.PedErase());
        assertEquals(-1, hsm.PedGetKcv(PED_TMK, 2, new PedKcvInfo(), out = new PosByteArray()));
        assertEquals(0, out.len);
        assertEquals(0, hsm.PedGetWriteKeyInfo().length);
        assertEquals(0, hsm.PedGetKeyEntrySize(null));
    }

    @Test
    public void sm2SignsVerifiesAndDecryptsAndSm3Digests() throws Exception {
        ECDomainParameters domain = new ECDomainParameters(GMNamedCurves.getByName("sm2p256v1"));
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(domain, new SecureRandom()));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        byte[] d = BigIntegers.asUnsignedByteArray(32, ((ECPrivateKeyParameters) pair.getPrivate()).getD());
        byte[] xy = Arrays.copyOfRange(((ECPublicKeyParameters) pair.getPublic()).getQ().getEncoded(false), 1, 65);
        byte[] message = "pay 12.00".getBytes();

        PosByteArray signature = new PosByteArray();
        assertEquals(0, hsm.GmSM2Sign(d, message, signature));
        SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
        signer.init(false, pair.getPublic());
        signer.update(message, 0, message.length);
        assertTrue(signer.verifySignature(signature.buffer));

        signer.init(true, pair.getPrivate());
        signer.update(message, 0, message.length);
        byte[] hostSignature = signer.generateSignature();
        assertEquals(0, hsm.GmSM2Verify(xy, message, hostSignature));
        assertEquals(-1, hsm.GmSM2Verify(xy, "pay 92.00".getBytes(), hostSignature));

        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(true, new ParametersWithRandom(pair.getPublic(), new SecureRandom()));
        PosByteArray plain = new PosByteArray();
        assertEquals(0, hsm.GmSM2Decrypt(d, engine.processBlock(message, 0, message.length), plain));
        assertArrayEquals(message, plain.buffer);

        // GB/T 32905's example: SM3("abc").
        PosByteArray digest = new PosByteArray();
        assertEquals(0, hsm.GmSM3Digest("abc".getBytes(), digest));
        assertEquals("66C7F0F462EEEDD9D1F2D46BDC10E4E24167C4875CF2F7A2297DA02B8F4BA8E0", hex(digest));
    }

    @Test
    public void calDesTakesAesAndSm4KeysAndCalcDesExTheKeyGiven() throws Exception {
        byte[] aes = hex("000102030405060708090A0B0C0D0E0F101112131415161718191A1B1C1D1E1F");
        byte[] sm4 = hex("0123456789ABCDEFFEDCBA9876543210");
        ped.keys.put(PED_TDK << 8 | 1, aes);
        ped.keys.put(PED_TDK << 8 | 2, sm4);
        byte[] data = hex("00112233445566778899AABBCCDDEEFF00112233445566778899AABBCCDDEEFF");
        PosByteArray out = new PosByteArray();

        assertEquals(0, hsm.PedCalDes(1, PED_CALC_DES_MODE_AES_CBC_ENC, data, out));
        Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aes, "AES"), new IvParameterSpec(new byte[16]));
        assertArrayEquals(c.doFinal(data), out.buffer);
        assertEquals(0, hsm.PedCalDes(1, PED_CALC_DES_MODE_AES_CBC_DEC, out.buffer, out));
        assertArrayEquals(data, out.buffer);
        // A vector given to the SDK counts for AES CBC as it does for DES.
        byte[] iv = hex("0F0E0D0C0B0A09080706050403020100");
        assertEquals(0, hsm.PedCalDes(1, PED_CALC_DES_MODE_AES_CBC_ENC, data.clone(), iv, out));
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aes, "AES"), new IvParameterSpec(iv));
        assertArrayEquals(c.doFinal(data), out.buffer);
        assertEquals(0, hsm.PedCalDes(1, PED_CALC_DES_MODE_AES_CBC_DEC, out.buffer, iv, out));
        assertArrayEquals(data, out.buffer);

        // GB/T 32907's example: the key enciphers itself.
        assertEquals(0, hsm.PedCalDes(2, PED_CALC_DES_MODE_SM4_ECB_ENC, sm4, out));
        assertEquals("681EDF34D206965E86B3E94F536E4246", hex(out));
        assertEquals(0, hsm.PedCalDes(2, PED_CALC_DES_MODE_SM4_ECB_DEC, out.buffer, out));
        assertArrayEquals(sm4, out.buffer);

        assertEquals(0, hsm.PedCalcDesEx(PED_CALC_DES_MODE_ECB_ENC, KEY, KEY2, null, out));
        assertArrayEquals(tdes(Cipher.ENCRYPT_MODE, KEY, null, KEY2), out.buffer);
    }

    @Test
    public void takesAPsamAndADukptPinBlock() throws Exception {
        assertEquals(0, hsm.PedWriteTIK(1, 0, 16, KEY, KSN, null));
        ped.pins.add("1234");
        ped.pins.add("5678");
        hsm.registerListener(events);

        assertEquals(0, hsm.PedGetPsamPinBlock(1, 0, 0, KEY2, "4111111111111111", null));
        assertEquals(0, hsm.PedGetPinBlock(PED_PINBLOCK_DUKPT_FMT_ISO9564_0_KSN_INC, PED_PINBLOCK_FETCH_MODE_DUKPT, 1, 4,
                null, "4111111111111111"));
        // The KSN goes up before the block is made under it.
        byte[] ksn = hex("FFFF9876543210E00002");
        PosByteArray now = new PosByteArray();
        assertEquals(0, hsm.PedGetDukptKsn(1, now));
        assertArrayEquals(ksn, now.buffer);
        // 1234 and 5678 in ISO 9564-0 with the PAN's 111111111111.
        List<String> got = idle();
        assertEquals("pinblock 92 " + HexFormat.of().formatHex(tdes(Cipher.ENCRYPT_MODE, KEY2, null, hex("041225EEEEEEEEEE"))),
                got.get(5));
        assertEquals("pinblock 83 " + HexFormat.of().formatHex(
                tdes(Cipher.ENCRYPT_MODE, dukptKey(KEY, ksn), null, hex("045669EEEEEEEEEE"))), got.get(11));
    }

    @Test
    public void remoteUnlockGivesAFreshRequestAndRefusesASignedResponse() throws Exception {
        PosByteArray request = new PosByteArray();
        PosByteArray again = new PosByteArray();
        assertEquals(0, hsm.SysRemoteUnlockReq(PED_REMOTE_UNLOCK_ALG_RSA1024_SHA256, request));
        assertEquals(0, hsm.SysRemoteUnlockReq(PED_REMOTE_UNLOCK_ALG_RSA1024_SHA256, again));
        assertFalse(Arrays.equals(request.buffer, again.buffer));

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(generator.generateKeyPair().getPrivate());
        signature.update(request.buffer, 0, request.len);
        assertEquals(-1, hsm.SysRemoteUnlockRsp(PED_REMOTE_UNLOCK_ALG_RSA1024_SHA256, signature.sign()));
    }
}
