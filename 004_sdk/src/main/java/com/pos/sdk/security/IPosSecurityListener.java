/*
 * Defines a callback contract through which a security service reports events to a listener,
 * together with the Binder code that carries those calls between processes. The events are info,
 * errors, keypad display and key counts, PIN block and PIN verify results, hardware self-check,
 * sensor triggers and key-management results. A holder of an IBinder gets a listener from
 * Stub.asInterface, which returns the local object in the same process and otherwise wraps the
 * binder in a Proxy. Each Proxy method writes the interface token and its arguments into a Parcel
 * and sends it one-way under a fixed code. On the receiving side, Stub.onTransact checks the
 * token, reads the arguments in the same order and calls the subclass's matching method.
 */
package com.pos.sdk.security;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPosSecurityListener extends IInterface
{
    void onInfo(int what, int extra) throws RemoteException;

    void onError(int what, int extra) throws RemoteException;

    void onKeyboardShow(byte[] keys, int timeoutMs) throws RemoteException;

    void onKeyboardInput(int numKeys) throws RemoteException;

    void onPedPinBlockRet(int type, byte[] pinBuf) throws RemoteException;

    void onPedVerifyPin(int type, byte[] rspBuf) throws RemoteException;

    void onHwSelfCheckRet(int ret, int checkResult) throws RemoteException;

    void onHwSensorTriggered(int triggered, byte[] sensorValue, byte[] triggerTime) throws RemoteException;

    void onPedKeyManageRet(int ret) throws RemoteException;

    /**
     * No-op listener: every callback ignores its arguments, so a subclass can override only the
     * events it cares about. It can also be registered through Stub.setDefaultImpl.
     */
    public static class Default implements IPosSecurityListener
    {
        @Override
        public void onInfo(int what, int extra) throws RemoteException
        {
        }

        @Override
        public void onError(int what, int extra) throws RemoteException
        {
        }

        @Override
        public void onKeyboardShow(byte[] keys, int timeoutMs) throws RemoteException
        {
        }

        @Override
        public void onKeyboardInput(int numKeys) throws RemoteException
        {
        }

        @Override
        public void onPedPinBlockRet(int type, byte[] pinBuf) throws RemoteException
        {
        }

        @Override
        public void onPedVerifyPin(int type, byte[] rspBuf) throws RemoteException
        {
        }

        @Override
        public void onHwSelfCheckRet(int ret, int checkResult) throws RemoteException
        {
        }

        @Override
        public void onHwSensorTriggered(int triggered, byte[] sensorValue, byte[] triggerTime) throws RemoteException
        {
        }

        @Override
        public void onPedKeyManageRet(int ret) throws RemoteException
        {
        }

        @Override
        public IBinder asBinder()
        {
            // Null here means a Default has no Binder of its own; it only works as a plain local
            // object.
            return null;
        }
    }

    /**
     * Receiving side: a subclass supplies the callbacks, and its instance is the Binder that a
     * sending process holds. The constructor registers it under DESCRIPTOR so asInterface in the
     * same process can find it without a Proxy.
     */
    public static abstract class Stub extends Binder implements IPosSecurityListener
    {
        /**
         * Interface token written first into every Proxy parcel and checked by enforceInterface in
         * onTransact. If the two sides use different strings, the check throws before any argument
         * is read.
         */
        private static final String DESCRIPTOR = "com.pos.sdk.security.IPosSecurityListener";
        /**
         * Both ends must agree on these codes. onTransact and the Proxy both use them.
         */
        static final int TRANSACTION_onInfo = 1;
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onKeyboardShow = 3;
        static final int TRANSACTION_onKeyboardInput = 4;
        static final int TRANSACTION_onPedPinBlockRet = 5;
        static final int TRANSACTION_onPedVerifyPin = 6;
        static final int TRANSACTION_onHwSelfCheckRet = 7;
        static final int TRANSACTION_onHwSensorTriggered = 8;
        /**
         * New methods need new codes; renumbering existing ones would make a peer using the old
         * numbers run the wrong callback.
         */
        static final int TRANSACTION_onPedKeyManageRet = 9;

        public Stub()
        {
            // After this, queryLocalInterface(DESCRIPTOR) on this object returns the object
            // itself, which is what asInterface tests for.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null input gives null. A binder owned by this process yields the Stub itself, so calls
         * run directly on the caller's thread with no parcels. Any other binder yields a Proxy
         * that sends each call across.
         */
        public static IPosSecurityListener asInterface(IBinder obj)
        {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // Remote binders get a fresh Proxy on every call; nothing is cached.
                return iin != null && iin instanceof IPosSecurityListener ? (IPosSecurityListener)iin : new Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        /**
         * For each code, the arguments are read in exactly the order the matching Proxy method
         * wrote them; for example, onHwSensorTriggered reads int, array, array. A different order
         * would hand values to the wrong parameters. Nothing is written to reply for the callback
         * codes, and each returns true once its handler returns.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            String descriptor = DESCRIPTOR;
            switch(code) {
                case TRANSACTION_onInfo: {
                    // Reads the token written by writeInterfaceToken and throws if it is not
                    // DESCRIPTOR, so a mismatched caller never reaches the handler.
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.onInfo(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.onError(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_onKeyboardShow: {
                    data.enforceInterface(descriptor);
                    // createByteArray returns null when the sender wrote a null array, so handlers
                    // must cope with null arrays here and in the other array cases.
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    this.onKeyboardShow(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_onKeyboardInput: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    this.onKeyboardInput(_arg0);
                    return true;
                }
                case TRANSACTION_onPedPinBlockRet: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    this.onPedPinBlockRet(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_onPedVerifyPin: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    this.onPedVerifyPin(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_onHwSelfCheckRet: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.onHwSelfCheckRet(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_onHwSensorTriggered: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    this.onHwSensorTriggered(_arg0, _arg1, _arg2);
                    return true;
                }
                case TRANSACTION_onPedKeyManageRet: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    this.onPedKeyManageRet(_arg0);
                    return true;
                }
                // Framework query for the interface name, answered from DESCRIPTOR without reading
                // data.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Binder.onTransact handles the framework's other standard codes and returns
                    // false for anything else.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Keeps only the first non-null implementation; null arguments and all later calls return
         * false, and nothing here clears or replaces it. The value is static, so every Proxy in
         * the process shares it.
         */
        public static boolean setDefaultImpl(IPosSecurityListener impl)
        {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IPosSecurityListener getDefaultImpl()
        {
            return Proxy.sDefaultImpl;
        }

        /**
         * Sending side over a remote IBinder; its only per-instance state is mRemote.
         */
        private static class Proxy implements IPosSecurityListener
        {
            private IBinder mRemote;
            public static IPosSecurityListener sDefaultImpl;

            Proxy(IBinder remote)
            {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                // Returns the wrapped remote binder rather than this proxy, so proxies over the
                // same binder report the same IBinder.
                return this.mRemote;
            }

            /**
             * Answered locally from the constant; no transaction is made.
             */
            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public void onInfo(int what, int extra) throws RemoteException
            {
                // Only a request parcel is taken from the pool, since one-way calls get no reply.
                // The finally block returns it to the pool even if transact throws.
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(what);
                    _data.writeInt(extra);
                    // With IBinder.FLAG_ONEWAY this call does not wait for the listener to run
                    // and passes no reply parcel. If transact reports false and a default
                    // implementation has been registered, the call goes to that local object
                    // instead. Every proxy method below follows this same pattern.
                    boolean _status = this.mRemote.transact(TRANSACTION_onInfo, _data, null, IBinder.FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onInfo(what, extra);
                        // Returning inside try still runs finally, so the parcel is recycled on
                        // both paths. If transact returns false and no default is set, the event
                        // is dropped without an error.
                        return;
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public void onError(int what, int extra) throws RemoteException
            {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(what);
                    _data.writeInt(extra);
                    boolean _status = this.mRemote.transact(TRANSACTION_onError, _data, null, IBinder.FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onError(what, extra);
                        return;
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public void onKeyboardShow(byte[] keys, int timeoutMs) throws RemoteException
            {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The keys array goes before the timeout, matching onTransact, which calls
                    // createByteArray and then readInt.
                    _data.writeByteArray(keys);
                    _data.writeInt(timeoutMs);
                    boolean _status = this.mRemote.transact(TRANSACTION_onKeyboardShow, _data, null, IBinder.FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        // The default receives the caller's own array object, not a copy taken
                        // from the parcel.
                        Stub.getDefaultImpl().onKeyboardShow(keys, timeoutMs);
                        return;
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public void onKeyboardInput(int numKeys) throws RemoteException
            {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A single int follows the token; onTransact reads exactly one int for this
                    // code.
                    _data.writeInt(numKeys);
                    boolean _status = this.mRemote.transact(TRANSACTION_onKeyboardInput, _data, null, IBinder.FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onKeyboardInput(numKeys);
                        return;
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public void onPedPinBlockRet(int type, byte[] pinBuf) throws RemoteException
            {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // Type is written before the PIN buffer; swapping these lines would break the
                    // reader, which expects int then array.
                    _data.writeByteArray(pinBuf);
                    boolean _status = this.mRemote.transact(TRANSACTION_onPedPinBlockRet, _data, null, IBinder.FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        // The fallback passes pinBuf straight through, so a null buffer reaches
                        // the default unchanged.
                        Stub.getDefaultImpl().onPedPinBlockRet(type, pinBuf);
                        return;
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public void onPedVerifyPin(int type, byte[] rspBuf) throws RemoteException
            {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // Same layout as onPedPinBlockRet: int, then byte array.
                    _data.writeByteArray(rspBuf);
                    boolean _status = this.mRemote.transact(TRANSACTION_onPedVerifyPin, _data, null, IBinder.FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onPedVerifyPin(type, rspBuf);
                        return;
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public void onHwSelfCheckRet(int ret, int checkResult) throws RemoteException
            {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(ret);
                    // Two ints in call order; the receiver reads ret first, then checkResult.
                    _data.writeInt(checkResult);
                    boolean _status = this.mRemote.transact(TRANSACTION_onHwSelfCheckRet, _data, null, IBinder.FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onHwSelfCheckRet(ret, checkResult);
                        return;
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public void onHwSensorTriggered(int triggered, byte[] sensorValue, byte[] triggerTime) throws RemoteException
            {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(triggered);
                    // Both arrays follow the int in parameter order; either one may be null and is
                    // rebuilt as null on the other side.
                    _data.writeByteArray(sensorValue);
                    _data.writeByteArray(triggerTime);
                    boolean _status = this.mRemote.transact(TRANSACTION_onHwSensorTriggered, _data, null, IBinder.FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        // All three arguments go to the default as given, including the original
                        // array objects.
                        Stub.getDefaultImpl().onHwSensorTriggered(triggered, sensorValue, triggerTime);
                        return;
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public void onPedKeyManageRet(int ret) throws RemoteException
            {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(ret);
                    // Like every method here, this sends with FLAG_ONEWAY, so the caller does not
                    // learn whether the listener handled the result.
                    boolean _status = this.mRemote.transact(TRANSACTION_onPedKeyManageRet, _data, null, IBinder.FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onPedKeyManageRet(ret);
                        return;
                    }
                } finally {
                    _data.recycle();
                }

            }
        }
    }
}
