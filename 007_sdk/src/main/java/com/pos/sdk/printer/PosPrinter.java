/*
 * Wraps a printer session held by a system service named "com.pos.service.printer" and reached
 * over Binder. The static methods look up the service on each call to count printers, read printer
 * info and open a session. A PosPrinter instance forwards text, image, bitmap, raw and batch jobs
 * to its remote session; most calls return -1 when the remote call fails and throw
 * NullPointerException once the session is gone. Service callbacks arrive on a Binder thread, are
 * re-posted to a Handler on the thread that opened the printer, and reach the registered
 * EventListener there. Parameters and PrintData are inner classes, so a PosPrinter instance
 * creates and owns them.
 */
package com.pos.sdk.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.pos.sdk.PosConstants;
import com.pos.sdk.PosLog;
import com.pos.sdk.utils.PosParameters;
import com.pos.sdk.utils.PosUtils;

import java.util.ArrayList;
import java.util.List;

public class PosPrinter {

     /**
      * Log tag; it is also passed to PosUtils.checkVersion when a session opens.
      */
     private static final String TAG = "PosPrinter";
     private static final boolean DEBUG = PosConstants.DEBUG;

    // printer type
    public static final int PRINTER_TYPE_THERMO = 1;
    /**
     * Printer type codes; the class itself never reads them.
     */
    public static final int PRINTER_TYPE_OPTICAL = 2;
    public static final int PRINTER_TYPE_DIGITAL = 3;
    public static final int PRINTER_TYPE_BLUETOOTH = 4;
    public static final int PRINTER_TYPE_DOCK = 5;

    // printer state
    public static final int PRINTER_STATE_NONE = 0x00;
    /**
     * Printer state codes; this class defines them but never reads them.
     */
    public static final int PRINTER_STATE_IDLE = 0x01;
    public static final int PRINTER_STATE_CACHING = 0x02;
    public static final int PRINTER_STATE_PRINTING = 0x03;
    public static final int PRINTER_STATE_NO_PAPER = 0x04;
    public static final int PRINTER_STATE_TEMP_OVERHEAT = 0x05;
    public static final int PRINTER_STATE_ERROR = 0x06;
    public static final int PRINTER_STATE_DISCONNECTED = 0x07;
    public static final int PRINTER_STATE_NO_BATTERY = 0x08;

    // printer state info
    public static final int PRINTER_INFO_STATE_CHANGED = 0x01;

    // printer error code
    public static final int PRINTER_ERROR_OVER_HEAT = 0x01;
    /**
     * Printer error codes; the class itself never reads them.
     */
    public static final int PRINTER_ERROR_NO_PAPER = 0x02;
    public static final int PRINTER_ERROR_CACHE_OVERLOAD = 0x03;
    public static final int PRINTER_ERROR_STATE = 0x04;
    public static final int PRINTER_ERROR_NO_BLACKMARK = 0x05;
	public static final int PRINTER_ERROR_NO_BATTERY = 0x06;

    /**
     * Message.what codes used between PrinterListener and EventHandler, one per kind of service
     * callback.
     */
    public static final int PRINTER_MSG_ONINFO = 0x01;
    public static final int PRINTER_MSG_ONERROR = 0x02;
    public static final int PRINTER_MSG_CURSOR_CHANGED = 0x03;

    /**
     * Remote printer session; it is null after release(), and every instance method checks it
     * first.
     */
    private IPosPrinter mPosPrinter;
    /**
     * Token Binder created per instance; createPrinter and removePrinter both get this same
     * object, which ties the session to this client.
     */
    private IBinder mICallBack;

    /**
     * Looks the service up again on every call, so no service reference is kept between calls.
     */
    private static IPosPrinterService getService() {
        return IPosPrinterService.Stub.asInterface(ServiceManager.getService("com.pos.service.printer"));
    }

