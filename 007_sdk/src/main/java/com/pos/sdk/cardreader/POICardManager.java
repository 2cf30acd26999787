/*
 * Gives apps one shared entry point to the card reader system service. It looks the service up on
 * every call and wraps the binder for each reader type in a reader object, cached in a field until
 * a service-reconnect broadcast clears it. Card events from the service arrive on a binder thread
 * through a single stub, are posted to a Handler on the creating thread's looper (or the main
 * looper), and are fanned out there to every registered EventListener. The reader getters and the
 * reconnect reset share this object's lock, and the listener list is its own lock.
 */
package com.pos.sdk.cardreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.pos.sdk.PosConstants;
import com.pos.sdk.PosLog;
import com.pos.sdk.utils.PosUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class POICardManager {
    private static final String TAG = "PosCardReaderManager";
    private static final boolean DEBUG = PosConstants.DEBUG;

    // card reader type
    public static final int CARDREADER_TYPE_UNKNOW    = 0x0000; /*0000 0000 0000*/
    /**
     * Each reader type is a distinct single bit, so several types can be OR-ed into one mask, e.g.
     * ICC | PICC = 0x0002 | 0x0008 = 0x000A.
     */
    public static final int CARDREADER_TYPE_PSAM      = 0x0001; /*0000 0000 0001*/
    public static final int CARDREADER_TYPE_ICC       = 0x0002; /*0000 0000 0010*/
    public static final int CARDREADER_TYPE_MEMORY    = 0x0004; /*0000 0000 0100*/
    public static final int CARDREADER_TYPE_PICC      = 0x0008; /*0000 0000 1000*/
    public static final int CARDREADER_TYPE_MIFARE    = 0x0010; /*0000 0001 0000*/
    public static final int CARDREADER_TYPE_VICC      = 0x0020; /*0000 0010 0000*/
    public static final int CARDREADER_TYPE_SID       = 0x0040; /*0000 0100 0000*/
    public static final int CARDREADER_TYPE_MAG       = 0x0080; /*0000 1000 0000*/
    public static final int CARDREADER_TYPE_FELICA    = 0x0100; /*0001 0000 0000*/

    // icc baudrate and voltage
    public static final int CARDREADER_BAUDRATE_9600 = 0x11;
    /**
     * These are codes, not rates: PosIccCardReader accepts only 0x11, 0x12 and 0x13 and sends the
     * code as the one-byte value of a TLV with CARDREADER_TLV_TAG_BAUDRATE.
     */
    public static final int CARDREADER_BAUDRATE_19200 = 0x12;
    public static final int CARDREADER_BAUDRATE_38400 = 0x13;
    /**
     * Voltage codes are the one-byte value of a CARDREADER_TLV_TAG_VOLTAGE TLV;
     * CARDREADER_VOLTAGE_50V (0x0) is also the leading byte of every parameter array that
     * PosIccCardReader builds.
     */
    public static final int CARDREADER_VOLTAGE_50V = 0x0;
    public static final int CARDREADER_VOLTAGE_18V = 0x1;
    public static final int CARDREADER_VOLTAGE_33V = 0x2;
    public static final int CARDREADER_TLV_TAG_BAUDRATE = 0x41;
    public static final int CARDREADER_TLV_TAG_VOLTAGE  = 0x42;
    public static final int CARDREADER_TLV_TAG_WTX = 0x43;
    /**
     * Passed unchanged by PosIccCardReader.setTransmitApduGetRspType to the service.
     */
    public static final int CARDREADER_APDU_GET_RSP_TYPE_MANUAL = 0;
    public static final int CARDREADER_APDU_GET_RSP_TYPE_AUTO = 1;
    public static final int CARDREADER_APDU_GET_RSP_TYPE_MANUAL_BY_SDK = 2;

    // picc remove mode
    public static final int CARDREADER_PICC_REMOVE_MODE_HALT = 0x48;
    public static final int CARDREADER_PICC_REMOVE_MODE_REMOVE = 0x52;
    public static final int CARDREADER_PICC_REMOVE_MODE_EMV = 0x45;
    public static final int CARDREADER_PICC_REMOVE_MODE_STOP = 0x53;

    // picc card type
    public static final int CARDREADER_PICC_CARD_TYPE_A        = 1;
    public static final int CARDREADER_PICC_CARD_TYPE_B        = 2;
    public static final int CARDREADER_PICC_CARD_TYPE_FELICA   = 3;
    public static final int CARDREADER_PICC_CARD_TYPE_MIFARE   = 4;
    public static final int CARDREADER_PICC_CARD_TYPE_VICC     = 5;

    /**
     * Rates are written out in full, e.g. 106K as 106000.
     */
    public static final int CARDREADER_PICC_RATE_106K = 106000;
    public static final int CARDREADER_PICC_RATE_212K = 212000;
    public static final int CARDREADER_PICC_RATE_424K = 424000;
    public static final int CARDREADER_PICC_RATE_848K = 848000;

    public static final int CARDREADER_PICC_FRAME_MODE_SHORT = 7;
    public static final int CARDREADER_PICC_FRAME_MODE_NORMAL = 9;

    /**
     * The only message code that EventHandler handles; any other code is ignored.
     */
    private static final int CARDREADER_MSG_ONCARDINFO = 1;

    /**
     * Created once by getDefault and then reused for the whole process.
     */
    private static POICardManager mInstance = null;

    /**
     * Each reader field stays null until its getter gets a non-null binder, and resetCardReader
     * sets all of them back to null.
     */
    private PosPsamCardReader mPsamCardReader;
    private PosIccCardReader mIccCardReader;
    private PosMemoryCardReader mMemoryCardReader;
    private PosPiccCardReader mPiccCardReader;
    private PosMifareCardReader mMifareCardReader;
    private PosViccCardReader mViccCardReader;
    private PosSidCardReader mSidCardReader;
    private PosMagCardReader mMagCardReader;
    private PosFelicaCardReader mFelicaCardReader;

    /**
     * Null only when neither the current thread nor the process has a looper; card events are then
     * dropped in CardReaderListener.
     */
    private EventHandler mEventHandler;
    /**
     * Also the lock for register, unregister and dispatch, so the list is never changed while
     * events are being delivered.
     */
    private ArrayList<EventListener> mListeners;
    /**
     * One stub serves all app listeners; the service only ever sees this object.
     */
    private CardReaderListener mCardReaderListener;

    /**
     * Static synchronized, so two threads cannot both create an instance. Only the first caller's
     * context is used; later contexts are ignored.
     */
    public static synchronized POICardManager getDefault(Context context) {
        if (mInstance == null) {
            mInstance = new POICardManager(context);
        }
        return mInstance;
    }

    private POICardManager(Context context) {
        resetCardReader();
        mListeners = new ArrayList<EventListener>();
        Looper looper;
        // Events are delivered on the constructing thread if it has a looper, otherwise on the
        // main thread.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        mCardReaderListener = new CardReaderListener();
        // When the service reconnects, the broadcast makes mReceiver drop the cached readers, so
        // the next getter call asks the new service for fresh binders.
        context.registerReceiver(mReceiver, new IntentFilter(PosConstants.ACTION_RECONNECT_POS_SERVICE));
        PosUtils.checkVersion(TAG);
    }

    /**
     * Returns 0 on a remote failure, which equals CARDREADER_TYPE_UNKNOW.
     */
    public int getSupportTypes() {
        try {
            return getService().getSupportTypes();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * All the reader getters follow this pattern. They run under this object's lock, the same lock
     * as the reconnect reset. A null binder is logged and null is returned, and because the field
     * stays null the next call tries the service again.
     */
    public synchronized PosPsamCardReader getPsamCardReader() {
        if (mPsamCardReader == null) {
            IBinder binder = getCardReaderByType(CARDREADER_TYPE_PSAM);
            if (binder != null) {
                mPsamCardReader = new PosPsamCardReader(binder);
            } else {
                PosLog.e(TAG, "getPsamCardReader failed!");
            }
        }
        return mPsamCardReader;
    }

    public synchronized PosIccCardReader getIccCardReader() {
        if (mIccCardReader == null) {
            IBinder binder = getCardReaderByType(CARDREADER_TYPE_ICC);
            if (binder != null) {
                mIccCardReader = new PosIccCardReader(binder);
            } else {
                PosLog.e(TAG, "getIccCardReader failed!");
            }
        }
        return mIccCardReader;
    }

    public synchronized PosMemoryCardReader getMemoryCardReader() {
        if (mMemoryCardReader == null) {
            IBinder binder = getCardReaderByType(CARDREADER_TYPE_MEMORY);
            if (binder != null) {
                mMemoryCardReader = new PosMemoryCardReader(binder);
            } else {
                PosLog.e(TAG, "getMemoryCardReader failed!");
            }
        }
        return mMemoryCardReader;
    }

    public synchronized PosPiccCardReader getPiccCardReader() {
        if (mPiccCardReader == null) {
            IBinder binder = getCardReaderByType(CARDREADER_TYPE_PICC);
            if (binder != null) {
                mPiccCardReader = new PosPiccCardReader(binder);
            } else {
                PosLog.e(TAG, "getPiccCardReader failed!");
            }
        }
        return mPiccCardReader;
    }

    public synchronized PosMifareCardReader getMifareCardReader() {
        if (mMifareCardReader == null) {
            IBinder binder = getCardReaderByType(CARDREADER_TYPE_MIFARE);
            if (binder != null) {
                mMifareCardReader = new PosMifareCardReader(binder);
            } else {
                PosLog.e(TAG, "getMifareCardReader failed!");
            }
        }
        return mMifareCardReader;
    }

    public synchronized PosViccCardReader getViccCardReader() {
        if (mViccCardReader == null) {
            IBinder binder = getCardReaderByType(CARDREADER_TYPE_VICC);
            if (binder != null) {
                mViccCardReader = new PosViccCardReader(binder);
            } else {
                PosLog.e(TAG, "getViccCardReader failed!");
            }
        }
        return mViccCardReader;
    }

    public synchronized PosSidCardReader getSidCardReader() {
        if (mSidCardReader == null) {
            IBinder binder = getCardReaderByType(CARDREADER_TYPE_SID);
            if (binder != null) {
                mSidCardReader = new PosSidCardReader(binder);
            } else {
                PosLog.e(TAG, "getSidCardReader failed!");
            }
        }
        return mSidCardReader;
    }

    public synchronized PosMagCardReader getMagCardReader() {
        if (mMagCardReader == null) {
            IBinder binder = getCardReaderByType(CARDREADER_TYPE_MAG);
            if (binder != null) {
                mMagCardReader = new PosMagCardReader(binder);
            } else {
                PosLog.e(TAG, "getMagCardReader failed!");
            }
        }
        return mMagCardReader;
    }

    public synchronized PosFelicaCardReader getFelicaCardReader() {
        if (mFelicaCardReader == null) {
            IBinder binder = getCardReaderByType(CARDREADER_TYPE_FELICA);
            if (binder != null) {
                mFelicaCardReader = new PosFelicaCardReader(binder);
            } else {
                PosLog.e(TAG, "getFelicaCardReader failed!");
            }
        }
        return mFelicaCardReader;
    }

    /**
     * Not cached, so every call uses whatever service is registered under CARDREADER_SERVICE at
     * that moment.
     */
    private IPosCardReaderService getService() {
        return IPosCardReaderService.Stub.asInterface(ServiceManager.getService(PosConstants.CARDREADER_SERVICE));
    }

    /**
     * Folds a RemoteException into null, which the getters treat as a failed lookup.
     */
    private IBinder getCardReaderByType(int type) {
        try {
            return getService().getCardReaderByType(type);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This and the other count queries return 0 on a remote failure, so a failure looks the same
     * as having no readers.
     */
    public int getIcCount() {
        try {
            return getService().getIcCount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getPiccCount() {
        try {
            return getService().getPiccCount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getMagCount() {
        try {
            return getService().getMagCount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Called from the constructor and, under this object's lock, from the reconnect broadcast.
     */
    private void resetCardReader() {
        mPsamCardReader = null;
        mIccCardReader = null;
        mMemoryCardReader = null;
        mPiccCardReader = null;
        mMifareCardReader = null;
        mViccCardReader = null;
        mSidCardReader = null;
        mMagCardReader = null;
        mFelicaCardReader = null;
    }

    /**
     * Null and duplicate listeners are ignored.
     */
    public void registerCardReaderListener(EventListener listener)
    {
        synchronized (mListeners)
        {
            if(DEBUG)PosLog.d(TAG, "registerCardReaderListener listener= "+listener);
            if ((listener != null) && !mListeners.contains(listener))
            {
                mListeners.add(listener);
                // register with the service once, on the first listener
                if( mListeners.size() == 1)
                {
                    try {
                        getService().registerCardReaderListener(mCardReaderListener);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        // Removing the listener brings the size back to 0, so the next
                        // registration tries the service again.
                        mListeners.remove(listener);
                    }
                }
            }
        }
    }

    /**
     * Only the local list changes. mCardReaderListener stays registered with the service, and once
     * the list is empty, incoming events are dropped in handleMessage.
     */
    public void unregisterCardReaderListener(EventListener listener)
    {
        if(DEBUG)PosLog.d(TAG, "unregisterCardReaderListener listener= "+listener);
        synchronized (mListeners)
        {
            mListeners.remove(listener);
        }
    }

    /**
     * Called on the EventHandler's looper thread, not on the binder thread.
     */
    public interface EventListener {
        void onCardInfo(POICardManager manager, PosCardReaderInfo cardInfo);
    }

    /**
     * Moves service callbacks from the binder thread onto the chosen looper.
     */
    private class EventHandler extends Handler
    {
        private POICardManager mCardManager;

        public EventHandler(POICardManager mgr, Looper looper) {
            super(looper);
            mCardManager = mgr;
        }

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
            case CARDREADER_MSG_ONCARDINFO:
                synchronized (mListeners) {
                    if (mListeners.isEmpty()) {
                        break;
                    }
                    // Iterates over a copy so that a listener which registers or unregisters from
                    // inside its callback doesn't break the loop; the lock is reentrant on this
                    // thread.
                    Iterator<EventListener> iter = new ArrayList<EventListener>(mListeners).iterator();
                    while(iter.hasNext())
                    {
                        EventListener listener = iter.next();
                        // Each listener gets its own catch, so one that throws doesn't stop
                        // delivery to the rest.
                        try {
                            if(DEBUG)PosLog.d(TAG, "onInfo listener= "+listener+", msg.obj= "+(PosCardReaderInfo)msg.obj);
                            listener.onCardInfo(mCardManager, (PosCardReaderInfo)msg.obj);
                        } catch (Exception ex) {
                            PosLog.e(TAG, "Listener for onCardInfo failed", ex);
                        }
                   }
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Runs on a binder thread and does no work itself; it only posts the card info as msg.obj.
     */
    private class CardReaderListener extends IPosCardReaderListener.Stub {

        @Override
        public void onCardInfo(PosCardReaderInfo cardInfo) {
            if (mEventHandler != null) {
                mEventHandler.sendMessage(mEventHandler.obtainMessage(CARDREADER_MSG_ONCARDINFO, 0, 0, cardInfo));
            }
        }
    };

    /**
     * Synchronizing on POICardManager.this stops a reader getter from running between the reset
     * and a later lookup.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DEBUG) {
                PosLog.d(TAG, "onReceive:: action= " + action);
            }
            if (action.equals(PosConstants.ACTION_RECONNECT_POS_SERVICE)){
                synchronized (POICardManager.this) {
                    resetCardReader();
                }
            }
        }
    };
}
