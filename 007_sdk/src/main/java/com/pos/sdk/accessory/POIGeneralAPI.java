package com.pos.sdk.accessory;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.pos.sdk.PosConstants;
import com.pos.sdk.PosLog;
import com.pos.sdk.servicemanager.POIServiceManager;
import com.pos.sdk.utils.PosByteArray;
import com.pos.sdk.utils.PosTlv;
import com.pos.sdk.utils.PosUtils;
import com.pos.sdk.utils.attack.AttackLog;
import com.pos.sdk.utils.attack.AttackUtil;
import com.pos.sdk.utils.attack.AttackValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class POIGeneralAPI {
	private static final String TAG = "POIGeneralAPI";
	private static final boolean DEBUG = PosConstants.DEBUG;
	
	public static final int LED_BLUE = 0x0010;
	public static final int LED_GREEN = 0x0020;
	public static final int LED_YELLOW = 0x0040;
	public static final int LED_RED = 0x0080;
	
	/* Standard AP version */
	public static final int VERSION_TYPE_SP = 1;
	public static final int VERSION_TYPE_MP = 2;
	public static final int VERSION_TYPE_AP = 3;
	public static final int VERSION_TYPE_HW = 4;
	public static final int VERSION_TYPE_SDK = 5;
	public static final int VERSION_TYPE_PSN = 6;
	public static final int VERSION_TYPE_DSN = 7;
	public static final int VERSION_TYPE_DSN2 = 8;
	public static final int VERSION_TYPE_KERNEL = 9;
	public static final int VERSION_TYPE_FLASHID = 10;
	public static final int VERSION_TYPE_CUSTOMER_NAME = 11;
	public static final int VERSION_TYPE_CUSTOMER_SUBNAME = 12;
	
	public static final int VERSION_TYPE_EXTERNAL_BASE = 0xff00;
	public static final int VERSION_UART_LIBRARY = 13;
	public static final int VERSION_TYPE_IMEI1 = 14;
	public static final int VERSION_TYPE_IMEI2 = 15;
	
	public static final int PAYMENT_APPLICATION_SCENE_UNENCRYPTED = 0;
	public static final int PAYMENT_APPLICATION_SCENE_MAG_ENCRYPTED = 1;
	public static final int PAYMENT_APPLICATION_SCENE_ENCRYPTED = 2;
	/* communication RF register type */
	public static final int RF_REGISTER_TYPE_A_OCCV = 0x31;
	public static final int RF_REGISTER_TYPE_M1_OCCV = 0x32;
	public static final int RF_REGISTER_TYPE_A_MICV = 0x33;
	public static final int RF_REGISTER_TYPE_B_MICV = 0x34;
	public static final int RF_REGISTER_TYPE_F_MICV = 0x35;
	public static final int RF_REGISTER_CACHE_BUF_SIZE = 0x36;
	public static final int RF_REGISTER_TYPE_A_SENSITIVITY = 0x37;
	public static final int RF_REGISTER_TYPE_B_SENSITIVITY = 0x38;
	public static final int RF_REGISTER_TYPE_F_SENSITIVITY = 0x39;
	public static final int RF_REGISTER_TYPE_A_ANTENNA_GAIN = 0x3A;
	public static final int RF_REGISTER_TYPE_B_ANTENNA_GAIN = 0x3B;
	public static final int RF_REGISTER_TYPE_F_ANTENNA_GAIN = 0x3C;
	public static final int RF_REGISTER_TYPE_A = 0x3D;
	public static final int RF_REGISTER_TYPE_B = 0x3E;
	public static final int RF_REGISTER_PERMIT_TYPE_FOR_DETECT = 0x3F;
	public static final int RF_REGISTER_TYPE_F = 0x40;
	public static final int RF_REGISTER_TYPE_ISO15693 = 0x41;
	public static final int RF_REGISTER_TYPE_A_MODULATION_SOURCE = 0x4A;
	public static final int RF_REGISTER_TYPE_B_MODULATION_SOURCE = 0x4B;
	public static final int RF_REGISTER_TYPE_F_MODULATION_SOURCE = 0x4C;
	public static final int RF_REGISTER_TYPE_A_MODULATION_TABLE = 0x4D;
	public static final int RF_REGISTER_TYPE_B_MODULATION_TABLE = 0x4E;
	public static final int RF_REGISTER_TYPE_F_MODULATION_TABLE = 0x4F;
	public static final int RF_REGISTER_DIGITAL_TEST = 0x50;
	public static final int RF_REGISTER_CARRIER_ON = 0x51;
	public static final int RF_REGISTER_CARRIER_OFF = 0x52;
	public static final int RF_REGISTER_CARRIER_RESET = 0x53;
	public static final int RF_REGISTER_WUPA = 0x54;
	public static final int RF_REGISTER_WUPB = 0x55;
	public static final int RF_REGISTER_POLLING = 0x56;
	public static final int RF_REGISTER_ACTIVE = 0x57;
	public static final int RF_REGISTER_TRANSAC_A = 0x58;
	public static final int RF_REGISTER_TRANSAC_B = 0x59;
	
	/* Communication register const define */
	public static final int RF_REGISTER_ADDR = 0x27;
	
	/* System Information Type Tag */
	//* Battery Voltage: UINT16 Value
	public static final int SYSTEM_INFO_TAG_BATTERY_VOLTAGE = 0xA1;

	private static final int ACCESSORY_MSG_ONINFO = 1;
	private static final int ACCESSORY_MSG_ONERROR = 2;
	private static final int ACCESSORY_MSG_ONTRANSMIT_RAW_CMD_RET = 3;
	
	private ArrayList<EventListener> mListeners = new ArrayList<EventListener>();
	private EventHandler mEventHandler;
	private static POIGeneralAPI mInstance = new POIGeneralAPI();
	private AccessoryListener mAccessoryListener;

	private class AccessoryListener extends IPosAccessoryListener.Stub {
		@Override
		public void onInfo(int type, int value) throws RemoteException{
			if (mEventHandler != null) {
				mEventHandler.sendMessage(mEventHandler.obtainMessage(ACCESSORY_MSG_ONINFO, type, value));
			}
		}

		@Override
		public void onError(int type, int value) throws RemoteException{
			if (mEventHandler != null) {
				mEventHandler.sendMessage(mEventHandler.obtainMessage(ACCESSORY_MSG_ONERROR, type, value));
			}
		}

		@Override
		public void onTransmitRawCmdRet(byte[] buff) throws RemoteException {
            if (mEventHandler != null) {
                mEventHandler.sendMessage(mEventHandler.obtainMessage(ACCESSORY_MSG_ONTRANSMIT_RAW_CMD_RET, buff));
            }
        }
	}
	
    private class EventHandler extends Handler {
    	private POIGeneralAPI mAccessoryManager;
		
		public EventHandler(POIGeneralAPI accessoryManager, Looper looper) {
			super(looper);
			mAccessoryManager = accessoryManager;
		}
		
		@Override
        public void handleMessage(Message msg) {
			
            switch (msg.what) {
            case ACCESSORY_MSG_ONINFO:
                synchronized (mListeners) {
                    for(EventListener listener : new ArrayList<EventListener>(mListeners)) {
                    	try {
                    		if (DEBUG) PosLog.d(TAG, "onInfo listener= " + listener + ", msg.arg1= " + msg.arg1 + ", msg.arg2=" + msg.arg2);
                    		listener.onInfo(mAccessoryManager, msg.arg1, msg.arg2);
                    	} catch (Exception ex) {
                    		PosLog.e(TAG, "Listener for onInfo failed", ex);
                    	}
                    }
                }
				break;
            case ACCESSORY_MSG_ONERROR:
                synchronized (mListeners) {
                    for(EventListener listener : new ArrayList<EventListener>(mListeners)) {
                    	try {
                    		if (DEBUG) PosLog.d(TAG, "onError listener= " + listener + ", msg.arg1= " + msg.arg1 + ", msg.arg2=" + msg.arg2);
                    		listener.onError(mAccessoryManager, msg.arg1, msg.arg2);
                    	} catch (Exception ex) {
                    		PosLog.e(TAG, "Listener for onError failed", ex);
                    	}
                    }
                }
				break;
            case ACCESSORY_MSG_ONTRANSMIT_RAW_CMD_RET:
                synchronized (mListeners) {
                    for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
                        try {
                            if (DEBUG) PosLog.d(TAG, "onTransmitRawCmdRet listener= " + listener);
                            listener.onTransmitRawCmdRet(mAccessoryManager, (byte[])msg.obj);
                        } catch (Exception ex) {
                            PosLog.e(TAG, "Listener for onTransmitRawCmdRet failed", ex);
                        }
                    }
                }
                break;
			}
		}
    }
    
    private POIGeneralAPI() {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        mAccessoryListener = new AccessoryListener();
	}
    
	public static POIGeneralAPI getDefault() {
        return mInstance;
    }
    
    private IPosAccessory getService() {
    	return IPosAccessory.Stub.asInterface(ServiceManager.getService(PosConstants.ACCESSORY_SERVICE));
    }
    
    /**
     * set date and time
     *
     * @param buf buf[14] = string , "20120723080935" year/month/day/hour/minute/second
     * @return void
     */
    public void setDateTime(byte[] buf) {
    	try {
    		getService().setDateTime(buf);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * get date and time
     *
     * @return buf[14] = string , "20120723080935" year/month/day/hour/minute/second
     */
    public byte[] getDateTime() {
    	try {
    		return getService().getDateTime();
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return null;
    }
    
    /**
     * get Secure Processor version
     *
     * @return <pre>
     *  char version[16]={App Type}{}{}{}{}{}{}{}{}{}{}{}{}{}{}{}
     *  -------------------------------------------------------------------------
     *  App Type: 0--Factory
     *            1--DEMO
     *            2--Platform Test
     *            3--Enterprise
     *  -------------------------------------------------------------------------
     * ..................................................</pre>
     */
    public String getSpVersion() {
    	try {
            PosUtils.checkVersion(TAG);
    		return getService().getSpVersion();
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return null;
    }
    
    /**
     * get Application Processor version
     *
     * @return <pre>
     *  char version[16]={YYYY}{MM}{DD}{HH}{MI}{SS}{}{}{}{}{}{}{}{}{}{}
     *  ...................................................</pre>
     */
    public String getApVersion() {
    	try {
    		return getService().getApVersion();
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return null;
    }
    
    /**
     * get SDK version
     *
     * @return <pre>
     *  char version[16]={YYYY}{MM}{DD}{HH}{MI}{SS}{}{}{}{}{}{}{}{}{}{}
     *  ...................................................</pre>
     */
    public String getSdkVersion() {
    	try {
    		return getService().getSdkVersion();
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return null;
    }
    
    /**
     * get Version
     * @param type <pre>
     *  VERSION_TYPE_SP 			SP Version
     *  VERSION_TYPE_MP 			MP Version 
     *  VERSION_TYPE_AP 			AP Version 
     *  VERSION_TYPE_HW 			HW Version 
     *  VERSION_TYPE_SDK 			SDK Version 
     *  VERSION_TYPE_PSN            PSN
     *  VERSION_TYPE_DSN            DSN 
     *  VERSION_TYPE_DSN2   	 	DSN2 
     *  VERSION_TYPE_KERNEL 		Kernel Version 
     *  VERSION_TYPE_CUSTOMER_NAME 	Customer Name
     *  VERSION_TYPE_CUSTOMER_SUBNAME 	Customer Sub Name
     *  </pre>
     * @return char version[16]={YYYY}{MM}{DD}{HH}{MI}{SS}{}{}{}{}{}{}{}{}{}{}
     */
	public String getVersion(int type) {
    	try {
    		return getService().getVersion(type);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return null;
    }
    
    /**
     * Set led on/off.
     *
     * @param led bit0-3: Yellow/Blue/Green/Red
     * @param isOn set on/off
     * @return void
     */
    public void setLed(int led, boolean isOn) {
    	try {
    		getService().setLed(led, isOn);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * set led flash
     *
     * @param led bit0-3: Yellow/Blue/Green/Red
     * @param flashRate   0-not flash  1-Slow 2-Fast
     * @param onTime  valid in Yellow or Blue.unit seconds. 0-default 0xffffffff-always on
     * @return void
     */
    public void setLedFlash(int led,int flashRate,int onTime) {
    	try {
    		getService().setLedFlash(led,flashRate,onTime);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * set beep on/off
     *
     * @param isOn     set on/off
     * @param msTime   valid when set on
     * @param extraDelay
     * @return void
     */
    public void setBeep(boolean isOn, int msTime,int extraDelay) {
    	try {
    		getService().setBeep(isOn,msTime,extraDelay);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * set RF register's value or reset RF.
     *
     * @param type  communication type
     * @param len  low byte of value
     * @param value  low byte of value
     * @return void
     */
    public void setRFRegister(int type,int len,int value) {
    	try {
    		getService().setRFRegister(type,len,value);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
    
    /**
     *  get attack log
     *
     * @return <pre>
     * buf format:  {buf[0]} time_len
     *{buf[1]~buf[1+time_len-1]} time_data  
     *{buf[1+time_len]} attack_source_len
     *{buf[1+time_len+1]~buf[1+time_len+attack_source_len]} attack_src_data
     *{buf[1+time_len+attack_source_len]} attack_type_len
     *{buf[1+time_len+attack_source_len+1]~buf[1+time_len+attack_source_len+attack_type_len]}attack_type_data
     *{buf[1+time_len+attack_source_len+attack_type_len]} attack_value_len
     *{buf[1+time_len+attack_source_len+attack_type_len+1]~buf[1+time_len+attack_source_len+attack_type_len+attack_value_len]} attack_value_data</pre>
     */
    public int getAttackedLogs(byte[] inData, PosByteArray outData) {
    	try {
    		return getService().getAttackedLogs(inData, outData);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
    }

    /**
     *  get attack log List
     *
     * @return readable report of the attack logs
     */
    public String getAttackedLogsList(){
        StringBuilder builder = new StringBuilder();
        PosByteArray outData = new PosByteArray();
        int ret = getAttackedLogs(null, outData);
        if(ret == 0) {
            builder.append("Read attack log success").append("\n");
            builder.append("AttackedLogs ").append(PosUtils.bytesToHexString(outData.buffer)).append("\n").append("\n");
            List<AttackLog> attackLogList = AttackUtil.handleCommand(outData.buffer);
            for (AttackLog log : attackLogList) {
                builder.append(log.getSrc()).append("\n");
                builder.append("Date : ").append(log.getDate()).append("\n");
                builder.append("Attack Type : ").append(log.getAttackType().name).append("\n");
                builder.append("Attack Value : ");
                List<AttackValue> list = log.getAttackValue();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        builder.append(list.get(i).name);
                        if (i < (list.size() - 1)) {
                            builder.append(" | ");
                        }
                    }
                }
                builder.append("\n").append("\n");
            }
            PosLog.e("com.xc.attacked","AttackedLogs "+builder.toString());
        } else {
            builder.append("Read attack log failure").append("\n");
            builder.append("error code ").append(ret).append("\n");
        }
        builder.append("SP version ").append(getSpVersion());
        return builder.toString();
    }
    
    /**
     * select which is i2c,interactive
     *
     * @param inData  <pre>
     * { buf[0]: 0 is i2c, 1 is interactive }
     * { buf[1]: select i2c type, 0 is 24C08 , 1 is 24C16}
     * { buf[2]: select i2c size, 0 is default}</pre>
     * @param outData  <pre>
     * retern OK or error code</pre>
     * @return service result, -1 on remote failure
     */
    public int switchI2CInteractive(byte[] inData, PosByteArray outData) {
    	try {
    		return getService().switchI2CInteractive(inData, outData);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
    }
    
    /**
     * Transmit raw command, and get the result by callback onTransmitRawCmdRet.
     *
     * @param inData input buffer, refer to <APDU command format> or <ADPM command format>
     * @param outData output buffer, refer to <APDU command reply format> or <ADPM command reply format>
     * @return 0-Success, other-Error code
     */
    public int transmitRawCmd(boolean spInfo, byte[] inData, PosByteArray outData) {
    	try {
    		return getService().transmitRawCmd(spInfo, inData, outData);
     	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
    }
    
    /**
     *  get RF register
     *
     * @param type <pre>
     * RF_REGISTER_TYPE_A(value: 0x3D)</pre>
     * @return <pre>
     *  Nfc A Info Register</pre>
     */
    public int getRFRegisterValue(int type, int value) {
    	try {
    		return getService().getRFRegisterValue(type,value);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
    }
    
    public int setFactoryFlag(int flag) {
    	try {
    		return getService().setFactoryFlag(flag);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
    }
    
    public int getFactoryFlag(int flag) {
    	try {
    		return getService().getFactoryFlag(flag);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
    }
    
    public int clearFactoryFlag(int flag) {
    	try {
    		return getService().clearFactoryFlag(flag);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
    }
    
    /**
     * set RF register's value or reset RF.
     *
     * @param inData tlv format:
     *        PosTlv[0]: RF_REGISTER_TYPE_A_OCCV   PosTlv[1] (byte): OccvTime
     *        PosTlv[1]: RF_REGISTER_TYPE_M1_OCCV  PosTlv[2] (byte): OccvTime
     *        PosTlv[2]: RF_REGISTER_TYPE_A_MICV   PosTlv[3] (byte): MicvTime
     *        PosTlv[3]: RF_REGISTER_TYPE_B_MICV   PosTlv[4] (byte): MicvTime
     *        PosTlv[4]: RF_REGISTER_TYPE_F_MICV   PosTlv[5] (byte): MicvTime
     *        PosTlv[5]: RF_REGISTER_CACHE_BUF_SIZE PosTlv[6] (byte): cache_buffer_size
     *        PosTlv[6]: RF_REGISTER_TYPE_A_SENSITIVITY PosTlv[7] (byte): sensitivity_A
     *        PosTlv[7]: RF_REGISTER_TYPE_B_SENSITIVITY PosTlv[8] (byte): sensitivity_B
     *        PosTlv[8]: RF_REGISTER_TYPE_F_SENSITIVITY PosTlv[9] (byte): sensitivity_F
     *        PosTlv[9]: RF_REGISTER_TYPE_A_ANTENNA_GAIN PosTlv[10] (byte): antenna_gain_A
     *        PosTlv[10]: RF_REGISTER_TYPE_B_ANTENNA_GAIN PosTlv[11] (byte): antenna_gain_B
     *        PosTlv[11]: RF_REGISTER_TYPE_F_ANTENNA_GAIN PosTlv[12] (byte): antenna_gain_F
     *        PosTlv[12]: RF_REGISTER_PERMIT_TYPE_FOR_DETECT PosTlv[13] (byte): detect
     *        PosTlv[13]: RF_REGISTER_TYPE_ISO15693 PosTlv[14] (byte): detelect_ISO15693
     * @return <pre>
     *  OK or error code</pre>
     */
    public int setRFRegisterRaw(byte[] inTlvData){
    	try {
    		return getService().setRFRegisterRaw(inTlvData);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
    }
    
    /**
     * set RF register's temp value or reset RF.
     * If sp reboot or reload param to rfejur, it will be reset
     */
    public int setRFTempRegisterRaw(byte[] inTlvData){
    	try {
    		return getService().setRFTempRegisterRaw(inTlvData);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
    }
    
    /**
     * get RF register's temp value.
     */
    public int getRFTempRegisterValueRaw(byte[] inData, PosByteArray outData){
    	try {
    		return getService().getRFTempRegisterValueRaw(inData, outData);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
    }
    
    /**
     * Set AP parameters
     * @param inData tlv format data.
     * @param outData  retern OK or error code
     *        count 			  	PosTlv[0]: 01010122 PosTlv[1] (byte): Data
     * 		  key 				PosTlv[2]: 01010123 PosTlv[3] (byte): Data
     * @return 0-Success, other-Error code
     */
    public int setParameters(byte[] inData, PosByteArray outData) {
    	try {
    		return getService().setParameters(inData, outData);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
    }
    
    /**
     *  set Property.
     *
     * @param key key
     * @param value value
     * @return <pre>
     * ....................................</pre>
     */
    public int setProperty(String key, String value) {
    	try {
    		return getService().setProperty(key, value);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
    }
    
    public int getSystemInfo(int type, PosByteArray outData) {
    	if (outData == null) {
    		PosLog.e(TAG, "getSystemInfo:: invalid parameters!");
    		return -1;
    	}
    	PosByteArray tmpOutData = new PosByteArray();
    	int ret = getSystemInfo(new byte[]{}, tmpOutData);
    	if (ret != 0 || tmpOutData.buffer == null) {
    		return ret;
    	}
    	PosTlv posTlv = new PosTlv(tmpOutData.buffer);
    	while(posTlv.isValidObject()) {
    		int tag = posTlv.getTag();
    		if (tag == type) {
    			byte[] tmpData = posTlv.getData();
    			outData.buffer = Arrays.copyOf(tmpData, tmpData.length);
    			outData.len = tmpData.length;
    			return ret;
    		}
    		posTlv.nextObject();
    	}
    	return ret;
    }
    
    public int getSystemInfo(byte[] inData, PosByteArray outData) {
    	try {
    		return getService().getSystemInfo(inData, outData);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
    }
    
    public int setScannerLed(boolean isOn) {
    	try {
    		return getService().setScannerLed(isOn);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
    }
    
    public int openCashbox() {
    	try {
    		return getService().openCashbox();
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
    }
    
    public String getSpVersionEx(int type){
    	try {
    		return getService().getSpVersionEx(type);
    	} catch (RemoteException e) {
    		e.printStackTrace();
    	}
    	return null;
    }
    
    public int setParametersEx(int slot, byte[] inData, PosByteArray outData) {
    	try {
    		return getService().setParametersEx(slot, inData, outData);
    	} catch (RemoteException e) {
    		e.printStackTrace();
    	}
    	return -1;
    }
    
    public int setScannerLed(int slot, boolean isOn) {
    	byte buf[] = PosTlv.constructTlvObject(0x008E, (byte) (isOn ? 1 : 0)); // 0x008F is the cashbox's tag
    	return setParametersEx(slot, buf, null);
    }
    
    public int openCashbox(int slot) {
    	byte buf[] = PosTlv.constructTlvObject(0x008F, new byte[]{0,0});
    	int ret = setParametersEx(slot, buf, null);
    	if (ret == 0) {
    		PosUtils.delayms(500);
    		buf = PosTlv.constructTlvObject(0x008F, new byte[]{0,1});
        	ret = setParametersEx(slot, buf, null);
    	}
    	return ret;
    }
    
    public int transmitRawCmdEx(int slot, boolean spInfo, byte[] inData, PosByteArray outData) {
    	try {
    		return getService().transmitRawCmdEx(slot, spInfo, inData, outData);
    	} catch (RemoteException e) {
    		e.printStackTrace();
    	}
    	return -1;
    }
    
    public int setRFTempRegister(int type, int len, int value) {
    	int ret = -1;
    	try {
    		byte[] buf = null;
        	switch(type) {
        	case RF_REGISTER_TYPE_A:
        	case RF_REGISTER_TYPE_B:
        		buf = PosTlv.constructTlvObject(type, (short)((len << 8) | value));
        		break;
        	case RF_REGISTER_TYPE_A_OCCV:
        	case RF_REGISTER_TYPE_M1_OCCV:
        	case RF_REGISTER_TYPE_A_MICV:
        	case RF_REGISTER_TYPE_B_MICV:
        	case RF_REGISTER_TYPE_F_MICV:
        	case RF_REGISTER_TYPE_A_SENSITIVITY:
        	case RF_REGISTER_TYPE_B_SENSITIVITY:
        	case RF_REGISTER_TYPE_F_SENSITIVITY:
        	case RF_REGISTER_TYPE_A_ANTENNA_GAIN:
        	case RF_REGISTER_TYPE_B_ANTENNA_GAIN:
        	case RF_REGISTER_TYPE_F_ANTENNA_GAIN:
        		buf = PosTlv.constructTlvObject(type, (byte)value);
        		break;
        	default:
        		buf = PosTlv.constructTlvObject(type, value);
        		break;
        	}
        	ret = setRFTempRegisterRaw(buf);
        	if (ret != 0)
        		PosLog.e(TAG, "setRFRegister:: failed!");
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
    }
    
    public int getRFTempRegisterValue(int type, int subType) {
    	int ret = -1;
    	PosByteArray outData = new PosByteArray();
    	try {
    		ret = getService().getRFTempRegisterValueRaw(null, outData);
    		if (ret != 0)
    			return ret;
    		PosTlv posTlv = new PosTlv(outData.buffer);
        	while(posTlv.isValidObject()) {
        		int tag = posTlv.getTag();
        		if (tag == type) {
        			byte[] tlvData = posTlv.getData();
        			switch(type) {
        			case RF_REGISTER_TYPE_A:
        			case RF_REGISTER_TYPE_B:
        				// data is a list of (subType, value) byte pairs
        				for(int i = 0; i < tlvData.length; i+=2) {
        					if ((tlvData[i] & 0xFF) == subType) {
        						return tlvData[i+1] & 0xFF;
        					}
        				}
        				break;
        			default:
        				switch(tlvData.length) {
        				case 1:
        					return tlvData[0] & 0xFF;
        				case 2:
        					return PosUtils.bytesToShortBe(tlvData);
        				case 4:
        					return PosUtils.bytesToIntBe(tlvData);
        				default:
        					PosLog.e(TAG, "getRFTempRegisterValue:: Parse value length error, len= " + tlvData.length);
        					break;
        				}
        				break;
        			}
        		}
        		posTlv.nextObject();
        	}
        } catch (RemoteException e) {
        	e.printStackTrace();
        }
    	return ret;
    }

    /**
     * get antenna performance parameters
     * @param outData
     *        tlv format:
     *        PosTlv[0]: TYPE 1: POSITIVE VALUE
     *                   1: Negative value
     *        PosTlv[1] (u32): third power  value of MI0
     *        PosTlv[2] (u32): second power value of MI0
     *        PosTlv[3] (u32): power value of MI0
     *        PosTlv[4] (u32): MI0
     *        
     *        PosTlv[5] (u32): third power  value of MI1
     *        PosTlv[6] (u32): second power value of MI1
     *        PosTlv[7] (u32): power value of MI1
     *        PosTlv[8] (u32): MI1
     *        
     *        PosTlv[9]  (u32): third power  value of MI
     *        PosTlv[10] (u32): second power value of MI
     *        PosTlv[11] (u32): power value of MI
     *        PosTlv[12] (u32): MI
     * @return 0  success, other - error
     */
    public int getAntennaPerformance(PosByteArray outData){
    	try {
    		return getService().getAntennaPerformance(outData);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
    }
    
    /**
     * set sp cmd timeout
     * @param timeout ms
     * @return 0 success, other failed
     */
	public int setSpCmdTimeout(long timeout) {
	    return setSpCmdTimeout(POIServiceManager.getDefault().getNumberOfSp()-1, timeout);
    }
	
	public int setSpCmdTimeout(int mdlNo, long timeout){
		int ret = -1;
		try {
    		ret = getService().setSpCmdTimeout(mdlNo, timeout);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}
    
	public int setApplicationScene(int val) {
		try {
    		return getService().setApplicationScene(val);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
	}
	
	public int getCurrentApplicationScene() {
		try {
    		return getService().getCurrentApplicationScene();
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
	}
	
	public byte[] getCertificate() {
    	try {
    		return getService().getCertificate();
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return null;
    }
	
	public int setCertificate(byte[] certificate) {
	    try {
	        return getService().setCertificate(certificate);
	    } catch (RemoteException e) {
	        e.printStackTrace();
	    }
	    return -1;
	}
	
	public int setSpSleep() {
		try {
    		return getService().setSpSleep();
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
	}
	public int deleteCertificate()  {
		try {
    		return getService().deleteCertificate();
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
	}

	public void setSlotLight(boolean isOn) {
		try {
			getService().setSlotLight(isOn);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public int setSpSleepTime(int time){
		try {
			return getService().setSpSleepTime(time);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public void setKeyboardLight(boolean isOn) {
		try {
			getService().setKeyboardLight(isOn);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public int setPrintMode(int mode) {
		try {
    		return getService().setPrintMode(mode);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
	}
	
	public int getPrintMode(PosByteArray result) {
		try {
    		return getService().getPrintMode(result);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return -1;
	}

	public int setPrintKeepHighConcentration(boolean isKeep) {
		try {
			return getService().setPrintKeepHighConcentration(isKeep);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int getPrintKeepHighConcentration(PosByteArray result) {
		try {
			return getService().getPrintKeepHighConcentration(result);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int PedSetPinResultType(int type){
		try {
			return getService().PedSetPinResultType(type);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public void registerListener(EventListener listener) {
		synchronized(mListeners) {
			if (DEBUG) PosLog.d(TAG, "registerListener listener= " + listener);
			
			if (listener != null && !mListeners.contains(listener)) {
				if(!POIServiceManager.getDefault().isSupportMultiUsersCallback()){
					mListeners.clear();
				}
				mListeners.add(listener);
				if (mListeners.size() == 1) {
					try {
						getService().registerListener(mAccessoryListener);
					} catch (RemoteException e) {
						e.printStackTrace();
						mListeners.remove(listener);
					}
				}
			}
		}
	}
	
	public void unregisterListener(EventListener listener) {
		if (DEBUG) PosLog.d(TAG, "unregisterListener listener= " + listener);
		
		synchronized(mListeners) {
			mListeners.remove(listener);
			if (mListeners.size() == 0) {
				try {
					getService().unregisterListener(mAccessoryListener);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static interface EventListener {
		public void onInfo(POIGeneralAPI accessoryManager, int type, int value);
		
		public void onError(POIGeneralAPI accessoryManager, int type, int value);
		
		public void onTransmitRawCmdRet(POIGeneralAPI accessoryManager, byte[] data);
	}
}
