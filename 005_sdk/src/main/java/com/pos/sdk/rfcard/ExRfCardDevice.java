/*
 * Wraps the IExRFCard service for a contactless card: open it, check that a card exists, reset it
 * to get bytes back, send APDUs, then halt or close. Every RemoteException is caught and printed,
 * so callers see false, null or nothing instead of an exception.
 */
package com.pos.sdk.rfcard;

import android.os.RemoteException;

import java.util.Objects;

/**
 * 扩展非接卡设备
 */
public class ExRfCardDevice {

    private final IExRFCard mAidlRfCard;

    /**
     * 构造方法 
     * @param aidlRfCard 非接卡aidl
     */
    public ExRfCardDevice(IExRFCard aidlRfCard) {
        // A null service throws NullPointerException here, so the methods below need no check.
        mAidlRfCard = Objects.requireNonNull(aidlRfCard);
    }

    /**
     * 打开
     * @return 打开结果，true打开成功，false打开失败
     */
    public boolean open() {
        try {
            return mAidlRfCard.open();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 关闭功能
     */
    public void close() {
        try {
            mAidlRfCard.close();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止卡片操作
     */
    public void halt() {
        try {
            mAidlRfCard.halt();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 复位（激活）卡片
     * @return 复位结果
     */
    public byte[] reset() {
        try {
            return mAidlRfCard.reset();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发送APDU指令
     * @param APDU apdu指令
     * @return 指令返回值
     */
    public byte[] send(byte[] APDU) {
        try {
            // A null result comes either from a failed remote call or from the service itself; the
            // two cannot be told apart here.
            return mAidlRfCard.send(APDU);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 检测卡是否存在
     * @return 卡是否存在
     */
    public boolean exists() {
        try {
            return mAidlRfCard.exists();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }


}
