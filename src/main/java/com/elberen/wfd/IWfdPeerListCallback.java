/*
 * Defines a binder callback that hands a WfdDeviceList of peers to its receiver, along with its
 * Stub and Proxy. The Proxy writes a presence marker, then the list's own parcel form, and sends a
 * one-way transaction. The Stub reads the marker and rebuilds the list with WfdDeviceList.CREATOR
 * only when the marker is nonzero, then calls the local implementation. A null list therefore
 * crosses unchanged, and the sender never waits for the receiver.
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
public interface IWfdPeerListCallback extends IInterface {
    
    public void onWfdPeersAvailable(WfdDeviceList list) throws RemoteException;

    public abstract static class Stub extends Binder implements IWfdPeerListCallback {
        private static final String DESCRIPTOR = "com.elberen.wfd.IWfdPeerListCallback";
        /**
         * Changing this code on only one side would make the Stub drop the call to Binder's
         * default handler.
         */
        static final int TRANSACTION_onWfdPeersAvailable = IBinder.FIRST_CALL_TRANSACTION + 0;

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IWfdPeerListCallback interface,
         * generating a proxy if needed.
         */
        public static IWfdPeerListCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // The instanceof test guards against a local object registered under this descriptor
            // that does not implement the interface; in that case a Proxy is built instead.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IWfdPeerListCallback))) {
                return ((IWfdPeerListCallback) iin);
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
                case TRANSACTION_onWfdPeersAvailable: {
                    // The token check runs before any argument is read, because the proxy wrote
                    // the token first.
                    data.enforceInterface(DESCRIPTOR);
                    WfdDeviceList _arg0;
                    // A nonzero marker means the list's fields follow and must be consumed by
                    // CREATOR; 0 means null with nothing after it.
                    if ((0 != data.readInt())) {
                        _arg0 = WfdDeviceList.CREATOR
                                .createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onWfdPeersAvailable(_arg0);
                    return true;
                }
            }
            // Every other code goes to Binder's default handler.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IWfdPeerListCallback {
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

            public void onWfdPeersAvailable(WfdDeviceList list) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The marker written here must match the check in onTransact, so a null list
                    // is sent as a single 0.
                    if ((list != null)) {
                        _data.writeInt(1);
                        list.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The transaction is one-way, so this returns once the data is handed to the
                    // binder driver, not after the peer has processed it.
                    mRemote.transact(TRANSACTION_onWfdPeersAvailable, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
