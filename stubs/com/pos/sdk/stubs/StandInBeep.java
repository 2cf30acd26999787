// Stand-in for the terminal's beeper service: keeps the beeps it is asked for.
package com.pos.sdk.stubs;

import com.pos.sdk.beep.IBeep;

import java.util.ArrayList;
import java.util.List;

public class StandInBeep extends IBeep.Stub {
    /** The types beeped, in order. */
    public final List<Integer> beeps = new ArrayList<>();

    @Override
    public void beep(int type) {
        beeps.add(type);
    }
}
