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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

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
    private static byte[] tdes(int opmode, byte[] key, byte[] iv, byte[] data) throws Exception {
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
    }
}
