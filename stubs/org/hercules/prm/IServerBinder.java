// Stand-in for the permission library's service interface (AIDL-style; in-process binder only).
package org.hercules.prm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IServerBinder extends IInterface {
    String DESCRIPTOR = "org.hercules.prm.IServerBinder";

    void registerCallback(long requestId, IResultCallback callback) throws RemoteException;

    void requestpermission(long requestId, String[] permissions) throws RemoteException;

    abstract class Stub extends Binder implements IServerBinder {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Unlike an AIDL-generated Stub, this stub never builds a proxy, so a binder from another
         * process gives null.
         */
        public static IServerBinder asInterface(IBinder binder) {
            return binder == null ? null : (IServerBinder) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
