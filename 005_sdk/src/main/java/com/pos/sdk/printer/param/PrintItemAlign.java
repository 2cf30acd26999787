package com.pos.sdk.printer.param;

/**
 * Where a print item stands on its line.
 */
public enum PrintItemAlign {
    LEFT,
    CENTER,
    RIGHT
}
