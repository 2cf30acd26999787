// Stand-in for the terminal's contact IC card reader service: a card with an ATR that answers the
// APDUs a test sets.
package com.pos.sdk.stubs;

import com.pos.sdk.iccard.IIcCard;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class StandInIcCard extends IIcCard.Stub {
    private static final byte[] SW_INS_NOT_SUPPORTED = {0x6D, 0x00};

    private final Map<ByteBuffer, byte[]> answers = new HashMap<>();
    private byte[] atr;
    private boolean powered;
    public byte signalRate;

    /** A card is inserted; null takes it out. */
    public StandInIcCard insert(byte[] atr) {
        this.atr = atr;
        powered = false;
        return this;
    }

    /** The card answers command with response; any other command gets 6D00. */
    public StandInIcCard answer(byte[] command, byte[] response) {
        answers.put(ByteBuffer.wrap(command), response);
        return this;
    }

    @Override
    public void halt() {
        powered = false;
    }

    @Override
    public byte[] reset() {
        powered = atr != null;
        return atr;
    }

    @Override
    public byte[] send(byte[] apdu) {
        return powered ? answers.getOrDefault(ByteBuffer.wrap(apdu), SW_INS_NOT_SUPPORTED) : null;
    }

    @Override
    public boolean exists() {
        return atr != null;
    }

    @Override
    public boolean setSignalRate(byte rate) {
        signalRate = rate;
        return true;
    }
}
