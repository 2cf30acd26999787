/*
 * Drives the device's first PosPrinter through one shared instance. Text and bitmap lines collect
 * in a PrinterLayout that is created on first use, and beginPrint renders that layout to a bitmap,
 * packs it one bit per pixel, queues the bytes on the printer and starts the job. Printer events
 * come back through mPrintEventListener, which turns them into IPrinterListener calls using the
 * Printer_* codes. A broadcast with the no-paper service action reopens printer 0. Printing and
 * paper feeding are refused while the screen is off.
 */
package com.pos.sdk.printer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.PowerManager;
import android.util.Log;

import com.pos.sdk.printer.models.BitmapPrintLine;
import com.pos.sdk.printer.models.PrintLine;
import com.pos.sdk.printer.models.PrinterLayout;
import com.pos.sdk.printer.models.TextPrintLine;

import java.math.BigDecimal;
import java.util.List;

public class POIPrinterManage {
	
	private String TAG = "com.xcheng.printer.POIPrinterManage";
	
	/**
	 * When this action arrives, myReceiver reopens the printer handle; it does not report a paper
	 * error.
	 */
	private static final String ACTION_NO_PAPER_POS_SERVICE = "com.pos.action.NO_PAPER_POS_SERVICE";

	//打印成功
	public static final int Printer_Success = 0;
	
	/**
	 * Error codes passed to IPrinterListener.onError, chosen by beginPrint's checks and by
	 * mPrintEventListener.
	 */
	public static final int Printer_Base_Error = -1000;
	public static final int Printer_Print_Fail = -1001;
	public static final int Printer_AddPrnStr_Fail = -1002;
	public static final int Printer_AddImg_Fail = -1003;
	public static final int Printer_Busy = -1004;
	public static final int Printer_PaperLack = -1005;
	public static final int Printer_Wrong_Package = -1006;
	public static final int Printer_Fault = -1007;
	public static final int Printre_TooHot= -1008;
	public static final int Printer_UnFinished = -1009;
	public static final int Printer_NoFontLib = -1010;
	public static final int Printer_OutOfMemory = -1011;
	public static final int Printer_Other_Error = -1999;
	
	private Context mContext;
	
	private static POIPrinterManage mInstance;
	
	/**
	 * Created by the first setter or addPrintLine call. cleanCache empties it but keeps the
	 * object, so the font path survives between jobs.
	 */
	private PrinterLayout mPrinterLayout;
	
	/**
	 * Stays null when no printer is found; beginPrint then reports Printer_Fault.
	 */
	private PosPrinter mPosPrinter;
	
	private int mPrinterNum = 0;
	
	/**
	 * Holds the listener from the most recent beginPrint; every printer event is forwarded to it,
	 * so a new beginPrint redirects events from an earlier job.
	 */
	private IPrinterListener mPrinterListener;
	
	/**
     * 构造函数
     * @param context
     */
    private POIPrinterManage(Context context) {
    	// The application context is kept rather than the caller's, so the singleton does not hold
    	// on to an Activity.
    	this.mContext = context.getApplicationContext();
    	mPrinterNum = PosPrinter.getNumberOfPrinters();     //获取打印机个数 
    	if(mPrinterNum > 0){ 
    		 Log.i(TAG,"The number of printers is:"+ mPrinterNum);
                PosPrinterInfo printer = new PosPrinterInfo();  
                PosPrinter.getPrinterInfo(0,printer);//获取第一台打印机信息
                int pixel = printer.mPixelX; //获取打印机X轴像素长度  
                // The pixel width is only logged; it is not stored or used for layout.
                if(printer != null && pixel != 0x000FFFFF){// 0x000FFFFF 表示获取打印机参数失败
                	Log.i(TAG,"Get the printer X axis pixel point length "+pixel);
                }
                // Only index 0 is ever opened, and this handle serves every later call.
                mPosPrinter = PosPrinter.open(0);                //打开第一台打印机
    	}else{
    		Log.i(TAG,"\u65e0\u6253\u5370\u673a\uff01\u8bf7\u68c0\u67e5\u8bbe\u5907\uff01");
    		Log.i(TAG,"No printer!Please check the equipment!");
    	}
    	// The receiver is registered with the application context of the first getDefault call,
    	// because later calls reuse the instance.
    	IntentFilter filter = new IntentFilter();
    	filter.addAction(ACTION_NO_PAPER_POS_SERVICE);
    	// Registration happens even when no printer was found, so a later broadcast can still open
    	// one.
    	mContext.registerReceiver(myReceiver,filter);
    }

