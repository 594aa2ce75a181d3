/*
 * Fetches a deferred app link once through the Facebook AppLinkData API, stores its target URL in
 * preferences and reports it. The stored URL is then parsed into a launch type for callers until
 * they mark it handled. The singleton caches the parsed type in memory only, while the URL and the
 * handled flag live in preferences and so outlast the process. Callers are expected to read
 * getDeeplinkType and pass that same value to markHandled.
 */
package quanodor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.applinks.AppLinkData;

public class DeferredLinkManager {
    private static DeferredLinkManager instance;
    /**
     * -1 marks the type as not yet parsed.
     */
    private int cachedType = -1;

    public static final String PREF_KEY = StringDecryptor.decrypt("");
    private static final String INTERNAL_KEY = StringDecryptor.decrypt("");

    private DeferredLinkManager() {
    }

    public static DeferredLinkManager getInstance() {
        if (instance == null) {
            synchronized (DeferredLinkManager.class) {
                if (instance == null) {
                    instance = new DeferredLinkManager();
                }
            }
        }
        return instance;
    }

    public void fetchDeferredLink(Context context) {
        // Any stored value, even an empty string, stops a new fetch.
        if (PreferenceUtils.getString(StringDecryptor.decrypt(""), null) != null) {
            return;
        }
        AppLinkData.fetchDeferredAppLinkData(context, (AppLinkData data) -> onDeferredLinkFetched(data));
    }

    private static void onDeferredLinkFetched(AppLinkData data) {
        // Stays empty when the fetch returns no data or no target URI, and the empty string is
        // still written below.
        String deeplinkUrl = "";
        if (data != null) {
            Uri targetUri = data.getTargetUri();
            if (targetUri != null) {
                deeplinkUrl = targetUri.toString();
            }
        }
        PreferenceUtils.putString(StringDecryptor.decrypt(""), deeplinkUrl);
        // An event is sent only when a real URL came back.
        if (!TextUtils.isEmpty(deeplinkUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), deeplinkUrl);
            EventDispatcher.sendBundle(67244405, bundle);
        }
    }

    public int getDeeplinkType() {
        if (isHandled()) {
            return -1;
        }
        String deeplinkUrl = PreferenceUtils.getString(StringDecryptor.decrypt(""), null);
        if (TextUtils.isEmpty(deeplinkUrl)) {
            return -1;
        }
        // Because -1 also marks the cache as empty, a URL that parses to -1 is parsed again on
        // every call.
        if (cachedType == -1) {
            cachedType = LaunchTypeParser.parseLaunchType(deeplinkUrl);
        }
        return cachedType;
    }

    public void markHandled(int deeplinkType) {
        int currentType = getDeeplinkType();
        // Marks only on an exact match, e.g. a stored link of type 103 ignores markHandled(105).
        if (currentType != deeplinkType) {
            return;
        }
        PreferenceUtils.putBoolean(StringDecryptor.decrypt(""), true);
    }

    public boolean isHandled() {
        return PreferenceUtils.getBoolean(StringDecryptor.decrypt(""), false);
    }

    public String getDeeplinkUrl() {
        String url = PreferenceUtils.getString(PREF_KEY, null);
        // An empty stored string is returned as null.
        return !TextUtils.isEmpty(url) ? url : null;
    }
}
