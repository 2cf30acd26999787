/*
 * Gives apps one process-wide entry point to the PIN pad and secure-processor functions of the
 * binder service registered as "com.pos.service.security". Nearly every public method forwards its
 * arguments to IPosSecurity and returns the service's code. A RemoteException is printed and turns
 * into -1, null, false or 0. PedCalDes, PedCalDesPan, PedGetMac and PedGetMacDukpt also XOR an iv
 * into the data or result on this side, and getTamperSensorPath turns raw sensor bits into text.
 * Asynchronous events go the other way: the service calls the SecurityListener stub on a binder
 * thread, which posts a Message to EventHandler, which then calls every registered EventListener
 * on the chosen looper thread. The listener list is the only mutable state shared between threads,
 * and every access to it locks on the list itself.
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
import android.text.TextUtils;

import com.pos.sdk.PosConstants;
import com.pos.sdk.PosLog;
import com.pos.sdk.servicemanager.POIServiceManager;
import com.pos.sdk.utils.PosByteArray;
import com.pos.sdk.utils.PosUtils;

import java.util.ArrayList;

public class POIHsmManage {
	private static final String TAG = "POIHsmManage";
	/**
	 * Read once when the class loads. It gates only the PosLog.d traces in registerListener,
	 * unregisterListener and EventHandler, never the PosLog.e calls in getTamperSensorPath.
	 */
	private static final boolean DEBUG = PosConstants.DEBUG;

	/* 密钥类型 */
	public static final int PED_TLK 			                    = 0x01;
	public static final int PED_TMK 			                    = 0x02;
	public static final int PED_TPK 			                    = 0x03;
	public static final int PED_TAK 			                    = 0x04;
	public static final int PED_TDK 			                    = 0x05;
	public static final int PED_TEK 			                    = 0x06;
	/**
	 * The key type codes skip 0x07 and 0x08. They are hex, so PED_TIK and PED_TRK are sixteen and
	 * seventeen, not ten and eleven; a caller writing decimal 10 would get a different key type.
	 */
	public static final int PED_TTK                                 = 0x09;
	public static final int PED_TIK                                 = 0x10;
	public static final int PED_TRK                                 = 0x11;

	/*以PED_DUKPT_TYPE...开头的常量用于 PedDukptDes、PedGetMacDukpt*/
	public static final int PED_DUKPT_TYPE_MAC					    = 0x00;
	public static final int PED_DUKPT_TYPE_DATA_REQUEST 			= 0x01;
	public static final int PED_DUKPT_TYPE_DATA_RESPONSE 			= 0x02;
	public static final int PED_DUKPT_TYPE_PIN 					    = 0x03;

	/*以PED_CALC_DES_MODE...开头的常量用于 PedCalDes、PedCalDesEx*/
	public static final int PED_CALC_DES_MODE_ECB_DEC              = 0x00;
	/**
	 * Within each cipher family, bit 0 picks encrypt (1) or decrypt (0) and bit 1 picks CBC (1) or
	 * ECB (0). So 0x03 is DES CBC encrypt and 0x02 is DES CBC decrypt.
	 */
	public static final int PED_CALC_DES_MODE_ECB_ENC              = 0x01;
	public static final int PED_CALC_DES_MODE_CBC_DEC              = 0x02;
	public static final int PED_CALC_DES_MODE_CBC_ENC              = 0x03;

	/**
	 * The AES codes are the DES codes plus 0x10, so 0x12 is AES CBC decrypt. PedCalDes and
	 * PedCalDesPan list each AES CBC code in the same case as its DES twin.
	 */
	public static final int PED_CALC_DES_MODE_AES_ECB_DEC          = 0x10;
	public static final int PED_CALC_DES_MODE_AES_ECB_ENC          = 0x11;
	public static final int PED_CALC_DES_MODE_AES_CBC_DEC          = 0x12;
	public static final int PED_CALC_DES_MODE_AES_CBC_ENC          = 0x13;

	/**
	 * The SM4 codes add 0x20 in the same way. A new family has to be added to both CBC case lists
	 * in PedCalDes and PedCalDesPan, or its CBC codes fall to the default branch and the iv is
	 * silently ignored.
	 */
	public static final int PED_CALC_DES_MODE_SM4_ECB_DEC          = 0x20;
	public static final int PED_CALC_DES_MODE_SM4_ECB_ENC          = 0x21;
	public static final int PED_CALC_DES_MODE_SM4_CBC_DEC          = 0x22;
	public static final int PED_CALC_DES_MODE_SM4_CBC_ENC          = 0x23;

	/**
	 * The padding choices count from zero and overlap the DES mode numbers. A bare 0x01 means
	 * PKCS1 padding or DES ECB encrypt depending only on which call receives it.
	 */
	public static final int PED_CALC_RSA_MODE_NO_PADDING           = 0x00;
	public static final int PED_CALC_RSA_MODE_PKCS1_PADDING        = 0x01;
	public static final int PED_CALC_RSA_MODE_OAEP_PADDING         = 0x02;


	public static final int PED_PROTECT_TYPE_TR31 = 0x00;
	public static final int PED_PROTECT_TYPE_DEC = 0x01;

	/**
	 * Each protect group starts again at zero, so a value means nothing outside its own parameter:
	 * 0 is TR31, MKSK or TLK depending on the group it is taken from.
	 */
	public static final int PED_PROTECT_KEY_TYPE_MKSK = 0x00;
	public static final int PED_PROTECT_KEY_TYPE_DUKPT = 0x01;
	public static final int PED_PROTECT_KEY_TYPE_RSA = 0x02;

	public static final int PED_PROTECT_WRITE_TYPE_TLK = 0x00;
	public static final int PED_PROTECT_WRITE_TYPE_TMK = 0x01;
	public static final int PED_PROTECT_WRITE_TYPE_DUKPT = 0x02;

	public static final int PED_PINBLOCK_RET_TYPE_DEFAULT           = 0x83;  /* 随机键盘是默认返回加密键盘 */
	public static final int PED_PINBLOCK_RET_TYPE_PSAM           = 0x92;  /* 随机键盘是默认返回PSAM */

	public static final int PED_VERIFY_PIN_TYPE_PLAIN            = 0x86;  /* 检查离线PIN，明文 */
	public static final int PED_VERIFY_PIN_TYPE_CIPHER             = 0x87;  /* 检查离线PIN，密文 */

	public static final int PED_PINBLOCK_KEYBOARD_INPUT             = 0x51;  /* PED PIN输入 */
	public static final int PED_PINBLOCK_KEYBOARD_SHOW              = 0x55;  /* PED 键盘显示 */

	/**
	 * The fetch modes start at 1, not 0, matching the values 1:MKSK and 2:DUKPT listed for
	 * fetchMode on PedGetPinBlock.
	 */
	public static final int PED_PINBLOCK_FETCH_MODE_TPK             = 0x01;  /* PIN加密模式：MKSK */
	public static final int PED_PINBLOCK_FETCH_MODE_DUKPT         	= 0x02;  /* PIN加密模式：DUKPT */

	public static final int PED_PINBLOCK_TPK_FMT_ISO9564_0          = 0x00;  /* TPK 获取PIN密文格式 ISO9564 Format 0 */
	public static final int PED_PINBLOCK_TPK_FMT_ISO9564_1          = 0x01;  /* TPK 获取PIN密文格式 ISO9564 Format 1 */
	public static final int PED_PINBLOCK_TPK_FMT_ISO9564_2          = 0x02;  /* TPK 获取PIN密文格式 ISO9564 Format 2 */
	public static final int PED_PINBLOCK_TPK_FMT_HKEPS              = 0x03;  /* TPK  获取PIN密文格式 HKEPS */

	/**
	 * The DUKPT formats share one layout: the low two bits pick the block format and 0x20 turns
	 * off the KSN increment. For example, 0x21 = 0x20 | 0x01 is ISO9564 format 1 with the KSN left
	 * unchanged.
	 */
	public static final int PED_PINBLOCK_DUKPT_FMT_ISO9564_0_KSN_INC    = 0x00;  /* DUKPT 获取PIN密文格式 ISO9564 Format 0后，KSN自增 */
	public static final int PED_PINBLOCK_DUKPT_FMT_ISO9564_1_KSN_INC    = 0x01;  /* DUKPT 获取PIN密文格式 ISO9564 Format 1后，KSN自增 */
	public static final int PED_PINBLOCK_DUKPT_FMT_ISO9564_2_KSN_INC    = 0x02;  /* DUKPT 获取PIN密文格式 ISO9564 Format 2后，KSN自增 */
	public static final int PED_PINBLOCK_DUKPT_FMT_HKEPS_KSN_INC        = 0x03;  /* DUKPT 获取PIN密文格式 HKEPS后，KSN自增 */
	public static final int PED_PINBLOCK_DUKPT_FMT_ISO9564_0            = 0x20;  /* DUKPT 获取PIN密文格式 ISO9564 Format 0后，KSN不自增 */
	public static final int PED_PINBLOCK_DUKPT_FMT_ISO9564_1            = 0x21;  /* DUKPT 获取PIN密文格式 ISO9564 Format 1后，KSN不自增 */
	public static final int PED_PINBLOCK_DUKPT_FMT_ISO9564_2            = 0x22;  /* DUKPT 获取PIN密文格式 ISO9564 Format 2后, KSN不自增 */
	public static final int PED_PINBLOCK_DUKPT_FMT_HKEPS                = 0x23;  /* DUKPT 获取PIN密文格式 HKEPS后，KSN不自增 */

	/* 硬件自检使用，用于 SysHwSelfCheck */
	public static final int HW_SELF_CHECK_MASK_MAG = (1 << 0);   /* 磁条卡接口检测 */
	/**
	 * Each check is one bit, and bits can be ORed into one mask for SysHwSelfCheck. MAG | ICC =
	 * 0x01 | 0x02 = 0x03 asks for only the stripe and contact-card checks.
	 */
	public static final int HW_SELF_CHECK_MASK_ICC = (1 << 1);   /* 接触式IC卡接口检测 */
	public static final int HW_SELF_CHECK_MASK_PICC = (1 << 2);  /* 非接触式IC卡接口检测 */
	public static final int HW_SELF_CHECK_MASK_FLASH = (1 << 3); /* FLASH一致性检测 */
	public static final int HW_SELF_CHECK_MASK_KEY = (1 << 4);   /* 秘钥一致性检测 */
	/**
	 * 0xFF sets bits 0 to 7. That covers the five defined checks plus three higher bits that have
	 * no constant here.
	 */
	public static final int HW_SELF_CHECK_MASK_ALL = 0xFF;       /* 全部检测 */

	/******************************************************
	 * Descr：此常量用于 PedKeyManage, 解锁终端密钥
	 ********************************************************/
	public static final int PED_KEY_MANAGE_CMD_UNLOCK_TERMINAL_KEY = 0x80;
	/******************************************************
	 * Descr：此常量用于 PedKeyManage, 输入管理员A密码
	 ********************************************************/
	public static final int PED_KEY_MANAGE_CMD_ADMIN_A_KEY = 0x81;
	/******************************************************
	 * Descr：此常量用于 PedKeyManage, 输入管理员B密码
	 ********************************************************/
	public static final int PED_KEY_MANAGE_CMD_ADMIN_B_KEY = 0x82;
	/******************************************************
	 * Descr：此常量用于 PedKeyManage, 设置长期密钥
	 ********************************************************/
	public static final int PED_KEY_MANAGE_CMD_KEEP_STATE = 0x83;
	/******************************************************
	 * Descr：此常量用于 PedKeyManage, 设置解锁终端密钥
	 ********************************************************/
	public static final int PED_KEY_MANAGE_CMD_UNLOCK_TERMINAL_KEY_NEW = 0x84;
	/******************************************************
	 * Descr：此常量用于 PedKeyManage, 设置管理员A密码
	 ********************************************************/
	public static final int PED_KEY_MANAGE_CMD_ADMIN_A_KEY_NEW = 0x85;
	/******************************************************
	 * Descr：此常量用于 PedKeyManage, 设置管理员B密码
	 ********************************************************/
	public static final int PED_KEY_MANAGE_CMD_ADMIN_B_KEY_NEW = 0x86;
	/******************************************************
	 * Descr：此常量用于 PedKeyManage, 请输入密码
	 ********************************************************/
	public static final int PED_KEY_MANAGE_ERROR_PASSWD = 0xFEA0;
	/******************************************************
	 * Descr：此常量用于 PedKeyManage, 请更改默认密码
	 ********************************************************/
	public static final int PED_KEY_MANAGE_ERROR_CHANGE_PASSWD = 0xFE9F;
	/******************************************************
	 * Descr：此常量用于 PedKeyManage, 密码输入次数超过限制
	 ********************************************************/
	public static final int PED_KEY_MANAGE_ERROR_TRY_PASSWD_EXCEED = 0xFE9E;

	/******************************************************
	 * Descr：此常量用于 SysGetWriteKeyResult SysSetWriteKeyResult
	 ********************************************************/
	public static final int PED_WRITE_KEY_RESULT_OK = 0x00;
	/**
	 * Zero is success and 1 to 3 name the failure, on the same scale that SysGetWriteKeyResult
	 * returns. There, -1 instead means the binder call itself failed.
	 */
	public static final int PED_WRITE_KEY_RESULT_ERROR_EMPTY = 0x01;
	public static final int PED_WRITE_KEY_RESULT_ERROR_WRITE = 0x02;
	public static final int PED_WRITE_KEY_RESULT_ERROR_CHECK = 0x03;
	/******************************************************
	 * Descr：安全处理器状态
	 ********************************************************/
	public static final int SP_STATUS_UNKNOW = -1;
	/**
	 * The unknown status is -1, so it can never be confused with the zero-based states that
	 * follow.
	 */
	public static final int SP_STATUS_OK = 0;
	public static final int SP_STATUS_TRIGGERED = 1;
	public static final int SP_STATUS_LOCK = 2;
	public static final int SP_STATUS_KEY_WIPED = 3;
	/******************************************************
	 * Descr：写入密钥类型
	 ********************************************************/
	public static final int PED_WRITE_KEY_TYPE_SN = 0x01;
	public static final int PED_WRITE_KEY_TYPE_WK = 0x02;
	/******************************************************
	 * Descr：此常量用于 SysRemoteUnlockReq、SysRemoteUnlockRsp
	 ********************************************************/
	public static final int PED_REMOTE_UNLOCK_ALG_RSA1024_SHA1 = 0x00;
	/**
	 * The two low bits encode the choice: bit 1 picks RSA2048 over RSA1024 and bit 0 picks SHA256
	 * over SHA1. For example, 0x03 is RSA2048 with SHA256.
	 */
	public static final int PED_REMOTE_UNLOCK_ALG_RSA1024_SHA256 = 0x01;
	public static final int PED_REMOTE_UNLOCK_ALG_RSA2048_SHA1 = 0x02;
	public static final int PED_REMOTE_UNLOCK_ALG_RSA2048_SHA256 = 0x03;

	/*
	 * ISecurity 消息类型
	 */
	private static final int SECURITY_MSG_ONINFO 			= 1;
	/**
	 * These are private codes that SecurityListener stores in Message.what and EventHandler
	 * switches on. Each must stay unique, or one callback's arguments and obj would be handed to
	 * another callback's case and cast to the wrong type.
	 */
	private static final int SECURITY_MSG_ONERROR 			= 2;
	private static final int SECURITY_MSG_ONKEYBOARD_SHOW 	= 3;
	private static final int SECURITY_MSG_ONKEYBOARD_INPUT 	= 4;
	private static final int SECURITY_MSG_ONPED_PINBLOCK_RET= 5;
	private static final int SECURITY_MSG_ONPED_VERIFY_PIN  = 6;
	private static final int SECURITY_MSG_ONHW_SELFCHECK_RET    = 7;
	private static final int SECURITY_MSG_ONHW_SENSOR_TRIGGERED = 8;
	private static final int SECURITY_MSG_ONPED_KEY_MANAGE = 9;

	/**
	 * Built eagerly when the class loads, so the constructor runs on whichever thread first
	 * touches POIHsmManage. That thread's looper decides where every listener callback runs.
	 */
	private static POIHsmManage mInstance = new POIHsmManage();

	/**
	 * Stays null only when the constructing thread had no looper and there was no main looper. In
	 * that case every SecurityListener method drops its event.
	 */
	private EventHandler mEventHandler;
	/**
	 * Guarded by synchronizing on the list object itself in registerListener, unregisterListener
	 * and every EventHandler case, so binder-side registration and handler-side delivery never
	 * interleave.
	 */
	private  ArrayList<EventListener> mListeners = new ArrayList<EventListener>();
	/**
	 * One stub for the life of the instance. It is registered with the service in the constructor
	 * and sent again by registerListener when the list grows from empty to one entry.
	 */
	private SecurityListener mSecurityListener;
	/**
	 * One plain Binder per instance, passed unchanged to every call that takes a token (PIN entry,
	 * verify, test, cancel, self check, app service state). All of those calls therefore carry the
	 * same object.
	 */
	private IBinder mICallBack;

	/**
	 * The handler is created before the stub is registered, and the stub checks mEventHandler for
	 * null. Doing it in this order means an event the service sends right after registration is
	 * queued rather than lost.
	 */
	private POIHsmManage() {
		Looper looper;
		// The current thread's looper is preferred, so creating the singleton on a worker thread
		// with its own looper sends all callbacks there. Otherwise they run on the main thread.
		if((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else if((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else {
			mEventHandler = null;
		}

		mICallBack = new Binder();
		mSecurityListener = new SecurityListener();

		// Registration happens even before any EventListener exists. A RemoteException here is
		// only printed, so the instance is still created and later calls can still reach the
		// service.
		try {
			getService().registerListener(mSecurityListener);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		//checkVersion
		PosUtils.checkVersion(TAG);
	}

	/**
	 * Returns the instance built at class load. There is no lazy setup or locking, and every
	 * caller shares the same listener list and token.
	 */
	public static POIHsmManage getDefault() {
		return mInstance;
	}

	/**
	 * Looks the service up by name on every call rather than caching it, so each wrapper reaches
	 * whatever binder is currently registered under that name.
	 */
	private IPosSecurity getService() {
		return IPosSecurity.Stub.asInterface(ServiceManager.getService("com.pos.service.security"));
	}

	/*******************************************************************************
	 * Name: PedCalDes
	 * @param 	keyType [in]   类型，分为TAK、TDK
	 * @param 	mode	[in]   模式，详见 PED_CALC_DES_MODE...
	 * @param 	data	[in]   待计算的数据
	 * @param	iv 		[in]   随机向量
	 * @param 	out		[out]  计算结果
	 * Descr: 	TAK/TDK算法计算
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码
	 *******************************************************************************/
	public int PedCalDes(int keyType, int mode, byte[] data, byte[] iv,
			PosByteArray out){
		// Returns whatever the four-argument overload returns. The starting -1 is always
		// overwritten, because the default branch catches every mode not listed.
		int ret = -1;
		// The CBC modes of DES, AES and SM4 apply iv here, around the service's zero-vector chain.
		// The ECB modes fall to default, where iv is not used. In the CBC cases the service is
		// still called with the CBC mode unchanged.
		switch (mode){
			case PED_CALC_DES_MODE_CBC_DEC:
			case PED_CALC_DES_MODE_AES_CBC_DEC:
			case PED_CALC_DES_MODE_SM4_CBC_DEC:

				// Decrypts first, then XORs the iv into the plaintext. This only happens when the
				// service returned 0, so a failed call leaves out as the service left it.
				ret = PedCalDes(keyType, mode, data, out);
				if (ret == 0 && iv != null && out != null) {
					// The XOR covers min(iv.length, out.len) bytes and relies on the service
					// having set out.len. With an 8-byte iv and 16 bytes of output, only bytes 0
					// to 7 change.
					int len = iv.length > out.len ? out.len : iv.length;
					for(int i = 0 ; i < len; ++i)
						out.buffer[i] ^= iv[i];
				}
				break;

			case PED_CALC_DES_MODE_CBC_ENC:
			case PED_CALC_DES_MODE_AES_CBC_ENC:
			case PED_CALC_DES_MODE_SM4_CBC_ENC:
			{
				// The XOR is applied to the caller's data array in place, before the service is
				// called. Afterwards the caller's array holds data ^ iv for the first
				// min(iv.length, data.length) bytes, even if encryption then fails.
				if (iv != null && data != null) {
					int len = iv.length > data.length ? data.length : iv.length;
					for(int i = 0 ; i < len; ++i)
						data[i] ^= iv[i];
				}
				ret = PedCalDes(keyType, mode, data, out);
			}
			break;

			// ECB modes and any unlisted mode go straight through. A non-null iv is ignored here
			// without error.
			case PED_CALC_DES_MODE_ECB_DEC:
			case PED_CALC_DES_MODE_ECB_ENC:
			default:
				ret = PedCalDes(keyType, mode, data, out);
				break;
		}
		return ret;
	}

	/**
	 * Does no iv handling. A -1 result can be either the service's own code or a RemoteException
	 * caught here; the caller cannot tell which.
	 */
	public int PedCalDes(int keyType, int mode, byte[] data, PosByteArray out){
		try {
			return getService().PedCalDes(keyType, mode, data, out);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*******************************************************************************
	 * Name: PedCalDesPan
	 * @param 	keyType [in]   类型，分为TAK、TDK
	 * @param 	mode	[in]   模式，详见 PED_CALC_DES_MODE...
	 * @param 	data	[in]   待计算的数据
	 * @param	iv 		[in]   随机向量
	 * @param 	out		[out]  计算结果
	 * Descr: 	TAK/TDK算法计算
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码
	 *******************************************************************************/
	public int PedCalDesPan(int keyType, int mode, byte[] data, byte[] iv,
							PosByteArray out){
		// Applies the same iv steps as PedCalDes (XOR into the output after a successful CBC
		// decrypt, XOR into the input before a CBC encrypt) but routes each call through the
		// four-argument PedCalDesPan.
		int ret = -1;
		switch (mode){
			case PED_CALC_DES_MODE_CBC_DEC:
			case PED_CALC_DES_MODE_AES_CBC_DEC:
			case PED_CALC_DES_MODE_SM4_CBC_DEC:

				// The XOR below runs only after a return of 0, and covers min(iv.length, out.len)
				// bytes of out.buffer.
				ret = PedCalDesPan(keyType, mode, data, out);
				if (ret == 0 && iv != null && out != null) {
					int len = iv.length > out.len ? out.len : iv.length;
					for(int i = 0 ; i < len; ++i)
						out.buffer[i] ^= iv[i];
				}
				break;

			case PED_CALC_DES_MODE_CBC_ENC:
			case PED_CALC_DES_MODE_AES_CBC_ENC:
			case PED_CALC_DES_MODE_SM4_CBC_ENC:
			{
				// As in PedCalDes, the caller's data array is changed in place before the service
				// sees it.
				if (iv != null && data != null) {
					int len = iv.length > data.length ? data.length : iv.length;
					for(int i = 0 ; i < len; ++i)
						data[i] ^= iv[i];
				}
				ret = PedCalDesPan(keyType, mode, data, out);
			}
			break;

			case PED_CALC_DES_MODE_ECB_DEC:
			case PED_CALC_DES_MODE_ECB_ENC:
			default:
				ret = PedCalDesPan(keyType, mode, data, out);
				break;
		}
		return ret;
	}

	/**
	 * Forwards to the service's PedCalDes, the same remote method the four-argument PedCalDes
	 * uses. At this layer the two entry points differ only in name.
	 */
	public int PedCalDesPan(int keyType, int mode, byte[] data, PosByteArray out){
		try {
			return getService().PedCalDes(keyType, mode, data, out);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*******************************************************************************
	 * Name: PedWriteKey
	 * @param 	keyInfo	[in]   PED密钥解析域，详见 PedKeyInfo
	 * @param 	kcvInfo	[out]  写入密钥的校验值
	 * Descr: 	写密钥
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码
	 *******************************************************************************/
	public int PedWriteKey(PedKeyInfo keyInfo, PedKcvInfo kcvInfo){
		// kcvInfo is handed to the service as the output holder for the check value. On a
		// RemoteException it is left as passed and -1 is returned.
		try {
			return getService().PedWriteKey(keyInfo, kcvInfo);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}


	/*******************************************************************************
	 * Name: PedWriteTIK
	 * @param  keyType	[in]    主密钥类型，0 DUKPT base mode, 1 FIXED KEY mode (default:1)
	 * @param  tikIdx	[in]	TIK索引
	 * @param  keyLen	[in]	密钥长度，16(double) or 24(triple)
	 * @param  keyData	[in]   	密钥数据
	 * @param  checkData[in]   	校验值数据 输入NULL时，不执行校验
	 * @param  kcvInfo	[out]   校验值
	 *Descr:  写密钥
	 * @return
	 * 			0     -- 成功
	 * 			others -- 失败，返回对应的错误代码
	 *******************************************************************************/
	public int PedWriteTIK(int keyType, int tikIdx, int keyLen, byte[] keyData, byte[] checkData, PedKcvInfo kcvInfo)
	{
		// Returns -1 from inside the catch instead of after it, which gives the same result as the
		// other wrappers.
		try {
			return getService().PedWriteTIK(keyType, tikIdx, keyLen, keyData, checkData, kcvInfo);
		} catch (RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/*******************************************************************************
	 * Name: PedGetPinBlock
	 * @param fetchMode[in]   PIN类型，1:MKSK 2:DUKPT
	 * @param keyIndex [in]   主密钥/工作密钥索引
	 * @param pinBlockFormat [in]   pin block 密文格式
	 * @param expectPinLen [in]   允许的pin长度
	 * @param data 	   [in]	   仅针对隐藏卡号。若模式为隐藏卡号，则此参数必须传值，为卡号隐藏值，长度必须为LV（0~12）
	 * @param hexTimeOut 	   [in]	   超时时间，16进制字符串
	 * Descr: 	PIN 加密，同时仅支持一种
	 * @return
	 * 			0     -- 成功
	 * 			others -- 失败，返回对应的错误代码
	 *******************************************************************************/
	public  int PedGetPinBlock(int fetchMode, int keyIndex, int pinBlockFormat, int expectPinLen, byte[] data, String hexTimeOut){
		// The return value is the service's immediate code. Registered EventListeners get
		// onPedPinBlockRet events separately, through SecurityListener and the handler, on the
		// looper thread.
		try {
			return getService().PedGetPinBlock(fetchMode, keyIndex, pinBlockFormat, expectPinLen, data, hexTimeOut,
					mICallBack);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*******************************************************************************
	 * Name: PedTestPinBlock
	 * Descr:  测试Pinpad
	 * @return
	 * 			0     -- 成功
	 * 			others -- 失败，返回对应的错误代码
	 *******************************************************************************/
	public int PedTestPinBlock(){
		try {
			// Passes the same mICallBack token as the other PIN pad calls.
			return getService().PedTestPinBlock(mICallBack);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*******************************************************************************
	 * Name: PedGetMac
	 * @param keyType [in]    TAK索引，以0x00开始
	 * @param macMode [in]    0x00:黄金ANSI算法; 0x01:联迪银联ANSI算法
	 * @param data    [in]	  待计算MAC的数据
	 * @param iv      [in]	  随机向量
	 * @param out	  [out]	  计算后的MAC
	 * Descr: 	计算MAC
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码
	 *******************************************************************************/
	public int PedGetMac(int keyType, int macMode, byte[] data, byte[] iv,
			PosByteArray out){
		// XORs the iv into the caller's data array in place, over min(iv.length, data.length)
		// bytes, then computes the MAC on the changed array. With an 8-byte iv and 5 bytes of
		// data, only those 5 bytes change.
		if (iv != null && data != null) {
			int len = iv.length > data.length ? data.length : iv.length;
			for(int i = 0 ; i < len; ++i)
				data[i] ^= iv[i];
		}
		return PedGetMac(keyType, macMode, data, out);
	}

	/**
	 * Sends data to the service untouched. Use this overload when the caller's array must not be
	 * modified.
	 */
	public int PedGetMac(int keyType, int macMode, byte[] data, PosByteArray out){
		try {
			return getService().PedGetMac(keyType, macMode, data, out);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*******************************************************************************
	 * Name: PedGetMacDukpt
	 * @param keyIndex [in]   DUKPT索引,以0x00开始
	 * @param macType  [in]   银联或MK/SK, 0x00:黄金ANSI算法;0x01:银行ANSI算法
	 * @param data 	   [in]   待计算的数据
	 * @param iv 	   [in]   随机向量
	 * @param macOut   [out]  计算后的MAC
	 * @param ksnOut   [out]  KSN
	 * Descr: 	使用dukpt计算MAC的算法实现
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码
	 *******************************************************************************/
	public int PedGetMacDukpt(int keyIndex, int macType, byte[] data, byte[] iv,
			  PosByteArray macOut, PosByteArray ksnOut){
		// Same in-place iv XOR as PedGetMac, limited to the shorter of the two arrays. It is
		// skipped if either array is null.
		if (iv != null && data != null) {
			int len = iv.length > data.length ? data.length : iv.length;
			for(int i = 0 ; i < len; ++i)
				data[i] ^= iv[i];
		}
		return PedGetMacDukpt(keyIndex, macType, data, macOut, ksnOut);
	}

	public int PedGetMacDukpt(int keyIndex, int macType, byte[] data,
							  PosByteArray macOut, PosByteArray ksnOut){
		try {
			// Both macOut and ksnOut are output holders filled by the service. Neither is touched
			// here if the binder call fails.
			return getService().PedGetMacDukpt(keyIndex, macType, data, macOut, ksnOut);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*******************************************************************************
	 * Name: PedVerifyPlainPin
	 * @param cardType  [in]  i卡类型,0: icc1 ; 1:psam1
	 * @param keyType   [in]  密钥类型，目前只支持PED_PROTECT_KEY_TYPE_MKSK
	 * @param	 lenPin [in]  pin长度
	 * @param	 hextime[in]  超时时间,16进制
	 *Descr:  验证明文pin，支持在安装了PSAM1卡模块的机器上使用
	 * @return
	 * 			-1    -- 失败
	 * 			other -- 检查结果
	 *******************************************************************************/
	public int PedVerifyPlainPin(int cardType, int keyType, int lenPin, String hextime)
	{
		try {
			// Carries the shared token. onPedVerifyPin events reach listeners through the handler,
			// separately from this return value.
			return getService().PedVerifyPlainPin(cardType, keyType, lenPin, hextime, mICallBack);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*******************************************************************************
	 * Name: PedVerifyCipherPin
	 * @param cardType  [in]  i卡类型,0: icc1 ; 1:psam1
	 * @param keyType   [in]  密钥类型，目前只支持PED_PROTECT_KEY_TYPE_MKSK
	 * @param	 lenPin [in]  pin长度
	 * @param	 hextime[in]  超时时间,16进制
	 * @param	 random [in]  随机数输入
	 *Descr:  验证密文pin，支持在安装了PSAM1卡模块的机器上使用
	 * @return
	 * 			-1    -- 失败
	 * 			other -- 检查结果
	 *******************************************************************************/
	public int PedVerifyCipherPin(int cardType, int keyType, int lenPin, String hextime, PedRsaPinKey random)
	{
		try {
			// random is sent as the parameter object the service needs for the cipher check. Like
			// the plain variant, this call passes the shared token.
			return getService().PedVerifyCipherPin(cardType, keyType, lenPin, hextime, random, mICallBack);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*******************************************************************************
	 * Name: PedGetKcv
	 * @param keyType  [in]  密钥类型
	 * @param keyIndex [in]  密钥索引号
	 * @param 	info   [in]  密钥类型信息
	 * @param 	kcv	   [out] 密钥校验值
	 *Descr:获取密钥校验值
	 * @return
	 * 			0     -- 成功
	 * 			others -- 失败，返回对应的错误代码
	 *******************************************************************************/
	public int PedGetKcv(int keyType, int keyIndex, PedKcvInfo info, PosByteArray kcv)
	{
		try {
			// info and kcv are both handed to the service. Only kcv is documented above as an
			// output.
			return getService().PedGetKcv(keyType, keyIndex, info, kcv);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Plain forward: keyType, keyIndex and macData reach the service unchanged, with no local
	 * checks.
	 */
	public int PedWriteKeyVar(int keyType, int keyIndex, byte[] macData)
	{
		try {
			return getService().PedWriteKeyVar(keyType, keyIndex, macData);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Plain forward of keyType and time. A RemoteException gives -1.
	 */
	public int PedSetIntervalTime(int keyType, int time)
	{
		try {
			return getService().PedSetIntervalTime(keyType, time);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * msdata is sent as-is. Null handling is left to the service.
	 */
	public int PedSetKeyTag(byte[] msdata){
		try {
			return getService().PedSetKeyTag(msdata);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*******************************************************************************
	 * Name: PedErase
	 * Descr:擦除所有密钥体
	 *******************************************************************************/
	public int PedErase(){
		// No confirmation step exists at this layer: one call forwards the erase request straight
		// to the service.
		try {
			return getService().PedErase();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*扩展接口*/
	public int PedGetRsaKey(int type, int index, int modLen){
		// The service is asked to generate the key. Nothing comes back here but the status code.
		try {
			return getService().PedGetRsaKey(type, index, modLen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * modulus and exponent are passed as separate arrays, in that order.
	 */
	public int PedWriteRsaKey(int type, byte[] modulus, byte[] exponent){
		try {
			return getService().PedWriteRsaKey(type, modulus, exponent);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * All three PosByteArray arguments are outputs filled by the service.
	 */
	public int PedReadRsaKey(int type, PosByteArray modulus, PosByteArray exponent, PosByteArray checkValue){
		try {
			return getService().PedReadRsaKey(type,modulus, exponent, checkValue);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * The mode argument is forwarded unchanged; no check here ties it to the RSA padding
	 * constants.
	 */
	public int PedCalcRsa(int type, int mode, byte[] data, PosByteArray out){
		try {
			return getService().PedCalcRsa(type,mode, data, out);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * All six arguments go straight to the service; nothing here checks them against the
	 * PED_PROTECT constants.
	 */
	public int PedWriteProtectKey(int protectType, int protectKeyType, int wTAKIdx, byte[] keyData, int keyType, int wms){
		try {
			return getService().PedWriteProtectKey(protectType,protectKeyType, wTAKIdx, keyData, keyType, wms);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * key and keyLength are sent separately. Nothing here checks that keyLength matches
	 * key.length.
	 */
	public int PedDukptDes( int desType, int desMode, byte[] key, int keyLength, byte[] data,
					PosByteArray out, PosByteArray ksn){
		try {
			return getService().PedDukptDes(desType, desMode, key, keyLength, data, out, ksn);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * The service fills ksn for the given group. It is not incremented by this call.
	 */
	public int PedGetDukptKsn(int groupIndex, PosByteArray ksn){
		try {
			return getService().PedGetDukptKsn(groupIndex, ksn);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Changes the stored KSN of the group on the service side, so later PedGetDukptKsn calls see
	 * the new value.
	 */
	public int PedDukptIncreaseKsn(int groupIndex){
		try {
			return getService().PedDukptIncreaseKsn(groupIndex);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*******************************************************************************
	 * Name: PedGetRandom
	 *Descr: 从PED模块获取指定长度的随机数
	 * @param len[in] 从PED模块获取指定长度的随机数
	 * @param random[out] 随机数
	 * @return
	 * 			0   -- 成功
	 * 			others -- 失败，返回对应的错误代码
	 *******************************************************************************/
	public int PedGetRandom(int len, PosByteArray random){
		// len is passed through unchecked. A zero or negative value is left for the service to
		// reject.
		try {
			return getService().PedGetRandom(len, random);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Passes the shared token like the other PIN-entry calls. pin is sent to the service as an
	 * input array.
	 */
	public int PedGetPsamPinBlock(int cardType, int keyType, int length, byte[] section, String HexTime, byte[] pin){
		try {
			return getService().PedGetPsamPinBlock(cardType, keyType, length, section, HexTime, pin, mICallBack);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/******************************************************
	 * Name：PedKeyManage
	 * Descr：设置密码
	 * @param cmd[int] 详见 PED_KEY_MANAGE_CMD...
	 * @return  0 成功，其他 失败
	 ********************************************************/
	public int PedKeyManage(int cmd){
		// cmd is one of the PED_KEY_MANAGE_CMD codes. onPedKeyManageRet events reach listeners
		// through SECURITY_MSG_ONPED_KEY_MANAGE, separately from this return value.
		try {
			return getService().PedKeyManage(cmd);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*******************************************************************************
	 * Name: PedCancelPinBlock
	 *@return
	 * 			0   -- 成功
	 * 			others -- 失败，返回对应的错误代码
	 *******************************************************************************/
	public int PedCancelPinBlock(){
		try {
			// Sends the same per-instance token that PedGetPinBlock sent, so a cancel from this
			// instance carries the token of its own pending request.
			return getService().PedCancelPinBlock(mICallBack);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * The length travels apart from the array. Nothing here checks that len matches layout.length.
	 */
	public int PedSetKeyLayout(byte[] layout, int len){
		try {
			return getService().PedSetKeyLayout(layout, len);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*******************************************************************************
	 * Name: SysSensorCheck
	 *  Descr: SysSensorCheck
	 *@return
	 * 			0   -- 成功
	 * 			others -- 失败，返回对应的错误代码
	 *******************************************************************************/
	public int SysSensorCheck(byte[] data, PosByteArray out){
		// getTamperSensorPath calls this with null data and decodes the first four bytes of out.
		try {
			return getService().SysSensorCheck(data, out);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/******************************************************************************
	 * Name: SysActSecurityFun
	 * @return
	 * 			0     -- 成功
	 * 			others -- 失败，返回对应的错误代码
	 *******************************************************************************/
	public int SysActSecurityFun(byte[] data, PosByteArray out){
		// data and out pass through unchanged.
		try {
			return getService().SysActSecurityFun(data, out);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/******************************************************
	 * Name：SysHwSelfCheck
	 * Descr：硬件检测
	 * @param mask 详见 HW_SELF_CHECK_MASK...
	 ********************************************************/
	public int SysHwSelfCheck(int mask)
	{
		try {
			// The mask is a combination of HW_SELF_CHECK_MASK bits. onHwSelfCheckRet events come
			// back through the handler with the mask in arg1 and the result in arg2.
			return getService().SysHwSelfCheck(mask,mICallBack);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/******************************************************
	 * Name：SysSetAppServiceState
	 * @param enable
	 ********************************************************/
	public void SysSetAppServiceState(boolean  enable)
	{
		try {
			// The call returns nothing, so a RemoteException is only printed and the caller never
			// learns that the state was not changed.
			getService().SysSetAppServiceState(enable, mICallBack);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/******************************************************
	 * Name：SysGetAppServiceState
	 * @return true and false
	 ********************************************************/
	public boolean SysGetAppServiceState()
	{
		try {
			// false stands both for a disabled state and for a failed binder call.
			return getService().SysGetAppServiceState();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/******************************************************
	 * Name：SysSetWriteKeyResult
	 * Descr：标记写密钥结果
	 * @param enable 详见 PED_WRITE_KEY_RESULT...
	 ********************************************************/
	public void SysSetWriteKeyResult(int enable){
		try {
			// The argument is one of the PED_WRITE_KEY_RESULT codes despite its name. Failure is
			// only printed.
			getService().SysSetWriteKeyResult(enable);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/******************************************************
	 * Name：SysGetWriteKeyResult
	 * Descr：获取写密钥结果
	 * @return 详见 PED_WRITE_KEY_RESULT...，-1 失败
	 ********************************************************/
	public int SysGetWriteKeyResult(){
		try {
			// Read back on the same 0 to 3 scale that SysSetWriteKeyResult stores, with -1 kept
			// for a failed binder call.
			return getService().SysGetWriteKeyResult();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*******************************************************************************
	 * Name: GmTransmitData
	 * @param 	data	[in]   待计算的数据
	 * @param 	out		[out]  计算结果
	 * Descr: 	GM交易计算
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码
	 *******************************************************************************/
	public int GmTransmitData(byte[] data, PosByteArray out){
		try {
			// data and out go to the service unchanged.
			return getService().GmTransmitData(data, out);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**************************************************************************************
	 * Name: GmSM2Encrypt
	 * @param 	key	[in]   SM2密钥
	 * @param 	data[in]   待计算的数据
	 * @param 	out[out]  计算结果
	 * Descr: 	GM交易计算
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码
	 **************************************************************************************/
	public int GmSM2Encrypt(byte[] key, byte[] data, PosByteArray out)
	{
		try {
			// key and data go to the service unchanged; the result is written into out.
			return getService().GmSM2Encrypt(key, data, out);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**************************************************************************************
	 * Name: GmSM2Decrypt
	 * @param 	key	[in]   SM2密钥
	 * @param 	data[in]   待计算的数据
	 * @param 	out[out]  计算结果
	 * Descr: 	GM交易计算
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码
	 **************************************************************************************/
	public int GmSM2Decrypt(byte[] key, byte[] data, PosByteArray out)
	{
		try {
			// Same argument layout as GmSM2Encrypt, with the result written into out.
			return getService().GmSM2Decrypt(key, data, out);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**************************************************************************************
	 * Name: GmSM2Sign
	 * @param 	key	[in]   SM2密钥
	 * @param 	data[in]   待计算的数据
	 * @param 	out[out]  计算结果
	 * Descr: 	GM交易计算
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码
	 **************************************************************************************/
	public int GmSM2Sign(byte[] key, byte[] data, PosByteArray out)
	{
		try {
			// The signature is written into out, which GmSM2Verify can later take as its sign
			// argument.
			return getService().GmSM2Sign(key, data, out);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**************************************************************************************
	 * Name: GmSM2Verify
	 * @param 	key	[in]   SM2密钥
	 * @param 	data[in]   待计算的数据
	 * @param 	sign[in]   签名结果
	 * Descr: 	GM交易计算
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码
	 **************************************************************************************/
	public int GmSM2Verify(byte[] key, byte[] data, byte[] sign)
	{
		try {
			// Unlike the other SM2 calls there is no output holder. The verdict is only the
			// returned code.
			return getService().GmSM2Verify(key, data, sign);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**************************************************************************************
	 * Name: GmSM2Digest
	 * @param 	key	[in]   SM2密钥
	 * @param 	Z[in]   Z值，无则设置为空
	 * @param 	data[in]   待计算的数据
	 * @param 	out		[out]  计算结果
	 * Descr: 	GM交易计算
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码
	 **************************************************************************************/
	public int GmSM2Digest(byte[] key, byte[] Z, byte[] data, PosByteArray out)
	{
		try {
			// Z may be empty per the note above and is forwarded as given.
			return getService().GmSM2Digest(key, Z, data, out);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**************************************************************************************
	 * Name: GmSM3Digest
	 * @param 	data[in]   待计算的数据
	 * @param 	out		[out]  计算结果
	 * Descr: 	GM交易计算
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码
	 **************************************************************************************/
	public int GmSM3Digest(byte[] data, PosByteArray out)
	{
		try {
			// Takes no key, unlike GmSM2Digest. Only data and the output holder are sent.
			return getService().GmSM3Digest(data, out);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**************************************************************************************
	 * Name: GmGetVersion
	 * Descr: 	获得GM版本号
	 * @return
	 * 			null   		-- 失败
	 * 			others 		-- GM版本号
	 **************************************************************************************/
	public String GmGetVersion()
	{
		try {
			// null covers both a service that returns none and a failed binder call.
			return getService().GmGetVersion();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	public int PedSetKeyEntry(String appId, byte[] pwd)
	{
		try {
			// appId and pwd are forwarded unchanged; the entry is keyed by appId on the service
			// side.
			return getService().PedSetKeyEntry(appId, pwd);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int PedGetKeyEntry(String appId, PosByteArray pwd)
	{
		try {
			// pwd is an output holder, filled for the given appId.
			return getService().PedGetKeyEntry(appId, pwd);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/******************************************************
	 * Name：SysUnlock
	 * Descr：解锁设备
	 * @return
	 * 0     -- 成功
	 * 		其他  -- 失败，返回对应的错误代码
	 ********************************************************/
	public int SysUnlock()
	{
		try {
			// No arguments and no token: the whole unlock decision is made by the service.
			return getService().SysUnlock();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/******************************************************
	 * Name：SysRemoteUnlockReq
	 * Descr：发起远程解锁请求
	 * @return
	 * 0    -- 成功
	 * 		其他  -- 失败，返回对应的错误代码
	 ********************************************************/
	public int SysRemoteUnlockReq(int type, PosByteArray out)
	{
		try {
			// The request bytes are written into out. type takes a PED_REMOTE_UNLOCK_ALG code.
			return getService().SysRemoteUnlockReq(type, out);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/******************************************************
	 * Name：SysRemoteUnlockRsp
	 * Descr：审批远程解锁请求
	 * @return
	 * 0    -- 成功
	 * 		其他  -- 失败，返回对应的错误代码
	 ********************************************************/
	public int SysRemoteUnlockRsp(int type, byte[] rsp)
	{
		try {
			// rsp should hold the response to the request that SysRemoteUnlockReq produced with
			// the same type.
			return getService().SysRemoteUnlockRsp(type, rsp);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*******************************************************************************
	 * Name: PedDeleteKeyEntry
	 * Descr:  PedDeleteKeyEntry
	 * @return
	 * 			0     -- 成功
	 * 			others -- 失败，返回对应的错误代码
	 *******************************************************************************/
	public int PedDeleteKeyEntry(String appId){
		try {
			// Removes the entry stored under appId by PedSetKeyEntry.
			return getService().PedDeleteKeyEntry(appId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*******************************************************************************
	 * Name: PedListKeyEntry
	 * Descr:  PedListKeyEntry
	 * @return
	 *          null  -- 有错误
	 * 	        	否则返回已存在的包名
	 *******************************************************************************/
	public String[] PedListKeyEntry(String appId){
		try {
			// null covers both a service error and a failed binder call.
			return getService().PedListKeyEntry(appId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	/*******************************************************************************
	 * Name: PedGetKeyEntrySize
	 * Descr: PedGetKeyEntrySize
	 * @return
	 * 			0     -- 无
	 * 	         否则返回已存在的密文长度
	 *******************************************************************************/
	public long PedGetKeyEntrySize(String appId){
		try {
			// A failed binder call returns 0, the same value that means no entry, so the two cases
			// look alike to the caller.
			return getService().PedGetKeyEntrySize(appId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**************************************************************************************
	 * Name: GmGetInfo
	 * @param 	data[in]   待计算的数据
	 * @param 	out[out]  计算结果
	 * Descr: 	GM交易计算
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码
	 **************************************************************************************/
	public int GmGetInfo(byte[] data, PosByteArray out){
		try {
			// data and out pass through unchanged.
			return getService().GmGetInfo(data, out);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/******************************************************
	 * Name：PedSetWriteKeyResult
	 * Descr：标记写密钥结果
	 * @param type
	 * @param para
	 ********************************************************/
	public void PedSetWriteKeyResult(int type, int para){
		try {
			// The call returns nothing; a RemoteException is printed and otherwise ignored.
			getService().PedSetWriteKeyResult(type, para);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/******************************************************
	 * Name：PedGetWriteKeyResult
	 * Descr：标记获取密钥写入结果
	 * return  -1 失败
	 ********************************************************/
	public int PedGetWriteKeyResult(int type){
		try {
			// -1 means failure, whether the service reported it or the binder call threw.
			return getService().PedGetWriteKeyResult(type);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/******************************************************
	 * Name：PedGetWriteKeyInfo
	 * Descr：标记获取密钥写入信息
	 * return  null 失败
	 ********************************************************/
	public PedKeyInfo[] PedGetWriteKeyInfo(){
		try {
			// Returns the service's array as received, or null on a RemoteException.
			return getService().PedGetWriteKeyInfo();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}


	/*******************************************************************************
	 * Name: PedCalcDesEx
	 * @param 	mode[in]   模式，详见 PED_CALC_DES_MODE...
	 * @param 	key	[in]   密钥数据
	 * @param 	iv	[in]   随机向量
	 * @param 	data[in]   待计算的数据
	 * @param 	out[out]  计算结果
	 * Descr: 	SM4/AES/DES算法计算
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码
	 *******************************************************************************/
	public int PedCalcDesEx(int mode, byte[] key, byte[] iv, byte[] data, PosByteArray out){
		try {
			// Unlike PedCalDes, the iv is passed to the service untouched and nothing is XORed
			// locally, so the CBC chaining happens on the service side for this call.
			return getService().PedCalcDesEx(mode, key, iv, data, out);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**************************************************************************************
	 * Name: KeyboardSwitchClearFunction
	 * @param 	type[in]   type
	 * Descr: 	切换全局清除键
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码值
	 **************************************************************************************/
	public int KeyboardSwitchClearFunction(int type)
	{
		try {
			// The type is forwarded without checks.
			return getService().KeyboardSwitchClearFunction(type);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**************************************************************************************
	 * Name: KeyboardSwitchEscFunction
	 * @param 	type[in]   type
	 * Descr: 	切换ESC键控制
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码值
	 **************************************************************************************/
	public int KeyboardSwitchEscFunction(int type)
	{
		try {
			// Same pattern as KeyboardSwitchClearFunction, for the ESC key.
			return getService().KeyboardSwitchEscFunction(type);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*******************************************************************************
	 * Name: PedGetEccKey
	 * @param 	type[in]   ecc密钥类型,数字信封时选择
	 * @param 	index[in]   ecc密钥索引
	 * Descr:  生成ecc密钥
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码
	 *******************************************************************************/
	public int PedGetEccKey(int type, int index)
	{
		try {
			// The curve is chosen by the service. Compare the overload below, which supplies every
			// parameter.
			return getService().PedGetEccKey(type, index);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*******************************************************************************
	 * Name: PedGetEccKey
	 * @param 	type[in]   ecc密钥类型,数字信封时选择
	 * @param 	index[in]   ecc密钥索引
	 * @param 	Px[in]   大素数域上椭圆曲线中的参数P  32字节
	 * @param 	A[in]   大素数域上椭圆曲线中的参数A  32字节
	 * @param 	B[in]   大素数域上椭圆曲线中的参数B  32字节
	 * @param 	Gx[in]   大素数域上椭圆曲线中的参数Gx 32字节
	 * @param 	Gy[in]    大素数域上椭圆曲线中的参数Gy  32字节
	 * @param 	N[in]   大素数域上椭圆曲线中的参数N  32字节
	 * Descr:  生成ecc密钥，通过传入各个参数生成密钥
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码
	 *******************************************************************************/
	public int PedGetEccKey(int type, int index, byte[] Px, byte[] A, byte[] B, byte[] Gx, byte[] Gy, byte[] N)
	{
		try {
			// This overload maps to a differently named remote method, PedGetEccKeyWithParam,
			// because the parameter form is a separate call on the service.
			return getService().PedGetEccKeyWithParam(type, index, Px, A, B, Gx, Gy, N);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*******************************************************************************
	 * Name: PedReadEccKey
	 * @param 	index[in]   ecc密钥索引
	 * @param 	Px[out]   大素数域上椭圆曲线中的参数P  32字节
	 * @param 	A[out]   大素数域上椭圆曲线中的参数A  32字节
	 * @param 	B[out]   大素数域上椭圆曲线中的参数B  32字节
	 * @param 	Gx[out]   大素数域上椭圆曲线中的参数Gx 32字节
	 * @param 	Gy[out]    大素数域上椭圆曲线中的参数Gy  32字节
	 * @param 	N[out]   大素数域上椭圆曲线中的参数N  32字节
	 * @param 	PublicX[out]   公钥参数X
	 * @param 	PublicY[out]   公钥参数Y
	 * Descr:  从硬件读取ecc密钥
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码
	 *******************************************************************************/
	public int PedReadEccKey(int index, PosByteArray Px, PosByteArray A, PosByteArray B, PosByteArray Gx, PosByteArray Gy, PosByteArray N,PosByteArray PublicX, PosByteArray PublicY)
	{
		try {
			// All eight PosByteArray arguments are outputs filled by the service.
			return getService().PedReadEccKey(index, Px, A, B, Gx, Gy, N, PublicX, PublicY);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*******************************************************************************
	 * Name: PedWriteEccKey
	 * @param 	index[in]   ecc密钥索引
	 * @param 	ktype[in]  ecc密钥类型,数字信封时选择
	 * @param 	Px[in]   大素数域上椭圆曲线中的参数P  32字节
	 * @param 	A[in]   大素数域上椭圆曲线中的参数A  32字节
	 * @param 	B[in]   大素数域上椭圆曲线中的参数B  32字节
	 * @param 	Gx[in]   大素数域上椭圆曲线中的参数Gx 32字节
	 * @param 	Gy[in]    大素数域上椭圆曲线中的参数Gy  32字节
	 * @param 	N[in]   大素数域上椭圆曲线中的参数N  32字节
	 * @param 	PrivateKey[in]   外部导入Ecc密钥的私钥 32字节
	 * Descr:  写ecc密钥
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码
	 *******************************************************************************/
	public int PedWriteEccKey(int index, int ktype, byte[] Px, byte[] A, byte[] B, byte[] Gx, byte[] Gy,byte[] N, byte[] PrivateKey)
	{
		try {
			// The curve parameters are followed by the private key, so argument order must match
			// the remote method exactly.
			return getService().PedWriteEccKey(index, ktype, Px, A, B, Gx, Gy, N, PrivateKey);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*******************************************************************************
	 * Name: PedCalcEcc
	 * @param 	mode[in]    计算模式
	 * @param 	data[in]   加解密数据
	 * @param 	out[out]  计算结果
	 * Descr:  ecc算法计算
	 * @return
	 * 			0     		-- 成功
	 * 			others 		-- 失败，返回对应的错误代码
	 *******************************************************************************/
	public int PedCalcEcc(int mode, byte[] data, PosByteArray out)
	{
		try {
			// mode, data and out pass through unchanged.
			return getService().PedCalcEcc(mode, data, out);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}


	/******************************************************
	 * NameSDK：getTamperSensorPath
	 * DescrSDK：获取Path，用于APP显示
	 * @return
	 ********************************************************/
	public String getTamperSensorPath(int path) {
		// Queries the sensors through SysSensorCheck and builds one line per path, from the
		// requested path down to path 1. It returns an empty string when there is no data or the
		// path is out of range.
		int ret = -1;
		StringBuilder builder = new StringBuilder();

		PosByteArray response = new PosByteArray();
		// null data is sent, so the service returns its default sensor report in response.
		ret = SysSensorCheck(null, response);
		PosLog.e(TAG, "getTamperSensorPath ret = " + ret + ", rspBuf.len = " + response.len);
		// This hex string is used for logging and for the emptiness test that guards the byte
		// reads below.
		String sensorStatus = PosUtils.bytesToHexString(response.buffer);
		PosLog.e(TAG, "getTamperSensorPath sensorValue = " + sensorStatus);

		// Buffer indexes 0 to 3 are read below, so this check relies on the service returning at
		// least four bytes whenever the hex string is non-empty.
		if(!TextUtils.isEmpty(sensorStatus))
		{
			// 前4字节按大端序组成传感器状态位
			int sensorVal = ((response.buffer[0] & 0xFF) << 24) + ((response.buffer[1] & 0xFF) << 16)
					+ ((response.buffer[2] & 0xFF) << 8) + (response.buffer[3] & 0xFF);

			// Entry point into a fall-through chain. For example, with bytes 00 00 01 20 the value
			// is 0x120 = 288; path 8 then reports bit 8 as an error, 7 and 6 as ok, bit 5 (0x20)
			// as an error, and 4 to 1 as ok.
			switch(path) {
				case 8:
					// Path N always tests bit N of sensorVal. Bit 0 is never examined by any case.
					if ((sensorVal & (1 << 8)) != 0) {
						builder.append("Path 8 error, please check!\n");
					} else {
						builder.append("Path 8 ok\n");
					}
					// 此处不写break，是希望能依次执行
				case 7:
					// Reached either directly for path 7 or by falling through from path 8.
					if ((sensorVal & (1 << 7)) != 0) {
						builder.append("Path 7 error, please check!\n");
					} else {
						builder.append("Path 7 ok\n");
					}
				case 6:
					if ((sensorVal & (1 << 6)) != 0) {
						builder.append("Path 6 error, please check!\n");
					} else {
						builder.append("Path 6 ok\n");
					}
				case 5:
					if ((sensorVal & (1 << 5)) != 0) {
						builder.append("Path 5 error, please check!\n");
					} else {
						builder.append("Path 5 ok\n");
					}
				case 4:
					if ((sensorVal & (1 << 4)) != 0) {
						builder.append("Path 4 error, please check!\n");
					} else {
						builder.append("Path 4 ok\n");
					}
				case 3:
					if ((sensorVal & (1 << 3)) != 0) {
						builder.append("Path 3 error, please check!\n");
					} else {
						builder.append("Path 3 ok\n");
					}
				case 2:
					if ((sensorVal & (1 << 2)) != 0) {
						builder.append("Path 2 error, please check!\n");
					} else {
						builder.append("Path 2 ok\n");
					}
				case 1:
					if ((sensorVal & (1 << 1)) != 0) {
						builder.append("Path 1 error, please check!\n");
					} else {
						builder.append("Path 1 ok\n");
					}
					// The only break in the chain. Path 1 is always the last line of a valid
					// report.
					break;
				// Any value outside 1 to 8, including 0 and negatives, only logs here and leaves
				// builder empty.
				default:
					PosLog.e(TAG, "getTamperSensorPath maxPath invalid, Please check!");
					break;
			}
		}
		// An empty return means either no sensor data or an invalid path; the caller cannot tell
		// which from the string.
		return builder.toString();
	}

	/**
	 * NameSDK: registerListener
	 * DescrSDK: Register a EventListener to receive events.
	 *
	 * @param listener The listener to register.
	 *
	 */
	public void registerListener(EventListener listener) {
		// The lock is the list itself, the same monitor EventHandler holds while dispatching. So
		// registration waits until a dispatch that has started is finished.
		synchronized (mListeners) {
			if(DEBUG) PosLog.d(TAG, "registerListener listener= " + listener);
			// null and an already-present listener are ignored, so registering twice does not
			// produce two callbacks per event.
			if(listener != null && !mListeners.contains(listener)) {
				//if the device is not support multi users callback, we must keep only one client
				if(!POIServiceManager.getDefault().isSupportMultiUsersCallback()) {
					// In single-client mode the newest listener evicts all earlier ones, so only
					// the most recent caller of registerListener is notified.
					mListeners.clear();
				}

				mListeners.add(listener);
				// The service registration is repeated whenever the list goes from empty to one
				// entry. After a clear in single-client mode, the size is always 1 here.
				if (mListeners.size() == 1) {
					try {
						getService().registerListener(mSecurityListener);
					} catch (RemoteException e) {
						e.printStackTrace();
						// A failed registration is rolled back, so the list never keeps a listener
						// added by a call whose registration threw.
						mListeners.remove(listener);
					}
				}
			}
		}
	}

	/**
	 * NameSDK: unregisterListener
	 * DescrSDK: Unregister a EventListener.
	 *
	 * @param listener The listener to unregister.
	 */
	public void unregisterListener(EventListener listener) {
		// Only the local list changes. The stub stays registered with the service, and events keep
		// arriving and are delivered to whatever listeners remain.
		if(DEBUG) PosLog.d(TAG, "unregisterListener listener= " + listener);
		synchronized (mListeners) {
			// Removing a listener that was never added, or null, leaves the list unchanged.
			mListeners.remove(listener);
		}
	}

	/**
	 * Runs on the looper chosen in the constructor. It unpacks each Message built by
	 * SecurityListener and calls the matching EventListener method on every registered listener.
	 */
	private class EventHandler extends Handler {
		private POIHsmManage mSecurityManager;

		public EventHandler(POIHsmManage securityManager, Looper looper) {
			super(looper);
			// Always the singleton, passed as the first argument of every callback so listeners
			// can call back into the manager.
			mSecurityManager = securityManager;
		}

		@Override
		public void handleMessage(Message msg) {
			// Each case reads arg1, arg2 and obj in the exact layout that the matching
			// SecurityListener method packed.
			switch(msg.what) {
				case SECURITY_MSG_ONINFO:
					synchronized (mListeners) {
						// The loop runs over a copy, so a listener that calls unregisterListener
						// from inside its callback (same thread, reentrant lock) does not cause a
						// ConcurrentModificationException.
						for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
							// Each listener has its own try, so one throwing listener is logged
							// and the rest still receive the event.
							try {
								if(DEBUG) PosLog.d(TAG, "onInfo listener= " + listener + ", msg.arg1= " + msg.arg1 + ", msg.arg2=" + msg.arg2);
								listener.onInfo(mSecurityManager, msg.arg1, msg.arg2);
							} catch (Exception e) {
								PosLog.e(TAG, "Listener for onInfo failed", e);
							}
						}
					}
					break;

				case SECURITY_MSG_ONERROR:
					synchronized (mListeners) {
						for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
							try {
								if(DEBUG) PosLog.d(TAG, "onError listener= " + listener + ", msg.arg1= " + msg.arg1 + ", msg.arg2=" + msg.arg2);
								listener.onError(mSecurityManager, msg.arg1, msg.arg2);
							} catch (Exception e) {
								PosLog.e(TAG, "Listener for onError failed", e);
							}
						}
					}
					break;

				case SECURITY_MSG_ONKEYBOARD_SHOW:
					synchronized (mListeners) {
						for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
							try {
								if(DEBUG) PosLog.d(TAG, "onKeyboardShow listener= " + listener + ", msg.arg1= " + msg.arg1);
								// obj is the info array and arg1 its length, as packed by
								// onKeyboardShow. Note that info comes before length in the
								// listener's signature.
								listener.onKeyboardShow(mSecurityManager, (byte[]) msg.obj, msg.arg1);
							} catch (Exception e) {
								PosLog.e(TAG, "Listener for onKeyboardShow failed", e);
							}
						}
					}
					break;

				case SECURITY_MSG_ONKEYBOARD_INPUT:
					synchronized (mListeners) {
						for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
							try {
								if(DEBUG) PosLog.d(TAG, "onKeyboardInput listener= " + listener + ", msg.arg1= " + msg.arg1);
								// Only arg1 carries data here, the key code; arg2 is always 0.
								listener.onKeyboardInput(mSecurityManager, msg.arg1);
							} catch (Exception e) {
								PosLog.e(TAG, "Listener for onKeyboardInput failed", e);
							}
						}
					}
					break;

				case SECURITY_MSG_ONPED_PINBLOCK_RET:
					synchronized (mListeners) {
						for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
							try {
								if(DEBUG) PosLog.d(TAG, "onPedPinBlockRet listener= " + listener + ", msg.arg1= " + msg.arg1);
								// arg1 is the service's result code and obj the pin block array,
								// which may be null if the service sent none.
								listener.onPedPinBlockRet(mSecurityManager, msg.arg1, (byte[]) msg.obj);
							} catch (Exception e) {
								PosLog.e(TAG, "Listener for onPedPinBlockRet failed", e);
							}
						}
					}
					break;

				case SECURITY_MSG_ONPED_VERIFY_PIN:
					synchronized (mListeners) {
						for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
							try {
								if(DEBUG) PosLog.d(TAG, "onPedVerifyPin listener= " + listener + ", msg.arg1= " + msg.arg1);
								// The array handed over as result is the same object the stub
								// received as pinBlock.
								listener.onPedVerifyPin(mSecurityManager, msg.arg1, (byte[]) msg.obj);
							} catch (Exception e) {
								PosLog.e(TAG, "Listener for onPedVerifyPin failed", e);
							}
						}
					}
					break;

				case SECURITY_MSG_ONHW_SELFCHECK_RET:
					synchronized (mListeners) {
						for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
							try {
								if(DEBUG) PosLog.d(TAG, "onHwSelfCheckRet listener= " + listener + ", msg.arg1= " + msg.arg1);
								// arg1 is the mask that was checked and arg2 the result, mirroring
								// the order of onHwSelfCheckRet on the stub.
								listener.onHwSelfCheckRet(mSecurityManager, msg.arg1, msg.arg2);
							} catch (Exception e) {
								PosLog.e(TAG, "Listener for onHwSelfCheckRet failed", e);
							}
						}
					}
					break;

				case SECURITY_MSG_ONHW_SENSOR_TRIGGERED:
					synchronized (mListeners) {
						for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
							try {
								if(DEBUG) PosLog.d(TAG, "onHwSensorTriggered listener= " + listener + ", triggered= " + msg.arg1);
								// The keys must match the ones used in
								// SecurityListener.onHwSensorTriggered. A missing key yields a
								// null array rather than an exception.
								Bundle data = (Bundle)msg.obj;
								byte[] sensorValue = data.getByteArray("sensorValue");
								byte[] triggerTime = data.getByteArray("triggerTime");
								listener.onHwSensorTriggered(mSecurityManager, msg.arg1, sensorValue, triggerTime);
							} catch (Exception e) {
								PosLog.e(TAG, "Listener for onHwSensorTriggered failed", e);
							}
						}
					}
					break;

				case SECURITY_MSG_ONPED_KEY_MANAGE:
					synchronized (mListeners) {
						for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
							try {
								if(DEBUG) PosLog.d(TAG, "onPasswordManageRet listener= " + listener + ", triggered= " + msg.arg1);
								// The result code arrives in arg1; no payload object is used.
								listener.onPedKeyManageRet(mSecurityManager, msg.arg1);
							} catch (Exception e) {
								PosLog.e(TAG, "Listener for onPasswordManageRet failed", e);
							}
						}
					}
					break;

				// Unknown message codes are dropped without logging.
				default:
					break;
			}
		}

	}


	/**
	 * The service calls these methods on binder threads. Each one only packs its arguments into a
	 * Message so the listener code runs on the handler's looper, not on the binder thread.
	 */
	private class SecurityListener extends IPosSecurityListener.Stub {

		@Override
		public void onInfo(int what, int extra) {
			// With no handler every event is dropped here, and nothing reports the loss.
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
		public void onKeyboardShow(byte[] info, int length) {
			if (mEventHandler != null) {
				// length goes in arg1 and arg2 is a placeholder 0, because obtainMessage needs
				// both ints before the object argument.
				mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONKEYBOARD_SHOW, length, 0 ,info));
			}
		}

		@Override
		public void onKeyboardInput(int key) {
			if (mEventHandler != null) {
				// The key code fits in arg1, so no object is allocated for this event.
				mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONKEYBOARD_INPUT, key, 0));
			}
		}

		@Override
		public void onPedPinBlockRet(int ret, byte[] pinBlock) {
			if (mEventHandler != null) {
				// The result goes in arg1 and the pin block array in obj; EventHandler casts obj
				// back to byte[].
				mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONPED_PINBLOCK_RET, ret, 0 ,pinBlock));
			}
		}

		@Override
		public void onPedVerifyPin(int ret, byte[] pinBlock) {
			if (mEventHandler != null) {
				// Same packing as onPedPinBlockRet but under a separate code, so the two results
				// reach different listener methods.
				mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONPED_VERIFY_PIN, ret, 0 ,pinBlock));
			}
		}

		@Override
		public void onHwSelfCheckRet(int mask, int ret) {
			if (mEventHandler != null) {
				// Both ints fit in arg1 and arg2, so no object is needed.
				mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONHW_SELFCHECK_RET, mask, ret));
			}
		}

		@Override
		public void onHwSensorTriggered(int triggered, byte[] sensorValue, byte[] triggerTime) {
			if (mEventHandler != null) {
				// A Message carries only one object, so the two arrays are wrapped in a Bundle
				// under the keys that EventHandler reads back.
				Bundle data = new Bundle();
				data.putByteArray("sensorValue", sensorValue);
				data.putByteArray("triggerTime", triggerTime);
				mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONHW_SENSOR_TRIGGERED, triggered, 0 , data));
			}
		}

		@Override
		public void onPedKeyManageRet(int ret) {
			if (mEventHandler != null) {
				// Only the result code is sent; arg2 is 0.
				mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONPED_KEY_MANAGE, ret, 0));
			}
		}
	}

	/**
	 * Every method runs on the handler's looper thread with the singleton as its first argument.
	 * All nine must be implemented, and an exception thrown from one is logged and does not reach
	 * other listeners.
	 */
	public interface EventListener {
		void onInfo(POIHsmManage securityManager, int what, int extra);

		void onError(POIHsmManage securityManager, int what, int extra);

		void onKeyboardShow(POIHsmManage securityManager, byte[] info, int length);

		void onKeyboardInput(POIHsmManage securityManager, int key);

		void onPedPinBlockRet(POIHsmManage securityManager, int ret, byte[] pinBlock);

		void onPedVerifyPin(POIHsmManage securityManager, int ret, byte[] result);

		void onHwSelfCheckRet(POIHsmManage securityManager, int mask, int ret);

		void onHwSensorTriggered(POIHsmManage securityManager, int triggered, byte[] sensorValue, byte[] triggerTime);

		void onPedKeyManageRet(POIHsmManage securityManager, int ret);
	}
}
