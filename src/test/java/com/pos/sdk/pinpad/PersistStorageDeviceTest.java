package com.pos.sdk.pinpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pos.sdk.DevicesFactory;
import com.pos.sdk.EnumDevice;
import com.pos.sdk.stubs.StandInDeviceManager;
import com.pos.sdk.stubs.StandInPersistStorage;
import com.pos.sdk.stubs.StandInTerminal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersistStorageDeviceTest {

    @After
    public void tearDown() {
        DevicesFactory.release();
    }

    @Test
    public void writesASlotAndReadsItBack() {
        Application app = RuntimeEnvironment.getApplication();
        StandInTerminal.install(app, new StandInDeviceManager().put(EnumDevice.PERSIST_STORAGE, new StandInPersistStorage()));
        DevicesFactory.create(app, null);
        shadowOf(Looper.getMainLooper()).idle();
        PersistStorageDevice device = DevicesFactory.getDeviceManager().getPersistStorageDevice();
        byte[] data = "merchant 0042".getBytes();

        assertEquals(0, device.write(26, data));
        assertArrayEquals(data, device.read(26, data.length));

        // Slots 0 to 26, 1 to 128 bytes written, 0 to 128 read.
        assertThrows(RuntimeException.class, () -> device.write(27, data));
        assertThrows(RuntimeException.class, () -> device.write(0, new byte[0]));
        assertThrows(RuntimeException.class, () -> device.write(0, new byte[129]));
        assertThrows(RuntimeException.class, () -> device.read(-1, 4));
        assertThrows(RuntimeException.class, () -> device.read(0, 129));
    }
}
