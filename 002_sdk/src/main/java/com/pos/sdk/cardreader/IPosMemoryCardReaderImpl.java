/*
 * Defines a Binder interface for a memory card reader service, with a client-side Proxy and a
 * server-side Stub that pass each call between processes. A Proxy method writes the descriptor
 * token and its arguments into a pooled Parcel, then sends it with a numeric transaction code.
 * Stub.onTransact checks the token, reads the arguments back in the same order and calls the
 * concrete implementation. It then writes a no-exception header, the int result and, for open,
 * read, pac and transmitRawCmd, a presence flag followed by a PosByteArray. Both sides stay in
 * step only while their write and read orders and transaction codes match exactly.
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
 * Every method except isSupportCardType returns an int result from the implementation;
 * RemoteException reports a failed binder call.
 */
public interface IPosMemoryCardReaderImpl extends IInterface
{
	public static abstract class Stub extends Binder implements IPosMemoryCardReaderImpl
	{
		/**
		 * Written first into every request and checked by enforceInterface on arrival; also the
		 * key used by attachInterface and queryLocalInterface, so both processes must use the same
		 * string.
		 */
		private static final String DESCRIPTOR = "IPosMemoryCardReaderImpl"; // 接口描述字符串
		
		private static class Proxy implements IPosMemoryCardReaderImpl // Binder代理对象
		{
			private final IBinder mRemote; // 远程Binder对象，即Stub.asInterface中传入的值
			
			Proxy(IBinder remote)
			{
				this.mRemote = remote;
			}
			
			public IBinder asBinder()
			{
				return this.mRemote;
			}
			
			public String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}
			
