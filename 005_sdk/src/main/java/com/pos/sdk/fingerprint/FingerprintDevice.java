/*
 * Wraps a remote fingerprint service so callers can open and close the reader, capture prints,
 * compare and convert feature or image data, and drive its LEDs. Each method forwards its
 * arguments unchanged and catches RemoteException, logs its stack trace and returns a fallback
 * instead. The fallback is nothing for void calls, null for arrays and comparison results, -1 for
 * LED status and false for setLed. Methods that take an IFingerPrintResultListener hand it to the
 * service, so their outcome is not in a return value.
 */
package com.pos.sdk.fingerprint;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Objects;

public class FingerprintDevice {

    private final IFingerprint mAidlFingerprint;

    public FingerprintDevice(IFingerprint aidlFingerprint) {
        // A null service fails here with NullPointerException rather than at the first forwarded
        // call.
        this.mAidlFingerprint = Objects.requireNonNull(aidlFingerprint);
    }

    /**
     * Because the exception is swallowed, a failed registration is silent and the caller gets no
     * sign that the listener was not passed on.
     */
    public void register(IFingerPrintResultListener listener) {
        try {
            mAidlFingerprint.register(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unregister(){
        try {
            mAidlFingerprint.unregister();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开指纹设备
     *
     * @param listener 结果回调
     */
    public void open(IFingerPrintResultListener listener) {
        try {
            mAidlFingerprint.open(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    /**
     * 关闭指纹设备，释放资源
     *
     */
    public void close(){
        try {
            mAidlFingerprint.close();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //发送指纹采集的配置信息并开始采集
    public void capture(Bundle bundle, IFingerPrintResultListener listener) {
        // Returns nothing, so any capture outcome has to come through the listener. This wrapper
        // never invokes the listener itself, even when the call fails.
        try {
            mAidlFingerprint.capture(bundle, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * @param compareMode         指纹比对的等级
     * @param fingerprintFeature1 A指纹的特征值。
     * @param fingerprintFeature2 B指纹的特征值。
     * @return 比对结果，出错时为null
     */
    public ResultVerify verify(int compareMode,byte[] fingerprintFeature1, byte[] fingerprintFeature2) {
        // A null result must be checked before use, since it is what the caller gets when the
        // binder call throws.
        try {
            return mAidlFingerprint.verify(compareMode, fingerprintFeature1, fingerprintFeature2);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 图像的转换
     *
     * @param type                   按照那种类型进行转换
     *                               图像类型
     *                               FingerPrintConstants.RAW
     *                               FingerPrintConstants.ISO
     *                               FingerPrintConstants.ANSI
     *                               FingerPrintConstants.WSQ
     *                               FingerPrintConstants.BMP
     * @param data                   要转换的数据
     * @param width                  图片的宽度
     * @param height                 图片的高度
     * @param resolution             图片的分辨率
     * @param fingerPosition         手指位置，FingerPrintConstants中的指位枚举值
     * @param compressionAlg         压缩算法，FingerPrintConstants中的COM_ALGO_*值
     * @return 转换后的数据，出错时为null
     */

    public byte[] rawToSpecifiedData(int type, byte[] data, int width, int height, int resolution, int fingerPosition, int compressionAlg) {

        try {
            // No argument is checked here. For example, type WSQ (83) with fingerPosition
            // FINGER_RIGHT_INDEX (7) and compressionAlg COM_ALGO_WSQ (2) reaches the service as
            // the numbers 83, 7 and 2.
            return mAidlFingerprint.rawToSpecifiedData(type, data, width, height, resolution, fingerPosition, compressionAlg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 提取特征值
     *
     * @param type                         提取特征值的类型
     *                                     定义图像值   public static int RAW = 80 ;  ISO = 81 , ANSI = 82 , WSQ= 83 , BMP = 84;
     * @param dataBytes                    图像数据
     * @param fingerPosition               图像数据的手指位置,FingerPrintConstants中的指位枚举值
     * @return 特征值，出错时为null
     */
    public byte[] extractFeature(int type, byte[] dataBytes, int fingerPosition) {
        try {
            // type uses the same 80 to 84 image codes as rawToSpecifiedData.
            return mAidlFingerprint.extractFeature(type, dataBytes, fingerPosition);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * BMP 格式的数据转换成RAW格式的数据
     *
     * @param data BMP数据
     * @return RAW数据，出错时为null
     */
    public byte[] bmpToRaw(byte[] data) {
        try {
            return mAidlFingerprint.bmpToRaw(data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 接收3个指纹特征值，返回一个通用的模板
     */
    public byte[] generalizeTemplate(byte[] fingerprintFeature1, byte[] fingerprintFeature2, byte[] fingerprintFeature3) {
        try {
            // The three features are forwarded in order, and this side does not check that they
            // are non-null.
            return mAidlFingerprint.generalizeTemplate(fingerprintFeature1, fingerprintFeature2, fingerprintFeature3);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取指纹灯的状态
     *
     * @param color :灯的颜色(0=“红”、1=“绿”)
     * @return 灯的状态；-1 表示出错
     */
    public int getLedStatus(int color) {
        try {
            return mAidlFingerprint.getLedStatus(color);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 设置指纹灯
     *
     * @param color   灯的颜色(0=“红”、1=“绿”)
     * @param operate set led的操作(0=关闭、1=开启)
     * @return 设置是否成功
     */
    public boolean setLed(int color, int operate) {
        try {
            // color and operate take FingerPrintConstants values: setLed(1, 1) asks for the green
            // LED on and setLed(0, 0) for red off. The false in the catch looks the same as a
            // refused request.
            return mAidlFingerprint.setLed(color, operate);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
}
