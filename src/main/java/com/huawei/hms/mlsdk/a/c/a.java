/*
 * Lazily created singleton that turns an IBinder into an IRemoteImageSegmentationCreator proxy and
 * asks it for a new segmentation decoder delegate; b() calls the superclass version while holding
 * this instance's lock.
 */
package com.huawei.hms.mlsdk.a.c;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.imgseg.IRemoteImageSegmentationCreator;

import quanodor.StringDecryptor;

public class a extends com.huawei.hms.mlsdk.a.a_2 {
    private static final String e = a.class.getSimpleName();

    private a() {

    }

    public static a n() {
        return a_2.a;
    }

    @Override
    public synchronized IInterface b() {
        return super.b();
    }

    @Override
    protected String k() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String l() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected IInterface a(IBinder binder) throws Exception {
        // asInterface returns the local implementation for a same-process binder and an IPC proxy
        // otherwise, so either kind of binder works here.
        IRemoteImageSegmentationCreator segCreator = IRemoteImageSegmentationCreator.Stub.asInterface(binder);
        return segCreator.newRemoteImageSegmentationDecoderDelegate();
    }

    @Override
    public void h() {
    }

    private static final class a_2 {
        static a a = new a();
    }
}
