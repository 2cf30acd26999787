// Stand-in for the terminal's side of the start: answers the SDK's bind with the stand-in device
// manager, as the device service would.
package com.pos.sdk.stubs;

import android.app.Application;

import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

public final class StandInTerminal {
    private StandInTerminal() {
    }

    /**
     * Every bind the app makes from now on connects to deviceManager. Unbinding does not call
     * onServiceDisconnected, as on a device.
     */
    public static StandInDeviceManager install(Application app, StandInDeviceManager deviceManager) {
        ShadowApplication shadow = shadowOf(app);
        shadow.setComponentNameAndServiceForBindService(null, deviceManager.asBinder());
        shadow.setUnbindServiceCallsOnServiceDisconnected(false);
        return deviceManager;
    }
}
