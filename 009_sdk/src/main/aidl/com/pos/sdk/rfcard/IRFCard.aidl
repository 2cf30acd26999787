package com.pos.sdk.rfcard;

interface IRFCard {
    void halt();
    int readCardType();
    byte[] reset();
    byte[] send(in byte[] apdu);
    boolean exists();
    byte[] resetCard(byte cardType);
    boolean setFelicaParam(int paramId, in byte[] data);
}
