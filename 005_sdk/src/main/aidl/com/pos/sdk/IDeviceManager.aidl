package com.pos.sdk;

import com.pos.sdk.EnumDevice;

interface IDeviceManager {
    IBinder getDevice(in EnumDevice device);
}
