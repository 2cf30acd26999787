package com.pos.sdk.security;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pos.sdk.PosConstants;
import com.pos.sdk.servicemanager.IPosServiceManager;
import com.pos.sdk.stubs.StandInSecurity;
import com.pos.sdk.stubs.StandInServiceManager;
import com.pos.sdk.utils.PosByteArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PosSecurityManagerTest {

    @Test
    public void loadsAKeyAndHearsTheSelfCheckThroughTheBuiltListener() {
        StandInSecurity ped = new StandInSecurity();
        ShadowServiceManager.addBinderService(PosConstants.SERVICE_MANAGER, IPosServiceManager.class, new StandInServiceManager());
        ShadowServiceManager.addBinderService(PosConstants.SECURITY_SERVICE, IPosSecurity.class, ped);
        PosSecurityManager manager = PosSecurityManager.getDefault();
        List<Integer> selfChecks = new ArrayList<>();
        PosSecurityManager.EventListener listener = new PosSecurityManager.EventListener() {
            public void onInfo(PosSecurityManager m, int what, int extra) {}
            public void onError(PosSecurityManager m, int what, int extra) {}
            public void onKeyboardShow(PosSecurityManager m, byte[] keys, int timeoutMs) {}
            public void onKeyboardInput(PosSecurityManager m, int numKeys) {}
            public void onPedPinBlockRet(PosSecurityManager m, int type, byte[] pinBuf) {}
            public void onPedVerifyPin(PosSecurityManager m, int type, byte[] rspBuf) {}

            public void onHwSelfCheckRet(PosSecurityManager m, int ret) {
                selfChecks.add(ret);
            }
        };
        manager.registerListener(listener);
        try {
            byte[] key = HexFormat.of().parseHex("0123456789ABCDEFFEDCBA9876543210");
            assertEquals(0, manager.PedWriteKey(new PedKeyInfo(0, 0, PosSecurityManager.PED_TMK, 1, 0, 16, key), null));
            PosByteArray kcv = new PosByteArray();
            assertEquals(0, manager.PedGetKcv(PosSecurityManager.PED_TMK, 1, new PedKcvInfo(), kcv));
            assertEquals("08d7b4fb629d0885", HexFormat.of().formatHex(kcv.buffer));

            ped.faultyModules = PosSecurityManager.HW_SELF_CHECK_MASK_PICC;
            assertEquals(0, manager.SysHwSelfCheck(PosSecurityManager.HW_SELF_CHECK_MASK_ALL));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(PosSecurityManager.HW_SELF_CHECK_MASK_PICC), selfChecks);
        } finally {
            manager.unregisterListener(listener);
        }
    }
}
