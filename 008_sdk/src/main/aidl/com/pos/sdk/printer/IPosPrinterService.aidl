package com.pos.sdk.printer;

import com.pos.sdk.printer.IPosPrinter;
import com.pos.sdk.printer.PosPrinterInfo;
import com.pos.sdk.printer.PosPrintStateInfo;

/**
 * The terminal's printer service ("com.pos.service.printer"), as PosPrinter calls it. createPrinter
 * opens a session on printer printerId for the client that token names; removePrinter ends it.
 */
interface IPosPrinterService {
    int getNumberOfPrinters();
    void getPrinterInfo(int printerId, out PosPrinterInfo info);
    PosPrintStateInfo getPrintStateInfo(int printerId);
    IPosPrinter createPrinter(int printerId, IBinder token);
    void removePrinter(IPosPrinter printer, IBinder token);
}
