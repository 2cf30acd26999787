package com.pos.sdk.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pos.sdk.DeviceTestBase;
import com.pos.sdk.EnumDevice;
import com.pos.sdk.stubs.StandInDeviceManager;
import com.pos.sdk.stubs.StandInSystemSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** System administration beyond the start: apps, time, APNs, touches and the local addresses. */
@RunWith(RobolectricTestRunner.class)
public class SystemDeviceTest extends DeviceTestBase {

    /** Keeps what the service reports, as "finished" or "error code". */
    static class Heard extends FinishListener.Stub {
        /**
         * Callbacks are kept in arrival order, so the install test can assert the exact sequence.
         */
        final List<String> heard = new ArrayList<>();

        @Override
        public void onFinish() {
            heard.add("finished");
        }

        @Override
        public void onError(int code, String msg) {
            heard.add("error " + code);
        }
    }

    private final StandInSystemSettings system = new StandInSystemSettings();
    private SystemDevice device;

    @Before
    public void setUp() {
        device = start(new StandInDeviceManager().put(EnumDevice.SYSTEM, system)).getSystemDevice();
    }

    @Test
    public void installsAndUninstallsAnAppWithAFinishListener() throws Exception {
        File apk = File.createTempFile("shop", ".apk");
        apk.deleteOnExit();
        system.apkPackages.put(apk.getPath(), "com.example.shop");
        Heard listener = new Heard();

        device.installApkBack(apk.getPath(), listener);
        assertTrue(system.installed.contains("com.example.shop"));
        device.uninstallApkBack("com.example.shop", listener);
        device.uninstallApkBack("com.example.shop", listener);

        assertEquals(Arrays.asList("finished", "finished", "error " + StandInSystemSettings.ERROR_NOT_INSTALLED),
                listener.heard);
    }

    @Test
    public void installAndUninstallRefuseAMissingPathOrNameBeforeTheService() {
        String missing = new File("no-such-dir", "shop.apk").getPath();
        Heard listener = new Heard();
        assertThrows(RuntimeException.class, () -> device.installApk(null));
        assertThrows(RuntimeException.class, () -> device.installApk(missing));
        assertThrows(RuntimeException.class, () -> device.installApkBack(missing, listener));
        assertThrows(RuntimeException.class, () -> device.uninstallApk(null));
        assertThrows(RuntimeException.class, () -> device.uninstallApkBack(null, listener));
        // None of the refused calls reached the service, so the listener heard nothing.
        assertTrue(listener.heard.isEmpty());
    }

    @Test
    public void setsTheTimeAndKeepsApns() {
        assertTrue(device.setSystemTime(1_790_000_000_000L));
        // insertAPN returns the id that setDefaultAPN and deleteAPN take; once deleted, that id
        // can no longer be made default.
        int id = device.insertAPN(new ApnNodeNew("Carrier", "internet.example"));
        assertTrue(device.setDefaultAPN(id));
        assertTrue(device.deleteAPN(id));
        assertFalse(device.setDefaultAPN(id));
        assertEquals(1_790_000_000_000L, system.systemTime);
    }

    @Test
    public void aRegisteredTouchListenerHearsTouches() throws Exception {
        List<String> touches = new ArrayList<>();
        assertTrue(device.registTouchListener(new TouchListener.Stub() {
            @Override
            public void onTouch(int x, int y) {
                touches.add(x + "," + y);
            }
        }));
        // The touch is checked straight after this call with no looper run, so delivery to the
        // listener happens within the call.
        system.touch(120, 480);
        assertEquals(Arrays.asList("120,480"), touches);
    }

    @Test
    public void localAddressesComeFromTheNamedInterface() {
        assertEquals("127.0.0.1", device.getInet4Address("lo"));
        // The loopback interface has an IPv4 address but no hardware address; an unknown interface
        // name gives null for both.
        assertNull(device.getHardwareAddress("lo"));
        assertNull(device.getInet4Address("no-such-if0"));
        assertNull(device.getHardwareAddress("no-such-if0"));
    }
}
