/*
 * Writes a slot of PersistStorageDevice over StandInPersistStorage, reads it back, and checks that
 * slots and sizes out of range throw from the wrapper.
 */
package com.pos.sdk.pinpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.pos.sdk.DeviceTestBase;
import com.pos.sdk.EnumDevice;
import com.pos.sdk.stubs.StandInDeviceManager;
import com.pos.sdk.stubs.StandInPersistStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersistStorageDeviceTest extends DeviceTestBase {

    @Test
    public void writesASlotAndReadsItBack() {
        PersistStorageDevice device = start(new StandInDeviceManager().put(EnumDevice.PERSIST_STORAGE, new StandInPersistStorage())).getPersistStorageDevice();
        byte[] data = "merchant 0042".getBytes();

        // write returns 0 on success, and reading the written length from the same slot gives the
        // same bytes.
        assertEquals(0, device.write(26, data));
        assertArrayEquals(data, device.read(26, data.length));

        // Slots 0 to 26, 1 to 128 bytes written, 0 to 128 read.
        assertThrows(RuntimeException.class, () -> device.write(27, data));
        // Empty data throws just as 129 bytes do, so one byte is the smallest write.
        assertThrows(RuntimeException.class, () -> device.write(0, new byte[0]));
        assertThrows(RuntimeException.class, () -> device.write(0, new byte[129]));
        assertThrows(RuntimeException.class, () -> device.read(-1, 4));
        assertThrows(RuntimeException.class, () -> device.read(0, 129));
    }
}
