package com.pos.sdk.pinpad;

import android.os.RemoteException;

import java.util.Arrays;
import java.util.Objects;

/**
 * 封装了对键盘的操作
 */
public class PinpadDevice {
    private final IPinPad mAidlPinPad;

    public PinpadDevice(IPinPad mAidlPinPad) {
        // All calls go through this remote interface. A RemoteException is caught in every method:
        // boolean methods return false, array methods return null, and void methods only print it.
        // Callers cannot tell a transport failure from a device refusal.
        this.mAidlPinPad = Objects.requireNonNull(mAidlPinPad);
    }

    /************************************ 密钥下载相关 **************************************/

    /**
     * 直接向键盘内注入TEK
     *
     * @param tekId      要注入的TEK密钥id
     * @param encTek     TEK密钥数据
     * @return 是否下载成功
     */
    public boolean loadTek(int tekId, byte[] encTek) {
        return loadTek(tekId, encTek, null);
    }

    /**
     * 直接向键盘内注入TEK
     *
     * @param tekId      要注入的TEK密钥id
     * @param encTek     TEK密钥数据
     * @param checkValue 要注入密钥的校验值 1.传了则校验密钥合法性，不合法则注入失败；
     *                   2.为空则不校验密钥合法性
     *                   需要传递4字节
     * @return 是否下载成功
     * @throws RuntimeException 如果checkValue长度不为4，tekId小于0
     */
    public boolean loadTek(int tekId, byte[] encTek, byte[] checkValue) {
        Objects.requireNonNull(encTek);
        if (checkValue != null && checkValue.length != 4) {
            throw new RuntimeException("Checkvalue should be null or has 4 bytes");
        }
        // Only negative ids are rejected, so 0 is accepted. Larger ids wrap in the byte cast, for
        // example 200 becomes -56.
        if (tekId < 0) {
            throw new RuntimeException("tekId should be > 0");
        }
        try {
            return mAidlPinPad.downTek((byte) tekId, encTek, checkValue);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 用TEK解密TMK后加载到键盘内
     *
     * @param tekId      TEK密钥索引
     * @param tmkId      将要注入的TMK密钥索引
     * @param encMkey       用TEK密钥加密后的tmk密文
     * @return 是否下载成功
     * @throws RuntimeException 如果tekId或tmkId小于0
     */
    public boolean loadTekEncryptedTmk(int tekId, int tmkId, byte[] encMkey) {
        return loadTekEncryptedTmk(tekId, tmkId, encMkey, null);
    }

    /**
     * 用TEK解密TMK后加载到键盘内
     * @param tekId      TEK密钥索引
     * @param tmkId      将要注入的TMK密钥索引
     * @param encMkey       用TEK密钥加密后的tmk密文
     * @param checkValue 要注入密钥的校验值 1.传了则校验密钥合法性，不合法则注入失败；
     *                             2.为空则不校验密钥合法性
     *                             需要传递4字节
     * @return 是否下载成功
     * @throws RuntimeException 如果checkValue长度不为4，tekId或tmkId小于0
     */
    public boolean loadTekEncryptedTmk(int tekId, int tmkId, byte[] encMkey, byte[] checkValue) {
        Objects.requireNonNull(encMkey);
        if (checkValue != null && checkValue.length != 4) {
            throw new RuntimeException("Checkvalue should be null or has 4 bytes");
        }
        if (tekId < 0 || tmkId < 0) {
            throw new RuntimeException("tekId and tmkId should be > 0");
        }
        try {
            return mAidlPinPad.loadTekEncryptedMainkey((byte)0, (byte)tekId, (byte)tmkId, encMkey,checkValue);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 加载TMK并注入PIK
     * @param mKeyIndex      TMK密钥索引
     * @param pkeyIndex      PIK密钥索引
     * @param encTwk         经过TMK加密的TWK密钥密文
     * @return 是否下载成功
     * @see #loadTmkEncryptedPik(int, int, byte[], byte[])
     */
    public boolean loadTmkEncryptedPik(int mKeyIndex, int pkeyIndex, byte[] encTwk) {
        // On this TMK path the type codes are 0 PIK, 1 TDK and 2 MAK. These differ from the TEK
        // path, where 1 is PIK, 2 is MAK and 3 is TDK.
        return loadTmkEncryptedWorkKey(0, mKeyIndex, pkeyIndex, encTwk);
    }

    /**
     * 加载TMK并注入TDK
     *@param mKeyIndex      TMK密钥索引
     * @param pkeyIndex      TDK密钥索引
     * @param encTwk         经过TMK加密的TWK密钥密文
     * @return 是否下载成功
     * @see #loadTmkEncryptedTdk(int, int, byte[], byte[])
     */
    public boolean loadTmkEncryptedTdk(int mKeyIndex, int pkeyIndex, byte[] encTwk) {
        return loadTmkEncryptedWorkKey(1, mKeyIndex, pkeyIndex, encTwk);
    }

    /**
     * 加载TMK并注入MAK
     * @param mKeyIndex      TMK密钥索引
     * @param pkeyIndex      MAK密钥索引
     * @param encTwk         经过TMK加密的TWK密钥密文
     * @return 是否下载密钥成功
     * @see #loadTmkEncryptedMak(int, int, byte[], byte[])
     */
    public boolean loadTmkEncryptedMak(int mKeyIndex, int pkeyIndex, byte[] encTwk) {
        return loadTmkEncryptedWorkKey(2, mKeyIndex, pkeyIndex, encTwk);
    }


    /**
     * 加载TMK并注入PIK
     * @param mKeyIndex      TMK密钥索引
     * @param pkeyIndex      PIK密钥索引
     * @param encTwk         经过TMK加密的TWK密钥密文
     * @param checkValue 要注入密钥的校验值, 4字节, 空则不用校验校验值
     * @return 是否下载成功, 校验失败也会返回false
     */
    public boolean loadTmkEncryptedPik(int mKeyIndex, int pkeyIndex, byte[] encTwk, byte[] checkValue) {
        return loadTmkEncryptedWorkKey(0, mKeyIndex, pkeyIndex, encTwk, checkValue);
    }


    /**
     * 加载TMK并注入TDK
     *
     * @param mKeyIndex      TMK密钥索引
     * @param pkeyIndex      TDK密钥索引
     * @param encTwk         经过TMK加密的TWK密钥密文
     * @param checkValue 要注入密钥的校验值, 4字节, 空则不用校验校验值
     * @return 是否下载成功, 校验失败也会返回false
     */
    public boolean loadTmkEncryptedTdk(int mKeyIndex, int pkeyIndex, byte[] encTwk, byte[] checkValue) {
        return loadTmkEncryptedWorkKey(1, mKeyIndex, pkeyIndex, encTwk, checkValue);
    }

    /**
     * 加载TMK并注入MAK
     * @param mKeyIndex      TMK密钥索引
     * @param pkeyIndex      MAK密钥索引
     * @param encTwk         经过TMK加密的TWK密钥密文
     * @param checkValue 要注入密钥的校验值, 4字节, 空则不用校验校验值
     * @return 是否下载密钥成功, 校验失败也会返回false
     */
    public boolean loadTmkEncryptedMak(int mKeyIndex, int pkeyIndex, byte[] encTwk, byte[] checkValue) {
        return loadTmkEncryptedWorkKey(2, mKeyIndex, pkeyIndex, encTwk, checkValue);
    }


    /**
     * 加载TMK并注入工作密钥
     * @param type           工作密钥 0 PIK 1 TDK 2 MAK
     * @param mKeyIndex      TMK密钥索引
     * @param pkeyIndex      TWK密钥索引
     * @param encTwk         经过TMK加密的TWK密钥密文
     * @param checkValue 要注入密钥的校验值, 取前4字节追加到密文之后, 空则不用校验校验值
     * @return 是否下载密钥成功, 校验失败也会返回false
     */
    public boolean loadTmkEncryptedWorkKey(int type, int mKeyIndex, int pkeyIndex, byte[] encTwk, byte[] checkValue) {
        // No index-sign or check-value length check is made in this overload. The indices go
        // straight to the byte cast.
        Objects.requireNonNull(encTwk);
        // The check value is appended to the ciphertext instead of being passed separately. Only
        // its first 4 bytes are used, so a 16-byte ciphertext becomes 20 bytes. A check value
        // shorter than 4 bytes throws ArrayIndexOutOfBoundsException.
        if (checkValue != null) {
            int keyLen = encTwk.length;
            // The copy leaves the caller's array unchanged.
            encTwk = Arrays.copyOf(encTwk, keyLen + 4);
            System.arraycopy(checkValue, 0, encTwk, keyLen, 4);
        }
        try {
            return mAidlPinPad.disperseWkey((byte) type, encTwk, (byte) mKeyIndex, (byte) pkeyIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 加载TMK并注入工作密钥
     * @param type           工作密钥 0 PIK 1 TDK 2 MAK
     * @param mKeyIndex      TMK密钥索引
     * @param pkeyIndex      TWK密钥索引
     * @param encTwk         经过TMK加密的TWK密钥密文
     * @return 是否下载密钥成功
     * @see #loadTmkEncryptedWorkKey(int, int, int, byte[], byte[])
     */
    public boolean loadTmkEncryptedWorkKey(int type, int mKeyIndex, int pkeyIndex, byte[] encTwk) {
        Objects.requireNonNull(encTwk);
        // Only negative indices are rejected, so index 0 is valid.
        if (pkeyIndex < 0 || mKeyIndex < 0) {
            throw new RuntimeException("workKeyId and tmkId should be > 0");
        }
        try {
            return mAidlPinPad.disperseWkey((byte) type, encTwk, (byte) mKeyIndex, (byte) pkeyIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 加载TEK并注入PIK
     *
     * @param mKeyIndex      TEK密钥索引
     * @param pkeyIndex      PIK密钥索引
     * @param encryTpik         经过TEK加密的PIK密钥密文
     * @return 是否下载成功
     * @see #loadTekEncryptedPik(int, int, byte[], byte[])
     */
    public boolean loadTekEncryptedPik(int mKeyIndex, int pkeyIndex, byte[] encryTpik) {
        // On this TEK path the codes are 1 PIK, 2 MAK and 3 TDK. They are not the 0, 1, 2 codes
        // used by the TMK methods.
        return loadTekEncryptedWorkKey(1, mKeyIndex, pkeyIndex, encryTpik, null);
    }

    /**
     * 加载TEK并注入TDK
     *
     * @param mKeyIndex      TEK密钥索引
     * @param pkeyIndex      TDK密钥索引
     * @param encryTpik         经过TEK加密的TDK密钥密文
     * @return 是否下载密钥成功
     * @see #loadTekEncryptedTdk(int, int, byte[], byte[])
     */
    public boolean loadTekEncryptedTdk(int mKeyIndex, int pkeyIndex, byte[] encryTpik) {
        return loadTekEncryptedWorkKey(3, mKeyIndex, pkeyIndex, encryTpik, null);
    }

    /**
     * 加载TEK并注入MAK
     * @param mKeyIndex      TEK密钥索引
     * @param pkeyIndex      MAK密钥索引
     * @param encryTpik         经过TEK加密的MAK密钥密文
     * @return 是否下载密钥成功
     * @see #loadTekEncryptedMak(int, int, byte[], byte[])
     */
    public boolean loadTekEncryptedMak(int mKeyIndex, int pkeyIndex, byte[] encryTpik) {
        return loadTekEncryptedWorkKey(2, mKeyIndex, pkeyIndex, encryTpik, null);
    }


    /**
     * 加载TEK并注入PIK
     * @param mKeyIndex      TEK密钥索引
     * @param pkeyIndex      PIK密钥索引
     * @param encryTpik         经过TEK加密的PIK密钥密文
     * @param checkValue 要注入密钥的校验值，需要4个字节, 没有则填空, 则不校验校验值合法性
     * @return 是否下载成功
     */
    public boolean loadTekEncryptedPik(int mKeyIndex, int pkeyIndex, byte[] encryTpik, byte[] checkValue) {
        return loadTekEncryptedWorkKey(1, mKeyIndex, pkeyIndex, encryTpik, checkValue);
    }

    /**
     * 加载TEK并注入TDK
     *
     * @param mKeyIndex      TEK密钥索引
     * @param pkeyIndex      TDK密钥索引
     * @param encryTpik         经过TEK加密的TDK密钥密文
     * @param checkValue 要注入密钥的校验值，需要4个字节, 没有则填空, 则不校验校验值合法性
     * @return 是否下载密钥成功
     *
     */
    public boolean loadTekEncryptedTdk(int mKeyIndex, int pkeyIndex, byte[] encryTpik, byte[] checkValue) {
        return loadTekEncryptedWorkKey(3, mKeyIndex, pkeyIndex, encryTpik, checkValue);
    }

    /**
     * 加载TEK并注入MAK
     * @param mKeyIndex      TEK密钥索引
     * @param pkeyIndex      MAK密钥索引
     * @param encryTpik         经过TEK加密的MAK密钥密文
     * @param checkValue 要注入密钥的校验值，需要4个字节, 没有则填空, 则不校验校验值合法性
     * @return 是否下载密钥成功
     */
    public boolean loadTekEncryptedMak(int mKeyIndex, int pkeyIndex, byte[] encryTpik, byte[] checkValue) {
        return loadTekEncryptedWorkKey(2, mKeyIndex, pkeyIndex, encryTpik, checkValue);
    }


    /**
     * 加载TEK并注入工作密钥
     * @param keyType   工作密钥类型 1 PIK 2 MAK 3 TDK
     * @param mKeyIndex TEK密钥索引
     * @param pkeyIndex 工作密钥索引
     * @param encryTpik    经过TEK加密的工作密钥密文
     * @param checkValue 要注入密钥的校验值，需要4个字节, 没有则填空, 则不校验校验值合法性
     * @return 是否下载密钥成功
     */
    public boolean loadTekEncryptedWorkKey(int keyType, int mKeyIndex, int pkeyIndex,
                                           byte[] encryTpik, byte[] checkValue) {
        Objects.requireNonNull(encryTpik);
        // The check value is passed separately on this path and must be exactly 4 bytes when
        // present.
        if (checkValue != null && checkValue.length != 4) {
            throw new RuntimeException("Checkvalue should be null or has 4 bytes");
        }
        if (pkeyIndex < 0 || mKeyIndex < 0) {
            throw new RuntimeException("workKeyId and tekId should be > 0");
        }
        try {
            return mAidlPinPad.loadTekEncryptedWorkKey((byte) keyType, (byte) mKeyIndex, (byte) pkeyIndex,
                    encryTpik, checkValue);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 直接向键盘内注入TMK
     *
     * @param tmkId      TMK密钥索引
     * @param tmk     密钥
     * @return 是否下载成功
     */
    public boolean loadTmk(int tmkId, byte[] tmk) {
        // There is no check-value variant. The TMK bytes are sent as given.
        Objects.requireNonNull(tmk);
        if (tmkId < 0) {
            throw new RuntimeException("tmkId should be > 0");
        }
        try {
            return mAidlPinPad.disperseMkey(tmk, (byte) tmkId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 获取密码
     * @param pinInfo  密码获取参数
     * @param listener 回调监听
     * @see PinPadInfo 加密信息类
     */
    public void getPin(PinPadInfo pinInfo, IPinPadPinCallback listener) {
        try {
            // A null pinInfo throws NullPointerException. On a RemoteException the listener is
            // called with -9999, as in getPinWithTime.
            mAidlPinPad.getPin(pinInfo.getPinInfo(), listener);
        } catch (RemoteException e) {
            e.printStackTrace();
            if (listener != null) {
                try {
                    listener.onError(-9999, e.getMessage());
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 计算mac
     *
     * @param macInfo Mac计算参数
     * @return  mac值
     */
    public byte[] getMac(PinPadMacInfo macInfo) {
        try {
            // A null macInfo throws NullPointerException. A null return means the remote call
            // failed.
            return mAidlPinPad.getMac(macInfo.getMacInfo());
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取密码,有超时限制
     *
     * @param pinInfo  密码获取参数
     * @param listener 回调监听
     * @param timeout  超时时间,单位: 秒
     */
    public void getPinWithTime(PinPadInfo pinInfo, IPinPadPinCallback listener, int timeout) {
        try {
            // The timeout is passed separately from any timeout already set in the PinInfo by the
            // builder.
            mAidlPinPad.getPinWithTime(pinInfo.getPinInfo(), listener, timeout);
        } catch (RemoteException e) {
            e.printStackTrace();
            // Transport failures are reported through the listener as -9999, a code not listed in
            // PinpadErrorCode. A null listener skips this.
            if (listener != null) {
                try {
                    listener.onError(-9999, e.getMessage());
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 使用指定TDK索引进行数据加密
     *
     * @param tdkIndex  用于加密TDK密钥索引
     * @param inputData 需要加密的数据
     * @param cbcMode   是否开启CBC加密,true: 使用CBC加密,false:使用ECB加密
     * @return 返回加密结果
     * @see #decryptDataByTdk
     */
    public byte[] encryptDataByTdk(int tdkIndex, byte[] inputData, boolean cbcMode) {
        return encryptDataByTdk(tdkIndex, inputData, cbcMode, null);
    }

    /**
     * 使用指定TDK索引进行数据加密
     *
     * @param tdkIndex  用于加密TDK密钥索引
     * @param inputData 需要加密的数据
     * @param cbcMode   是否开启CBC加密,true: 使用CBC加密,false:使用ECB加密
     * @param rnd       初始化向量,可为空
     * @return 返回加密结果
     */
    public byte[] encryptDataByTdk(int tdkIndex, byte[] inputData, boolean cbcMode, byte[] rnd) {
        // The index is checked before inputData, so a negative index throws first. A null rnd is
        // forwarded as is.
        if (tdkIndex < 0) {
            throw new RuntimeException("tdkId should be > 0");
        }
        Objects.requireNonNull(inputData);
        try {
            return mAidlPinPad.encryptByTDK(cbcMode, (byte) tdkIndex, inputData, rnd);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 使用指定TDK索引进行数据解密
     *
     * @param tdkIndex  加密使用的TDK密钥索引
     * @param inputData 需要解密的数据
     * @param cbcMode   是否开启cbc解密，true: 使用CBC解密,false:使用ECB解密
     * @return 返回解密结果
     * @see #encryptDataByTdk
     */
    public byte[] decryptDataByTdk(int tdkIndex, byte[] inputData, boolean cbcMode) {
        return decryptDataByTdk(tdkIndex, inputData, cbcMode, null);
    }

    /**
     * 使用指定TDK索引进行数据解密
     *
     * @param tdkIndex  加密使用的TDK密钥索引
     * @param inputData 需要解密的数据
     * @param cbcMode   是否开启cbc解密，true: 使用CBC解密,false:使用ECB解密
     * @param rnd       初始化向量,可为空
     * @return 返回解密结果
     */
    public byte[] decryptDataByTdk(int tdkIndex, byte[] inputData, boolean cbcMode, byte[] rnd) {
        // The index is checked before inputData, so a negative index throws first. A null rnd is
        // forwarded as is.
        if (tdkIndex < 0) {
            throw new RuntimeException("tdkId should be > 0");
        }
        Objects.requireNonNull(inputData);
        try {
            return mAidlPinPad.decryptByTDK(cbcMode, (byte) tdkIndex, inputData, rnd);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * 设置键盘取消键的功能
     *
     * @param normal 为true时取消模式为-127,为false时为-126
     * @return 是否设置成功
     */
    public boolean setPinpadCancelMode(boolean normal) {
        try {
            byte cancelMode = normal ? (byte) -127 : (byte) -126;
            return mAidlPinPad.setPinpadCancelMode(cancelMode);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 是否开启按键声音
     * @param isOpen true是打开, false是关闭
     * @return 处理结果，true表成功，false表失败
     */
    public boolean setKeyVoice(boolean isOpen) {
        try {
            return mAidlPinPad.setKeyVoice(isOpen);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 停止调用 getPin() 或者 getPinWithTime() 方法时运行的服务
     * @see #getPin(PinPadInfo, IPinPadPinCallback)
     * @see #getPinWithTime(PinPadInfo, IPinPadPinCallback, int)
     */
    public void stopGetPin() {
        try {
            mAidlPinPad.stopGetPin();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认当前的密码输入
     * @see #getPin(PinPadInfo, IPinPadPinCallback)
     * @see #getPinWithTime(PinPadInfo, IPinPadPinCallback, int)
     */
    public void confirmGetPin() {
        try {
            mAidlPinPad.confirmGetPin();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取密码控件的随机数信息
     *
     * @return 返回的随机数。如果该方法运行失败,则返回一个null对象
     * @see #getPin(PinPadInfo, IPinPadPinCallback)
     */
    public byte[] getRandom() {
        try {
            return mAidlPinPad.getRandom();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 计算密钥校验值
     *
     * @note 使用该接口默认进行4字节校验值计算
     * @param encyType 密钥类型
     * @see KeyType
     * @param keyId 对应密钥类型中的id
     * @see KeyType
     * @return 返回密钥校验值
     * @throws RuntimeException 如果keyId < 0
     */
    public byte[] getCheckValue(KeyType encyType, int keyId) {
        // The 4-byte check value is the default mode.
        return getCheckValue(CheckValueType.BYTE4, encyType, keyId);
    }

    /**
     * 计算密钥校验值
     * @param checkMode 选择校验值计算方式
     * @see #getCheckValue(KeyType, int)
     * @param encyType 密钥类型
     * @see KeyType
     * @param keyId 对应密钥类型中的id
     * @see KeyType
     * @return 返回密钥校验值
     * @throws RuntimeException 如果keyId < 0
     */
    public byte[] getCheckValue(CheckValueType checkMode, KeyType encyType, int keyId) {
        if (keyId < 0) {
            throw new RuntimeException("keyId should be > 0");
        }
        try {
            // Both enums are sent by ordinal, so their constant order is the wire value. keyId &
            // 0xff keeps the low 8 bits, for example 300 becomes 44. Null enums throw
            // NullPointerException.
            return mAidlPinPad.getCheckValue((byte) checkMode.ordinal(), (byte) encyType.ordinal(), (byte) (keyId & 0xff));
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

}
