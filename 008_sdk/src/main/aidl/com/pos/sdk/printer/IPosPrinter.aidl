package com.pos.sdk.printer;

import android.graphics.Bitmap;
import com.pos.sdk.printer.IPosPrinterListener;
import com.pos.sdk.printer.PosPrintData;
import com.pos.sdk.printer.PosPrintStateInfo;

/**
 * One client's session on a printer (IPosPrinterService.createPrinter). Parameters travel in
 * PosParameters' flat form; the add* calls fill the session's cache, print() prints it, and the
 * print* calls print at once. Results are 0 on success.
 */
interface IPosPrinter {
    void registerListener(IPosPrinterListener listener);
    void unregisterListener(IPosPrinterListener listener);
    void release();
    void setParameters(String params);
    String getParameters();
    void getPrintStateInfo(out PosPrintStateInfo info);

    int setCursor(int offsetX, int offsetY);
    int addTextToCache(String str, int newLine, int fontHeight);
    int addTextToCurCache(String str);
    int addBmpToCache(String bmpPath, int offsetX, int offsetY);
    int addBmpToCurCache(String bmpPath);
    int addRawDataToCache(in byte[] data);
    int addBitmapToCache(in Bitmap bitmap);
    int addBatchDataToCache(in List<PosPrintData> dataList);
    int cleanCache();
    int print();
    int continuePrint(boolean contiPrint);

    int printText(String str);
    int printBmp(String bmpPath);
    int printRawData(in byte[] data);
    int printBitmap(in Bitmap bitmap);
    int printBatchData(in List<PosPrintData> dataList);
    int setPrintCtrlFeed(int potNum, int detectBlackMark, int detectBlackMarkThreshold);

    int getBeforePixLineCnt();
    int getTotalPixLineCnt();
    long getCurrentEndPrintTime();
}
