/*
 * Lazily created singleton that starts the Vungle SDK and resolves the app id. getAppId reads a
 * stored preference, falling back to a value from MetaDataReader under the same key, and caches
 * the first non-empty result. init uses that id and, on success, passes the current consent state
 * to Vungle. toAdError turns Vungle exception codes into AdError4 values.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleSdkManager {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile VungleSdkManager instance;
    private static final String TAG = StringDecryptor.decrypt("");
    private static final String appId = defPackage.AdManager.getKey() + StringDecryptor.decrypt("");
    private String appIdCache;

    public static VungleSdkManager getInstance() {
        if (instance == null) {
            synchronized (VungleSdkManager.class) {
                if (instance == null) {
                    instance = new VungleSdkManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        appIdCache = getAppId(context);
        // Skipped when Vungle is already initialized, so repeated attaches from the adapters start
        // it once.
        if (!Vungle.isInitialized()) {
            Vungle.init(appIdCache, context, new InitCallback() {
                @Override
                public void onSuccess() {
                    if (!defPackage.PrivacyManager.isConsentGranted()) {
                        Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, StringDecryptor.decrypt(""));
                    } else {
                        Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, StringDecryptor.decrypt(""));
                    }
                }

                @Override
                public void onError(VungleException exception) {
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {

                }
            });
        }
    }

    public String getAppId(Context context) {
        // A lookup that throws or returns an empty value leaves the cache empty, so the next call
        // tries again.
        if (TextUtils.isEmpty(appIdCache)) {
            try {
                appIdCache = PreferenceStore.getInstance(context).getString15
                        (appId, MetaDataReader.getMetaString(context, appId));
            } catch (Exception e) {
            }
        }
        return appIdCache;
    }


    // Maps a Vungle exception code to an ad error
    public static AdError4 toAdError(String placementId, VungleException e) {
        // Codes 0, 1, 8 and 9 give CONFIG_ERROR, NO_FILL, OPERATION_ONGOING and NOT_INITIALIZED;
        // code 2 and all other codes give UNKNOWN_ERROR. placementId is not used.
        AdError4 error;
        switch (e.getExceptionCode()) {
            case 0:
                error = AdError4.CONFIG_ERROR;
                break;
            case 1:
                error = AdError4.NO_FILL;
                break;
            case 2:
                error = AdError4.UNKNOWN_ERROR;
                break;
            case 8:
                error = AdError4.OPERATION_ONGOING;
                break;
            case 9:
                error = AdError4.NOT_INITIALIZED;
                break;
            default:
                error = AdError4.UNKNOWN_ERROR;
                break;
        }
        return error;
    }
}
