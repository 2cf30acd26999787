package com.pos.sdk.pinpad;

/**
 * Device-side key loading, data encryption, PIN entry and MAC operations. A TEK protects a TMK
 * (loadTekEncryptedTmk), and either a TMK or a TEK protects the working keys (PIK, TDK, MAK). The
 * wrapping key must already sit at the index named in an encrypted load. Overloads with checkValue
 * also take the expected check value of the key being loaded. Indices are int here, but the
 * builders store the PIN and MAC key index as a byte, so an index above 127 wraps to a negative
 * byte on the getPin and getMac paths. getPin returns its result only through the callback.
 * getPinWithTime passes a time explicitly, while the PinInfo inside PinPadInfo also carries its
 * own timeout of 60 000 ms unless set. getMac receives data already limited to 1 048 576 bytes by
 * PinPadMacInfo.Builder.setData.
 */
public interface PinpadCommonDevice {

    /**
     * 装载TMK密钥
     *
     * @param keyIndex 密钥索引
     * @param key      密钥
     * @return 成功/失败
     */
    boolean loadTmk(int keyIndex, byte[] key);

    /**
     * 装载TEK(传输密钥)密钥
     *
     * @param keyIndex 密钥索引
     * @param key      密钥
     * @return 成功/失败
     */
    boolean loadTek(int keyIndex, byte[] key);

    /**
     * 装载TEK密钥
     *
     * @param keyIndex    传输密钥索引
     * @param key         密钥
     * @param randomNum   随机数
     */
    boolean loadTek(int keyIndex, byte[] key, byte[] randomNum);

    /**
     * 用TEK解密装载TMK密钥
     *
     * @param tekIndex    TEK索引
     * @param tmkIndex    TMK索引
     * @param encryptData TEK 加密数据
     */
    boolean loadTekEncryptedTmk(int tekIndex, int tmkIndex, byte[] encryptData);

    /**
     * 用TEK解密装载TMK密钥
     *
     * @param tekIndex    TEK索引
     * @param tmkIndex    TMK索引
     * @param encryptData TEK 加密数据
     * @param checkValue  校验值
     */
    boolean loadTekEncryptedTmk(int tekIndex, int tmkIndex, byte[] encryptData, byte[] checkValue);

    /**
     * 用TMK解密数据密钥装载PIK
     *
     * @param tmkIndex    TMK索引
     * @param pikIndex    PIK索引
     * @param encryptData TMK 加密数据
     * @return 成功/失败
     */
    boolean loadTmkEncryptedPik(int tmkIndex, int pikIndex, byte[] encryptData);

    /**
     * 用TMK解密数据密钥装载PIK
     *
     * @param tmkIndex    TMK索引
     * @param pikIndex   PIK索引
     * @param encryptData TMK 加密数据
     * @param checkValue  校验值
     * @return 成功/失败
     */
    boolean loadTmkEncryptedPik(int tmkIndex, int pikIndex, byte[] encryptData, byte[] checkValue);

    /**
     * 用TMK解密数据密钥装载TDK
     *
     * @param tmkIndex    TMK索引
     * @param tdkIndex    TDK索引
     * @param encryptData TMK 加密数据
     * @return 成功/失败
     */
    boolean loadTmkEncryptedTdk(int tmkIndex, int tdkIndex, byte[] encryptData);

    /**
     * 用TMK解密数据密钥装载TDK
     *
     * @param tmkIndex    TMK索引
     * @param tdkIndex   TDK索引
     * @param encryptData TMK 加密数据
     * @param checkValue  校验值
     * @return 成功/失败
     */
    boolean loadTmkEncryptedTdk(int tmkIndex, int tdkIndex, byte[] encryptData, byte[] checkValue);

    /**
     * 用TMK解密数据密钥装载MAK
     *
     * @param tmkIndex    TMK索引
     * @param mkIndex     MK索引
     * @param encryptData TMK 加密数据
     * @return 成功/失败
     */
    boolean loadTmkEncryptedMak(int tmkIndex, int mkIndex, byte[] encryptData);

    /**
     * 用TMK解密数据密钥装载MAK
     *
     * @param tmkIndex    TMK索引
     * @param mkIndex   MK索引
     * @param encryptData TMK 加密数据
     * @param checkValue  校验值
     * @return 成功/失败
     */
    boolean loadTmkEncryptedMak(int tmkIndex, int mkIndex, byte[] encryptData, byte[] checkValue);

    /**
     * 使用TMK解密装载WORK KEY (工作密钥)，如PIN(PIN 密钥)或者 MAC KEY (MAC计算密钥)
     *
     * @param tmkIndex     TMK索引
     * @param workKeyIndex 密钥索引
     * @param workKeyType  工作密钥类型
     * @param encryptData  TMK 加密数据
     * @return 成功/失败
     */
    boolean loadTmkEncryptedWorkKey(int tmkIndex, int workKeyIndex, int workKeyType,
                                    byte[] encryptData);

    /**
     * 使用TMK解密装载WORK KEY (工作密钥)，如PIN(PIN 密钥)或者 MAC KEY (MAC计算密钥)
     *
     * @param tmkIndex     TMK索引
     * @param workKeyIndex 密钥索引
     * @param workKeyType  工作密钥类型
     * @param encryptData  TMK 加密数据
     * @param checkValue   校验值
     * @return 成功/失败
     */
    boolean loadTmkEncryptedWorkKey(int tmkIndex, int workKeyIndex, int workKeyType,
                                    byte[] encryptData, byte[] checkValue);

