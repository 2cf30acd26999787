/*
 * QR error-correction levels, passed to the printer by ordinal: LEVEL_L is 0 and LEVEL_H is 3.
 */
package com.pos.sdk.printer;

public enum QrCodeErrorLevel {
    LEVEL_L,LEVEL_M,LEVEL_Q,LEVEL_H
}
