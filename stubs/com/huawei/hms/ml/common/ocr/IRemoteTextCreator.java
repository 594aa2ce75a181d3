// Stand-in for the ML kit's remote-module creator interface (AIDL): no remote ML module runs here, so a binder of
// another process never answers as one (asInterface gives null).
package com.huawei.hms.ml.common.ocr;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteTextCreator extends IInterface {
    IInterface newRemoteTextRecognizerDelegate() throws RemoteException;

    abstract class Stub {
        public static IRemoteTextCreator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(IRemoteTextCreator.class.getName());
            return local instanceof IRemoteTextCreator ? (IRemoteTextCreator) local : null;
        }
    }
}
