/*
 * Carries card reader calls between processes over Binder: a service subclasses Stub and
 * implements the methods, and a client wraps the service's IBinder with asInterface. On the client
 * side, the Proxy packs the interface token and the arguments into a Parcel and sends it with a
 * per-method transaction code. It then reads back an int result and, for methods that take a
 * PosByteArray, a presence flag followed by that buffer's contents. On the service side,
 * onTransact reads the same fields in the same order, calls the subclass's method with a freshly
 * made PosByteArray, and writes the result and that buffer into the reply. Both halves depend on
 * matching transaction codes and field order. A static default implementation, shared by every
 * Proxy, answers a call when the remote transact returns false.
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
 * Every method returns an int status produced by the implementation. A PosByteArray parameter is
 * output only: on the remote path the Proxy sends none of its contents and fills it from the
 * reply, so callers pass a non-null object to receive data.
 */
public interface IPosViccCardReaderImpl extends IInterface {
    /**
     * The token crosses the process boundary as a strong binder reference written with
     * writeStrongBinder, not as copied bytes. close passes its token the same way.
     */
    int open(IBinder token) throws RemoteException;

    /**
     * param is filled after the call. When the call goes remote, the service fills a separate
     * object that Stub creates, and its contents are then copied into param through
     * readFromParcel.
     */
    int inventory(int pos, int cardType, PosByteArray param) throws RemoteException;

    int quiet(int pos, byte[] cardId) throws RemoteException;

    /**
     * isTwoByteFlag travels as an int, 1 for true and 0 for false. The Stub treats any nonzero
     * value it reads as true.
     */
    int readBlock(int pos, byte[] cardId, int blockIndex, boolean isTwoByteFlag, PosByteArray readData) throws RemoteException;

    int writeBlock(int pos, byte[] cardId, int blockIndex, byte[] data) throws RemoteException;

    int lockBlock(int pos, byte[] cardId, int blockIndex) throws RemoteException;

    /**
     * Nothing in this file range-checks blockIndex or blockNum; both pass through as plain ints in
     * the order index, then count.
     */
    int readMultiBlock(int pos, byte[] cardId, int blockIndex, int blockNum, boolean isTwoByteFlag, PosByteArray readData) throws RemoteException;

    /**
     * dataBytes is sent as a single byte array after blockNum. This layer does not compare its
     * length with blockNum.
     */
    int writeMultiBlock(int pos, byte[] cardId, int blockIndex, int blockNum, byte[] dataBytes) throws RemoteException;

    int select(int pos, byte[] cardId) throws RemoteException;

    int reset(int pos, byte[] cardId) throws RemoteException;

    int writeAFI(int pos, byte[] cardId, int afi) throws RemoteException;

    int lockAFI(int pos, byte[] cardId) throws RemoteException;

    int writeDSFID(int pos, byte[] cardId, int dsfid) throws RemoteException;

    int lockDSFID(int pos, byte[] cardId) throws RemoteException;

    /**
     * param receives the returned information in the same way as the other output buffers.
     */
    int getSystemInfo(int pos, byte[] cardId, PosByteArray param) throws RemoteException;

    int getMultiBlockSecurityStatus(int pos, byte[] cardId, int blockIndex, int blockNum, PosByteArray param) throws RemoteException;

    /**
     * command is forwarded unchanged as one byte array, and response is filled from the reply
     * exactly like the other output buffers.
     */
    int transmitRawCmd(int pos, byte[] command, PosByteArray response) throws RemoteException;

    int close(IBinder token) throws RemoteException;

