package com.pos.sdk.printer;

/**
 * The printer's events to a session's client (PosPrinter reposts them on the opener's looper):
 * onInfo(PRINTER_INFO_*, state), onError(PRINTER_ERROR_*, error), and the cache cursor's move.
 */
oneway interface IPosPrinterListener {
    void onInfo(int what, int state);
    void onError(int what, int error);
    void onCursorChanged(int curX, int curY, int lastX, int lastY);
}
