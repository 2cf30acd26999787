/*
 * Wraps the IPrinter service so a caller can build a printout from text, multi-column text,
 * bitmap, barcode and QR items, then print it asynchronously or synchronously. Each add method
 * either forwards a param object the caller built or builds one from plain arguments. It passes
 * that object to the service and returns this, so calls chain, e.g.
 * device.addTextPrintItem("A").addQrPrintItemParam("B").print(b, l). Remote failures are caught
 * and printed rather than thrown. An add that fails still returns this and the chain goes on;
 * other methods signal failure with null, false or the listener in print.
 */
package com.pos.sdk.printer;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.pos.sdk.printer.param.BarCodePrintItemParam;
import com.pos.sdk.printer.param.BitmapPrintItemParam;
import com.pos.sdk.printer.param.MultipleTextPrintItemParam;
import com.pos.sdk.printer.param.PrintItemAlign;
import com.pos.sdk.printer.param.QrPrintItemParam;
import com.pos.sdk.printer.param.TextPrintItemParam;

import java.util.Objects;

/**
 * 打印机设备
 */
public class PrinterDevice {

    // 打印服务
    private final IPrinter mPrinter;

    /**
     * 构造方法
     * @param aidlPrinter 打印机aidl
     */
    public PrinterDevice(IPrinter aidlPrinter) {
        // Fails fast with NullPointerException on a null service, so every later call can use
        // mPrinter without a check.
        mPrinter = Objects.requireNonNull(aidlPrinter);
    }

