package com.pos.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.pos.sdk.DeviceManager;
import com.pos.sdk.DevicesFactory;
import com.pos.sdk.EnumDevice;
import com.pos.sdk.callback.ResultCallback;
import com.pos.sdk.emv.CommonTrackData;
import com.pos.sdk.emv.OnCheckCardResult;
import com.pos.sdk.pinpad.KeyType;
import com.pos.sdk.pinpad.PinpadDevice;
import com.pos.sdk.printer.param.MultipleTextPrintItemParam;
import com.pos.sdk.printer.param.PrintItemAlign;
import com.pos.sdk.psam.PsamDevice;
import com.pos.sdk.stubs.StandInDeviceManager;
import com.pos.sdk.stubs.StandInEmvKernel;
import com.pos.sdk.stubs.StandInPinPad;
import com.pos.sdk.stubs.StandInPrinter;
import com.pos.sdk.stubs.StandInPsam;
import com.pos.sdk.stubs.StandInSystemSettings;
import com.pos.sdk.stubs.StandInTerminal;
import com.pos.sdk.sys.SystemDevice;
import com.pos.util.HexUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's start as an app uses it, against the stand-ins in stubs/:
 * {@code mvn -B -q test -Dtest=SdkExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // The host's part: the terminal's services, here stand-ins.
        StandInSystemSettings system = new StandInSystemSettings();
        // Info is keyed by the ordinal of SystemInfoType, and these are the same three types the
        // loop below reads back.
        system.info.put(SystemDevice.SystemInfoType.SN.ordinal(), "PT2026000123");
        system.info.put(SystemDevice.SystemInfoType.VERSION_ROM.ordinal(), "ROM 5.1.0");
        system.info.put(SystemDevice.SystemInfoType.VERSION_EMV.ordinal(), "EMV L2 4.3k");
        StandInPsam psam = new StandInPsam(HexUtils.hexStringToByte("3B6900003F0C1A01"))
                .answer(HexUtils.hexStringToByte("00A40000023F00"), HexUtils.hexStringToByte("6F0A8408A0000003330101019000"));
        StandInPrinter printer = new StandInPrinter();
        StandInEmvKernel kernel = new StandInEmvKernel();
        StandInTerminal.install(app, new StandInDeviceManager()
                .put(EnumDevice.SYSTEM, system)
                .put(EnumDevice.PSAM1, psam)
                .put(EnumDevice.PRINTER, printer)
                .put(EnumDevice.PINPAD, new StandInPinPad())
                .put(EnumDevice.EMV, kernel));

        // The app's part.
        DevicesFactory.create(app, new ResultCallback<DeviceManager>() {
            @Override
            public void onFinish(DeviceManager result) {
                System.out.println("connected to the device service");
            }

            @Override
            public void onError(int errCode, String msg) {
                System.out.println("no device service: " + errCode + " " + msg);
            }
        });
        // Robolectric's main looper stays paused until idled; idling runs whatever create queued
        // there before getDeviceManager is read.
        shadowOf(Looper.getMainLooper()).idle();
        DeviceManager deviceManager = DevicesFactory.getDeviceManager();

        SystemDevice systemDevice = deviceManager.getSystemDevice();
        for (SystemDevice.SystemInfoType type : new SystemDevice.SystemInfoType[]{
                SystemDevice.SystemInfoType.SN, SystemDevice.SystemInfoType.VERSION_ROM, SystemDevice.SystemInfoType.VERSION_EMV}) {
            System.out.println(type + ": " + systemDevice.getSystemInfo(type));
        }

        PsamDevice psamDevice = deviceManager.getPsamDevice(1);
        System.out.println("PSAM 1 open: " + psamDevice.open());
        System.out.println("PSAM 1 ATR: " + HexUtils.bytesToHexString(psamDevice.reset()));
        byte[] select = HexUtils.hexStringToByte("00A40000023F00");
        System.out.println("PSAM 1 " + HexUtils.bytesToHexString(select) + " -> "
                + HexUtils.bytesToHexString(psamDevice.sendApdu(select)));
        psamDevice.close();

        // Print a few lines.
        deviceManager.getPrintDevice().setPrinterGray(0x30)
                .addTextPrintItem("Store 42", 32, PrintItemAlign.CENTER)
                .addMultipleTextPrintItem(new MultipleTextPrintItemParam(new String[]{"Tea", "1", "2.50"}))
                .addQrPrintItemParam("https://pay.example/42")
                .printSync(new Bundle());
        for (String line : printer.printed) {
            System.out.println("printed: " + line);
        }

        // Load a master key, a PIN key under it, and read the PIN key's check value.
        PinpadDevice pinpad = deviceManager.getPinpadDevice();
        // The TMK goes under id 1 in clear; the PIK is then given encrypted under TMK 1 and stored
        // as id 2, and its check value is read by the same KeyType and id.
        System.out.println("TMK 1 loaded: " + pinpad.loadTmk(1, HexUtils.hexStringToByte("0123456789ABCDEFFEDCBA9876543210")));
        System.out.println("PIK 2 loaded: " + pinpad.loadTmkEncryptedPik(1, 2, HexUtils.hexStringToByte("F40379AB9E0EC533F40379AB9E0EC533")));
        System.out.println("PIK 2 check value: " + HexUtils.bytesToHexString(pinpad.getCheckValue(KeyType.PIK, 2)));

        // Read a swiped card.
        deviceManager.getEmvKernelDevice().checkCard(true, true, true, 30000, new OnCheckCardResult() {
            @Override
            public void onFindMagCard(CommonTrackData trackData) {
                System.out.println("card " + new String(trackData.getCardNo()) + ", expires " + new String(trackData.getExpire()));
            }

            @Override
            public void onFindICCard() {
                System.out.println("IC card inserted");
            }

            @Override
            public void onFindRFCard() {
                System.out.println("contactless card tapped");
            }

            @Override
            public void onError(int errorCode, String message) {
                System.out.println("no card: " + errorCode + " " + message);
            }
        });
        kernel.swipe(null, "4761739001010010=25121010000000000000".getBytes(), null);

        // release ends the connection DevicesFactory.create opened; the device manager is not used
        // after it.
        DevicesFactory.release();
    }
}
