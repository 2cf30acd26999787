package com.pos.sdk.security;

import android.os.Binder;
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

import java.util.ArrayList;

public class PosSecurityManager {
	private static final String TAG = "PosSecurityManager";
	private static final boolean DEBUG = PosConstants.DEBUG;
	
	/**
	 * Created eagerly during class initialization, so the constructor runs on whichever thread
	 * first touches this class, and that thread's looper decides where events are delivered.
	 */
	private static PosSecurityManager mInstance = new PosSecurityManager();
	
	/**
	 * mListeners is already non-null here because instance field initializers run before the
	 * constructor body. That matters because the stub may start delivering events as soon as it is
	 * registered below.
	 */
	private PosSecurityManager() {
		Looper looper;
		// Prefers the calling thread's looper and falls back to the main looper. If neither
		// exists, mEventHandler stays null and every incoming service event is silently dropped by
		// SecurityListener.
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else {
			mEventHandler = null;
		}
		
		// One local Binder serves as this client's identity token for the PIN, self-check, cancel
		// and app-state calls. Because the same object is reused, PedCancelPinBlock passes the
		// same token that PedGetPinBlock did.
		mICallBack = new Binder();
		mSecurityListener = new SecurityListener();
		try {
			// The stub is registered here even though no EventListener exists yet. A failure is
			// only printed, and registerListener tries again when its list goes from empty to one
			// entry.
			getService().registerListener(mSecurityListener);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public static PosSecurityManager getDefault() {
		return mInstance;
	}
	
	/**
	 * Looks the binder up again on every call rather than caching it, so each request goes to
	 * whatever is currently registered under that name.
	 */
	private IPosSecurity getService() {
		return IPosSecurity.Stub.asInterface(ServiceManager.getService(PosConstants.SECURITY_SERVICE));
	}
	
// Constant
	public static final int PED_CALC_DES_MODE_ECB_DEC = 0;
	public static final int PED_CALC_DES_MODE_ECB_ENC = 1;
	public static final int PED_CALC_DES_MODE_CBC_DEC = 2;
	public static final int PED_CALC_DES_MODE_CBC_ENC = 3;
	
	/**
	 * Named return types for PIN-block results, kept separate from the verify-PIN types below.
	 */
	public static final int PED_PINBLOCK_RET_TYPE_DEFAULT = 0x83;
	public static final int PED_PINBLOCK_RET_TYPE_PSAM    = 0x92;	
	
	public static final int PED_VERIFY_PIN_TYPE_PLAIN  = 0x86;
	public static final int PED_VERIFY_PIN_TYPE_CIPHER = 0x87;
	
	// mode
	public static final int PED_PINBLOCK_KEYBOARD_INPUT = 0x51;
	public static final int PED_PINBLOCK_KEYBOARD_SHOW  = 0x55;

	// pinblock key fetch mode
	public static final int PED_PINBLOCK_FETCH_MODE_TPK   = 0x01;
	public static final int PED_PINBLOCK_FETCH_MODE_DUKPT = 0x02;

	// TPK pinblock format
	public static final int PED_PINBLOCK_TPK_FMT_ISO9564_0 = 0x00;
	public static final int PED_PINBLOCK_TPK_FMT_ISO9564_1 = 0x01;
	public static final int PED_PINBLOCK_TPK_FMT_ISO9564_2 = 0x02;
	public static final int PED_PINBLOCK_TPK_FMT_HKEPS     = 0x03;

	// DUKPT pinblock format
	public static final int PED_PINBLOCK_DUKPT_FMT_ISO9564_0_KSN_INC = 0x00;
	public static final int PED_PINBLOCK_DUKPT_FMT_ISO9564_1_KSN_INC = 0x01;
	public static final int PED_PINBLOCK_DUKPT_FMT_ISO9564_2_KSN_INC = 0x02;
	public static final int PED_PINBLOCK_DUKPT_FMT_HKEPS_KSN_INC     = 0x03;

	public static final int PED_PINBLOCK_DUKPT_FMT_ISO9564_0 = 0x20;
	public static final int PED_PINBLOCK_DUKPT_FMT_ISO9564_1 = 0x21;
	public static final int PED_PINBLOCK_DUKPT_FMT_ISO9564_2 = 0x22;
	public static final int PED_PINBLOCK_DUKPT_FMT_HKEPS     = 0x23;	

// Key type
	public static final int PED_TLK = 0x01;
	public static final int PED_TMK = 0x02;
	public static final int PED_TPK = 0x03;	
	public static final int PED_TAK = 0x04;
	public static final int PED_TDK = 0x05;
	public static final int PED_TEK = 0x06;
	public static final int PED_TTK = 0x09;
	
// Self check
	// Mask for SysHwSelfCheck
	public static final int HW_SELF_CHECK_MASK_MAG   = 0x00000001;
	public static final int HW_SELF_CHECK_MASK_ICC   = 0x00000002;
	public static final int HW_SELF_CHECK_MASK_PICC  = 0x00000004;
	public static final int HW_SELF_CHECK_MASK_FLASH = 0x00000008;
	public static final int HW_SELF_CHECK_MASK_KEY   = 0x00000010;
	/**
	 * 0xFF covers the five defined bits (0x01 through 0x10, which together make 0x1F) plus the
	 * three higher bits 0x20, 0x40 and 0x80.
	 */
	public static final int HW_SELF_CHECK_MASK_ALL   = 0x000000FF;
	
// Key Manager
	public static final int PED_KEY_MANAGE_CMD_UNLOCK_TERMINAL_KEY          = 0x80;
	public static final int PED_KEY_MANAGE_CMD_ADMIN_A_KEY                  = 0x81;
    public static final int PED_KEY_MANAGE_CMD_ADMIN_B_KEY                  = 0x82;
    public static final int PED_KEY_MANAGE_CMD_KEEP_STATE                   = 0x83;
    public static final int PED_KEY_MANAGE_CMD_UNLOCK_TERMINAL_KEY_NEW      = 0x84;
    public static final int PED_KEY_MANAGE_CMD_ADMIN_A_KEY_NEW              = 0x85;
    public static final int PED_KEY_MANAGE_CMD_ADMIN_B_KEY_NEW              = 0x86;
    
    /**
     * The three error codes share the base 65024, giving 65184, 65183 and 65182 counting down.
     */
    public static final int PED_KEY_MANAGE_ERROR_PASSWD                     = 65024 + 160;
    public static final int PED_KEY_MANAGE_ERROR_CHANGE_PASSWD              = 65024 + 159;
    public static final int PED_KEY_MANAGE_ERROR_TRY_PASSWD_EXCEED          = 65024 + 158;

// ServiceResult
	public static final int PED_WRITE_KEY_RESULT_OK          = 0;
	public static final int PED_WRITE_KEY_RESULT_ERROR_EMPTY = 1;
	public static final int PED_WRITE_KEY_RESULT_ERROR_WRITE = 2;
	public static final int PED_WRITE_KEY_RESULT_ERROR_CHECK = 3;
	
// Function
	public int PedCalDes(int keyIndex, int mode, byte[] dataIn, PosByteArray dataOut) {
		try {
			return getService().PedCalDes(keyIndex, mode, dataIn, dataOut);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public int PedWriteKey(PedKeyInfo inKeyInfo, PedKcvInfo outPedKcvInfo) {
		try {
			return getService().PedWriteKey(inKeyInfo, outPedKcvInfo);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
		
	public int PedWriteTIK(int grpIndex, int tlkIndex, int tikLen, byte[] enTIK, byte[] inKsn, PedKcvInfo outPedKcvInfo) {
		try {
			return getService().PedWriteTIK(grpIndex, tlkIndex, tikLen, enTIK, inKsn, outPedKcvInfo);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * The service takes format before fetchMode, so the two are swapped here. inData is turned
	 * into a String using the platform default charset, and null stays null.
	 */
	public int PedGetPinBlock(int fetchMode, int index, int format, int timeoutMs, byte[] inData, String expPinLenIn) {
		try {
			return getService().PedGetPinBlock(format, fetchMode, index, timeoutMs, null, inData == null ? null : new String(inData), mICallBack);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int PedGetMac(int index, int format, byte[] inData, PosByteArray outMacBlock) {
		try {
			return getService().PedGetMac(index, format, inData, outMacBlock);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Same as PedGetMac, with an extra holder for the KSN that goes with the DUKPT MAC.
	 */
	public int PedGetMacDukpt(int index, int format, byte[] inData, PosByteArray outMacBlock, PosByteArray outKsn) { 
		try {
			return getService().PedGetMacDukpt(index, format, inData, outMacBlock, outKsn);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Passes the shared callback token so the service can tie this PIN session to this client.
	 */
	public int PedVerifyPlainPin(int slot, int mode, int timeoutMs, String expPinLenIn) {
		try {
			return getService().PedVerifyPlainPin(slot, mode, timeoutMs, expPinLenIn, mICallBack);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int PedVerifyCipherPin(int slot, int mode, int timeoutMs, String expPinLenIn, PedRsaPinKey rsaPinKey) {
		try {
			return getService().PedVerifyCipherPin(slot, mode, timeoutMs, expPinLenIn, rsaPinKey, mICallBack);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public int PedGetKcv(int keyType, int keyId, PedKcvInfo inKcvInfo, PosByteArray outDataBlock) {
		try {
			return getService().PedGetKcv(keyType, keyId, inKcvInfo, outDataBlock);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public int PedWriteKeyVar(int keyType, int keyId, byte[] varKeyData) {
		try {
			return getService().PedWriteKeyVar(keyType, keyId, varKeyData);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int PedSetIntervalTime(int tpkTimeMs, int takTimeMs) {
		try {
			return getService().PedSetIntervalTime(tpkTimeMs, takTimeMs);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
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
	
	public int PedWriteRsaKey(int keyIdx, byte[] modData, byte[] expData) {
		try {
			return getService().PedWriteRsaKey(keyIdx, modData, expData);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;		
	}

	public int PedRsaRecover(int keyIdx, byte[] inData, PosByteArray outData) {
		try {
			return getService().PedRsaRecover(keyIdx, inData, outData);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;		
	}
	
	/**
	 * Computes the data length for the service, for example 16 for a 16-byte dataIn and 0 when
	 * dataIn is null. The service order differs from this signature: the mode comes right after
	 * keyIndex, and dataOut comes before ksnOut.
	 */
	public int PedDukptDes(int keyIndex, int keyType, byte[] initVector, int encryptOrDecrypt, byte[] dataIn, PosByteArray ksnOut, PosByteArray dataOut) {
		try {
			return getService().PedDukptDes(keyIndex, encryptOrDecrypt, dataIn, dataIn == null ? 0 : dataIn.length, initVector, dataOut, ksnOut);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;		
	}
	
	public int PedGetDukptKsn(int keyIndex, PosByteArray outDataBlock) {
		try {
			return getService().PedGetDukptKsn(keyIndex, outDataBlock);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;			
	}
	
	public int PedDukptIncreaseKsn(int keyIndex) {
		try {
			return getService().PedDukptIncreaseKsn(keyIndex);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;				
	}

	public int PedGetRandom(int randomLen, PosByteArray outRandom) {
		try {
			return getService().PedGetRandom(randomLen, outRandom);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;				
	}
	
	/**
	 * Uses the same callback token as the other PIN entry calls, so PedCancelPinBlock can refer to
	 * this session too.
	 */
	public int PedGetPsamPinBlock(int slot, int format, int timeoutMs, byte[] inData, String expPinLenIn, byte[] apduCmd) {
		try {
			return getService().PedGetPsamPinBlock(slot, format, timeoutMs, inData, expPinLenIn, apduCmd, mICallBack);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;		
	}

	public int PedKeyManage(int type) {
		try {
			return getService().PedKeyManage(type);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;		
	}
	
	/**
	 * Sends only the token. The service therefore has to identify the pending PIN request by the
	 * Binder passed to the earlier call.
	 */
	public int PedCancelPinBlock() {
		try {
			return getService().PedCancelPinBlock(mICallBack);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;				
	}
	
	public int PedSetKeyLayout(byte[] pedLayoutData, int tpType) {
		try {
			return getService().PedSetKeyLayout(pedLayoutData, tpType);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;				
	}
	
	public int SysSensorCheck(byte[] pedCheckSensor, PosByteArray outValue) {
		try {
			return getService().SysSensorCheck(pedCheckSensor, outValue);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;				
	}

	public int SysActSecurityFun(byte[] pedSecurityOpt, PosByteArray outValue) {
		try {
			return getService().SysActSecurityFun(pedSecurityOpt, outValue);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;						
	}
	
	/**
	 * Masks combine by OR. For example, HW_SELF_CHECK_MASK_MAG | HW_SELF_CHECK_MASK_ICC sends 0x3
	 * to check only those two devices.
	 */
	public int SysHwSelfCheck(int hwDeviceMask) {
		try {
			return getService().SysHwSelfCheck(hwDeviceMask, mICallBack);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;								
	}
	
	/**
	 * Returns nothing, so a failed binder call can only be seen in the printed stack trace.
	 */
	public void SysSetAppServiceState(boolean state) {
		try {
			getService().SysSetAppServiceState(state, mICallBack);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A RemoteException yields false, which cannot be told apart from the service reporting false.
	 */
	public boolean SysGetAppServiceState() {
		try {
			return getService().SysGetAppServiceState();
		} catch (RemoteException e) {
			e.printStackTrace();
		}	
		return false;
	}
	
	public void SysSetWriteKeyResult(int result) {
		try {
			getService().SysSetWriteKeyResult(result);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns -1 on a binder failure, which none of the PED_WRITE_KEY_RESULT_* values use.
	 */
	public int SysGetWriteKeyResult() {
		try {
			return getService().SysGetWriteKeyResult();
		} catch (RemoteException e) {
			e.printStackTrace();
		}	
		return -1;
	}
	
// Listener
	private EventHandler mEventHandler;
	/**
	 * Private message codes that map each SecurityListener callback to one case in
	 * EventHandler.handleMessage.
	 */
	private static final int SECURITY_MSG_ONINFO = 1;
	private static final int SECURITY_MSG_ONERROR = 2;
	private static final int SECURITY_MSG_ONKEYBOARD_SHOW = 3;
	private static final int SECURITY_MSG_ONKEYBOARD_INPUT = 4;
	private static final int SECURITY_MSG_ONPED_PINBLOCK_RET = 5;
	private static final int SECURITY_MSG_ONPED_VERIFY_PIN = 6;
	private static final int SECURITY_MSG_ONHW_SELFCHECK_RET = 7;

	/**
	 * Non-static inner class, so it can reach mListeners directly. The manager passed in is the
	 * same outer instance and is what listeners receive as their first argument.
	 */
	private class EventHandler extends Handler {
		private PosSecurityManager mSecurityManager;
		
		public EventHandler(PosSecurityManager manager, Looper looper) {
			super(looper);
			mSecurityManager = manager;
		}

		@Override
		public void handleMessage(Message msg) {
			// Every case copies the list before looping, so a listener may register or unregister
			// from inside its callback without a ConcurrentModificationException. The lock is
			// reentrant, so such a call on this same thread does not block. Each listener gets its
			// own try block, so one throwing listener does not stop delivery to the rest. Codes
			// not listed are ignored.
			switch(msg.what) {
			case SECURITY_MSG_ONINFO:
				synchronized(mListeners) {
					for (EventListener l : new ArrayList<EventListener>(mListeners)) {
						try {
							if (DEBUG)
								PosLog.d(TAG, "onInfo listener= " + l);						
							l.onInfo(mSecurityManager, msg.arg1, msg.arg2);
						} catch (Exception e) {
							PosLog.e(TAG, "Listener for onInfo failed", e);
						}
					}
				}
				break;
			case SECURITY_MSG_ONERROR:
				synchronized(mListeners) {
					for (EventListener l : new ArrayList<EventListener>(mListeners)) {
						try {
							if (DEBUG)
								PosLog.d(TAG, "onError listener= " + l);						
							l.onError(mSecurityManager, msg.arg1, msg.arg2);
						} catch (Exception e) {
							PosLog.e(TAG, "Listener for onError failed", e);
						}
					}
				}
				break;
			case SECURITY_MSG_ONKEYBOARD_SHOW:
				synchronized(mListeners) {
					for (EventListener l : new ArrayList<EventListener>(mListeners)) {
						try {
							if (DEBUG)
								PosLog.d(TAG, "onKeyboardShow listener= " + l);						
							// The timeout travels in arg1 and the key bytes in obj, matching how
							// SecurityListener.onKeyboardShow builds the message.
							l.onKeyboardShow(mSecurityManager, (byte[]) msg.obj, msg.arg1);
						} catch (Exception e) {
							PosLog.e(TAG, "Listener for onKeyboardShow failed", e);
						}
					}
				}
				break;
			case SECURITY_MSG_ONKEYBOARD_INPUT:
				synchronized(mListeners) {
					for (EventListener l : new ArrayList<EventListener>(mListeners)) {
						try {
							if (DEBUG)
								PosLog.d(TAG, "onKeyboardInput listener= " + l);						
							l.onKeyboardInput(mSecurityManager, msg.arg1);
						} catch (Exception e) {
							PosLog.e(TAG, "Listener for onKeyboardInput failed", e);
						}
					}
				}
				break;
			case SECURITY_MSG_ONPED_PINBLOCK_RET:
				synchronized(mListeners) {
					for (EventListener l : new ArrayList<EventListener>(mListeners)) {
						try {
							if (DEBUG)
								PosLog.d(TAG, "onPedPinBlockRet listener= " + l);						
							// arg1 carries the result type and obj the PIN buffer, as packed by
							// onPedPinBlockRet.
							l.onPedPinBlockRet(mSecurityManager, msg.arg1, (byte[]) msg.obj);
						} catch (Exception e) {
							PosLog.e(TAG, "Listener for onPedPinBlockRet failed", e);
						}
					}
				}
				break;
			case SECURITY_MSG_ONPED_VERIFY_PIN:
				synchronized(mListeners) {
					for (EventListener l : new ArrayList<EventListener>(mListeners)) {
						try {
							if (DEBUG)
								PosLog.d(TAG, "onPedVerifyPin listener= " + l);						
							// arg1 carries the type and obj the response buffer, as packed by
							// onPedVerifyPin.
							l.onPedVerifyPin(mSecurityManager, msg.arg1, (byte[]) msg.obj);
						} catch (Exception e) {
							PosLog.e(TAG, "Listener for onPedVerifyPin failed", e);
						}
					}
				}
				break;
			case SECURITY_MSG_ONHW_SELFCHECK_RET:
				synchronized(mListeners) {
					for (EventListener l : new ArrayList<EventListener>(mListeners)) {
						try {
							if (DEBUG)
								PosLog.d(TAG, "onHwSelfCheckRet listener= " + l);						
							l.onHwSelfCheckRet(mSecurityManager, msg.arg1);
						} catch (Exception e) {
							PosLog.e(TAG, "Listener for onHwSelfCheckRet failed", e);
						}
					}				
				}
				break;
			}
		}
	}
	
	/**
	 * Callbacks run on EventHandler's looper thread, not on a binder thread, and each event goes
	 * to every listener registered at the time it is dispatched.
	 */
	public interface EventListener {
		void onInfo(PosSecurityManager manager, int what, int extra);
		void onError(PosSecurityManager manager, int what, int extra);
		void onKeyboardShow(PosSecurityManager manager, byte[] keys, int timeoutMs);
		void onKeyboardInput(PosSecurityManager manager, int numKeys);
		void onPedPinBlockRet(PosSecurityManager manager, int type, byte[] pinBuf);
		void onPedVerifyPin(PosSecurityManager manager, int type, byte[] rspBuf);
		void onHwSelfCheckRet(PosSecurityManager manager, int ret);
	}
	
	private IBinder mICallBack;
	/**
	 * Guarded by its own monitor in registerListener, unregisterListener and handleMessage.
	 */
	private ArrayList<EventListener> mListeners = new ArrayList<EventListener>();
	private SecurityListener mSecurityListener;

	/**
	 * Runs on binder threads. Each method only packs its arguments into a Message and posts it,
	 * moving delivery onto the handler's looper thread and keeping event order for that looper.
	 */
	private class SecurityListener extends IPosSecurityListener.Stub {
		@Override
		public void onInfo(int what, int extra) {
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
		public void onKeyboardShow(byte[] keys, int timeoutMs) {
			if (mEventHandler != null) {
				mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONKEYBOARD_SHOW, timeoutMs, 0, keys));
			}
		}

		@Override
		public void onKeyboardInput(int numKeys) {
			if (mEventHandler != null) {
				mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONKEYBOARD_INPUT, numKeys, 0));
			}
		}

		@Override
		public void onPedPinBlockRet(int type, byte[] pinBuf) {
			if (mEventHandler != null) {
				mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONPED_PINBLOCK_RET, type, 0, pinBuf));
			}
		}

		@Override
		public void onPedVerifyPin(int type, byte[] rspBuf) {
			if (mEventHandler != null) {
				mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONPED_VERIFY_PIN, type, 0, rspBuf));
			}
		}

		@Override
		public void onHwSelfCheckRet(int ret, int checkResult) {
			if (mEventHandler != null) {
				mEventHandler.sendMessage(mEventHandler.obtainMessage(SECURITY_MSG_ONHW_SELFCHECK_RET, ret, 0));
			}
		}

		// EventListener has no events for these two.
		@Override
		public void onHwSensorTriggered(int triggered, byte[] sensorValue, byte[] triggerTime) {
		}

		@Override
		public void onPedKeyManageRet(int ret) {
		}
	}	
	
	/**
	 * Null and already-registered listeners are ignored. When multi-user callbacks are not
	 * supported, the list is cleared first, so a new listener replaces all earlier ones.
	 */
	public void registerListener(EventListener l) {
		synchronized (mListeners) {
			if (DEBUG)
				PosLog.d(TAG, "registerListener listener= " + l);
			if (l == null)
				return;
			if (!mListeners.contains(l)) {
				if (POIServiceManager.getDefault().isSupportMultiUsersCallback() == false) {
					mListeners.clear();
				}
				mListeners.add(l);
				// Re-registers the stub whenever the list goes from empty to one entry. With
				// multi-user callbacks unsupported, registering A and then B clears the list,
				// leaves only B and registers the stub again. If that call fails, the listener is
				// taken back out, so a failed registration leaves it unlisted.
				if (mListeners.size() == 1) {
					try {
						getService().registerListener(mSecurityListener);
					} catch (RemoteException e) {
						e.printStackTrace();
						mListeners.remove(l);
					}
				}
			}
		}		
	}

	/**
	 * Removing a null or absent listener changes nothing. Removing the last one leaves the stub
	 * registered with the service, so later events are still posted but reach no listener.
	 */
	public void unregisterListener(EventListener l) {
		if (DEBUG)
			PosLog.d(TAG, "unregisterListener listener= " + l);
		synchronized (mListeners) {
			mListeners.remove(l);
		}
	}
}
