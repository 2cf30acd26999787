/*
 * Sends three kinds of callback (info, error, card detected) across a Binder boundary. A caller
 * holding a listener's IBinder passes it to Stub.asInterface. An object in the same process comes
 * back as is; otherwise a Proxy wraps the binder. Each Proxy method writes an interface token and
 * its int arguments into a Parcel and sends it one-way under a fixed transaction code.
 * Stub.onTransact checks the token, reads the ints back in the same order and calls the matching
 * method on the implementing subclass.
 */
package com.pos.sdk.emvcore;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPosEmvCoreListener extends IInterface {
    public static abstract class Stub extends Binder implements IPosEmvCoreListener {
        private static final String DESCRIPTOR = "com.pos.sdk.emvcore.IPosEmvCoreListener";
        /**
         * Proxy and onTransact share these codes, so changing one on one side only would route
         * calls to the wrong method or to super.onTransact.
         */
        static final int TRANSACTION_onCardDetected = 3;
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onInfo = 1;

        /**
         * Registering the descriptor lets queryLocalInterface on this binder return this object,
         * which is how asInterface skips the Proxy for in-process callers.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosEmvCoreListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A null result, or an object of another interface, means the calls must be marshalled
            // through a Proxy instead of made directly.
            if (iin == null || !(iin instanceof IPosEmvCoreListener)) {
                return new Proxy(obj);
            }
            return (IPosEmvCoreListener) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onInfo /*1*/:
                    // enforceInterface throws SecurityException if the token written by
                    // writeInterfaceToken does not match DESCRIPTOR. No reply is written, because
                    // the proxy sends these calls one-way with a null reply parcel.
                    data.enforceInterface(DESCRIPTOR);
                    // The first int read is what and the second is extra, matching the order
                    // Proxy.onInfo writes them; onError follows the same pattern.
                    int infoWhat = data.readInt();
                    onInfo(infoWhat, data.readInt());
                    return true;
                case TRANSACTION_onError /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    int errorWhat = data.readInt();
                    onError(errorWhat, data.readInt());
                    return true;
                case TRANSACTION_onCardDetected /*3*/:
                    data.enforceInterface(DESCRIPTOR);
                    int cardType = data.readInt();
                    onCardDetected(cardType);
                    return true;
                // INTERFACE_TRANSACTION asks for the descriptor string, and unknown codes go to
                // Binder's own handling.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPosEmvCoreListener {
            /**
             * Every call is sent through this remote binder, and asBinder hands it back so the
             * listener can be passed on again.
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

            public void onInfo(int what, int extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(what);
                    _data.writeInt(extra);
                    // The flags argument is IBinder.FLAG_ONEWAY, so transact returns without
                    // waiting for the listener and no reply parcel is needed.
                    // onError and onCardDetected pass the same flag.
                    this.mRemote.transact(TRANSACTION_onInfo, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel even when transact throws
                    // RemoteException.
                    _data.recycle();
                }
            }

            public void onError(int what, int extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(what);
                    _data.writeInt(extra);
                    this.mRemote.transact(TRANSACTION_onError, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onCardDetected(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    this.mRemote.transact(TRANSACTION_onCardDetected, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    void onCardDetected(int type) throws RemoteException;

    void onError(int what, int extra) throws RemoteException;

    void onInfo(int what, int extra) throws RemoteException;
}
