package com.pos.sdk.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemProperties;

import com.pos.sdk.PosLog;
import com.pos.sdk.utils.PosByteArray;
import com.pos.sdk.utils.PosTlv;

/**
 * Client side of the PSAM card reader service. The opened state and current slot are kept here,
 * not asked of the service. Apart from getNumberOfSlots and open, every call needs a successful
 * open first; otherwise it returns -1, null or nothing without contacting the service.
 */
public class PosPsamCardReader {
    public static final int DEFAULT_SLOT = 1;
    private static final String TAG = "PosPsamCardReader";
    private int mSlot;
    private IPosPsamCardReaderImpl mCardReader;
    private boolean mDeviceOpened;
    private IBinder mCb;

    protected PosPsamCardReader(IBinder binder) {
        mCardReader = IPosPsamCardReaderImpl.Stub.asInterface(binder);
        mDeviceOpened = false;
        // One token object per reader, passed to both open and close, so both calls carry the same
        // object to the service.
        mCb = new Binder();
        mSlot = DEFAULT_SLOT;
    }
	
    /**
     * Invoke <code>getNumberOfSlots</code> method to get the number of slot in one card reader device.
     * @return the number of slots, or -1 on a remote error
     * @throws NullPointerException if the service object is invalid
     * @see #DEFAULT_SLOT
     */
    public int getNumberOfSlots(){
        // mCardReader is null when the constructor got a null binder, because the AIDL asInterface
        // returns null for it. Every method that reaches the service checks this first.
        if (mCardReader == null) throw new NullPointerException("mCardReader is null!!");

        try {
            return mCardReader.getNumberOfSlots();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reached only when the remote call throws.
        return -1;
    }
    /**
     * When first to open the card reader device, invoke <code>open</code> method with specified parameters to get the card reader to work.
     * @return 0 if successful, otherwise an error code
     * @throws NullPointerException if the service object is invalid
     * @see #DEFAULT_SLOT
     */
    public int open(){
        // Uses the remembered slot: DEFAULT_SLOT at start and after a successful close, otherwise
        // the slot of the last successful open or switchSlot.
        return open(this.mSlot, null);
    }
    
    /**
     * first to open the card reader device, invoke <code>open</code> method with specified parameters to get the card reader to work.
     * @param slot Slot to be used.
     * @return 0 if successful, otherwise an error code
     * @throws NullPointerException if the service object is invalid
     */
    public int open(int slot){
        return open(slot, null);
    }
    
    /**
     * when first to open the card reader device, invoke <code>open</code> method with specified parameters to get the card reader to work.
     * @param slot Slot to be used.
     * @param baudrates the numeric value must be 17, 18 or 19
     * @return 0 if successful, -1 if the parameters are invalid, otherwise an error code
     */
    public int open(int slot, int baudrates){
        if(!isValidBaudrate(baudrates)){
            PosLog.e(TAG, "open:: invalid parameters: baudrate= "+baudrates);
            return -1;
        }
        
        // TLV tag 65 carries the baudrate
        byte[] data = PosTlv.constructTlvObject(POICardManager.CARDREADER_TLV_TAG_BAUDRATE,  (byte) (baudrates & 0xff));
        return open(slot, data);
    }
    /**
     * Opens with both a baudrate (17, 18 or 19) and a voltage (0, 1 or 2). If either is out of
     * range it returns -1 without contacting the service.
     */
    public int open(int slot, int baudrates, int powerVol){
    	if(!isValidBaudrate(baudrates) || !isValidPowerVol(powerVol)){
            PosLog.e(TAG, "open:: invalid parameters: baudrate= "+baudrates+", voltage= "+powerVol);
            return -1;
        }
    	byte[] baudrateTlv = PosTlv.constructTlvObject(POICardManager.CARDREADER_TLV_TAG_BAUDRATE,  (byte) (baudrates & 0xff));
    	// TLV tag 66 carries the power voltage
    	byte[] voltageTlv = PosTlv.constructTlvObject(POICardManager.CARDREADER_TLV_TAG_VOLTAGE,  (byte) (powerVol & 0xff));
    	// The baudrate object comes first and the voltage object second, sent together as one
    	// buffer. switchSlot(slot, baudrates, powerVol) builds the same layout.
    	byte[] data = new byte[baudrateTlv.length + voltageTlv.length];
    	System.arraycopy(baudrateTlv, 0, data, 0, baudrateTlv.length);
    	System.arraycopy(voltageTlv, 0, data, baudrateTlv.length, voltageTlv.length);
        return open(slot, data);
    }
    /**
     * when first to open the card reader device, invoke <code>open</code> method with specified parameters to get the card reader to work.
     * @param slot Slot to be used.
     * @param voltage must be 0, 1 or 2
     * @return 0 if successful, -1 if the parameters are invalid, otherwise an error code
     */
    public int openWithPowerVol(int slot, int voltage){
    	if(!isValidPowerVol(voltage)){
            PosLog.e(TAG, "openWithPowerVol:: invalid parameters: voltage= "+voltage);
            return -1;
        }
    	byte[] data = PosTlv.constructTlvObject(POICardManager.CARDREADER_TLV_TAG_VOLTAGE,  (byte) (voltage & 0xff));
    	return open(slot, data);
    }
    /**
     * when first to open the card reader device, invoke <code>open</code> method with specified parameters to get the card reader to work.
     * @param slot Slot to be used.
     * @param wtx waiting time extension; only its low byte is sent.
     * @return 0 if successful, otherwise an error code
     */
    public int openWithWTX(int slot, int wtx){
    	// TLV tag 67 carries the T=0 response WTX
    	byte[] data = PosTlv.constructTlvObject(POICardManager.CARDREADER_TLV_TAG_WTX,  (byte) (wtx& 0xff));
    	// wtx is not range checked and only its low byte is sent, so 300 goes out as 44 (300 -
    	// 256).
    	return open(slot, data);
    }
    
    /**
     * For Internal Use Only.
     * @param slot Slot to be used.
     * @param tlv
     * @return 0 if successful, -1 if already opened, otherwise an error code
     * @throws NullPointerException if the service object is invalid
     * @hide
     */
    public int open(int slot, byte[] tlv){
        int res = -1;
        if (mCardReader == null) throw new NullPointerException("mCardReader is null!!");

        // A second open is refused only while the system property persist.sys.psam_continu_open
        // reads 0, which is also the value when it is unset. Any other value lets open run again
        // on an already opened reader. The property is read on every call.
        if(mDeviceOpened && SystemProperties.getInt("persist.sys.psam_continu_open", 0)==0){
            PosLog.e(TAG, "open:: device is already opened!");
            return -1;
        }
        
        try {
            res = mCardReader.open(slot, tlv,mCb);
            // The flag follows the latest service result, so a failed repeat open leaves this
            // object marked not opened even if an earlier open succeeded. On RemoteException the
            // flag and slot keep their previous values and -1 is returned.
            mDeviceOpened = (res == 0);
            if(mDeviceOpened){
                mSlot = slot;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        
        return res;
    }

    public int detect() {
        int res = -1;
        if (mCardReader == null) throw new NullPointerException("mCardReader is null!!");

        // detect also needs a prior successful open.
        if(!mDeviceOpened){
            PosLog.e(TAG, "detect:: device is not opened!");
            return -1;
        }
        
        try {
            res = mCardReader.detect();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        
        return res;
    }
    
    /**
     * Reset current opened card reader device.
     * Invoke <code>reset</code> method after <code>open</code>.
     * @return 0 if successful, -1 if the device is not opened, otherwise an error code
     * @throws NullPointerException if the service object is invalid
     */
    public int reset(){
        int res = -1;
        if (mCardReader == null) throw new NullPointerException("mCardReader is null!!");
        
        if(!mDeviceOpened){
            PosLog.e(TAG, "mIsOpened:: device is not opened!");
            return -1;
        }
        
        try {
            res = mCardReader.reset();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        
        return res;
    }

    /**
     * After running <code>open</code> method successful, you can invoke <code>getCardReaderInfo</code> method to get the complete information of current card reader device.
     * @return <code>PosCardReaderInfo</code>, or null if the device is not opened or on a remote error
     * @throws NullPointerException if the service object is invalid
     * @see PosCardReaderInfo
     */
    public PosCardReaderInfo getCardReaderInfo(){
        PosCardReaderInfo info = null;
        if (mCardReader == null) throw new NullPointerException("mCardReader is null!!");

        if(!mDeviceOpened){
            PosLog.e(TAG, "getCardReaderInfo:: device is not opened!");
            return null;
        }
        
        try {
            info = mCardReader.getCardReaderInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Set timeout for transmiting APDU.
     * @param timeoutMs timeout value
     * @throws NullPointerException if the service object is invalid
     * @see #transmitApdu
     */
    public void setTransmitApduTimeout(long timeoutMs){
        if (mCardReader == null) throw new NullPointerException("mCardReader is null!!");
		
        // Before open the timeout is dropped with only a log line, so it takes effect only when
        // set after a successful open.
        if(!mDeviceOpened){
            PosLog.e(TAG, "setTransmitApduTimeout:: device is not opened!");
            return;
        }
        
        try {
            mCardReader.setTransmitApduTimeout(timeoutMs);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * For Internal Use Only.
     * @param getRspType
     * @throws NullPointerException if the service object is invalid
     * @see #transmitApdu
     */
    public void setTransmitApduGetRspType(int getRspType){
        if (mCardReader == null) throw new NullPointerException("mCardReader is null!!");
		
        if(!mDeviceOpened){
            PosLog.e(TAG, "setTransmitApduGetRspType:: device is not opened!");
            return ;
        }
        
        try {
            mCardReader.setTransmitApduGetRspType(getRspType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Transmit the APDU and get the response data and status.
     * @param apduCommand   MUST not be null.
     * @param responseData  for the response data. The object should be initialized.
     * 						MUST not be null.
     * @param statusData    MUST not be null.
     * @return the service result, or -1 if the device is not opened or on a remote error
     * @throws NullPointerException if the service object is invalid
     * @see com.pos.sdk.utils.PosByteArray
     */
    public int transmitApdu(byte[] apduCommand,PosByteArray responseData, PosByteArray statusData){
        int res = -1;
        if (mCardReader == null) throw new NullPointerException("mCardReader is null!!");
        
        if(!mDeviceOpened){
            PosLog.e(TAG, "transmitApdu:: device is not opened!");
            return -1;
        }
        
        try {
            res = mCardReader.transmitApdu(apduCommand,responseData,statusData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Close card reader device.
     * @return 0 if successful, otherwise an error code
     * @throws NullPointerException if the service object is invalid
     * @see #open
     */
    public int close(){
        int res = -1;

        if (mCardReader == null) throw new NullPointerException("mCardReader is null!!");
        
        if(!mDeviceOpened){
            PosLog.e(TAG, "close:: device is not opened!");
            return -1;
        }
        
        try {
            res = mCardReader.close(mCb);
            // A nonzero close result keeps the reader marked opened, so close can be called again.
            // Only a successful close returns the remembered slot to DEFAULT_SLOT.
            mDeviceOpened = (res != 0);
            if(!mDeviceOpened){
                mSlot = DEFAULT_SLOT;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        
        return res;
    }
    
    /**
     * switch the slot and reset.
     * @param slot Slot to be used.
     * @param baudrates must be 17, 18 or 19
     * @return 0 if successful, -1 if the parameters are invalid, otherwise an error code
     */
    public int switchSlot(int slot, int baudrates){
        if(!isValidBaudrate(baudrates)){
            PosLog.e(TAG, "switchSlot:: invalid parameters: baudrate= "+baudrates);
            return -1;
        }
        
        byte[] data = PosTlv.constructTlvObject(POICardManager.CARDREADER_TLV_TAG_BAUDRATE,  (byte) (baudrates & 0xff));
        return switchSlot(slot, data);
    }
    /**
     * Same checks and TLV layout as open(slot, baudrates, powerVol), but sent through switchSlot,
     * so the reader must already be opened.
     */
    public int switchSlot(int slot, int baudrates, int powerVol){
    	if(!isValidBaudrate(baudrates) || !isValidPowerVol(powerVol)){
            PosLog.e(TAG, "switchSlot:: invalid parameters baudrate= "+baudrates+", voltage= "+powerVol);
            return -1;
        }
    	byte[] baudrateTlv = PosTlv.constructTlvObject(POICardManager.CARDREADER_TLV_TAG_BAUDRATE,  (byte) (baudrates & 0xff));
    	byte[] voltageTlv = PosTlv.constructTlvObject(POICardManager.CARDREADER_TLV_TAG_VOLTAGE,  (byte) (powerVol & 0xff));
    	byte[] data = new byte[baudrateTlv.length + voltageTlv.length];
    	System.arraycopy(baudrateTlv, 0, data, 0, baudrateTlv.length);
    	System.arraycopy(voltageTlv, 0, data, baudrateTlv.length, voltageTlv.length);
        return switchSlot(slot, data);
    }
    /**
     * switch the slot.
     * @param slot Slot to be used.
     * @param voltage must be 0, 1 or 2
     * @return 0 if successful, -1 if the parameters are invalid, otherwise an error code
     */
    public int switchSlotWithPowerVol(int slot, int voltage){
    	if(!isValidPowerVol(voltage)){
            PosLog.e(TAG, "switchSlotWithPowerVol:: invalid parameters: voltage= "+voltage);
            return -1;
        }
    	byte[] data = PosTlv.constructTlvObject(POICardManager.CARDREADER_TLV_TAG_VOLTAGE,  (byte) (voltage & 0xff));
    	return switchSlot(slot, data);
    }
    /**
     * For Internal Use Only.
     * @param slot
     * @param tlv
     * @return 0 if successful, otherwise an error code
     * @throws NullPointerException if the service object is invalid
     * @hide
     */
    public int switchSlot(int slot, byte[] tlv){
        int res = -1;
        if (mCardReader == null) throw new NullPointerException("mCardReader is null!!");

        if(!mDeviceOpened){
            PosLog.e(TAG, "switchSlot:: device is not opened!");
            return -1;
        }
        
        try {
            res = mCardReader.switchSlot(slot, tlv);
            // The remembered slot changes only on success, so after a failed switch setBaudrate
            // and setPowerVol still target the previous slot.
            if(res == 0){
                mSlot = slot;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        
        return res;
    }
    
    /**
     * set the baudrates on the current slot.
     * @param baudrates must be 17, 18 or 19
     * @return 0 if successful, -1 if the parameters are invalid, otherwise an error code
     */
    public int setBaudrate(int baudrates){
    	if(!isValidBaudrate(baudrates)){
            PosLog.e(TAG, "setBaudrate:: invalid parameters: baudrate= "+baudrates);
            return -1;
        }
    	byte[] data = PosTlv.constructTlvObject(POICardManager.CARDREADER_TLV_TAG_BAUDRATE,  (byte) (baudrates & 0xff));
    	// Goes through switchSlot on the current slot, so it needs an opened reader and returns -1
    	// before open.
    	return switchSlot(mSlot, data);
    }
    /**
     * set the powerVol on the current slot.
     * @param voltage must be 0, 1 or 2
     * @return 0 if successful, -1 if the parameters are invalid, otherwise an error code
     */
    public int setPowerVol(int voltage){
    	if(!isValidPowerVol(voltage)){
            PosLog.e(TAG, "setPowerVol:: invalid parameters: voltage= "+voltage);
            return -1;
        }
    	byte[] data = PosTlv.constructTlvObject(POICardManager.CARDREADER_TLV_TAG_VOLTAGE,  (byte) (voltage & 0xff));
    	return switchSlot(mSlot, data);
    }
    /**
     * Only 17, 18 and 19 pass. Callers then send the value as a single byte.
     */
    private static boolean isValidBaudrate(int baudrates){
    	boolean ret = false;
    	switch (baudrates) {
		case POICardManager.CARDREADER_BAUDRATE_9600:
		case POICardManager.CARDREADER_BAUDRATE_19200:
		case POICardManager.CARDREADER_BAUDRATE_38400:
			ret = true;
			break;

		default:
			ret = false;
			break;
		}
		return ret;
    }
    /**
     * Only 0, 1 and 2 pass. Callers then send the value as a single byte.
     */
    private static boolean isValidPowerVol(int voltage){
    	boolean ret = false;
    	switch (voltage) {
		case POICardManager.CARDREADER_VOLTAGE_50V:
		case POICardManager.CARDREADER_VOLTAGE_18V:
		case POICardManager.CARDREADER_VOLTAGE_33V:
			ret = true;
			break;

		default:
			ret = false;
			break;
		}
		return ret;
    }
}
