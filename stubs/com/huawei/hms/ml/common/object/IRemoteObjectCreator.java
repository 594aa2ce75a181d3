// Stand-in for the ML kit's remote-module creator interface (AIDL): no remote ML module runs here, so a binder of
// another process never answers as one (asInterface gives null).
package com.huawei.hms.ml.common.object;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteObjectCreator extends IInterface {
    IInterface newRemoteObjectDecoderDelegate() throws RemoteException;

    abstract class Stub {
        public static IRemoteObjectCreator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(IRemoteObjectCreator.class.getName());
            return local instanceof IRemoteObjectCreator ? (IRemoteObjectCreator) local : null;
        }
    }
}
