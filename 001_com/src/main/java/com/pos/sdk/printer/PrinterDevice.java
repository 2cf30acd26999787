/*
 * Wraps the remote IPrinter interface for printing text, barcodes, QR codes, tables and bitmaps,
 * and for reading or setting the printer mode. Each method forwards one or more remote calls and
 * logs any RemoteException without rethrowing it. Void methods therefore fail silently, and
 * value-returning methods fall back to a fixed value. Print results arrive through the
 * InnerResultCallback passed in, while the alignment, font size and font name setters pass null
 * for theirs. Its javadoc asks for initPrinterService to be called before the other printing
 * calls.
 */
package com.pos.sdk.printer;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.pos.sdk.constant.DeviceErrorCode;
import com.pos.sdk.printer.param.BitmapPrintItemParam;
import com.pos.sdk.printer.param.EscPrintItemParam;
import com.pos.sdk.printer.param.MultipleDigitPrintItemParam;
import com.pos.sdk.printer.param.MultipleTextPrintItemParam;

public class PrinterDevice {
    private final IPrinter printer;

    public PrinterDevice(IPrinter printer) {
        this.printer = printer;
    }

    /**
     * if you call the  cprinter method ,you need call this method at first;
     *
     * @param listener
     */
    public void initPrinterService(InnerResultCallback listener) {
        try {
            printer.printerInit(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 基本功能
     */
    public void sendRawData(byte[] byteArr, InnerResultCallback  listener) {
        try {
            EscPrintItemParam escPrintItem = new EscPrintItemParam(byteArr);
            printer.sendRAWData(escPrintItem, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the count to lineWrap; the outcome comes back through listener.
     */
    public void printLines(int numberOfLines, InnerResultCallback listener) {
        try {
            printer.lineWrap(numberOfLines, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns nothing directly; the printed length arrives through listener.
     */
    public void getPrinterDistance(InnerResultCallback listener) {
        try {
            printer.getPrintedLength(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public enum AlignType {
        LEFT,
        CENTER,
        RIGHT
    }

    public void setAlign(AlignType position) {
        try {
            // Sends the AlignType ordinal, so LEFT, CENTER and RIGHT map to 0, 1 and 2.
            printer.setAlignment(position.ordinal(), null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setStyleBold(boolean isBold) {
        try {
            printer.setStyleBold(isBold);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setStyleUnderline(boolean isUnderLine) {
        try {
            printer.setStyleUnderline(isUnderLine);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * No range check is made here; the value goes to the remote printer as given.
     */
    public void setFontSize(int fontSize) {
        try {
            printer.setFontSize(fontSize, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    public void setFontName(String typeface) {
        try {
            printer.setFontName(typeface, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setDefaultFontName() {
        try {
            // Sets a fixed font path, the same kind of value that setFontName takes from the
            // caller.
            printer.setFontName("font/song_xp.ttc", null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets bold, underline, size and font on the remote printer, then prints, and doesn't restore
     * the earlier styles afterwards. If any setter throws, the later steps, including printText,
     * are skipped and listener is never handed to the service.
     */
    public void printTextWithFont(String text, int fontSize, boolean isBold,boolean isUnderLine, String typeface, InnerResultCallback listener) {
        try {
            printer.setStyleBold(isBold);
            printer.setStyleUnderline(isUnderLine);
            printer.setFontSize(fontSize, null);
            printer.setFontName(typeface, null);
            printer.printText(text, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void printText(String text, InnerResultCallback listener) {
        try {
            printer.printText(text, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void printBarCode(String data, BarcodeSymbologys symbology, int height, int width,BarcodeTextPosition textposition, InnerResultCallback listener) {
        try {
            // Both enums are sent as ordinals; data, height and width are forwarded unchanged with
            // no range check.
            printer.printBarCode(data, symbology.ordinal(), height, width, textposition.ordinal(),listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void printQr(String data, int modulesize, QrCodeErrorLevel errorlevel, InnerResultCallback listener) {
        try {
            printer.printQRCode(data,modulesize,errorlevel.ordinal(),listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    /**
     *
     * @param dealInfo
     *            打印列维度
     * @param weight
     * @param alignTypes
     *            打印对齐方式
     */

    public void printTable(String[] dealInfo, int[] weight, AlignType[] alignTypes,InnerResultCallback listener) {
        try {
            // Builds one alignment code per column: LEFT 0, CENTER 1, RIGHT 2, so {LEFT, RIGHT}
            // gives {0, 2}. The three arrays are not checked against each other for length, and a
            // null element throws NullPointerException from the switch, which isn't caught here.
            int[] positions = new int[alignTypes.length];

            for (int i = 0; i < alignTypes.length; i++) {
                switch (alignTypes[i]) {
                    case LEFT:
                        positions[i] = 0;
                        break;
                    case CENTER:
                        positions[i] = 1;
                        break;
                    case RIGHT:
                        positions[i] = 2;
                        break;
                }
            }
            // Each array is wrapped in a param object before the single printColumnsText call; the
            // weights pass through unchanged.
            MultipleTextPrintItemParam dealInfoobj = new MultipleTextPrintItemParam(dealInfo);
            MultipleDigitPrintItemParam weightobj = new MultipleDigitPrintItemParam(weight);
            MultipleDigitPrintItemParam positionsobj = new MultipleDigitPrintItemParam(positions);
            printer.printColumnsText(dealInfoobj, weightobj,positionsobj, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void printBitmap(Bitmap bitmap, InnerResultCallback listener){
        try {
            printer.printBitmap(new BitmapPrintItemParam(bitmap), listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取打印机模式
     * @return
     */
    public boolean isReceiptMode() {
        try {
            // True when the remote mode equals 0. On a RemoteException this returns true, so a
            // failed call reads as receipt mode.
            return PrinterModeSet.DEFAULT_PRINT_MODE_VALUE == printer.getPrinterMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean isLabelMode() {
        try {
            // True when the remote mode equals 1; on a RemoteException this returns false.
            return PrinterModeSet.LABEL_PRINT_MODE_VALUE == printer.getPrinterMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the remote state value, or -1 when the call throws.
     */
    public int updatePrinterState() {
        try {
            return printer.updatePrinterState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void labelLocate() {
        try {
            printer.labelLocate();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void labelOutput() {
        try {
            printer.labelOutput();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure, this builds a status with code 0x00001011 and a fixed message rather than
     * returning null.
     */
    public PrinterStatus getPrinterStatus() {
        try {
            return printer.getPrinterStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new PrinterStatus(DeviceErrorCode.DEVICE_PRINTER.DEVICE_PRINTER_UNKNOW_EXCEPTION, "PRINTER UNKNOWN EXCEPTION");
    }


    /**
     * A failed call reports the printer as not busy.
     */
    public boolean isPrinterBusy(){
        try {
            return printer.isPrinterBusy();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }



    /**
     * 初始化打印机  设置常用参数
     * @param printerModeSet
     */
    public void setPrintMode(PrinterModeSet printerModeSet){
        try {
            printer.setPrintMode(printerModeSet);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
