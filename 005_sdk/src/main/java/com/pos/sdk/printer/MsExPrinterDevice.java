/*
 * Builds a print job through a remote printer service binder (IPrinter). Settings and print items
 * are each sent to the service as soon as they are added, then print or printSync is called with a
 * Bundle of arguments. Setters and add methods return this so calls can be chained, e.g.
 * setPrinterGray(0x20).addTextPrintItem("Total").addQrPrintItemParam(code). Convenience overloads
 * build a fresh param object, set only the given fields and send it. RemoteExceptions are printed
 * and swallowed, so a chain keeps going after a failed call, while methods that return a result
 * give null or false instead.
 */
package com.pos.sdk.printer;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.pos.sdk.printer.param.BarCodePrintItemParam;
import com.pos.sdk.printer.param.BitmapPrintItemParam;
import com.pos.sdk.printer.param.MultipleTextPrintItemParam;
import com.pos.sdk.printer.param.PrintItemAlign;
import com.pos.sdk.printer.param.QrPrintItemParam;
import com.pos.sdk.printer.param.TextPrintItemParam;

import java.util.Objects;

/**
 * printer, combine and print all parts info.
 */
public class MsExPrinterDevice {

    /**
     * The one binder that all calls go through; it is set once and is never null.
     */
    private final IPrinter mPrinter;

    public MsExPrinterDevice(IPrinter mPrinter) {
        this.mPrinter = Objects.requireNonNull(mPrinter);
    }

