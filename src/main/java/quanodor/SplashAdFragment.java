/*
 * Splash fragment that shows one native ad taken from the shared pools and leaves when the ad
 * closes, the user skips, or a timeout fires. initViews picks the ad, closing the activity if none
 * is left. It then marks a launch pending in AdManager4, binds views through the configured view
 * binder and fills the text fields. Two main-thread timers run: one reveals the skip control and
 * ends isWaiting, the other exits through SplashExit. onDestroy clears the pending launch and
 * removes every posted callback.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import defPackage.ActivityHost;

public class SplashAdFragment extends BaseSplashFragment implements View.OnClickListener {
    public static final String TAG21 = StringDecryptor.decrypt("");

    private TextView skipButton;
    private FrameLayout mediaContainer;
    private TextView bodyView;
    private TextView ctaView;
    private ImageView iconView;
    private TextView titleView;
    private LinearLayout infoLayout;
    private View overlayView;
    private FrameLayout adContainer;
    private View countdownView;
    /**
     * Main-looper handler for both timers, so their callbacks touch views on the UI thread.
     */
    private Handler mainHandler;
    private View rootView;
    private SkipTimeoutTask skipTask;
    private Context appContext;
    /**
     * Polled out of a pool, so this ad no longer counts in the pool sizes AdManager4 checks.
     */
    private NativeAd3 adData;

    public SplashAdFragment() {
        super();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int getLayoutId() {
        AdConfig4 config = AdManager3.getConfig();
        // Requires AdManager3's config and its view binder to be set before the view is created.
        return config.viewBinder.getLayoutId();
    }

    @Override
    public void initViews(View root) {
        // Requires an attached activity. Later callbacks and onDestroy use the stored application
        // context.
        appContext = getActivity().getApplicationContext();
        String[] orderTypes = getOrderTypes(appContext);
        // In ORDER mode each listed type is tried in turn and the first that polls an ad wins. The
        // first recognized type string draws from the interstitial pool, the second from the
        // rewarded pool, and others are skipped.
        if (orderTypes != null && orderTypes.length > 0) {
            for (String type : orderTypes) {
                if (type.equals(StringDecryptor.decrypt(""))) {
                    adData = PoolRegistry.getInstance().getInterstitialPool().poll();
                } else if (type.equals(StringDecryptor.decrypt(""))) {
                    adData = PoolRegistry.getInstance().getRewardedPool().poll();
                }
                if (adData != null) break;
            }
        } else {
            // Without an order list, the interstitial pool is preferred and the rewarded pool is
            // the fallback.
            adData = PoolRegistry.getInstance().getInterstitialPool().poll();
            if (adData == null) {
                adData = PoolRegistry.getInstance().getRewardedPool().poll();
            }
        }
        if (adData == null) {
            // Nothing to show: the activity is finished unless it is already finishing, and no
            // timers are started.
            closeActivity();
            return;
        }
        AdManager4.getInstance(appContext).setLaunchPending(true);
        bindAdViews(root);
        fillAdContent();
    }

    private void bindAdViews(View root) {
        rootView = root;
        AdViewBinder binder = AdManager3.getConfig().viewBinder;
        // The view the binder returns as its title view serves as the skip control here.
        skipButton = binder.getTitleView(root);
        bodyView = binder.getDescriptionView(root);
        iconView = binder.getIconView(root);
        countdownView = binder.getCallToActionView(root);
        infoLayout = binder.getRatingContainer(root);
        overlayView = binder.getAdChoicesView(root);
        mediaContainer = binder.getMediaContainer(root);
        adContainer = binder.getAdChoicesContainer(root);
        titleView = binder.getAdvertiserView(root);
        ctaView = binder.getPriceView(root);
        skipButton.setOnClickListener(this);
        applyAdSize(mediaContainer);
        // Two delays come from remote config. After getIntervalN the skip control appears and
        // adReady turns true; after getIntervalK the timeout exits. Example: N 3000 and K 8000
        // show skip at 3 s and exit at 8 s, unless the task was removed first.
        long skipDelay = RemoteConfigPrefs.getInstance(appContext).getIntervalK();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adReady = true;
                skipButton.setVisibility(View.VISIBLE);
            }
        }, RemoteConfigPrefs.getInstance(appContext).getIntervalN());
        skipTask = new SkipTimeoutTask();
        mainHandler.postDelayed(skipTask, skipDelay);
    }

    private void applyAdSize(FrameLayout media) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) media.getLayoutParams();
        lp.width = DrawableBinder.getScreenWidth(appContext);
        // Height keeps a 1.9:1 ratio to screen width, truncated. A 1080 px width gives 1080 / 1.9
        // = 568.4, so 568 px.
        lp.height = (int) (DrawableBinder.getScreenWidth(appContext) / 1.9);
        media.setLayoutParams(lp);
    }

    private void fillAdContent() {
        if (infoLayout != null) {
            // The info container is hidden whenever present. Each text view below is shown only
            // when its field is non-empty.
            infoLayout.setVisibility(View.GONE);
        }
        if (adData != null) {
            if (!TextUtils.isEmpty(adData.getTitle())) {
                titleView.setText(adData.getTitle());
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(adData.getDescription())) {
                bodyView.setText(adData.getDescription());
                bodyView.setVisibility(View.VISIBLE);
            } else {
                bodyView.setVisibility(View.GONE);
            }

            // The icon URL string is shown as text in ctaView.
            if (!TextUtils.isEmpty(adData.getIconUrl())) {
                ctaView.setText(adData.getIconUrl());
                ctaView.setVisibility(View.VISIBLE);
            } else {
                ctaView.setVisibility(View.GONE);
            }

            registerAdListener();
            bindNativeAd(adData, rootView);
        }
    }

    private void registerAdListener() {
        adData.setListener(new NativeAdListener3() {
            @Override
            public void onAdShown() {
                AnalyticsEvents.logEventDetailed(
                        StringDecryptor.decrypt(""),
                        adData.getSourceName(),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        adData.getUnitId(),
                        adData.getAdType()
                );
            }

            @Override
            public void onAdClosed() {
                // On close, the timeout is removed and the host refreshed and finished through
                // AdManager4, but only while a host is held. The close event is logged either way.
                markResumed();
                ActivityHost host = AdManager4.getInstance(appContext).getActivity();
                if (host != null) {
                    mainHandler.removeCallbacks(skipTask);
                    AdManager4.getInstance(appContext).requestFinish();
                    host.refreshView();
                    host.finish();
                }
                AnalyticsEvents.logEventExtra(
                        StringDecryptor.decrypt(""),
                        adData.getSourceName(),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        adData.getUnitId(),
                        adData.getAdType()
                );
            }
        });
    }

    public class SkipTimeoutTask implements Runnable {
        @Override
        public void run() {
            // Same exit as tapping skip: SplashExit may show an exit ad before finishing.
            SplashExit.handleExit(appContext);
        }
    }

    private void bindNativeAd(NativeAd3 nativeAd, View root) {
        AdConfig4 config = AdManager3.getConfig();
        config.viewBinder.bindAd(nativeAd, root);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared even when no ad was found and the activity was closed early.
        AdManager4.getInstance(appContext).setLaunchPending(false);
        if (mainHandler != null) {
            // A null token removes both timers and any other posted runnables, so none fire after
            // destruction.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_skip) {
            SplashExit.handleExit(appContext);
        }
    }
}
