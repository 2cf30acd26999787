/*
 * Client-side facade for the security service registered under PosConstants.SECURITY_SERVICE. Most
 * public methods look up the IPosSecurity binder, forward their arguments, and return the
 * service's status code; if the binder call throws RemoteException they return -1, or null, false
 * or 0L for other return types. The IV-taking cipher and MAC overloads XOR a vector into the data
 * or the result on the caller's side, and the two RSA key readers split length-prefixed byte
 * layouts into separate PosByteArray outputs. Events travel the other way: the service calls the
 * SecurityListener stub, which wraps each event in a Message for EventHandler, and EventHandler
 * hands it to every registered EventListener on its looper thread. The PIN entry, PIN
 * verification, cancel, self-check and service-state calls all pass the single Binder token
 * created in the constructor.
 */
package com.pos.sdk.security;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.pos.sdk.PosConstants;
import com.pos.sdk.PosLog;
import com.pos.sdk.servicemanager.POIServiceManager;
import com.pos.sdk.utils.PosByteArray;
import com.pos.sdk.utils.PosUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Process-wide singleton reached through getDefault(). Apart from the constructor's registration,
 * a method call carries no state beyond the listener list, the event handler and the token.
 */
public class POIHsmManage {
    private static final String TAG = "POIHsmManage";
    /**
     * Only gates the debug log lines in registerListener, unregisterListener and the dispatch
     * loops. It has no effect on behaviour.
     */
    private static final boolean DEBUG = PosConstants.DEBUG;

    /**
     * Cipher mode codes follow one pattern. The high nibble picks the algorithm (0 DES, 1 AES, 2
     * SM4) and the low nibble picks the operation (0 ECB decrypt, 1 ECB encrypt, 2 CBC decrypt, 3
     * CBC encrypt). For example, 0x13 is AES CBC encrypt and 0x22 is SM4 CBC decrypt.
     */
    public static final int PED_CALC_DES_MODE_ECB_DEC = 0; // DES 解密运算（ECB）
    public static final int PED_CALC_DES_MODE_ECB_ENC = 1; // DES 加密运算（ECB）
    public static final int PED_CALC_DES_MODE_CBC_DEC = 2; // DES 解密运算（CBC）
    public static final int PED_CALC_DES_MODE_CBC_ENC = 3; // DES 加密运算（CBC）

    public static final int PED_CALC_DES_MODE_AES_ECB_DEC = 0x10; // AES 解密运算（ECB）
    public static final int PED_CALC_DES_MODE_AES_ECB_ENC = 0x11; // AES 加密运算（ECB）
    public static final int PED_CALC_DES_MODE_AES_CBC_DEC = 0x12; // AES 解密运算（CBC）
    public static final int PED_CALC_DES_MODE_AES_CBC_ENC = 0x13; // AES 加密运算（CBC）

    public static final int PED_CALC_DES_MODE_SM4_ECB_DEC = 0x20; // SM4 解密运算（ECB）
    public static final int PED_CALC_DES_MODE_SM4_ECB_ENC = 0x21; // SM4 加密运算（ECB）
    public static final int PED_CALC_DES_MODE_SM4_CBC_DEC = 0x22; // SM4 解密运算（CBC）
    public static final int PED_CALC_DES_MODE_SM4_CBC_ENC = 0x23; // SM4 加密运算（CBC）

    public final static int PED_PINBLOCK_RET_TYPE_DEFAULT = 0x83;
    public final static int PED_PINBLOCK_RET_TYPE_PSAM = 0x92;

    public static final int PED_VERIFY_PIN_TYPE_PLAIN  = 0x86; // 明文PIN验证
    public static final int PED_VERIFY_PIN_TYPE_CIPHER = 0x87; // 密文PIN验证

    public final static int PED_PINBLOCK_KEYBOARD_INPUT = 0x51;
    public final static int PED_PINBLOCK_KEYBOARD_SHOW = 0x55;

    /* for emv */
    public final static int PED_PINBLOCK_FETCH_MODE_TPK = 1; // TPK 加密Pin
    public final static int PED_PINBLOCK_FETCH_MODE_DUKPT = 2; // DUKPT 加密Pin
    public final static int PED_PINBLOCK_TPK_FMT_ISO9564_0 = 0; // TPK格式ISO9564-0
    public final static int PED_PINBLOCK_TPK_FMT_ISO9564_1 = 1; // TPK格式ISO9564-1
    public final static int PED_PINBLOCK_TPK_FMT_ISO9564_2 = 2; // TPK格式ISO9564-2
    public final static int PED_PINBLOCK_TPK_FMT_HKEPS = 3; // TPKMK加解密保护

    /* for emv */
    public final static int PED_PINBLOCK_DUKPT_FMT_ISO9564_0_KSN_INC = 0; // DUKPT
    // ISO9564-0格式，使用ksn递增
    public final static int PED_PINBLOCK_DUKPT_FMT_ISO9564_1_KSN_INC = 1; // DUKPT
    // ISO9564-1格式，使用ksn递增
    public final static int PED_PINBLOCK_DUKPT_FMT_ISO9564_2_KSN_INC = 2; // DUKPT
    // ISO9564-2格式，使用ksn递增
    public final static int PED_PINBLOCK_DUKPT_FMT_HKEPS_KSN_INC = 3; // DUKPT MK加解密保护，使用ksn递增
    /**
     * Each variant that leaves the KSN alone is its KSN-incrementing counterpart plus 0x20. For
     * example, ISO9564-1 is 1 with increment and 0x21 without.
     */
    public final static int PED_PINBLOCK_DUKPT_FMT_ISO9564_0 = 0x20; // DUKPT ISO9564-0格式，不使用ksn递增
    public final static int PED_PINBLOCK_DUKPT_FMT_ISO9564_1 = 0x21; // DUKPT ISO9564-1格式，不使用ksn递增
    public final static int PED_PINBLOCK_DUKPT_FMT_ISO9564_2 = 0x22; // DUKPT ISO9564-2格式，不使用ksn递增
    public final static int PED_PINBLOCK_DUKPT_FMT_HKEPS = 0x23; // DUKPT MK加解密保护，不使用ksn递增

    /* for KEA */
    public static final int PED_TLK = 1;
    public static final int PED_TMK = 2;
    public static final int PED_TPK = 3;
    public static final int PED_TAK = 4;
    public static final int PED_TDK = 5;
    public static final int PED_TEK = 6;

    public static final int PED_TTK = 9; // Terminal Transport Key for AES
    public static final int PED_TIK = 0x10; // (Token Input Key),TAK(=32Bytes)
    public static final int PED_TRK = 0x11; // (Token receive Key),TDK(=16bytes)