    /**
     * Returns 0 when the remote call fails, so open() then treats the device as having no printer.
     */
    public static final int getNumberOfPrinters() {
        int numberOfPrinters = 0;
        try {
            numberOfPrinters = getService().getNumberOfPrinters();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return numberOfPrinters;
    }

    public static void getPrinterInfo(int printerIndex, PosPrinterInfo info) {
        try {
            getService().getPrinterInfo(printerIndex, info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the remote call fails; otherwise it returns the service's result
     * unchanged.
     */
    public static PosPrintStateInfo getPrintStateInfo(int printerIndex) {
        PosPrintStateInfo stateInfo = null;
        try {
            stateInfo = getService().getPrintStateInfo(printerIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return stateInfo;
    }

    /**
     * Opens the printer at the given index without checking it against getNumberOfPrinters().
     */
    public static PosPrinter open(int printerIndex) {
        return new PosPrinter(printerIndex);
    }

    /**
     * Returns a session on printer 0 only when at least one printer is reported, else null;
     * callers must check for null.
     */
    public static PosPrinter open() {
        int numberOfPrinters = getNumberOfPrinters();
        if (numberOfPrinters > 0) {
            return new PosPrinter(0);
        }
        return null;
    }

    /**
     * Kept as a field so release() can unregister the exact listener object that was registered.
     */
    private PrinterListener mPrinterListener;
    /**
     * Private; callers go through open(). Throws NullPointerException when the service cannot
     * create the session.
     */
    private PosPrinter(int printerIndex) {
        try {
            mICallBack = new Binder();
            mPosPrinter = getService().createPrinter(printerIndex, mICallBack);

            // Callbacks are delivered on the looper of the opening thread, or on the main looper
            // if that thread has none; with no looper at all, every event is dropped.
            Looper looper;
            if ((looper = Looper.myLooper()) != null) {
                mEventHandler = new EventHandler(this, looper);
            } else if ((looper = Looper.getMainLooper()) != null) {
                mEventHandler = new EventHandler(this, looper);
            } else {
                mEventHandler = null;
            }

            // The handler is assigned before the listener is registered, so callbacks arriving
            // right after registration already find a handler to post to.
            mPrinterListener = new PrinterListener();
            mPosPrinter.registerListener(mPrinterListener);
        } catch (RemoteException e) {
            // A failed remote call leaves mPosPrinter null, which the check below turns into a
            // NullPointerException.
            mPosPrinter = null;
        }
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        PosUtils.checkVersion(TAG);
    }

    /**
     * Unregisters the listener, releases the session, then removes it from the service with the
     * same token. Calling it twice throws, because the first call clears mPosPrinter.
     */
    public void release() {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            mPosPrinter.unregisterListener(mPrinterListener);
            mPosPrinter.release();
            getService().removePrinter(mPosPrinter, mICallBack);
            // Cleared only when all three remote calls succeed; if one throws, the session stays
            // set and the other methods can still be called.
            mPosPrinter = null;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the flattened form of the given Parameters to the service; a remote failure is only
     * printed.
     */
    public void setParameters(Parameters parameters) {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            mPosPrinter.setParameters(parameters.flatten());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an empty Parameters and fills it from the service's flattened string. This is how
     * callers get a Parameters object, since its constructor is private. Returns null when the
     * remote call fails.
     */
    public Parameters getParameters() {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            Parameters parameters = new Parameters();
            parameters.unflatten(mPosPrinter.getParameters());
            return parameters;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Instance form: fills the caller's object from this session, while the static form returns a
     * new object for a printer index.
     */
    public void getPrintStateInfo(PosPrintStateInfo stateInfo) {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            mPosPrinter.getPrintStateInfo(stateInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * this function is deprecated, use setPrintCtrlFeed() instead.
     */
    @Deprecated
    public int setCursor(int leftDistance, int topDistance) {
        // Like every remaining job method, it returns the service's result, or -1 when the remote
        // call fails.
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.setCursor(leftDistance, topDistance);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * this function is deprecated, use addTextToCurCache() instead.
     */
    @Deprecated
    public int addTextToCache(String textContent, int leftDistance, int topDistance) {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        // The two distances are forwarded as given; the service decides where the text goes.
        try {
            return mPosPrinter.addTextToCache(textContent, leftDistance, topDistance);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * add text to current print cache
     */
    public int addTextToCurCache(String textContent) {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        // Adds to the cache only; nothing prints until print() is called.
        try {
            return mPosPrinter.addTextToCurCache(textContent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * this function is deprecated, use addBmpToCurCache() instead.
     */
    @Deprecated
    public int addBmpToCache(String bmpPath, int leftDistance, int topDistance) {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.addBmpToCache(bmpPath, leftDistance, topDistance);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * add bitmap image to current print cache
     */
    public int addBmpToCurCache(String bmpPath) {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            // The path string is passed as given; this side does not open or check the file.
            return mPosPrinter.addBmpToCurCache(bmpPath);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * clean up all print cache
     */
    public int cleanCache() {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            // Returns the service's status, or -1 when the remote call fails.
            return mPosPrinter.cleanCache();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * print cache data
     */
    public int print() {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            // Prints what addTextToCurCache, addBmpToCurCache, addRawDataToCache, addBitmapToCache
            // or addBatchDataToCache queued before.
            return mPosPrinter.print();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * print text directly
     */
    public int printText(String textContent) {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            // Prints at once, without calling print(), as printBmp, printRawData, printBitmap and
            // printBatchData do.
            return mPosPrinter.printText(textContent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * print bitmap image directly
     */
    public int printBmp(String bmpPath) {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.printBmp(bmpPath);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Defaults feedMode and appendEnd to 0, so setPrintCtrlFeed(3) equals setPrintCtrlFeed(3, 0,
     * 0).
     */
    public int setPrintCtrlFeed(int lines) {
        return setPrintCtrlFeed(lines, 0, 0);
    }

    /**
     * Defaults appendEnd to 0.
     */
    public int setPrintCtrlFeed(int lines, int feedMode) {
        return setPrintCtrlFeed(lines, feedMode, 0);
    }

    public int setPrintCtrlFeed(int lines, int feedMode, int appendEnd) {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.setPrintCtrlFeed(lines, feedMode, appendEnd);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The byte array goes to the service without any check on length or content.
     */
    public int addRawDataToCache(byte[] rawData) {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.addRawDataToCache(rawData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int printRawData(byte[] rawData) {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.printRawData(rawData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns a count from the service, or -1 when the remote call fails.
     */
    public int getBeforePixLineCnt() {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.getBeforePixLineCnt();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getTotalPixLineCnt() {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.getTotalPixLineCnt();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns a long; -1 is widened to -1L on a remote failure.
     */
    public long getCurrentEndPrintTime() {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.getCurrentEndPrintTime();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The Bitmap is sent across the Binder call as given.
     */
    public int addBitmapToCache(Bitmap bitmap) {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.addBitmapToCache(bitmap);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int printBitmap(Bitmap bitmap) {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.printBitmap(bitmap);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * add a batch print data to cache(not printing)
     */
    public int addBatchDataToCache(List<PrintData> dataList) {
        // Checks the session first, so a released printer throws before the list is checked.
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        // A null or empty list returns -1 and logs an error, and no remote call is made.
        if (null == dataList || dataList.size() == 0) {
            PosLog.e(TAG, "addBatchDataToCache:: Invalid parameters!");
            return -1;
        }

        if (DEBUG) {
            PosLog.d(TAG, "addBatchDataToCache:: dataList size= "+dataList.size());
        }

        try {
            // Each PrintData becomes a PosPrintData that can cross the Binder call, with the
            // Parameters turned into their flattened string.
            List<PosPrintData> posDataList = new ArrayList<PosPrintData>();
            PosPrintData posData = null;
            for (PrintData data : dataList) {
                posData = new PosPrintData();
                // Parameters are flattened only when present; otherwise mParameters keeps its
                // default and the service chooses the settings.
                if (null != data.parameter) {
                    posData.mParameters = data.parameter.flatten();
                }
                posData.mText = data.textContent;
                posData.mImagePath = data.imagePath;
                // The caller's Bitmap is passed as is, while printBatchData passes the result of
                // Bitmap.createBitmap.
                posData.mBitmap = data.bitmap;
                posDataList.add(posData);
            }
            return mPosPrinter.addBatchDataToCache(posDataList);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * print a batch of print data
     */
    public int printBatchData(List<PrintData> dataList) {
        if (null == mPosPrinter) {
            throw new NullPointerException("mPosPrinter is null!!");
        }
        // Same guard as addBatchDataToCache: null or empty input returns -1 before any remote
        // call.
        if (null == dataList || dataList.size() == 0) {
            PosLog.e(TAG, "printBatchData:: Invalid parameters!");
            return -1;
        }

        try {
            List<PosPrintData> posDataList = new ArrayList<PosPrintData>();
            PosPrintData posData = null;
            for (PrintData data : dataList) {
                posData = new PosPrintData();
                if (null != data.parameter) {
                    posData.mParameters = data.parameter.flatten();
                }
                posData.mText = data.textContent;
                posData.mImagePath = data.imagePath;
                // A null bitmap is skipped, since Bitmap.createBitmap needs a source bitmap.
                if (null != data.bitmap) {
                    posData.mBitmap = Bitmap.createBitmap(data.bitmap);
                }

                posDataList.add(posData);
            }

            return mPosPrinter.printBatchData(posDataList);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /***************************Event Handler***********************************/
    private EventHandler mEventHandler;
    /**
     * Read on the handler's looper thread each time a message is handled; until one is set, events
     * are consumed and discarded.
     */
    private EventListener mEventListener;

    /**
     * Runs on the chosen looper and turns queued messages back into EventListener calls. It is a
     * non-static inner class, so it reads the outer mEventListener at delivery time.
     */
    private class EventHandler extends Handler {
        private PosPrinter mPrinter;

        public EventHandler(PosPrinter printer, Looper loop) {
            super(loop);
            mPrinter = printer;
        }

        @Override
        public void handleMessage(Message msg) {
            // Unknown what codes fall through to default and are ignored.
            switch (msg.what) {
            case PRINTER_MSG_ONINFO:
                if (mEventListener != null) {
                    // arg1 carries the callback's type and arg2 its extension, as packed by
                    // PrinterListener.
                    mEventListener.onInfo(mPrinter, msg.arg1, msg.arg2);
                }
                break;

            case PRINTER_MSG_ONERROR:
                if (mEventListener != null) {
                    mEventListener.onError(mPrinter, msg.arg1, msg.arg2);
                }
                break;

            case PRINTER_MSG_CURSOR_CHANGED:
                if (mEventListener != null) {
                    // Unpacks the 16 bytes PrinterListener.onCursorChanged built: four big-endian
                    // ints at offsets 0, 4, 8 and 12. For example, bytes 0 to 3 of 00 00 00 0A
                    // give startX 10.
                    byte[] data = (byte[]) (msg.obj);
                    int offset = 0;
                    int startX = PosUtils.bytesToIntBe(data, offset, 4);
                    offset += 4;
                    int startY = PosUtils.bytesToIntBe(data, offset, 4);
                    offset += 4;
                    int width = PosUtils.bytesToIntBe(data, offset, 4);
                    offset += 4;
                    int height = PosUtils.bytesToIntBe(data, offset, 4);
                    mEventListener.onCursorChanged(mPrinter, startX, startY, width, height);
                }
                break;

            default:
                break;
            }
        }
    }

    /**
     * Receives the service's callbacks on a Binder thread and only posts them to mEventHandler, so
     * user code never runs on that thread.
     */
    private class PrinterListener extends IPosPrinterListener.Stub {

        @Override
        public void onInfo(int type, int extension) {
            // With no handler, the event is dropped.
            if (mEventHandler != null) {
                // Drops any onInfo still queued, so only the newest one is delivered. Two calls
                // before the looper runs deliver only the second.
                if (mEventHandler.hasMessages(PRINTER_MSG_ONINFO)) {
                    mEventHandler.removeMessages(PRINTER_MSG_ONINFO);
                }
                Message msg = mEventHandler.obtainMessage(PRINTER_MSG_ONINFO,
                        type, extension);
                mEventHandler.sendMessage(msg);
            }
        }

        @Override
        public void onError(int type, int extension) {
            if (mEventHandler != null) {
                // Same coalescing as onInfo: an unhandled onError is replaced by the newest one.
                if (mEventHandler.hasMessages(PRINTER_MSG_ONERROR)) {
                    mEventHandler.removeMessages(PRINTER_MSG_ONERROR);
                }
                Message msg = mEventHandler.obtainMessage(PRINTER_MSG_ONERROR,
                        type, extension);
                mEventHandler.sendMessage(msg);
            }
        }

        /**
         * packs the four values big-endian into one message
         * @param startX begin x absolute position
         * @param startY begin y absolute position
         * @param width from startX
         * @param height from startY
         */
        @Override
        public void onCursorChanged(int startX, int startY, int width, int height) {
            // The four ints are packed into one byte array because a Message has only two int
            // arguments.
            if (mEventHandler != null) {
                // 16 bytes = 4 ints x 4 bytes; the layout must match the offsets EventHandler
                // reads.
                byte[] data = new byte[16];
                int offset = 0;
                System.arraycopy(PosUtils.intToBytesBe(startX), 0,
                        data, offset, 4);
                offset += 4;
                System.arraycopy(PosUtils.intToBytesBe(startY), 0,
                        data, offset, 4);
                offset += 4;
                System.arraycopy(PosUtils.intToBytesBe(width), 0,
                        data, offset, 4);
                offset += 4;
                System.arraycopy(PosUtils.intToBytesBe(height), 0,
                        data, offset, 4);
                offset += 4;

                // Only the latest cursor position is kept when positions arrive faster than the
                // looper handles them.
                if (mEventHandler.hasMessages(PRINTER_MSG_CURSOR_CHANGED)) {
                    mEventHandler.removeMessages(PRINTER_MSG_CURSOR_CHANGED);
                }

                Message msg = mEventHandler.obtainMessage(PRINTER_MSG_CURSOR_CHANGED, data);
                mEventHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Callbacks run on the looper picked in the constructor and get the PosPrinter that raised
     * them.
     */
    public interface EventListener {
        public void onInfo(PosPrinter printer, int type, int extension);
        public void onError(PosPrinter printer, int type, int extension);
        public void onCursorChanged(PosPrinter printer, int startX, int startY, int width, int height);
    }

    /**
     * Can be replaced or set to null at any time; messages already queued go to whichever listener
     * is set when they are handled.
     */
    public void setOnEventListener(EventListener listener) {
        mEventListener = listener;
    }

    /***************************Parameters**************************************/
    public class Parameters extends PosParameters {

        /**
         * Keys of the flattened settings that setParameters sends and getParameters reads back;
         * each setter below writes one key, except setDetectBlackMark, which writes two.
         */
        public static final String KEY_FONT_NAME = "font-name";
        public static final String KEY_FONT_SIZE = "font-size";
        public static final String KEY_FONT_EFFECT = "font-effect";
        public static final String KEY_FONT_FLAGS = "font-flags";
        public static final String KEY_PRINT_GRAY = "print-gray";
        public static final String KEY_PRINT_RED = "print-red";
        public static final String KEY_PRINT_ALIGN = "print-align";
        public static final String KEY_PRINT_HEATPOINT = "print-heatpoint";
        public static final String KEY_PRINT_STEP = "print-step";
        public static final String KEY_LINE_SPACE = "line-space";
        public static final String KEY_CHAR_SPACE = "char-space";
        public static final String KEY_DETECT_BLACKMARK = "detect-blackmark";
        public static final String KEY_DETECT_BLACKMARK_STEP = "detect-blackmark-step";
        public static final String KEY_PRINT_STEP_BY_KEYSTOKE = "print-step-by-keystoke";
        public static final String KEY_PRINT_APPEND_TEXT = "print-append-text";
        public static final String KEY_FONT_SCALE = "font-scale";

        /**
         * Values for setPrintAlign.
         */
        public static final int ALIGH_LEFT = 0;
        public static final int ALIGH_CENTER = 1;
        public static final int ALIGH_RIGHT = 2;

        /**
         * Bit flags for setFontEffet that can be combined: EFFECT_BOLD_LEAN is 1 | 2 = 3.
         */
        public static final int EFFECT_NONE = 0;
        public static final int EFFECT_BOLD = 1;
        public static final int EFFECT_LEAN = 1 << 1;
        public static final int EFFECT_BOLD_LEAN = EFFECT_BOLD | EFFECT_LEAN;

        /**
         * Private, so code outside PosPrinter gets an instance only from getParameters().
         */
        private Parameters() {
        }

        /**
         * Each setter stores one value through PosParameters.set under its key; the matching
         * getter reads it back with the typed getter of that key.
         */
        public void setFontName(String name) {
            set(KEY_FONT_NAME, name);
        }

        public String getFontName() {
            return get(KEY_FONT_NAME);
        }

        public void setFontSize(int size) {
            set(KEY_FONT_SIZE, size);
        }

        public int getFontSize() {
            return getInt(KEY_FONT_SIZE);
        }

        public void setFontEffet(int effect) {
            set(KEY_FONT_EFFECT, effect);
        }

        public int getFontEffet() {
            return getInt(KEY_FONT_EFFECT);
        }

        public void setFontFlags(int flags) {
            set(KEY_FONT_FLAGS, flags);
        }

        public int getFontFlags() {
            return getInt(KEY_FONT_FLAGS);
        }

        public void setPrintGray(int gray) {
            set(KEY_PRINT_GRAY, gray);
        }

        public int getPrintGray() {
            return getInt(KEY_PRINT_GRAY);
        }

        public void setPrintRed(int red) {
            set(KEY_PRINT_RED, red);
        }

        public int getPrintRed() {
            return getInt(KEY_PRINT_RED);
        }

        public void setPrintAlign(int align) {
            set(KEY_PRINT_ALIGN, align);
        }

        public int getPrintAlign() {
            return getInt(KEY_PRINT_ALIGN);
        }

        public void setPrintHeatPoint(int heatPoint) {
            set(KEY_PRINT_HEATPOINT, heatPoint);
        }

        public int getPrintHeatPoint() {
            return getInt(KEY_PRINT_HEATPOINT);
        }

        public void setPrintStep(int step) {
            set(KEY_PRINT_STEP, step);
        }

        public int getPrintStep() {
            return getInt(KEY_PRINT_STEP);
        }

        public void setLineSpace(int space) {
            set(KEY_LINE_SPACE, space);
        }

        public int getLineSpace() {
            return getInt(KEY_LINE_SPACE);
        }

        public void setCharSpace(int space) {
            set(KEY_CHAR_SPACE, space);
        }

        public int getCharSpace() {
            return getInt(KEY_CHAR_SPACE);
        }

		/**
         * set need detect blackmark and blackmark step
         */
        @Deprecated
        public void setDetectBlackMark(int switchValue, int step) {
            set(KEY_DETECT_BLACKMARK, switchValue);
            set(KEY_DETECT_BLACKMARK_STEP, step);
        }

		/**
         * get switch
         */
        @Deprecated
        public int getDetectBlackMark() {
            // Reads only the switch; the step is read by getDetectBlackMarkStep.
            return getInt(KEY_DETECT_BLACKMARK);
        }

		/**
         * get blackmark step
         */
        @Deprecated
        public int getDetectBlackMarkStep() {
            return getInt(KEY_DETECT_BLACKMARK_STEP);
        }

        /**
         * the step of print steping by keystoke
         */
        public void setPrintStepByKeyStroke(int step) {
            set(KEY_PRINT_STEP_BY_KEYSTOKE, step);
        }

        /**
         * Reads the same key that setPrintStepByKeyStroke writes.
         */
        public int getPrintStepByKeyStroke() {
            return getInt(KEY_PRINT_STEP_BY_KEYSTOKE);
        }

        /**
         * set this value true to append text when first print,
         * otherwise, this time text print will start at the beginning
         */
        public void setPrintAppendText(boolean switchValue) {
            set(KEY_PRINT_APPEND_TEXT, switchValue);
        }

        /**
         * return whether text is appended or not
         */
        public boolean getPrintAppendText() {
            // Read with getBoolean because setPrintAppendText stores a boolean.
            return getBoolean(KEY_PRINT_APPEND_TEXT);
        }

        /**
         * font scale
         */
        public void setFontScale(float scale) {
            set(KEY_FONT_SCALE, scale);
        }

        /**
         * Read with getFloat to match the float that setFontScale stores.
         */
        public float getFontScale() {
            return getFloat(KEY_FONT_SCALE);
        }
    }

    /**
     * One entry of a batch job for addBatchDataToCache or printBatchData. It is a non-static inner
     * class, so it is created from an instance, as in printer.new PrintData(...).
     */
    public final class PrintData {
        /**
         * Optional; when null, the batch methods send no parameters for this entry.
         */
        public Parameters parameter;
        public String textContent;
        public String imagePath;
        public Bitmap bitmap;

        /**
         * @param isTextData true if textData false imageData
         * @param textOrImagePath
         */
        public PrintData(boolean isTextData, String textOrImagePath) {
            // The flag picks which field gets the string: PrintData(true, "abc") sets textContent
            // to "abc" and imagePath to null, and false does the reverse.
            this(null, isTextData ? textOrImagePath : null, isTextData ? null : textOrImagePath, null);
        }

        public PrintData(Parameters parameter, boolean isTextData, String textOrImagePath) {
            this(parameter, isTextData ? textOrImagePath : null, isTextData ? null : textOrImagePath, null);
        }

        /**
         * Bitmap-only entry; parameter, text and path are all null.
         */
        public PrintData(Bitmap bitmap) {
            this(null, null, null, bitmap);
        }

        public PrintData(Parameters parameter, Bitmap bitmap) {
            this(parameter, null, null, bitmap);
        }

        /**
         * All other constructors end here; it stores the arguments without any checks, so several
         * fields may be set at once.
         */
        public PrintData(Parameters parameter, String textContent, String imagePath, Bitmap bitmap) {
            this.parameter = parameter;
            this.textContent = textContent;
            this.imagePath = imagePath;
            this.bitmap = bitmap;
        }
    }
}
