/*
 * Narrows the base checker's gate and holds the update back until an activity is on screen.
 * shouldCheck first defers to the base rule, then needs more than an hour since the stored
 * timestamp, then needs the Wi-Fi-only or notify flag plus a pass from ShowThrottle. checkAndShow
 * starts the update at once, or, when no activity is in the foreground and the root flag is clear,
 * waits for the next resumed activity and starts it two seconds later on the UI thread. doUpdate
 * hands off to UpdateDispatcher and bumps the throttle count from its callback.
 */
package quanodor;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import bolts.Continuation;
import bolts.Task;

public class SplashUpdateChecker extends BaseUpdateChecker  {

    public SplashUpdateChecker(Context context, String key) {
        super(context, key);
    }

    // 两次检查间隔大于1小时
    @Override
    protected boolean shouldCheck(final UpdateInfo updateInfo) {
        boolean should = super.shouldCheck(updateInfo);
        if (!should) {
            return false;
        }

        long lastTime = AppCacheStore.getStoredTimestamp();
        long delta = System.currentTimeMillis() - lastTime;
        // The test is <=, so a gap of exactly 3,600,000 ms is still too soon.
        if (delta <= 1000 * 60 * 60) {
            // 不满一小时
            return false;
        } else {
            boolean wifiOnly = updateInfo.isWifiOnly();
            boolean notify = updateInfo.isNotifyEnabled();
            // The throttle is consulted only after the time gate has passed.
            boolean show = ShowThrottle.shouldShow(context, updateInfo);
            // With status 16 (Wi-Fi only) and the throttle passing this is true; with neither flag
            // set it is false whatever the throttle says.
            return (wifiOnly || notify) && show;
        }
    }

    @Override
    protected void checkAndShow(final UpdateInfo updateInfo) {
        final boolean hasPkg = ForegroundTracker.isForeground();
        final boolean isRoot = updateInfo.isRoot();
        // A set root flag skips the wait even when nothing is in the foreground.
        if (!hasPkg && !isRoot) {
            ForegroundTracker.addListener(new ForegroundTracker.ActivityListener() {

                @Override
                public void onActivityResumed(Activity activity) {
                    synchronized (this) {
                        // The listener removes itself before scheduling, so a later resume cannot
                        // start a second update; the lock is the listener object itself.
                        ForegroundTracker.removeListener(this);

                        final Continuation<Void, Object> next = new Continuation<Void, Object>() {
                            @Override
                            public Object then(Task<Void> task) throws Exception {
                                startUpdate(context, updateInfo);
                                return null;
                            }
                        };

                        Task.delay(2000L).continueWith(next, Task.UI_THREAD_EXECUTOR);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }
            });
        } else {
            startUpdate(context, updateInfo);
        }
    }

    @Override
    protected void doUpdate(Context context, final UpdateInfo updateInfo, PendingIntent action, Callback2<Context> callback) {
        UpdateDispatcher.dispatch(context, updateInfo, getUpdateMode(), callback, new Callback2<Context>() {
            @Override
            public boolean handle(Context ctx) {
                // The show count only rises when the dispatcher calls back, and returning true
                // reports the event as handled.
                ShowThrottle.incrementCount(ctx, updateInfo);
                return true;
            }
        });
    }

}
