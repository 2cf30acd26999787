/*
 * Checks how DevicesFactory binds to the device service and hands out its DeviceManager, covering
 * a successful bind, two create calls during one bind, a refused bind and release. setUp
 * registers, through StandInTerminal, a system device with serial SN0001 and a PSAM in slot PSAM1.
 * tearDown releases the factory so every test binds afresh. A bind completes only when the main
 * looper idles, which each success case does before asserting.
 */
package com.pos.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pos.sdk.callback.ResultCallback;
import com.pos.sdk.stubs.StandInDeviceManager;
import com.pos.sdk.stubs.StandInPsam;
import com.pos.sdk.stubs.StandInSystemSettings;
import com.pos.sdk.stubs.StandInTerminal;
import com.pos.sdk.sys.SystemDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class DevicesFactoryTest {

    /** Keeps what the SDK hands the app. */
    static class Result implements ResultCallback<DeviceManager> {
        /**
         * These stay null and 0 until the SDK calls back.
         */
        DeviceManager manager;
        int errorCode;

        @Override
        public void onFinish(DeviceManager result) {
            manager = result;
        }

        @Override
        public void onError(int errCode, String msg) {
            errorCode = errCode;
        }
    }

    private Application app;
    private StandInSystemSettings system;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        system = new StandInSystemSettings();
        system.info.put(SystemDevice.SystemInfoType.SN.ordinal(), "SN0001");
        StandInTerminal.install(app, new StandInDeviceManager()
                .put(EnumDevice.SYSTEM, system)
                .put(EnumDevice.PSAM1, new StandInPsam(new byte[]{0x3B, 0x00})));
    }

    @After
    public void tearDown() {
        DevicesFactory.release();
    }

    @Test
    public void createHandsOutAWorkingDeviceManager() {
        Result result = new Result();
        DevicesFactory.create(app, result);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(result.manager, DevicesFactory.getDeviceManager());
        assertEquals("SN0001", result.manager.getSystemDevice().getSystemInfo(SystemDevice.SystemInfoType.SN));
        // Only PSAM1 is registered. Index 0 is expected to give null, and index 1 reaches that
        // device.
        assertNull(result.manager.getPsamDevice(0));
        com.pos.sdk.psam.PsamDevice psam = result.manager.getPsamDevice(1);
        // The PSAM is opened before reset, which returns the answer to reset it was built with.
        psam.open();
        assertArrayEquals(new byte[]{0x3B, 0x00}, psam.reset());
    }

    @Test
    public void aSecondCreateWhileBindingGetsTheSameManager() {
        Result first = new Result();
        Result second = new Result();
        DevicesFactory.create(app, first);
        // The second create comes before the looper idles, while the first bind is still pending,
        // yet both callbacks get one manager.
        DevicesFactory.create(app, second);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(first.manager, second.manager);
        assertEquals("SN0001", second.manager.getSystemDevice().getSystemInfo(SystemDevice.SystemInfoType.SN));
    }

    @Test
    public void aFailedBindReportsSdkNotFound() {
        // Marks the device service action as unbindable in Robolectric, so the bind fails.
        shadowOf(app).declareActionUnbindable("com.pos.sdk.device");
        Result result = new Result();
        DevicesFactory.create(app, result);

        // The -2 arrives without idling the looper, so the failure is reported during create
        // itself.
        assertEquals(-2, result.errorCode);
        assertNull(result.manager);

        // A later create that binds does not tell the failed call's callback too.
        ((ShadowInstrumentation) Shadow.extract(ShadowInstrumentation.getInstrumentation())).getUnbindableActions().clear();
        DevicesFactory.create(app, new Result());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result.manager);
    }

    @Test
    public void releaseDropsTheManager() {
        DevicesFactory.create(app, null);
        shadowOf(Looper.getMainLooper()).idle();
        // This call succeeds, so the throw below comes from release.
        DevicesFactory.getDeviceManager();

        DevicesFactory.release();
        assertThrows(RuntimeException.class, DevicesFactory::getDeviceManager);
    }
}
