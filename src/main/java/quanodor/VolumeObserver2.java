/*
 * Watches Settings.System for changes and reports the music stream volume as a ratio from
 * RootDetector.clampedRatio of the current and maximum levels. start reads and reports the volume
 * at once and then registers; each later change is reported only when the ratio differs from the
 * last one; stop unregisters.
 */
package quanodor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver2 extends ContentObserver {

    private final Context context;
    private final AudioManager audioManager;
    private final RootDetector volumeNormalizer;
    private final VolumeListener2 listener;

    /**
     * Last ratio sent to the listener, used to drop settings changes that leave the volume
     * unchanged.
     */
    private float lastVolume;

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);

        float volume = currentVolume();
        // Settings changes that do not touch the volume give the same ratio and are ignored.
        if (volume != lastVolume) {
            lastVolume = volume;
            notifyListener();
        }
    }

    public VolumeObserver2(Handler handler, Context context, RootDetector settingsTester,
                           VolumeListener2 listener) {
        super(handler);
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(AudioManager.class);
        volumeNormalizer = settingsTester;
        this.listener = listener;
    }

    private float currentVolume() {
        return RootDetector.clampedRatio(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    private void notifyListener() {
        listener.onVolumeChanged(lastVolume);
    }

    public final void start() {
        lastVolume = currentVolume();
        // Trigger an update immediately on initialization.
        notifyListener();

        ContentResolver cr = context.getContentResolver();
        // Registering for descendants as well as the root URI means per-setting changes also
        // arrive here.
        cr.registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public final void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }
}
