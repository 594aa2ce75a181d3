/*
 * Wraps a MoPub banner as a static native ad. The custom event validates the ad unit id from the
 * server extras, creates a NativeBannerAd and starts its load, and the ad forwards load, failure
 * and click events to the native listener. The MoPubView is sized to 300 by 250
 * density-independent pixels with auto-refresh off, and the ad holds it only through a weak
 * reference, so each later step first checks that the view still exists. prepare moves the view
 * into the container the framework supplies.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import quanodor.StringDecryptor;

public class MopubMediumBannerNative extends CustomEventNative {
    public static final boolean DEBUG = false;
    public static final String TAG = StringDecryptor.decrypt("");
    /**
     * Server extras key holding the ad unit id.
     */
    private static final String a = StringDecryptor.decrypt("");

    private boolean a(final Map<String, String> serverExtras) {
        final String adUnitId = serverExtras.get(a);
        return adUnitId != null && adUnitId.length() > 0;
    }

    @Override
    protected void a(@NonNull Context context, @NonNull CustomEventNativeListener customEventNativeListener, @Nullable Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) {
        if (a(serverExtras)) {
            String adUnitId = serverExtras.get(a);
            NativeBannerAd ad = new NativeBannerAd(context, adUnitId, customEventNativeListener);
            ad.a();
            return;
        } else {
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
        }
    }

    public static class NativeBannerAd extends StaticNativeAd implements MoPubView.BannerAdListener {

        private final CustomEventNativeListener b;
        private final String a;
        private WeakReference<MoPubView> c;
        private Context d;

        NativeBannerAd(Context context, String adUnitId, CustomEventNativeListener listener) {
            this.b = listener;
            this.a = adUnitId;
            this.d = context;

            MoPubView moPubView = new MoPubView(this.d);
            // With auto-refresh off, the banner loads only when a() calls loadAd.
            moPubView.setAutorefreshEnabled(false);
            moPubView.setAdUnitId(adUnitId);
            moPubView.setBannerAdListener(this);

            float density = context.getResources().getDisplayMetrics().density;
            // Converts 300 by 250 dp to pixels, adding 1 before truncating to int. At density 2.0
            // the size is 601 by 501 pixels, and at 1.5 it is 451 by 376.
            LinearLayout.LayoutParams mInterstitialLayoutParams = new LinearLayout.LayoutParams((int) ((300.0f * density) + 1.0f), (int) ((density * 250.0f) + 1.0f));
            mInterstitialLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            moPubView.setLayoutParams(mInterstitialLayoutParams);

            // The ad keeps the view only through this weak reference; if it is collected, a(),
            // prepare and destroy each skip it.
            c = new WeakReference<>(moPubView);

            setPlacementId(adUnitId);
        }

        void a() {
            // If the view has already been collected, no load starts.
            MoPubView moPubView = c.get();
            if (moPubView != null)
                moPubView.loadAd();
        }

        @Override
        public void prepare(@NonNull View view) {
            if (view != null && view instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) view;
                container.removeAllViews();
                // The container is emptied first so this check passes. The banner is detached by
                // clearing its old parent, and any exception is printed rather than thrown.
                if (container.getChildCount() == 0) {
                    try {
                        MoPubView moPubView = c.get();
                        if (moPubView != null) {
                            ViewGroup parent = (ViewGroup) moPubView.getParent();
                            if (parent != null)
                                parent.removeAllViews();
                            container.addView(moPubView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void prepare(@NonNull View view, List<View> clickableViews) {
            prepare(view);
        }

        @Override
        public void prepare(@NonNull View view, String title, String desc, List<View> clickableViews) {

        }

        @Override
        public void clear(@NonNull View view) {
            if (view != null && view instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) view;
                container.removeAllViews();
            }
        }

        @Override
        public void destroy() {
            // Destroys the banner only if it is still reachable; the container it was placed in is
            // left as it is.
            if (c != null) {
                MoPubView moPubView = c.get();
                if (moPubView != null) {
                    moPubView.destroy();
                }
            }
        }

        @Override
        public void onBannerLoaded(MoPubView moPubView) {
            // Reports this ad, not the MoPubView, as the loaded native ad.
            b.onNativeAdLoaded(NativeBannerAd.this);
        }

        @Override
        public void onBannerFailed(MoPubView moPubView, MoPubErrorCode errorCode) {
            // NO_FILL, WARMUP and NETWORK_NO_FILL all become NETWORK_NO_FILL; the other listed
            // codes map one to one, and unlisted codes become UNSPECIFIED.
            switch (errorCode) {
                case ADAPTER_CONFIGURATION_ERROR:
                    b.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
                    break;
                case NO_FILL:
                case WARMUP:
                case NETWORK_NO_FILL:
                    b.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
                    break;
                case SERVER_ERROR:
                    b.onNativeAdFailed(NativeErrorCode.SERVER_ERROR_RESPONSE_CODE);
                    break;
                case NETWORK_TIMEOUT:
                    b.onNativeAdFailed(NativeErrorCode.NETWORK_TIMEOUT);
                    break;
                case NETWORK_INVALID_STATE:
                    b.onNativeAdFailed(NativeErrorCode.NETWORK_INVALID_STATE);
                    break;
                case NO_CONNECTION:
                    b.onNativeAdFailed(NativeErrorCode.CONNECTION_ERROR);
                    break;
                default:
                    b.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
                    break;
            }
        }

        @Override
        public void onBannerClicked(MoPubView moPubView) {
            // Banner clicks are passed on through the inherited d().
            d();
        }

        @Override
        public void onBannerExpanded(MoPubView moPubView) {
        }

        @Override
        public void onBannerCollapsed(MoPubView moPubView) {
        }
    }
}
