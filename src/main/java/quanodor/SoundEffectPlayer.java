/*
 * Wraps a SoundPool with one stream on the notification audio stream and loads entries from a
 * fixed list of sound paths on demand. Each entry's sample id is cached so a path is loaded once.
 * The load-complete listener plays a sample only when loading succeeded and the id matches
 * pendingSoundId, then clears pendingSoundId. release stops and releases the pool and then sets
 * the field to null.
 */
package quanodor;

import android.media.AudioManager;
import android.media.SoundPool;

public class SoundEffectPlayer {
    private static final String soundTag = StringDecryptor.decrypt("");
    private static final String[] soundFiles = {
            StringDecryptor.decrypt("")
    };

    private SoundPool soundPool;
    private int[] soundIds;
    /**
     * -1 means no sample is waiting to play.
     */
    private int pendingSoundId;

    private SoundPool.OnLoadCompleteListener loadListener = new SoundPool.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(SoundPool pool, int sampleId, int status) {
            // Status 0 is success. play uses full left and right volume, priority 0, no loop and
            // normal rate.
            if (status == 0 && pendingSoundId == sampleId) {
                pool.play(sampleId, 1.0f, 1.0f, 0, 0, 1.0f);
                pendingSoundId = -1;
            }
        }
    };

    public SoundEffectPlayer() {
        this.soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        this.soundPool.setOnLoadCompleteListener(loadListener);
        this.soundIds = new int[soundFiles.length];
        for (int i = 0; i < soundIds.length; i++) {
            // -1 marks an index whose sound has not been loaded yet.
            soundIds[i] = -1;
        }
        this.pendingSoundId = -1;
    }

    /**
     * synchronized so two threads loading the same index cannot both call load. An out-of-range
     * index throws with the index appended to a decrypted message.
     */
    public synchronized void loadSound(int index) {
        if (index < 0 || index >= soundFiles.length) {
            throw new RuntimeException(StringDecryptor.decrypt("") + index);
        }
        if (soundIds[index] == -1) {
            soundIds[index] = soundPool.load(soundFiles[index], 1);
        }
    }

    /**
     * After a successful release soundPool is null, so loadSound must not be called again. An
     * exception during teardown is ignored and leaves the field set.
     */
    public void release() {
        if (soundPool != null) {
            try {
                soundPool.stop(0);
                soundPool.unload(0);
                soundPool.release();
                soundPool = null;
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
