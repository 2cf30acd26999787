/*
 * Carries security events from a service to a listener that may live in another process: status
 * and error codes, keypad display and input, PIN and key results, and hardware checks. Stub is the
 * receiving side: its onTransact checks the interface token, unpacks each call's arguments from
 * the Parcel and calls the matching abstract method. Proxy is the sending side: each method packs
 * its arguments in the same order under the same transaction code and sends them one-way, so the
 * sender never waits for or reads a reply. asInterface chooses between the local object and a
 * Proxy. A process-wide default implementation, set once through setDefaultImpl, receives a call
 * when a transaction reports failure.
 */
package com.pos.sdk.security;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method returns void, which matches the one-way sends in Proxy: an implementation has no
 * way to hand data back to the sender through these calls.
 */
public interface IPosSecurityListener extends IInterface {
    void onInfo(int type, int msgcode) throws RemoteException;

    void onError(int type, int errcode) throws RemoteException;

    /**
     * length is sent as its own int beside buffer and is not checked against the array's real size
     * on either side.
     */
    void onKeyboardShow(byte[] buffer, int length) throws RemoteException;

    void onKeyboardInput(int value) throws RemoteException;

    void onPedPinBlockRet(int err, byte[] buffer) throws RemoteException;

    void onPedVerifyPin(int err, byte[] buffer) throws RemoteException;

    void onHwSelfCheckRet(int err, int result) throws RemoteException;

    /**
     * sec and nsec travel as two separate byte arrays, each with its own length, so they can
     * differ in size or be null independently.
     */
    void onHwSensorTriggered(int type, byte[] sec, byte[] nsec) throws RemoteException;

    void onPedKeyManageRet(int err) throws RemoteException;

    /**
     * A listener extends Stub and implements the callbacks; the Stub object itself is the Binder
     * given to the sending side.
     */
    public abstract static class Stub extends Binder implements IPosSecurityListener {

