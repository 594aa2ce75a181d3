/*
 * Lazily created singleton that links volume and activity changes to ad sessions. a(Context)
 * builds the volume observer e through factory c, using a normalizer from factory d, with this
 * object as the volume sink. b() registers as listener of the b singleton, starts it, starts
 * TreeWalker when active and starts the observer. c() undoes those steps. As sink, a(float) stores
 * each volume and forwards it to the sessions from e().c().
 */
package com.huawei.updatesdk.service.d.a2;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.adcolony.walking.TreeWalker;

public class e implements com.iab.omid.library.adcolony.a.c_2, b.a {
    private static e a_10;
    private final com.iab.omid.library.adcolony.a.e c;
    private final com.iab.omid.library.adcolony.a.b d;
    private com.iab.omid.library.adcolony.a.d e;
    private a f;
    /**
     * Last volume received. It stays 0.0 until the first a(float).
     */
    private float b_3 = 0.0F;

    public e(com.iab.omid.library.adcolony.a.e observerFactory, com.iab.omid.library.adcolony.a.b normalizerFactory) {
        this.c = observerFactory;
        this.d = normalizerFactory;
    }

    /**
     * Built on the first call with fresh factories. The public constructor still allows other
     * instances.
     */
    public static e a() {
        if (a_10 == null) {
            com.iab.omid.library.adcolony.a.b normalizerFactory = new com.iab.omid.library.adcolony.a.b();
            com.iab.omid.library.adcolony.a.e observerFactory = new com.iab.omid.library.adcolony.a.e();
            a_10 = new e(observerFactory, normalizerFactory);
        }

        return a_10;
    }

    private a e() {
        if (f == null) {
            f = a.a();
        }

        return f;
    }

    @Override
    public void a(float newVolume) {
        this.b_3 = newVolume;
        for (com.iab.omid.library.adcolony.adsession.a adSession : e().c()) {
            adSession.getAdSessionStatePublisher().a(newVolume);
        }
    }

    public void a(Context context) {
        com.iab.omid.library.adcolony.a.a volumeNormalizer = d.a();
        // Must run before b() or c(), since both call methods on e. Otherwise they throw
        // NullPointerException.
        e = c.a(new Handler(), context, volumeNormalizer, this);
    }

    @Override
    public void a(boolean apActive) {
        if (apActive) {
            TreeWalker.getInstance().a();
        } else {
            TreeWalker.getInstance().c();
        }
    }

    public void b() {
        b.a().a(this);
        b.a().b();
        // b.a().b() has already pushed the state to the sessions. TreeWalker is started here only
        // when d() reports active.
        if (b.a().d()) {
            TreeWalker.getInstance().a();
        }

        e.a();
    }

    public void c() {
        TreeWalker.getInstance().b();
        b.a().c();
        e.b();
    }

    public float d() {
        return b_3;
    }

}
