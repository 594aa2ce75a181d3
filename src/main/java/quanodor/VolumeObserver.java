/*
 * Tracks the music stream volume as a ratio. start reads the ratio, reports it and then registers
 * for system settings changes; each onChange rereads the volume and notifies the listener only if
 * the ratio differs from the last one reported. stop unregisters, and callbacks run on the Handler
 * passed in when one is given.
 */
package quanodor;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

/**
 * 音量变化监听器
 */
public final class VolumeObserver extends ContentObserver {

    private final Context context;
    private final AudioManager audioManager;
    private final VolumeCalculator calculator;
    private final VolumeListener listener;

    private float lastVolume;

    public VolumeObserver(Handler handler, Context context, VolumeCalculator calculator, VolumeListener listener) {
        super(handler);

        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(AudioManager.class);
        this.calculator = calculator;
        this.listener = listener;
    }

    private boolean hasChanged(float currentVolume) {
        // Uses exact float comparison. The ratio comes from the same integer pair each time, so an
        // unchanged stream volume gives an equal value.
        return currentVolume != lastVolume;
    }

    private float readVolume() {
        int currentVolume;
        int maxVolume;

        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return calculator.getVolumeRatio(currentVolume, maxVolume);
    }

    private void notifyListener() {
        listener.onVolumeChanged(lastVolume);
    }

    public void start() {
        lastVolume = readVolume();
        notifyListener();

        // Registers for all of Settings.System, descendants included, so onChange also fires for
        // unrelated settings; hasChanged filters those out.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        float currentVolume = readVolume();
        if (hasChanged(currentVolume)) {
            lastVolume = currentVolume;
            notifyListener();
        }
    }

}
