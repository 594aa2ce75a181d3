package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import defPackage.ServiceListener;
import defPackage.innerservicea;

public class ServiceAdapter extends AnalyticsItem {

    public static final String className = ServiceAdapter.class.getName();

    @Override
    public boolean onStart(final Context context, final AnalyticsParams params) {
        if (params != null) {
            ServiceCallback callback = new ServiceCallback(params.getString(StringDecryptor.decrypt("")));
            Object object = params.getObject(StringDecryptor.decrypt(""));
            if (object instanceof ServiceListener) {
                ServiceListener ibc = (ServiceListener) object;
                callback.setCallback(ibc);
            }
            innerservicea.setCallback(callback);
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                innerservicea.start(context);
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
                innerservicea.stop(context);
            }
        });
        return true;
    }

    private static class ServiceCallback implements ServiceListener {

        private ServiceListener callback;
        private String key;

        public ServiceCallback(String key) {
            if (TextUtils.isEmpty(key)) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            }
            this.key = key;
        }

        public void setCallback(ServiceListener callback) {
            this.callback = callback;
        }

        @Override
        public void onError(String message) {
            ServiceListener callback = this.callback;
            if (callback != null) {
                callback.onError(message);
            }

            BundleFactory.INSTANCE.logEvent(67255413, BundleFactory.INSTANCE.newBundle2(key, message));
        }

        @Override
        public void onSuccess(boolean available, int retryValue) {
            ServiceListener callback = this.callback;
            if (callback != null) {
                callback.onSuccess(available, retryValue);
            }
            BundleFactory.INSTANCE.logEvent(67255413, BundleFactory.INSTANCE.newPidBundle(className));
        }
    }

    public static class ServiceAdapterConfig extends AnalyticsEvent {
        @Override
        protected String getKey() {
            return ServiceAdapter.className;
        }
    }
}
