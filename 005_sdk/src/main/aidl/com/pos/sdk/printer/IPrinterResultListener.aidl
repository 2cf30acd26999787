package com.pos.sdk.printer;

import com.pos.sdk.printer.PrinterState;

interface IPrinterResultListener {
    /**
     * The print is over: the printer's state after it, as printSync returns it.
     * PrinterState.PRINTER_STATE_NORMAL when every item printed, else the state that stopped it
     * (PRINTER_STATE_NOPAPER, PRINTER_STATE_HOT, ...).
     */
    void onPrintResult(in PrinterState state);
}
