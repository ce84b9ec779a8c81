/*
 * Declares a Binder IPC contract of three calls: two that return nothing and one that returns a
 * boolean. Stub runs on the serving side; it checks the interface token on each incoming
 * transaction, dispatches by transaction code to the abstract methods and writes the outcome into
 * the reply. Proxy runs on the calling side; it packs each call into a Parcel with the same token
 * and code, sends it and reads back any remote exception and result. asInterface chooses between
 * them, and both sides rely on the shared descriptor and transaction codes matching exactly.
 */
package com.calvivan.wfd;

import android.os.IBinder;

public interface IWfdService extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.calvivan.wfd.IWfdService
  {
    /**
     * Token that each Proxy call writes first and each Stub branch checks with enforceInterface,
     * so both ends must carry the same string.
     */
    private static final java.lang.String DESCRIPTOR = "com.calvivan.wfd.IWfdService";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.calvivan.wfd.IWfdService interface,
     * generating a proxy if needed.
     */
    public static com.calvivan.wfd.IWfdService asInterface(android.os.IBinder obj)
    {
      // A null binder yields null rather than a proxy.
      if ((obj==null)) {
        return null;
      }
      // Returns the object attached in the constructor only when obj is a Stub in this process;
      // calls then go straight to it without any parceling.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.calvivan.wfd.IWfdService))) {
        return ((com.calvivan.wfd.IWfdService)iin);
      }
      return new com.calvivan.wfd.IWfdService.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      switch (code)
      {
        // Descriptor queries are answered without a token check, so a caller can learn the
        // interface name before making calls.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_wfdStartApMode:
        {
          // enforceInterface rejects a parcel whose token differs from DESCRIPTOR before the
          // method runs.
          data.enforceInterface(DESCRIPTOR);
          this.wfdStartApMode();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_wfdClose:
        {
          data.enforceInterface(DESCRIPTOR);
          this.wfdClose();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isWfdConnect:
        {
          data.enforceInterface(DESCRIPTOR);
          boolean _result = this.isWfdConnect();
          reply.writeNoException();
          // The boolean travels as an int, 1 or 0; Proxy.isWfdConnect turns any nonzero value back
          // into true.
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
      }
      // Unknown codes go to Binder's default handling instead of being treated as a call.
      return super.onTransact(code, data, reply, flags);
    }
    private static class Proxy implements com.calvivan.wfd.IWfdService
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
      @Override public void wfdStartApMode() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Flags 0 make this a blocking two-way call, so the reply is filled in before
          // readException runs.
          mRemote.transact(Stub.TRANSACTION_wfdStartApMode, _data, _reply, 0);
          // Rethrows an exception that the serving side wrote into the reply instead of returning
          // normally.
          _reply.readException();
        }
        finally {
          // The finally block recycles both parcels even when transact or readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void wfdClose() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_wfdClose, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isWfdConnect() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_isWfdConnect, _data, _reply, 0);
          _reply.readException();
          // The result is read only after readException, because the reply holds the exception
          // header first and the int after it.
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION, so reordering these three changes the numbers
     * and breaks a peer that was built with the old order.
     */
    static final int TRANSACTION_wfdStartApMode = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_wfdClose = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_isWfdConnect = (IBinder.FIRST_CALL_TRANSACTION + 2);
  }
  public void wfdStartApMode() throws android.os.RemoteException;
  public void wfdClose() throws android.os.RemoteException;
  public boolean isWfdConnect() throws android.os.RemoteException;
}
