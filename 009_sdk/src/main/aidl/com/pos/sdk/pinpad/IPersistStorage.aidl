package com.pos.sdk.pinpad;

interface IPersistStorage {
    int write(int index, in byte[] data);
    byte[] read(int index, int length);
}
