/*
 * Runs a progress dialog for a configured delay and then, if the gating checks allowed it and a
 * cached ad is ready, shows that ad before telling a close listener. show() resets the completion
 * flags and starts a handler that ticks every 100 ms. The listener fires from tryFinish only when
 * all four flags are true and adClosed is false, or earlier through onDialogDismiss. loadFinished
 * is set only by onLoadFinished, so the caller must report it. A second path, savePendingPosition
 * then showPending, shows a cached ad for a stored position, and the broadcast receiver can set
 * adClosed.
 */
package quanodor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;

import bolts.Task;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.LoadingDialog;

public class InterstitialAdManager {
    private volatile static InterstitialAdManager instance;
    private Context context;
    private LoadingDialog progressDialog;

    /**
     * Length of one progress run in ms. The constructor sets 2000, and each show() replaces it
     * with getShowDelayMs for the position.
     */
    private long durationMs;
    private final int maxProgress = 100;

    private InterstitialCloseListener listener;

    private long startTime;
    /**
     * Completion flags that tryFinish reads together. timeUp comes from the ticking handler,
     * loadFinished from onLoadFinished, readyToShow and adFinished from the ad path, and adClosed
     * from AdCloseReceiver.
     */
    private boolean timeUp;
    private boolean loadFinished;
    private boolean adFinished;
    private boolean readyToShow;
    private boolean adClosed;

    private int adPosition;
    private boolean shouldLoad;
    /**
     * Position queued by savePendingPosition, where -1 means nothing is queued. showPending puts
     * it back to -1 after use.
     */
    private int pendingPosition = -1;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * first creates the singleton.
     */
    private android.os.Handler progressHandler = new android.os.Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            long elapsed = System.currentTimeMillis() - startTime;
            // Percent of durationMs elapsed, capped at 99 so the bar never reads complete while
            // the dialog is still up. For example, 500 ms into a 2000 ms run gives 25.
            int progress = (int) (elapsed * 100 / durationMs);
            progress = progress > 99 ? 99 : progress;
            if (progressDialog != null && progressDialog instanceof LoadingDialog) {
                progressDialog.setLoadingProgress(progress);
            }
            timeUp = elapsed >= durationMs;
            // Re-posts itself every 100 ms until the run length has passed.
            if (!timeUp) {
                progressHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }

            // When show() found loading not allowed, or a close broadcast has already arrived, no
            // ad is looked up and the run simply finishes.
            if (!shouldLoad) {
                adFinished = true;
                readyToShow = true;
                tryFinish(false);
                return;
            }

            if (adClosed) {
                adFinished = true;
                readyToShow = true;
                tryFinish(false);
                return;
            }
            String adPlacementKey = AdPlacementUtils.getPlacementKey(adPosition);
            String adPlacementId = ConfigManager3.getInstance(context).getConfigValue(adPlacementKey);

            RewardedAd ad = AdDelegate.getCachedAd(adPlacementKey, adPlacementId);
            String resultCode;
            // A ready cached ad goes to showInterstitial with shouldDismiss false, so the dialog
            // stays open and the run completes through onAdShown. Otherwise the run ends here.
            if (ad != null && isAdReady(ad)) {
                resultCode = StringDecryptor.decrypt("");
                readyToShow = true;
                showInterstitial(context, ad, adPosition, false);
            } else {
                resultCode = StringDecryptor.decrypt("");
                readyToShow = true;
                adFinished = true;
                tryFinish(false);
            }

            // Both events are logged on either outcome, carrying the result code chosen above.
            EventLogger.logEvent(StringDecryptor.decrypt(""),
                    null,
                    StringDecryptor.decrypt(""),
                    adPlacementKey,
                    adPlacementId,
                    null,
                    StringDecryptor.decrypt(""),
                    null,
                    resultCode,
                    null);

