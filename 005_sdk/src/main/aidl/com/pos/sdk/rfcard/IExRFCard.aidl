package com.pos.sdk.rfcard;

interface IExRFCard {
    boolean open();
    void close();
    void halt();
    byte[] reset();
    byte[] send(in byte[] apdu);
    boolean exists();
}
