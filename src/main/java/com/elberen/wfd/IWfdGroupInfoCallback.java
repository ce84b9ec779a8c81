/*
 * Defines a binder callback that passes a WfdGroup to its receiver, along with the matching Stub
 * and Proxy. The Proxy writes the token, a presence marker and the group's fields into a Parcel
 * and sends a one-way transaction. The Stub checks the token and, if the marker is nonzero,
 * rebuilds the group through WfdGroup.CREATOR before calling the local implementation. The two
 * sides must keep this write and read order in step.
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
public interface IWfdGroupInfoCallback extends IInterface {
    
    public void onWfdGroupInfoAvailable(WfdGroup group) throws RemoteException;

    public abstract static class Stub extends Binder implements IWfdGroupInfoCallback {
        private static final String DESCRIPTOR = "com.elberen.wfd.IWfdGroupInfoCallback";
        /**
         * This is the only call code in this interface, so the Stub answers it and the
         * interface-descriptor query, and hands everything else to Binder.
         */
        static final int TRANSACTION_onWfdGroupInfoAvailable = IBinder.FIRST_CALL_TRANSACTION + 0;

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IWfdGroupInfoCallback interface,
         * generating a proxy if needed.
         */
        public static IWfdGroupInfoCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder owned by this process yields the Stub directly, so its method runs on the
            // caller's thread with no parcel involved.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IWfdGroupInfoCallback))) {
                return ((IWfdGroupInfoCallback) iin);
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
                case TRANSACTION_onWfdGroupInfoAvailable: {
                    data.enforceInterface(DESCRIPTOR);
                    WfdGroup _arg0;
                    // A 0 marker means the sender passed null, so nothing more is read and the
                    // callback receives null.
                    if ((0 != data.readInt())) {
                        _arg0 = WfdGroup.CREATOR
                                .createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onWfdGroupInfoAvailable(_arg0);
                    return true;
                }
            }
            // Codes not matched above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IWfdGroupInfoCallback {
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

            public void onWfdGroupInfoAvailable(WfdGroup group) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writing 1 before the group's fields, or 0 alone for null, lets the Stub tell
                    // the two cases apart.
                    if ((group != null)) {
                        _data.writeInt(1);
                        group.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply makes this fire-and-forget, so exceptions
                    // thrown by the receiver's implementation never reach this caller.
                    mRemote.transact(TRANSACTION_onWfdGroupInfoAvailable, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The parcel is recycled even when transact throws.
                    _data.recycle();
                }
            }
        }
    }
}
