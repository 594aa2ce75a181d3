// Stand-in for the ML kit's remote-module creator interface (AIDL): no remote ML module runs here, so a binder of
// another process never answers as one (asInterface gives null).
package com.huawei.hms.ml.common.card.icr;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteIcrCreator extends IInterface {
    IInterface newRemoteIcrDecoderDelegate() throws RemoteException;

    abstract class Stub {
        public static IRemoteIcrCreator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(IRemoteIcrCreator.class.getName());
            return local instanceof IRemoteIcrCreator ? (IRemoteIcrCreator) local : null;
        }
    }
}
