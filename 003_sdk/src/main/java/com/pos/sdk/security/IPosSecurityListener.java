/*
 * Defines a one-way Binder callback interface for security events: info, error, keypad shown, key
 * input, PIN block result, PIN verification and hardware self-check result. Stub is the receiving
 * side. Its onTransact matches the transaction code, checks the interface token, unpacks the
 * arguments and calls the matching abstract method. Proxy is the sending side. It packs the same
 * arguments in the same order and sends them with FLAG_ONEWAY, so the caller does not wait and no
 * reply comes back. asInterface picks between the local object and a Proxy.
 */
package com.pos.sdk.security;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** @hide */
public interface IPosSecurityListener extends IInterface {
    public static abstract class Stub extends Binder implements IPosSecurityListener {
    	/**
    	 * These codes are shared by Proxy and onTransact, and each must match on both sides. They
    	 * start at 1, which equals IBinder.FIRST_CALL_TRANSACTION.
    	 */
    	static final int TRANSACTION_onInfo     = 1;
		static final int TRANSACTION_onError    = 2;
		static final int TRANSACTION_onKeyboardShow    = 3;
		static final int TRANSACTION_onKeyboardInput    = 4;
		static final int TRANSACTION_onPedPinBlockRet = 5;
		static final int TRANSACTION_onPedVerifyPin   = 6;
		static final int TRANSACTION_onHwSelfCheckRet   = 7;
        
