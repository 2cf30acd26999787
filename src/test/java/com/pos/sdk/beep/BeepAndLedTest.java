package com.pos.sdk.beep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.pos.sdk.DeviceManager;
import com.pos.sdk.DeviceTestBase;
import com.pos.sdk.EnumDevice;
import com.pos.sdk.led.LedColor;
import com.pos.sdk.led.LedDevice;
import com.pos.sdk.stubs.StandInBeep;
import com.pos.sdk.stubs.StandInDeviceManager;
import com.pos.sdk.stubs.StandInLed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.EnumSet;

@RunWith(RobolectricTestRunner.class)
public class BeepAndLedTest extends DeviceTestBase {
    private final StandInBeep beeper = new StandInBeep();
    private final StandInLed leds = new StandInLed();
    private DeviceManager manager;

    @Before
    public void setUp() {
        manager = start(new StandInDeviceManager().put(EnumDevice.BEEP, beeper).put(EnumDevice.LED, leds));
    }

    @Test
    public void beepsTypes0To2AndRefusesOthersBeforeTheService() {
        BeepDevice beep = manager.getBeepDevice();
        beep.beep(0);
        beep.beep(2);
        // Types outside 0 to 2 throw in the device class itself. beeper.beeps holds only 0 and 2,
        // so neither refused call reached the service.
        assertThrows(IllegalArgumentException.class, () -> beep.beep(-1));
        assertThrows(IllegalArgumentException.class, () -> beep.beep(3));
        assertEquals(Arrays.asList(0, 2), beeper.beeps);
    }

    @Test
    public void turnsLedsOnAndOff() {
        LedDevice led = manager.getLedDevice();
        led.turnOn(LedColor.GREEN);
        led.turnOn(LedColor.RED);
        led.turnOff(LedColor.GREEN);
        // Lit colours behave as a set: green on, red on, then green off leaves only red.
        assertEquals(EnumSet.of(LedColor.RED), leds.lit);
    }
}