    /**
     * 获取打印机当前状态
     * @return PrinterState
     */
    public PrinterState getPrinterState() {
        try {
            // Returns whatever state object the service gives. On RemoteException the catch falls
            // through to return null, so callers must null-check before reading it.
            return mPrinter.getPrinterState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置打印灰度
     * @param level 灰度值 16~64
     * @return this
     */
    public PrinterDevice setPrinterGray(@IntRange(from=0x10, to=0x40) int level) {
        Log.d("jdoe","PrinterDevice setPrinterGray " + level);
        // Checked before any remote call: 0x10 to 0x40 is 16 to 64 decimal. So 15 or 65 throws
        // IllegalArgumentException, while 16 and 64 are accepted and forwarded.
        if( level < 0x10 || level > 0x40 ) {
            throw new IllegalArgumentException("gray level range 0x10~0x40");
        }
        // Unlike the other methods, this catch takes any Exception, not just RemoteException, so
        // nothing the service call throws escapes and the method still returns this.
        try {
            mPrinter.setPrinterGray(level);
            Log.d("jdoe","PrinterDevice setPrinterGray ");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 设置字库
     * @param bundle 字库参数
     * @return this
     */
    public PrinterDevice setTypeface(@NonNull Bundle bundle) {
        try {
            mPrinter.setTypeface(bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 添加文本项打印
     * @param printItem 文本打印项
     * @return this
     */
    public PrinterDevice addTextPrintItem(@NonNull TextPrintItemParam printItem) {
        try {
            mPrinter.addTextPrintItem(printItem);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 添加文本项打印
     * @param text 打印文本
     * @return this
     */
    public PrinterDevice addTextPrintItem(@NonNull String text) {
        try {
            // Only the content is set here; every other field keeps whatever TextPrintItemParam's
            // constructor gives it. The overloads below run the same steps and add size, then
            // alignment.
            TextPrintItemParam printItem = new TextPrintItemParam();
            printItem.setContent(text);
            mPrinter.addTextPrintItem(printItem);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }
    /**
     * 添加文本项打印
     * @param text 打印文本
     * @param textSize 文本大小
     * @return this
     */
    public PrinterDevice addTextPrintItem(@NonNull String text, int textSize) {
        try {
            TextPrintItemParam printItem = new TextPrintItemParam();
            printItem.setContent(text);
            // textSize is passed through unchecked; any range limit is left to TextPrintItemParam
            // or the service.
            printItem.setTextSize(textSize);
            mPrinter.addTextPrintItem(printItem);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 添加文本项打印
     * @param text 打印文本
     * @param textSize 文本大小
     * @param itemAlign 文本对齐
     * @return this
     */
    public PrinterDevice addTextPrintItem(@NonNull String text, int textSize, PrintItemAlign itemAlign) {
        try {
            TextPrintItemParam printItem = new TextPrintItemParam();
            printItem.setContent(text);
            printItem.setTextSize(textSize);
            // itemAlign is handed to the param object as given, with no check here.
            printItem.setItemAlign(itemAlign);
            mPrinter.addTextPrintItem(printItem);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 添加多列打印项，相当于一个表格
     * @param printItemGroup 多个打印项组合
     * @return this
     */
    public PrinterDevice addMultipleTextPrintItem(@NonNull MultipleTextPrintItemParam printItemGroup) {
        try {
            // The whole group is sent in a single remote call rather than one call per column.
            mPrinter.addMultipleTextPrintItem(printItemGroup);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 添加bitmap打印项打印
     * @param printItem bitmap打印项对象
     * @return this
     */
    public PrinterDevice addBitmapPrintItem(@NonNull BitmapPrintItemParam printItem) {
        try {
            mPrinter.addBitmapPrintItem(printItem);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 添加bitmap打印
     * @param mapBytes bitmap数据
     * @return this
     */
    public PrinterDevice addBitmapPrintItem(@NonNull byte[] mapBytes) {
        try {
            BitmapPrintItemParam printItem = new BitmapPrintItemParam();
            // The byte array goes to the param as is; nothing here checks its content or image
            // format.
            printItem.setBitmap(mapBytes);
            mPrinter.addBitmapPrintItem(printItem);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }
    /**
     * 添加bitmap打印
     * @param mapBytes bitmap数据
     * @param itemAlign bitmap显示位置
     * @return this
     */
    public PrinterDevice addBitmapPrintItem(@NonNull byte[] mapBytes, PrintItemAlign itemAlign) {
        try {
            BitmapPrintItemParam printItem = new BitmapPrintItemParam();
            printItem.setBitmap(mapBytes);
            printItem.setItemAlign(itemAlign);
            mPrinter.addBitmapPrintItem(printItem);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 添加条码打印项
     * @param printItem 条码打印项
     * @return this
     */
    public PrinterDevice addBarCodePrintItem(@NonNull BarCodePrintItemParam printItem) {
        try {
            mPrinter.addBarCodePrintItem(printItem);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 添加条码项打印
     * @param barcodeStr 条码的字符串内容
     * @return this
     */
    public PrinterDevice addBarCodePrintItem(@NonNull String barcodeStr) {
        try {
            // Builds a barcode item from the string alone, leaving every other setting at
            // BarCodePrintItemParam's defaults.
            BarCodePrintItemParam printItem = new BarCodePrintItemParam();
            printItem.setBarcodeContent(barcodeStr);
            mPrinter.addBarCodePrintItem(printItem);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 添加条码项打印
     * @param barcodeStr 条码的字符串内容
     * @param itemAlign 条码显示位置
     * @return this
     */
    public PrinterDevice addBarCodePrintItem(@NonNull String barcodeStr, PrintItemAlign itemAlign) {
        try {
            BarCodePrintItemParam printItem = new BarCodePrintItemParam();
            printItem.setBarcodeContent(barcodeStr);
            printItem.setItemAlign(itemAlign);
            mPrinter.addBarCodePrintItem(printItem);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 添加二维码项打印
     * @param printItem 二维码打印对象
     * @return this
     */
    public PrinterDevice addQrPrintItemParam(@NonNull QrPrintItemParam printItem) {
        try {
            mPrinter.addQrPrintItemParam(printItem);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }
    /**
     * 添加二维码项打印
     * @param qrCode 二维码码的字符串内容
     * @return this
     */
    public PrinterDevice addQrPrintItemParam(@NonNull String qrCode) {
        try {
            QrPrintItemParam printItem = new QrPrintItemParam();
            printItem.setQRCode(qrCode);
            mPrinter.addQrPrintItemParam(printItem);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }
    /**
     * 添加二维码项打印
     * @param qrCode 二维码码的字符串内容
     * @param itemAlign 二维码显示位置
     * @return this
     */
    public PrinterDevice addQrPrintItemParam(@NonNull String qrCode, PrintItemAlign itemAlign) {
        try {
            QrPrintItemParam printItem = new QrPrintItemParam();
            printItem.setQRCode(qrCode);
            printItem.setItemAlign(itemAlign);
            mPrinter.addQrPrintItemParam(printItem);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }
    /**
     * 添加二维码项打印
     * @param qrCode 二维码码的字符串内容
     * @param qrWidth 二维码码的宽度
     * @param itemAlign 二维码显示位置
     * @return this
     */
    public PrinterDevice addQrPrintItemParam(@NonNull String qrCode, int qrWidth, PrintItemAlign itemAlign) {
        try {
            QrPrintItemParam printItem = new QrPrintItemParam();
            printItem.setQRCode(qrCode);
            // qrWidth is forwarded unchecked. This is the only QR overload that sets a width, so
            // the others print with the param's default width.
            printItem.setQrWidth(qrWidth);
            printItem.setItemAlign(itemAlign);
            mPrinter.addQrPrintItemParam(printItem);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 清理已添加的打印项目
     * @return bool
     */
    public boolean clearBufferArea(){
        try {
            // Returns the service's own answer, or false when the remote call throws, so false can
            // mean either a refusal or a failed call.
            return mPrinter.clearBufferArea();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 开始异步打印
     * @param bundle 参数
     * @param resultListener 回调
     */
    public void print(Bundle bundle, IPrinterResultListener resultListener) {
        // This catches every Exception. A failure of the call itself is passed to resultListener as
        // PRINTER_STATE_NOT_CONNECT, since the service can no longer answer it.
        try {
            mPrinter.print(bundle, resultListener);
        } catch (Exception e) {
            e.printStackTrace();
            // The listener is optional; when it is null the failure is only printed and the caller
            // gets no signal.
            if (resultListener != null) {
                try {
                    // The PrinterState's message is e.toString(), which gives the listener both
                    // the exception class and its text.
                    resultListener.onPrintResult(new PrinterState(PrinterState.PRINTER_STATE_NOT_CONNECT, e.toString()));
                } catch (RemoteException re) {
                    re.printStackTrace();
                }
            }
        }
    }

    /**
     * 开始同步打印
     * @param bundle 参数
     * @return 打印机状态
     */
    public PrinterState printSync(Bundle bundle) {
        try {
            // Returns the service's state directly. On RemoteException it returns null, unlike
            // print, which reports failure through its listener.
            return mPrinter.printSync(bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

}
