/*
 * Checks the MiphaScan device through the DeviceManager: it binds the scan service, runs one scan
 * with a 5000 timeout, then pauses, resumes, stops and destroys, after which the
 * StandInMiphaScanner must no longer be bound.
 */
package com.pos.sdk.miphascan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pos.sdk.DeviceTestBase;
import com.pos.sdk.EnumDevice;
import com.pos.sdk.stubs.StandInDeviceManager;
import com.pos.sdk.stubs.StandInMiphaScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiphaScannerDeviceTest extends DeviceTestBase {

    @Test
    public void bindsThenScansACode() {
        StandInMiphaScanner scanner = new StandInMiphaScanner();
        scanner.code = "https://pay.example/42";
        MiphaScannerDevice mipha = start(new StandInDeviceManager().put(EnumDevice.MIPHASCAN, scanner))
                .getMiphaScannerDevice();
        List<String> heard = new ArrayList<>();

        // Both callbacks append to one list, so the expected list also proves that binding is
        // reported before the scan result.
        mipha.bindScanService(new IResultCallback.Stub() {
            @Override
            public void onSuccess() {
                heard.add("bound");
            }

            @Override
            public void onFailed(int code, String msg) {
                heard.add("bind failed " + code);
            }
        });
        mipha.startScan(new MiphaScanBean.Builder().setTimeOut(5000).build(), new IMiphaScanCallback.Stub() {
            @Override
            public void onScanResult(MiphaScanResultBean result) {
                heard.add(result.getBarcodeString() + " (" + result.getLength() + " bytes)");
            }

            @Override
            public void onFailed(int code, String msg) {
                heard.add("scan failed " + code);
            }
        });
        // Pausing and resuming must add nothing to the list, and no failure callback may fire.
        mipha.paseScan();
        mipha.resumeScan();
        mipha.stopScan();
        mipha.destroyScan();

        assertEquals(Arrays.asList("bound", "https://pay.example/42 (22 bytes)"), heard);
        // destroyScan is the last call, so bound being false shows that the device gave up its
        // binding.
        assertFalse(scanner.bound);
    }
}
