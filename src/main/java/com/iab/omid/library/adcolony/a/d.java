/*
 * ContentObserver that reads the music stream volume, converts current and maximum through
 * normalizer c, and pushes the result to sink d. a() takes a first reading, pushes it, then
 * watches Settings.System and its descendant URIs. onChange pushes only when the converted value
 * differs from the last one. b() stops watching.
 */
package com.iab.omid.library.adcolony.a;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import quanodor.StringDecryptor;

public final class d extends ContentObserver {
    private final AudioManager b;
    private final c_2 d;
    private final a c;
    private final Context a;
    private float e;
    public d(Handler handler, Context context, a volumeNormalizer, c_2 volumeSink) {
        super(handler);
        this.a = context;
        this.b = (AudioManager) context.getSystemService(AudioManager.class);

        this.c = volumeNormalizer;
        this.d = volumeSink;
    }

    private boolean a(float newVolume) {
        // Exact float comparison. A settings change that leaves the converted volume the same
        // notifies no one.
        return newVolume != e;
    }

    private float c() {
        int currentVolume = b.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = b.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return c.a(currentVolume, maxVolume);
    }

    private void d() {
        d.a(e);
    }

    public void a() {

        // The reading and push come before registration, so the sink has a value before any change
        // event can arrive.
        e = c();
        d();
        // Passing true also watches URIs below Settings.System.CONTENT_URI, so any system setting
        // change triggers a fresh reading.
        a.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void b() {
        a.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        float volume = c();
        if (a(volume)) {
            e = volume;
            d();
        }
    }
}
