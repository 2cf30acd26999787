package com.pos.sdk.printer;

import android.os.Bundle;
import com.pos.sdk.printer.IPrinterResultListener;
import com.pos.sdk.printer.PrinterState;
import com.pos.sdk.printer.param.BarCodePrintItemParam;
import com.pos.sdk.printer.param.BitmapPrintItemParam;
import com.pos.sdk.printer.param.MultipleTextPrintItemParam;
import com.pos.sdk.printer.param.QrPrintItemParam;
import com.pos.sdk.printer.param.TextPrintItemParam;

interface IPrinter {
    PrinterState getPrinterState();
    void setPrinterGray(int level);
    void setTypeface(in Bundle typeface);
    void addTextPrintItem(in TextPrintItemParam item);
    void addMultipleTextPrintItem(in MultipleTextPrintItemParam items);
    void addBitmapPrintItem(in BitmapPrintItemParam item);
    void addBarCodePrintItem(in BarCodePrintItemParam item);
    void addQrPrintItemParam(in QrPrintItemParam item);
    boolean clearBufferArea();
    void print(in Bundle args, IPrinterResultListener listener);
    PrinterState printSync(in Bundle args);
}
