package com.pos.sdk.security;

import static com.pos.sdk.security.POIHsmManageTest.dukptKey;
import static com.pos.sdk.security.POIHsmManageTest.tdes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
import java.util.HexFormat;
import java.util.List;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class PosSecurityManagerTest {
    private static final byte[] KEY = HexFormat.of().parseHex("0123456789ABCDEFFEDCBA9876543210");

    private final StandInSecurity ped = new StandInSecurity();
    private final List<String> got = new ArrayList<>();
    /**
     * Only the PIN block and self-check callbacks record anything, so other events leave got
     * unchanged.
     */
    private final PosSecurityManager.EventListener listener = new PosSecurityManager.EventListener() {
        public void onInfo(PosSecurityManager m, int what, int extra) {}
        public void onError(PosSecurityManager m, int what, int extra) {}
        public void onKeyboardShow(PosSecurityManager m, byte[] keys, int timeoutMs) {}
        public void onKeyboardInput(PosSecurityManager m, int numKeys) {}
        public void onPedVerifyPin(PosSecurityManager m, int type, byte[] rspBuf) {}

        public void onPedPinBlockRet(PosSecurityManager m, int type, byte[] pinBuf) {
            got.add("pinblock " + HexFormat.of().formatHex(pinBuf));
        }

        public void onHwSelfCheckRet(PosSecurityManager m, int ret) {
            got.add("selfcheck " + ret);
        }
    };
    private PosSecurityManager manager;

    @Before
    public void registerStandIns() {
        // Both binders must be registered before getDefault so the manager finds them; the
        // security binder is the ped instance the tests then adjust.
        ShadowServiceManager.addBinderService(PosConstants.SERVICE_MANAGER, IPosServiceManager.class, new StandInServiceManager());
        ShadowServiceManager.addBinderService(PosConstants.SECURITY_SERVICE, IPosSecurity.class, ped);
        manager = PosSecurityManager.getDefault();
        manager.registerListener(listener);
    }

    @After
    public void unregister() {
        // Balances the registerListener call in registerStandIns for each test.
        manager.unregisterListener(listener);
    }

    @Test
    public void loadsAKeyAndHearsTheSelfCheckThroughTheBuiltListener() {
        // Writes the 16-byte KEY as TMK index 1, the same type and index that PedGetKcv reads back
        // into kcv.
        assertEquals(0, manager.PedWriteKey(new PedKeyInfo(0, 0, PosSecurityManager.PED_TMK, 1, 0, 16, KEY), null));
        PosByteArray kcv = new PosByteArray();
        assertEquals(0, manager.PedGetKcv(PosSecurityManager.PED_TMK, 1, new PedKcvInfo(), kcv));
        assertEquals("08d7b4fb629d0885", HexFormat.of().formatHex(kcv.buffer));

        // Marks the PICC module faulty, so checking with the ALL mask should report back only the
        // PICC bit.
        ped.faultyModules = PosSecurityManager.HW_SELF_CHECK_MASK_PICC;
        assertEquals(0, manager.SysHwSelfCheck(PosSecurityManager.HW_SELF_CHECK_MASK_ALL));
        // Callbacks are delivered through the main looper, so it is run until idle before got is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("selfcheck " + PosSecurityManager.HW_SELF_CHECK_MASK_PICC), got);
    }

    @Test
    public void pinBlockAndDukptDataReachTheServiceInTheOrderItReads() throws Exception {
        // Stores KEY under the type shifted left 8 bits OR'd with the index, matching TPK index 3
        // passed to PedGetPinBlock.
        ped.keys.put(PosSecurityManager.PED_TPK << 8 | 3, KEY);
        ped.pins.add("1234");
        // For this PAN the twelve digits before the final check digit are all 1, which gives the
        // PAN block in the comment below.
        assertEquals(0, manager.PedGetPinBlock(PosSecurityManager.PED_PINBLOCK_FETCH_MODE_TPK, 3,
                PosSecurityManager.PED_PINBLOCK_TPK_FMT_ISO9564_0, 30000, "4111111111111111".getBytes(), "4,5,6"));
        shadowOf(Looper.getMainLooper()).idle();
        // ISO 9564-0: 041234FFFFFFFFFF xor 0000111111111111
        byte[] block = tdes(Cipher.ENCRYPT_MODE, KEY, null, HexFormat.of().parseHex("041225EEEEEEEEEE"));
        assertEquals(List.of("pinblock " + HexFormat.of().formatHex(block)), got);

        byte[] ksn = HexFormat.of().parseHex("FFFF9876543210E00001");
        byte[] iv = HexFormat.of().parseHex("0102030405060708");
        byte[] data = HexFormat.of().parseHex("00112233445566778899AABBCCDDEEFF");
        // Loads KEY as the DUKPT initial key at index 1 with this KSN, the index that PedDukptDes
        // then uses.
        assertEquals(0, manager.PedWriteTIK(1, 0, 16, KEY, ksn, null));
        PosByteArray ksnOut = new PosByteArray();
        PosByteArray dataOut = new PosByteArray();
        assertEquals(0, manager.PedDukptDes(1, PosSecurityManager.PED_TDK, iv, PosSecurityManager.PED_CALC_DES_MODE_CBC_ENC,
                data, ksnOut, dataOut));
        // The KSN comes back exactly as loaded, and the output is TDES-CBC with iv under the key
        // derived from KEY and that KSN.
        assertArrayEquals(ksn, ksnOut.buffer);
        assertArrayEquals(tdes(Cipher.ENCRYPT_MODE, dukptKey(KEY, ksn), iv, data), dataOut.buffer);
    }
}
