// Stand-in for the ML kit's image-segmentation decoder interface (AIDL): the module implements Stub in-process.
package com.huawei.hms.ml.common.imgseg;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

/**
 * Unlike an AIDL-generated Stub, this Stub registers no descriptor and handles no transactions;
 * asBinder only returns itself.
 */
public interface IRemoteImageSegmentationDecoderDelegate extends IInterface {
    int initial(IObjectWrapper context, ImageSegmentationOptionsParcel options) throws RemoteException;

    ImageSegmentationDetectorParcel detect(Bundle args, ImageSegmentationDetectorFrameParcel frame,
                                           ImageSegmentationOptionsParcel options) throws RemoteException;

    int destroy() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteImageSegmentationDecoderDelegate {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