        /**
         * Interface token that every Proxy call writes first and that enforceInterface checks in
         * onTransact; it is also the answer to INTERFACE_TRANSACTION. Both ends must use the same
         * string, or the receiving side throws before reading any argument.
         */
        private static final String DESCRIPTOR = "com.pos.sdk.security.IPosSecurityListener";
        /**
         * Codes shared by Stub and Proxy: the code a Proxy method sends selects the case in
         * onTransact. Renumbering one side without the other would route calls to the wrong
         * callback with misread arguments.
         */
        static final int TRANSACTION_onInfo = 1;
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onKeyboardShow = 3;
        static final int TRANSACTION_onKeyboardInput = 4;
        static final int TRANSACTION_onPedPinBlockRet = 5;
        static final int TRANSACTION_onPedVerifyPin = 6;
        static final int TRANSACTION_onHwSelfCheckRet = 7;
        static final int TRANSACTION_onHwSensorTriggered = 8;
        static final int TRANSACTION_onPedKeyManageRet = 9;

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface finds
         * it when sender and listener are in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A local binder whose interface implements this type is
         * returned as is, so calls are direct and nothing is parceled. Any other binder, including
         * a local one registered under this descriptor with another type, is wrapped in a new
         * Proxy.
         */
        public static IPosSecurityListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof IPosSecurityListener)) {
                return (IPosSecurityListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query with DESCRIPTOR and skips the token check, because
                // that query carries no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onInfo: {
                    // Throws if the Parcel does not start with DESCRIPTOR, before any argument is
                    // read or any callback runs.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    onInfo(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    onError(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_onKeyboardShow: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray gives null when the sender wrote a null array, so handlers
                    // may receive null here and in every other byte-array argument.
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    onKeyboardShow(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_onKeyboardInput: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    onKeyboardInput(_arg0);
                    return true;
                }
                case TRANSACTION_onPedPinBlockRet: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    onPedPinBlockRet(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_onPedVerifyPin: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    onPedVerifyPin(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_onHwSelfCheckRet: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    onHwSelfCheckRet(_arg0, _arg1);
                    return true;
                }
                // Reads the int and then the two arrays, in the order Proxy.onHwSensorTriggered
                // writes them.
                case TRANSACTION_onHwSensorTriggered: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    onHwSensorTriggered(_arg0, _arg1, _arg2);
                    return true;
                }
                case TRANSACTION_onPedKeyManageRet: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    onPedKeyManageRet(_arg0);
                    return true;
                }
            }
            // Codes not listed here go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending side for a binder in another process. It holds no state beyond the remote binder
         * and never obtains a reply Parcel.
         */
        private static class Proxy implements IPosSecurityListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this wrapper, so passing the listener on
                // hands over the real remote object.
                return mRemote;
            }

            /**
             * Not part of the interface; it reports the token this Proxy writes at the start of
             * each call.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onInfo(int type, int msgcode) throws RemoteException {
                // The Parcel comes from the shared pool and goes back through recycle in finally,
                // even when transact throws. No reply Parcel is needed because the call is
                // one-way.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(msgcode);
                    // With FLAG_ONEWAY, transact returns without waiting for the listener to run.
                    // A false result with a default implementation set sends the same arguments to
                    // that implementation instead.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onInfo, _data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onInfo(type, msgcode);
                        // This return sits inside the try, so the finally block still recycles the
                        // Parcel.
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onError(int type, int errcode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(errcode);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onError, _data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onError(type, errcode);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onKeyboardShow(byte[] buffer, int length) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray accepts null, and the receiver reads it back as null. buffer
                    // and then length are written in the order onTransact reads them.
                    _data.writeByteArray(buffer);
                    _data.writeInt(length);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onKeyboardShow, _data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onKeyboardShow(buffer, length);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onKeyboardInput(int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(value);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onKeyboardInput, _data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onKeyboardInput(value);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onPedPinBlockRet(int err, byte[] buffer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(err);
                    _data.writeByteArray(buffer);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onPedPinBlockRet, _data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onPedPinBlockRet(err, buffer);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onPedVerifyPin(int err, byte[] buffer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(err);
                    _data.writeByteArray(buffer);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onPedVerifyPin, _data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onPedVerifyPin(err, buffer);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onHwSelfCheckRet(int err, int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(err);
                    _data.writeInt(result);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onHwSelfCheckRet, _data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onHwSelfCheckRet(err, result);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onHwSensorTriggered(int type, byte[] sec, byte[] nsec) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // Each array is written with its own length prefix, so arrays of any size, or
                    // null, arrive separately and in this order.
                    _data.writeByteArray(sec);
                    _data.writeByteArray(nsec);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onHwSensorTriggered, _data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onHwSensorTriggered(type, sec, nsec);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onPedKeyManageRet(int err) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(err);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onPedKeyManageRet, _data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onPedKeyManageRet(err);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Process-wide fallback shared by every Proxy. Only setDefaultImpl writes it, and the
             * static getDefaultImpl reads it.
             */
            public static IPosSecurityListener sDefaultImpl;
        }

        /**
         * Sets the fallback only once. Any later call throws while a fallback is set, even when
         * the argument is null. A null argument sets nothing and returns false, so a later call
         * with a non-null argument still succeeds.
         */
        public static boolean setDefaultImpl(IPosSecurityListener impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns null until setDefaultImpl succeeds; each Proxy method checks for null before
         * using the result.
         */
        public static IPosSecurityListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation in which every callback ignores its arguments and returns at once, so a
     * subclass overrides only the events it handles.
     */
    public static class Default implements IPosSecurityListener {

        @Override
        public void onInfo(int type, int msgcode) throws RemoteException {
        }

        @Override
        public void onError(int type, int errcode) throws RemoteException {
        }

        @Override
        public void onKeyboardShow(byte[] buffer, int length) throws RemoteException {
        }

        @Override
        public void onKeyboardInput(int value) throws RemoteException {
        }

        @Override
        public void onPedPinBlockRet(int err, byte[] buffer) throws RemoteException {
        }

        @Override
        public void onPedVerifyPin(int err, byte[] buffer) throws RemoteException {
        }

        @Override
        public void onHwSelfCheckRet(int err, int result) throws RemoteException {
        }

        @Override
        public void onHwSensorTriggered(int type, byte[] sec, byte[] nsec) throws RemoteException {
        }

        @Override
        public void onPedKeyManageRet(int err) throws RemoteException {
        }

        /**
         * Returns null because no Binder backs this object.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
