/*
 * Binder proxy that makes two synchronous transactions on a remote service: code 1 reads back a
 * string for getAdvertisingId, and code 2 reads back an int for isLimitAdTrackingEnabled. Each
 * call obtains request and reply parcels, writes the interface token, transacts, and recycles both
 * parcels in finally.
 */
package com.startapp.common.identity;

import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import quanodor.StringDecryptor;

final class AdvertisingServiceProxy implements IInterface {

    // Members
    private final IBinder remote;

    // Constructors
    public AdvertisingServiceProxy(IBinder remote) {
        super();
        this.remote = remote;
    }

    // Interface Implementation - IInterface
    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final String getAdvertisingId() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String ret;
        try {
            _data.writeInterfaceToken(StringDecryptor.decrypt(""));
            this.remote.transact(1, _data, _reply, 0);
            // readException rethrows any exception the service wrote into the reply, before a
            // value is read.
            _reply.readException();
            ret = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        if (ret == null) {
            // the service returned no id
            if (Build.VERSION.SDK_INT < 15) {
                throw new RemoteException();
            } else {
                throw new RemoteException(StringDecryptor.decrypt(""));
            }
        }

        return ret;
    }

    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean ret;
        try {
            _data.writeInterfaceToken(StringDecryptor.decrypt(""));
            _data.writeInt(1);
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
            // Any nonzero reply int counts as true.
            ret = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return ret;
    }
}
