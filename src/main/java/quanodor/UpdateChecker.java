/*
 * Schedules a one-time remote check after a configurable delay and turns its result into a
 * notification. The Builder fills in the device brand and model (or channel) and starts the check
 * only when both are non-empty. startCheck sets a persistent flag before scheduling, so the check
 * runs at most once per flag lifetime. When the timer fires, CheckTask re-reads the delay and
 * waits longer if it has grown; then ConfigFetcher.fetch runs and onResult may post the
 * notification.
 */
package quanodor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class UpdateChecker {

    /**
     * Persistent flag that marks the check as already scheduled.
     */
    public static final String PREF_KEY = StringDecryptor.decrypt("");
    private static final String SPARE_KEY = StringDecryptor.decrypt("");
    private static final String DELAY_CONFIG_KEY = StringDecryptor.decrypt("");

    private LongValueProvider configProvider;

    private int iconOverride = 0;
    private int notifyLevel = -1;
    private String packageName = "";
    private String appName = "";

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Example: a configured 40 minutes becomes 15. A value of 0 or less is returned unchanged, and
     * the default is 1.
     */
    private long getDelayMinutes() {
        if (configProvider != null) {
            long minutes = configProvider.getLong(DELAY_CONFIG_KEY, 1L);
            if (minutes > 15L) {
                minutes = 15L;
            }
            return minutes;
        }
        return 1L;
    }

    public int getNotifyLevel() {
        return notifyLevel;
    }

    public void setIconOverride(int iconOverride) {
        this.iconOverride = iconOverride;
    }

    /**
     * The flag is set before the timer is scheduled. If the process dies before the fetch runs,
     * the check is not scheduled again.
     */
    public void startCheck(final Context context) {
        if (PrefsHelper.getFlag(context, PREF_KEY, false)) {
            // 检查过了。
            return;
        }

        PrefsHelper.putFlag(context, PREF_KEY, true);


        final ConfigFetcher.Callback2 callback = new ConfigFetcher.Callback2() {

            @Override
            public void onResult(final ConfigFetcher.Result result) {

                // A notification is shown only for a non-null result that is valid and not
                // finished.
                if (result != null && !result.finished && result.valid) {
                    ApplicationInfo ai = context == null ? null : context.getApplicationInfo();
                    // The app's own icon is used unless a non-zero override was set.
                    int res = ai == null ? 0 : ai.icon;

                    if (iconOverride != 0) {
                        res = iconOverride;
                    }
                    // result.secret becomes the title and result.url the URI the notification
                    // opens.
                    NotificationHelper.show(context, res, result.secret, result.url);
                }
            }

        };

        // Brand, model-or-channel and notify level are sent as the request parameters.
        final ConfigFetcher.Params params = new ConfigFetcher.Params();
        params.source = getPackageName();
        params.key = getAppName();
        params.type = getNotifyLevel();

        final Timer timer = new Timer();

        long timeout = getDelayMinutes();

        // The delay is read now and read again when the timer fires. CheckTask compares the two
        // readings.
        timer.schedule(new CheckTask(timeout, timer, new Runnable() {
            @Override
            public void run() {
                ConfigFetcher.fetch(context, callback, params);
            }
        }), TimeUnit.MINUTES.toMillis(timeout));
    }

    public void setConfigProvider(LongValueProvider configProvider) {
        this.configProvider = configProvider;
    }

    public void setNotifyLevel(int notifyLevel) {
        this.notifyLevel = notifyLevel;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * packageName and appName have no setters; start fills them from AppInfo2 just before
     * checking.
     */
    public static class Builder {
        private UpdateChecker checker = null;

        public Builder() {
            checker = new UpdateChecker();
        }

        private boolean isConfigured() {
            return checker != null && !TextUtils.isEmpty(checker.getPackageName()) && !TextUtils.isEmpty(checker.getAppName());
        }

        public Builder setIconOverride(int res) {
            checker.setIconOverride(res);
            return this;
        }

        public Builder setConfigProvider(LongValueProvider provider) {
            checker.setConfigProvider(provider);
            return this;
        }

        /**
         * Does nothing when enabled is false or when brand, or both model and channel, come back
         * empty.
         */
        public void start(Context context, boolean enabled) {
            if (!enabled) {
                return;
            }
            checker.packageName = AppInfo2.getBrand(context);
            String model = AppInfo2.getModel(context);
            // The model is preferred; the channel is used only when the model is empty.
            checker.appName = TextUtils.isEmpty(model) ? AppInfo2.getChannel(context) : model;
            if (isConfigured()) {
                checker.startCheck(context);
            }
        }

        public Builder setNotifyLevel(int level) {
            checker.setNotifyLevel(level);
            return this;
        }

    }

    /**
     * Timer task that re-checks the configured delay when it fires and either waits longer or runs
     * the fetch.
     */
    private class CheckTask extends TimerTask {
        private final long delayMinutes;
        private final Timer timer;
        private final Runnable task;

        private CheckTask(long delayTime, Timer timer, Runnable task) {
            this.delayMinutes = delayTime;
            this.timer = timer;
            this.task = task;
        }

        @Override
        public void run() {
            long minutes = UpdateChecker.this.getDelayMinutes();
            // Example: scheduled at 1 minute, with the setting now 5, it reschedules for 4 more
            // minutes and records 5 as the new baseline. A delay that has shrunk runs the task at
            // once.
            if (minutes > this.delayMinutes) {
                this.timer.schedule(new CheckTask(minutes, timer, task), TimeUnit.MINUTES.toMillis(minutes - this.delayMinutes));
            } else {
                task.run();
            }
        }
    }

}
