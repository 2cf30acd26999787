/*
 * Barcode types. PrinterDevice sends the ordinal, so the order of the constants is the value the
 * printer receives.
 */
package com.pos.sdk.printer;

public enum  BarcodeSymbologys {
    UPC_A,UPC_E,EAN13,EAN8,CODE39,ITF,CODE_BAR,CODE93,CODE128
}
