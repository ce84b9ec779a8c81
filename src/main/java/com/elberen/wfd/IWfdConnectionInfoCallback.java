/*
 * Defines a binder callback that delivers a WfdInfo describing the connection, along with its Stub
 * and Proxy. The Proxy flattens the argument into a Parcel and sends it as a one-way transaction.
 * Stub.onTransact unflattens it with WfdInfo.CREATOR and passes it to the local implementation. A
 * null WfdInfo is allowed and arrives as null because of a leading presence marker.
 */
package com.elberen.wfd;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface for callback invocation on an application action.
 * {@hide}
 */
public interface IWfdConnectionInfoCallback extends IInterface {

    public void onWfdConnectionInfoAvailable(WfdInfo info)
            throws RemoteException;

    public abstract static class Stub extends Binder implements
            IWfdConnectionInfoCallback {
        private static final String DESCRIPTOR = "com.elberen.wfd.IWfdConnectionInfoCallback";
        static final int TRANSACTION_onWfdConnectionInfoAvailable = IBinder.FIRST_CALL_TRANSACTION + 0;

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IWfdConnectionInfoCallback interface,
         * generating a proxy if needed.
         */
        public static IWfdConnectionInfoCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IWfdConnectionInfoCallback))) {
                return ((IWfdConnectionInfoCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {
            WfdInfo info;
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onWfdConnectionInfoAvailable: {
                data.enforceInterface(DESCRIPTOR);
                // The leading int is a presence marker: the proxy writes 1 followed by the WfdInfo
                // fields, or 0 alone for null. Only a nonzero marker triggers reading fields, so
                // the stream stays aligned in both cases.
                if (0 != data.readInt()) {
                    // createFromParcel must read exactly what WfdInfo.writeToParcel wrote, or the
                    // object arrives with shifted fields.
                    info = WfdInfo.CREATOR.createFromParcel(data);
                } else {
                    info = null;
                }
                this.onWfdConnectionInfoAvailable(info);
                return true;
            }
            }
            // Unknown codes are left to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IWfdConnectionInfoCallback {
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

            public void onWfdConnectionInfoAvailable(WfdInfo info)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // This branch writes the presence marker that onTransact checks before calling
                    // createFromParcel.
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The call is one-way with no reply parcel, so the caller continues without
                    // waiting for the callback to run.
                    mRemote.transact(TRANSACTION_onWfdConnectionInfoAvailable,
                            _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
