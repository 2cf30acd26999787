// Stand-in for the terminal's device manager service: hands out the device stand-ins it is given.
package com.pos.sdk.stubs;

import android.os.IBinder;
import android.os.IInterface;

import com.pos.sdk.EnumDevice;
import com.pos.sdk.IDeviceManager;

import java.util.EnumMap;
import java.util.Map;

public class StandInDeviceManager extends IDeviceManager.Stub {
    private final Map<EnumDevice, IInterface> devices = new EnumMap<>(EnumDevice.class);

    public StandInDeviceManager put(EnumDevice device, IInterface standIn) {
        devices.put(device, standIn);
        return this;
    }

    @Override
    public IBinder getDevice(EnumDevice device) {
        IInterface standIn = devices.get(device);
        return standIn == null ? null : standIn.asBinder();
    }
}
