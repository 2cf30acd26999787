/*
 * Checks that PosAccessoryManager passes date-time, version, LED, RF register and I2C calls to the
 * accessory binder registered under PosConstants.ACCESSORY_SERVICE. A StandInAccessory records
 * what reaches it, and the test checks those records.
 */
package com.pos.sdk.accessory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.pos.sdk.PosConstants;
import com.pos.sdk.stubs.StandInAccessory;
import com.pos.sdk.utils.PosByteArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PosAccessoryManagerTest {

    @Test
    public void controlsTheTerminalsAccessories() {
        StandInAccessory terminal = new StandInAccessory();
        terminal.versions.put(PosAccessoryManager.VERSION_TYPE_SP, "SP-1.2");
        terminal.versions.put(PosAccessoryManager.VERSION_TYPE_KERNEL, "K-9");
        ShadowServiceManager.addBinderService(PosConstants.ACCESSORY_SERVICE, IPosAccessory.class, terminal);
        PosAccessoryManager manager = PosAccessoryManager.getDefault();

        byte[] now = "20240626123045".getBytes(StandardCharsets.US_ASCII);
        manager.setDateTime(now);
        assertArrayEquals(now, manager.getDateTime());
        assertEquals("SP-1.2", manager.getSpVersion());
        assertEquals("K-9", manager.getVersion(PosAccessoryManager.VERSION_TYPE_KERNEL));

        // LED colours are bit flags. Turning blue and red on, then red off, leaves only the blue
        // bit in terminal.leds.
        manager.setLed(PosAccessoryManager.LED_BLUE | PosAccessoryManager.LED_RED, true);
        manager.setLed(PosAccessoryManager.LED_RED, false);
        assertEquals(PosAccessoryManager.LED_BLUE, terminal.leds);

        manager.setRFRegister(PosAccessoryManager.RF_REGISTER_TYPE_A, PosAccessoryManager.RF_REGISTER_ADDR, 0x5A);
        PosByteArray rsp = new PosByteArray();
        // The read request is the register type followed by its address, the same pair the write
        // took as separate arguments. The 0x5A written above comes back in rsp.
        assertEquals(0, manager.getRFRegister(new byte[]{PosAccessoryManager.RF_REGISTER_TYPE_A,
                PosAccessoryManager.RF_REGISTER_ADDR}, rsp));
        assertArrayEquals(new byte[]{0x5A}, rsp.buffer);

        assertEquals(0, manager.switchI2CInteractive(new byte[]{1, 0, 0}, new PosByteArray()));
        assertEquals(1, terminal.i2cMode);
    }
}
