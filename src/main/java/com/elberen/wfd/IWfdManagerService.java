/*
 * Lets the app call two methods of a WFD manager service across processes through a binder. A
 * caller passes the service's IBinder to Stub.asInterface. It gets back either the service object
 * itself, when that object lives in the same process, or a Proxy that packs each call into a
 * Parcel and sends it with transact. On the service side, Stub.onTransact unpacks the Parcel by
 * transaction code and calls the matching abstract method. Proxy and Stub must agree on the
 * descriptor, the codes and the order of fields in each Parcel.
 */
package com.elberen.wfd;

import android.os.IBinder;

/**
 * Binder interface of the device's WFD manager service, with the two calls this app makes.
 * Stub is the service side that receives transactions, and Proxy is the caller side that sends them.
 */
public interface IWfdManagerService extends android.os.IInterface
{
  public static abstract class Stub extends android.os.Binder implements com.elberen.wfd.IWfdManagerService
  {
    private static final java.lang.String DESCRIPTOR = "com.elberen.wfd.IWfdManagerService";
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * A null binder gives null. queryLocalInterface finds the object attached in the Stub
     * constructor only when the binder is local, so such a call skips parceling altogether.
     */
    public static com.elberen.wfd.IWfdManagerService asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.elberen.wfd.IWfdManagerService))) {
        return ((com.elberen.wfd.IWfdManagerService)iin);
      }
      return new com.elberen.wfd.IWfdManagerService.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_setSessionControlPort:
        {
          // enforceInterface checks the token that Proxy wrote with writeInterfaceToken and throws
          // when the token names another interface.
          data.enforceInterface(DESCRIPTOR);
          this.setSessionControlPort(data.readInt());
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setPreferredResolution:
        {
          data.enforceInterface(DESCRIPTOR);
          // The resolution is rebuilt with its CREATOR, which must read the fields in the order
          // that WfdResolution.writeToParcel wrote them on the Proxy side.
          this.setPreferredResolution(com.elberen.wfd.WfdResolution.CREATOR.createFromParcel(data));
          reply.writeNoException();
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }
    private static class Proxy implements com.elberen.wfd.IWfdManagerService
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
      @Override public void setSessionControlPort(int port) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(port);
          // Flags 0 make the call wait for the reply; readException then throws in the caller any
          // exception that the service reported.
          mRemote.transact(Stub.TRANSACTION_setSessionControlPort, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setPreferredResolution(com.elberen.wfd.WfdResolution resolution) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // A null resolution throws NullPointerException here, before anything is sent; the
          // parcels are still recycled in finally.
          resolution.writeToParcel(_data, 0);
          mRemote.transact(Stub.TRANSACTION_setPreferredResolution, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Codes count up from FIRST_CALL_TRANSACTION, so reordering them breaks any peer that numbers
     * the calls otherwise.
     */
    static final int TRANSACTION_setSessionControlPort = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_setPreferredResolution = (IBinder.FIRST_CALL_TRANSACTION + 1);
  }
  public void setSessionControlPort(int port) throws android.os.RemoteException;
  public void setPreferredResolution(com.elberen.wfd.WfdResolution resolution) throws android.os.RemoteException;
}
