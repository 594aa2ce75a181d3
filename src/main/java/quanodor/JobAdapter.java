package quanodor;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import defPackage.JobConfig;
import defPackage.JobListener;
import defPackage.JobsHelper;

public class JobAdapter extends AnalyticsItem {

    public static final String className = JobAdapter.class.getName();

    @Override
    public boolean onStart(final Context context, final AnalyticsParams params) {
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                JobConfig.Builder builder = new JobConfig.Builder();
                if (params != null) {
                    long intervalTime = params.getLong(StringDecryptor.decrypt(""));
                    if (intervalTime > 0) {
                        builder.setInterval(intervalTime);
                    }
                    int retryTimes = params.getInt(StringDecryptor.decrypt(""));
                    if (retryTimes > 0) {
                        builder.setRetryTimes(retryTimes);
                    }
                    Object call = params.getObject(StringDecryptor.decrypt(""));
                    JobCallback callback = new JobCallback(params.getString(StringDecryptor.decrypt("")));
                    if (call instanceof JobListener) {
                        callback.setCallback((JobListener) call);
                    }
                    JobsHelper.schedule(callback);
                }
                JobsHelper.addCallback(context, builder);
            }
        });

        return true;
    }

    @Override
    public boolean onEnd(final Context context, AnalyticsParams params) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                JobsHelper.release(context);
            }
        });
        return true;
    }

    private static class JobCallback implements JobListener {

        private JobListener callback;
        private String key;

        public JobCallback(String key) {
            if (TextUtils.isEmpty(key)) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            }
            this.key = key;
        }

        @Override
        public void onSuccess() {
            JobListener callback = this.callback;
            if (callback != null) {
                callback.onSuccess();
            }
        }

        public void setCallback(JobListener callback) {
            this.callback = callback;
        }

        @Override
        public void onError(String message) {
            JobListener callback = this.callback;
            if (callback != null) {
                callback.onError(message);
            }
            BundleFactory.INSTANCE.logEvent(67255413, BundleFactory.INSTANCE.newBundle2(key, message));
        }
    }

}
