/*
 * Process-wide coordinator that picks and shows one ad when a host screen opens or exits, and
 * tracks the display state around it. tryShowAd reads the remote channel type and two flags.
 * isFlagE gates showAdOfType, which only checks the interstitial and rewarded pool sizes and hands
 * playback to AdPlayer. isFlagD gates showAd, which polls a ShowableAd from the native or splash
 * pool and shows it itself. The host activity is held weakly and receives show, refresh and finish
 * calls. Boolean latches, all cleared by reset(), stop repeated finish and completion notices and
 * further pooled ads.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;

import defPackage.ActivityHost;

import java.lang.ref.WeakReference;

public class AdManager4 {
    private static AdManager4 instance;

    private Context context;

    /**
     * Held weakly so a finished host can be collected. Each read here checks both the reference
     * and its target for null.
     */
    private WeakReference<ActivityHost> activityRef;
    /**
     * True from a pooled ad's show() until its click callback. isShowing also counts AdPlayer
     * playback.
     */
    private boolean adDisplaying = false;
    /**
     * Makes requestFinish refresh the host only once until reset().
     */
    private boolean finishRequested;
    private boolean adShown;
    private boolean skipped;
    /**
     * Latch for notifyClosed: once the completion listener has run, later closes skip it until
     * reset().
     */
    private boolean skipEnabled;
    /**
     * Set by a pooled ad's onAdShown. While true, showAd returns false at once, so only one pooled
     * ad shows per reset().
     */
    private boolean loadFailed;
    private Handler handler;
    private boolean launchPending = false;

    public static final String KEY_ORDER_SEPARATOR = StringDecryptor.decrypt("");
    public static final String KEY_ORDER_REWARD = StringDecryptor.decrypt("");
    public static final String KEY_ORDER_INTERSTITIAL = StringDecryptor.decrypt("");
    public static final String KEY_ORDER_OPEN = StringDecryptor.decrypt("");
    public static final String KEY_ORDER_EXIT = StringDecryptor.decrypt("");

    private AdManager4(Context ctx) {
        this.context = ctx;
        // new Handler() binds to the calling thread's Looper, so the first getInstance call must
        // come from a thread that has one.
        this.handler = new Handler();
    }

    /**
     * Double-checked lazy singleton. The Context from the first call is kept and later arguments
     * are ignored, so callers pass an application context.
     */
    public static AdManager4 getInstance(Context ctx) {
        if (instance == null) {
            synchronized (AdManager4.class) {
                if (instance == null) {
                    instance = new AdManager4(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * Clears every boolean flag but keeps the activity reference and handler. Without it, showAd
     * stays disabled after its first ad and notifyClosed stays silent after its first notice.
     */
    public void reset() {
        adDisplaying = false;
        finishRequested = false;
        adShown = false;
        skipped = false;
        skipEnabled = false;
        loadFailed = false;
        launchPending = false;
    }

    public void setActivity(ActivityHost act) {
        activityRef = new WeakReference<>(act);
    }

    /**
     * Returns whether an ad was shown. In REWARD_FIRST and INTERSTITIAL_FIRST a normal call tries
     * only the mode's preferred path. An exit call (fromExit true) falls back to the other path
     * and also lets each path use its exit-only pool. Unlisted modes return false.
     */
    public boolean tryShowAd(boolean fromExit) {
        RemoteConfigPrefs prefs = RemoteConfigPrefs.getInstance(context);
        boolean adIEnabled = prefs.isFlagE();
        boolean adJEnabled = prefs.isFlagD();
        ChannelType mode = prefs.getChannelType();

        switch (mode) {
            case REWARD_FIRST:
                if (fromExit) {
                    boolean shown = false;
                    if (adIEnabled) {
                        shown = tryShowOpenAd(fromExit);
                    }
                    if (adJEnabled && !shown) {
                        shown = tryShowInterstitial(fromExit);
                    }
                    return shown;
                } else {
                    if (adIEnabled) {
                        return tryShowOpenAd(fromExit);
                    }
                    return false;
                }
            case INTERSTITIAL_FIRST:
                if (fromExit) {
                    boolean shown = false;
                    if (adJEnabled) {
                        shown = tryShowInterstitial(fromExit);
                    }
                    if (adIEnabled && !shown) {
                        shown = tryShowOpenAd(fromExit);
                    }
                    return shown;
                } else {
                    if (adJEnabled) {
                        return tryShowInterstitial(fromExit);
                    }
                    return false;
                }
            case ORDER:
                // A set skip flag counts as success, so callers stop trying further ads.
                if (isSkipped()) {
                    return true;
                }
                // Try the ad kinds in the configured order until one is shown
                String[] orderKeys = prefs.getChannelName().split(StringDecryptor.decrypt(""));
                boolean shown = false;
                for (String key : orderKeys) {
                    // Under isFlagE, KEY_ORDER_REWARD tries only the interstitial pool and
                    // KEY_ORDER_EXIT skips it and tries only the rewarded pool, both through
                    // AdPlayer.
                    if (adIEnabled) {
                        if (key.equals(KEY_ORDER_REWARD)) {
                            shown = tryShowOpenAd(false);
                        } else if (key.equals(KEY_ORDER_EXIT)) {
                            shown = showAdOfType(true, true);
                        }
                    }
                    if (shown) {
                        break;
                    }

                    // Under isFlagD, KEY_ORDER_INTERSTITIAL polls only the native pool and
                    // KEY_ORDER_OPEN skips it and polls only the splash pool. A key matching none
                    // of the four leaves shown false and the loop moves on.
                    if (adJEnabled) {
                        if (key.equals(KEY_ORDER_INTERSTITIAL)) {
                            shown = tryShowInterstitial(false);
                        } else if (key.equals(KEY_ORDER_OPEN)) {
                            shown = showAd(true, true);
                        }
                    }
                    if (shown) {
                        break;
                    }
                }
                return shown;
            default:
                return false;
        }
    }

    public void setSkipEnabled(boolean enabled) {
        skipEnabled = enabled;
    }

    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    /**
     * Finishes and refreshes the host if it is still alive, then sends the one-time completion
     * notice whether or not a host was found.
     */
    public void finishActivity() {
        if (activityRef != null && activityRef.get() != null) {
            ActivityHost host = activityRef.get();
            host.finish();
            host.refreshView();
        }
        notifyClosed();
    }

    /**
     * Runs AdManager3's configured listener once per reset(). The latch is set only after
     * onComplete returns, so if onComplete throws, the exception is dropped and a later close
     * tries again.
     */
    private void notifyClosed() {
        if (skipEnabled) {
            return;
        }
        AdConfig4 config = AdManager3.getConfig();
        if (config != null && config.listener != null) {
            try {
                config.listener.onComplete();
                AdManager4.getInstance(context).setSkipEnabled(true);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Unlike finishActivity, this only refreshes the host, and only on the first call per reset().
     * The host itself is not finished here.
     */
    public void requestFinish() {
        ActivityHost host = getActivity();
        if (host != null && !finishRequested) {
            finishRequested = true;
            host.refreshView();
        }
        notifyClosed();
    }

    public boolean tryShowInterstitial(boolean fromExit) {
        return showAd(fromExit, false);
    }

    /**
     * Polls a ShowableAd and shows it, returning false when none is found. The native pool is used
     * unless forceInterstitial is true, and the splash pool only on exit. For example,
     * showAd(true, true) skips native and takes from splash, while showAd(false, true) can never
     * find an ad.
     */
    public boolean showAd(boolean fromExit, boolean forceInterstitial) {
        if (loadFailed) {
            return false;
        }
        PoolRegistry registry = PoolRegistry.getInstance();
        ShowableAd ad = null;

        NativePool pool1 = registry.getNativePool();
        if (pool1.size() > 0 && !forceInterstitial) {
            ad = pool1.poll();
        }
        if (ad == null && fromExit) {
            ad = registry.getSplashPool().poll();
        }
        if (ad == null) {
            return false;
        }

        notifyAdStart();
        RemoteConfigPrefs prefs = RemoteConfigPrefs.getInstance(context);
        ChannelType mode = prefs.getChannelType();
        ShowableAd adRef = ad;
        ad.setListener(new AdListener4() {
            @Override
            public void onAdClicked() {
                adDisplaying = false;
                // The click callback ends the display. In INTERSTITIAL_FIRST with isFlagE on, an
                // AdPlayer ad from the exit pools gets a chance first, and the host finishes only
                // if none plays. Otherwise the host finishes at once.
                if (mode == ChannelType.INTERSTITIAL_FIRST && prefs.isFlagE()) {
                    boolean shown = tryShowOpenAd(true);
                    if (!shown) {
                        finishActivity();
                    }
                } else {
                    finishActivity();
                }
            }

            @Override
            public void onAdShown() {
                loadFailed = true;
                AnalyticsEvents.logEventDetailed(
                        StringDecryptor.decrypt(""),
                        adRef.getSourceName(),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        adRef.getUnitId(),
                        adRef.getAdType());
            }

            @Override
            public void onAdClosed() {
                AnalyticsEvents.logEventExtra(
                        StringDecryptor.decrypt(""),
                        adRef.getSourceName(),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        adRef.getUnitId(),
                        adRef.getAdType());
            }
        });

        // Outside INTERSTITIAL_FIRST, the host is refreshed and the completion listener notified
        // before the ad is shown. In that mode both wait for the click callback.
        if (mode != ChannelType.INTERSTITIAL_FIRST) {
            requestFinish();
        }

        adShown = true;
        ad.show();
        adDisplaying = true;
        // Half a second after showing, AdPlayer is asked to refresh on this manager's handler
        // thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdPlayer.getInstance().refresh();
            }
        }, 500L);
        return true;
    }

    public boolean tryShowOpenAd(boolean fromExit) {
        return showAdOfType(fromExit, false);
    }

    /**
     * Only checks pool sizes and never polls; AdPlayer plays the ad, using the method the module
     * type selects. The interstitial pool counts unless forceReward is set, and the rewarded pool
     * counts only on exit. A module type other than FIRST or SECOND returns true without playing,
     * and adShown is set even when the play call returns false.
     */
    public boolean showAdOfType(boolean fromExit, boolean forceReward) {
        PoolRegistry registry = PoolRegistry.getInstance();
        boolean show = false;
        if (registry.getInterstitialPool().size() > 0 && !forceReward) {
            show = true;
        }
        if (!show && fromExit && registry.getRewardedPool().size() > 0) {
            show = true;
        }
        if (!show) {
            return false;
        }

        notifyAdStart();
        adShown = true;

        RemoteConfigPrefs prefs = RemoteConfigPrefs.getInstance(context);
        ModuleType type = prefs.getModuleType();
        switch (type) {
            case FIRST:
                return AdPlayer.getInstance().playFirst();
            case SECOND:
                return AdPlayer.getInstance().playSecond();
            default:
                return true;
        }
    }

    private void notifyAdStart() {
        ActivityHost host = getActivity();
        if (host != null) {
            host.show();
        }
    }

    /**
     * True while AdPlayer is playing or a pooled ad sits between show and click.
     */
    public boolean isShowing() {
        boolean player = AdPlayer.getInstance().isPlaying();
        return player || adDisplaying;
    }

    public boolean isAdDisplaying() {
        return adDisplaying;
    }

    public ActivityHost getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    public boolean isAdLoaded() {
        return adShown;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public boolean isLaunchPending() {
        return launchPending;
    }

    public void setLaunchPending(boolean launchPending) {
        this.launchPending = launchPending;
    }
}
