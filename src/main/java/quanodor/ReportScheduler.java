/*
 * Posts a delayed upload of stored crash reports on the main thread's handler. schedule replaces
 * any pending post, so only the latest delay counts, and onReportStarted cancels the pending post.
 * When it runs, the runnable builds an intent tagged as a background report and starts
 * HeraCrashService with it.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import defPackage.HeraCrashService;

/** Sends the reports left from earlier runs a while after start, unless a fresh report upload has started. */
class ReportScheduler {
    private final Context context;
    private final CrashConfig config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable upload = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(context, HeraCrashService.class);
            CrashHandler.attachReport(intent, CrashUtils.ReportType.BACKGROUND, null, config);
            try {
                // Any failure to start the service is swallowed, so a failed start means this post
                // uploads nothing and leaves no error.
                context.startService(intent);
            } catch (Throwable ignored) {
            }
        }
    };

    ReportScheduler(Context context, CrashConfig config) {
        this.context = context;
        this.config = config;
    }

    void schedule(long delayMillis) {
        // Removing the pending post first keeps at most one upload pending, however often schedule
        // is called.
        handler.removeCallbacks(upload);
        handler.postDelayed(upload, delayMillis);
    }

    void onReportStarted() {
        handler.removeCallbacks(upload);
    }
}
