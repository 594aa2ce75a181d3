/*
 * Singleton that keeps a paused flag driven by three broadcast actions. It pushes the resulting
 * active state to every ad session returned by the adcolony b.a registry, and to one listener.
 * a(Context) must set the context before b() registers the receiver. c() unregisters, resets the
 * flags and drops the listener. A change is passed on only between b() and c().
 */
package com.huawei.updatesdk.service.d.a2;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import quanodor.StringDecryptor;

public class b {
    private static b a_10 = new b();
    private Context b_3;
    private BroadcastReceiver c;
    /**
     * True between b() and c(). a(boolean) passes changes on only while it is set.
     */
    private boolean d;
    /**
     * Paused flag. d() returns its negation, and g() sends that negation to the sessions.
     */
    private boolean e;
    private a f;

    private b() {

    }

    public static b a() {
        return a_10;
    }

    private void a(boolean paused) {
        // Only a real change is acted on, so two paused events in a row notify once.
        if (this.e != paused) {
            this.e = paused;
            if (d) {
                g();
                if (f != null) {
                    f.a(d());
                }
            }
        }
    }

    private void e() {
        c = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                if (StringDecryptor.decrypt("").equals(intent.getAction())) {
                    b.this.a(true);
                } else if (StringDecryptor.decrypt("").equals(intent.getAction())) {
                    b.this.a(false);
                } else if (StringDecryptor.decrypt("").equals(intent.getAction())) {
                    // For the third action the state becomes active only when the keyguard is not
                    // in restricted input mode. Otherwise nothing changes.
                    KeyguardManager kgm = (KeyguardManager) context.getSystemService(KeyguardManager.class);
                    if (kgm != null && !kgm.inKeyguardRestrictedInputMode()) {
                        b.this.a(false);
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();

        filter.addAction(StringDecryptor.decrypt(""));

        filter.addAction(StringDecryptor.decrypt(""));

        filter.addAction(StringDecryptor.decrypt(""));

        // b_3 must already be set by a(Context). Otherwise this call on null throws
        // NullPointerException.
        b_3.registerReceiver(c, filter);
    }

    private void f() {
        // Does nothing if the receiver was never registered. Clearing c keeps a second call from
        // unregistering again.
        if (b_3 != null && c != null) {
            b_3.unregisterReceiver(c);
            c = null;
        }
    }

    private void g() {
        boolean isActive = !this.e;
        for (com.iab.omid.library.adcolony.adsession.a adSession : com.iab.omid.library.adcolony.b.a.a().b()) {
            adSession.getAdSessionStatePublisher().a(isActive);
        }
    }

    public void a(Context context) {
        this.b_3 = context.getApplicationContext();
    }

    public void a(a listener) {
        this.f = listener;
    }

    public void b() {
        e();
        this.d = true;
        // Pushes the current state at once, so the sessions start out in step.
        g();
    }

    public void c() {
        f();
        this.d = false;
        // Resets to not paused, so a later b() starts in the active state.
        this.e = false;
        this.f = null;
    }

    public boolean d() {
        return !e;
    }

    public interface a {
        void a(boolean apActive);
    }
}
