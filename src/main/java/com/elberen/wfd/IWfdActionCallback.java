/*
 * Defines a binder callback that reports whether an action succeeded or failed, along with the
 * Stub and Proxy pair that carry it between processes. The sending side gets a Proxy from
 * asInterface. Its methods write the interface token and any argument into a Parcel and send a
 * one-way transaction. On the receiving side, Stub.onTransact checks the token, reads the same
 * fields in the same order and calls the local implementation. Because every call is one-way, the
 * sender neither blocks nor sees any result or exception thrown by the implementation.
 */
package com.elberen.wfd;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface for callback invocation on an application action
 * {@hide}
 */
public interface IWfdActionCallback extends IInterface {
    
    public void onFailure(int reason) throws RemoteException;
    public void onSuccess() throws RemoteException;

    public abstract static class Stub extends Binder implements IWfdActionCallback {
        private static final String DESCRIPTOR = "com.elberen.wfd.IWfdActionCallback";
        /**
         * Both sides must agree on these codes: onFailure takes the first call code and onSuccess
         * the next, so renumbering either one breaks proxies and stubs built against each other.
         */
        static final int TRANSACTION_onFailure = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION + 1;

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IWfdActionCallback interface,
         * generating a proxy if needed.
         */
        public static IWfdActionCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // When the binder lives in this process, queryLocalInterface returns the Stub itself,
            // so calls go straight to it without any parceling.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IWfdActionCallback))) {
                return ((IWfdActionCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onFailure: {
                    // enforceInterface consumes and checks the token the proxy wrote first, which
                    // must happen before the int argument is read so the read position lines up.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.onFailure(_arg0);
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onSuccess();
                    return true;
                }
            }
            // Codes this stub does not know fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IWfdActionCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return (mRemote);
            }

            public String getInterfaceDescriptor() {
                return (DESCRIPTOR);
            }

            public void onFailure(int reason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reason);
                    // A null reply parcel fits FLAG_ONEWAY, since transact returns without waiting
                    // and nothing is read back.
                    mRemote.transact(TRANSACTION_onFailure, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even if transact throws.
                    _data.recycle();
                }
            }

            public void onSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onSuccess, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
