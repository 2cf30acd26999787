// Stand-in for the terminal's printer service ("com.pos.service.printer"): a table of printers and the sessions opened on them; a session keeps its parameters and cache, prints onto its printer's paper and tells its listener.
package com.pos.sdk.stubs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.PosConstants;
import com.pos.sdk.printer.IPosPrinter;
import com.pos.sdk.printer.IPosPrinterListener;
import com.pos.sdk.printer.IPosPrinterService;
import com.pos.sdk.printer.PosPrintData;
import com.pos.sdk.printer.PosPrintStateInfo;
import com.pos.sdk.printer.PosPrinter;
import com.pos.sdk.printer.PosPrinterInfo;
import com.pos.sdk.utils.PosParameters;

import org.robolectric.shadows.ShadowServiceManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StandInPrinterService extends IPosPrinterService.Stub {
    private static StandInPrinterService registered;

    /**
     * Registers this sandbox's one printer service and returns it: PosPrinter keeps the first
     * service it finds for good, so every test must talk to the same stand-in.
     */
    public static synchronized StandInPrinterService register() {
        if (registered == null) {
            registered = new StandInPrinterService();
        }
        ShadowServiceManager.addBinderService(PosConstants.PRINTER_SERVICE, IPosPrinterService.class, registered);
        return registered;
    }

    /** The printers, by id; a test runs one out of paper with info.mHavePaper = 0. */
    public final List<Printer> printers = new ArrayList<>();
    public final List<Session> sessions = new ArrayList<>();

    public StandInPrinterService() {
        printers.add(new Printer(new PosPrinterInfo("thermal", 0, PosPrinter.PRINTER_TYPE_THERMO, 384, 0, 1, 30, 32)));
    }

    /** A printer: what it reports, its state and what came out of it. */
    public static class Printer {
        public final PosPrinterInfo info;
        /** What was printed, in order: text as String, pictures as Bitmap, dot rows as byte[]. */
        public final List<Object> printed = new ArrayList<>();
        int state = PosPrinter.PRINTER_STATE_IDLE;
        int beforeRows, totalRows;
        long endPrintTime;

        Printer(PosPrinterInfo info) {
            this.info = info;
        }

        int state() {
            return info.mHavePaper > 0 ? state : PosPrinter.PRINTER_STATE_NO_PAPER;
        }

        void feed(int rows) {
            beforeRows = totalRows;
            totalRows += rows;
            endPrintTime = System.currentTimeMillis();
        }
    }

    /** Something to print and the dot rows it takes. */
    private static class Item {
        final Object content;
        final int rows;

        Item(Object content, int rows) {
            this.content = content;
            this.rows = rows;
        }
    }

    @Override
    public int getNumberOfPrinters() {
        return printers.size();
    }

    @Override
    public void getPrinterInfo(int printerId, PosPrinterInfo info) {
        info.copyFrom(printers.get(printerId).info);
    }

    @Override
    public PosPrintStateInfo getPrintStateInfo(int printerId) {
        PosPrintStateInfo info = new PosPrintStateInfo();
        info.mState = printers.get(printerId).state();
        return info;
    }

    @Override
    public IPosPrinter createPrinter(int printerId, IBinder token) {
        if (printerId < 0 || printerId >= printers.size()) {
            return null;
        }
        Session session = new Session(printers.get(printerId));
        sessions.add(session);
        return session;
    }

    @Override
    public void removePrinter(IPosPrinter printer, IBinder token) {
        sessions.remove(printer);
    }

    /** One client's session on a printer. */
    public static class Session extends IPosPrinter.Stub {
        private final Printer printer;
        /** The flattened parameters it was last given. */
        private String parameters = "";
        private final List<Item> cache = new ArrayList<>();
        private IPosPrinterListener listener;
        private int cursorX, cursorY;

        Session(Printer printer) {
            this.printer = printer;
        }

        /** Text takes a line of the font size (24 unless set) plus the line space, per line. */
        private Item text(String text, String params) {
            PosParameters p = new PosParameters();
            p.unflatten(params);
            int size = p.getInt(PosPrinter.Parameters.KEY_FONT_SIZE);
            int lineRows = (size > 0 ? size : 24) + p.getInt(PosPrinter.Parameters.KEY_LINE_SPACE);
            return new Item(text, text.split("\n", -1).length * lineRows);
        }

        private static Bitmap decode(String path) {
            try (FileInputStream in = new FileInputStream(path)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }

        private static Item picture(Bitmap bitmap) {
            return bitmap == null ? null : new Item(bitmap, bitmap.getHeight());
        }

        private Item dots(byte[] data) {
            int bits = printer.info.mPixelX;
            return new Item(data, (data.length * 8 + bits - 1) / bits);
        }

        /** The batch's items: each one's text, picture file and bitmap, with its own parameters. */
        private List<Item> items(List<PosPrintData> dataList) {
            List<Item> items = new ArrayList<>();
            for (PosPrintData data : dataList) {
                if (data.mText != null) {
                    items.add(text(data.mText, data.mParameters != null ? data.mParameters : parameters));
                }
                if (data.mImagePath != null) {
                    items.add(picture(decode(data.mImagePath)));
                }
                if (data.mBitmap != null) {
                    items.add(picture(data.mBitmap));
                }
            }
            return items;
        }

        private void moveCursor(int x, int y) throws RemoteException {
            int lastX = cursorX, lastY = cursorY;
            cursorX = x;
            cursorY = y;
            if (listener != null) {
                listener.onCursorChanged(x, y, lastX, lastY);
            }
        }

        private void tellState(int state) throws RemoteException {
            printer.state = state;
            if (listener != null) {
                listener.onInfo(PosPrinter.PRINTER_INFO_STATE_CHANGED, state);
            }
        }

        /** Caches the items (none if one is missing, e.g. an unreadable picture file). */
        private int add(List<Item> items) throws RemoteException {
            if (items.contains(null)) {
                return -1;
            }
            int rows = 0;
            for (Item item : items) {
                cache.add(item);
                rows += item.rows;
            }
            printer.state = PosPrinter.PRINTER_STATE_CACHING;
            moveCursor(cursorX, cursorY + rows);
            return 0;
        }

        /** Without paper nothing is printed: onError(no paper) and -1. */
        private int print(List<Item> items) throws RemoteException {
            if (items.contains(null)) {
                return -1;
            }
            if (printer.info.mHavePaper <= 0) {
                if (listener != null) {
                    listener.onError(PosPrinter.PRINTER_ERROR_NO_PAPER, PosPrinter.PRINTER_STATE_NO_PAPER);
                }
                return -1;
            }
            tellState(PosPrinter.PRINTER_STATE_PRINTING);
            int rows = 0;
            for (Item item : items) {
                printer.printed.add(item.content);
                rows += item.rows;
            }
            printer.feed(rows);
            tellState(PosPrinter.PRINTER_STATE_IDLE);
            return 0;
        }

        @Override
        public void registerListener(IPosPrinterListener listener) {
            this.listener = listener;
        }

        @Override
        public void unregisterListener(IPosPrinterListener listener) {
            if (this.listener == listener) {
                this.listener = null;
            }
        }

        @Override
        public void release() throws RemoteException {
            cleanCache();
            listener = null;
        }

        @Override
        public void setParameters(String params) {
            parameters = params;
        }

        @Override
        public String getParameters() {
            return parameters;
        }

        @Override
        public void getPrintStateInfo(PosPrintStateInfo info) {
            info.mState = printer.state();
        }

        @Override
        public int setCursor(int offsetX, int offsetY) throws RemoteException {
            moveCursor(offsetX, offsetY);
            return 0;
        }

        @Override
        public int addTextToCache(String str, int newLine, int fontHeight) throws RemoteException {
            return add(Collections.singletonList(text(str, parameters)));
        }

        @Override
        public int addTextToCurCache(String str) throws RemoteException {
            return add(Collections.singletonList(text(str, parameters)));
        }

        @Override
        public int addBmpToCache(String bmpPath, int offsetX, int offsetY) throws RemoteException {
            moveCursor(offsetX, offsetY);
            return addBmpToCurCache(bmpPath);
        }

        @Override
        public int addBmpToCurCache(String bmpPath) throws RemoteException {
            return add(Collections.singletonList(picture(decode(bmpPath))));
        }

        @Override
        public int addRawDataToCache(byte[] data) throws RemoteException {
            return add(Collections.singletonList(dots(data)));
        }

        @Override
        public int addBitmapToCache(Bitmap bitmap) throws RemoteException {
            return add(Collections.singletonList(picture(bitmap)));
        }

        @Override
        public int addBatchDataToCache(List<PosPrintData> dataList) throws RemoteException {
            return add(items(dataList));
        }

        @Override
        public int cleanCache() throws RemoteException {
            cache.clear();
            printer.state = PosPrinter.PRINTER_STATE_IDLE;
            moveCursor(0, 0);
            return 0;
        }

        /** A print that fails keeps the cache for continuePrint. */
        @Override
        public int print() throws RemoteException {
            int ret = print(cache);
            if (ret == 0) {
                cleanCache();
            }
            return ret;
        }

        @Override
        public int continuePrint(boolean contiPrint) throws RemoteException {
            return contiPrint ? print() : cleanCache();
        }

        @Override
        public int printText(String str) throws RemoteException {
            return print(Collections.singletonList(text(str, parameters)));
        }

        @Override
        public int printBmp(String bmpPath) throws RemoteException {
            return print(Collections.singletonList(picture(decode(bmpPath))));
        }

        @Override
        public int printRawData(byte[] data) throws RemoteException {
            return print(Collections.singletonList(dots(data)));
        }

        @Override
        public int printBitmap(Bitmap bitmap) throws RemoteException {
            return print(Collections.singletonList(picture(bitmap)));
        }

        @Override
        public int printBatchData(List<PosPrintData> dataList) throws RemoteException {
            return print(items(dataList));
        }

        /** Feeds potNum dot rows of blank paper at once. */
        @Override
        public int setPrintCtrlFeed(int potNum, int detectBlackMark, int detectBlackMarkThreshold) throws RemoteException {
            if (printer.info.mHavePaper <= 0) {
                return print(Collections.<Item>emptyList());
            }
            printer.feed(potNum);
            return 0;
        }

        @Override
        public int getBeforePixLineCnt() {
            return printer.beforeRows;
        }

        @Override
        public int getTotalPixLineCnt() {
            return printer.totalRows;
        }

        @Override
        public long getCurrentEndPrintTime() {
            return printer.endPrintTime;
        }
    }
}
