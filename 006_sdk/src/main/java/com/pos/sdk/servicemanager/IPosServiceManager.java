/*
 * Defines a Binder interface through which a client asks a service which hardware features it
 * supports, and gets the count returned by getNumberOfSp. Stub is the service side. It receives a
 * transaction code in onTransact, checks the interface token, calls the matching abstract method
 * and writes the result into the reply parcel. Proxy is the client side. It writes the same token
 * and arguments, sends the code through the remote binder and reads the reply back in the same
 * order. asInterface chooses between the local object and a Proxy. Every Proxy can fall back to
 * one process-wide implementation, set by setDefaultImpl, when the remote side does not handle a
 * transaction.
 */
package com.pos.sdk.servicemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPosServiceManager extends IInterface {

    /**
     * Answers every query with false or 0 without any IPC, and its asBinder returns null, so it
     * has no binder to hand to another process; it fits as the fallback passed to setDefaultImpl,
     * which accepts any non-null implementation.
     */
    class Default implements IPosServiceManager{

        @Override
        public boolean isSupportHwKeypad() throws RemoteException {
            return false;
        }

        @Override
        public boolean isSupportMultiUsersCallback() throws RemoteException {
            return false;
        }

        @Override
        public boolean isSupportSetPrtParamByBatteryLevel() throws RemoteException {
            return false;
        }

        @Override
        public boolean isSupportSetPrtParamByBatteryVoltage() throws RemoteException {
            return false;
        }

        @Override
        public boolean isSupportCardHotSwapNewKeyEvent() throws RemoteException {
            return false;
        }

        @Override
        public boolean isSupportFeature(String feature) throws RemoteException {
            return false;
        }

        @Override
        public int getNumberOfSp() throws RemoteException {
            return 0;
        }

        @Override
        public boolean isSupportBluetoothDockPrinter() throws RemoteException {
            return false;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * These eight methods are the remote contract: each has a matching TRANSACTION_ code, an
     * onTransact case and a Proxy method, and all three must be changed together or the two ends
     * stop lining up.
     */
    boolean isSupportHwKeypad() throws RemoteException;
    boolean isSupportMultiUsersCallback() throws RemoteException;
    boolean isSupportSetPrtParamByBatteryLevel() throws RemoteException;
    boolean isSupportSetPrtParamByBatteryVoltage() throws RemoteException;
    boolean isSupportCardHotSwapNewKeyEvent() throws RemoteException;
    /**
     * feature travels as a parcel string, so a null argument arrives at the service as null rather
     * than being rejected on the client.
     */
    boolean isSupportFeature(String feature) throws RemoteException;
    /**
     * Unlike the other queries this carries the service's raw int, not a 1/0 flag.
     */
    int getNumberOfSp() throws RemoteException;
    boolean isSupportBluetoothDockPrinter() throws RemoteException;

    public static abstract class Stub extends Binder implements IPosServiceManager {
        /**
         * Written as the interface token by Proxy, checked by enforceInterface in onTransact, and
         * used by attachInterface as the key for queryLocalInterface; both ends must use exactly
         * this string.
         */
        private static final String DESCRIPTOR = "com.pos.sdk.servicemanager.IPosServiceManager";
        /**
         * Codes are assigned by position upward from FIRST_CALL_TRANSACTION; a Proxy and Stub
         * built with a different order would dispatch to the wrong method, for example
         * FIRST_CALL_TRANSACTION + 6 must mean getNumberOfSp on both sides.
         */
        static final int TRANSACTION_isSupportHwKeypad = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_isSupportMultiUsersCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_isSupportSetPrtParamByBatteryLevel = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_isSupportSetPrtParamByBatteryVoltage = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_isSupportCardHotSwapNewKeyEvent = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_isSupportFeature = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getNumberOfSp = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_isSupportBluetoothDockPrinter = (IBinder.FIRST_CALL_TRANSACTION + 7);

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface return it directly
            // when asInterface is called in the same process, so in-process calls skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the object itself when the binder is local and
         * implements this interface. Otherwise it returns a new Proxy that sends every call
         * through transact.
         */
        public static IPosServiceManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                if (iInterface == null || !(iInterface instanceof IPosServiceManager)) {
                    return new Proxy(obj);
                } else {
                    return (IPosServiceManager) iInterface;
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, calls the implementation, then writes writeNoException
         * before the result, which is the order Proxy reads them back in.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answered without an interface check so a caller can ask which descriptor this
                // binder serves before making real calls.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_isSupportHwKeypad: {
                    // Rejects the call with a SecurityException if the token the caller wrote
                    // first is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    boolean isSupportHwKeypad = isSupportHwKeypad();
                    reply.writeNoException();
                    // A boolean travels as an int, 1 for true and 0 for false.
                    reply.writeInt(isSupportHwKeypad? 1 : 0);
                    return true;
                }
                case TRANSACTION_isSupportMultiUsersCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isSupportMultiUsersCallback = isSupportMultiUsersCallback();
                    reply.writeNoException();
                    reply.writeInt(isSupportMultiUsersCallback? 1 : 0);
                    return true;
                }
                case TRANSACTION_isSupportSetPrtParamByBatteryLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isSupportSetPrtParamByBatteryLevel = isSupportSetPrtParamByBatteryLevel();
                    reply.writeNoException();
                    reply.writeInt(isSupportSetPrtParamByBatteryLevel? 1 : 0);
                    return true;
                }
                case TRANSACTION_isSupportSetPrtParamByBatteryVoltage: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isSupportSetPrtParamByBatteryVoltage = isSupportSetPrtParamByBatteryVoltage();
                    reply.writeNoException();
                    reply.writeInt(isSupportSetPrtParamByBatteryVoltage? 1 : 0);
                    return true;
                }
                case TRANSACTION_isSupportCardHotSwapNewKeyEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isSupportCardHotSwapNewKeyEvent = isSupportCardHotSwapNewKeyEvent();
                    reply.writeNoException();
                    reply.writeInt(isSupportCardHotSwapNewKeyEvent? 1 : 0);
                    return true;
                }
                case TRANSACTION_isSupportFeature: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the same position Proxy wrote it, right after the interface token.
                    String feature = data.readString();
                    boolean isSupportFeature = isSupportFeature(feature);
                    reply.writeNoException();
                    reply.writeInt(isSupportFeature? 1 : 0);
                    return true;
                }
                case TRANSACTION_getNumberOfSp: {
                    data.enforceInterface(DESCRIPTOR);
                    // Written as is, so any value the implementation returns, including 0 or a
                    // negative number, reaches the client unchanged.
                    int numberOfSp = getNumberOfSp();
                    reply.writeNoException();
                    reply.writeInt(numberOfSp);
                    return true;
                }
                case TRANSACTION_isSupportBluetoothDockPrinter: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isSupportBluetoothDockPrinter = isSupportBluetoothDockPrinter();
                    reply.writeNoException();
                    reply.writeInt(isSupportBluetoothDockPrinter? 1 : 0);
                    return true;
                }
            }

            // Unrecognised codes go to Binder's own handling, which reports them as not handled by
            // returning false.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPosServiceManager {

            private IBinder mRemote;
            /**
             * Static, so a single fallback is shared by every Proxy in the process; Proxy methods
             * read it through Stub.getDefaultImpl.
             */
            public static IPosServiceManager sDefaultImpl;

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
            public boolean isSupportHwKeypad() throws RemoteException {
                // Parcels come from a pool via obtain and go back via recycle in the finally
                // block, so neither may be touched after the method returns, even when transact
                // throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean ret;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // transact returns false when the remote side did not handle the code; then,
                    // if a fallback is installed, the answer comes from that fallback instead of
                    // the reply parcel.
                    boolean status = mRemote.transact(Stub.TRANSACTION_isSupportHwKeypad, data, reply, 0);
                    if (status || (Stub.getDefaultImpl() == null)) {
                        // readException rethrows an exception the service reported through the
                        // reply, so it must come before reading the result.
                        reply.readException();
                        // Any nonzero int counts as true: a reply of 1 gives true, 0 gives false.
                        ret = 0 != reply.readInt();
                    } else {
                        ret = Stub.getDefaultImpl().isSupportHwKeypad();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return ret;
            }

            @Override
            public boolean isSupportMultiUsersCallback() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean ret;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(Stub.TRANSACTION_isSupportMultiUsersCallback, data, reply, 0);
                    if (status || (Stub.getDefaultImpl() == null)) {
                        reply.readException();
                        ret = 0 != reply.readInt();
                    } else {
                        ret = Stub.getDefaultImpl().isSupportMultiUsersCallback();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return ret;
            }

            @Override
            public boolean isSupportSetPrtParamByBatteryLevel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean ret;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(Stub.TRANSACTION_isSupportSetPrtParamByBatteryLevel, data, reply, 0);
                    if (status || (Stub.getDefaultImpl() == null)) {
                        reply.readException();
                        ret = 0 != reply.readInt();
                    } else {
                        ret = Stub.getDefaultImpl().isSupportSetPrtParamByBatteryLevel();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return ret;
            }

            @Override
            public boolean isSupportSetPrtParamByBatteryVoltage() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean ret;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(Stub.TRANSACTION_isSupportSetPrtParamByBatteryVoltage, data, reply, 0);
                    if (status || (Stub.getDefaultImpl() == null)) {
                        reply.readException();
                        ret = 0 != reply.readInt();
                    } else {
                        ret = Stub.getDefaultImpl().isSupportSetPrtParamByBatteryVoltage();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return ret;
            }

            @Override
            public boolean isSupportCardHotSwapNewKeyEvent() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean ret;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(Stub.TRANSACTION_isSupportCardHotSwapNewKeyEvent, data, reply, 0);
                    if (status || (Stub.getDefaultImpl() == null)) {
                        reply.readException();
                        ret = 0 != reply.readInt();
                    } else {
                        ret = Stub.getDefaultImpl().isSupportCardHotSwapNewKeyEvent();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return ret;
            }

            @Override
            public boolean isSupportFeature(String feature) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean ret;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The string follows the token so it lines up with data.readString() in the
                    // Stub's case.
                    data.writeString(feature);
                    boolean status = mRemote.transact(Stub.TRANSACTION_isSupportFeature, data, reply, 0);
                    if (status || (Stub.getDefaultImpl() == null)) {
                        reply.readException();
                        ret = 0 != reply.readInt();
                    } else {
                        // The fallback receives the same feature string that was sent to the
                        // remote side.
                        ret = Stub.getDefaultImpl().isSupportFeature(feature);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return ret;
            }

            @Override
            public int getNumberOfSp() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int ret;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(Stub.TRANSACTION_getNumberOfSp, data, reply, 0);
                    if (status || (Stub.getDefaultImpl() == null)) {
                        reply.readException();
                        // The int is returned as written, with no 0/1 conversion.
                        ret = reply.readInt();
                    } else {
                        ret = Stub.getDefaultImpl().getNumberOfSp();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return ret;
            }

            @Override
            public boolean isSupportBluetoothDockPrinter() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean ret;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(Stub.TRANSACTION_isSupportBluetoothDockPrinter, data, reply, 0);
                    if (status || (Stub.getDefaultImpl() == null)) {
                        reply.readException();
                        ret = 0 != reply.readInt();
                    } else {
                        ret = Stub.getDefaultImpl().isSupportBluetoothDockPrinter();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return ret;
            }
        }

        /**
         * Installs the process-wide fallback once. A call made while one is already installed
         * throws IllegalStateException, and a null impl installs nothing and returns false. A
         * successful install returns true.
         */
        public static boolean setDefaultImpl(IPosServiceManager impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }

            return false;
        }

        /**
         * Returns the installed fallback, or null if none; each Proxy method calls it to decide
         * whether an unhandled transaction is answered locally.
         */
        public static IPosServiceManager getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
}