			public int getSupportCardType() throws RemoteException
			{
				// Both parcels come from Android's pool and are recycled in the finally block, so
				// they go back to the pool even when transact or readException throws; every Proxy
				// method follows this pattern.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 makes this a blocking two-way call: the reply parcel is filled
					// before transact returns.
					this.mRemote.transact(TRANSACTION_getSupportCardType, _data, _reply, 0);
					// Must be read before any result, because the Stub writes the exception header
					// first; if the service recorded an exception, it is rethrown here.
					_reply.readException();
					
					return _reply.readInt();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public boolean isSupportCardType(int cardType) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(cardType);
					this.mRemote.transact(TRANSACTION_isSupportCardType, _data, _reply, 0);
					_reply.readException();
					
					// The boolean travels as an int: the Stub writes 1 for true and 0 for false.
					return _reply.readInt() == 1 ? true : false;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public int open(int cardType, PosByteArray uid, IBinder iBinder) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(cardType);
					// Only cardType and the binder are sent, in this order, which the open case in
					// onTransact reads back in the same order; uid is an output only.
					_data.writeStrongBinder(iBinder);
					this.mRemote.transact(TRANSACTION_open, _data, _reply, 0);
					_reply.readException();
					int ret = _reply.readInt();
					
					// After the result comes a presence flag and, when it is non-zero, the uid
					// contents. With a null uid those contents stay unread, and because nothing
					// follows them in the reply, the parcel is simply recycled.
					if(0 != _reply.readInt())
					{
						if(null != uid)
							uid.readFromParcel(_reply);
					}
					
					return ret;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public int close(IBinder iBinder) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder(iBinder);
					this.mRemote.transact(TRANSACTION_close, _data, _reply, 0);
					_reply.readException();
					
					return _reply.readInt();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public int read(int iBinder, int blockNo, int mode, int bufsize, int sysIdx, int keyNo, PosByteArray data) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// The six ints are written in parameter order and read back in that order by
					// the read case; swapping any two on one side would shift every value on the
					// other.
					_data.writeInt(iBinder);
					_data.writeInt(blockNo);
					_data.writeInt(mode);
					_data.writeInt(bufsize);
					_data.writeInt(sysIdx);
					_data.writeInt(keyNo);
					this.mRemote.transact(TRANSACTION_read, _data, _reply, 0);
					_reply.readException();
					int ret = _reply.readInt();
					
					if(0 != _reply.readInt())
					{
						if(null != data)
							data.readFromParcel(_reply);
					}
					
					return ret;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public int write(int iBinder, int blockNo, int mode, int bufsize, int sysIdx, byte[] data) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(iBinder);
					_data.writeInt(blockNo);
					_data.writeInt(mode);
					_data.writeInt(bufsize);
					_data.writeInt(sysIdx);
					// writeByteArray writes the length and then the bytes; a null array is written
					// as length -1 and comes back as null from createByteArray.
					_data.writeByteArray(data);
					this.mRemote.transact(TRANSACTION_write, _data, _reply, 0);
					_reply.readException();
					
					return _reply.readInt();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public int verify(int blockNo, int sysIdx, int keyNo, int mode, byte[] data) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(blockNo);
					_data.writeInt(sysIdx);
					_data.writeInt(keyNo);
					_data.writeInt(mode);
					_data.writeByteArray(data);
					this.mRemote.transact(TRANSACTION_verify, _data, _reply, 0);
					_reply.readException();
					
					return _reply.readInt();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			@Override
			public int update(int mem, int keyA, int keyB, int keyNo, byte[] newKey) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// Four ints and then the key bytes; the update case in onTransact reads them
					// in this same order.
					_data.writeInt(mem);
					_data.writeInt(keyA);
					_data.writeInt(keyB);
					_data.writeInt(keyNo);
					_data.writeByteArray(newKey);
					this.mRemote.transact(TRANSACTION_update, _data, _reply, 0);
					_reply.readException();
					
					return _reply.readInt();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			@Override
			public int pac(int beginBlock, int blockCount, int keySec, int keyBlock, PosByteArray pac) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(beginBlock);
					_data.writeInt(blockCount);
					_data.writeInt(keySec);
					_data.writeInt(keyBlock);
					this.mRemote.transact(TRANSACTION_pac, _data, _reply, 0);
					_reply.readException();
					int ret = _reply.readInt();
					
					// Same flag-then-contents reply layout as open, with both checks folded into
					// one condition.
					if((0 != _reply.readInt())&&(null != pac))
						pac.readFromParcel(_reply);
					
					return ret;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public int status() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_status, _data, _reply, 0);
					_reply.readException();
					
					return _reply.readInt();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public int transmitRawCmd(byte[] command, PosByteArray respond) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// Only the command bytes are sent; respond is filled from the reply by the
					// flag check below.
					_data.writeByteArray(command);
					this.mRemote.transact(TRANSACTION_transmitRawCmd, _data, _reply, 0);
					_reply.readException();
					int	ret = _reply.readInt();
					
					if(0 != _reply.readInt())
					{
						if(null != respond)
							respond.readFromParcel(_reply);
					}
					
					return ret;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
		}
		
		// 将客户端的Binder对象转换为服务端的AIDL接口，供客户端调用，如果客户端和服务端在同一进程中，那么返回本身，否则为一个代理对象
		public static IPosMemoryCardReaderImpl asInterface(IBinder iBinder)
		{
			// A null binder gives a null interface, so callers must check the result.
			if(null == iBinder)
				return null;
			
			// In the service's own process this finds the Stub registered by attachInterface and
			// returns it directly, so calls skip parceling entirely.
			IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
			if((null != iInterface)&&(iInterface instanceof IPosMemoryCardReaderImpl))
				return (IPosMemoryCardReaderImpl) iInterface;
			
			// Any other binder is wrapped so that each call is marshalled through transact.
			return new Proxy(iBinder);
		}
		
		public Stub() // 构造函数
		{
			// Registers this object under DESCRIPTOR, which is what lets asInterface return it
			// without a Proxy in the same process.
			attachInterface(this, DESCRIPTOR);
		}
		
