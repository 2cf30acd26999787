/*
 * Wraps the card reader binder in a stateful client that tracks whether this instance has opened
 * the reader. The constructor converts the binder through asInterface and creates a private Binder
 * token, which is passed to both open and close. Open refuses when already opened, and every other
 * call refuses until open has returned 0. Close clears the flag only when the service returns 0. A
 * RemoteException is printed and turned into -1 or null, while a null interface raises
 * NullPointerException.
 */
package com.pos.sdk.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.PosLog;

public class PosMagCardReader {
    public static final int CARDREADER_DATA_TYPE_PLAIN = 1;
    public static final int CARDREADER_DATA_TYPE_ENCRYPT = 2;
    public static final int CARDREADER_KEY_TYPE_TDK = 1;
    public static final int CARDREADER_KEY_TYPE_DUKPT_MAC = 2;
    public static final int CARDREADER_KEY_TYPE_DUKPT_DATA_REQUEST = 3;
    public static final int CARDREADER_KEY_TYPE_DUKPT_DATA_RESPONSE = 4;
    public static final int CARDREADER_KEY_TYPE_DUKPT_PIN = 5;
    public static final int CARDREADER_MODE_ECB = 1;
    public static final int CARDREADER_MODE_CBC = 2;
    public static final int CARDREADER_TRACE_INDEX_0 = 0;
    public static final int CARDREADER_TRACE_INDEX_1 = 1;
    public static final int CARDREADER_TRACE_INDEX_2 = 2;
    public static final int CARDREADER_TRACE_INDEX_3 = 3;
    private static final String TAG = "PosMagCardReader";
    private IPosMagCardReaderImpl mCardReader;
    private boolean mDeviceOpened;
    /**
     * Created once per wrapper and reused, so open and close send the same token object.
     */
    private IBinder mCb;

    /**
     * If asInterface yields null, every public method below throws NullPointerException.
     */
    protected PosMagCardReader(IBinder card) {
        mCardReader = IPosMagCardReaderImpl.Stub.asInterface(card);
        mDeviceOpened = false;
        mCb = new Binder();
    }

    public int open() {
        // Plain data with key type, key index and mode all set to -1, tpi 0x30 and no blacklist.
        return open(CARDREADER_DATA_TYPE_PLAIN, -1, -1, -1, (byte) 0x30, null);
    }

    public int open(int mode, int index, int mkIndex, byte tpi, byte[] blackList) {
        return open(CARDREADER_DATA_TYPE_ENCRYPT, mode, index, mkIndex, tpi, blackList);
    }

    /**
     * Arguments are passed positionally, so this method's mode, index and mkIndex fill the
     * interface's keyType, keyIndex and mode slots, in that order.
     */
    public int open(int dataType, int mode, int index, int mkIndex, byte tpi, byte[] blackList) {
        // Stays -1 when the reader is already open or the remote call throws.
        int ret = -1;
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (mDeviceOpened) {
            PosLog.e(TAG, "open:: device is already opened!");
            return ret;
        }

        try {
            ret = mCardReader.open(dataType, mode, index, mkIndex, tpi, blackList, mCb);
            // Only 0 counts as success. Any other code leaves the flag false, so open can be
            // called again.
            if (ret == 0) {
                mDeviceOpened = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public int detect() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        // The guard is purely local: it reflects only this wrapper's own successful open.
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

    public PosCardReaderInfo getCardReaderInfo() {
        if (mCardReader == null) {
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
     * The number is forwarded unchanged as the trace index; the constants above define indexes 0
     * to 3.
     */
    public byte[] getTraceData(int number) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            PosLog.e(TAG, "getTraceData:: device is not opened!");
            return null;
        }

        try {
            return mCardReader.getTraceData(number);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] getTraceDataKsn(int number) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            PosLog.e(TAG, "getTraceDataKsn:: device is not opened!");
            return null;
        }

        try {
            return mCardReader.getTraceDataKsn(number);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int close() {
        int ret = -1;
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            PosLog.e(TAG, "close:: device is not opened!");
            return ret;
        }

        try {
            ret = mCardReader.close(mCb);
            // For example, a return of 0 clears the flag, while a return of 5 keeps it true. After
            // a failed close, the other calls still pass their guard and close can be retried.
            mDeviceOpened = ret == 0 ? false : true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

}
