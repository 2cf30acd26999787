// Stand-in for the terminal's secure storage service: the slots written, kept in memory.
package com.pos.sdk.stubs;

import com.pos.sdk.pinpad.IPersistStorage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class StandInPersistStorage extends IPersistStorage.Stub {
    private final Map<Integer, byte[]> slots = new HashMap<>();

    @Override
    public int write(int index, byte[] data) {
        slots.put(index, data.clone());
        return 0;
    }

    /** The first length bytes of the slot, zeros past what was written. */
    @Override
    public byte[] read(int index, int length) {
        return Arrays.copyOf(slots.getOrDefault(index, new byte[0]), length);
    }
}
