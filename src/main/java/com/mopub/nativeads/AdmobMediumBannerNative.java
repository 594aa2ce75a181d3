/*
 * Loads a medium-rectangle AdMob banner for the native ad framework and returns it as a static
 * native ad whose view goes into the container the framework supplies. The custom event reads the
 * ad unit id from the server extras and fails with a configuration error when the id is missing or
 * empty. Otherwise it builds an AdmobBannerAd and starts its load. The inner ad reports only its
 * first successful load to the listener, maps AdMob error codes to native error codes, and moves
 * its single AdView into the container on each prepare.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Map;

import quanodor.StringDecryptor;

public class AdmobMediumBannerNative extends CustomEventNative {

    private final static String a = StringDecryptor.decrypt("");
    /**
     * Server extras key holding the ad unit id.
     */
    private final static String b = StringDecryptor.decrypt("");

    private boolean a(final Map<String, String> serverExtras) {
       final String adUnitId = serverExtras.get(b);
        // A null or empty id fails validation; for example, an empty string has length 0 and leads
        // to the configuration error below.
        return adUnitId != null && adUnitId.length() > 0;
    }

    @Override
    protected void a(@NonNull Context context, @NonNull CustomEventNativeListener customEventNativeListener, @Nullable Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) {
        if (a(serverExtras)) {
            String adUnitId = serverExtras.get(b);
            // The constructor attaches the AdMob listener before b() sends the request, so the
            // load callbacks have somewhere to go.
            AdmobMediumBannerNative.AdmobBannerAd ad = new AdmobMediumBannerNative.AdmobBannerAd(context, adUnitId, customEventNativeListener);
            ad.b();
            return;
        } else {
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
        }
    }

    public static class AdmobBannerAd extends StaticNativeAd {

        private CustomEventNativeListener b;
        private String a;
        private AdView d;
        private ViewGroup e;
        /**
         * Becomes true on the first onAdLoaded and is never reset, so at most one loaded event
         * reaches the native listener.
         */
        private boolean f;
        private Context c;

        AdmobBannerAd(Context context, String adUnitId, CustomEventNativeListener listener) {
            this.b = listener;
            this.a = adUnitId;
            this.c = context;

            this.d = new AdView(this.c);
            this.d.setAdSize(AdSize.MEDIUM_RECTANGLE);
            this.d.setAdUnitId(adUnitId);

            // The listener must be attached here, before b() issues the request.
            a();

            setPlacementId(adUnitId);

        }

        void a() {
            d.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Only the first load is reported; any later load just asks the AdView's
                    // current parent to lay out again so the new content is measured.
                    if (AdmobBannerAd.this.f) {
                        if (AdmobBannerAd.this.d != null) {
                            ViewGroup parent = (ViewGroup) AdmobBannerAd.this.d.getParent();
                            if (parent != null) {
                                parent.requestLayout();
                            }
                        }
                    } else {
                        AdmobBannerAd.this.f = true;
                        if (AdmobBannerAd.this.b != null) {
                            AdmobBannerAd.this.b.onNativeAdLoaded(AdmobBannerAd.this);
                        }
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                    // Codes 0 to 3 each map to a specific native error, and any other code becomes
                    // UNSPECIFIED. Each branch checks the listener for null first.
                    switch (i) {
                        case 0:
                            if (AdmobBannerAd.this.b != null)
                                AdmobBannerAd.this.b.onNativeAdFailed(NativeErrorCode.EMPTY_AD_RESPONSE);
                            break;
                        case 1:
                            if (AdmobBannerAd.this.b != null)
                                AdmobBannerAd.this.b.onNativeAdFailed(NativeErrorCode.CONNECTION_ERROR);
                            break;
                        case 2:
                            if (AdmobBannerAd.this.b != null)
                                AdmobBannerAd.this.b.onNativeAdFailed(NativeErrorCode.NETWORK_INVALID_REQUEST);
                            break;
                        case 3:
                            if (AdmobBannerAd.this.b != null)
                                AdmobBannerAd.this.b.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
                            break;
                        default:
                            if (AdmobBannerAd.this.b != null)
                                AdmobBannerAd.this.b.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
                            break;
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    // Leaving the application is passed on through the inherited d().
                    AdmobBannerAd.this.d();
                }
            });
        }

        void b() {
            AdRequest adRequest = new AdRequest.Builder().build();
            if (d != null)
                d.loadAd(adRequest);
        }

        @Override
        public void prepare(@NonNull View view) {
            // The container is emptied first, so the child-count check always passes and the
            // AdView is placed into this container on every prepare.
            if (view != null && view instanceof ViewGroup) {
                this.e = (ViewGroup) view;
                this.e.removeAllViews();
                if (this.e.getChildCount() == 0) {
                    try {
                        if (d != null) {
                            // A view can have only one parent, so the AdView is detached by
                            // clearing its current parent entirely before it is added here. Any
                            // exception from the move is swallowed.
                            ViewGroup parent = (ViewGroup) d.getParent();
                            if (parent != null)
                                parent.removeAllViews();
                            this.e.addView(d);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        @Override
        public void prepare(@NonNull View view, List<View> clickableViews) {
            prepare(view);
        }

        /**
         * This variant does nothing, so the banner is not placed when the title and description
         * form is used.
         */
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

        /**
         * Removes the AdMob listener before destroying the AdView so no callback arrives
         * afterwards, then empties the last container it was placed in.
         */
        @Override
        public void destroy() {
            super.destroy();
            if (d != null) {
                d.setAdListener(null);
                d.destroy();
            }
            if (e != null)
                e.removeAllViews();
        }
    }
}
