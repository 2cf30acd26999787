/*
 * Defines the callback interface a card service uses to report info, errors and card detection to
 * a client, together with the binder plumbing behind it. The Proxy, held by the caller, writes the
 * interface token and the int arguments into a Parcel and sends it as a one-way transaction. The
 * Stub, subclassed by the receiver, checks the token, reads the ints back in the same order and
 * calls the matching method. asInterface chooses between the two: a Stub in the same process is
 * used directly, and a remote binder is wrapped in a Proxy.
 */
package com.pos.sdk.card;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPosCardListener extends IInterface {
    // Callback for info by service.
    public void onInfo(int cardCategory, int info) throws RemoteException;

    // Callback for error by service.
    public void onError(int cardCategory, int errCode) throws RemoteException;

    // Callback for card detection.
    public void onCardDetected(int cardCategory) throws RemoteException;

    public static abstract class Stub extends Binder implements IPosCardListener {
        private static final String DESCRIPTOR = "com.pos.sdk.card.IPosCardListener";

        /**
         * Transaction codes must stay identical on both ends; inserting a method in the middle
         * would shift the later codes and dispatch calls to the wrong callback.
         */
        static final int TRANSACTION_onInfo = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onCardDetected = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder; queryLocalInterface finds the Stub only when it lives in
         * this process, which skips parceling entirely.
         */
        public static IPosCardListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof IPosCardListener)) {
                return (IPosCardListener)iin;
            }

            return new IPosCardListener.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            // Standard descriptor query from the binder framework; answering it lets a peer check
            // which interface this object implements.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onInfo: {
                // Throws SecurityException if the caller's token does not equal DESCRIPTOR, so a
                // parcel written for another interface is rejected before any int is read.
                data.enforceInterface(DESCRIPTOR);
                int cardCategory = data.readInt();
                int info = data.readInt();
                this.onInfo(cardCategory, info);
                return true;
            }
            case TRANSACTION_onError: {
                data.enforceInterface(DESCRIPTOR);
                int cardCategory = data.readInt();
                int errCode = data.readInt();
                this.onError(cardCategory, errCode);
                return true;
            }
            case TRANSACTION_onCardDetected: {
                data.enforceInterface(DESCRIPTOR);
                int cardCategory = data.readInt();
                this.onCardDetected(cardCategory);
                return true;
            }}
            // Codes not handled here go to Binder's default handling, which returns false for
            // them.
            return super.onTransact(code, data, reply, flags);
        }

        // IPosCardListener proxy on the client side.
        private static class Proxy implements IPosCardListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onInfo(int cardCategory, int info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cardCategory);
                    _data.writeInt(info);
                    // FLAG_ONEWAY with a null reply means the call returns without waiting for the
                    // receiver, and no result or exception comes back from its callback.
                    mRemote.transact(Stub.TRANSACTION_onInfo, _data, null, FLAG_ONEWAY);
                } finally {
                    // The Parcel is recycled in finally so it goes back to the pool even when
                    // transact throws.
                    _data.recycle();
                }
            }

            @Override
            public void onError(int cardCategory, int errCode) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cardCategory);
                    _data.writeInt(errCode);
                    mRemote.transact(Stub.TRANSACTION_onError, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCardDetected(int cardCategory) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cardCategory);
                    mRemote.transact(Stub.TRANSACTION_onCardDetected, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
