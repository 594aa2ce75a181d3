/*
 * Hides the millisecond time source behind now(). The nested subclass reads
 * SystemClock.uptimeMillis(), which does not advance during deep sleep.
 */
package defPackage;

import android.os.SystemClock;

//提供当前时间的时钟
public abstract class Clock {
    public abstract long now();

    //基于SystemClock.uptimeMillis()的时钟
    public static class UptimeClock extends Clock {
        @Override
        public long now() {
            return SystemClock.uptimeMillis();
        }
    }

}
