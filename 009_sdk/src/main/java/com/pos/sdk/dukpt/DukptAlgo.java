package com.pos.sdk.dukpt;

/**
 * DUKPT algorithms; DukptDevice maps them to the service's codes 1 to 4.
 */
public enum DukptAlgo {
    TDES_168,
    AES_128,
    AES_192,
    AES_256,
}
