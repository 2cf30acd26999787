// Stand-in for the terminal's external contactless reader service: once opened, finds the card a
// test places, which answers the APDUs the test sets.
package com.pos.sdk.stubs;

import com.pos.sdk.rfcard.IExRFCard;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class StandInExRfCard extends IExRFCard.Stub {
    private static final byte[] SW_INS_NOT_SUPPORTED = {0x6D, 0x00};

    private final Map<ByteBuffer, byte[]> answers = new HashMap<>();
    private byte[] ats;
    private boolean open;
    private boolean active;

    /** A card is placed on the reader; null takes it away. */
    public StandInExRfCard place(byte[] ats) {
        this.ats = ats;
        active = false;
        return this;
    }

    /** The card answers command with response; any other command gets 6D00. */
    public StandInExRfCard answer(byte[] command, byte[] response) {
        answers.put(ByteBuffer.wrap(command), response);
        return this;
    }

    @Override
    public boolean open() {
        open = true;
        return true;
    }

    @Override
    public void close() {
        open = false;
        active = false;
    }

    @Override
    public void halt() {
        active = false;
    }

    @Override
    public byte[] reset() {
        active = exists();
        return active ? ats : null;
    }

    @Override
    public byte[] send(byte[] apdu) {
        return active ? answers.getOrDefault(ByteBuffer.wrap(apdu), SW_INS_NOT_SUPPORTED) : null;
    }

    @Override
    public boolean exists() {
        return open && ats != null;
    }
}
