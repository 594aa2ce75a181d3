package quanodor;

import android.content.Context;

import defPackage.DependencyChecker;
import defPackage.PeriodicTaskService;

public class InterstitialAdapter extends AnalyticsItem {

    public static final String className = InterstitialAdapter.class.getName();

    @Override
    public boolean onStart(Context context, final AnalyticsParams interstitialParams) {
        if (!DependencyChecker.isAvailable(context)) {
            String error;
            try {
                Class.forName(StringDecryptor.decrypt(""));
                error = StringDecryptor.decrypt("");
            } catch (ClassNotFoundException e) {
                error = e.getMessage();
            }
            setName(error);
            return false;
        }

        long interval = PeriodicTaskService.periodSeconds;
        final PeriodicTaskService.Scheduler scheduler = new PeriodicTaskService.Scheduler(context);

        if (interstitialParams != null) {
            long intervalTime = interstitialParams.getLong(StringDecryptor.decrypt(""));
            if (intervalTime <= 0) {
                interval = PeriodicTaskService.periodSeconds;
            } else {
                interval = (intervalTime / 1000);
            }
            int retryTimes = interstitialParams.getInt(StringDecryptor.decrypt(""));
            if (retryTimes > 0) {
                scheduler.setTag2(retryTimes);
            }
        }

        final long finalInterval = interval;
        return scheduler.schedule(context, finalInterval);
    }

    @Override
    public boolean onEnd(Context context, AnalyticsParams params) {
        return PeriodicTaskService.cancelPeriodicTask(context);
    }

}
