/*
 * Wraps the ICC card reader binder handed out by POICardManager and keeps an opened flag on the
 * client side. Open must succeed before detect, reset, APDU transfer, timeout, response-type or
 * parameter calls reach the service; until then they return -1, null or nothing. The open and set
 * overloads build one parameter array: a leading voltage byte followed by baudrate and/or voltage
 * TLVs. The same Binder token goes to the service on open and on close.
 */
package com.pos.sdk.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.PosLog;
import com.pos.sdk.utils.PosByteArray;
import com.pos.sdk.utils.PosTlv;

public class PosIccCardReader {
    private static final String TAG = "PosIccCardReader";
    /**
     * Every public method throws NullPointerException when this is null, before any other check.
     */
    private IPosIccCardReaderImpl mCardReader;
    /**
     * Set only when open returns 0 and cleared only when close returns 0; it is not read back from
     * the service.
     */
    private boolean mDeviceOpened;
    /**
     * One token per wrapper. Since POICardManager caches the wrapper, open and close send the same
     * token.
     */
    private IBinder mCb;
    protected PosIccCardReader(IBinder binder) {
        mCardReader = IPosIccCardReaderImpl.Stub.asInterface(binder);
        mDeviceOpened = false;
        mCb = new Binder();
    }

    /**
     * Sends the single byte 0x00 with no TLVs.
     */
    public int open() {
        byte[] param = {POICardManager.CARDREADER_VOLTAGE_50V};
        return open(param);
    }

    /**
     * Example: baudrate 0x12 yields [0x00] followed by the TLV with tag 0x41 and value 0x12.
     * Passing 9600 itself fails the check and returns -1 with no service call.
     */
    public int open(int baudrate) {
        if (!isValidBaudrate(baudrate)) {
            PosLog.e(TAG, "open:: invalid parameters: baudrate= "+baudrate);
            return -1;
        }

        byte[] baudrateTlv = PosTlv.constructTlvObject(POICardManager.CARDREADER_TLV_TAG_BAUDRATE, (byte)(baudrate&0XFF));
        byte[] param = new byte[1+baudrateTlv.length];
        param[0] = POICardManager.CARDREADER_VOLTAGE_50V;
        System.arraycopy(baudrateTlv, 0, param, 1, baudrateTlv.length);
        return  open(param);
    }

    /**
     * Both values must be valid; otherwise nothing is sent and -1 is returned.
     */
    public int open(int baudrate, int powerVol) {
        if (isValidBaudrate(baudrate) && isValidPowerVol(powerVol)) {
            byte[] baudrateTlv = PosTlv.constructTlvObject(POICardManager.CARDREADER_TLV_TAG_BAUDRATE, (byte)(baudrate&0XFF));
            byte[] voltageTlv = PosTlv.constructTlvObject(POICardManager.CARDREADER_TLV_TAG_VOLTAGE, (byte) (powerVol & 0xFF));
            byte[] param = new byte[1 + baudrateTlv.length + voltageTlv.length];
            // The leading byte is CARDREADER_VOLTAGE_50V, as in the other overloads. The requested
            // voltage travels in the TLV.
            param[0] = POICardManager.CARDREADER_VOLTAGE_50V;
            System.arraycopy(baudrateTlv, 0, param, 1, baudrateTlv.length);
            // The voltage TLV starts right after the baudrate TLV, at offset 1 +
            // baudrateTlv.length.
            System.arraycopy(voltageTlv, 0, param, 1+baudrateTlv.length, voltageTlv.length);
            return open(param);
        }
        PosLog.e(TAG, "open:: invalid parameters: baudrate= "+baudrate+", voltage= "+powerVol);
        return -1;
    }

    /**
     * Same layout as open(int), with a voltage TLV in place of the baudrate TLV.
     */
    public int openWithPowerVol(int powerVol) {
        if (!isValidPowerVol(powerVol)) {
            PosLog.e(TAG, "openWithPowerVol:: invalid parameters: voltage= " + powerVol);
            return -1;
        }
        byte[] voltageTlv = PosTlv.constructTlvObject(POICardManager.CARDREADER_TLV_TAG_VOLTAGE, (byte)(powerVol&0XFF));
        byte[] param = new byte[1+voltageTlv.length];
        param[0] = POICardManager.CARDREADER_VOLTAGE_50V;
        System.arraycopy(voltageTlv, 0, param, 1, voltageTlv.length);
        return open(param);
    }