    /**
     * 单例获取实例
     * @param context
     * @return
     */
    public static POIPrinterManage getDefault(Context context)
    {
        if (mInstance == null)
        {
            // The first caller's application context is kept for the life of the instance.
            // Contexts passed later are ignored.
            mInstance = new POIPrinterManage(context);
        }
        return mInstance;
    }


    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

    	@Override
		public void onReceive(Context context, Intent intent) {
    		Log.i(TAG,"\u5e95\u5c42service\u51fa\u73b0\u5f02\u5e38\uff0c\u91cd\u65b0\u521d\u59cb\u5316\u6253\u5370\u673a\u5b9e\u4f8b");
    		Log.i(TAG,"The underlying service has an exception,reinitializes the printer instance");
    		// If the count is zero when the broadcast arrives, mPosPrinter keeps its previous
    		// value.
    		int printerNum = PosPrinter.getNumberOfPrinters();     //获取打印机个数 
        	if(printerNum > 0){ 
                PosPrinterInfo printer = new PosPrinterInfo();  
                PosPrinter.getPrinterInfo(0,printer );//获取第一台打印机信息
                int pixel = printer.mPixelX; //获取打印机X轴像素长度  
                if(printer != null && pixel != 0x000FFFFF){// 0x000FFFFF 表示获取打印机参数失败
                	Log.i(TAG,"\u83b7\u53d6\u6253\u5370\u673aX\u8f74\u50cf\u7d20\u70b9\u957f\u5ea6\u4e3a"+pixel);
                	Log.i(TAG,"Get the printer X axis pixel point length "+pixel);
                }
                mPosPrinter = PosPrinter.open(0);                //打开第一台打印机
    		}
		}
	};
	
	
	//================================对外使用的接口函数======================================
	
	
	/**
     * 设置打印布局所使用字体
     * @param fontname
     */
    public void setPrintFontForLayout(String fontname)
    {
        // This setter and setLineSpace create the layout on demand, so they may be called before
        // any line is added.
        if (mPrinterLayout != null)
        {
            mPrinterLayout.setFontPath(fontname);
        }
        else
        {
            mPrinterLayout = new PrinterLayout(mContext);
            mPrinterLayout.setFontPath(fontname);
        }
    }
    
    
    public void setPrintGray(int nGray){
    	// Read-modify-write of the printer parameters, so the settings already in place other than
    	// gray are kept.
    	PosPrinter.Parameters params = mPosPrinter.getParameters();
        params.setPrintGray(nGray);
        mPosPrinter.setParameters(params);
    }
    
   /**
    * 设置行间距
    * @param nSpace
    */
    public void setLineSpace(int nSpace){
    	if (mPrinterLayout != null)
        {
            mPrinterLayout.setLineSpace(nSpace);
        }
        else
        {
            mPrinterLayout = new PrinterLayout(mContext);
            mPrinterLayout.setLineSpace(nSpace);
        }
    }
        
    /**
     * 清除打印缓存
     */
    public void cleanCache(){
    	// Line and bottom spacing go back to 0, so setLineSpace must be called again after
    	// clearing; the font path is not reset.
    	if (mPrinterLayout != null)
        {
            mPrinterLayout.removeAllViews();
            mPrinterLayout.setLineSpace(0);
            mPrinterLayout.setBottomSpace(0);
        }
        // Also drops the raw bytes that beginPrint queued on the printer.
        mPosPrinter.cleanCache();
    }
    
    /**
     * 添加打印行
     * @param line
     */
    public void addPrintLine(PrintLine line){
    	if (mPrinterLayout == null)
        {
            mPrinterLayout = new PrinterLayout(mContext);
        }
    	// Type 1 is set by BitmapPrintLine; any type other than 0 or 1 is ignored without an
    	// error. Each cast depends on the type matching the subclass.
    	switch (line.getType())
        {
            case 0: // 文本
                mPrinterLayout.addText((TextPrintLine) line);
                break;
            case 1: // 位图
                mPrinterLayout.addBitmap((BitmapPrintLine) line);
                break;
            default:
                break;
        }
    }
    
    public void addPrintLine(List<TextPrintLine> lines){
    	if (mPrinterLayout == null)
        {
            mPrinterLayout = new PrinterLayout(mContext);
        }
        mPrinterLayout.addText(lines);
    }
    
   // 启动打印
    public void beginPrint(IPrinterListener printerListener)
    {

        // The listener is stored before the null check, so passing null clears it and returns
        // without printing or any callback.
        this.mPrinterListener = printerListener;

        if (this.mPrinterListener == null)
        {
            return;
        }


        // The checks run in order (layout, then printer, then screen), and each failure reports
        // its own code.
        if (mPrinterLayout == null)
        {
            mPrinterListener.onError(Printer_UnFinished, "PrinterLayout is null");
            return;
        }
        if (mPosPrinter == null)
        {
            mPrinterListener.onError(Printer_Fault, "Printer is null");
            return;
        }
        if(isSleepNoPrint()){
        	 // -1001 is the value of Printer_Print_Fail.
        	 mPrinterListener.onError(-1001, "In the case of a lock screen, printing is not supported.");
             return;
        }
        // The bytes are built and sent only inside the callback, after the layout has been
        // rendered.
        mPrinterLayout.viewToBitmap(new PrinterLayout.ViewToBitmapListener()
        {

            @Override
            public void success(Bitmap bitmap)
            {

                if (bitmap == null)
                {
                    failure();
                    return;
                }
                // false selects the mode where dark pixels become 1 bits.
                byte[] bits = bitmapToByteArray(bitmap, false);
                if (bits != null)
                {
                    mPrinterListener.onStart();
                    // The event listener is attached before the data is queued and print is
                    // called, so the finish and error events of this job reach
                    // mPrintEventListener.
                    mPosPrinter.setOnEventListener(mPrintEventListener);
                    mPosPrinter.addRawDataToCache(bits);
                    mPosPrinter.print();
                }
                else
                {
                    failure();
                }
            }

            @Override
            public void failure()
            {

                // -1006 is the value of Printer_Wrong_Package.
                mPrinterListener.onError(-1006, "PrinterLayout get bitmap error!");
            }

        });

    }

    
    /**
     * 走纸
     * @param nLineStep 行数
     */
    public void feedPaper(int nLineStep){
    	if(isSleepNoPrint()){
       	 return;
        }
    	// Example: nLineStep 2 gives 2*8*3.84 = 61.44, and the int cast truncates that to 61.
    	mPosPrinter.setPrintCtrlFeed((int)(nLineStep*8*3.84));
    }    
    
    /**
     * 判断打印机是否有纸
     * @return
     */
    public boolean ifHavePaper(){
    	 PosPrinterInfo printerInfo = new PosPrinterInfo();
    	 mPosPrinter.getPrinterInfo(0,printerInfo);
    	 // Reads the status of printer 0; any positive mHavePaper counts as having paper.
    	 return printerInfo.mHavePaper>0;
    }
    
    /**
     * 获取打印机打印长度 （毫米）
     * @return
     */
    public double getPrinterLength(){
    	// Example: 13 pixel lines / 8 = 1.625, which rounds half-up to 1.63.
    	return div(mPosPrinter.getTotalPixLineCnt(),8,2);
    }
    
    /**
     * 获取已打印的长度（毫米）
     * @return
     */
    public double getBeforePrinterLength(){
    	return div(mPosPrinter.getBeforePixLineCnt(),8,2);
    }

    
  /**
   * Packs pixels row by row, eight to a byte with the first pixel in the high bit: pixel i goes to
   * byte i/8, bit 7 - i%8. Gray is the plain average of R, G and B with alpha ignored, and 127 is
   * the dividing value between dark and light.
   */
  private byte[] bitmapToByteArray(Bitmap bmp, boolean isInvert)
  {
      int w = bmp.getWidth();
      int h = bmp.getHeight();
      byte bits[] = new byte[w * h / 8];
      int base = 127;
      int pix[] = new int[w * h];
      bmp.getPixels(pix, 0, w, 0, 0, w, h);

      int red, green, blue;
      if (isInvert)
      {
          for (int pixIndex = 0; pixIndex < w * h; pixIndex++)
          {
              red = (pix[pixIndex] & 0x00ff0000) >> 16;
              green = (pix[pixIndex] & 0x0000ff00) >> 8;
              blue = pix[pixIndex] & 0x000000ff;

              // Example: pixel 0xFF808080 has 128 in each channel, so gray is 128, which is above
              // 127 and counts as light.
              int gray = (red + green + blue) / 3;

              if (gray <= base)
              {
                  // In inverted mode dark pixels clear their bit and light pixels set it.
                  bits[pixIndex / 8] = (byte) (bits[pixIndex / 8] & ~(0x01 << (7 - pixIndex % 8)));
              }
              else
              {
                  bits[pixIndex / 8] = (byte) (bits[pixIndex / 8] | (0x01 << (7 - pixIndex % 8)));

              }
          }
      }
      else
      {
          for (int pixIndex = 0; pixIndex < w * h; pixIndex++)
          {

              red = (pix[pixIndex] & 0x00ff0000) >> 16;
              green = (pix[pixIndex] & 0x0000ff00) >> 8;
              blue = pix[pixIndex] & 0x000000ff;

              int gray = (red + green + blue) / 3;

              if (gray <= base)
              {
                  // Example: pixIndex 10 lands in byte 1 with mask 0x01 << 5 = 0x20.
                  bits[pixIndex / 8] = (byte) (bits[pixIndex / 8] | (0x01 << (7 - pixIndex % 8)));
              }
              else
              {
                  // 注意取反!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
                  bits[pixIndex / 8] = (byte) (bits[pixIndex / 8] & ~(0x01 << (7 - pixIndex % 8)));

              }

          }
      }

      return bits;
  }
    

  /**
   * 提供（相对）精确的除法运算。
   * 
   * @param v1 被除数
   * @param v2 除数
   * @param scale 表示表示需要精确到小数点以后几位。
   * @return 两个参数的商
  */
  private double div(double v1,double v2,int scale){  
      // Going through Double.toString makes the BigDecimal take the short decimal form rather than
      // the exact binary value of the double.
      BigDecimal b1 = new BigDecimal(Double.toString(v1));  
      BigDecimal b2 = new BigDecimal(Double.toString(v2));  
      return b1.divide(b2,scale,BigDecimal.ROUND_HALF_UP).doubleValue();  
  } 

  private boolean isScreenOn() {
      PowerManager pm = (PowerManager) mContext
              .getSystemService(Context.POWER_SERVICE);
      boolean ischeck = false;
      if (pm.isScreenOn()) {
          ischeck = true;
      }

      return ischeck;
  }
  
  //屏幕关闭时不允许打印
  private boolean isSleepNoPrint() {
      boolean isSleep = false;

      if (!isScreenOn()) {
          isSleep = true;
      }

      return isSleep;
  }
  
    private PosPrinter.EventListener mPrintEventListener = new PosPrinter.EventListener()
    {

        @Override
        public void onInfo(PosPrinter printer, int what, int extra)
        {
            PosPrintStateInfo state = new PosPrintStateInfo();
            // The decision uses the state read back from the printer, not what or extra; only
            // state 1 triggers onFinish, and other states are only logged.
            mPosPrinter.getPrintStateInfo(state);
            int infowhat = state.mState; // 打印机当前状态
            Log.i(TAG, "Print onInfo to return status = " + infowhat + " what = " + what + " extra = " + extra);
            switch (infowhat)
            {
                case 1:  //finish
                    mPrinterListener.onFinish();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(PosPrinter printer, int what, int extra)
        {
            Log.e(TAG, "Print onError to return status = " + what + " extra = " + extra);
            switch (what)
            {
                case PosPrinter.PRINTER_ERROR_NO_PAPER:  //缺纸
                    mPrinterListener.onError(Printer_PaperLack, "Printer needs paper");
                    break;
                case PosPrinter.PRINTER_ERROR_OVER_HEAT:  //过热
                    mPrinterListener.onError(Printre_TooHot, "Printer overheat");
                    break;
                case PosPrinter.PRINTER_ERROR_STATE:
                    // PRINTER_ERROR_STATE is reported only when extra is PRINTER_STATE_NO_BATTERY;
                    // otherwise this error produces no callback.
                    if (extra == PosPrinter.PRINTER_STATE_NO_BATTERY)
                    {
                        mPrinterListener.onError(Printer_Fault, "The battery doesn't exist");

                    }
                    break;
                case PosPrinter.PRINTER_ERROR_NO_BATTERY:
                case 8:
                    mPrinterListener.onError(Printer_Fault, "The battery doesn't exist");
                    break;
                // Any error code not matched above reaches the listener as Printer_Other_Error.
                default:
                    mPrinterListener.onError(Printer_Other_Error, "Other errors");
                    break;
            }
        }

        // Cursor movement is ignored.
        @Override
        public void onCursorChanged(PosPrinter printer, int x, int y, int lastX, int lastY)
        {
        }

    };

    /**
     * Callbacks for a job. onError can come synchronously from beginPrint's checks or later from
     * printer events. onStart fires only after a successful render, just before the data is sent.
     */
    public interface IPrinterListener
    {

        void onStart();

        void onFinish();

        void onError(int error, String errorMsg);
    }
    
}