    /**
     * @return the state of printer
     */
    public PrinterState getPrinterState(){
        // Returns null rather than a state object when the call fails, so callers must check for
        // null; print instead reports a failure as PRINTER_STATE_NOT_CONNECT.
        try {
            return mPrinter.getPrinterState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * @param grayLevel 灰度，范围0x10~0x40
     * @return MsExPrinterDevice
     */
    public MsExPrinterDevice setPrinterGray(@IntRange(from = 0X10, to = 0X40) int grayLevel) {
        // The range is checked locally, 0x10 (16) to 0x40 (64) inclusive: 0x40 passes, while 0x41
        // throws IllegalArgumentException before the service is called.
        if (grayLevel < 0X10 || grayLevel > 0X40) {
            throw new IllegalArgumentException("gray level range 0x10~0x40");
        }
        try {
            // Any Exception from the service is caught here, which is wider than the
            // RemoteException caught elsewhere, so the chain still gets this back.
            mPrinter.setPrinterGray(grayLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * @param args typeface settings
     * @return MsExPrinterDevice
     */
    public MsExPrinterDevice setTypeface(@NonNull Bundle args) {
        try {
            mPrinter.setTypeface(args);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * @return MsExPrinterDevice
     */
    public MsExPrinterDevice addTextPrintItem(@NonNull TextPrintItemParam textPrintItemParam) {
        try {
            mPrinter.addTextPrintItem(textPrintItemParam);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 输出单行文本
     * @return MsExPrinterDevice
     */
    public MsExPrinterDevice addTextPrintItem(@NonNull String content) {
        try {
            // A fresh param is built on each call; the fields left unset keep TextPrintItemParam's
            // own defaults.
            TextPrintItemParam param = new TextPrintItemParam();
            param.setContent(content);
            mPrinter.addTextPrintItem(param);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * @return MsExPrinterDevice
     */
    public MsExPrinterDevice addTextPrintItem(@NonNull String content, int textSize) {
        try {
            TextPrintItemParam param = new TextPrintItemParam();
            param.setContent(content);
            param.setTextSize(textSize);
            mPrinter.addTextPrintItem(param);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * @return MsExPrinterDevice
     */
    public MsExPrinterDevice addTextPrintItem(@NonNull String content, int textSize, PrintItemAlign align) {
        try {
            TextPrintItemParam param = new TextPrintItemParam();
            param.setContent(content);
            param.setTextSize(textSize);
            param.setItemAlign(align);
            mPrinter.addTextPrintItem(param);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * @return MsExPrinterDevice
     */
    public MsExPrinterDevice addMultipleTextPrintItem(@NonNull MultipleTextPrintItemParam multipleTextPrintItemParam) {
        try {
            mPrinter.addMultipleTextPrintItem(multipleTextPrintItemParam);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }


    /**
     * @return MsExPrinterDevice
     */
    public MsExPrinterDevice addBitmapPrintItem(@NonNull BitmapPrintItemParam bitmapPrintItemParam) {
        try {
            mPrinter.addBitmapPrintItem(bitmapPrintItemParam);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * @return MsExPrinterDevice
     */
    public MsExPrinterDevice addBitmapPrintItem(@NonNull byte[] bitmap) {
        try {
            // The raw bytes are wrapped in a new BitmapPrintItemParam as they are; nothing here
            // checks their format.
            BitmapPrintItemParam param = new BitmapPrintItemParam();
            param.setBitmap(bitmap);
            mPrinter.addBitmapPrintItem(param);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * @return MsExPrinterDevice
     */
    public MsExPrinterDevice addBitmapPrintItem(@NonNull byte[] bitmap, PrintItemAlign align) {
        try {
            BitmapPrintItemParam param = new BitmapPrintItemParam();
            param.setBitmap(bitmap);
            param.setItemAlign(align);
            mPrinter.addBitmapPrintItem(param);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * @return MsExPrinterDevice
     */
    public MsExPrinterDevice addBarCodePrintItem(@NonNull BarCodePrintItemParam barCodePrintItemParam) {
        try {
            mPrinter.addBarCodePrintItem(barCodePrintItemParam);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }


    /**
     * @return MsExPrinterDevice
     */
    public MsExPrinterDevice addBarCodePrintItem(@NonNull String barcode) {
        try {
            // Only the barcode content is set; every other field keeps BarCodePrintItemParam's
            // defaults.
            BarCodePrintItemParam param = new BarCodePrintItemParam();
            param.setBarcodeContent(barcode);
            mPrinter.addBarCodePrintItem(param);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * @return MsExPrinterDevice
     */
    public MsExPrinterDevice addBarCodePrintItem(@NonNull String barcode, PrintItemAlign align) {
        try {
            BarCodePrintItemParam param = new BarCodePrintItemParam();
            param.setBarcodeContent(barcode);
            param.setItemAlign(align);
            mPrinter.addBarCodePrintItem(param);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }


    /**
     * QR items follow the same pattern as the other items; of these overloads, only the one that
     * takes a width sets the QR width.
     */
    public MsExPrinterDevice addQrPrintItemParam(@NonNull QrPrintItemParam qrPrintItemParam) {
        try {
            mPrinter.addQrPrintItemParam(qrPrintItemParam);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * @return MsExPrinterDevice
     */
    public MsExPrinterDevice addQrPrintItemParam(@NonNull String qrcode) {
        try {
            QrPrintItemParam param = new QrPrintItemParam();
            param.setQRCode(qrcode);
            mPrinter.addQrPrintItemParam(param);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }


    /**
     * @return MsExPrinterDevice
     */
    public MsExPrinterDevice addQrPrintItemParam(@NonNull String qrcode, PrintItemAlign align) {
        try {
            QrPrintItemParam param = new QrPrintItemParam();
            param.setQRCode(qrcode);
            param.setItemAlign(align);
            mPrinter.addQrPrintItemParam(param);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * @return MsExPrinterDevice
     */
    public MsExPrinterDevice addQrPrintItemParam(@NonNull String qrcode, int width, PrintItemAlign align) {
        try {
            QrPrintItemParam param = new QrPrintItemParam();
            param.setQRCode(qrcode);
            param.setQrWidth(width);
            param.setItemAlign(align);
            mPrinter.addQrPrintItemParam(param);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }


    /**
     * 清空缓存区
     *
     * @return true if success
     */
    public boolean clearBufferArea() {
        // Returns false both when the service reports a failure and when the call itself fails.
        try {
            return mPrinter.clearBufferArea();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * print
     */
    public void print(Bundle argument, IPrinterResultListener callback) {
        try {
            // This catches every Exception. On failure the callback is told
            // PRINTER_STATE_NOT_CONNECT, since the service can no longer answer it.
            mPrinter.print(argument, callback);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                try {
                    // The message is e.toString(), so it holds the exception's class name as well
                    // as its message.
                    callback.onPrintResult(new PrinterState(PrinterState.PRINTER_STATE_NOT_CONNECT, e.toString()));
                } catch (RemoteException re) {
                    re.printStackTrace();
                }
            }
        }
    }

    /**
     * print synchronously
     */
    public PrinterState printSync(Bundle argument) {
        // Only RemoteException is caught here, unlike print, so other exceptions from the service
        // reach the caller; a failed call returns null rather than a NOT_CONNECT state.
        try {
            return mPrinter.printSync(argument);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }



}