    /**
     * A second open is refused locally with -1. A RemoteException or any non-zero result leaves
     * the reader marked closed, so open can be retried.
     */
    public int open(byte[] param) {
        int result = -1;
        if (null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        if (mDeviceOpened) {
            PosLog.e(TAG, "open:: device is already opened!");
            return -1;
        }
        try {
            result = mCardReader.open(param, mCb);
            mDeviceOpened = (result == 0) ? true : false;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns -1 both when not opened and on remote failure; other values come from the service.
     */
    public int detect() {
        if (null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        if (!mDeviceOpened) {
            PosLog.e(TAG, "detect:: device is not opened!");
            return -1;
        }
        try {
            return mCardReader.detect();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int reset() {
        if (null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        if (!mDeviceOpened) {
            PosLog.e(TAG, "reset:: device is not opened!");
            return -1;
        }
        try {
            return mCardReader.reset();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public PosCardReaderInfo getCardReaderInfo() {
        if (null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        if (!mDeviceOpened) {
            PosLog.e(TAG, "getCardReaderInfo:: device is not opened!");
            return null;
        }
        try {
            return mCardReader.getCardReaderInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns nothing, so a closed reader or a remote failure is visible only in the log.
     */
    public void setTransmitApduTimeout(long timeoutMs) {
        if (null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        if (!mDeviceOpened) {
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
     * Valid values are the CARDREADER_APDU_GET_RSP_TYPE_ constants; no check is done here.
     */
    public void setTransmitApduGetRspType(int type) {
        if (null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        if (!mDeviceOpened) {
            PosLog.e(TAG, "setTransmitApduGetRspType:: device is not opened!");
            return;
        }
        try {
            mCardReader.setTransmitApduGetRspType(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * rcvData and status are handed to the service; the returned int is the service's result, or
     * -1 when not opened or on RemoteException.
     */
    public int transmitApdu(byte[] sndData, PosByteArray rcvData, PosByteArray status) {
        if (null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        if (!mDeviceOpened) {
            PosLog.e(TAG, "transmitApdu:: device is not opened!");
            return -1;
        }        
        try {
            return mCardReader.transmitApdu(sndData, rcvData, status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * A non-zero result keeps the reader marked open, so close can be called again.
     */
    public int close() {
        int result = -1;
        if (null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        if (!mDeviceOpened) {
            PosLog.e(TAG, "close:: device is not opened!");
            return -1;
        }       
        try {
            result = mCardReader.close(mCb);
            mDeviceOpened = (result == 0) ? false : true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @param baudrate only support below baudrate 9600, 19200, 38400
     */
    public int setBaudrate(int baudrate) {
        // Builds the same array as open(int) but sends it through setParameters, so the reader
        // must already be open.
        if (!isValidBaudrate(baudrate)) {
            PosLog.e(TAG, "setBaudrate:: invalid parameters: voltage= "+baudrate);
            return -1;
        }
        byte[] baudrateTlv = PosTlv.constructTlvObject(POICardManager.CARDREADER_TLV_TAG_BAUDRATE, (byte)(baudrate&0XFF));
        byte[] param = new byte[1+baudrateTlv.length];
        param[0] = POICardManager.CARDREADER_VOLTAGE_50V;
        System.arraycopy(baudrateTlv, 0, param, 1, baudrateTlv.length);
        return setParameters(param);
    }

    /**
     * Same array as openWithPowerVol, sent through setParameters on an already opened reader.
     */
    public int setPowerVol(int powerVol) {
        if (!isValidPowerVol(powerVol)) {
            PosLog.e(TAG, "setPowerVol:: invalid parameters: voltage= " + powerVol);
            return -1;
        }
        byte[] voltageTlv = PosTlv.constructTlvObject(POICardManager.CARDREADER_TLV_TAG_VOLTAGE, (byte)(powerVol&0XFF));
        byte[] param = new byte[1+voltageTlv.length];
        param[0] = POICardManager.CARDREADER_VOLTAGE_50V;
        System.arraycopy(voltageTlv, 0, param, 1, voltageTlv.length);
        return setParameters(param);
    }

    /**
     * The raw array goes to the service as it is, and the opened state doesn't change.
     */
    public int setParameters(byte[] param) {
        int result = -1;
        if (null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        if (!mDeviceOpened) {
            PosLog.e(TAG, "setParameters:: device is not opened!");
            return -1;
        }
        try {
            result = mCardReader.setParameters(param);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Determines if the value is a known valid voltage.
     */
    private static boolean isValidPowerVol(int powerVol) {
        // Only the codes 0, 1 and 2 pass; e.g. 3 makes the callers return -1.
        switch (powerVol) {
            case POICardManager.CARDREADER_VOLTAGE_50V:
            case POICardManager.CARDREADER_VOLTAGE_18V:
            case POICardManager.CARDREADER_VOLTAGE_33V:
                return true;
        }
        return false;
    }

    /**
     * Determines if the value is a known valid baudrate.
     */
    private static boolean isValidBaudrate(int baudrate) {
        // Only the codes 0x11 to 0x13 pass.
        switch (baudrate) {
            case POICardManager.CARDREADER_BAUDRATE_9600:
            case POICardManager.CARDREADER_BAUDRATE_19200:
            case POICardManager.CARDREADER_BAUDRATE_38400:
                return true;
        }
        return false;
    }
}
