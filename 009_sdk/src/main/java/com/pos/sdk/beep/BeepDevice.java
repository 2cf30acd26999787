/*
 * Passes beep requests to the IBeep service it is given, after checking that the type is 0, 1 or
 * 2.
 */
package com.pos.sdk.beep;

import android.os.RemoteException;

import androidx.annotation.IntRange;

/**
 * BeepDevice 是一个蜂鸣器设备包装类
 */
public class BeepDevice {

    private final IBeep mBeeper;

    public BeepDevice(IBeep beeper) {
        this.mBeeper = beeper;
    }

    /**
     * 启动蜂鸣器
     *
     * @param type 蜂鸣类型, 范围 0~2
     */
    public void beep(@IntRange(from = 0, to = 2) int type) {
        if (type < 0 || type > 2) {
            throw new IllegalArgumentException("type range 0~2");
        }
        // An out-of-range type throws before the remote call. A RemoteException is printed and
        // swallowed, so the caller never learns that the beep failed.
        try {
            mBeeper.beep(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
