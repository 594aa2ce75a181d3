// Stand-in for the ML kit's remote-module creator interface (AIDL): no remote ML module runs here, so a binder of
// another process never answers as one (asInterface gives null).
package com.huawei.hms.ml.common.card.bcr;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteBcrCreator extends IInterface {
    IInterface newRemoteBcrDecoderDelegate() throws RemoteException;

    abstract class Stub {
        public static IRemoteBcrCreator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(IRemoteBcrCreator.class.getName());
            return local instanceof IRemoteBcrCreator ? (IRemoteBcrCreator) local : null;
        }
    }
}
