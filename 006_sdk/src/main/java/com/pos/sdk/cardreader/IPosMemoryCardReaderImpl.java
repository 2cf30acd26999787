/*
 * Defines a cross-process contract for a memory card reader service, plus the code that carries
 * calls across the binder boundary on both ends. A client turns an IBinder into this interface
 * through Stub.asInterface, which returns the local Stub when the service lives in the same
 * process and a Proxy otherwise. Each Proxy method writes the interface token and its arguments
 * into a Parcel and sends them under a numeric code. It then reads an exception header, an int
 * result and, for four calls, a flagged PosByteArray. Stub.onTransact reads the same values in the
 * same order, calls the concrete implementation and writes the reply, so both ends must agree on
 * codes and field order. A process-wide fallback implementation can be installed once and answers
 * calls whose code the remote side does not handle.
 */
package com.pos.sdk.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.pos.sdk.utils.PosByteArray;

/**
 * Every method returns an int result or a boolean and declares RemoteException for a failed binder
 * call; data coming back from the service is copied into a PosByteArray that the caller supplies.
 */
public interface IPosMemoryCardReaderImpl extends IInterface {
    int getSupportCardType() throws RemoteException;

    /**
     * The type value crosses as an int, and the answer comes back as an int where any nonzero
     * value means true.
     */
    boolean isSupportCardType(int type) throws RemoteException;

    /**
     * deviceInfo is output only: the proxy never sends its contents and instead loads the
     * service's copy into it after the call, so a caller passes a non-null object. The token
     * travels as a binder reference, not as bytes.
     */
    int open(int mode, PosByteArray deviceInfo, IBinder token) throws RemoteException;

    /**
     * close sends only a binder token, written the same way as in open, and returns the service's
     * int result.
     */
    int close(IBinder token) throws RemoteException;

    /**
     * The six ints are sent in parameter order; buff is output only, like deviceInfo in open, and
     * is filled from the reply.
     */
    int read(int sourceType, int slot, int sector, int block, int offset, int len, PosByteArray buff) throws RemoteException;

    /**
     * Unlike read, write carries no slot value: five ints and then the byte array are sent, and
     * buff is input only, so nothing the service does to it comes back.
     */
    int write(int sourceType, int sector, int block, int offset, int len, byte[] buff) throws RemoteException;

    /**
     * verify and update send their byte array to the service only; the caller's array is not
     * refilled from the reply.
     */
    int verify(int sourceType, int slot, int sector, int mode, byte[] buff) throws RemoteException;

    int update(int sourceType, int slot, int sector, int block, byte[] buff) throws RemoteException;

    /**
     * pacInfo is output only: four ints go out, and the PosByteArray written by the service is
     * read back into pacInfo.
     */
    int pac(int sourceType, int slot, int sector, int block, PosByteArray pacInfo) throws RemoteException;

    int status() throws RemoteException;

    /**
     * cmd is sent as a byte array, and response is filled from the reply in the same way as the
     * other output buffers.
     */
    int transmitRawCmd(byte[] cmd, PosByteArray response) throws RemoteException;

    /**
     * Every method does nothing and returns 0, false or a null binder; an instance of this class
     * qualifies as the non-null implementation that Stub.setDefaultImpl requires.
     */
    public static class Default implements IPosMemoryCardReaderImpl {

        @Override
        public int getSupportCardType() throws RemoteException {
            return 0;
        }

        @Override
        public boolean isSupportCardType(int type) throws RemoteException {
            return false;
        }

        @Override
        public int open(int mode, PosByteArray deviceInfo, IBinder token) throws RemoteException {
            return 0;
        }

        @Override
        public int close(IBinder token) throws RemoteException {
            return 0;
        }

        @Override
        public int read(int sourceType, int slot, int sector, int block, int offset, int len, PosByteArray buff) throws RemoteException {
            return 0;
        }

        @Override
        public int write(int sourceType, int sector, int block, int offset, int len, byte[] buff) throws RemoteException {
            return 0;
        }

        @Override
        public int verify(int sourceType, int slot, int sector, int mode, byte[] buff) throws RemoteException {
            return 0;
        }

        @Override
        public int update(int sourceType, int slot, int sector, int block, byte[] buff) throws RemoteException {
            return 0;
        }

        @Override
        public int pac(int sourceType, int slot, int sector, int block, PosByteArray pacInfo) throws RemoteException {
            return 0;
        }

