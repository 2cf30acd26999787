package com.pos.sdk.dukpt;

import android.os.Bundle;
import android.os.RemoteException;

import com.pos.sdk.pinpad.IPinPadPinCallback;

import java.util.Objects;

/**
 * Methods that return byte[] give null when the remote call throws. loadIpek gives -9999 in that
 * case. getDukptPin reports -9999 through listener.onError.
 */
public class DukptDevice {
    private final IDukpt mAidlDukpt;

    public DukptDevice(IDukpt aidlDukpt) {
        this.mAidlDukpt = Objects.requireNonNull(aidlDukpt);
    }

    /**
     * The remote algorithm codes are TDES_168=1, AES_128=2, AES_192=3 and AES_256=4. Any other
     * constant maps to 0. A null algo throws NullPointerException from the switch.
     */
    private int getAlgoInt(DukptAlgo algo) {
        switch (algo) {
            case TDES_168:
                return 1;
            case AES_128:
                return 2;
            case AES_192:
                return 3;
            case AES_256:
                return 4;
        }
        return 0;
    }

    public byte[] derivedKey(DukptAlgo algo, int wKeyId) {
        // The defaults are validBits 11 and workKeyMaxCount 0x1FFFFF (2,097,151).
        return derivedKey(algo, wKeyId, 11, 0x1FFFFF);
    }

    /**
     * 获取工作密钥(Derived Key)
     * @param algo -算法
     * @param wKeyId -Dukpt设置的工作密钥序号
     * @param validBits -Ksn 有效位数
     * @return Derived Key
     */
    public byte[] derivedKey(DukptAlgo algo, int wKeyId,
                                    int validBits,int workKeyMaxCount) {
        Objects.requireNonNull(algo);
        try {
            return mAidlDukpt.dukptDerivedKey(getAlgoInt(algo), wKeyId,
                    validBits, workKeyMaxCount);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取Pin
     * @param algo -算法
     * @param mDukptPinInfo -Pin密码输入参数
     * @param listener -回调接口
     */
    public void getDukptPin(DukptAlgo algo, DukptPinInfo mDukptPinInfo,
                                   IPinPadPinCallback listener) {
        Objects.requireNonNull(algo);
        try {
            // The card number deal type is passed on its own as well as inside the PinInfo. A null
            // mDukptPinInfo throws NullPointerException before the remote call.
            mAidlDukpt.getDukptPin(
                    getAlgoInt(algo),
                    mDukptPinInfo.getmPinInfo().getCardNoDealType(),
                    mDukptPinInfo.getmPinInfo(), listener);
        } catch (RemoteException e) {
            e.printStackTrace();
            if (listener != null) {
                try {
                    // This runs only if the call itself throws. A RemoteException from onError is
                    // printed and dropped.
                    listener.onError(-9999, e.getMessage());
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取数据MAC, 使用默认的 mode 5
     *
     * @param algo    -算法
     * @param wKeyId   -Dukpt设置的工作密钥序号
     * @param dataIn -数据
     * @return 返回的数据
     */
    public byte[] getDukptMac(DukptAlgo algo, int wKeyId, byte[] dataIn) {
            return getDukptMac(algo, wKeyId, dataIn, DukptMacMode.MAC_MODE_DES_5);
    }
    /**
     * 获取数据MAC
     *
     * @param algo    -算法
     * @param wKeyId   -Dukpt设置的工作密钥序号
     * @param dataIn -数据
     * @param mode -MAC 算法模式
     * @return 返回的加密数据
     */
    public byte[] getDukptMac(DukptAlgo algo, int wKeyId, byte[] dataIn,int mode) {
        Objects.requireNonNull(algo);
        try {
            // mode is narrowed to byte. The DukptMacMode values 2 to 12 pass unchanged, but 300
            // would become 44.
            return mAidlDukpt.getDukptMac(getAlgoInt(algo), wKeyId,(byte) mode,
                    dataIn);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 装载IPEK
     * @param algo -算法
     * @param wKeyId -Dukpt设置的工作密钥序号
     * @param ipek -IPEK key
     * @param ksn -Ksn
     * @return 0-成功 非0-错误码
     */
    public int loadIpek(DukptAlgo algo, int wKeyId, byte[] ipek,
                               byte[] ksn) {
        Objects.requireNonNull(algo);
        try {
            return mAidlDukpt.loadIPEK(getAlgoInt(algo), wKeyId, ipek, ksn);
        } catch (RemoteException e) {
            e.printStackTrace();
            // -9999 is kept apart from 0, which means success. It is the same code that
            // getDukptPin sends to onError.
            return -9999;
        }
    }

    /**
     * 数据解密, 使用默认 ECB 模式
     *
     * @param algo    -算法
     * @param wKeyId   -Dukpt设置的工作密钥序号
     * @param dataIn -数据
     * @return 返回的解密数据
     */
    public byte[] getDecData(DukptAlgo algo, int wKeyId, byte[] dataIn) {
        try {
            // This overload has no requireNonNull, but a null algo still throws
            // NullPointerException, from getAlgoInt.
            return mAidlDukpt.getDecData(getAlgoInt(algo), wKeyId, dataIn,true);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * 数据解密
     *
     * @param algo  -算法
     * @param wKeyId -Dukpt设置的工作密钥序号
     * @param dataIn -数据
     * @param isEcb -是否使用 ECB 模式
     * @return 返回的解密数据
     */
    public byte[] getDecData(DukptAlgo algo, int wKeyId, byte[] dataIn,boolean isEcb) {
        Objects.requireNonNull(algo);
        try {
            return mAidlDukpt.getDecData(getAlgoInt(algo), wKeyId, dataIn,isEcb);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 数据加密, 使用默认的 ECB 模式
     * @param algo -算法
     * @param wKeyId -Dukpt设置的工作密钥序号
     * @param dataIn -数据
     * @return 返回的加密数据
     */
    public byte[] getDukptData(DukptAlgo algo, int wKeyId, byte[] dataIn) {
        Objects.requireNonNull(algo);
        try {
            // extra is null here and in the five-argument overload, so the remote side gets no
            // ALGO_REVERSE entry.
            return mAidlDukpt.getDukptData(getAlgoInt(algo), wKeyId, dataIn,true,null,null);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * 数据加密
     *
     * @param algo  -算法
     * @param wKeyId -Dukpt设置的工作密钥序号
     * @param dataIn -数据
     * @param isEcb -是否使用 ECB 模式
     * @param iv -向量
     * @return 返回的加密数据
     */
    public byte[] getDukptData(DukptAlgo algo, int wKeyId, byte[] dataIn,boolean isEcb,byte[] iv) {
        Objects.requireNonNull(algo);
        try {
            return mAidlDukpt.getDukptData(getAlgoInt(algo), wKeyId, dataIn,isEcb,iv,null);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * 数据加密
     *
     * @param algo  -算法
     * @param wKeyId -Dukpt设置的工作密钥序号
     * @param dataIn -数据
     * @param isEcb -是否使用 ECB 模式
     * @param iv -向量
     * @param isReverse -是否反转Key进行加密
     * @return 返回的加密数据
     */
    public byte[] getDukptData(DukptAlgo algo, int wKeyId, byte[] dataIn,boolean isEcb,byte[] iv,boolean isReverse) {
        Objects.requireNonNull(algo);
        Bundle extra = new Bundle();
        // Only this overload sends a Bundle, so ALGO_REVERSE is present even when it is false.
        extra.putBoolean("ALGO_REVERSE",isReverse);
        try {
            return mAidlDukpt.getDukptData(getAlgoInt(algo), wKeyId, dataIn,isEcb,iv,extra);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }
}
