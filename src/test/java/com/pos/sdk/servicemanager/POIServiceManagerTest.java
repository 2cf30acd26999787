package com.pos.sdk.servicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pos.sdk.PosConstants;
import com.pos.sdk.stubs.StandInServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class POIServiceManagerTest {

    @Test
    public void answersWhatTheTerminalSupports() {
        StandInServiceManager terminal = new StandInServiceManager();
        terminal.hwKeypad = true;
        terminal.features.add("nfc");
        terminal.numberOfSp = 2;
        // Registration must come before getDefault so the manager binds to this terminal.
        ShadowServiceManager.addBinderService(PosConstants.SERVICE_MANAGER, IPosServiceManager.class, terminal);

        POIServiceManager manager = POIServiceManager.getDefault();
        assertTrue(manager.isSupportHwKeypad());
        assertFalse(manager.isSupportMultiUsersCallback());
        assertTrue(manager.isSupportFeature("nfc"));
        assertFalse(manager.isSupportFeature("scanner"));
        assertEquals(2, manager.getNumberOfSp());
    }
}
