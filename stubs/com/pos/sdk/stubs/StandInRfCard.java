// Stand-in for the terminal's contactless card reader service: a card of a type, with an ATS, that
// answers the APDUs a test sets.
package com.pos.sdk.stubs;

import com.pos.sdk.rfcard.IRFCard;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class StandInRfCard extends IRFCard.Stub {
    private static final byte[] SW_INS_NOT_SUPPORTED = {0x6D, 0x00};

    private final Map<ByteBuffer, byte[]> answers = new HashMap<>();
    private int cardType;
    private byte[] ats;
    private boolean active;
    /** setFelicaParam's data by id (0 timeout, 1 system code). */
    public final Map<Integer, byte[]> felicaParams = new HashMap<>();

    /** A card is tapped; a null ats takes it away. */
    public StandInRfCard tap(int cardType, byte[] ats) {
        this.cardType = cardType;
        this.ats = ats;
        active = false;
        return this;
    }

    /** The card answers command with response; any other command gets 6D00. */
    public StandInRfCard answer(byte[] command, byte[] response) {
        answers.put(ByteBuffer.wrap(command), response);
        return this;
    }

    @Override
    public void halt() {
        active = false;
    }

    /** 0 when no card is there. */
    @Override
    public int readCardType() {
        return ats == null ? 0 : cardType;
    }

    @Override
    public byte[] reset() {
        active = ats != null;
        return ats;
    }

    @Override
    public byte[] send(byte[] apdu) {
        return active ? answers.getOrDefault(ByteBuffer.wrap(apdu), SW_INS_NOT_SUPPORTED) : null;
    }

    @Override
    public boolean exists() {
        return ats != null;
    }

    /** Activates the card only if it is of cardType. */
    @Override
    public byte[] resetCard(byte cardType) {
        return ats != null && cardType == this.cardType ? reset() : null;
    }

    @Override
    public boolean setFelicaParam(int paramId, byte[] data) {
        felicaParams.put(paramId, data);
        return true;
    }
}