    /**
     * 根据TEK装载pik密钥
     *
     * @param tekIndex    TEK的序号
     * @param pikIndex    pinpad中将要创建的Pik的序号
     * @param encryptData TEK加密数据
     */
    boolean loadTekEncryptedPik(int tekIndex, int pikIndex, byte[] encryptData);

    /**
     * 根据TEK装载pik密钥
     *
     * @param tekIndex    TEK序号
     * @param pikIndex    pinpad中将要创建的Pik的序号
     * @param encryptData TEK加密数据
     * @param checkValue  pik的校验值
     */
    boolean loadTekEncryptedPik(int tekIndex, int pikIndex, byte[] encryptData, byte[] checkValue);

    /**
     * 根据TEK装载tdk密钥
     *
     * @param tekIndex    TEK序号
     * @param tdkIndex    pinpad中将要创建的Tdk的序号
     * @param encryptData TEK加密数据
     */
    boolean loadTekEncryptedTdk(int tekIndex, int tdkIndex, byte[] encryptData);

    /**
     * 根据TEK装载tdk密钥
     *
     * @param tekIndex    TEK序号
     * @param tdkIndex    pinpad中将要创建的TDK的序号
     * @param encryptData TEK加密数据
     * @param checkValue  tdk的校验值
     */
    boolean loadTekEncryptedTdk(int tekIndex, int tdkIndex, byte[] encryptData, byte[] checkValue);

    /**
     * 根据TEK装载MAK密钥
     *
     * @param tekIndex    TEK序号
     * @param makIndex    pinpad中将要创建的mak的序号
     * @param encryptData TEK加密数据
     */
    boolean loadTekEncryptedMak(int tekIndex, int makIndex, byte[] encryptData);

    /**
     * 根据TEK装载MAK密钥
     *
     * @param tekIndex    TEK序号
     * @param makIndex    pinpad中将要创建的mak的序号
     * @param encryptData TEK加密数据
     * @param checkValue  mak的校验值
     */
    boolean loadTekEncryptedMak(int tekIndex, int makIndex, byte[] encryptData, byte[] checkValue);

    /**
     * 根据TEK解密装载工作密钥
     *
     * @param tekIndex     TEK序号
     * @param workKeyIndex pinpad中将要创建的工作密钥的序号
     * @param workKeyType  工作密钥类型
     * @param encryptData  加密数据
     * @param checkValue   工作密钥的校验值
     * @return 成功/失败
     */
    boolean loadTekEncryptedWorkKey(int tekIndex, int workKeyIndex, int workKeyType,
                                    byte[] encryptData, byte[] checkValue);

    /**
     * 获取随机数
     *
     * @return 随机数
     */
    byte[] getRandom();

    /**
     * 进行TDK数据加密
     *
     * @param tdkIndex   tdk密钥索引
     * @param data       待加密的数据
     * @param triDESFlag true:为3DES加密，false：为DES加密
     * @return 加密数据
     */
    byte[] encryptDataByTdk(int tdkIndex, byte[] data, boolean triDESFlag);

    /**
     * 进行TDK数据加密
     *
     * @param tdkIndex   tdk密钥索引
     * @param data       待加密的数据
     * @param triDESFlag true:为3DES加密，false：为DES加密
     * @param iv         初始化向量
     * @return 加密数据
     */
    byte[] encryptDataByTdk(int tdkIndex, byte[] data, boolean triDESFlag, byte[] iv);

    /**
     * 进行TDK数据解密
     *
     * @param tdkIndex   tdk密钥索引
     * @param data       待解密的数据
     * @param triDESFlag true:为3DES解密，false：为DES解密
     * @return 解密数据
     */
    byte[] decryptDataByTdk(int tdkIndex, byte[] data, boolean triDESFlag);

    /**
     * 进行TDK数据解密
     *
     * @param tdkIndex   tdk密钥索引
     * @param data       待解密的数据
     * @param triDESFlag true:为3DES解密，false：为DES解密
     * @param iv         初始化向量
     * @return 解密数据
     */
    byte[] decryptDataByTdk(int tdkIndex, byte[] data, boolean triDESFlag, byte[] iv);

    /**
     * 根据密钥类型获取校验值
     *
     * @param type 密钥类型
     * @param keyIndex 密钥索引
     */
    byte[] getCheckValue(KeyType type, int keyIndex);

    /**
     * Same as the two-argument form, with checkValueType choosing which kind of check value is
     * returned.
     */
    byte[] getCheckValue(CheckValueType checkValueType, KeyType type, int keyIndex);


    /**
     * 获取输入的密码密文，结果通过回调返回。
     *
     * @param pinpadInfo 输入PIN 所需的相关参数信息。
     * @param callback   结果回调
     */
    void getPin(PinPadInfo pinpadInfo, IPinPadPinCallback callback);

    /**
     * @param pinpadInfo 输入PIN 所需的相关参数信息。
     * @param callback   结果回调
     * @param time       输入pin码的超时时间。
     */
    void getPinWithTime(PinPadInfo pinpadInfo, IPinPadPinCallback callback, int time);

    /**
     * 计算Mac值
     *
     * @param pinpadMacInfo 输入Mac算法所需的相关参数信息。
     * @return mac 算法计算的MAC值。
     */
    byte[] getMac(PinPadMacInfo pinpadMacInfo);
}
