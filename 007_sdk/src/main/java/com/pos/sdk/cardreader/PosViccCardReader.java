package com.pos.sdk.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.PosLog;
import com.pos.sdk.utils.PosByteArray;

/**
 * Client wrapper for the VICC (ISO 15693) card reader, over IPosViccCardReaderImpl, in the shape
 * of PosIccCardReader: open state is tracked locally, and every call but open needs a successful
 * open first, else it returns -1 without reaching the service. Remote failures also give -1.
 */
public class PosViccCardReader {
    private static final String TAG = "PosViccCardReader";
    private IPosViccCardReaderImpl mCardReader;
    private boolean mDeviceOpened;
    /**
     * The same Binder token object is passed to both open and close.
     */
    private IBinder mCb;

    protected PosViccCardReader(IBinder binder) {
        mCardReader = IPosViccCardReaderImpl.Stub.asInterface(binder);
        mDeviceOpened = false;
        mCb = new Binder();
    }

    /**
     * Only 0 counts as success.
     */
    public int open() {
        int result = -1;
        if (null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        if (mDeviceOpened) {
            PosLog.e(TAG, "open:: device is already opened!");
            return -1;
        }
        try {
            result = mCardReader.open(mCb);
            mDeviceOpened = (result == 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int inventory(int pos, int cardType, PosByteArray param) {
        if (!isOpened("inventory")) {
            return -1;
        }
        try {
            return mCardReader.inventory(pos, cardType, param);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int quiet(int pos, byte[] cardId) {
        if (!isOpened("quiet")) {
            return -1;
        }
        try {
            return mCardReader.quiet(pos, cardId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int readBlock(int pos, byte[] cardId, int blockIndex, boolean isTwoByteFlag, PosByteArray readData) {
        if (!isOpened("readBlock")) {
            return -1;
        }
        try {
            return mCardReader.readBlock(pos, cardId, blockIndex, isTwoByteFlag, readData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int writeBlock(int pos, byte[] cardId, int blockIndex, byte[] data) {
        if (!isOpened("writeBlock")) {
            return -1;
        }
        try {
            return mCardReader.writeBlock(pos, cardId, blockIndex, data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int lockBlock(int pos, byte[] cardId, int blockIndex) {
        if (!isOpened("lockBlock")) {
            return -1;
        }
        try {
            return mCardReader.lockBlock(pos, cardId, blockIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int readMultiBlock(int pos, byte[] cardId, int blockIndex, int blockNum, boolean isTwoByteFlag, PosByteArray readData) {
        if (!isOpened("readMultiBlock")) {
            return -1;
        }
        try {
            return mCardReader.readMultiBlock(pos, cardId, blockIndex, blockNum, isTwoByteFlag, readData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int writeMultiBlock(int pos, byte[] cardId, int blockIndex, int blockNum, byte[] dataBytes) {
        if (!isOpened("writeMultiBlock")) {
            return -1;
        }
        try {
            return mCardReader.writeMultiBlock(pos, cardId, blockIndex, blockNum, dataBytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int select(int pos, byte[] cardId) {
        if (!isOpened("select")) {
            return -1;
        }
        try {
            return mCardReader.select(pos, cardId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int reset(int pos, byte[] cardId) {
        if (!isOpened("reset")) {
            return -1;
        }
        try {
            return mCardReader.reset(pos, cardId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int writeAFI(int pos, byte[] cardId, int afi) {
        if (!isOpened("writeAFI")) {
            return -1;
        }
        try {
            return mCardReader.writeAFI(pos, cardId, afi);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int lockAFI(int pos, byte[] cardId) {
        if (!isOpened("lockAFI")) {
            return -1;
        }
        try {
            return mCardReader.lockAFI(pos, cardId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int writeDSFID(int pos, byte[] cardId, int dsfid) {
        if (!isOpened("writeDSFID")) {
            return -1;
        }
        try {
            return mCardReader.writeDSFID(pos, cardId, dsfid);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int lockDSFID(int pos, byte[] cardId) {
        if (!isOpened("lockDSFID")) {
            return -1;
        }
        try {
            return mCardReader.lockDSFID(pos, cardId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getSystemInfo(int pos, byte[] cardId, PosByteArray param) {
        if (!isOpened("getSystemInfo")) {
            return -1;
        }
        try {
            return mCardReader.getSystemInfo(pos, cardId, param);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getMultiBlockSecurityStatus(int pos, byte[] cardId, int blockIndex, int blockNum, PosByteArray param) {
        if (!isOpened("getMultiBlockSecurityStatus")) {
            return -1;
        }
        try {
            return mCardReader.getMultiBlockSecurityStatus(pos, cardId, blockIndex, blockNum, param);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int transmitRawCmd(int pos, byte[] command, PosByteArray response) {
        if (!isOpened("transmitRawCmd")) {
            return -1;
        }
        try {
            return mCardReader.transmitRawCmd(pos, command, response);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The reader stays marked open unless the service returns 0.
     */
    public int close() {
        int result = -1;
        if (!isOpened("close")) {
            return -1;
        }
        try {
            result = mCardReader.close(mCb);
            mDeviceOpened = (result != 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean isOpened(String method) {
        if (null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        if (!mDeviceOpened) {
            PosLog.e(TAG, method + ":: device is not opened!");
        }
        return mDeviceOpened;
    }
}
