// Stand-in for the terminal's printer service (the built-in printer or the MS external printer):
// keeps the items it is given in order and prints them as lines.
package com.pos.sdk.stubs;

import android.os.Bundle;
import android.os.RemoteException;

import com.pos.sdk.printer.IPrinter;
import com.pos.sdk.printer.IPrinterResultListener;
import com.pos.sdk.printer.PrinterState;
import com.pos.sdk.printer.param.BarCodePrintItemParam;
import com.pos.sdk.printer.param.BitmapPrintItemParam;
import com.pos.sdk.printer.param.MultipleTextPrintItemParam;
import com.pos.sdk.printer.param.QrPrintItemParam;
import com.pos.sdk.printer.param.TextPrintItemParam;

import java.util.ArrayList;
import java.util.List;

public class StandInPrinter extends IPrinter.Stub {
    /** The items added since the last print, as the lines they print. */
    public final List<String> buffer = new ArrayList<>();
    /** Every line printed, in order. */
    public final List<String> printed = new ArrayList<>();
    public int gray;
    public Bundle typeface;
    public boolean paperOut;

    @Override
    public PrinterState getPrinterState() {
        return paperOut ? new PrinterState(PrinterState.PRINTER_STATE_NOPAPER, "out of paper")
                : new PrinterState(PrinterState.PRINTER_STATE_NORMAL, "ready");
    }

    @Override
    public void setPrinterGray(int level) {
        gray = level;
    }

    @Override
    public void setTypeface(Bundle typeface) {
        this.typeface = typeface;
    }

    @Override
    public void addTextPrintItem(TextPrintItemParam item) {
        buffer.add("TEXT " + item.getItemAlign() + " " + item.getTextSize() + " " + item.getContent());
    }

    @Override
    public void addMultipleTextPrintItem(MultipleTextPrintItemParam items) {
        buffer.add("COLUMNS " + String.join(" | ", items.getData()));
    }

    @Override
    public void addBitmapPrintItem(BitmapPrintItemParam item) {
        if (item.getBitmap() != null) {
            buffer.add("BITMAP " + item.getItemAlign() + " " + item.getBitmap().getWidth() + "x"
                    + item.getBitmap().getHeight());
        } else {
            buffer.add("BITMAP " + item.getItemAlign() + " " + item.getBitmapBytes().length + " bytes");
        }
    }

    @Override
    public void addBarCodePrintItem(BarCodePrintItemParam item) {
        buffer.add("BARCODE " + item.getItemAlign() + " " + item.getBarcodeContent());
    }

    @Override
    public void addQrPrintItemParam(QrPrintItemParam item) {
        buffer.add("QR " + item.getItemAlign() + " " + item.getQrWidth() + " " + item.getQRCode());
    }

    @Override
    public boolean clearBufferArea() {
        buffer.clear();
        return true;
    }

    @Override
    public void print(Bundle args, IPrinterResultListener listener) throws RemoteException {
        PrinterState state = printSync(args);
        if (listener != null) {
            listener.onPrintResult(state);
        }
    }

    /** Prints the buffer and empties it; without paper nothing prints and the items wait. */
    @Override
    public PrinterState printSync(Bundle args) {
        PrinterState state = getPrinterState();
        if (state.getStateCode() == PrinterState.PRINTER_STATE_NORMAL) {
            printed.addAll(buffer);
            buffer.clear();
        }
        return state;
    }
}