    /**
     * Each module is a single bit, so masks combine with OR. MAG | ICC gives 0x03, and 0xff sets
     * every bit, including those of all five named modules.
     */
    public static final int HW_SELF_CHECK_MASK_MAG = 0x01;
    public static final int HW_SELF_CHECK_MASK_ICC = 0x02;
    public static final int HW_SELF_CHECK_MASK_PICC = 0x04;
    public static final int HW_SELF_CHECK_MASK_FLASH = 0x08;
    public static final int HW_SELF_CHECK_MASK_KEY = 0x10;
    public static final int HW_SELF_CHECK_MASK_ALL = 0xff;

    /**
     * Command codes for PedKeyManage. Each _NEW code is the matching older code plus 4 (0x80 to
     * 0x84, 0x81 to 0x85, 0x82 to 0x86).
     */
    public static final int PED_KEY_MANAGE_CMD_UNLOCK_TERMINAL_KEY = 0x80;
    public static final int PED_KEY_MANAGE_CMD_ADMIN_A_KEY = 0x81;
    public static final int PED_KEY_MANAGE_CMD_ADMIN_B_KEY = 0x82;
    public static final int PED_KEY_MANAGE_CMD_KEEP_STATE = 0x83;
    public static final int PED_KEY_MANAGE_CMD_UNLOCK_TERMINAL_KEY_NEW = 0x84;
    public static final int PED_KEY_MANAGE_CMD_ADMIN_A_KEY_NEW = 0x85;
    public static final int PED_KEY_MANAGE_CMD_ADMIN_B_KEY_NEW = 0x86;

    public static final int PED_KEY_MANAGE_ERROR_PASSWD = 0xFEA0; // 密码错误
    public static final int PED_KEY_MANAGE_ERROR_CHANGE_PASSWD = 0xFE9F; // 需要强制密码修改
    public static final int PED_KEY_MANAGE_ERROR_TRY_PASSWD_EXCEED = 0xFE9E; // 超过密码重试次数

    public static final int PED_WRITE_KEY_RESULT_OK = 0;
    public static final int PED_WRITE_KEY_RESULT_ERROR_EMPTY = 1;
    public static final int PED_WRITE_KEY_RESULT_ERROR_WRITE = 2;
    public static final int PED_WRITE_KEY_RESULT_ERROR_CHECK = 3;

    public static final int SP_STATUS_UNKNOW = -1;
    public static final int SP_STATUS_OK = 0;
    public static final int SP_STATUS_TRIGGERED = 1;
    public static final int SP_STATUS_LOCK = 2;
    public static final int SP_STATUS_KEY_WIPED = 3;

    // PedWriteKey keyType
    public static final int PED_WRITE_KEY_TYPE_SN = 1; // PSAM SN
    public static final int PED_WRITE_KEY_TYPE_WK = 2; // WK：CVM+TMK+TPK

    public static final int PED_REMOTE_UNLOCK_ALG_RSA1024_SHA1 = 0;
    public static final int PED_REMOTE_UNLOCK_ALG_RSA1024_SHA256 = 1;
    public static final int PED_REMOTE_UNLOCK_ALG_RSA2048_SHA1 = 2;
    public static final int PED_REMOTE_UNLOCK_ALG_RSA2048_SHA256 = 3;

    /**
     * Message.what codes that link SecurityListener to EventHandler. Each of the nine values
     * matches exactly one listener callback and one case in handleMessage, so adding an event
     * needs a new code, a stub method and a case.
     */
    private final static int SECURITY_MSG_ONINFO = 1;
    private final static int SECURITY_MSG_ONERROR = 2;
    private final static int SECURITY_MSG_ONKEYBOARD_SHOW = 3;
    private final static int SECURITY_MSG_ONKEYBOARD_INPUT = 4;
    private final static int SECURITY_MSG_ONPED_PINBLOCK_RET = 5;
    private final static int SECURITY_MSG_ONPED_VERIFY_PIN = 6;
    private final static int SECURITY_MSG_ONHW_SELFCHECK_RET = 7;
    private final static int SECURITY_MSG_ONHW_SENSOR_TRIGGERED = 8;
    private final static int SECURITY_MSG_ONPED_KEY_MANAGE = 9;

    /**
     * Built eagerly when the class initialises. The constructor therefore runs on the thread that
     * first touches POIHsmManage, and that thread's looper decides where callbacks are delivered.
     */
    private static POIHsmManage mInstance = new POIHsmManage();
    /**
     * Null only when neither the current thread nor the main thread has a looper. In that case
     * SecurityListener drops every event.
     */
    private EventHandler mEventHandler;
    private SecurityListener mSecurityListener;
    /**
     * A bare Binder with no behaviour of its own. The same object goes to every service call that
     * takes a token, so those calls all present one identity for this instance.
     */
    private IBinder mICallBack;

    /**
     * Shared between caller threads (register/unregister) and the handler thread (dispatch). Every
     * access synchronises on this list.
     */
    private ArrayList<EventListener> mListeners = new ArrayList<EventListener>();

