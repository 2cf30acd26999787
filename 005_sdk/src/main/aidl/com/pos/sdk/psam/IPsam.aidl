package com.pos.sdk.psam;

interface IPsam {
    boolean open();
    boolean close();
    byte[] reset();
    byte[] sendApdu(in byte[] apdu);
    boolean setETU(byte etu);
    boolean setCLK(byte clk);
}
