package com.pos.sdk.pinpad;

/**
 * Length of a key check value. The ordinal is sent to the PIN pad, so the order stays.
 */
public enum CheckValueType {
    BYTE4,
    BYTE8,
}