		public IBinder asBinder()
		{
			return this;
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			// Each case returns true to report that the code was handled; the codes match the
			// TRANSACTION constants the Proxy sends.
			switch(code)
			{
				// Answers a descriptor query from the binder framework; no token is checked here.
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
					
				case TRANSACTION_getSupportCardType:
				{
					// Checks the token the Proxy wrote; a different descriptor throws
					// SecurityException before the implementation runs.
					data.enforceInterface(DESCRIPTOR);
					int cardType = getSupportCardType();
					// Written before the result so the Proxy's readException finds the header it
					// expects.
					reply.writeNoException();
					reply.writeInt(cardType);
					return true;
				}
				case TRANSACTION_isSupportCardType:
				{
					data.enforceInterface(DESCRIPTOR);
					int cardType = data.readInt();
					boolean ret = isSupportCardType(cardType);
					reply.writeNoException();
					reply.writeInt(ret ? 1 : 0);
					return true;
				}
				case TRANSACTION_open:
				{
					data.enforceInterface(DESCRIPTOR);
					int cardType = data.readInt();
					IBinder iBinder = data.readStrongBinder();
					// A fresh holder for the implementation to fill. Because it is never null,
					// flag 1 is always written; with ret 0 the reply holds the no-exception
					// header, then 0, then 1, then the uid contents.
					PosByteArray uid = new PosByteArray();
					int ret = open(cardType, uid, iBinder);
					reply.writeNoException();
					reply.writeInt(ret);
					
					if(null != uid)
					{
						reply.writeInt(1);
						// PARCELABLE_WRITE_RETURN_VALUE marks this as a return value being written
						// back to the caller.
						uid.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					}
					else
						reply.writeInt(0);
					
					return true;
				}
				case TRANSACTION_close:
				{
					data.enforceInterface(DESCRIPTOR);
					IBinder iBinder = data.readStrongBinder();
					int ret = close(iBinder);
					reply.writeNoException();
					reply.writeInt(ret);
					return true;
				}
				case TRANSACTION_read:
				{
					data.enforceInterface(DESCRIPTOR);
					// The first value is a plain int, read as an int exactly as the Proxy wrote
					// it.
					int iBinder = data.readInt();
					int blockNo = data.readInt();
					int mode = data.readInt();
					int bufsize = data.readInt();
					int sysIdx = data.readInt();
					int keyNo = data.readInt();
					PosByteArray retData = new PosByteArray();
					int ret = read(iBinder, blockNo, mode, bufsize, sysIdx, keyNo, retData);
					reply.writeNoException();
					reply.writeInt(ret);
					
					if(null != retData)
					{
						reply.writeInt(1);
						retData.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					}
					else
						reply.writeInt(0);
					
					return true;
				}
				case TRANSACTION_write: // 接口代理将调用的方法传进来
				{
					data.enforceInterface(DESCRIPTOR);
					int iBinder = data.readInt();
					int blockNo = data.readInt();
					int mode = data.readInt();
					int bufsize = data.readInt();
					int sysIdx = data.readInt();
					// Null if the Proxy passed a null array, since it was sent with length -1.
					byte[] retData = data.createByteArray();
					int ret = write(iBinder, blockNo, mode, bufsize, sysIdx, retData);
					reply.writeNoException();
					reply.writeInt(ret);
					return true;
				}
				case TRANSACTION_verify:
				{
					data.enforceInterface(DESCRIPTOR);
					int blockNo = data.readInt();
					int sysIdx = data.readInt();
					int keyNo = data.readInt();
					int mode = data.readInt();
					// Receives the byte array the Proxy sends as the last argument of verify.
					byte[] newKey = data.createByteArray();
					int ret = verify(blockNo, sysIdx, keyNo, mode, newKey);
					reply.writeNoException();
					reply.writeInt(ret);
					return true;
				}
				case TRANSACTION_update:
				{
					data.enforceInterface(DESCRIPTOR);
					int mem = data.readInt();
					int keyA = data.readInt();
					int keyB = data.readInt();
					int keyNo = data.readInt();
					byte[] newKey = data.createByteArray();
					int ret = update(mem, keyA, keyB, keyNo, newKey);
					reply.writeNoException();
					reply.writeInt(ret);
					return true;
				}
				case TRANSACTION_pac:
				{
					data.enforceInterface(DESCRIPTOR);
					int beginBlock = data.readInt();
					int blockCnt = data.readInt();
					int keySec = data.readInt();
					int keyBlock = data.readInt();
					// Filled by the implementation and returned with flag 1, the same way as in
					// open.
					PosByteArray retData = new PosByteArray();
					
					int ret = pac(beginBlock, blockCnt, keySec, keyBlock, retData);
					reply.writeNoException();
					reply.writeInt(ret);
					
					if(null != retData)
					{
						reply.writeInt(1);
						retData.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					}
					else
						reply.writeInt(0);
					
					return true;
				}
				case TRANSACTION_status:
				{
					data.enforceInterface(DESCRIPTOR);
					int status = status();
					reply.writeNoException();
					reply.writeInt(status);
					return true;
				}
				case TRANSACTION_transmitRawCmd:
				{
					data.enforceInterface(DESCRIPTOR);
					byte[] command = data.createByteArray();
					// Output holder for the response bytes, returned with flag 1 after ret.
					PosByteArray respond = new PosByteArray();
					int ret = transmitRawCmd(command, respond);
					reply.writeNoException();
					reply.writeInt(ret);
					
					if(null != respond)
					{
						reply.writeInt(1);
						respond.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					}
					else
						reply.writeInt(0);
					
					return true;
				}
			}
			
			// Unrecognised codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		
		/**
		 * Codes 1 to 11 are shared by Proxy and Stub; changing one value or reusing it breaks
		 * dispatch for every caller still using the old numbering.
		 */
		private static final int TRANSACTION_getSupportCardType = 1;
		private static final int TRANSACTION_isSupportCardType = 2;
		private static final int TRANSACTION_open = 3;
		private static final int TRANSACTION_close = 4;
		private static final int TRANSACTION_read = 5;
		private static final int TRANSACTION_write = 6;
		private static final int TRANSACTION_verify = 7;
		private static final int TRANSACTION_update = 8;
		private static final int TRANSACTION_pac = 9;
		private static final int TRANSACTION_status = 10;
		private static final int TRANSACTION_transmitRawCmd = 11;
	}
	
