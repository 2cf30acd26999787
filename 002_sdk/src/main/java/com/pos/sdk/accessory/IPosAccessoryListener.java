/*
 * Defines a Binder callback through which a service reports info codes, error codes and raw
 * command results to a listener. Stub.asInterface turns an IBinder into a listener: the local
 * object in the same process, or a Proxy otherwise. Each Proxy method writes the interface token
 * and its arguments into a Parcel and sends them one-way under a transaction code. Stub.onTransact
 * checks the token, reads the arguments back in the same order and calls the matching method.
 */
package com.pos.sdk.accessory;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IPosAccessoryListener extends IInterface
{
  public abstract void onInfo(int infoType, int infoCode)
    throws RemoteException;

  public abstract void onError(int errorType, int errorCode)
    throws RemoteException;

  public abstract void onTransmitRawCmdRet(byte[] cmdRetData)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IPosAccessoryListener
  {
    /**
     * Both ends must use the same token; on a mismatch enforceInterface rejects the call with a
     * SecurityException.
     */
    private static final String DESCRIPTOR = "IPosAccessoryListener";
    /**
     * onTransact and the proxy both use these codes.
     */
    static final int TRANSACTION_onInfo = 1;
    static final int TRANSACTION_onError = 2;
    static final int TRANSACTION_onTransmitRawCmdRet = 3;

    public Stub()
    {
      // Registers this object under DESCRIPTOR so queryLocalInterface in asInterface finds it when
      // caller and listener share a process.
      attachInterface(this, DESCRIPTOR);
    }

    public static IPosAccessoryListener asInterface(IBinder obj)
    {
      // A null binder yields a null listener rather than a Proxy.
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if ((iin != null) && ((iin instanceof IPosAccessoryListener)))
      {
        return (IPosAccessoryListener)iin;
      }

      // Any other binder is wrapped, so calls go across the process boundary.
      return new Proxy(obj);
    }

    public IBinder asBinder() {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      int infoType = 0;
      int infoCode = 0;
      int errorType = 0;
      int errorCode = 0;

      switch (code) {
      // INTERFACE_TRANSACTION
      case INTERFACE_TRANSACTION:
        // Answers the framework's descriptor query so the other side can learn which interface
        // this binder implements.
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_onInfo:
        // The token is checked before any read. The two ints are then read in the order the Proxy
        // wrote them, type first, so reordering either side would swap type and code.
        data.enforceInterface(DESCRIPTOR);
        infoType = data.readInt();
        infoCode = data.readInt();
        onInfo(infoType, infoCode);
        reply.writeNoException();
        return true;
      case TRANSACTION_onError:
        data.enforceInterface(DESCRIPTOR);
        errorType = data.readInt();
        errorCode = data.readInt();
        this.onError(errorType, errorCode);
        reply.writeNoException();
        return true;
      case TRANSACTION_onTransmitRawCmdRet:
        data.enforceInterface(DESCRIPTOR);
        // Yields null when the sender wrote a null array, so onTransmitRawCmdRet must accept null.
        byte[] cmdRetData = data.createByteArray();
        this.onTransmitRawCmdRet(cmdRetData);
        reply.writeNoException();
        return true;
      }
      // Codes not listed here go to Binder's own handling.
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy
      implements IPosAccessoryListener
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder() {
        return this.mRemote;
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      public void onInfo(int infoType, int infoCode) throws RemoteException {
        // Both parcels come from a shared pool and are recycled in finally, so they go back even
        // when transact throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(infoType);
          data.writeInt(infoCode);
          // With FLAG_ONEWAY, transact returns without waiting for the listener to finish.
          this.mRemote.transact(TRANSACTION_onInfo, data, reply, IBinder.FLAG_ONEWAY);
          reply.readException();
        }
        finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void onError(int errorType, int errorCode) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(errorType);
          data.writeInt(errorCode);
          this.mRemote.transact(TRANSACTION_onError, data, reply, IBinder.FLAG_ONEWAY);
          reply.readException();
        }
        finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void onTransmitRawCmdRet(byte[] cmdRetData) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeByteArray(cmdRetData);
          this.mRemote.transact(TRANSACTION_onTransmitRawCmdRet, data, reply, IBinder.FLAG_ONEWAY);
          reply.readException();
        }
        finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
