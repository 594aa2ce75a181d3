/*
 * Lazily created singleton that turns an IBinder into an IRemoteIcrCreator proxy and asks it for a
 * new ICR decoder delegate; b() calls the superclass version while holding this instance's lock.
 */
package com.huawei.hms.mlsdk.a.a.b;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.card.icr.IRemoteIcrCreator;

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
    public String k() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String l() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected IInterface a(IBinder binder) throws Exception {
        // Exceptions from the creator call are not caught here; the throws clause passes them on
        // to the caller.
        IRemoteIcrCreator icrCreator = IRemoteIcrCreator.Stub.asInterface(binder);
        return icrCreator.newRemoteIcrDecoderDelegate();
    }

    @Override
    public void h() {
    }

    private static final class a_2 {
        static final a a = new a();
    }
}
