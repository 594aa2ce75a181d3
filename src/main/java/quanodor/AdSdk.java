package quanodor;

import android.app.Application;
import android.content.Context;

import java.util.List;

public class AdSdk {
    private static boolean initialized;

    private AdSdk() {
    }

    public static void init(Application application, AdPlatform adPlatform) {
        synchronized (AdSdk.class) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        UpdateManager.getInstance().init(application, adPlatform);
    }

    public static void loadAds(Context context, String app, AdRequest2 adRequest2, ContextCallback<List<TaskInfo>> successCallback, ContextCallback<Context> failCallback) {
        UpdateManager.getInstance().requestUpdate(context, app, adRequest2, successCallback, failCallback);
    }

    public static void requestAds(Context context) {
        AdLoaderFactory factory = new AdLoaderFactory(context);
        loadAds(context, context.getPackageName(), factory, null, new UpdateManager.NoUpdateCallback(context));
    }

    public static void destroy() {
        UpdateManager.getInstance().sendUpdateBroadcast();
    }


}