        @Override
        public int status() throws RemoteException {
            return 0;
        }

        @Override
        public int transmitRawCmd(byte[] cmd, PosByteArray response) throws RemoteException {
            return 0;
        }

        /**
         * Returns null, so this object has no binder of its own to hand to another process.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * A service subclasses this, implements the interface methods, and hands the Stub out as its
     * binder; incoming calls arrive through onTransact, which dispatches them to those methods.
     */
    public static abstract class Stub extends Binder implements IPosMemoryCardReaderImpl {
        /**
         * Every Proxy call writes this string as its interface token, and enforceInterface on the
         * Stub side checks it; the Stub also uses it to register and look up the local object, so
         * both ends must use the same text or every call fails that check.
         */
        private static final String DESCRIPTOR = "com.pos.sdk.cardreader.IPosMemoryCardReaderImpl";
        /**
         * onTransact's cases and each Proxy transact call use these codes. The remote side must
         * use the same numbers, or a call reaches a different method.
         */
        static final int TRANSACTION_close = 4;
        /**
         * Codes 1 through 11 follow the order in which the methods are declared in the interface;
         * close is listed first here but is code 4.
         */
        static final int TRANSACTION_getSupportCardType = 1;
        static final int TRANSACTION_isSupportCardType = 2;
        static final int TRANSACTION_open = 3;
        static final int TRANSACTION_pac = 9;
        static final int TRANSACTION_read = 5;
        static final int TRANSACTION_status = 10;
        static final int TRANSACTION_transmitRawCmd = 11;
        static final int TRANSACTION_update = 8;
        static final int TRANSACTION_verify = 7;
        static final int TRANSACTION_write = 6;

        public Stub() {
            // Links this object to DESCRIPTOR so that queryLocalInterface on this binder returns
            // it, which is how asInterface avoids a Proxy for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosMemoryCardReaderImpl asInterface(IBinder binder) {
            // A null binder yields null rather than a Proxy wrapping nothing.
            if (binder == null) {
                return null;
            }
            // A binder backed by a Stub in this process returns that Stub here, and its calls run
            // directly with no Parcel work; a binder from another process returns null, so it is
            // wrapped in a Proxy that marshals every call.
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof IPosMemoryCardReaderImpl)) ? new Proxy(binder) : (IPosMemoryCardReaderImpl) localInterface;
        }

