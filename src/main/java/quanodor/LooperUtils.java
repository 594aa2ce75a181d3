/*
 * Lazily starts one shared HandlerThread and hands out its Looper. The class-level synchronized
 * ensures concurrent first calls create only one thread.
 */
package quanodor;

import android.os.HandlerThread;
import android.os.Looper;

public class LooperUtils {

    synchronized public static Looper getBackgroundLooper() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread(StringCipher.decrypt(""));
            handlerThread.start();
        }
        return handlerThread.getLooper();
    }

    static HandlerThread handlerThread;
}
