// Stand-in for the terminal's PSAM slot service: a card with an ATR and the answers a test sets.
package com.pos.sdk.stubs;

import com.pos.sdk.psam.IPsam;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class StandInPsam extends IPsam.Stub {
    private static final byte[] SW_INS_NOT_SUPPORTED = {0x6D, 0x00};

    private final byte[] atr;
    private final Map<ByteBuffer, byte[]> answers = new HashMap<>();
    private boolean open;
    public byte etu;
    public byte clk;

    public StandInPsam(byte[] atr) {
        this.atr = atr;
    }

    /** The card answers command with response; any other command gets 6D00. */
    public StandInPsam answer(byte[] command, byte[] response) {
        answers.put(ByteBuffer.wrap(command), response);
        return this;
    }

    @Override
    public boolean open() {
        open = true;
        return true;
    }

    @Override
    public boolean close() {
        boolean wasOpen = open;
        open = false;
        return wasOpen;
    }

    @Override
    public byte[] reset() {
        return open ? atr : null;
    }

    @Override
    public byte[] sendApdu(byte[] apdu) {
        if (!open) {
            return null;
        }
        return answers.getOrDefault(ByteBuffer.wrap(apdu), SW_INS_NOT_SUPPORTED);
    }

    @Override
    public boolean setETU(byte etu) {
        this.etu = etu;
        return true;
    }

    @Override
    public boolean setCLK(byte clk) {
        this.clk = clk;
        return true;
    }
}
