// Stand-in for the ML kit's remote-module creator interface (AIDL): no remote ML module runs here, so a binder of
// another process never answers as one (asInterface gives null).
package com.huawei.hms.ml.common.imgseg;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteImageSegmentationCreator extends IInterface {
    IInterface newRemoteImageSegmentationDecoderDelegate() throws RemoteException;

    abstract class Stub {
        public static IRemoteImageSegmentationCreator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(IRemoteImageSegmentationCreator.class.getName());
            return local instanceof IRemoteImageSegmentationCreator ? (IRemoteImageSegmentationCreator) local : null;
        }
    }
}
