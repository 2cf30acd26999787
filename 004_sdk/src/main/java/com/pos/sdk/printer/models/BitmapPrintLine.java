/*
 * Bitmap entry for the print layout. Every constructor goes through initLine, which sets type 1,
 * so POIPrinterManage.addPrintLine sends the entry to PrinterLayout.addBitmap; position defaults
 * to 1.
 */
package com.pos.sdk.printer.models;

import android.graphics.Bitmap;

/**
 * 位图打印项
 */
public class BitmapPrintLine extends PrintLine {

    private Bitmap bitmap;

    private void initLine(Bitmap bitmap, int position) {
        this.type = 1; // 位图类型
        this.bitmap = bitmap;
        this.position = position;
    }

    public BitmapPrintLine() {
        // The bitmap stays null until setBitmap is called.
        initLine(null, 1);
    }

    public BitmapPrintLine(Bitmap bitmap, int position) {
        initLine(bitmap, position);
    }

    /**
     * 默认位置为 1
     * @param bitmap
     */
    public BitmapPrintLine(Bitmap bitmap) {
        initLine(bitmap, 1);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
