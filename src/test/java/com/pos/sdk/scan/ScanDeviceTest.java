/*
 * Tests ScanDevice and ScanProDevice from the DeviceManager against a StandInScanner and a
 * StandInScanPro, each holding one presented code. A scan must deliver that code's name and bytes,
 * stop must end scanning, and decode must return the same bytes. ScanPro must also hand its bean
 * to the service and answer a version query.
 */
package com.pos.sdk.scan;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.pos.sdk.DeviceManager;
import com.pos.sdk.DeviceTestBase;
import com.pos.sdk.EnumDevice;
import com.pos.sdk.scanpro.ConstantUtils;
import com.pos.sdk.scanpro.ScanProBean;
import com.pos.sdk.scanpro.ScanResultBean;
import com.pos.sdk.stubs.StandInDeviceManager;
import com.pos.sdk.stubs.StandInScanPro;
import com.pos.sdk.stubs.StandInScanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanDeviceTest extends DeviceTestBase {

    /** Keeps what a scan delivers, as "name text". */
    static class Scans extends IScanCallback.Stub {
        final List<String> read = new ArrayList<>();

        @Override
        public void onScanResult(ScanResultBean result) {
            // The bytes are read as US-ASCII, which covers the codes these tests present.
            read.add(result.getmName() + " " + new String(result.getmBytes(), US_ASCII));
        }

        @Override
        public void onError(int code, String msg) {
            read.add("error " + code);
        }
    }

    private final StandInScanner scanner = new StandInScanner();
    private final StandInScanPro scanPro = new StandInScanPro();
    private DeviceManager manager;

    @Before
    public void setUp() {
        manager = start(new StandInDeviceManager()
                .put(EnumDevice.SCANNER, scanner)
                .put(EnumDevice.SCANPRO, scanPro));
    }

    @Test
    public void scansAndDecodesTheCodeInFrontOfTheCamera() {
        scanner.present("QR_CODE", "PAY-42".getBytes(US_ASCII));
        ScanDevice scan = manager.getScanDevice();
        Scans scans = new Scans();

        scan.scan(new Bundle(), scans);
        // scanning is true between scan and stopScan, and false after stopScan.
        assertTrue(scanner.scanning);
        scan.stopScan();

        // Exactly one result, and no error, is heard for the presented code.
        assertEquals(Arrays.asList("QR_CODE PAY-42"), scans.read);
        assertFalse(scanner.scanning);
        // decode needs no callback and returns the presented bytes directly.
        assertArrayEquals("PAY-42".getBytes(US_ASCII), scan.decode(new Bundle()));
    }

    @Test
    public void scanProScansWithItsBean() {
        scanPro.present("EAN13", "6901234567892".getBytes(US_ASCII));
        // Version text is looked up by its ConstantUtils.ScanInfo key, here DecodeLibVersion.
        scanPro.versionInfo.put(ConstantUtils.ScanInfo.DecodeLibVersion, "decoder 3.2");
        ScanProDevice scan = manager.getScanProDevice();
        Scans scans = new Scans();

        ScanProBean bean = new ScanProBean.Builder().setContinuous(false).setSymbology("EAN13").build();
        scan.startScan(bean, scans);
        scan.stopScan();

        assertEquals(Arrays.asList("EAN13 6901234567892"), scans.read);
        // The bean's symbology reaches the service as scanParam, which is read back after the
        // scan.
        assertEquals("EAN13", scanPro.scanParam.getSymbology());
        assertFalse(scanPro.scanning);
        assertEquals("decoder 3.2", scan.getScanTerminalVersionInfo(ConstantUtils.ScanInfo.DecodeLibVersion));
    }
}