	/**
	 * Methods here appear in a different order from their transaction codes; only the codes decide
	 * how a call is dispatched.
	 */
	int update(int mem, int keyA, int keyB, int keyNo, byte[] newKey) throws RemoteException;

	int pac(int beginBlock, int blockCnt, int keySec, int keyBlock, PosByteArray pac) throws RemoteException;

	int getSupportCardType() throws RemoteException;
	boolean isSupportCardType(int cardType) throws RemoteException;
	
	// 输出: uid 接收返回数据
	int open(int cardType, PosByteArray uid, IBinder iBinder) throws RemoteException;
	
	int close(IBinder iBinder) throws RemoteException;
	
	// 输出: data 接收读取的数据
	int read(int iBinder, int blockNo, int mode, int bufsize, int sysIdx, int keyNo, PosByteArray data) throws RemoteException;
	
	int write(int iBinder, int blockNo, int mode, int bufsize, int sysIdx, byte[] data) throws RemoteException;
	
	int verify(int blockNo, int sysIdx, int keyNo, int mode, byte[] newKey) throws RemoteException;

	/**
	 * Takes no arguments; the reply carries only the exception header and the int.
	 */
	int status() throws RemoteException;
	// 输出: recvData 接收响应数据
	int transmitRawCmd(byte[] sendCmd, PosByteArray recvData) throws RemoteException;
}
