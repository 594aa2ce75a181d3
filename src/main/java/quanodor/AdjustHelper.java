/*
 * Starts the Adjust SDK in the main process and keeps it informed of activity resumes and pauses.
 * onLaunch checks the process name and falls back to a manifest meta-data string when no referrer
 * is given. It then calls initAdjust, which runs the onInit and initOaid hooks, configures and
 * creates Adjust, and registers lifecycle callbacks. The referrer string becomes the AdjustConfig
 * app token. Subclasses change behaviour through the onInit, initOaid and isForeground hooks.
 */
package quanodor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.oaid.AdjustOaid;

class AdjustHelper {

    private static boolean enabled = true;
    private boolean resumed = false;

    public static void setEnabled(boolean enabled) {
        AdjustHelper.enabled = enabled;
    }

    /**
     * Returns the meta-data string, an empty string when the bundle lacks that key, or null when
     * the package info or its meta-data bundle is missing or the lookup fails.
     */
    private String getReferrer() {
        String referrerResult = null;
        try {
            Context context = FrameApp.getContext();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                Bundle bundle = packageInfo.applicationInfo.metaData;
                if (bundle != null) {
                    referrerResult = bundle.getString(StringDecryptor.decrypt(""), "");
                }
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return referrerResult;
    }

    void initAdjust(String referrer, boolean launcher) {
        String defaultEnvironment = StringDecryptor.decrypt("");
        // launcher selects the alternate environment; onLaunch passes false, so launches through
        // it get the default.
        String environment = launcher ? StringDecryptor.decrypt("") : defaultEnvironment;

        // Both hooks run before Adjust.onCreate, so whatever they set up is in place when the SDK
        // starts.
        onInit();

        initOaid();

        // The referrer fills the app token argument; a null or empty value from the manifest
        // fallback reaches it unchanged.
        AdjustConfig config = new AdjustConfig(FrameApp.getContext(), referrer, environment);
        config.setDelayStart(8); // seconds
        // Lets the SDK send its packages while the app is in the background.
        config.setSendInBackground(true);
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                String prefix = StringDecryptor.decrypt("");
                String middle = StringDecryptor.decrypt("");
                String suffix = StringDecryptor.decrypt("");
                // Logs the attribution's campaign and adid each time Adjust reports a change.
                Log.i(prefix, middle + attribution.campaign + suffix
                        + attribution.adid);
            }
        });
        // Attaches the device id to sessions as a callback parameter, added before onCreate.
        Adjust.addSessionCallbackParameter(StringDecryptor.decrypt(""), FrameApp.getDeviceId());
        Adjust.onCreate(config);
        // Each initAdjust call registers another set of these callbacks, each with its own count.
        FrameApp.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Starts at 1 and never decreases, so once it reaches 8 every later resume and pause
            // is forwarded.
            private int count = 1;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The base isForeground returns true, so count is reset to 8 on every event and
                // Adjust.onResume runs each time. If a subclass returns false, count rises by one
                // per resume or pause: starting from 1, the seventh such event brings it to 8, and
                // every event after that forwards.
                if (isForeground()) {
                    count = 8;
                } else {
                    count++;
                }
                if (count >= 8) {
                    Adjust.onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Shares the counter with onActivityResumed, so pauses and resumes together move
                // it toward 8.
                if (isForeground()) {
                    count = 8;
                } else {
                    count++;
                }
                if (count >= 8) {
                    Adjust.onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Hook run first in initAdjust; empty here.
     */
    protected void onInit() {
    }

    /**
     * Hook that turns on OAID reading through the Adjust OAID plugin; a subclass can override it
     * to skip that.
     */
    protected void initOaid() {
        AdjustOaid.readOaid();
    }

    void onLaunch(String referrer) {
        // Only the process whose name equals the package name continues; other processes of the
        // app return without touching Adjust.
        String packageName = ProcessUtils.getProcessName();
        if (!packageName.equalsIgnoreCase(FrameApp.getContext().getPackageName())) {
            return;
        }
        // A null or empty referrer falls back to the manifest meta-data value.
        if (TextUtils.isEmpty(referrer)) {
            referrer = getReferrer();
        }
        initAdjust(referrer, false);
    }

    /**
     * The base answer is true, which pins the lifecycle counter at 8.
     */
    protected boolean isForeground() {
        return  true;
    }

}
