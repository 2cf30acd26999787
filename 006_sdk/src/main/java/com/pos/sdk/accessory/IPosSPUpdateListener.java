/*
 * Declares a Binder IPC callback that reports progress (a string) and success or error (two ints
 * each) across processes. On the receiving side, Stub.onTransact reads each incoming parcel and
 * passes the values to the implementation's methods. On the calling side, Proxy writes the same
 * values into a parcel in the same order and sends it one-way. If the remote binder reports a
 * transaction as unhandled, Proxy falls back to one static default implementation that all proxies
 * share. Default is a no-op implementation.
 */
package com.pos.sdk.accessory;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPosSPUpdateListener extends IInterface {
    void onProgressUpdate(String version) throws RemoteException;
    void onSuccess(int code, int extra) throws RemoteException;
    void onError(int code, int extra) throws RemoteException;

    public static abstract class Stub extends Binder implements IPosSPUpdateListener {
        private static final String DESCRIPTOR = "com.pos.sdk.accessory.IPosSPUpdateListener";
        /**
         * These codes are the contract between Proxy and onTransact: each Proxy method sends one
         * code, and onTransact switches on it to pick which values to read.
         */
        static final int TRANSACTION_onProgressUpdate = 1;
        static final int TRANSACTION_onSuccess = 2;
        static final int TRANSACTION_onError = 3;
        /**
         * Only the first non-null callback is stored, and the call returns true. A null callback
         * while nothing is stored returns false. Once a callback is stored, any further call
         * throws, even with null.
         */
        public static boolean setDefaultImpl(IPosSPUpdateListener callback) {
            if (Proxy.sDefaultImpl == null) {
                if (null != callback) {
                    Proxy.sDefaultImpl = callback;
                    return true;
                }
            } else {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            return false;
        }
        public static IPosSPUpdateListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }
        /**
         * A null binder gives null. A binder in the same process returns its own Stub, so calls go
         * straight to the implementation with no parceling. A binder from another process is
         * wrapped in a new Proxy.
         */
        public static IPosSPUpdateListener asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IPosSPUpdateListener)
                return (IPosSPUpdateListener)iInterface;
            return new Proxy(binder);
        }
        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            int first;
            int second;
            // Codes not listed are handed to Binder's own handling.
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);

                // INTERFACE_TRANSACTION: report the interface descriptor
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_onError:
                    // This checks the token written by writeInterfaceToken, so a parcel from
                    // another interface is rejected before any value is read.
                    data.enforceInterface(descriptor);
                    // The reads must match the Proxy's write order: code first, then extra.
                    first = data.readInt();
                    second = data.readInt();
                    onError(first, second);
                    return true;
                case TRANSACTION_onSuccess:
                    data.enforceInterface(descriptor);
                    first = data.readInt();
                    second = data.readInt();
                    onSuccess(first, second);
                    return true;
                case TRANSACTION_onProgressUpdate:
                    // Progress breaks out of the switch and is handled by the shared code below
                    // it.
                    break;
            }
            data.enforceInterface(descriptor);
            String progress = data.readString();
            onProgressUpdate(progress);
            return true;
        }

        private static class Proxy implements IPosSPUpdateListener {
            /**
             * This field is static, so one default implementation serves every Proxy instance, and
             * it is set through Stub.setDefaultImpl.
             */
            public static IPosSPUpdateListener sDefaultImpl;
            /**
             * This is the remote binder that every call is sent to.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onProgressUpdate(String version) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    // The token must be written first, because onTransact checks it before reading
                    // any values.
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeString(version);
                    // FLAG_ONEWAY makes the call one-way with a null reply, so it returns
                    // without waiting for the listener and no exception thrown by the listener's
                    // code comes back here. A false result means the remote binder did not handle
                    // this code, and only then is the default implementation used.
                    if (!this.mRemote.transact(TRANSACTION_onProgressUpdate, parcel, null, IBinder.FLAG_ONEWAY)) {
                        IPosSPUpdateListener iPosSPUpdateListener = Stub.getDefaultImpl();
                        if (null != iPosSPUpdateListener) {
                            iPosSPUpdateListener.onProgressUpdate(version);
                            return;
                        }
                    }
                    return;
                }
                finally {
                    // The parcel is recycled here on every path, including when transact throws,
                    // so each obtained parcel goes back to the pool once.
                    parcel.recycle();
                }
            }

            public void onSuccess(int code, int extra) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(code);
                    parcel.writeInt(extra);
                    // This follows the same one-way call and default fallback as onProgressUpdate,
                    // sending two ints instead of a string.
                    if (!this.mRemote.transact(TRANSACTION_onSuccess, parcel, null, IBinder.FLAG_ONEWAY)) {
                        IPosSPUpdateListener iPosSPUpdateListener = Stub.getDefaultImpl();
                        if (null != iPosSPUpdateListener) {
                            iPosSPUpdateListener.onSuccess(code, extra);
                            return;
                        }
                    }
                    return;
                }
                finally {
                    parcel.recycle();
                }
            }

            public void onError(int code, int extra) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(code);
                    parcel.writeInt(extra);
                    // As with onSuccess, the default implementation runs only when transact
                    // returns false and a default is set; otherwise the method returns with
                    // nothing else done.
                    if (!this.mRemote.transact(TRANSACTION_onError, parcel, null, IBinder.FLAG_ONEWAY)) {
                        IPosSPUpdateListener iPosSPUpdateListener = Stub.getDefaultImpl();
                        if (null != iPosSPUpdateListener) {
                            iPosSPUpdateListener.onError(code, extra);
                            return;
                        }
                    }
                    return;
                }
                finally {
                    parcel.recycle();
                }
            }
        }
    }

    /**
     * Every callback does nothing, which makes this a base to extend or a value to pass to
     * setDefaultImpl.
     */
    public static class Default implements IPosSPUpdateListener {
        @Override
        public void onProgressUpdate(String version) throws RemoteException {

        }
        @Override
        public void onSuccess(int code, int extra) throws RemoteException {

        }
        @Override
        public void onError(int code, int extra) throws RemoteException {

        }
        @Override
        public IBinder asBinder() {
            // It returns null because this object is not backed by any binder.
            return null;
        }
    }
}
