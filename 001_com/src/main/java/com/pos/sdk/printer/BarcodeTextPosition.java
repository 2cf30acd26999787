/*
 * Text placement for barcodes, sent to the printer by ordinal, so the order of the constants
 * matters.
 */
package com.pos.sdk.printer;

public enum BarcodeTextPosition {
    NO_TEXT,ABOVE_BARCODE,UNDER_BARCODE,BOTH
}
