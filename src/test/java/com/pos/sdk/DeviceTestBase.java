package com.pos.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pos.sdk.stubs.StandInDeviceManager;
import com.pos.sdk.stubs.StandInTerminal;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

/** Starts the SDK as an app does, against the device stand-ins a test hands the terminal. */
public abstract class DeviceTestBase {

    protected DeviceManager start(StandInDeviceManager devices) {
        Application app = RuntimeEnvironment.getApplication();
        StandInTerminal.install(app, devices);
        DevicesFactory.create(app, null);
        shadowOf(Looper.getMainLooper()).idle();
        return DevicesFactory.getDeviceManager();
    }

    @After
    public void releaseSdk() {
        DevicesFactory.release();
    }
}
