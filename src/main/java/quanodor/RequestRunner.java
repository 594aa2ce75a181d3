package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import defPackage.ActivityTracker;

public class RequestRunner {
    public static boolean runRequest(
            final Context context,
            final AdRequestParams params,
            final AdLoadListener listener
    ) {
        String pageId = "";
        AdLoader5 loader;
        if (params != null && !TextUtils.isEmpty(params.pageId)) {
            pageId = params.pageId;
        }

        try {
            loader = HandlerLoader.loadHandler(pageId.trim());
        } catch (Exception e) {
            listener.onFailed(AdError4.LOADER_UNAVAILABLE);
            return false;
        }

        try {

            if (loader != null && loader.getClickDelay()) {
                params.language = loader.getLoadDuration();
                params.region = loader.getShowDelay();

                if (params instanceof AdConfig8) {
                    final ActivityLifecycleListener lifecycleListener = loader.getCloseDelay();
                    if (lifecycleListener != null) {
                        ActivityTracker.getInstance(context)
                                .addListener(params.getCachedJsonValue(), lifecycleListener);
                    }
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loader.safeLoad(context, params, listener);
                    }
                });
                return true;

            } else {
                listener.onFailed(AdError4.LOADER_UNAVAILABLE);
            }
        } catch (Exception e) {
            listener.onFailed(AdError4.LOADER_UNAVAILABLE);
            return false;
        }
        return false;

    }
}
