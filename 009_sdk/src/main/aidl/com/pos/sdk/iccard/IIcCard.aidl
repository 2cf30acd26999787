package com.pos.sdk.iccard;

interface IIcCard {
    void halt();
    byte[] reset();
    byte[] send(in byte[] apdu);
    boolean exists();
    boolean setSignalRate(byte rate);
}