            EventLogger.logEvent(StringDecryptor.decrypt(""),
                    null,
                    StringDecryptor.decrypt(""),
                    adPlacementKey,
                    adPlacementId,
                    null,
                    StringDecryptor.decrypt(""),
                    null,
                    resultCode,
                    null);

        }
    };

    public AdCloseReceiver createReceiver() {
        return new AdCloseReceiver();
    }

    /**
     * The filter matches a single action, which AdCloseReceiver checks again before setting
     * adClosed.
     */
    public void registerReceiver(Context context, AdCloseReceiver receiver) {
        if (context == null || receiver == null) return;
        IntentFilter filter = new IntentFilter(StringDecryptor.decrypt(""));
        context.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(Context context, AdCloseReceiver receiver) {
        if (context == null || receiver == null) return;
        context.unregisterReceiver(receiver);
    }

    private InterstitialAdManager() {
        durationMs = 2000L;
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Queues the position for showPending and records a time with saveSecondTime. canShowAd reads
     * getSecondTime when enforcing the per-position minimum interval.
     */
    public void savePendingPosition(Context context, int position) {
        this.pendingPosition = position;
        PrefTimestamps.saveSecondTime(context);
    }

    /**
     * Returns early when the config callback reports true or shouldShowAd refuses. Otherwise it
     * asks AdDelegate to preload the placement id and logs the request.
     */
    public void reportAdShow(Context context, int position) {
        String placementKey = AdPlacementUtils.getPlacementKey(position);
        String placementId = ConfigManager3.getInstance(context).getConfigValue(placementKey);

        if (AdConfigHolder2.getCallback().checkConfig()) return;
        if (!AdPlacementUtils.shouldShowAd(context, position)) return;

        AdDelegate.preload(new String[]{placementId});

        EventLogger.logEvent(StringDecryptor.decrypt(""),
                null,
                StringDecryptor.decrypt(""),
                placementKey,
                placementId,
                null,
                StringDecryptor.decrypt(""),
                null,
                null,
                null);
    }

    /**
     * Any current dialog is dismissed and the stored context cleared first. The pending position
     * is consumed after prepareAndShow returns, whether or not an ad was shown.
     */
    public void showPending(Activity context) {
        dismissDialog();
        if (pendingPosition != -1) {
            prepareAndShow(context, pendingPosition);
            pendingPosition = -1;
        }
    }

    /**
     * Gates a direct show: the config callback must report false and the position must be enabled.
     * Three elapsed times must each reach their limit: the global interval since the first time,
     * the per-position minimum since the second time, and the timeout since the position's keyC
     * stamp.
     */
    private boolean canShowAd(int position, Context context) {
        AdConfigManager config = AdConfigManager.getInstance();
        if (AdConfigHolder2.getCallback().checkConfig()) return false;
        if (!config.isPositionEnabled(position)) return false;

        long cfg1 = config.getIntervalMs();
        long t1 = PrefTimestamps.getFirstTime(context);
        if (System.currentTimeMillis() - t1 < cfg1) return false;

        long t2 = PrefTimestamps.getSecondTime(context);
        long cfg2 = config.getMinIntervalMs(position);
        if (System.currentTimeMillis() - t2 < cfg2) return false;

        long cfgTimeout = config.getTimeoutMs(position);
        long t3 = PrefTimestamps.getLong4(context, position + PrefTimestamps.keyC, 0L);
        return Math.abs(System.currentTimeMillis() - t3) >= cfgTimeout;
    }

    private void prepareAndShow(Activity context, int position) {
        if (!canShowAd(position, context)) {
            return;
        }

        String adPlacementKey = AdPlacementUtils.getPlacementKey(position);
        String adPlacementId = ConfigManager3.getInstance(context).getConfigValue(adPlacementKey);
        String resultCode;

        RewardedAd ad = AdDelegate.getCachedAd(adPlacementKey, adPlacementId);
        if (ad != null && isAdReady(ad)) {
            resultCode = StringDecryptor.decrypt("");

            // With loading enabled, a dialog appears and the ad follows after getShowDelayMs, 2000
            // ms by default. Otherwise the ad is shown at once. Both paths pass shouldDismiss
            // true, so the ad callbacks close the dialog.
            if (AdConfigManager.getInstance().isLoadEnabled(position)) {
                progressDialog = new LoadingDialog(context);
                DialogUtils2.showDialogSafely(progressDialog);

                long delay = AdConfigManager.getInstance().getShowDelayMs(position);
                // The lambda captures the ad checked as ready here and the same position.
                new android.os.Handler().postDelayed(() -> {
                    showAdWithDelay(context, ad, position);
                }, delay);
            } else {
                showInterstitial(context, ad, position, true);
            }
        } else {
            resultCode = StringDecryptor.decrypt("");
        }

        EventLogger.logEvent(StringDecryptor.decrypt(""),
                null,
                StringDecryptor.decrypt(""),
                adPlacementKey,
                adPlacementId,
                null,
                StringDecryptor.decrypt(""),
                null,
                resultCode,
                (ad != null) ? ad.getPlacementId() : null);

        EventLogger.logEvent(StringDecryptor.decrypt(""),
                null,
                StringDecryptor.decrypt(""),
                adPlacementKey,
                adPlacementId,
                null,
                StringDecryptor.decrypt(""),
                null,
                resultCode,
                (ad != null) ? ad.getPlacementId() : null);


    }

    private void showAdWithDelay(Activity context, RewardedAd ad, int position) {
        showInterstitial(context, ad, position, true);
    }

    /**
     * Clears the context saved by show() as well as closing and releasing the dialog.
     */
    private void dismissDialog() {
        context = null;

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * A call with adClose true is ignored unless the receiver has set adClosed, and such a call
     * clears that flag. A close broadcast therefore holds completion back until a matching
     * tryFinish(true) arrives.
     */
    public void tryFinish(boolean adClose) {
        if (adClose && !adClosed) return;
        if (adClose) adClosed = false;

        if (timeUp && loadFinished && readyToShow && adFinished) {
            if (adClosed) return;

            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // The listener is nulled after firing, so later paths that check it, such as
            // onDialogDismiss, skip it.
            if (listener != null) {
                listener.onInterstitialAdClose();
                listener = null;
            }
        }
    }

    public void show(Context context,
                     String title,
                     Bitmap icon,
                     int position,
                     InterstitialCloseListener listener) {

        this.listener = listener;
        this.context = context;
        this.adPosition = position;

        progressDialog = new LoadingDialog(context);
        progressDialog.setLoadingText(title);
        progressDialog.setLoadingProgress(0);
        // If the dialog is dismissed before completion, for example by the user, the close is
        // reported straight away through onDialogDismiss.
        progressDialog.setOnDismissListener(this::onDialogDismiss);
        DialogUtils2.showDialogSafely(progressDialog);

        adClosed = false;
        timeUp = false;
        loadFinished = false;
        adFinished = false;
        readyToShow = false;

        AdConfigManager config = AdConfigManager.getInstance();
        // The run length reuses the show-delay setting, so it always lies between 1000 and 10000
        // ms.
        durationMs = config.getShowDelayMs(position);
        startTime = System.currentTimeMillis();

        // When loading is not allowed, the ad-side flags are preset, so the run ends once time is
        // up and onLoadFinished has been called.
        shouldLoad = canLoadAd(position, context);
        if (!shouldLoad) {
            adFinished = true;
            readyToShow = true;
        }
        progressHandler.sendEmptyMessageDelayed(0, 100);
    }

    private void onDialogDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onInterstitialAdClose();
            listener = null;
        }
    }

    /**
     * Same gating as canShowAd, except that the per-position minimum interval since the second
     * time is not checked.
     */
    private boolean canLoadAd(int position, Context context) {
        AdConfigManager config = AdConfigManager.getInstance();
        if (AdConfigHolder2.getCallback().checkConfig()) return false;
        if (!config.isPositionEnabled(position)) return false;

        long cfg1 = config.getIntervalMs();
        long t1 = PrefTimestamps.getFirstTime(context);
        if (System.currentTimeMillis() - t1 < cfg1) return false;

        long cfgTimeout = config.getTimeoutMs(position);
        long t3 = PrefTimestamps.getLong4(context, position + PrefTimestamps.keyC, 0L);
        return Math.abs(System.currentTimeMillis() - t3) >= cfgTimeout;
    }

    /**
     * Sets the one flag that only an outside caller provides, then re-checks completion.
     */
    public void onLoadFinished(boolean success) {
        loadFinished = true;
        tryFinish(false);
    }

    /**
     * With shouldDismiss true, the callbacks close the dialog. With false, as used by the progress
     * handler, the dialog is kept and tryFinish closes it after onAdShown marks the ad finished.
     */
    private void showInterstitial(Context context, RewardedAd ad, int position, boolean shouldDismiss) {
        ad.setAdListener(new AdListener3() {
            @Override
            public void onAdLoaded() {
                // Records times through PrefTimestamps under keyB and keyC for this position. The
                // keyC stamp is the one the timeout checks read.
                PrefTimestamps.rotateTime(
                        context,
                        position + PrefTimestamps.keyB,
                        position + PrefTimestamps.keyC
                );
                PrefTimestamps.saveFirstTime(context);

                String adPlacementKey = AdPlacementUtils.getPlacementKey(position);
                String adPlacementId = ConfigManager3.getInstance(context).getConfigValue(adPlacementKey);

                EventLogger.logEvent(StringDecryptor.decrypt(""),
                        null,
                        StringDecryptor.decrypt(""),
                        adPlacementKey,
                        adPlacementId,
                        null,
                        StringDecryptor.decrypt(""),
                        null, null,
                        ad.getPlacementId());

                if (shouldDismiss) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } else {
                    ToastUtils.showToastResource(context, R.string.saving_background);
                    if (progressDialog != null) {
                        progressDialog.setCancelable(true);
                    }
                }
            }

            @Override
            public void onAdClosed() {
                String adPlacementKey = AdPlacementUtils.getPlacementKey(position);
                String adPlacementId = ConfigManager3.getInstance(context).getConfigValue(adPlacementKey);
                EventLogger.logEvent(StringDecryptor.decrypt(""),
                        null,
                        StringDecryptor.decrypt(""),
                        adPlacementKey,
                        adPlacementId,
                        null,
                        StringDecryptor.decrypt(""),
                        null,
                        null,
                        ad.getPlacementId());
            }

            @Override
            public void onAdShown() {
                ad.setAdListener(null);
                ad.show();

                if (shouldDismiss) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } else {
                    if (progressDialog != null) {
                        // In the handler-driven case the dialog becomes non-cancelable and loses
                        // its dismiss listener, so closing it no longer reports through
                        // onDialogDismiss and completion goes through tryFinish instead.
                        progressDialog.setCancelable(false);
                        progressDialog.setOnDismissListener(null);
                    }
                    adFinished = true;
                    tryFinish(false);
                }

                String adPlacementKey = AdPlacementUtils.getPlacementKey(position);
                String adPlacementId = ConfigManager3.getInstance(context).getConfigValue(adPlacementKey);
                EventLogger.logEvent(StringDecryptor.decrypt(""),
                        null,
                        StringDecryptor.decrypt(""),
                        adPlacementKey,
                        adPlacementId,
                        null,
                        StringDecryptor.decrypt(""),
                        null,
                        null,
                        ad.getPlacementId());
            }
        });

        String adPlacementKey = AdPlacementUtils.getPlacementKey(position);
        String adPlacementId = ConfigManager3.getInstance(context).getConfigValue(adPlacementKey);

        EventLogger.logEvent(StringDecryptor.decrypt(""),
                null,
                StringDecryptor.decrypt(""),
                adPlacementKey, adPlacementId,
                null,
                StringDecryptor.decrypt(""),
                null, null,
                ad.getPlacementId());

        // ad.destroy and the cancelable change run on the UI thread. They run directly when
        // already on the main looper, and are otherwise posted through bolts Task with
        // UI_THREAD_EXECUTOR.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ad.destroy();
            setDialogCancelable(shouldDismiss);
        } else {
            Task.call(() -> {
                ad.destroy();
                setDialogCancelable(shouldDismiss);
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    private void setDialogCancelable(boolean shouldDismiss) {
        if (progressDialog != null) {
            progressDialog.setCancelable(true);
        }
    }

    /**
     * An ad counts as ready only if it is not expired, not destroyed and not yet used.
     */
    private boolean isAdReady(RewardedAd ad) {
        return !(ad.isExpired() || ad.isDestroyed() || ad.isUsed());
    }

    public interface InterstitialCloseListener {
        void onInterstitialAdClose();
    }

    /**
     * A non-static inner class, so onReceive writes the adClosed flag of the enclosing singleton.
     * It acts only when both the action and the string extra match.
     */
    public class AdCloseReceiver extends BroadcastReceiver {
        private final String extraKey = StringDecryptor.decrypt("");
        private final String extraValue = StringDecryptor.decrypt("");

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), StringDecryptor.decrypt(""))) {
                String value = intent.getStringExtra(extraKey);
                if (TextUtils.equals(extraValue, value)) {
                    adClosed = true;
                }
            }
        }
    }
}
