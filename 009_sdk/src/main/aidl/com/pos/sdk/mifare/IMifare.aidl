package com.pos.sdk.mifare;

interface IMifare {
    int auth(int keyType, byte block, in byte[] key, out byte[] cardSN);
    int readBlock(byte block, out byte[] blockData);
    int writeBlock(byte block, in byte[] blockData);
    byte[] reset();
    boolean exists();
    byte[] readM1Storage(byte block);
    void writeM1Storage(byte block, byte data);
    int makeValue(byte block, in byte[] money);
    int addValuePure(byte block, in byte[] money);
    int reduceValuePure(byte block, in byte[] money);
}