        /**
         * Returns the Stub itself, while a Proxy returns the remote binder it wraps.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on the service side for each incoming call. It checks the interface token, reads
         * the arguments in exactly the order the matching Proxy method wrote them, calls the
         * implementation, and writes an exception header followed by the results.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // INTERFACE_TRANSACTION is answered with the descriptor
            if (code != INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_getSupportCardType: {
                        // enforceInterface reads the token written by writeInterfaceToken and
                        // throws if it differs from DESCRIPTOR; it comes first because the token
                        // precedes the arguments in the Parcel.
                        data.enforceInterface(descriptor);
                        int supportCardType = getSupportCardType();
                        reply.writeNoException();
                        reply.writeInt(supportCardType);
                        return true;
                    }
                    case TRANSACTION_isSupportCardType: {
                        data.enforceInterface(descriptor);
                        boolean isSupportCardType = isSupportCardType(data.readInt());
                        reply.writeNoException();
                        // A boolean travels as an int, with true as 1 and false as 0, and the
                        // Proxy treats any nonzero value as true.
                        reply.writeInt(isSupportCardType ? 1 : 0);
                        return true;
                    }
                    case TRANSACTION_open: {
                        data.enforceInterface(descriptor);
                        int mode = data.readInt();
                        // A fresh empty buffer is handed to the implementation to fill, since the
                        // caller's deviceInfo is never sent.
                        PosByteArray deviceInfo = new PosByteArray();
                        // mode is read before the binder because the Proxy writes mode first and
                        // the token second.
                        int open = open(mode, deviceInfo, data.readStrongBinder());
                        reply.writeNoException();
                        reply.writeInt(open);
                        if (deviceInfo != null) {
                            // The flag 1 tells the Proxy that a PosByteArray follows, so the reply
                            // holds the exception header, the result int, this flag and then the
                            // buffer's contents, in that order.
                            reply.writeInt(1);
                            // PARCELABLE_WRITE_RETURN_VALUE marks this as a returned value.
                            deviceInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    case TRANSACTION_close: {
                        data.enforceInterface(descriptor);
                        int close = close(data.readStrongBinder());
                        reply.writeNoException();
                        reply.writeInt(close);
                        return true;
                    }
                    case TRANSACTION_read: {
                        data.enforceInterface(descriptor);
                        int sourceType = data.readInt();
                        int slot = data.readInt();
                        int sector = data.readInt();
                        int block = data.readInt();
                        int offset = data.readInt();
                        int len = data.readInt();
                        // The read result is written back to the caller in this buffer, using the
                        // same flag-and-contents layout as open.
                        PosByteArray buff = new PosByteArray();
                        int read = read(sourceType, slot, sector, block, offset, len, buff);
                        reply.writeNoException();
                        reply.writeInt(read);
                        if (buff != null) {
                            reply.writeInt(1);
                            buff.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    case TRANSACTION_write: {
                        data.enforceInterface(descriptor);
                        int sourceType = data.readInt();
                        int sector = data.readInt();
                        int block = data.readInt();
                        int offset = data.readInt();
                        int len = data.readInt();
                        // createByteArray reads the length-prefixed array that writeByteArray
                        // produced; the five ints before it have to be consumed first, or the
                        // array would be read from the wrong position.
                        int result = write(sourceType, sector, block, offset, len, data.createByteArray());
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case TRANSACTION_verify: {
                        data.enforceInterface(descriptor);
                        int sourceType = data.readInt();
                        int slot = data.readInt();
                        int sector = data.readInt();
                        int mode = data.readInt();
                        int result = verify(sourceType, slot, sector, mode, data.createByteArray());
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case TRANSACTION_update: {
                        data.enforceInterface(descriptor);
                        int sourceType = data.readInt();
                        int slot = data.readInt();
                        int sector = data.readInt();
                        int block = data.readInt();
                        int result = update(sourceType, slot, sector, block, data.createByteArray());
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case TRANSACTION_pac: {
                        data.enforceInterface(descriptor);
                        int sourceType = data.readInt();
                        int slot = data.readInt();
                        int sector = data.readInt();
                        int block = data.readInt();
                        // As with read, the implementation fills a new buffer, and that buffer is
                        // sent back after the result.
                        PosByteArray pacInfo = new PosByteArray();
                        int result = pac(sourceType, slot, sector, block, pacInfo);
                        reply.writeNoException();
                        reply.writeInt(result);
                        if (pacInfo != null) {
                            reply.writeInt(1);
                            pacInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    case TRANSACTION_status: {
                        data.enforceInterface(descriptor);
                        int status = status();
                        reply.writeNoException();
                        reply.writeInt(status);
                        return true;
                    }
                    case TRANSACTION_transmitRawCmd: {
                        data.enforceInterface(descriptor);
                        // The command bytes are the only argument, so they are read right after
                        // the token check.
                        byte[] cmd = data.createByteArray();
                        PosByteArray response = new PosByteArray();
                        int result = transmitRawCmd(cmd, response);
                        reply.writeNoException();
                        reply.writeInt(result);
                        if (response != null) {
                            reply.writeInt(1);
                            response.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    default:
                        // Codes this interface does not define go to Binder.onTransact, which
                        // returns false for codes it does not recognise; the caller's transact
                        // then returns false, and the Proxy may use the default implementation.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        /**
         * Used on the client side when the service is in another process; mRemote is its only
         * instance state, and each method obtains its own pair of Parcels instead of sharing them.
         */
        private static class Proxy implements IPosMemoryCardReaderImpl {
            /**
             * Static, so one fallback serves every Proxy in the process; it is set only through
             * Stub.setDefaultImpl.
             */
            public static IPosMemoryCardReaderImpl sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder, so passing this interface on sends the original
             * service binder rather than the Proxy.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public int getSupportCardType() throws RemoteException {
                // Parcels come from a pool and are recycled in the finally block, so they go back
                // to the pool whether the call returns, uses the fallback or throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flag 0 makes a two-way call that blocks until the service writes the reply.
                    // transact returns false when the service did not handle the code, and only
                    // then, if a default implementation is installed, does the call get answered
                    // locally from it.
                    if (!this.mRemote.transact(TRANSACTION_getSupportCardType, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSupportCardType();
                    }
                    // readException consumes the header written by writeNoException and rethrows
                    // any exception the service wrote in its place, so it must run before the
                    // result is read.
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isSupportCardType(int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(type);
                    if (!this.mRemote.transact(TRANSACTION_isSupportCardType, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupportCardType(type);
                    }
                    reply.readException();
                    // Any nonzero int counts as true, matching the 1 or 0 that the Stub writes.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int open(int mode, PosByteArray deviceInfo, IBinder token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(mode);
                    // The token goes after mode, which is the order in which the Stub reads them.
                    data.writeStrongBinder(token);
                    if (!this.mRemote.transact(TRANSACTION_open, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().open(mode, deviceInfo, token);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // A flag of 1 means buffer contents follow and are loaded into deviceInfo;
                    // with 0, deviceInfo keeps whatever it held. For example, a reply of result 0,
                    // flag 1 and then the bytes returns 0 with deviceInfo refilled.
                    if (reply.readInt() != 0) {
                        deviceInfo.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int close(IBinder token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeStrongBinder(token);
                    if (!this.mRemote.transact(TRANSACTION_close, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().close(token);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int read(int sourceType, int slot, int sector, int block, int offset, int len, PosByteArray buff) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(sourceType);
                    data.writeInt(slot);
                    data.writeInt(sector);
                    data.writeInt(block);
                    data.writeInt(offset);
                    data.writeInt(len);
                    // The fallback receives the caller's own buff, so a local implementation can
                    // fill it directly without any Parcel.
                    if (!this.mRemote.transact(TRANSACTION_read, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().read(sourceType, slot, sector, block, offset, len, buff);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    if (reply.readInt() != 0) {
                        buff.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int write(int sourceType, int sector, int block, int offset, int len, byte[] buff) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(sourceType);
                    data.writeInt(sector);
                    data.writeInt(block);
                    data.writeInt(offset);
                    data.writeInt(len);
                    // writeByteArray writes a length and then the bytes, and a null array is
                    // written with length -1, which createByteArray on the Stub side turns back
                    // into null.
                    data.writeByteArray(buff);
                    if (!this.mRemote.transact(TRANSACTION_write, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().write(sourceType, sector, block, offset, len, buff);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int verify(int sourceType, int slot, int sector, int mode, byte[] buff) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(sourceType);
                    data.writeInt(slot);
                    data.writeInt(sector);
                    data.writeInt(mode);
                    data.writeByteArray(buff);
                    if (!this.mRemote.transact(TRANSACTION_verify, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().verify(sourceType, slot, sector, mode, buff);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int update(int sourceType, int slot, int sector, int block, byte[] buff) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(sourceType);
                    data.writeInt(slot);
                    data.writeInt(sector);
                    data.writeInt(block);
                    data.writeByteArray(buff);
                    if (!this.mRemote.transact(TRANSACTION_update, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().update(sourceType, slot, sector, block, buff);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int pac(int sourceType, int slot, int sector, int block, PosByteArray pacInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(sourceType);
                    data.writeInt(slot);
                    data.writeInt(sector);
                    data.writeInt(block);
                    if (!this.mRemote.transact(TRANSACTION_pac, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().pac(sourceType, slot, sector, block, pacInfo);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // pacInfo is loaded only when the flag after the result is nonzero, exactly as
                    // in open and read.
                    if (reply.readInt() != 0) {
                        pacInfo.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int status() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_status, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().status();
                    }
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int transmitRawCmd(byte[] cmd, PosByteArray response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    PosByteArray buffer;
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeByteArray(cmd);
                    // With no remote handler for this code, a default implementation receives the
                    // caller's response buffer to fill itself.
                    if (!this.mRemote.transact(TRANSACTION_transmitRawCmd, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        buffer = response;
                        return Stub.getDefaultImpl().transmitRawCmd(cmd, buffer);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // The response buffer is filled from the reply only when the service marked
                    // that contents follow.
                    if (reply.readInt() != 0) {
                        buffer = response;
                        buffer.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns null until setDefaultImpl has stored an implementation.
         */
        public static IPosMemoryCardReaderImpl getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Installs the process-wide fallback only once. While none is set, a null argument returns
         * false and leaves it unset, and a non-null one is stored and returns true. Any call after
         * one is stored throws IllegalStateException, even with the same object.
         */
        public static boolean setDefaultImpl(IPosMemoryCardReaderImpl impl) {
            if (Proxy.sDefaultImpl == null) {
                if (impl == null) {
                    return false;
                }
                Proxy.sDefaultImpl = impl;
                return true;
            }
            throw new IllegalStateException("setDefaultImpl() called twice");
        }
    }
}