    /**
     * Binder routes each incoming transaction to onTransact, which unpacks the arguments and
     * invokes the abstract methods a concrete service provides. asInterface, together with the
     * static default hooks, gives clients one entry point whether the service is local or remote.
     */
    abstract class Stub extends Binder implements IPosViccCardReaderImpl {
        /**
         * Written first in every request by the Proxy and verified by enforceInterface in each
         * case of onTransact, so both ends must use this exact string or every call is rejected.
         */
        private static final String DESCRIPTOR = "com.pos.sdk.cardreader.IPosViccCardReaderImpl";

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so a
            // client in the same process gets the object itself instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. A binder whose local interface is this type is returned
         * as-is. Anything else is wrapped in a new Proxy.
         */
        public static IPosViccCardReaderImpl asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In-process calls then go straight to the implementation without parceling, so output
            // buffers are filled by the implementation directly rather than copied through a reply
            // Parcel.
            if ((iin != null) && ((iin instanceof IPosViccCardReaderImpl)))
                return (IPosViccCardReaderImpl) iin;
            // Each call creates a new Proxy. Proxies hold no shared state apart from the static
            // sDefaultImpl.
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Request layout per call: interface token, then the arguments in declaration order, with
         * byte arrays via writeByteArray and booleans as ints. Reply layout: the no-exception
         * header, the int result, then for output buffers a 1 or 0 flag followed by the buffer's
         * parcel form. Returning true tells Binder the code was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // twoByteFlag starts false on every transaction and is set only in the readBlock and
            // readMultiBlock cases. It and multiReadData are declared outside the switch because
            // Java switch cases share one scope.
            boolean twoByteFlag = false;
            PosByteArray multiReadData;
            switch (code) {
                // Answers the framework's descriptor query without enforceInterface, since that
                // request carries no token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_open: {
                    // enforceInterface reads the token the Proxy wrote and throws if it differs
                    // from DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int result = open(data.readStrongBinder());
                    // The header must precede the result, because the Proxy calls readException
                    // before readInt. Swapping the two writes would desynchronise every later
                    // read.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_inventory: {
                    data.enforceInterface(DESCRIPTOR);
                    int pos = data.readInt();
                    int cardType = data.readInt();
                    // A new buffer is built for every call. No caller data arrives for it, because
                    // the Proxy never writes the caller's PosByteArray into the request.
                    PosByteArray param = new PosByteArray();
                    int result = inventory(pos, cardType, param);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // param comes from new, so this test always passes and the flag written is 1.
                    // The Proxy still reads the flag before calling readFromParcel.
                    if (param != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value
                        // being written.
                        param.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_quiet: {
                    data.enforceInterface(DESCRIPTOR);
                    int pos = data.readInt();
                    // createByteArray reverses writeByteArray, so a null cardId on the client side
                    // arrives here as null.
                    byte[] cardId = data.createByteArray();
                    int result = quiet(pos, cardId);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_readBlock: {
                    data.enforceInterface(DESCRIPTOR);
                    int pos = data.readInt();
                    byte[] cardId = data.createByteArray();
                    int blockIndex = data.readInt();
                    // Any nonzero int counts as true. With the Proxy writing 1 for true, a
                    // readBlock with isTwoByteFlag=true reaches the implementation as true.
                    if (0 != data.readInt())
                        twoByteFlag = true;
                    // The implementation is expected to put the block bytes into readData.
                    // Whatever it leaves there is what gets parceled back.
                    PosByteArray readData = new PosByteArray();
                    int result = readBlock(pos, cardId, blockIndex, twoByteFlag, readData);
                    reply.writeNoException();
                    reply.writeInt(result);
                    if (readData != null) {
                        reply.writeInt(1);
                        readData.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_writeBlock: {
                    data.enforceInterface(DESCRIPTOR);
                    int pos = data.readInt();
                    byte[] cardId = data.createByteArray();
                    int blockIndex = data.readInt();
                    // blockData is read after blockIndex, mirroring the Proxy's write order.
                    // Reading it earlier would treat the index int as an array length.
                    byte[] blockData = data.createByteArray();
                    int result = writeBlock(pos, cardId, blockIndex, blockData);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_lockBlock: {
                    data.enforceInterface(DESCRIPTOR);
                    int pos = data.readInt();
                    byte[] cardId = data.createByteArray();
                    int blockIndex = data.readInt();
                    int result = lockBlock(pos, cardId, blockIndex);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_readMultiBlock: {
                    data.enforceInterface(DESCRIPTOR);
                    int pos = data.readInt();
                    byte[] cardId = data.createByteArray();
                    int blockIndex = data.readInt();
                    int blockNum = data.readInt();
                    if (0 != data.readInt())
                        twoByteFlag = true;
                    // Uses the multiReadData declared above the switch. The reply then carries the
                    // flag 1 and the buffer, as in readBlock.
                    multiReadData = new PosByteArray();
                    int result = readMultiBlock(pos, cardId, blockIndex, blockNum, twoByteFlag, multiReadData);
                    reply.writeNoException();
                    reply.writeInt(result);
                    if (multiReadData != null) {
                        reply.writeInt(1);
                        multiReadData.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_writeMultiBlock: {
                    data.enforceInterface(DESCRIPTOR);
                    int pos = data.readInt();
                    byte[] cardId = data.createByteArray();
                    int blockIndex = data.readInt();
                    int blockNum = data.readInt();
                    // dataBytes is read last, after blockNum, matching writeMultiBlock in the
                    // Proxy.
                    byte[] dataBytes = data.createByteArray();
                    int result = writeMultiBlock(pos, cardId, blockIndex, blockNum, dataBytes);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_select: {
                    data.enforceInterface(DESCRIPTOR);
                    int pos = data.readInt();
                    byte[] cardId = data.createByteArray();
                    int result = select(pos, cardId);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    int pos = data.readInt();
                    byte[] cardId = data.createByteArray();
                    int result = reset(pos, cardId);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_writeAFI: {
                    data.enforceInterface(DESCRIPTOR);
                    int pos = data.readInt();
                    byte[] cardId = data.createByteArray();
                    // afi is read as a full int and handed to the implementation without narrowing
                    // or range checking.
                    int afi = data.readInt();
                    int result = writeAFI(pos, cardId, afi);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_lockAFI: {
                    data.enforceInterface(DESCRIPTOR);
                    int pos = data.readInt();
                    byte[] cardId = data.createByteArray();
                    int result = lockAFI(pos, cardId);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_writeDSFID: {
                    data.enforceInterface(DESCRIPTOR);
                    int pos = data.readInt();
                    byte[] cardId = data.createByteArray();
                    // dsfid is likewise passed through as an unchecked int.
                    int dsfid = data.readInt();
                    int result = writeDSFID(pos, cardId, dsfid);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_lockDSFID: {
                    data.enforceInterface(DESCRIPTOR);
                    int pos = data.readInt();
                    byte[] cardId = data.createByteArray();
                    int result = lockDSFID(pos, cardId);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getSystemInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int pos = data.readInt();
                    byte[] cardId = data.createByteArray();
                    // The info buffer follows the same return pattern: flag 1, then its parcel
                    // form after the result.
                    PosByteArray info = new PosByteArray();
                    int result = getSystemInfo(pos, cardId, info);
                    reply.writeNoException();
                    reply.writeInt(result);
                    if (info != null) {
                        reply.writeInt(1);
                        info.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getMultiBlockSecurityStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int pos = data.readInt();
                    byte[] cardId = data.createByteArray();
                    int blockIndex = data.readInt();
                    int blockNum = data.readInt();
                    // status is built fresh and returned after the result in the same
                    // flag-then-data layout.
                    PosByteArray status = new PosByteArray();
                    int result = getMultiBlockSecurityStatus(pos, cardId, blockIndex, blockNum, status);
                    reply.writeNoException();
                    reply.writeInt(result);
                    if (status != null) {
                        reply.writeInt(1);
                        status.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_transmitRawCmd: {
                    data.enforceInterface(DESCRIPTOR);
                    int pos = data.readInt();
                    byte[] command = data.createByteArray();
                    // The response buffer is fresh for each raw command. Only what the
                    // implementation writes into it reaches the client.
                    PosByteArray response = new PosByteArray();
                    int result = transmitRawCmd(pos, command, response);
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
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    // close reads its token with readStrongBinder, matching the writeStrongBinder
                    // in the Proxy.
                    int result = close(data.readStrongBinder());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
            }
            // Codes not matched above go to Binder's own handling. For codes it does not know,
            // that returns false, which the Proxy sees as a false transact.
            return super.onTransact(code, data, reply, flags);
        }

        // The transaction codes for invoking remote methods
        static final int TRANSACTION_open = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * FIRST_CALL_TRANSACTION is 1, so inventory is 2, readBlock is 4 and close is 18.
         * Inserting a method in the middle shifts every later code, and peers built with different
         * numbering would invoke the wrong method.
         */
        static final int TRANSACTION_inventory = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_quiet = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_readBlock = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_writeBlock = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_lockBlock = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_readMultiBlock = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_writeMultiBlock = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_select = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_writeAFI = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_lockAFI = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_writeDSFID = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_lockDSFID = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getSystemInfo = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getMultiBlockSecurityStatus = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_transmitRawCmd = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 17;

        /**
         * Client-side half: each method builds a request Parcel, sends it synchronously through
         * mRemote, and decodes the reply in the layout onTransact writes.
         */
        private static class Proxy implements IPosViccCardReaderImpl {
            /**
             * The remote service's binder. It is also what asBinder returns, so the client can
             * link to it or compare it.
             */
            private IBinder mRemote;
            /**
             * Static, so one fallback is shared by every Proxy of this interface. It is set only
             * through setDefaultImpl.
             */
            public static IPosViccCardReaderImpl sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Gives the same string the Stub checks, so both sides report one name for the
             * interface.
             */
            public String getInterfaceDescriptor() {
                // Stub.DESCRIPTOR is the name reported for the remote interface.
                return Stub.DESCRIPTOR;
            }

            /**
             * Every Proxy method follows this pattern: obtain two pooled parcels, write the token
             * and arguments, transact, optionally fall back to the default implementation, read
             * the exception header and result, and recycle both parcels.
             */
            public int open(IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeStrongBinder(binder);
                    // Flag 0 makes this a two-way call that blocks until the reply arrives. Only
                    // when transact returns false and a default implementation is set does the
                    // call go to that object instead.
                    if ((!this.mRemote.transact(TRANSACTION_open, data, reply, 0)) && (Stub.getDefaultImpl() != null)) {
                        int result = Stub.getDefaultImpl().open(binder);
                        return result;
                    }
                    // Rethrows an exception the service side recorded in the reply; otherwise it
                    // just consumes the header so readInt lands on the result.
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    // The finally block also runs on the early return through the default
                    // implementation and when an exception is thrown. The parcels go back to the
                    // pool and must not be touched afterwards.
                    reply.recycle();
                    data.recycle();
                }
            }

            public int inventory(int pos, int cardType, PosByteArray posByteArray) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(pos);
                    data.writeInt(cardType);
                    if ((!this.mRemote.transact(TRANSACTION_inventory, data, reply, 0)) && (Stub.getDefaultImpl() != null)) {
                        // The fallback receives the caller's own posByteArray, so in that case the
                        // default implementation fills it directly.
                        int result = Stub.getDefaultImpl().inventory(pos, cardType, posByteArray);
                        return result;
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // A nonzero flag means the reply carries the buffer. readFromParcel then
                    // overwrites posByteArray's contents, which is why a null argument cannot be
                    // used here.
                    if (0 != reply.readInt())
                        posByteArray.readFromParcel(reply);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int quiet(int pos, byte[] cardId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(pos);
                    data.writeByteArray(cardId);
                    if ((!this.mRemote.transact(TRANSACTION_quiet, data, reply, 0)) && (Stub.getDefaultImpl() != null)) {
                        int result = Stub.getDefaultImpl().quiet(pos, cardId);
                        return result;
                    }
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int readBlock(int pos, byte[] cardId, int blockIndex, boolean isTwoByteFlag, PosByteArray readData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(pos);
                    data.writeByteArray(cardId);
                    data.writeInt(blockIndex);
                    // The boolean is encoded as 1 or 0 because the Stub reads it back with
                    // readInt.
                    data.writeInt(isTwoByteFlag ? 1 : 0);
                    if ((!this.mRemote.transact(TRANSACTION_readBlock, data, reply, 0)) && (Stub.getDefaultImpl() != null)) {
                        int result = Stub.getDefaultImpl().readBlock(pos, cardId, blockIndex, isTwoByteFlag, readData);
                        return result;
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // As in inventory, the output buffer is only touched when the flag read after
                    // the result is nonzero.
                    if (0 != reply.readInt())
                        readData.readFromParcel(reply);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int writeBlock(int pos, byte[] cardId, int blockIndex, byte[] blockData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(pos);
                    data.writeByteArray(cardId);
                    data.writeInt(blockIndex);
                    // The block data follows the index, which is the order the writeBlock case
                    // reads.
                    data.writeByteArray(blockData);
                    if ((!this.mRemote.transact(TRANSACTION_writeBlock, data, reply, 0)) && (Stub.getDefaultImpl() != null)) {
                        int result = Stub.getDefaultImpl().writeBlock(pos, cardId, blockIndex, blockData);
                        return result;
                    }
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int lockBlock(int pos, byte[] cardId, int blockIndex) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(pos);
                    data.writeByteArray(cardId);
                    data.writeInt(blockIndex);
                    if ((!this.mRemote.transact(TRANSACTION_lockBlock, data, reply, 0)) && (Stub.getDefaultImpl() != null)) {
                        int result = Stub.getDefaultImpl().lockBlock(pos, cardId, blockIndex);
                        return result;
                    }
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int readMultiBlock(int pos, byte[] cardId, int blockIndex, int blockNum, boolean isTwoByteFlag, PosByteArray readData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(pos);
                    data.writeByteArray(cardId);
                    data.writeInt(blockIndex);
                    data.writeInt(blockNum);
                    data.writeInt(isTwoByteFlag ? 1 : 0);
                    if ((!this.mRemote.transact(TRANSACTION_readMultiBlock, data, reply, 0)) && (Stub.getDefaultImpl() != null)) {
                        // The fallback gets readData itself rather than a copy, so whatever the
                        // default implementation does to it is visible to the caller.
                        int result = Stub.getDefaultImpl().readMultiBlock(pos, cardId, blockIndex, blockNum, isTwoByteFlag, readData);
                        return result;
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // With the Stub shown here the flag is always 1, so a successful remote call
                    // always reaches readFromParcel on readData.
                    if (0 != reply.readInt())
                        readData.readFromParcel(reply);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int writeMultiBlock(int pos, byte[] cardId, int blockIndex, int blockNum, byte[] dataBytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(pos);
                    data.writeByteArray(cardId);
                    data.writeInt(blockIndex);
                    data.writeInt(blockNum);
                    // dataBytes is written after blockNum, matching the Stub's read order. A null
                    // array is sent in the form that createByteArray turns back into null.
                    data.writeByteArray(dataBytes);
                    if ((!this.mRemote.transact(TRANSACTION_writeMultiBlock, data, reply, 0)) && (Stub.getDefaultImpl() != null)) {
                        int result = Stub.getDefaultImpl().writeMultiBlock(pos, cardId, blockIndex, blockNum, dataBytes);
                        return result;
                    }
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int select(int pos, byte[] cardId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(pos);
                    data.writeByteArray(cardId);
                    if ((!this.mRemote.transact(TRANSACTION_select, data, reply, 0)) && (Stub.getDefaultImpl() != null)) {
                        int result = Stub.getDefaultImpl().select(pos, cardId);
                        return result;
                    }
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int reset(int pos, byte[] cardId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(pos);
                    data.writeByteArray(cardId);
                    if ((!this.mRemote.transact(TRANSACTION_reset, data, reply, 0)) && (Stub.getDefaultImpl() != null)) {
                        int result = Stub.getDefaultImpl().reset(pos, cardId);
                        return result;
                    }
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int writeAFI(int pos, byte[] cardId, int afi) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(pos);
                    data.writeByteArray(cardId);
                    // afi goes out as a plain int, and no narrowing happens on either side of the
                    // call.
                    data.writeInt(afi);
                    if ((!this.mRemote.transact(TRANSACTION_writeAFI, data, reply, 0)) && (Stub.getDefaultImpl() != null)) {
                        int result = Stub.getDefaultImpl().writeAFI(pos, cardId, afi);
                        return result;
                    }
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int lockAFI(int pos, byte[] cardId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(pos);
                    data.writeByteArray(cardId);
                    if ((!this.mRemote.transact(TRANSACTION_lockAFI, data, reply, 0)) && (Stub.getDefaultImpl() != null)) {
                        int result = Stub.getDefaultImpl().lockAFI(pos, cardId);
                        return result;
                    }
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int writeDSFID(int pos, byte[] cardId, int dsfid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(pos);
                    data.writeByteArray(cardId);
                    // dsfid is sent the same way as afi, as an unchecked int.
                    data.writeInt(dsfid);
                    if ((!this.mRemote.transact(TRANSACTION_writeDSFID, data, reply, 0)) && (Stub.getDefaultImpl() != null)) {
                        int result = Stub.getDefaultImpl().writeDSFID(pos, cardId, dsfid);
                        return result;
                    }
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int lockDSFID(int pos, byte[] cardId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(pos);
                    data.writeByteArray(cardId);
                    if ((!this.mRemote.transact(TRANSACTION_lockDSFID, data, reply, 0)) && (Stub.getDefaultImpl() != null)) {
                        int result = Stub.getDefaultImpl().lockDSFID(pos, cardId);
                        return result;
                    }
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int getSystemInfo(int pos, byte[] cardId, PosByteArray info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(pos);
                    data.writeByteArray(cardId);
                    if ((!this.mRemote.transact(TRANSACTION_getSystemInfo, data, reply, 0)) && (Stub.getDefaultImpl() != null)) {
                        int result = Stub.getDefaultImpl().getSystemInfo(pos, cardId, info);
                        return result;
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // info is filled only when the reply flag is set. The previous contents of
                    // info are not sent to the service.
                    if (0 != reply.readInt())
                        info.readFromParcel(reply);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int getMultiBlockSecurityStatus(int pos, byte[] cardId, int blockIndex, int blockNum, PosByteArray posByteArray) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(pos);
                    data.writeByteArray(cardId);
                    data.writeInt(blockIndex);
                    data.writeInt(blockNum);
                    if ((!this.mRemote.transact(TRANSACTION_getMultiBlockSecurityStatus, data, reply, 0)) && (Stub.getDefaultImpl() != null)) {
                        int result = Stub.getDefaultImpl().getMultiBlockSecurityStatus(pos, cardId, blockIndex, blockNum, posByteArray);
                        return result;
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Same output rule as inventory: the status buffer is read back only after the
                    // int result.
                    if (0 != reply.readInt())
                        posByteArray.readFromParcel(reply);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int transmitRawCmd(int pos, byte[] command, PosByteArray posByteArray) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(pos);
                    // The raw command bytes are sent unchanged, and response is filled from the
                    // reply.
                    data.writeByteArray(command);
                    if ((!this.mRemote.transact(TRANSACTION_transmitRawCmd, data, reply, 0)) && (Stub.getDefaultImpl() != null)) {
                        int result = Stub.getDefaultImpl().transmitRawCmd(pos, command, posByteArray);
                        return result;
                    }
                    reply.readException();
                    int result = reply.readInt();
                    if (0 != reply.readInt())
                        posByteArray.readFromParcel(reply);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int close(IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The token goes as a strong binder reference, mirroring open.
                    data.writeStrongBinder(binder);
                    if ((!this.mRemote.transact(TRANSACTION_close, data, reply, 0)) && (Stub.getDefaultImpl() != null)) {
                        int result = Stub.getDefaultImpl().close(binder);
                        return result;
                    }
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns the fallback shared by all proxies, or null when none has been set.
         */
        public static IPosViccCardReaderImpl getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Sets the shared fallback once. For example, a first call with an implementation returns
         * true. Any later call then throws IllegalStateException, even with null. A call with null
         * while nothing is set returns false and leaves the slot empty, so a later call can still
         * set it.
         */
        public static boolean setDefaultImpl(IPosViccCardReaderImpl impl) {
            if (Proxy.sDefaultImpl != null)
                throw new IllegalStateException("setDefaultImpl() called twice");
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
    }

    /**
     * A no-op implementation: every method returns 0 and leaves its output buffers untouched. It
     * suits callers that need an object of this type without a service, such as an argument to
     * setDefaultImpl.
     */
    class Default implements IPosViccCardReaderImpl {
        @Override
        public int open(IBinder token) throws RemoteException {
            return 0;
        }

        @Override
        public int inventory(int pos, int cardType, PosByteArray param) throws RemoteException {
            return 0;
        }

        @Override
        public int quiet(int pos, byte[] cardId) throws RemoteException {
            return 0;
        }

        @Override
        public int readBlock(int pos, byte[] cardId, int blockIndex, boolean isTwoByteFlag, PosByteArray readData) throws RemoteException {
            return 0;
        }

        @Override
        public int writeBlock(int pos, byte[] cardId, int blockIndex, byte[] data) throws RemoteException {
            return 0;
        }

        @Override
        public int lockBlock(int pos, byte[] cardId, int blockIndex) throws RemoteException {
            return 0;
        }

        @Override
        public int readMultiBlock(int pos, byte[] cardId, int blockIndex, int blockNum, boolean isTwoByteFlag, PosByteArray readData) throws RemoteException {
            return 0;
        }

        @Override
        public int writeMultiBlock(int pos, byte[] cardId, int blockIndex, int blockNum, byte[] dataBytes) throws RemoteException {
            return 0;
        }

        @Override
        public int select(int pos, byte[] cardId) throws RemoteException {
            return 0;
        }

        @Override
        public int reset(int pos, byte[] cardId) throws RemoteException {
            return 0;
        }

        @Override
        public int writeAFI(int pos, byte[] cardId, int afi) throws RemoteException {
            return 0;
        }

        @Override
        public int lockAFI(int pos, byte[] cardId) throws RemoteException {
            return 0;
        }

        @Override
        public int writeDSFID(int pos, byte[] cardId, int dsfid) throws RemoteException {
            return 0;
        }

        @Override
        public int lockDSFID(int pos, byte[] cardId) throws RemoteException {
            return 0;
        }

        @Override
        public int getSystemInfo(int pos, byte[] cardId, PosByteArray param) throws RemoteException {
            return 0;
        }

        @Override
        public int getMultiBlockSecurityStatus(int pos, byte[] cardId, int blockIndex, int blockNum, PosByteArray param) throws RemoteException {
            return 0;
        }

        @Override
        public int transmitRawCmd(int pos, byte[] command, PosByteArray response) throws RemoteException {
            return 0;
        }

        @Override
        public int close(IBinder token) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            // Not backed by a Binder, so there is no binder to return.
            return null;
        }
    }
}
