/*
 * Defines the Binder contract for switching LED colors on and off across processes. A caller gets
 * an ILed from asInterface, which returns the local object when the binder lives in the same
 * process and otherwise wraps it in Proxy. Proxy writes the interface token, a presence flag and
 * the color into a Parcel, then transacts with a numeric code. On the receiving side,
 * Stub.onTransact checks the token, rebuilds the color in the same order and dispatches to the
 * abstract turnOn or turnOff. A process-wide default implementation, settable once, takes the call
 * when the remote side reports the code as unhandled.
 */
package com.pos.sdk.led;

/**
 * Led AIDL interface
 */
public interface ILed extends android.os.IInterface
{
  /** Default implementation for ILed. */
  public static class Default implements com.pos.sdk.led.ILed
  {
    /**
     * Turn on led lights
     * @see LedColor
     */
    @Override public void turnOn(com.pos.sdk.led.LedColor color) throws android.os.RemoteException
    {
    }
    /**
     * Turn off led lights
     * @see LedColor
     */
    @Override public void turnOff(com.pos.sdk.led.LedColor color) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.pos.sdk.led.ILed
  {
    /**
     * Both sides must use this exact string: the proxy writes it as the interface token and
     * enforceInterface in onTransact rejects a parcel whose token differs.
     */
    private static final java.lang.String DESCRIPTOR = "com.pos.sdk.led.ILed";
    /** Construct the stub and attach it to the interface. */
    public Stub()
    {
      // Registering here lets queryLocalInterface in asInterface find this object, so same-process
      // callers skip parceling.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.pos.sdk.led.ILed interface,
     * generating a proxy if needed.
     */
    public static com.pos.sdk.led.ILed asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.pos.sdk.led.ILed))) {
        return ((com.pos.sdk.led.ILed)iin);
      }
      // Any binder without a local ILed, including one from another process, is wrapped so calls
      // go through transact.
      return new com.pos.sdk.led.ILed.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // This answers a descriptor query with no token to check, so it skips enforceInterface.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_turnOn:
        {
          data.enforceInterface(descriptor);
          com.pos.sdk.led.LedColor _arg0;
          // The leading int is a presence flag written by the proxy: 0 means a null color and no
          // parcel body follows; anything else means LedColor data follows and is read in the
          // order it was written.
          if ((0!=data.readInt())) {
            _arg0 = com.pos.sdk.led.LedColor.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.turnOn(_arg0);
          // This writes the reply header that Proxy consumes with readException; without it the
          // caller would fail to parse the reply.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_turnOff:
        {
          data.enforceInterface(descriptor);
          com.pos.sdk.led.LedColor _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.pos.sdk.led.LedColor.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.turnOff(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Codes not handled here go to Binder's own handling, whose false result reaches the
          // proxy as an unhandled status.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.pos.sdk.led.ILed
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      /**
       * Turn on led lights
       * @see LedColor
       */
      @Override public void turnOn(com.pos.sdk.led.LedColor color) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((color!=null)) {
            _data.writeInt(1);
            color.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // Flags 0 make this a blocking two-way call, so _reply is filled before transact
          // returns.
          boolean _status = mRemote.transact(Stub.TRANSACTION_turnOn, _data, _reply, 0);
          // A false status means the remote side did not handle the code; the default
          // implementation then takes the call, and the reply is never read.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().turnOn(color);
            return;
          }
          _reply.readException();
        }
        finally {
          // Recycling in finally returns both parcels to the pool even when transact or
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Turn off led lights
       * @see LedColor
       */
      @Override public void turnOff(com.pos.sdk.led.LedColor color) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((color!=null)) {
            _data.writeInt(1);
            color.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_turnOff, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().turnOff(color);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Static, so one default is shared by every proxy in the process.
       */
      public static com.pos.sdk.led.ILed sDefaultImpl;
    }
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION, e.g. turnOn is FIRST_CALL_TRANSACTION + 0;
     * both sides must agree on this numbering.
     */
    static final int TRANSACTION_turnOn = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_turnOff = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    public static boolean setDefaultImpl(com.pos.sdk.led.ILed impl) {
      // Only one default implementation may be set; a second call is rejected.
      if (Stub.Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      // A null argument leaves no default set and returns false, so a later non-null call can
      // still succeed.
      if (impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.pos.sdk.led.ILed getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  /**
   * Turn on led lights
   * @see LedColor
   */
  public void turnOn(com.pos.sdk.led.LedColor color) throws android.os.RemoteException;
  /**
   * Turn off led lights
   * @see LedColor
   */
  public void turnOff(com.pos.sdk.led.LedColor color) throws android.os.RemoteException;
}
