/*
 * Defines the Binder interface of the card reader service: callers ask which reader types it
 * supports and how many IC, PICC and magnetic readers it has, obtain a reader by type as a raw
 * binder, and register or remove IPosCardReaderListener callbacks. The service side extends Stub,
 * whose onTransact matches the transaction code, checks the interface token, calls the abstract
 * method and writes a no-exception marker followed by the result. Clients get a Proxy from
 * asInterface that writes the token and arguments in the same order, calls transact and reads the
 * marker before the result. A static default implementation, set at most once, answers calls that
 * transact reports as unhandled.
 */
package com.pos.sdk.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPosCardReaderService extends IInterface {
    /**
     * Returned as a single int; the Default implementation reports 0.
     */
    int getSupportTypes() throws RemoteException;

    /**
     * Returns a raw IBinder rather than a typed interface, so the caller has to convert it with
     * the asInterface of whatever interface the reader object implements. Null is possible and
     * crosses the wire as null.
     */
    IBinder getCardReaderByType(int readerType) throws RemoteException;

    int getIcCount() throws RemoteException;

    int getPiccCount() throws RemoteException;

    int getMagCount() throws RemoteException;

    /**
     * The listener crosses the process boundary as its binder, so the service ends up calling back
     * through an IPosCardReaderListener proxy into the client's Stub.
     */
    void registerCardReaderListener(IPosCardReaderListener listener) throws RemoteException;

    void unregisterCardReaderListener(IPosCardReaderListener listener) throws RemoteException;

    public static class Default implements IPosCardReaderService
    {

        @Override
        public int getSupportTypes() throws RemoteException {
            return 0;
        }

        @Override
        public IBinder getCardReaderByType(int readerType) throws RemoteException {
            return null;
        }

        @Override
        public int getIcCount() throws RemoteException {
            return 0;
        }

        @Override
        public int getPiccCount() throws RemoteException {
            return 0;
        }

        @Override
        public int getMagCount() throws RemoteException {
            return 0;
        }

        @Override
        public void registerCardReaderListener(IPosCardReaderListener listener) throws RemoteException {

        }

        @Override
        public void unregisterCardReaderListener(IPosCardReaderListener listener) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }

    }

    public static abstract class Stub extends Binder implements IPosCardReaderService{
        private static final String DESCRIPTOR = "com.pos.sdk.cardreader.IPosCardReaderService";

        /**
         * These codes are part of the wire format shared with the remote side, so renumbering
         * needs both ends changed together.
         */
        static final int TRANSACTION_getSupportTypes = 1;
        static final int TRANSACTION_getCardReaderByType = 2;
        static final int TRANSACTION_getIcCount = 3;
        static final int TRANSACTION_getPiccCount = 4;
        static final int TRANSACTION_getMagCount = 5;
        static final int TRANSACTION_registerCardReaderListener = 6;
        static final int TRANSACTION_unregisterCardReaderListener = 7;

        public Stub()
        {
            // Lets queryLocalInterface in asInterface return this object directly when client and
            // service share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. An in-process binder gives the Stub itself, so calls skip
         * parceling. A remote binder is wrapped in a new Proxy on each call.
         */
        public static IPosCardReaderService asInterface(IBinder ibinder)
        {
            if(ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface(DESCRIPTOR);
            if(iinterface != null && (iinterface instanceof IPosCardReaderService))
                return (IPosCardReaderService)iinterface;
            else
                return new Proxy(ibinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code)
            {
                case TRANSACTION_getSupportTypes: {
                    // enforceInterface rejects a parcel whose token differs from DESCRIPTOR, so a
                    // client built against another interface cannot reach these methods by code
                    // number.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getSupportTypes();
                    // The no-exception marker must precede the result, because Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_getCardReaderByType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    // Read in the same position where Proxy.getCardReaderByType writes readerType,
                    // right after the token.
                    _arg0 = data.readInt();
                    IBinder _result1 = getCardReaderByType(_arg0);
                    reply.writeNoException();
                    // A null reader is written as a null binder and comes back as null from
                    // readStrongBinder on the client.
                    reply.writeStrongBinder(_result1);
                    return true;
                }

                case TRANSACTION_getIcCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result2 = getIcCount();
                    reply.writeNoException();
                    reply.writeInt(_result2);
                    return true;
                }

                case TRANSACTION_getPiccCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result3 = getPiccCount();
                    reply.writeNoException();
                    reply.writeInt(_result3);
                    return true;
                }

                case TRANSACTION_getMagCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result4 = getMagCount();
                    reply.writeNoException();
                    reply.writeInt(_result4);
                    return true;
                }

                case TRANSACTION_registerCardReaderListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IPosCardReaderListener _arg0;
                    // A null binder yields a null listener, which is passed to the implementation
                    // unchanged; a remote binder yields a proxy to the client's listener.
                    _arg0 = com.pos.sdk.cardreader.IPosCardReaderListener.Stub.asInterface(data.readStrongBinder());
                    registerCardReaderListener(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_unregisterCardReaderListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IPosCardReaderListener _arg0;
                    // For a remote listener asInterface builds a fresh Proxy here, so this is a
                    // different Java object from the one registerCardReaderListener received
                    // earlier, even for the same client listener.
                    _arg0 = com.pos.sdk.cardreader.IPosCardReaderListener.Stub.asInterface(data.readStrongBinder());
                    unregisterCardReaderListener(_arg0);
                    reply.writeNoException();
                    return true;
                }

                // Answers the framework's descriptor query with DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }

            // Codes not listed fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy
                implements IPosCardReaderService{
            /**
             * Static, so one default implementation serves every Proxy of this interface; it is
             * written only through setDefaultImpl.
             */
            public static IPosCardReaderService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder){
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int getSupportTypes() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes a two-way call that blocks until the service replies. A false
                    // return means the code was not handled. If a default implementation is set,
                    // its answer is used instead; otherwise the reply is read as usual.
                    boolean isTransactOK = mRemote.transact(TRANSACTION_getSupportTypes, data, reply, 0);
                    if(!isTransactOK && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSupportTypes();
                    } else {
                        // readException rethrows any exception the service wrote in place of the
                        // no-exception marker, so readInt is reached only on success.
                        reply.readException();
                        return reply.readInt();
                    }
                }finally {
                    // Both pooled parcels are recycled on every path, including the early return
                    // through the default implementation.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder getCardReaderByType(int readerType) throws RemoteException {
                IBinder _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written after the token to match the stub's read order; any int is sent
                    // without a range check.
                    _data.writeInt(readerType);
                    boolean _status = mRemote.transact(TRANSACTION_getCardReaderByType, _data, _reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null)
                    {
                        return Stub.getDefaultImpl().getCardReaderByType(readerType);
                    } else {
                        _reply.readException();
                        _result = _reply.readStrongBinder();
                        return _result;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getIcCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same sequence as getSupportTypes: token, transact, optional fallback,
                    // exception check, then the int count.
                    boolean _status = mRemote.transact(TRANSACTION_getIcCount, _data, _reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getIcCount();
                    } else {
                        _reply.readException();
                        return _reply.readInt();
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getPiccCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getPiccCount, _data, _reply, 0);
                    // When the default implementation answers, nothing is read from the reply
                    // parcel.
                    if(!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPiccCount();
                    } else {
                        _reply.readException();
                        return _reply.readInt();
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getMagCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getMagCount, _data, _reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getMagCount();
                    } else {
                        _reply.readException();
                        return _reply.readInt();
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCardReaderListener(IPosCardReaderListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, and the stub then hands null to
                    // the implementation.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    boolean isTransactOK = mRemote.transact(TRANSACTION_registerCardReaderListener, data, reply, 0);
                    if(!isTransactOK && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().registerCardReaderListener(listener);
                        return;
                    } else {
                        // Even with no result, the reply is checked so that an exception thrown by
                        // the service surfaces here as an exception.
                        reply.readException();
                    }
                }finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCardReaderListener(IPosCardReaderListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    boolean isTransactOK = mRemote.transact(TRANSACTION_unregisterCardReaderListener, data, reply, 0);
                    // As with registration, the fallback gets the original listener object, not
                    // its binder.
                    if(!isTransactOK && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().unregisterCardReaderListener(listener);
                        return;
                    } else {
                        reply.readException();
                    }
                }finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Throws IllegalStateException once a default is stored. A null argument returns false and
         * stores nothing, so a later non-null call can still succeed.
         */
        public static boolean setDefaultImpl(IPosCardReaderService impl) {
            if(Proxy.sDefaultImpl != null)
                throw new IllegalStateException("setDefaultImpl() called twice");
            if(impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Returns null until setDefaultImpl has stored an implementation. While it is null, Proxy
         * methods read the reply even when transact returns false.
         */
        public static IPosCardReaderService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

}
