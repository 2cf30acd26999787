/*
 * Gives apps access to a system printer service over binder. The static methods find the service
 * through reflection on android.os.ServiceManager, cache it in a static field and answer
 * printer-wide queries. Each PosPrinter instance asks the service for a remote printer object
 * bound to its own Binder token, registers a listener, and passes its settings and print calls
 * through to that object. Service callbacks arrive on a binder thread, are posted as Handler
 * messages, and are delivered to the app's EventListener on a looper thread. Most instance methods
 * throw NullPointerException once the remote printer is gone, and return -1 or null when a remote
 * call fails.
 */
package com.pos.sdk.printer;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.pos.sdk.PosConstants;
import com.pos.sdk.utils.PosParameters;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PosPrinter {
	/**
	 * Only gates the size log in addBatchDataToCache.
	 */
	private static final boolean DEBUG = PosConstants.DEBUG;
	
	private static final String TAG = "PosPrinter";
	
    public static final int PRINTER_TYPE_THERMO = 1;

    public static final int PRINTER_TYPE_OPTICAL = 2;

    public static final int PRINTER_TYPE_DIGITAL = 3;

    public static final int PRINTER_TYPE_BLUETOOTH= 4;

    public static final int PRINTER_TYPE_DOCK = 5;

    /* printer states */
    public static final int PRINTER_STATE_NONE = 0;

    public static final int PRINTER_STATE_IDLE = 1;

    public static final int PRINTER_STATE_CACHING = 2;

    public static final int PRINTER_STATE_PRINTING = 3;

    public static final int PRINTER_STATE_NO_PAPER = 4;

    public static final int PRINTER_STATE_TEMP_OVERHEAT = 5;

    public static final int PRINTER_STATE_ERROR = 6;

    public static final int PRINTER_STATE_DISCONNECTED = 7;

    public static final int PRINTER_STATE_NO_BATTERY= 8;

    /* printer on-info events */
    public static final int PRINTER_INFO_STATE_CHANGED = 1;

    /* printer on-error events */
    public static final int PRINTER_ERROR_OVER_HEAT = 1;

    public static final int PRINTER_ERROR_NO_PAPER = 2;

    public static final int PRINTER_ERROR_CACHE_OVERLOAD = 3;

    public static final int PRINTER_ERROR_STATE = 4;

    public static final int PRINTER_ERROR_NO_BLACKMARK = 5;
    
    public static final int PRINTER_ERROR_NO_BATTERY = 6;

    /**
     * Message codes (msg.what) that PrinterListener posts and EventHandler dispatches on. At most
     * one pending message of each code is kept in the queue.
     */
    public static final int PRINTER_MSG_ONINFO = 1;

    public static final int PRINTER_MSG_ONERROR = 2;

    public static final int PRINTER_MSG_CURSOR_CHANGED = 3;

    /**
     * Returns 0 both when the service cannot be bound and when the remote call fails, so 0 does
     * not prove that the device has no printer. The second getService() call returns the already
     * cached binder.
     */
    public static final  int getNumberOfPrinters() {
        try {
            if (getService() == null) {
                return 0;
            }
            return getService().getNumberOfPrinters();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Fills the caller's info object. If the service cannot be bound, getService() returns null
     * and the call throws NullPointerException, which is not caught here because only
     * RemoteException is handled.
     */
    public static void getPrinterInfo(int printer_id , PosPrinterInfo info) {
        try {
            getService().getPrinterInfo(printer_id, info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the remote call fails. It throws NullPointerException when the service is
     * not bound, as getPrinterInfo does.
     */
    public static PosPrintStateInfo getPrintStateInfo(int printer_id) {
        try {
            return getService().getPrintStateInfo(printer_id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The constructor throws NullPointerException if the remote printer cannot be created, so this
     * never returns null.
     */
    public static PosPrinter open(int printer_id) {
        return new PosPrinter(printer_id);
    }

    /**
     * Opens printer 0 only when the service reports at least one printer. Otherwise it returns
     * null, and callers must check for that before use.
     */
    public static PosPrinter open(){
        if(getNumberOfPrinters() > 0){
            return new PosPrinter(0);
        }
        return null;
    }

    /**
     * Shared by every instance and by the static methods. It is assigned only when a binder is
     * found and is never reset here.
     */
    private static IPosPrinterService mService;

    /**
     * Retries the lookup on every call until one succeeds, so a service that starts later is
     * picked up by the next call. It may still return null.
     */
    private static IPosPrinterService getService() {
        bindService();
        return mService;
    }


    /**
     * ServiceManager is not part of the public SDK, so getService(String) is reached by
     * reflection. On any reflection failure, or when no binder is registered under
     * PosConstants.PRINTER_SERVICE, it logs or does nothing and leaves mService null.
     */
    @SuppressLint("PrivateApi")
    private static void bindService() {
        if (null != mService) {
            return;
        }
        try {

            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getService = serviceManagerClass
                    .getMethod("getService", String.class);
            IBinder service = (IBinder) getService.invoke(
                    null, PosConstants.PRINTER_SERVICE);
            if (null != service) {
                mService = IPosPrinterService.Stub
                        .asInterface(service);
            }

        } catch (NoSuchMethodException | IllegalAccessException | ClassNotFoundException | InvocationTargetException e) {
            Log.e(TAG, "Unable to bind service using reflection: " + e.getMessage(), e);
        }

    }

    /**
     * Typed key/value view over the PosParameters store. Values are written with set and read back
     * with getInt, getBoolean or getFloat under the KEY_ strings. It is a non-static inner class
     * with a private constructor, so instances come from getParameters. Changes reach the printer
     * only when passed to setParameters.
     */
    public class Parameters extends PosParameters {
        /**
         * name
         */
        public static final String KEY_FONT_NAME = "font-name";

        /**
         * size
         */
        public static final String KEY_FONT_SIZE = "font-size";

        /**
         * 字体效果
         */
        public static final String KEY_FONT_EFFECT = "font-effect";

        /**
         * 字体装饰效果标志位
         */
        public static final String KEY_FONT_FLAGS = "font-flags";

        /**
         * 打印灰度值
         */
        public static final String KEY_PRINT_GRAY = "print-gray";

        /**
         * 是否打印红色
         */
        public static final String KEY_PRINT_RED = "print-red";

        /**
         * 对齐方式
         */
        public static final String KEY_PRINT_ALIGN = "print-align";

        /**
         * 热点
         */
        public static final String KEY_PRINT_HEATPOINT = "print-heatpoint";
        /**
         * 打印时,走纸步长
         */
        public static final String KEY_PRINT_STEP = "print-step";

        /**
         * 行间距
         */
        public static final String KEY_LINE_SPACE = "line-space";

        /**
         * 字符间距
         */
        public static final String KEY_CHAR_SPACE = "char-space";

        /**
         * 打印时,检测黑标
         */
        public static final String KEY_DETECT_BLACKMARK = "detect-blackmark";

        /**
         * 打印时,检查黑标的走纸步长
         */
        public static final String KEY_DETECT_BLACKMARK_STEP = "detect-blackmark-step";

        /**
         * 按键辅助打印时,按键对应的走纸步长
         */
        public static final String KEY_PRINT_STEP_BY_KEYSTOKE = "print-step-by-keystoke";

        /**
         * 按键辅助打印时,是否打印辅助信息
         */
        public static final String KEY_PRINT_APPEND_TEXT = "print-append-text";

        /**
         * 字体缩放系数
         */
        public static final String KEY_FONT_SCALE = "font-scale";

        /**
         * Values for setPrintAlign.
         */
        public static final int ALIGH_LEFT = 0;

        public static final int ALIGH_CENTER = 1;

        public static final int ALIGH_RIGHT = 2;

        /**
         * Bit flags for setFontEffet, which can be combined. For example, EFFECT_BOLD_LEAN is 0x1
         * | 0x2 = 0x3.
         */
        public static final int EFFECT_NONE = 0X0;

        public static final int EFFECT_BOLD = 0X1;

        public static final int EFFECT_LEAN = 0X2;

        public static final int EFFECT_BOLD_LEAN =EFFECT_BOLD | EFFECT_LEAN;

        /**
         * Private, so a Parameters object is always seeded from the remote printer's current
         * flattened settings.
         */
        private Parameters(){

        }

        /**
         * 设置字体名
         * @param fontName 字体名称
         */
        public void setFontName(String fontName){
            set(KEY_FONT_NAME,fontName);
        }

        /**
         * 获取字体名
         */
        public String getFontName(){
            return get(KEY_FONT_NAME);
        }

        /**
         * 设置字体大小
         * @param size 字体大小
         */
        public void setFontSize(int size){
            set(KEY_FONT_SIZE, size);
        }

        public int getFontSize(){
            return getInt(KEY_FONT_SIZE);
        }

        /**
         * Takes the EFFECT_ flags above, alone or OR-ed together.
         */
        public void setFontEffet(int effect){
           set(KEY_FONT_EFFECT, effect);
        }

        public int getFontEffet(){
            return getInt(KEY_FONT_EFFECT);
        }

        /**
         * 设置字体装饰效果
         * @param flags 字体装饰效果标志位
         */
        public void setFontFlags(int flags){
            set(KEY_FONT_FLAGS,flags);
        }

        /**
         * 获取字体装饰效果
         */
        public int getFontFlags(){
            return getInt(KEY_FONT_FLAGS);
        }

        /**
         * 设置打印灰度
         * @param gray 打印灰度
         */
        public void setPrintGray(int gray){
            set(KEY_PRINT_GRAY, gray);
        }

        public int getPrintGray(){
            return getInt(KEY_PRINT_GRAY);
        }

        public void setPrintRed(int red){
            set(KEY_PRINT_RED,red);
        }

        public int getPrintRed(){
            return getInt(KEY_PRINT_RED);
        }

        /**
         * Expects one of the ALIGH_ values.
         */
        public void setPrintAlign(int align){
            set(KEY_PRINT_ALIGN, align);
        }

        public int getPrintAlign(){
            return getInt(KEY_PRINT_ALIGN);
        }

        public void setPrintHeatPoint(int heatpoint){
            set(KEY_PRINT_HEATPOINT, heatpoint);
        }

        public int getPrintHeatPoint(){
            return getInt(KEY_PRINT_HEATPOINT);
        }

        public void setPrintStep(int step){
            set(KEY_PRINT_STEP, step);
        }

        public int getPrintStep(){
            return getInt(KEY_PRINT_STEP);
        }

        public void setLineSpace(int space){
            set(KEY_LINE_SPACE, space);
        }

        public int getLineSpace(){
            return getInt(KEY_LINE_SPACE);
        }

        public void setCharSpace(int space){
            set(KEY_CHAR_SPACE, space);
        }

        public int getCharSpace(){
            return getInt(KEY_CHAR_SPACE);
        }


        /**
         * Writes both blackmark keys in one call, while their values are read back through two
         * separate getters.
         */
        @Deprecated
        public void setDetectBlackMark(int blackMark, int step){
            set(KEY_DETECT_BLACKMARK, blackMark);
            set(KEY_DETECT_BLACKMARK_STEP, step);
        }

        @Deprecated
        public int getDetectBlackMark(){
            return getInt(KEY_DETECT_BLACKMARK);
        }

        @Deprecated
        public int getDetectBlackMarkStep(){
            return getInt(KEY_DETECT_BLACKMARK_STEP);
        }

        /**
         * 设置按键辅助打印时,每次走纸步长
         * @param value
         */
        public void setPrintStepByKeyStroke(int value){
            set(KEY_PRINT_STEP_BY_KEYSTOKE, value);
        }

        public int getPrintStepByKeyStroke(){
            return getInt(KEY_PRINT_STEP_BY_KEYSTOKE);
        }

        /**
         * 设置按键辅助打印是否打印辅助文字信息
         * @param value
         */
        public void setPrintAppendText(boolean value){
            set(KEY_PRINT_APPEND_TEXT, value);
        }

        public boolean getPrintAppendText(){
            return getBoolean(KEY_PRINT_APPEND_TEXT);
        }
        /**
         * 设置字体缩放系数
         * @param value 缩放系数
         */
        public void setFontScale(float value){
            set(KEY_FONT_SCALE,value);
        }

        public float getFontScale(){
            return getFloat(KEY_FONT_SCALE);
        }
    }

    /**
     * Fetches the remote printer's flattened settings string and unflattens it into a new
     * Parameters object. Returns null if the remote call fails. Edits to the result have no effect
     * until they are sent back with setParameters.
     */
    public Parameters getParameters(){
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            PosPrinter.Parameters param = new PosPrinter.Parameters();
            param.unflatten(mPosPrinter.getParameters());
            return param;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One item of a batch job: optional settings plus a text string, an image path or a Bitmap. In
     * the boolean constructors the string goes to textContent when isText is true and to imagePath
     * otherwise. For example, (true, "abc") gives textContent "abc" with imagePath and bitmap
     * null. It is a non-static inner class, so it is created through a printer instance.
     */
    public final class PrintData{
        public PrintData(boolean isText, String textOrBmpPath ){
            this(null,isText ? textOrBmpPath : null, !isText ? textOrBmpPath : null,null);
        }

        public PrintData(Parameters param, boolean isText, String textOrBmpPath ){
            this(param,isText ? textOrBmpPath : null, !isText ? textOrBmpPath : null,null);
        }

        public PrintData(Bitmap bitmap){
            this(null, null, null, bitmap);
        }

        public PrintData(Parameters param, Bitmap bitmap){
            this(param, null, null, bitmap);
        }

        public PrintData(Parameters param, String text, String bmpPath, Bitmap bmp){
            parameter = param;
            textContent = text;
            imagePath = bmpPath;
            bitmap = bmp;
        }
        public Parameters parameter;
        public String textContent;
        public String imagePath;
        public Bitmap bitmap;
    }

    /**
     * Runs on the looper chosen in the constructor. It reads the outer mEventListener at dispatch
     * time, so a listener set after open still gets later events, and events are dropped while no
     * listener is set.
     */
    private class EventHandler extends Handler {
        private PosPrinter mPrinter;

        public EventHandler(PosPrinter printer, Looper looper) {
            super(looper);
            mPrinter = printer;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PRINTER_MSG_ONINFO:
                    if (mEventListener != null) {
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
                        // four big-endian ints packed by PrinterListener.onCursorChanged
                        byte[] array = (byte[]) msg.obj;
                        // Java evaluates arguments left to right, so each call reads ndx as the
                        // start and then advances it for the end. The four reads cover bytes 0-4,
                        // 4-8, 8-12 and 12-16, in the order PrinterListener packed them.
                        int ndx = 0;
                        int curX = bytesToIntBe(array, ndx, (ndx += 4));
                        int curY = bytesToIntBe(array, ndx, (ndx += 4));
                        int lastX = bytesToIntBe(array, ndx, (ndx += 4));
                        int lastY = bytesToIntBe(array, ndx, (ndx += 4));
                        mEventListener.onCursorChanged(mPrinter, curX, curY, lastX, lastY);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Builds a big-endian int from up to four bytes. Masking with 0xff stops negative bytes from
     * sign-extending, and the fourth byte from the end lands in the top 8 bits, which restores the
     * sign. For example, {0,0,1,2} gives 258 and {0xFF,0xFF,0xFF,0xFF} gives -1. An empty array
     * gives 0, and null or more than four bytes throws.
     */
    private static int bytesToIntBe(byte[] bytes){
        if(bytes == null || bytes.length > 4){
            throw  new RuntimeException("invalid arg");
        }
        int ret = 0;
        for(int i = 0; i < bytes.length; i++){
            ret += (bytes[i] & 0xff) << ((bytes.length - i - 1) * 8);
        }
        return ret;
    }

    /**
     * The end index is exclusive, and copyOfRange pads with zeros if end runs past the array.
     */
    private static int bytesToIntBe(byte[] data, int start, int end){
        return bytesToIntBe(Arrays.copyOfRange(data,start,end));
    }

    /**
     * Inverse of the four-byte case of bytesToIntBe. The lowest byte goes to the last index, so
     * 258 becomes {0,0,1,2}.
     */
    private static byte[] intToBytesBe(int value){
        byte[] ret = new byte[4];
        for(int i = 0; i< ret.length; i++){
            ret[ret.length - i - 1] = (byte)((value >> (i * 8)) & 0xff);
        }
        return  ret;
    }



    /**
     * Written by setOnEventListener from any thread and read by EventHandler on its looper thread.
     */
    private EventListener mEventListener;

    public void setOnEventListener(EventListener listener) {
        mEventListener = listener;
    }

    
    /**
     * Called on the EventHandler's looper thread, not on the binder thread. The what value comes
     * from msg.arg1, and the state or error value from msg.arg2.
     */
    public interface EventListener {
        /**
         * On Info
         *
         * @param printer
         * @param what    which informatin code.
         * @param state   new printer state.
         */
        void onInfo(PosPrinter printer, int what, int state);

        /**
         * On error.
         *
         * @param printer
         * @param what
         * @param error   error code
         */
        void onError(PosPrinter printer, int what, int error);


        /**
         * On Cursor Changed
         *
         * @param printer
         * @param curX
         * @param curY
         * @param lastX
         * @param lastY
         */
        void onCursorChanged(PosPrinter printer, int curX, int curY, int lastX, int lastY);
    }

    /**
     * Binder stub that the remote printer calls on a binder thread. Each callback first removes
     * any still-queued message of the same kind and then posts the new one, so only the latest
     * event of each kind survives a burst. For example, two onInfo calls that arrive before the
     * handler runs deliver only the second, even if their what codes differ. Events are dropped
     * when mEventHandler is null.
     */
    private  class PrinterListener extends IPosPrinterListener.Stub{

        @Override
        public void onInfo(int what, int state) {
            if(mEventHandler != null){
                if(mEventHandler.hasMessages(PRINTER_MSG_ONINFO)){
                    mEventHandler.removeMessages(PRINTER_MSG_ONINFO);
                }
                mEventHandler.sendMessage(mEventHandler.obtainMessage(PRINTER_MSG_ONINFO, what, state));
            }
        }

        @Override
        public void onError(int what, int error) {
            if(mEventHandler != null){
                if(mEventHandler.hasMessages(PRINTER_MSG_ONERROR)){
                    mEventHandler.removeMessages(PRINTER_MSG_ONERROR);
                }
                mEventHandler.sendMessage(mEventHandler.obtainMessage(PRINTER_MSG_ONERROR, what, error));
            }
        }

        @Override
        public void onCursorChanged(int curX, int curY, int lastX, int lastY) {
            if(mEventHandler != null){
                // A Message carries only two ints, so the four coordinates are packed into one
                // 16-byte big-endian array in the order curX, curY, lastX, lastY.
                int ndx = 0;
                byte[] array = new byte[4 * 4];
                System.arraycopy(intToBytesBe(curX), 0, array, ndx, 4);
                ndx += 4;
                System.arraycopy(intToBytesBe(curY), 0, array, ndx, 4);
                ndx += 4;
                System.arraycopy(intToBytesBe(lastX), 0, array, ndx, 4);
                ndx += 4;
                System.arraycopy(intToBytesBe(lastY), 0, array, ndx, 4);
                ndx += 4;
                if(mEventHandler.hasMessages(PRINTER_MSG_CURSOR_CHANGED)){
                    mEventHandler.removeMessages(PRINTER_MSG_CURSOR_CHANGED);
                }
                mEventHandler.sendMessage(mEventHandler.obtainMessage(PRINTER_MSG_CURSOR_CHANGED, array));
            }
        }
    }


    /**
     * The same token goes to createPrinter and to removePrinter, so it must stay unchanged for the
     * printer's whole life.
     */
    private IBinder mICallBack;

    /**
     * Null after release or after a failed construction. Every instance method that uses it checks
     * it first and throws NullPointerException when it is null.
     */
    private IPosPrinter mPosPrinter;

    private EventHandler mEventHandler;

    private PrinterListener mPrinterListener;

    /**
     * Order matters here. The remote printer is created first, then the handler is built, and only
     * then is the listener registered, because callbacks can arrive on a binder thread as soon as
     * registration returns and must find mEventHandler already set.
     */
    private PosPrinter(int printer_id){

        try{
            mICallBack = new Binder();
            // If the service is not bound, getService() is null and this line throws
            // NullPointerException, which the RemoteException catch does not intercept.
            mPosPrinter = getService().createPrinter(printer_id, mICallBack);
            Looper looper;
            // Prefers the calling thread's looper so events come back on the thread that opened
            // the printer, and falls back to the main looper. With neither, no events are
            // delivered.
            if ((looper = Looper.myLooper()) != null) {
                mEventHandler = new EventHandler(this, looper);
            } else if ((looper = Looper.getMainLooper()) != null) {
                mEventHandler = new EventHandler(this, looper);
            } else {
                mEventHandler = null;
            }

            mPrinterListener = new PrinterListener();
            mPosPrinter.registerListener(mPrinterListener);

        }catch (RemoteException e){
            // A remote failure is turned into the NullPointerException thrown below, so open(...)
            // reports every creation failure the same way.
            mPosPrinter = null;
        }

        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }
    }

    /**
     * Unregisters first so that no callbacks arrive during teardown, then releases the remote
     * printer, then removes it from the service with the same token. The field is cleared last,
     * after which every instance call throws. If any remote step fails, the remaining steps are
     * skipped and mPosPrinter stays set.
     */
    public void release() {
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }

        try{
            mPosPrinter.unregisterListener(mPrinterListener);
	            mPosPrinter.release();
            getService().removePrinter(mPosPrinter, mICallBack);
            mPosPrinter = null;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends params in flattened string form. A null params throws NullPointerException at
     * flatten().
     */
    public void setParameters(PosPrinter.Parameters params) {
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            mPosPrinter.setParameters(params.flatten());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the caller's info object for this opened printer, unlike the static overload, which
     * takes a printer id and returns a new object.
     */
    public void getPrintStateInfo(PosPrintStateInfo info){
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            mPosPrinter.getPrintStateInfo(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the service's result. The -1 returned on a remote failure cannot be told apart from
     * a -1 the service itself might return, and the same holds for every int-returning call below.
     */
    @Deprecated
    public int setCursor(int offsetX, int offsetY) {
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.setCursor(offsetX, offsetY);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Deprecated
    public int addTextToCache(String str, int newLine, int fontHeight) {
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.addTextToCache(str, newLine, fontHeight);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Forwards the string unchanged to the remote printer and returns its result, or -1 if the
     * remote call fails.
     */
    public int addTextToCurCache(String str) {
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.addTextToCurCache(str);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Deprecated
    public int addBmpToCache(String bmp, int offsetX, int offsetY) {
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.addBmpToCache(bmp, offsetX, offsetY);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int addBmpToCurCache(String bmp) {
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.addBmpToCurCache(bmp);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Forwarded as-is, with -1 on a remote failure.
     */
    public int cleanCache() {
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.cleanCache();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns the service's result, or -1 if the remote call fails.
     */
    public int print() {
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.print();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int continuePrint(boolean contiPrint) {
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.continuePrint(contiPrint);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }


    public int printText(String str) {
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.printText(str);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int printBmp(String bmp) {
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.printBmp(bmp);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Shorthand for setPrintCtrlFeed(potNum, 0, 0). For example, setPrintCtrlFeed(40) sends 40, 0,
     * 0.
     */
    public int setPrintCtrlFeed(int potNum) {
        return setPrintCtrlFeed(potNum, 0);
    }

    /**
     * Fills in a threshold of 0.
     */
    public int setPrintCtrlFeed(int potNum, int detectBlackMark) {
        return setPrintCtrlFeed(potNum, detectBlackMark, 0);
    }

    public int setPrintCtrlFeed(int potNum, int detectBlackMark, int detectBlackMarkThreshold) {
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.setPrintCtrlFeed(potNum, detectBlackMark, detectBlackMarkThreshold);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The byte array goes to the service unchanged. It is not parsed here.
     */
    public int addRawDataToCache(byte[] data){
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try{
            return mPosPrinter.addRawDataToCache(data);
        } catch (RemoteException e){
            e.printStackTrace();
        }
	    return -1;
    }

    public int printRawData(byte[] data){
        if(mPosPrinter == null){
            throw  new NullPointerException("mPosPrinter is null!!");
        }
        try{
            return mPosPrinter.printRawData(data);
        } catch(RemoteException e){
            e.printStackTrace();
        }
        return -1;
    }

    public int getBeforePixLineCnt(){
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try {
            return mPosPrinter.getBeforePixLineCnt();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getTotalPixLineCnt(){
        if(mPosPrinter == null){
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
     * Returns long, so the failure value is -1L.
     */
    public long getCurrentEndPrintTime() {
        if(mPosPrinter == null){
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
     * The Bitmap is handed to the remote call as given, with no copy made first.
     */
    public int addBitmapToCache(Bitmap bitmap){
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try{
            return mPosPrinter.addBitmapToCache(bitmap);
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return -1;
    }

    public int printBitmap(Bitmap bitmap){
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }
        try{
            return mPosPrinter.printBitmap(bitmap);
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns -1 without any remote call for a null or empty list. A null element throws
     * NullPointerException. Each item is converted to a PosPrintData, and its settings are
     * flattened only when present, so an item without Parameters leaves mParameters at its
     * default. Bitmaps are passed as the caller's objects.
     */
    public int addBatchDataToCache(List<PrintData> dataList){
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }

        if(dataList == null || dataList.size() == 0){
            Log.e(TAG,"addBatchDataToCache:: Invalid parameters!");
            return -1;
        }

        // The size is logged only when PosConstants.DEBUG is set.
        if(DEBUG){
            Log.d(TAG, "addBatchDataToCache:: dataList size= "+dataList.size());
        }
        
        try {
            List<PosPrintData> posDataList = new ArrayList<PosPrintData>();
            PosPrintData data = null;
            for(PrintData printData : dataList){
                data = new PosPrintData();
                if(printData.parameter != null){
                    data.mParameters =  printData.parameter.flatten();
                }
                data.mText = printData.textContent;
                data.mImagePath = printData.imagePath;
                data.mBitmap = printData.bitmap;
                posDataList.add(data);
            }
            return mPosPrinter.addBatchDataToCache(posDataList);
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Same checks and conversion as addBatchDataToCache. The one difference is that each non-null
     * bitmap is replaced with the result of Bitmap.createBitmap(bitmap) before sending.
     */
    public int printBatchData(List<PrintData> dataList){
        if(mPosPrinter == null){
            throw new NullPointerException("mPosPrinter is null!!");
        }

        if(dataList == null || dataList.size() == 0){
            Log.e(TAG,"printBatchData:: Invalid parameters!");
            return -1;
        }

        try {
            List<PosPrintData> posDataList = new ArrayList<PosPrintData>();
            PosPrintData data = null;
            for(PrintData printData : dataList){
                data = new PosPrintData();
                if(printData.parameter != null){
                    data.mParameters =  printData.parameter.flatten();
                }
                data.mText = printData.textContent;
                data.mImagePath = printData.imagePath;
                // Null bitmaps are skipped because Bitmap.createBitmap does not accept a null
                // source.
                if(printData.bitmap != null) {
                    data.mBitmap = Bitmap.createBitmap(printData.bitmap);
                }
                posDataList.add(data);
            }
            return mPosPrinter.printBatchData(posDataList);
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return -1;
    }


}
