package com.pos.sdk.printer.models;

/**
 * 打印项: one line of a PrinterLayout. type 0 is text (TextPrintLine), 1 a bitmap
 * (BitmapPrintLine); position is the line's alignment, 0 left, 1 centre, 2 right.
 */
public abstract class PrintLine {

    protected int type;

    protected int position;

    public int getType() {
        return type;
    }
}
