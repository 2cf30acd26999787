/*
 * Wraps a remote device-manager interface and hands out typed device wrappers. Each getter asks
 * getDevice for the binder of one EnumDevice, converts it with the matching Stub.asInterface, and
 * wraps it in a new device object. Nothing is cached, so each call builds a fresh wrapper.
 */
package com.pos.sdk;

import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.customkeys.CustomKeysDevice;
import com.pos.sdk.customkeys.ICustomKeysScanShow;
import com.pos.sdk.printer.IPrinter;
import com.pos.sdk.printer.PrinterDevice;
import com.pos.sdk.psam.IPsam;
import com.pos.sdk.psam.PsamDevice;
import com.pos.sdk.scan.IScanner;
import com.pos.sdk.scan.ScanDevice;
import com.pos.sdk.scan.ScanProDevice;
import com.pos.sdk.scanpro.IScanPro;
import com.pos.sdk.scanq.IScanQ;
import com.pos.sdk.scanq.ScanQDevice;
import com.pos.sdk.sys.ISystemSettingService;
import com.pos.sdk.sys.SystemDevice;

public class DeviceManager {
    /**
     * Set only in the constructor and read by getDevice and getManager.
     */
    private volatile IDeviceManager manager;

    public DeviceManager(IDeviceManager manager) {
        this.manager = manager;
    }

    public SystemDevice getSystemDevice() {
        return new SystemDevice(ISystemSettingService.Stub.asInterface(getDevice(EnumDevice.SYSTEM)));
    }

    public ScanDevice getScanDevice() {
        return new ScanDevice(IScanner.Stub.asInterface(getDevice(EnumDevice.SCANNER)));
    }

    public ScanProDevice getScanProDevice() {
        return new ScanProDevice(IScanPro.Stub.asInterface(getDevice(EnumDevice.SCANPRO)));
    }

    public ScanQDevice getScanQDevice() {
        // The Q scanner is looked up under SCANQ7.
        return new ScanQDevice(IScanQ.Stub.asInterface(getDevice(EnumDevice.SCANQ7)));
    }

    public PrinterDevice getPrinterDevice() {
        return new PrinterDevice(IPrinter.Stub.asInterface(getDevice(EnumDevice.PRINTER)));
    }

    public PsamDevice getPsamDevice() {
        return new PsamDevice(IPsam.Stub.asInterface(getDevice(EnumDevice.PSAM)));
    }

    /**
     * Returns the CUSTOMKEYS device, wrapped as a CustomKeysDevice.
     */
    public CustomKeysDevice getBtScanShowDevice() {
        return new CustomKeysDevice(ICustomKeysScanShow.Stub.asInterface(getDevice(EnumDevice.CUSTOMKEYS)));
    }

    /**
     * A RemoteException is logged and rethrown as a RuntimeException, so every getter above throws
     * rather than returning null when the service call fails.
     */
    public IBinder getDevice(EnumDevice deviceId) {
        try {
            return manager.getDevice(deviceId);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * DevicesFactory checks this for null to decide whether a cached instance can be handed out
     * again.
     */
    public IDeviceManager getManager() {
        return manager;
    }
}
