// Stand-in for the ML kit's remote-module creator interface (AIDL): no remote ML module runs here, so a binder of
// another process never answers as one (asInterface gives null).
package com.huawei.hms.ml.common.face;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteFaceCreator extends IInterface {
    IInterface newRemoteFaceDetectorDelegate() throws RemoteException;

    abstract class Stub {
        public static IRemoteFaceCreator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(IRemoteFaceCreator.class.getName());
            return local instanceof IRemoteFaceCreator ? (IRemoteFaceCreator) local : null;
        }
    }
}
