/*
 * Loads one interstitial for a unit id and, when a listener is attached, shows it at once,
 * forwarding its lifecycle to an AdLoadListener and logging each stage through EventLogger. load
 * resolves the unit id to a key through ConfigStore and stops early when offline with nothing
 * cached; otherwise it issues an InterstitialAdRequest. If the load completes with no listener,
 * the ad is stored in AdDelegate instead of being shown. Two flags, cleared on every load, gate
 * onReady. release drops the shared instance, so the next getInstance builds a fresh loader.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

public class AdLoader2 {

    /**
     * Shared instance; release sets it back to null, so getInstance can create it again.
     */
    private static AdLoader2 instance;

    private static final String EMPTY = "";

    private Context context;

    private AdLoadListener listener;

    /**
     * Both flags must be true before notifyIfReady calls onReady; resetFlags clears them at the
     * start of every load.
     */
    private boolean videoFinished;
    private boolean rewardGranted;

    private InterstitialAd2 activeAd;

    /**
     * Double-checked creation under the class lock; only the context from the first call after
     * creation or release is kept.
     */
    public static AdLoader2 getInstance(Context context) {
        if (instance == null) {
            synchronized (AdLoader2.class) {
                if (instance == null) {
                    instance = new AdLoader2(context);
                }
            }
        }

        return instance;
    }

    /**
     * Keeps the application context rather than the caller's, so an Activity passed in is not held
     * by the shared instance.
     */
    private AdLoader2(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike release, keeps the instance and context; it only detaches the listener and destroys
     * any ad being shown.
     */
    public void reset() {
        listener = null;
        releaseActiveAd();
    }

    /**
     * Does nothing for an empty key or a key that already has a cached entry, so an existing entry
     * is never overwritten.
     */
    public void saveToCache(String key, String unitId) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (AdDelegate.isCached(key)) {
            return;
        }

        AdDelegate.storeValue(key, unitId);
    }

    public void load(String unitId) {
        String adKey = ConfigStore.getInstance(AppContext.getAppContext()).resolve(unitId);
        EventLogger.logEightFields(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), unitId, adKey, null, StringDecryptor.decrypt(""), null);
        resetFlags();

        boolean isCached = AdDelegate.isCached(adKey);
        // The load aborts only when there is no network and nothing is cached; with a cached entry
        // the request still goes ahead offline. This failure is reported through onShowError, not
        // onLoadError.
        if (!NetworkUtilsCompat.isNetworkConnected(context) && !isCached) {
            if (listener != null) {
                AdError2 error = new AdError2(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                listener.onShowError(error);
            }

            EventLogger.logNineFields(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), unitId, adKey, null, StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""));

            return;
        }

        AdRequest3.Builder builder = new AdRequest3.Builder(unitId, adKey, "");
        AdRequest3 adCreate = builder.build();
        new InterstitialAdRequest(context, adCreate).setCallback(new InterstitialCallback() {
            @Override
            public void onAdLoaded(final InterstitialAd2 ad) {
                // With no listener to report to, the ad is not shown; a non-expired ad is stored
                // under adKey and unitId for later use.
                if (listener == null) {
                    if (!ad.isExpired()) {
                        AdDelegate.putItem(adKey, unitId, ad);
                    }

                    return;
                }

                EventLogger.logTenFields(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), unitId, adKey, null, StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), ad.getAdId());

                listener.onShown();

                // Kept so that reset or release can detach its listener and destroy it.
                activeAd = ad;
                ad.setAdListener(new InterstitialAdListener2() {
                    @Override
                    public void onAdClosed() {
                        if (listener != null) {
                            listener.onDismiss();
                        }

                        EventLogger.logTenFields(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), unitId, adKey, null, StringDecryptor.decrypt(""), null, null, ad.getAdId());
                    }

                    @Override
                    public void onAdShown() {
                        EventLogger.logTenFields(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), unitId, adKey, null, StringDecryptor.decrypt(""), null, null, ad.getAdId());

                    }

                    @Override
                    public void onAdLoaded() {
                        if (listener != null) {
                            listener.onVideoEnd();
                        }

                        // onReady fires only once this callback and onAdFailed below have both set
                        // their flags, in either order.
                        videoFinished = true;
                        notifyIfReady();

                        EventLogger.logTenFields(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), unitId, adKey, null, StringDecryptor.decrypt(""), null, null, ad.getAdId());

                    }

                    @Override
                    public void onAdFailed() {
                        rewardGranted = true;
                        notifyIfReady();

                        EventLogger.logTenFields(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), unitId, adKey, null, StringDecryptor.decrypt(""), null, null, ad.getAdId());

                    }
                });

                // The listener is attached before show() so that callbacks raised by showing reach
                // it.
                ad.show();
            }

            @Override
            public void onAdFailed(AdError2 error) {
                if (listener != null) {
                    listener.onLoadError(error);
                }

                EventLogger.logNineFields(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), unitId, adKey, null, StringDecryptor.decrypt(""), null, String.valueOf(error.code));
            }
        });
    }

    /**
     * Makes no request: it releases the current state and only logs the resolved key. Because
     * release clears context, get a fresh loader from getInstance before loading again.
     */
    public void preload(String unitId) {
        release();

        String adKey = ConfigStore.getInstance(AppContext.getAppContext()).resolve(unitId);
        EventLogger.logWithSevenAlt(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), unitId, adKey, null, StringDecryptor.decrypt(""));
    }

    /**
     * Clears the static instance and the context, detaches the listener, destroys the active ad
     * and clears both flags.
     */
    public void release() {
        context = null;

        instance = null;

        listener = null;

        releaseActiveAd();

        resetFlags();
    }

    // Notifies the listener once both video finished and reward granted
    private void notifyIfReady() {
        if (videoFinished && rewardGranted) {
            // Reads the listener into a local once, so the null check and the call use the same
            // reference.
            AdLoadListener l = listener;
            if (l != null) {
                l.onReady();
            }
        }
    }

    private void resetFlags() {
        videoFinished = false;
        rewardGranted = false;
    }

    /**
     * Detaches the listener before destroy so the discarded ad cannot call back into this loader;
     * does nothing when no ad is active.
     */
    private void releaseActiveAd() {
        if (activeAd != null) {
            activeAd.setAdListener(null);
            activeAd.destroy();
            activeAd = null;
        }
    }

    /**
     * Callbacks for one load-and-show cycle; onShown is called just before show(), and onReady
     * only after both flags are set.
     */
    public interface AdLoadListener {
        void onReady();
        void onLoadError(AdError2 error);
        void onShown();
        void onShowError(AdError2 error);
        void onVideoEnd();
        void onDismiss();
    }
}