        /**
         * Token that Proxy writes first in every parcel and that enforceInterface checks; it is
         * also the reply to INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.pos.sdk.security.IPosSecurityListener";

        public Stub() {
            // Registering this object with the descriptor lets queryLocalInterface in asInterface
            // return it directly when caller and Stub share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null. A binder in the same process yields the local implementation, so calls
         * skip parceling. Any other binder is wrapped in a Proxy.
         */
        public static IPosSecurityListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = 
                    (IInterface)obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IPosSecurityListener)) {
                return (IPosSecurityListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException 
                {
            // The reply parcel is never written for the callback codes, because Proxy sends them
            // one-way with no reply.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onInfo: {
                    // enforceInterface throws SecurityException when the leading token is not
                    // DESCRIPTOR, so no arguments are read from a parcel for another interface.
                    data.enforceInterface(DESCRIPTOR);
                    
                    // The names differ from Proxy's (cmd, what); only the read order matters, and
                    // it must match the write order.
                    int scanType = data.readInt();
					int what = data.readInt();
                    onInfo(scanType, what);
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    
                    int scanType = data.readInt();
					int what = data.readInt();
                    onError(scanType, what);
                    return true;
                }
                case TRANSACTION_onKeyboardShow: {
                    data.enforceInterface(DESCRIPTOR);
                    
                    // createByteArray reads the length-prefixed array that writeByteArray wrote; a
                    // null array sent by Proxy arrives here as null.
                    byte[] keyPositions = data.createByteArray();
                    int showTime = data.readInt();
                    onKeyboardShow(keyPositions, showTime);
                    return true;
                }
                case TRANSACTION_onKeyboardInput: {
                    data.enforceInterface(DESCRIPTOR);
                    
                    int input = data.readInt();
                    onKeyboardInput(input);
                    return true;
                }
                case TRANSACTION_onPedPinBlockRet: {
                    data.enforceInterface(DESCRIPTOR);
                    
                    // The int comes before the array, mirroring Proxy.onPedPinBlockRet; swapping
                    // them would misread both values.
                    int ret = data.readInt();
                    byte[] pinblock = data.createByteArray();
                    onPedPinBlockRet(ret, pinblock);
                    return true;
                }
                case TRANSACTION_onPedVerifyPin: {
                    data.enforceInterface(DESCRIPTOR);
                    
                    // This value is passed as the first argument, which Proxy calls ret and the
                    // interface calls presult.
                    int type = data.readInt();
                    byte[] buf = data.createByteArray();
                    onPedVerifyPin(type,buf);
                    return true;
                }
                case TRANSACTION_onHwSelfCheckRet: {
                	data.enforceInterface(DESCRIPTOR);
                	int ret = data.readInt();
                	onHwSelfCheckRet(ret);
                	return true;
                }
            }
            // Codes not matched above, including unknown ones, fall back to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
            }
        
        /**
         * Client-side wrapper around a remote binder; each method turns one call into one one-way
         * transaction.
         */
        private static class Proxy implements IPosSecurityListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not declared in IPosSecurityListener; it just returns the token this proxy writes.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
			public void onInfo(int cmd, int what) throws RemoteException {
                // The parcel comes from Android's pool and is recycled in finally, even when
                // transact throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cmd);
					_data.writeInt(what);
                    // With FLAG_ONEWAY, transact returns without waiting for the remote method, so
                    // reply is null and exceptions thrown by the receiver are not reported here.
                    mRemote.transact(TRANSACTION_onInfo, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally{
                    _data.recycle();
                }
            }
            
            @Override
			public void onError(int cmd, int what) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cmd);
					_data.writeInt(what);

                    mRemote.transact(TRANSACTION_onError, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally{
                    _data.recycle();
                }
            }
            
            @Override
            public void onKeyboardShow(byte[] keyPositions, int showTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray also accepts null, which the receiver reads back as null.
                    _data.writeByteArray(keyPositions);
                    _data.writeInt(showTime);
                    mRemote.transact(TRANSACTION_onKeyboardShow, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally{
                    _data.recycle();
                }
            }
            
            @Override
            public void onKeyboardInput(int input) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(input);
                    mRemote.transact(TRANSACTION_onKeyboardInput, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally{
                    _data.recycle();
                }
            }
            
            @Override
            public void onPedPinBlockRet(int ret, byte[] pinblock) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(ret);
                    // Writes ret and then the array, the order TRANSACTION_onPedPinBlockRet's
                    // handler reads them.
                    _data.writeByteArray(pinblock);
                    mRemote.transact(TRANSACTION_onPedPinBlockRet, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally{
                    _data.recycle();
                }
            }
            
            @Override
            public void onPedVerifyPin(int ret, byte[] icData) throws RemoteException {
            	Parcel _data = Parcel.obtain();
            	try {
            		_data.writeInterfaceToken(DESCRIPTOR);
            		_data.writeInt(ret);
            		// Same int-then-array layout as onPedPinBlockRet, under a different
            		// transaction code.
            		_data.writeByteArray(icData);
            		mRemote.transact(TRANSACTION_onPedVerifyPin, _data, null,
            				IBinder.FLAG_ONEWAY);
            	} finally{
            		_data.recycle();
            	}
            
            }
            @Override
            public void onHwSelfCheckRet(int ret) throws RemoteException {
            	Parcel _data = Parcel.obtain();
            	try {
            		_data.writeInterfaceToken(DESCRIPTOR);
            		_data.writeInt(ret);
            		// Carries only a single int, read back by the TRANSACTION_onHwSelfCheckRet
            		// handler.
            		mRemote.transact(TRANSACTION_onHwSelfCheckRet, _data, null,
            				IBinder.FLAG_ONEWAY);
            	} finally{
            		_data.recycle();
            	}
            	
            }
            }
        }

	/**
	 * Stub subclasses implement these methods; they run when onTransact receives a matching
	 * transaction from a Proxy.
	 */
	public void onInfo(int cmd, int what) throws RemoteException;

	public void onError(int cmd, int what) throws RemoteException;
	
	public void onKeyboardShow(byte[] keyPositions, int showTime) throws RemoteException;
	
	/**
	 * The parameter is named length here and input in Stub and Proxy; it carries whatever int the
	 * sender passed.
	 */
	public void onKeyboardInput(int length) throws RemoteException;
	
	public void onPedPinBlockRet(int ret, byte[] pinblock) throws RemoteException;
	
	/**
	 * The first argument is named presult here, type in onTransact and ret in Proxy.
	 */
	public void onPedVerifyPin(int presult, byte[] icData) throws RemoteException;
	
	public void onHwSelfCheckRet(int ret) throws RemoteException;
}
