package com.pos.sdk.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.PosLog;
import com.pos.sdk.utils.PosByteArray;

/**
 * Client wrapper for the memory card reader, over IPosMemoryCardReaderImpl, in the shape of
 * PosIccCardReader: open state is tracked locally, and every call but the support queries and
 * open needs a successful open first, else it returns -1 without reaching the service. Remote
 * failures also give -1 (false for isSupportCardType).
 */
public class PosMemoryCardReader {
    private static final String TAG = "PosMemoryCardReader";
    private IPosMemoryCardReaderImpl mCardReader;
    private boolean mDeviceOpened;
    /**
     * The same Binder token object is passed to both open and close.
     */
    private IBinder mCb;

    protected PosMemoryCardReader(IBinder binder) {
        mCardReader = IPosMemoryCardReaderImpl.Stub.asInterface(binder);
        mDeviceOpened = false;
        mCb = new Binder();
    }

    public int getSupportCardType() {
        if (null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        try {
            return mCardReader.getSupportCardType();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public boolean isSupportCardType(int type) {
        if (null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        try {
            return mCardReader.isSupportCardType(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The service fills deviceInfo. Only 0 counts as success.
     */
    public int open(int mode, PosByteArray deviceInfo) {
        int result = -1;
        if (null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        if (mDeviceOpened) {
            PosLog.e(TAG, "open:: device is already opened!");
            return -1;
        }
        try {
            result = mCardReader.open(mode, deviceInfo, mCb);
            mDeviceOpened = (result == 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int read(int sourceType, int slot, int sector, int block, int offset, int len, PosByteArray buff) {
        if (!isOpened("read")) {
            return -1;
        }
        try {
            return mCardReader.read(sourceType, slot, sector, block, offset, len, buff);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int write(int sourceType, int sector, int block, int offset, int len, byte[] buff) {
        if (!isOpened("write")) {
            return -1;
        }
        try {
            return mCardReader.write(sourceType, sector, block, offset, len, buff);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int verify(int sourceType, int slot, int sector, int mode, byte[] buff) {
        if (!isOpened("verify")) {
            return -1;
        }
        try {
            return mCardReader.verify(sourceType, slot, sector, mode, buff);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int update(int sourceType, int slot, int sector, int block, byte[] buff) {
        if (!isOpened("update")) {
            return -1;
        }
        try {
            return mCardReader.update(sourceType, slot, sector, block, buff);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int pac(int sourceType, int slot, int sector, int block, PosByteArray pacInfo) {
        if (!isOpened("pac")) {
            return -1;
        }
        try {
            return mCardReader.pac(sourceType, slot, sector, block, pacInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int status() {
        if (!isOpened("status")) {
            return -1;
        }
        try {
            return mCardReader.status();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int transmitRawCmd(byte[] cmd, PosByteArray response) {
        if (!isOpened("transmitRawCmd")) {
            return -1;
        }
        try {
            return mCardReader.transmitRawCmd(cmd, response);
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
