// Stand-in for the terminal's LED service: keeps which LEDs are lit.
package com.pos.sdk.stubs;

import com.pos.sdk.led.ILed;
import com.pos.sdk.led.LedColor;

import java.util.EnumSet;
import java.util.Set;

public class StandInLed extends ILed.Stub {
    public final Set<LedColor> lit = EnumSet.noneOf(LedColor.class);

    @Override
    public void turnOn(LedColor color) {
        lit.add(color);
    }

    @Override
    public void turnOff(LedColor color) {
        lit.remove(color);
    }
}
