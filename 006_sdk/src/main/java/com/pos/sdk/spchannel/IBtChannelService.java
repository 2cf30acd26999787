/*
 * Defines a Binder interface that lets a client ask whether a channel is ready and move bytes
 * through it, reading into and writing from caller-owned arrays. Stub unpacks each transaction
 * code and calls the abstract methods on the service side. Proxy packs the arguments on the client
 * side. For a read it sends only the buffer size, receives the filled bytes and copies them into
 * the caller's array.
 */
package com.pos.sdk.spchannel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBtChannelService extends IInterface {
	boolean isBtChannelReady() throws RemoteException;
	int readBtChannel(byte[] buf) throws RemoteException;
	int writeBtChannel(byte[] buf) throws RemoteException;

	public static abstract class Stub extends Binder implements IBtChannelService {
		private static final String DESCRIPTOR = "IBtChannelService";
		/**
		 * Since FIRST_CALL_TRANSACTION is 1, codes 1 to 3 are the first three call codes; Proxy
		 * and Stub must agree on them.
		 */
		static final int TRANSACTION_isBtChannelReady = 1;
		static final int TRANSACTION_readBtChannel = 2;
		static final int TRANSACTION_writeBtChannel = 3;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IBtChannelService asInterface(IBinder obj) {
			if(obj == null) {
				return null;
			}else {
				IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
				return (iInterface != null && iInterface instanceof IBtChannelService)? (IBtChannelService)iInterface : new Proxy(obj);
			}
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case TRANSACTION_isBtChannelReady: {
					data.enforceInterface(DESCRIPTOR);
					boolean ret = isBtChannelReady();
					reply.writeNoException();
					reply.writeInt(ret? 1 : 0);
					return true;
				}

				case TRANSACTION_readBtChannel: {
					data.enforceInterface(DESCRIPTOR);
					// Only the caller's buffer length crosses the binder; the service allocates a
					// fresh array of that size for the implementation to fill.
					int size = data.readInt();
					if (size < 0) {
						throw new IllegalArgumentException("bad buffer length: " + size);
					}
					byte[] bytes = new byte[size];
					int ret = readBtChannel(bytes);
					reply.writeNoException();
					// Only the first ret bytes are sent back. For a ret of zero or below an int 0
					// is written, which the client's createByteArray reads as length 0, so a ret
					// of -1 reaches the client as an empty array and a read count of 0.
					if(ret > 0) {
						reply.writeByteArray(bytes, 0, ret);
					}else {
						reply.writeInt(0);
					}

					return true;
				}

				case TRANSACTION_writeBtChannel: {
					data.enforceInterface(DESCRIPTOR);
					// Rebuilds the array the client wrote with writeByteArray, and the
					// implementation's int result is passed back unchanged.
					byte[] bytes = data.createByteArray();
					int ret = writeBtChannel(bytes);
					reply.writeNoException();
					reply.writeInt(ret);
					return true;
				}

				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}
			}

			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IBtChannelService {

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
			public boolean isBtChannelReady() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean ret;

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isBtChannelReady, data, reply, 0);
					reply.readException();
					// Only a reply of exactly 1 counts as ready.
					ret = 1 == reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}

				return ret;
			}

			@Override
			public int readBtChannel(byte[] buf) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int length = 0;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(buf.length);
					mRemote.transact(Stub.TRANSACTION_readBtChannel, data, reply, 0);
					reply.readException();
					byte[] ret = reply.createByteArray();
					// A reply longer than the caller's buffer is rejected before copying.
					// Otherwise the bytes go to the start of buf and their count is returned, so 5
					// bytes into a 64-byte buf returns 5 and leaves buf[5] to buf[63] as they
					// were.
					if (ret.length > buf.length) {
						throw new RuntimeException("bad array lengths: buf.length " + buf.length + " < " + ret.length);
					}

					System.arraycopy(ret, 0, buf, 0, ret.length);
					length = ret.length;
				} finally {
					reply.recycle();
					data.recycle();
				}

				return length;
			}

			@Override
			public int writeBtChannel(byte[] buf) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int length = 0;

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeByteArray(buf);
					mRemote.transact(Stub.TRANSACTION_writeBtChannel, data, reply, 0);
					reply.readException();
					// Whatever int the service's writeBtChannel returned.
					length = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}

				return length;
			}
		}
	}
}
