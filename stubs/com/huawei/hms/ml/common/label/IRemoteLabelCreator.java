// Stand-in for the ML kit's remote-module creator interface (AIDL): no remote ML module runs here, so a binder of
// another process never answers as one (asInterface gives null).
package com.huawei.hms.ml.common.label;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteLabelCreator extends IInterface {
    IInterface newRemoteImageLabelerDelegate() throws RemoteException;

    abstract class Stub {
        public static IRemoteLabelCreator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(IRemoteLabelCreator.class.getName());
            return local instanceof IRemoteLabelCreator ? (IRemoteLabelCreator) local : null;
        }
    }
}
