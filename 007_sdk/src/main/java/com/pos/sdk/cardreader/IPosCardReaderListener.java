/*
 * Carries one callback, onCardInfo with a PosCardReaderInfo, over Binder between processes. The
 * receiving side extends Stub, whose onTransact unpacks the parcel, calls onCardInfo and writes
 * the argument back into the reply. The calling side gets a Proxy from asInterface, which packs
 * the argument, sends it with transact and copies any returned data into the caller's object. A
 * single static default implementation, shared by all proxies, stands in when transact reports
 * that the call was not handled.
 */
package com.pos.sdk.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IPosCardReaderListener extends IInterface {
    void onCardInfo(PosCardReaderInfo posCardReaderInfo) throws RemoteException;

    public static class Default implements IPosCardReaderListener
    {

        @Override
        public void onCardInfo(PosCardReaderInfo posCardReaderInfo) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }

    }

    public static abstract class Stub extends Binder implements IPosCardReaderListener{
        private static final String DESCRIPTOR = "com.pos.sdk.cardreader.IPosCardReaderListener";

        /**
         * The code the Proxy sends.
         */
        static final int TRANSACTION_onCardInfo = 1;

        public Stub()
        {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when caller and listener share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself for an in-process binder with no
         * parceling, and otherwise a new Proxy around the binder.
         */
        public static IPosCardReaderListener asInterface(IBinder ibinder)
        {
            if(ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface(DESCRIPTOR);
            if(iinterface != null && (iinterface instanceof IPosCardReaderListener))
                return (IPosCardReaderListener)iinterface;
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

                case TRANSACTION_onCardInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    PosCardReaderInfo _arg0;
                    // A leading int of 0 marks a null argument; any other value means a
                    // PosCardReaderInfo follows, matching the order in which Proxy.onCardInfo
                    // writes.
                    if(0 != data.readInt())
                        _arg0 = PosCardReaderInfo.CREATOR.createFromParcel(data);
                    else
                        _arg0 = null;
                    onCardInfo(_arg0);
                    reply.writeNoException();
                    // Sends the argument back after the call so changes made inside onCardInfo
                    // reach the caller, which reads them with readFromParcel.
                    if(_arg0 != null) {
                        reply.writeInt(1);
                        _arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }

            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy
                implements IPosCardReaderListener{
            public static IPosCardReaderListener sDefaultImpl;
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
            public void onCardInfo(PosCardReaderInfo posCardReaderInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if(posCardReaderInfo != null) {
                        data.writeInt(1);
                        posCardReaderInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call that waits for the reply. When transact
                    // returns false and a default implementation is set, the call goes to it
                    // instead; otherwise readException rethrows any exception the remote side
                    // reported.
                    boolean isTransactOK = mRemote.transact(TRANSACTION_onCardInfo, data, reply, 0);
                    if(!isTransactOK && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onCardInfo(posCardReaderInfo);
                        return;
                    } else {
                        reply.readException();
                        if(0 != reply.readInt()) {
                            posCardReaderInfo.readFromParcel(reply);
                        }
                    }
                }finally {
                    // Runs on every path, including the early return and thrown exceptions, so
                    // both pooled parcels go back to the pool.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Throws once a default is stored; a null argument returns false and stores nothing, so a
         * later non-null call still succeeds.
         */
        public static boolean setDefaultImpl(IPosCardReaderListener impl) {
            if(Proxy.sDefaultImpl != null)
                throw new IllegalStateException("setDefaultImpl() called twice");
            if(impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IPosCardReaderListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
