package com.pos.sdk.serialport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.pos.sdk.DeviceManager;
import com.pos.sdk.DeviceTestBase;
import com.pos.sdk.EnumDevice;
import com.pos.sdk.dock.DockConnectType;
import com.pos.sdk.dock.DockDevice;
import com.pos.sdk.exserialport.ExSerialPortDevice;
import com.pos.sdk.stubs.StandInDeviceManager;
import com.pos.sdk.stubs.StandInDock;
import com.pos.sdk.stubs.StandInExSerialPort;
import com.pos.sdk.stubs.StandInSerialPort;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Serial I/O: the serial port, the two extension ports and the K9 dock, each a loopback here. */
@RunWith(RobolectricTestRunner.class)
public class SerialPortDeviceTest extends DeviceTestBase {
    /**
     * Four-byte frame written in every test; the dock echo test checks that its last byte is 0x03.
     */
    private static final byte[] FRAME = {0x02, 0x31, 0x32, 0x03};

    private final StandInSerialPort serial = new StandInSerialPort();
    private final StandInExSerialPort exPort1 = new StandInExSerialPort();
    private final StandInExSerialPort exPort2 = new StandInExSerialPort();
    private final StandInDock dock = new StandInDock();
    private DeviceManager manager;

    @Before
    public void setUp() {
        manager = start(new StandInDeviceManager()
                .put(EnumDevice.SERIAL_PORT, serial)
                .put(EnumDevice.EX_SERIAL_PORT_1, exPort1)
                .put(EnumDevice.EX_SERIAL_PORT_2, exPort2)
                .put(EnumDevice.K9DOCK, dock));
    }

    @Test
    public void theSerialPortSendsAndReceives() {
        SerialPortDevice port = manager.getSerialPortDevice();
        Bundle params = new Bundle();
        params.putByte(SerialPortParameter.TAG_CHECK_BITS, SerialPortParameter.CHECK_BITS_EVEN);
        assertTrue(port.open(115200, params));

        assertTrue(port.sendData(FRAME));
        byte[] first = new byte[3];
        // A 3-byte buffer takes only the first three of the four echoed bytes.
        assertEquals(3, port.receiveData(first, 1000));
        assertArrayEquals(new byte[]{0x02, 0x31, 0x32}, first);
        port.clearCache();
        // clearCache drops the leftover fourth byte, so the next read returns 0.
        assertEquals(0, port.receiveData(first, 1000));
        assertTrue(port.close());
        assertEquals(SerialPortParameter.CHECK_BITS_EVEN, serial.params.getByte(SerialPortParameter.TAG_CHECK_BITS));
    }

    @Test
    public void exSerialPortIndex1IsPort1AndEveryOtherIndexPort2() {
        ExSerialPortDevice port1 = manager.getExSerialPortDevice(1);
        ExSerialPortDevice port2 = manager.getExSerialPortDevice(2);
        assertTrue(port1.open(9600, new Bundle()));
        assertTrue(port2.open(115200, new Bundle()));
        assertEquals(9600, exPort1.line.baudRate);
        assertEquals(115200, exPort2.line.baudRate);

        assertTrue(port1.sendData(FRAME));
        byte[] buffer = new byte[8];
        // The extension ports do not share a loopback: what port 1 sent is not seen on port 2,
        // only on port 1.
        assertEquals(0, port2.receiveData(buffer, 100));
        assertEquals(4, port1.receiveData(buffer, 100));
        // Index 0 maps to port 2, so its frame is read back there.
        assertTrue(manager.getExSerialPortDevice(0).sendData(FRAME));
        assertEquals(4, port2.receiveData(buffer, 100));
    }

    @Test
    public void theK9DockConnectsAndEchoes() {
        DockDevice k9 = manager.getDockDevice();
        assertTrue(k9.connect(DockConnectType.SERIALPORT, 115200, new Bundle()));
        assertTrue(k9.write(FRAME));
        byte[] buffer = new byte[8];
        assertEquals(4, k9.read(buffer, 500));
        assertEquals(0x03, buffer[3]);
        // Once disconnected, the dock refuses writes, which the next assertion checks.
        assertTrue(k9.disconnect());
        assertFalse(k9.write(FRAME));
    }
}
