/*
 * Defines a Binder IPC contract for a magnetic-stripe card reader service with six calls: open,
 * detect, reader info, two per-index byte-array reads, and close. Callers obtain an implementation
 * through Stub.asInterface. In the same process that is the service object itself; across
 * processes it is a Proxy that marshals arguments into a Parcel, sends them under a numeric
 * transaction code and unmarshals the reply. On the service side, Stub.onTransact reads arguments
 * in exactly the order the Proxy writes them, calls the concrete method and writes a no-exception
 * header followed by the result. When a transaction reports it was not handled, the Proxy falls
 * back to a process-wide implementation set through setDefaultImpl, and Default offers one that
 * returns zero or null.
 */
package com.pos.sdk.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IPosMagCardReaderImpl extends IInterface {
    /**
     * The cb binder crosses the process boundary as a strong binder reference, so the receiving
     * side gets a handle to the caller's Binder object rather than a copy of data.
     */
    int open(int dataType, int keyType, int keyIndex, int mode, byte tpi, byte[] blackList, IBinder cb) throws RemoteException;

    int detect() throws RemoteException;

    PosCardReaderInfo getCardReaderInfo() throws RemoteException;

    byte[] getTraceData(int index) throws RemoteException;

    byte[] getTraceDataKsn(int index) throws RemoteException;

    int close(IBinder iBinder) throws RemoteException;

    abstract class Stub extends Binder implements IPosMagCardReaderImpl {
        /**
         * Proxy writes this token at the start of every request and each onTransact case checks it
         * with enforceInterface. Both sides must use the identical string, or enforceInterface
         * rejects the call with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.pos.sdk.cardreader.IPosMagCardReaderImpl";
        /**
         * Codes are shared by Proxy and onTransact and must stay the same on both sides.
         * Renumbering breaks any client built against the old numbers, even though the method
         * names still match.
         */
        static final int TRANSACTION_close = 6;
        static final int TRANSACTION_detect = 2;
        static final int TRANSACTION_getCardReaderInfo = 3;
        static final int TRANSACTION_getTraceData = 4;
        static final int TRANSACTION_getTraceDataKsn = 5;
        static final int TRANSACTION_open = 1;

        /**
         * Registering this object under the descriptor lets queryLocalInterface in the same
         * process return it directly, so asInterface can skip the Proxy and its parceling.
         */
        public Stub() {

            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder owned by this process gives the local object, whose
         * arguments are passed by reference. Any other binder gets a new Proxy on each call.
         */
        public static IPosMagCardReaderImpl asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPosMagCardReaderImpl))) {
                return ((IPosMagCardReaderImpl) iin);
            }
            return new Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on the service side for each incoming call. INTERFACE_TRANSACTION answers a
         * descriptor query without the interface check. Codes that no case matches go to
         * Binder.onTransact, which handles the framework's own codes and returns false for the
         * rest; that false is what triggers the Proxy's default-implementation fallback.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_open: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    int _arg3;
                    _arg3 = data.readInt();
                    byte _arg4;
                    // The reads must mirror Proxy.open's write order exactly (four ints, a byte,
                    // an array, a binder). Reordering either side shifts every later value.
                    _arg4 = data.readByte();
                    byte[] _arg5;
                    // If the caller passed a null blacklist, the array was written with length -1,
                    // so this yields null rather than an empty array.
                    _arg5 = data.createByteArray();
                    IBinder _arg6;
                    _arg6 = data.readStrongBinder();
                    int _result = this.open(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    // The header must come before the result because the Proxy calls readException
                    // before it reads the value.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_detect: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.detect();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCardReaderInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    PosCardReaderInfo _result = this.getCardReaderInfo();
                    reply.writeNoException();
                    // A leading int marks presence: 0 means null and nothing follows, 1 means the
                    // object's fields follow. The Proxy reads this marker to decide whether to
                    // call CREATOR.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getTraceData: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    byte[] _result = this.getTraceData(_arg0);
                    reply.writeNoException();
                    // A null result is written with length -1 and reaches the caller as null.
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_getTraceDataKsn: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    byte[] _result = this.getTraceDataKsn(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder _arg0;
                    _arg0 = data.readStrongBinder();
                    int _result = this.close(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IPosMagCardReaderImpl {
            /**
             * Static, so one fallback is shared by every Proxy in the process.
             */
            public static IPosMagCardReaderImpl sDefaultImpl;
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

            /**
             * Both parcels come from the Parcel pool. Flag 0 makes the call synchronous: the
             * thread blocks until the service has written the reply. The finally block recycles
             * both parcels on every path, including the fallback return and a thrown exception.
             */
            public int open(int dataType, int keyType, int keyIndex, int mode, byte tpi, byte[] blackList, IBinder cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(dataType);
                    _data.writeInt(keyType);
                    _data.writeInt(keyIndex);
                    _data.writeInt(mode);
                    _data.writeByte(tpi);
                    _data.writeByteArray(blackList);
                    _data.writeStrongBinder(cb);
                    boolean _status = this.mRemote.transact(TRANSACTION_open, _data, _reply, 0);
                    // Taken only when transact returns false, meaning the remote did not handle
                    // this code, and a fallback has been registered. The fallback then supplies
                    // the result instead of the reply parcel.
                    if ((!_status && (Stub.getDefaultImpl() != null))) {
                        return Stub.getDefaultImpl().open(dataType, keyType, keyIndex, mode, tpi, blackList, cb);
                    }
                    // Rethrows on this side any exception the service wrote into the reply, before
                    // the int result is read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public int detect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_detect, _data, _reply, 0);
                    if ((!_status && (Stub.getDefaultImpl() != null))) {
                        return Stub.getDefaultImpl().detect();
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public PosCardReaderInfo getCardReaderInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                PosCardReaderInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_getCardReaderInfo, _data, _reply, 0);
                    if ((!_status && (Stub.getDefaultImpl() != null))) {
                        return Stub.getDefaultImpl().getCardReaderInfo();
                    }
                    _reply.readException();
                    // Mirrors the presence marker written by onTransact. For example, a reply of 0
                    // gives null, and a reply of 1 followed by the fields builds a new
                    // PosCardReaderInfo from the rest of the parcel.
                    if ((0 != _reply.readInt())) {
                        _result = PosCardReaderInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public byte[] getTraceData(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    boolean _status = this.mRemote.transact(TRANSACTION_getTraceData, _data, _reply, 0);
                    if ((!_status && (Stub.getDefaultImpl() != null))) {
                        return Stub.getDefaultImpl().getTraceData(index);
                    }
                    _reply.readException();
                    // A service-side null comes back as null here.
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public byte[] getTraceDataKsn(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    boolean _status = this.mRemote.transact(TRANSACTION_getTraceDataKsn, _data, _reply, 0);
                    if ((!_status && (Stub.getDefaultImpl() != null))) {
                        return Stub.getDefaultImpl().getTraceDataKsn(index);
                    }
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public int close(IBinder cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Passing the same binder that open received lets the service compare the two.
                    _data.writeStrongBinder(cb);
                    boolean _status = this.mRemote.transact(TRANSACTION_close, _data, _reply, 0);
                    if ((!_status && (Stub.getDefaultImpl() != null))) {
                        return Stub.getDefaultImpl().close(cb);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Only the first non-null implementation is stored. For example, setDefaultImpl(a) returns
         * true; a later setDefaultImpl(b) returns false and a stays in place. A null argument
         * always returns false.
         */
        public static boolean setDefaultImpl(IPosMagCardReaderImpl impl) {
            if (((Stub.Proxy.sDefaultImpl == null) && (impl != null))) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.pos.sdk.cardreader.IPosMagCardReaderImpl getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Every int method returns 0 and every other method returns null. asBinder returns null, so an
     * instance is not backed by any remote object. It can be handed to setDefaultImpl as the
     * fallback.
     */
    class Default implements IPosMagCardReaderImpl {
        public IBinder asBinder() {
            return null;
        }

        public int open(int dataType, int keyType, int keyIndex, int mode, byte tpi, byte[] blackList, IBinder cb) throws RemoteException {
            return 0;
        }

        public int detect() throws RemoteException {
            return 0;
        }

        public com.pos.sdk.cardreader.PosCardReaderInfo getCardReaderInfo() throws RemoteException {
            return null;
        }

        public byte[] getTraceData(int index) throws RemoteException {
            return null;
        }

        public byte[] getTraceDataKsn(int index) throws RemoteException {
            return null;
        }

        public int close(IBinder cb) throws RemoteException {
            return 0;
        }
    }
}
