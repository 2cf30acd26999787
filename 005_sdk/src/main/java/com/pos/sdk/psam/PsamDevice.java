package com.pos.sdk.psam;

import android.os.RemoteException;

import java.util.Objects;

/**
 * psam设备
 */
public class PsamDevice {

    private final IPsam mPsam;

    /**
     * 构造方法
     * @param psam             PsamApi
     */
    public PsamDevice(IPsam psam) {
        // A null service is rejected at construction rather than on the first call.
        mPsam = Objects.requireNonNull(psam);
    }

    /**
     * 打开Psam
     * @return open result
     */
    public boolean open() {
        // false is returned both when the service refuses and when the remote call fails.
        try {
            return mPsam.open();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 关闭Psam
     * @return close result
     */
    public boolean close() {
        try {
            return mPsam.close();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 复位Psam
     * @return reset result
     */
    public byte[] reset() {
        // This catches every Exception, not only RemoteException, so null stands for any failure.
        try {
            return mPsam.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 传输apdu指令
     * @param apduCmd apdu指令
     * @return 传输指令返回值
     */
    public byte[] sendApdu(byte[] apduCmd) {
        try {
            return mPsam.sendApdu(apduCmd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置ETU
     * @param etuVal 要设置的ETU
     * @return 设置结果
     */
    public boolean setETU(byte etuVal) {
        // etuVal is a signed byte, so values above 0x7F must be passed cast. For example, 0x80 is
        // passed as -128.
        try {
            return mPsam.setETU(etuVal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置CLK
     * @param clkVal 要设置的CLK
     * @return 设置结果
     */
    public boolean setCLK(byte clkVal) {
        try {
            return mPsam.setCLK(clkVal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