    /**
     * Sets up event delivery before talking to the service. The handler must exist before
     * registerListener, because the service may call back as soon as it has mSecurityListener.
     */
    private POIHsmManage() {
        Looper myLooper = null;
        // Prefers the constructing thread's looper, so events come back on that thread. It falls
        // back to the main looper when the constructing thread has none.
        if ((myLooper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, myLooper);
        } else if ((myLooper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, myLooper);
        } else {
            mEventHandler = null;
        }

        mICallBack = new Binder();
        mSecurityListener = new SecurityListener();
        try {
            // Registers the stub with the service once, at construction, even with no
            // EventListener yet. If this call fails, the next registerListener that takes the list
            // from empty to one entry tries again.
            getService().registerListener(mSecurityListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        PosUtils.checkVersion(TAG);
    }

    public static POIHsmManage getDefault() {
        return mInstance;
    }

    /**
     * Looks the binder up on every call and never caches it, so each method talks to whatever
     * service instance is currently registered.
     */
    private IPosSecurity getService() {
        return IPosSecurity.Stub.asInterface(ServiceManager.getService(PosConstants.SECURITY_SERVICE));
    }

    /**
     * The CBC modes of DES, AES and SM4 use inputIv here: the service chains from a zero vector,
     * and inputIv is XORed around it. Every other mode goes to the default branch, and inputIv is
     * not used for it.
     */
    public int PedCalDes(int keyIndex, int cbcMode, byte[] data, byte[] inputIv, PosByteArray output) {
        // Stays -1 only if no branch assigns it. Every branch below overwrites it with the
        // delegated call's result.
        int ret = -1;

        // Only the six CBC codes get vector handling. The ECB codes and any unrecognised value
        // fall through to default and pass straight to the four-argument overload.
        switch (cbcMode) {
            case PED_CALC_DES_MODE_CBC_DEC:
            case PED_CALC_DES_MODE_AES_CBC_DEC:
            case PED_CALC_DES_MODE_SM4_CBC_DEC:
                // The decrypt result comes back first, and the vector is XORed into the output
                // afterwards. The XOR runs only when the call returns exactly 0, so any other code
                // leaves the output untouched.
                ret = PedCalDes(keyIndex, cbcMode, data, output);
                // 对输出的原始数据异或向量
                if (ret == 0) {
                    // Skips the XOR when there is no vector or no output holder. The decrypted
                    // data is then returned unchanged.
                    if (inputIv != null && output != null) {
                        // XORs over the shorter of the vector and the reported output length. With
                        // a 16-byte output and an 8-byte vector, only output bytes 0 to 7 change.
                        int len = inputIv.length > output.len ? output.len : inputIv.length;
                        for (int i = 0; i < len; i++) {
                            output.buffer[i] = (byte) (output.buffer[i] ^ inputIv[i]);
                        }
                    }
                }
                break;
            case PED_CALC_DES_MODE_CBC_ENC:
            case PED_CALC_DES_MODE_AES_CBC_ENC:
            case PED_CALC_DES_MODE_SM4_CBC_ENC:
                // 先异或向量，再cbc加密
                if (inputIv != null && data != null) {
                    // The caller's data array is changed in place before encryption. With 8-byte
                    // data and a 16-byte vector, all 8 bytes are XORed and the vector's tail is
                    // ignored. Passing the same array twice XORs it twice.
                    int len = inputIv.length > data.length ? data.length : inputIv.length;
                    for (int i = 0; i < len; i++) {
                        data[i] = (byte) (data[i] ^ inputIv[i]);
                    }
                }
                // Encrypts the array already XORed with the vector. The result comes back
                // unchanged from the four-argument overload.
                ret = PedCalDes(keyIndex, cbcMode, data, output);
                break;
            default:
                // No vector handling here: inputIv is ignored even if non-null.
                ret = PedCalDes(keyIndex, cbcMode, data, output);
                break;
        }
        return ret;
    }

    public int PedCalDes(int keyIndex, int cbcMode, byte[] input, PosByteArray output) {
        try {
            // Every plain forwarding method follows this shape. A RemoteException is printed and
            // turned into -1, so a caller cannot tell a transport failure from a service error
            // that also returns -1.
            return getService().PedCalDes(keyIndex, cbcMode, input, output);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @param pedKeyInfo Key details
     * @param pedKcvInfo Kcv details
     * @return >= 0 : 成功
     * < 0 : 失败
     * {@link com.pos.sdk.ErrCode}
     */
    public int PedWriteKey(PedKeyInfo pedKeyInfo, PedKcvInfo pedKcvInfo) {
        try {
            return getService().PedWriteKey(pedKeyInfo, pedKcvInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /***
     * @param mkIndex    主密钥索引号
     * @param mkAlgorithm 密钥算法
     * @param desKeyLen  密钥长度
     * @param desKeyBlock   密钥数据密文
     * @param kcvBlock   密钥校验值明文
     * @return >= 0 : 成功
     * < 0 : 失败 {@link com.pos.sdk.ErrCode}
     */
    public int PedWriteTIK(int mkIndex, int mkAlgorithm, int desKeyLen, byte[] desKeyBlock, byte[] kcvBlock,
                           PedKcvInfo kcvInfo) {
        try {
            return getService().PedWriteTIK(mkIndex, mkAlgorithm, desKeyLen, desKeyBlock, kcvBlock, kcvInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /***
     * @param algorithm  PIN加密算法
     * @param fetchMode  PIN提取方式
     * @param modeFormat 密钥位置（组件对外界显示）
     * @param pinLen  PIN提取方式
     * @param tpkKvc  密钥校验值明文
     * @param pan   卡号
     * @return >= 0 : 成功 （表示取出PIN的长度） < 0 : 失败 {@link com.pos.sdk.ErrCode}
     */
    public int PedGetPinBlock(int algorithm, int fetchMode, int modeFormat, int pinLen, byte[] tpkKvc, String pan) {
        try {
            // Passes the shared token alongside the request. The PIN block itself is delivered
            // later through onPedPinBlockRet, and this return value is only the service's status
            // code.
            return getService().PedGetPinBlock(algorithm, fetchMode, modeFormat, pinLen, tpkKvc, pan, mICallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /***
     * @return >= 0 : 成功 （表示取出PIN的长度）
     * < 0 : 失败 {@link com.pos.sdk.ErrCode}
     */
    public int PedTestPinBlock() {
        try {
            // Uses the same token as PedGetPinBlock, so PedCancelPinBlock presents the same
            // identity for either request.
            return getService().PedTestPinBlock(mICallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @param keyIndex 密钥索引，取值 1~20
     * @param mac_mode mac算法，取值 0~8，参考电子钱包规范里定义的 MAC 算法
     * @param msg      MAC数据
     * @param initdata 初始化向量
     * @param mac      输出MAC
     * @return >= 0 : 成功，当设备不支持该种算法时，返回不支持标识 0xFFF3
     * < 0 : 失败
     * {@link com.pos.sdk.ErrCode}
     */
    public int PedGetMac(int keyIndex, int mac_mode, byte[] msg, byte[] initdata, PosByteArray mac) {
        // 先异或向量,再计算
        if (initdata != null && msg != null) {
            // XORs initdata into the first bytes of msg in place, over the shorter length. An
            // 8-byte vector with a 20-byte message changes bytes 0 to 7 and leaves 8 to 19 as they
            // were. The caller's array keeps the change after the call.
            int len = initdata.length > msg.length ? msg.length : initdata.length;
            for (int i = 0; i < len; i++) {
                msg[i] = (byte) (msg[i] ^ initdata[i]);
            }
        }
        // Hands the XORed message to the plain overload. No other work is done on the result.
        return PedGetMac(keyIndex, mac_mode, msg, mac);
    }

    /**
     * @param keyIndex 密钥索引，取值 1~20
     * @param mac_mode mac算法，取值 0~8，参考电子钱包规范里定义的 MAC 算法
     * @param msg      MAC数据
     * @param mac      输出MAC
     * @return >= 0 : 成功，当设备不支持该种算法时，返回不支持标识 0xFFF3
     * < 0 : 失败
     * {@link com.pos.sdk.ErrCode}
     */
    public int PedGetMac(int keyIndex, int mac_mode, byte[] msg, PosByteArray mac) {
        try {
            return getService().PedGetMac(keyIndex, mac_mode, msg, mac);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @param keyIndex 密钥索引，取值 1~20
     * @param mac_mode mac算法，取值 0~5，参考电子钱包规范里定义的 MAC 算法
     * @param msg      MAC数据
     * @param initdata 初始化向量
     * @param mac      输出MAC
     * @param ksn      输出KSN
     * @return >= 0 : 成功，当设备不支持该种算法时，返回不支持标识 0xFFF3
     * < 0 : 失败
     * {@link com.pos.sdk.ErrCode}
     */
    public int PedGetMacDukpt(int keyIndex, int mac_mode, byte[] msg, byte[] initdata, PosByteArray mac,
                              PosByteArray ksn) {
        // 先异或向量,再计算
        if (initdata != null && msg != null) {
            // Same in-place XOR as the non-DUKPT MAC overload. Length is limited by the shorter
            // array, and a null vector or message skips it.
            int len = initdata.length > msg.length ? msg.length : initdata.length;
            for (int i = 0; i < len; i++) {
                msg[i] = (byte) (msg[i] ^ initdata[i]);
            }
        }
        // The MAC and KSN come back through the mac and ksn holders filled by the plain overload.
        return PedGetMacDukpt(keyIndex, mac_mode, msg, mac, ksn);
    }

    /**
     * @param keyIndex 密钥索引，取值 1~20
     * @param mac_mode mac算法，取值 0~5，参考电子钱包规范里定义的 MAC 算法
     * @param msg      MAC数据
     * @param mac      输出MAC
     * @param ksn      输出KSN
     * @return >= 0 : 成功，当设备不支持该种算法时，返回不支持标识 0xFFF3
     * < 0 : 失败
     * {@link com.pos.sdk.ErrCode}
     */
    public int PedGetMacDukpt(int keyIndex, int mac_mode, byte[] msg, PosByteArray mac, PosByteArray ksn) {
        try {
            return getService().PedGetMacDukpt(keyIndex, mac_mode, msg, mac, ksn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @param keyIndex  密钥索引
     * @param modeFormat EMV 脱机 PIN 运算模式
     * @param retryNum  密码验证最大允许重试次数
     * @param pan    卡号
     * @return >= 0 : 成功 （表示取出PIN的长度） < 0  : 失败 {@link com.pos.sdk.ErrCode}
     */

    public int PedVerifyPlainPin(int keyIndex, int modeFormat, int retryNum, String pan) {
        try {
            // Verification results arrive through onPedVerifyPin on the handler thread. The
            // immediate return is the service's status code.
            return getService().PedVerifyPlainPin(keyIndex, modeFormat, retryNum, pan, mICallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int PedVerifyCipherPin(int sysModel, int pinLengthLimit, int modeFormat,
                                  String pan, PedRsaPinKey key) {
        try {
            // Shares the token with the other PIN calls, so one cancel token covers plain and
            // cipher verification.
            return getService().PedVerifyCipherPin(sysModel, pinLengthLimit, modeFormat, pan, key, mICallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @param keyIndex 密钥索引，取值 1~20
     * @param keyKcv   密钥校验值明文
     * @param kcv      密钥校验值密文
     * @return >= 0 : 成功，当设备不支持该种算法时，返回不支持标识 0xFFF3
     * < 0 : 失败
     * {@link com.pos.sdk.ErrCode}
     */
    public int PedGetKcv(int pedKey_type, int keyIndex, PedKcvInfo keyKcv, PosByteArray kcv) {
        try {
            return getService().PedGetKcv(pedKey_type, keyIndex, keyKcv, kcv);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @param index 读取密钥数量
     * @param po    密钥数据密文 >= 0 :成功 < 0 :失败
     */
    public int PedWriteKeyVar(int keytype, int index, byte[] po) {
        try {
            return getService().PedWriteKeyVar(keytype, index, po);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @param max_num  密码最大可连续输入次数
     * @param invl_num 连续输入密码最大间隔时间
     * @return >= 0 : 成功
     * < 0 : 失败
     * {@link com.pos.sdk.ErrCode}
     */
    public int PedSetIntervalTime(int max_num, int invl_num) {
        try {
            return getService().PedSetIntervalTime(max_num, invl_num);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @param keyTag 密钥标签数据
     * @return >= 0 : 成功
     * < 0 : 失败
     * {@link com.pos.sdk.ErrCode}
     */
    public int PedSetKeyTag(byte[] keyTag) {
        try {
            return getService().PedSetKeyTag(keyTag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int PedErase() {
        try {
            return getService().PedErase();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @return >= 0 : 成功， < 0 : 失败 {@link com.pos.sdk.ErrCode}
     */
    public int PedWriteRsaKey(int scheme, byte[] pk, byte[] id) {
        try {
            return getService().PedWriteRsaKey(scheme, pk, id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int PedReadRsaKey(int index, PosByteArray e, PosByteArray n, PosByteArray id) {

        try {
            // All three holders are required. Any null returns -1 before the service is contacted.
            if (n == null || id == null || e == null) {
                PosLog.e(TAG, "PedRsaRecover:: Invalid parameters!");
                return -1;
            }
            int offset = 0;
            PosByteArray tmpN = new PosByteArray();
            // First read with selector 0 into a scratch holder. Byte 0 of the result tells which
            // layout follows.
            int ret = getService().PedReadRsaKey(0, index, tmpN);
            if (ret == 0) {
                // Tag 0x01 means the fields come from a second read. Tag 0x02 means they are
                // parsed from this first buffer. Any other tag leaves all three outputs untouched
                // and returns 0.
                if (tmpN.buffer[offset] == 0x01) // RSA
                {
                    PosByteArray tmpE = new PosByteArray();
                    // Second read with selector 1. Parsing restarts at offset 0 of this new
                    // buffer, not the first one.
                    ret = getService().PedReadRsaKey(1, index, tmpE);
                    // A non-zero service code passes through unchanged. A 0 result with an empty
                    // buffer becomes -1, so the caller never gets success with nothing parsed.
                    if (ret != 0 || tmpE.buffer == null || tmpE.len == 0) {
                        return ret != 0 ? ret : -1;
                    }
                    // Layout: a fixed 3-byte exponent, then a two-byte n length, n bytes, a
                    // two-byte id length and the id bytes. If the n length field reads 256, n
                    // comes from bytes 5 to 260 and the id length sits at bytes 261 and 262.
                    e.buffer = Arrays.copyOfRange(tmpE.buffer, offset, offset + 3);
                    e.len = 3;
                    offset += 3;
                    // The two length bytes sit right after the exponent, at offsets 3 and 4. Their
                    // value becomes n.len whether or not any bytes follow.
                    n.len = PosUtils.bytesToShortBe(tmpE.buffer, offset, offset + 2);
                    offset += 2;
                    // With a zero length, n.buffer keeps whatever the caller had, and offset stays
                    // at the id length field.
                    if (n.len != 0) {
                        n.buffer = Arrays.copyOfRange(tmpE.buffer, offset, offset + n.len);
                        offset += n.len;
                    }
                    // Read from wherever the n field ended, so a wrong n length shifts the id
                    // parse by the same amount.
                    id.len = PosUtils.bytesToShortBe(tmpE.buffer, offset, offset + 2);
                    offset += 2;
                    if (id.len != 0) {
                        id.buffer = Arrays.copyOfRange(tmpE.buffer, offset, offset + id.len);
                        offset += id.len;
                    }
                } else if (tmpN.buffer[offset] == 0x02) // SM2
                {
                    // In this layout the exponent's 3 bytes start at offset 0, so they include the
                    // 0x02 tag byte itself. The rest matches the RSA layout.
                    e.buffer = Arrays.copyOfRange(tmpN.buffer, offset, offset + 3);
                    e.len = 3;
                    offset += 3;
                    n.len = PosUtils.bytesToShortBe(tmpN.buffer, offset, offset + 2);
                    offset += 2;
                    if (n.len != 0) {
                        n.buffer = Arrays.copyOfRange(tmpN.buffer, offset, offset + n.len);
                        offset += n.len;
                    }
                    id.len = PosUtils.bytesToShortBe(tmpN.buffer, offset, offset + 2);
                    offset += 2;
                    if (id.len != 0) {
                        id.buffer = Arrays.copyOfRange(tmpN.buffer, offset, offset + id.len);
                        offset += id.len;
                    }
                }
            }

            // Reaches here with the first read's code when it was non-zero, with 0 after parsing,
            // or with 0 for an unrecognised tag.
            return ret;
        } catch (RemoteException exe) {
            exe.printStackTrace();
        }

        return -1;
    }

    public int PedGetRsaKey(int keyType, int index, int mode, byte[] pInData, PosByteArray e,
                            PosByteArray n, PosByteArray pubIn) {
        try {
            // The three output holders must all be non-null. pInData is passed through as given.
            if (pubIn == null || e == null || n == null) {
                PosLog.e(TAG, "PedRsaRecover:: Invalid parameters!");
                return -1;
            }

            int offset = 0;
            PosByteArray tmpId = new PosByteArray();
            // Sends mode and input to the service. The reply is unpacked only when the code is
            // exactly 0.
            int ret = getService().PedGetRsaKey(keyType, index, mode, pInData, tmpId);
            if (ret == 0) {
                // The reply's first 2 bytes are skipped without being read. The three fields start
                // at offset 2.
                offset += 2; // 跳过前2字节
                // Layout after the skip: a two-byte length plus the pubIn bytes, then n the same
                // way, then e the same way. With a pubIn length of 16, pubIn comes from bytes 4 to
                // 19 and the n length sits at bytes 20 and 21.
                pubIn.len = PosUtils.bytesToShortBe(tmpId.buffer, offset, offset + 2);
                offset += 2;
                if (pubIn.len != 0) {
                    pubIn.buffer = Arrays.copyOfRange(tmpId.buffer, offset, offset + pubIn.len);
                    offset += pubIn.len;
                }

                // Unlike PedReadRsaKey, n follows pubIn here and e comes last with its own length
                // field rather than a fixed 3 bytes.
                n.len = PosUtils.bytesToShortBe(tmpId.buffer, offset, offset + 2);
                offset += 2;
                if (n.len != 0) {
                    n.buffer = Arrays.copyOfRange(tmpId.buffer, offset, offset + n.len);
                    offset += n.len;
                }

                // A zero length leaves e.buffer as the caller supplied it while e.len is set to 0.
                e.len = PosUtils.bytesToShortBe(tmpId.buffer, offset, offset + 2);
                offset += 2;
                if (e.len != 0) {
                    e.buffer = Arrays.copyOfRange(tmpId.buffer, offset, offset + e.len);
                    offset += e.len;
                }
            }
            // A non-zero service code returns with none of the holders touched.
            return ret;
        } catch (RemoteException exe) {
            exe.printStackTrace();
        }

        return -1;
    }

    /**
     * @param pin_algo 密钥索引
     * @param pin_blk  PIN
     * @param symbol_b 输出数据
     * @return >= 0 : 成功，当设备不支持该种算法时，返回不支持标识 0xFFF3 < 0 : 失败
     * {@link com.pos.sdk.ErrCode}
     */
    public int PedRsaRecover(int pin_algo, byte[] pin_blk, PosByteArray symbol_b) {
        try {
            return getService().PedRsaRecover(pin_algo, pin_blk, symbol_b);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @param group_index 密钥组索引[0,1]
     * @param mode        运算方法,参考DES运算
     * @param src_data    需运算的数据,node参考src_len
     * @param src_len     运算数据长度,分量个数：n
     * @param init_vec    初始向量
     * @param dst_data    运算后的数据
     * @param ksn         输出KSN
     */
    public int PedDukptDes(int group_index, int mode, byte[] src_data, int src_len, byte[] init_vec,
                           PosByteArray dst_data, PosByteArray ksn) {
        try {
            return getService().PedDukptDes(group_index, mode, src_data, src_len, init_vec, dst_data, ksn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @param group_index 密钥组索引[0,1]
     * @param ksn         输出KSN
     * @return >= 0 : 成功
     * < 0 : 失败
     * {@link com.pos.sdk.ErrCode}
     */
    public int PedGetDukptKsn(int group_index, PosByteArray ksn) {
        try {
            return getService().PedGetDukptKsn(group_index, ksn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @param grp_index 密钥索引[1,10]
     * @return >= 0 : 成功，当设备不支持该种算法时，返回不支持标识 0xFFF3 < 0 : 失败
     * {@link com.pos.sdk.ErrCode}
     */
    public int PedDukptIncreaseKsn(int grp_index) {
        try {
            return getService().PedDukptIncreaseKsn(grp_index);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @param len   返回随机数长度
     * @param randomData 随机数数据
     * @return >= 0 : 成功
     * < 0 : 失败
     * {@link com.pos.sdk.ErrCode}
     */
    public int PedGetRandom(int len, PosByteArray randomData) {
        try {
            return getService().PedGetRandom(len, randomData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @param fetchMode     密码类型，IC取PIN传 IC_PIN
     * @param keyType       密钥类型PedTypeDef
     * @param pinFormatType PIN加密算法，from 0 ~ 10
     * @param fixedKey      密钥
     * @param pan           pin对应卡号
     * @param info          pin信息
     */
    public int PedGetPsamPinBlock(int fetchMode, int keyType, int pinFormatType, byte[] fixedKey, String pan,
                                  byte[] info) {
        try {
            return getService().PedGetPsamPinBlock(fetchMode, keyType, pinFormatType, fixedKey, pan, info,
                    mICallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @param data 密钥管理命令，参考 PED_KEY_MANAGE_CMD_*
     */
    public int PedKeyManage(int data) {
        try {
            return getService().PedKeyManage(data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int PedCancelPinBlock() {
        try {
            // Sends the shared token, which is the same object the PIN entry calls passed.
            return getService().PedCancelPinBlock(mICallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @param keyboardLayout 虚拟键盘类型
     * @param mode           密码输入类型 < 0 : 失败
     *                       {@link com.pos.sdk.ErrCode}
     */
    public int PedSetKeyLayout(byte[] keyboardLayout, int mode) {
        try {
            return getService().PedSetKeyLayout(keyboardLayout, mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int SysSensorCheck(byte[] data, PosByteArray mode) {
        try {
            return getService().SysSensorCheck(data, mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int SysActSecurityFun(byte[] data, PosByteArray mode) {
        try {
            return getService().SysActSecurityFun(data, mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int SysHwSelfCheck(int mode) {
        try {
            // The immediate return is the service's status code. The token ties the request to
            // this instance.
            return getService().SysHwSelfCheck(mode, mICallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void SysSetAppServiceState(boolean state) {
        try {
            // Returns nothing, so a RemoteException here is only printed and the caller cannot see
            // it.
            getService().SysSetAppServiceState(state, mICallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean SysGetAppServiceState() {
        try {
            return getService().SysGetAppServiceState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // false doubles as the failure value, so a failed call looks the same as a service that
        // reports the state as off.
        return false;
    }

    public void SysSetWriteKeyResult(int state) {
        try {
            // Returns nothing: a failed binder call is only printed.
            getService().SysSetWriteKeyResult(state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int SysGetWriteKeyResult() {

        try {
            return getService().SysGetWriteKeyResult();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int GmTransmitData(byte[] in, PosByteArray out) {
        try {
            return getService().GmTransmitData(in, out);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int GmSM2Encrypt(byte[] encrypt, byte[] input, PosByteArray out) {
        try {
            return getService().GmSM2Encrypt(encrypt, input, out);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int GmSM2Decrypt(byte[] encrypt, byte[] input, PosByteArray out) {
        try {
            return getService().GmSM2Decrypt(encrypt, input, out);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int GmSM2Sign(byte[] encrypt, byte[] input, PosByteArray SM2DigitalSigner) {
        try {
            return getService().GmSM2Sign(encrypt, input, SM2DigitalSigner);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int GmSM2Verify(byte[] encrypt, byte[] dig, byte[] SM2DigitalSigner) {
        try {
            return getService().GmSM2Verify(encrypt, dig, SM2DigitalSigner);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int GmSM2Digest(byte[] encrypt, byte[] input, byte[] dig, PosByteArray out) {
        try {
            return getService().GmSM2Digest(encrypt, input, dig, out);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int GmSM3Digest(byte[] input, PosByteArray out) {
        try {
            return getService().GmSM3Digest(input, out);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public String GmGetVersion() {
        try {
            return getService().GmGetVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // A null version string means the binder call failed.
        return null;
    }

    public int PedSetKeyEntry(String alias, byte[] pemData) {
        try {
            return getService().PedSetKeyEntry(alias, pemData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int PedGetKeyEntry(String alias, PosByteArray outPemData) {
        try {
            return getService().PedGetKeyEntry(alias, outPemData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int SysRemoteUnlockReq(int alg, PosByteArray outBytes) {
        try {
            return getService().SysRemoteUnlockReq(alg, outBytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int SysRemoteUnlockRsp(int alg, byte[] pemRsp) {
        try {
            return getService().SysRemoteUnlockRsp(alg, pemRsp);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int PedDeleteKeyEntry(String entry) {
        try {
            return getService().PedDeleteKeyEntry(entry);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public String[] PedListKeyEntry(String keyType) {
        try {
            return getService().PedListKeyEntry(keyType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Null here means the binder call failed. Whether the service can also return null is up
        // to the service.
        return null;

    }

    public long PedGetKeyEntrySize(String keyType) {
        try {
            return getService().PedGetKeyEntrySize(keyType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // 0L is returned on a binder failure, which looks the same as an empty size.
        return 0L;
    }

    /**
     * @param config The input config is binary data with a TLV structure
     * before "=" only support SGD_KEY_ALGORYTHM_TYPE
     * after  "=" only support SGD_SYMM_HANDLE_INFO_LEN_OUT、SGD_SOFT_VERSION、
     * SGD_DEV_PRODUCER、SGD_DEV_SPEC_MODEL、SGD_KEY_MANAGE_MODE、
     * SGD_ASYMM_HANDLE_INFO_LEN_OUT
     * @return < 0 : Failure
     */

    public int GmGetInfo(byte[] config, PosByteArray out) {
        try {
            return getService().GmGetInfo(config, out);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void PedSetWriteKeyResult(int keyType, int ret) {
        try {
            getService().PedSetWriteKeyResult(keyType, ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int PedGetWriteKeyResult(int keyType) {
        try {
            return getService().PedGetWriteKeyResult(keyType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public PedKeyInfo[] PedGetWriteKeyInfo() {
        try {
            return getService().PedGetWriteKeyInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Null here means the binder call failed.
        return null;
    }

    /***
     * @return >= 0 : 成功， < 0 : 失败
     */
    public int PedCalcDesEx(int type, byte[] mk, byte[] tk, byte[] ik, PosByteArray midata) {
        try {
            return getService().PedCalcDesEx(type, mk, tk, ik, midata);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void registerListener(EventListener listener) {
        // The whole check-and-add sequence holds the list lock, so concurrent registrations cannot
        // both see an empty list and both add.
        synchronized (mListeners) {
            if (DEBUG) {
                PosLog.d(TAG, "registerListener listener= " + listener);
            }

            // Null and duplicates are ignored. contains uses equals, so a listener equal to one
            // already present is also skipped.
            if (listener == null || mListeners.contains(listener)) {
                return;
            }

            // Without multi-user callback support, a new registration replaces every earlier
            // listener. Only the newest one then receives events.
            if (!POIServiceManager.getDefault().isSupportMultiUsersCallback()) {
                mListeners.clear();
            }

            mListeners.add(listener);
            // Registers the stub again whenever the list goes from empty to one entry. That is
            // every time in replace mode, and the first time after the list was emptied otherwise.
            if (mListeners.size() == 1) {
                try {
                    getService().registerListener(mSecurityListener);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // Rolls back the add when the service call fails. A failed registration leaves
                    // no listener behind, and in replace mode the earlier listeners stay cleared.
                    mListeners.remove(listener);
                }
            }
        }
    }

    /**
     * Only changes the local list. The service keeps its reference to mSecurityListener, so events
     * still arrive and go to whatever listeners remain.
     */
    public void unregisterListener(EventListener listener) {
        if (DEBUG) {
            PosLog.d(TAG, "unregisterListener listener= " + listener);
        }
        synchronized (mListeners) {
            // Removing a listener that is absent or null does nothing.
            mListeners.remove(listener);
        }
    }

    /**
     * Runs on the looper chosen in the constructor. Every EventListener callback therefore runs on
     * that thread and not on the binder thread that received the event.
     */
    private class EventHandler extends Handler {
        /**
         * Always the outer instance that built the handler. It is passed as the manager argument
         * of each callback.
         */
        private POIHsmManage mSecurityManager;

        public EventHandler(POIHsmManage security, Looper looper) {
            super(looper);
            mSecurityManager = security;
        }

        @Override
        public void handleMessage(Message msg) {
            // One case per SECURITY_MSG code. Each case reads arg1, arg2 and obj in the layout
            // that the matching SecurityListener method packed them.
            switch (msg.what) {
                case SECURITY_MSG_ONINFO: {
                    synchronized (mListeners) {
                        // Dispatch holds the mListeners lock for the whole loop. Each listener's
                        // exception is caught so the remaining listeners still run. The loop walks
                        // a copy, so a listener may register or unregister during the callback.
                        for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
                            try {
                                if (DEBUG) {
                                    PosLog.d(TAG, "onInfo listener= " + listener + ", msg.arg1= " + msg.arg1 + ", msg.arg2=" + msg.arg2);
                                }
                                listener.onInfo(mSecurityManager, msg.arg1, msg.arg2);
                            } catch (Exception e) {
                                PosLog.e(TAG, "Listener for onInfo failed", e);
                            }
                        }
                    }
                    break;
                }
                case SECURITY_MSG_ONERROR: {
                    synchronized (mListeners) {
                        for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
                            try {
                                if (DEBUG) {
                                    PosLog.d(TAG, "onError listener= " + listener + ", msg.arg1= " + msg.arg1 + ", msg.arg2=" + msg.arg2);
                                }
                                listener.onError(mSecurityManager, msg.arg1, msg.arg2);
                            } catch (Exception e) {
                                PosLog.e(TAG, "Listener for onError failed", e);
                            }
                        }
                    }
                    break;
                }
                case SECURITY_MSG_ONKEYBOARD_SHOW: {
                    synchronized (mListeners) {
                        for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
                            try {
                                if (DEBUG) {
                                    PosLog.d(TAG, "onKeyboardShow listener= " + listener + ", msg.arg1= " + msg.arg1);
                                }
                                // The stub stored the byte data in obj and the length in arg1.
                                // They are passed on here in the listener's (data, length) order.
                                listener.onKeyboardShow(mSecurityManager, (byte[]) msg.obj, msg.arg1);
                            } catch (Exception e) {
                                PosLog.e(TAG, "Listener for onKeyboardShow failed", e);
                            }
                        }
                    }
                    break;
                }
                case SECURITY_MSG_ONKEYBOARD_INPUT: {
                    synchronized (mListeners) {
                        for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
                            try {
                                if (DEBUG) {
                                    PosLog.d(TAG, "onKeyboardInput listener= " + listener + ", msg.arg1= " + msg.arg1);
                                }
                                listener.onKeyboardInput(mSecurityManager, msg.arg1);
                            } catch (Exception e) {
                                PosLog.e(TAG, "Listener for onKeyboardInput failed", e);
                            }
                        }
                    }
                    break;
                }
                case SECURITY_MSG_ONPED_PINBLOCK_RET: {
                    synchronized (mListeners) {
                        for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
                            try {
                                if (DEBUG) {
                                    PosLog.d(TAG, "onPedPinBlockRet listener= " + listener + ", msg.arg1= " + msg.arg1);
                                }
                                // arg1 carries the stub's type value as retCode, and obj carries
                                // the PIN block bytes, which may be null if the service sent none.
                                listener.onPedPinBlockRet(mSecurityManager, msg.arg1, (byte[]) msg.obj);
                            } catch (Exception e) {
                                PosLog.e(TAG, "Listener for onPedPinBlockRet failed", e);
                            }
                        }
                    }
                    break;
                }
                case SECURITY_MSG_ONPED_VERIFY_PIN: {
                    synchronized (mListeners) {
                        for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
                            try {
                                if (DEBUG) {
                                    PosLog.d(TAG, "onPedVerifyPin listener= " + listener + ", msg.arg1= " + msg.arg1);
                                }
                                listener.onPedVerifyPin(mSecurityManager, msg.arg1, (byte[]) msg.obj);
                            } catch (Exception e) {
                                PosLog.e(TAG, "Listener for onPedVerifyPin failed", e);
                            }
                        }
                    }
                    break;
                }
                case SECURITY_MSG_ONHW_SELFCHECK_RET: {
                    synchronized (mListeners) {
                        for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
                            try {
                                if (DEBUG) {
                                    PosLog.d(TAG, "onHwSelfCheckRet listener= " + listener + ", msg.arg1= " + msg.arg1);
                                }
                                // arg2 carries the stub's checkResult and is handed over as the
                                // module argument.
                                listener.onHwSelfCheckRet(mSecurityManager, msg.arg1, msg.arg2);
                            } catch (Exception e) {
                                PosLog.e(TAG, "Listener for onHwSelfCheckRet failed", e);
                            }
                        }
                    }
                    break;
                }
                case SECURITY_MSG_ONHW_SENSOR_TRIGGERED: {
                    synchronized (mListeners) {
                        for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
                            try {
                                if (DEBUG) {
                                    PosLog.d(TAG, "onHwSensorTriggered listener= " + listener + ", triggered= "
                                            + msg.arg1);
                                }
                                // The keys must match those used in
                                // SecurityListener.onHwSensorTriggered. A mismatched key yields
                                // null arrays rather than an exception.
                                Bundle data = (Bundle) msg.obj;
                                byte[] sensorValue = data.getByteArray("sensorValue");
                                byte[] triggerTime = data.getByteArray("triggerTime");
                                listener.onHwSensorTriggered(mSecurityManager, msg.arg1, sensorValue, triggerTime);
                            } catch (Exception e) {
                                PosLog.e(TAG, "Listener for onHwSensorTriggered failed", e);
                            }
                        }
                    }
                    break;
                }
                case SECURITY_MSG_ONPED_KEY_MANAGE: {
                    synchronized (mListeners) {
                        for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
                            try {
                                if (DEBUG) {
                                    PosLog.d(TAG, "onPasswordManageRet listener= " + listener + ", triggered= "
                                            + msg.arg1);
                                }
                                // Only arg1 is used. The stub always sets arg2 to 0 for this
                                // event.
                                listener.onPedKeyManageRet(mSecurityManager, msg.arg1);
                            } catch (Exception e) {
                                PosLog.e(TAG, "Listener for onPasswordManageRet failed", e);
                            }
                        }
                    }
                    break;
                }
                // Unknown codes are ignored. Only this class posts to the handler, so every code
                // it sends has a case.
                default:
                    break;
            }
        }

    }

    /**
     * Binder stub that the service calls, on a binder thread. Each method only copies its
     * arguments into a Message, so the service never waits on app callback code.
     */
    private class SecurityListener extends IPosSecurityListener.Stub {
        @Override
        public void onInfo(int what, int extra) {
            // Every method checks the handler. With no looper found at construction, the event is
            // dropped without trace.
            if (mEventHandler != null) {
                mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONINFO, what, extra));
            }
        }

        @Override
        public void onError(int what, int extra) {
            if (mEventHandler != null) {
                mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONERROR, what, extra));
            }
        }

        @Override
        public void onKeyboardShow(byte[] data, int len) {
            if (mEventHandler != null) {
                // Length goes in arg1 and data in obj, with arg2 unused and set to 0. EventHandler
                // reads them back in that arrangement.
                mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONKEYBOARD_SHOW, len, 0, data));
            }
        }

        @Override
        public void onKeyboardInput(int numKeys) {
            if (mEventHandler != null) {
                mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONKEYBOARD_INPUT, numKeys, 0));
            }
        }

        @Override
        public void onPedPinBlockRet(int type, byte[] data) {
            if (mEventHandler != null) {
                mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONPED_PINBLOCK_RET, type, 0, data));
            }
        }

        @Override
        public void onPedVerifyPin(int type, byte[] data) {
            if (mEventHandler != null) {
                mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONPED_VERIFY_PIN, type, 0, data));
            }
        }

        @Override
        public void onHwSelfCheckRet(int ret, int checkResult) {
            if (mEventHandler != null) {
                // Both ints fit directly into arg1 and arg2, so no object is needed.
                mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONHW_SELFCHECK_RET, ret, checkResult));
            }
        }

        @Override
        public void onHwSensorTriggered(int triggered, byte[] sensorValue, byte[] triggerTime) {
            if (mEventHandler != null) {
                // Two arrays cannot share one obj slot, so they travel in a Bundle under fixed
                // keys that the handler looks up again.
                Bundle bundle = new Bundle();
                bundle.putByteArray("sensorValue", sensorValue);
                bundle.putByteArray("triggerTime", triggerTime);
                mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONHW_SENSOR_TRIGGERED, triggered, 0,
                        bundle));
            }
        }

        @Override
        public void onPedKeyManageRet(int ret) {
            if (mEventHandler != null) {
                mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONPED_KEY_MANAGE, ret, 0));
            }
        }
    }

    /**
     * Callbacks run on EventHandler's looper thread, one listener after another. A listener that
     * throws is logged and does not stop delivery to the others.
     */
    public interface EventListener {
        /**
         * This method is called to notify the security action begin or end.
         *
         * @param manager The POIHsmManager object which invoke this callback
         * @param begin   The security action begin or end.
         * @param type    The action type of the security action.
         */
        void onInfo(POIHsmManage manager, int begin, int type);

        /**
         * This method is called when security error
         *
         * @param manager The POIHsmManage object which invoke this callback.
         * @param error   The error code
         * @param type,   the error type
         */
        void onError(POIHsmManage manager, int error, int type);

        /**
         * This method is called to notify to the show of keyboard.
         *
         * @param manager The POIHsmManage object which invoke this callback.
         * @param data    keyboard data
         * @param length  keyboard data length.
         */
        void onKeyboardShow(POIHsmManage manager, byte[] data, int length);

        /**
         * This method when any keyboard is input
         *
         * @param manager The POIHsmManage object which invoke this callback.
         * @param len,    the input length
         */

        void onKeyboardInput(POIHsmManage manager, int len);

        /**
         * This method is called to notify pin block.
         *
         * @param manager  The POIHsmManage object which invoke this callback.
         * @param retCode  the return value.
         * @param pinblock pin block
         */

        void onPedPinBlockRet(POIHsmManage manager, int retCode, byte[] pinblock);

        /**
         * This method is called to notify verify pin.
         *
         * @param manager The POIHsmManage object which invoke this callback.
         * @param retCode the return value.
         * @param data    the return value data
         */

        void onPedVerifyPin(POIHsmManage manager, int retCode, byte[] data);

        /**
         * This method is called to notify hardware selfcheck.
         *
         * @param manager The POIHsmManage object which invoke this callback.
         * @param retCode the return value.
         * @param module  the moudule.
         */
        void onHwSelfCheckRet(POIHsmManage manager, int retCode, int module);

        /**
         * This method is called to notify triggered sensor
         *
         * @param manager  The POIHsmManage object which invoke this callback.
         * @param triggered,triggered state
         * @param sensorValue,sensor value
         * @param triggerTime,trigger time
         */
        void onHwSensorTriggered(POIHsmManage manager, int triggered, byte[] sensorValue, byte[] triggerTime);

        /**
         * This method is called to notify Password Manage
         *
         * @param manager The POIHsmManage object which invoke this callback.
         * @param retCode the return value.
         */
        void onPedKeyManageRet(POIHsmManage manager, int retCode);
    }
}
