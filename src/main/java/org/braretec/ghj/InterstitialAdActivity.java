/*
 * Full-screen activity that shows a primary-slot ad handed over through AdCache. launch passes
 * only a string key in the intent; onCreate takes the matching AdWrapper out of the cache and
 * finishes at once unless the wrapper holds a primary ad that reports ready. populateAd fills
 * title, summary and button text from a NativeAd2 built on that ad and registers the views with
 * it, while applyBackgroundBlur restyles the install button off the UI thread. onDestroy
 * unregisters the views, evicts the key and reports onShown to the wrapper's listener, and onStop
 * finishes the activity, so leaving the screen ends it.
 */
package org.braretec.ghj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import defPackage.AdCallback;
import defPackage.AdIconImageView;
import defPackage.MainImageAdView;
import defPackage.NativeAd2;
import defPackage.NativeViewBinder;

import java.util.concurrent.Callable;

import quanodor.AbstractAdController;
import quanodor.ButtonDrawableFactory;
import quanodor.Res2;
import quanodor.StringDecryptor;
import quanodor.ThreadPools2;

public class InterstitialAdActivity extends Activity {
    private String adKey;
    private AdWrapper adWrapper;

    private AdIconImageView iconView;
    private MainImageAdView mediaView;
    private View closeButton;
    private View rootView;

    private Button installButton;
    private NativeAd2 adBinder;

    private TextView titleView, summaryView;

    /**
     * FLAG_ACTIVITY_NEW_TASK is what allows starting from a non-activity context such as the
     * application context that AdWrapper.show passes.
     */
    public static void launch(Context context, String key) {
        Intent intent = new Intent(context, InterstitialAdActivity.class);
        // The extra name must match the one onCreate reads back, or the key is lost and the
        // activity finishes.
        intent.putExtra(StringDecryptor.decrypt(""), key);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Must run after setContentView, since the views are looked up in the inflated layout; the
     * close button only finishes, which leads to onDestroy and its onShown callback.
     */
    private void bindViews() {
        titleView = findViewById(Res2.Id.textview_title);
        summaryView = findViewById(Res2.Id.textview_summary);
        iconView = findViewById(Res2.Id.imageView_icon);
        mediaView = findViewById(Res2.Id.imageView_mediaview_banner);
        closeButton = findViewById(Res2.Id.button_close);
        installButton = findViewById(Res2.Id.button_install);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rootView = findViewById(Res2.Id.native_root_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Res2.Layout2.common_default_interstitial_layout);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        if (getIntent() != null) {
            adKey = getIntent().getStringExtra(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(adKey)) {
                // take removes the entry, so a second launch with the same key finds nothing and
                // finishes.
                AdWrapper wrapper = AdCache.take(adKey);
                // adWrapper is assigned only on this path, which is how onDestroy knows whether an
                // ad was actually displayed.
                if (wrapper != null && wrapper.primaryAd != null && wrapper.primaryAd.isReady()) {
                    adWrapper = wrapper;
                    bindViews();
                    populateAd(wrapper);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void populateAd(AdWrapper adWrapper) {
        AbstractAdController primary1 = adWrapper.primaryAd;
        NativeAd2 nativeAd = new NativeAd2(getApplicationContext(), primary1);
        this.adBinder = nativeAd;
        titleView.setText(nativeAd.getTitle());
        summaryView.setText(nativeAd.getSummary());

        String btnText = primary1.getCallToAction();
        if (!TextUtils.isEmpty(btnText)) {
            installButton.setText(btnText);
        } else {
            // Used when the ad has no call-to-action text.
            installButton.setText(StringDecryptor.decrypt(""));
        }

        // Restyling needs the icon's drawable; without one the button keeps its layout styling.
        if (nativeAd.getIconImage() != null && nativeAd.getIconImage().getDrawable() != null) {
            applyBackgroundBlur(nativeAd);
        }

        // Built over rootView, so bindViews must have run first; registering lets the NativeAd2
        // track these views until onDestroy unregisters them.
        NativeViewBinder viewBinder = new NativeViewBinder.Builder(rootView).setTitleViewId(Res2.Id.textview_title).setTextViewId(Res2.Id.textview_summary).setCallToActionViewId(Res2.Id.imageView_icon).setRatingViewId(Res2.Id.imageView_mediaview_banner).setMediaViewId(Res2.Id.button_install).setAdChoicesViewId(Res2.Id.ad_choice).build();
        nativeAd.registerViewBinder(viewBinder);
    }

    private void applyBackgroundBlur(NativeAd2 nativeAd) {
        if (nativeAd.getIconImage() != null && nativeAd.getIconImage().getDrawable() != null) {
            BitmapDrawable drawable2 = (BitmapDrawable) nativeAd.getIconImage().getDrawable();
            // Density is read on the UI thread and captured as a final value for the background
            // task.
            final float displayDensity = installButton.getContext().getResources().getDisplayMetrics().density;

            // The drawable is built on ThreadPools2.cpuPool; a factory exception leaves the result
            // null instead of failing the task, and the continuation then does nothing.
            Task.call(new Callable<ButtonDrawableFactory.ButtonDrawableResult>() {
                @Override
                public ButtonDrawableFactory.ButtonDrawableResult call() {
                    ButtonDrawableFactory.ButtonDrawableResult result = null;

                    try {
                        result = ButtonDrawableFactory.createButtonDrawable(drawable2, displayDensity);
                    } catch (Exception ignored) {
                    }

                    return result;
                }
            }, ThreadPools2.cpuPool).continueWith(new Continuation<ButtonDrawableFactory.ButtonDrawableResult, Void>() {
                @Override
                public Void then(Task<ButtonDrawableFactory.ButtonDrawableResult> task) {
                    // The continuation runs on the UI thread and skips styling once the activity
                    // is finishing, so a result that arrives after the user has left is dropped.
                    if (task != null && task.getResult() != null && !isFinishing()) {
                        ButtonDrawableFactory.ButtonDrawableResult result = task.getResult();
                        if (result != null && result.drawable != null) {
                            try {
                                installButton.setTextColor(result.swatch.getBodyTextColor());
                                installButton.setBackgroundDrawable(result.drawable);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR).makeVoid();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adBinder stays null when onCreate finished early, so there is nothing to unregister.
        if (adBinder != null) {
            adBinder.unregisterView(rootView);
        }

        // Evicting covers an entry that was never taken; adKey may be null when the intent had no
        // extra, which HashMap accepts as a key.
        AdCache.evict(adKey);
        if (adWrapper != null) {
            AdCallback callback = adWrapper.getEventListener();
            if (callback != null) {
                // Fires only when onCreate displayed a wrapper and release has not cleared its
                // listener.
                callback.onShown();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop closes the ad when the user switches away instead of leaving it in the
        // back stack.
        finish();
    }
}
