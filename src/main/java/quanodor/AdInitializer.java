/*
 * Builds the app's ad configuration, hands it to AdManager3 and handles the callbacks that
 * configuration later triggers. setup assembles an AdConfig4 from four parts: a listener, a loader
 * factory, a tag and a view binder. The listener's onPrepare runs init and its onComplete opens
 * MainActivity. The factory creates an ExpressAdLoader or an AdSourceLoader for each placement,
 * and the view binder maps fixed layout ids to native-ad slots. init only delegates to preloadAds,
 * which resolves three keys through ConfigStore and passes each result to
 * SdkInitializer.removeKeys.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;

import org.avengers.bridge.openapi.widget.AdViewConfig;

import java.util.ArrayList;

import defPackage.SdkInitializer;
import kotlin.jvm.internal.Intrinsics;

public final class AdInitializer {


    /**
     * Called from the listener's onPrepare below, so the key pass in preloadAds runs each time the
     * manager reports preparation.
     */
    public static final void init(Context context) {
        preloadAds(context);
    }

    public static final void setup(final Context context) {
        // Kotlin's parameter check throws at once when context is null, so no builder step runs
        // for a missing context.
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        // The same context is captured by every anonymous callback below and used again when those
        // callbacks fire later. The ad count is fixed at 3, while the next three numeric settings
        // take resource ids as their values.
        AdConfig4 config = new AdConfig4.Builder().setMaxAds(3)
                .setRefreshInterval(R.drawable.a4l)
                .setRetryCount(R.drawable.a4m)
                .setCacheSize(R.drawable.a4k)
                .setListener(new AdEventListener3() {
                    @Override
                    public void onComplete() {
                        // Opens MainActivity once the manager reports completion.
                        Intent intent = new Intent(context, MainActivity.class);
                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK, and Android throws without it. The flag lets any
                        // context passed to setup launch the screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onPrepare() {
                        // Re-enters init, so preloadAds runs again on every onPrepare callback.
                        AdInitializer.init(context);
                    }
                })
                .setFactory(new AdFactory() {
                    // The native-ad path: each of the three arguments must be non-null, and they
                    // are passed unchanged to the ExpressAdLoader constructor.
                    @Override
                    public InterstitialAdLoader2 createLoader(Context param, String placementId, String type) {
                        Intrinsics.checkParameterIsNotNull(param, StringDecryptor.decrypt(""));
                        Intrinsics.checkParameterIsNotNull(placementId, StringDecryptor.decrypt(""));
                        Intrinsics.checkParameterIsNotNull(type, StringDecryptor.decrypt(""));
                        return new ExpressAdLoader(param, placementId, type);
                    }

                    // The rewarded-ad path, validated the same way, builds an AdSourceLoader from
                    // the same three arguments.
                    @Override
                    public RewardAdLoader createRequest(Context param, String placementId, final String type) {
                        Intrinsics.checkParameterIsNotNull(param, StringDecryptor.decrypt(""));
                        Intrinsics.checkParameterIsNotNull(placementId, StringDecryptor.decrypt(""));
                        Intrinsics.checkParameterIsNotNull(type, StringDecryptor.decrypt(""));
                        return new AdSourceLoader(param, placementId, type);
                    }
                })
                .setTag(new AdTag() {

                })
                .setViewBinder(new AdViewBinder<NativeAdWrapper>() {
                    // Each getter finds one fixed id under parent. checkExpressionValueIsNotNull
                    // throws if that id is not in the inflated layout, and the cast throws
                    // ClassCastException if the view there has another type. Any layout given to
                    // this binder must therefore contain every id used below, with matching widget
                    // types.
                    @Override
                    public TextView getTitleView(View parent) {
                        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
                        View view = parent.findViewById(R.id.gz);
                        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
                        return (TextView) view;
                    }

                    @Override
                    public TextView getDescriptionView(View parent) {
                        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
                        View view = parent.findViewById(R.id.gw);
                        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
                        return (TextView) view;
                    }


                    @Override
                    public ImageView getIconView(View parent) {
                        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
                        View view = parent.findViewById(R.id.rm);
                        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
                        return (ImageView) view;
                    }

                    @Override
                    public View getCallToActionView(View parent) {
                        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
                        View view = parent.findViewById(R.id.a8h);
                        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
                        // No cast here, so the call-to-action slot may be any View subclass.
                        return view;
                    }

                    // The rating slot must be a LinearLayout under parent.
                    @Override
                    public LinearLayout getRatingContainer(View parent) {
                        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
                        View view = parent.findViewById(R.id.q0);
                        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
                        return (LinearLayout) view;
                    }

                    @Override
                    public View getAdChoicesView(View parent) {
                        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
                        View view = parent.findViewById(R.id.dd);
                        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
                        return view;
                    }

                    // The media slot must be a FrameLayout.
                    @Override
                    public FrameLayout getMediaContainer(View parent) {
                        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
                        View view = parent.findViewById(R.id.rl);
                        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
                        return (FrameLayout) view;
                    }

                    @Override
                    public FrameLayout getAdChoicesContainer(View parent) {
                        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
                        View view = parent.findViewById(R.id.rn);
                        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
                        return (FrameLayout) view;
                    }


                    @Override
                    public TextView getAdvertiserView(View parent) {
                        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
                        View view = parent.findViewById(R.id.agk);
                        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
                        return (TextView) view;
                    }

                    @Override
                    public TextView getPriceView(View parent) {
                        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
                        View view = parent.findViewById(R.id.agj);
                        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
                        return (TextView) view;
                    }


                    // Builds an AdViewConfig rooted at the view returned by getAdChoicesView,
                    // assigns the slot ids to it, and hands it to the wrapper for rendering.
                    @Override
                    public void bindAd(NativeAdWrapper ad, View parent) {
                        Intrinsics.checkParameterIsNotNull(ad, StringDecryptor.decrypt(""));
                        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
                        // The cast requires the view found by getAdChoicesView to be a ViewGroup;
                        // any other widget there throws ClassCastException before any binding
                        // happens.
                        AdViewConfig config1 = new AdViewConfig.Builder(
                                (ViewGroup) getAdChoicesView(parent)).setMediaViewId(R.id.rl)
                                .setAdIconViewId(R.id.rn)
                                .setTitleViewId(R.id.agk)
                                .setBodyViewId(R.id.agj)
                                .setCallToActionViewId(R.id.gw)
                                .setAdChoicesViewId(R.id.d2)
                                .build();
                        Intrinsics.checkExpressionValueIsNotNull(config1, StringDecryptor.decrypt(""));
                        // A new empty list is passed as the extra-views argument on every bind.
                        ad.bindView(config1, new ArrayList<View>());
                    }

                    // The two layout ids below are supplied to the manager; AdManager3 decides
                    // which one it inflates for each case.
                    @Override
                    public int getLayoutId() {
                        return R.layout.m1;
                    }

                    @Override
                    public int getItemLayoutId() {
                        return R.layout.m3;
                    }
                })
                .build();

        // Registers the built config with the context and four decoded string arguments. The
        // listener, factory and binder above run only when the manager calls them.
        AdManager3.init(config, context, StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
    }


    /**
     * Loops over three decoded keys with no early exit, so all three are processed in order. The
     * per-context ConfigStore instance resolves each key before its result is handed on.
     */
    private static final void preloadAds(Context context) {
        for (String key : new String[]{StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")}) {
            // Each resolved value goes straight to SdkInitializer.removeKeys, one call per key.
            SdkInitializer.removeKeys(ConfigStore.getInstance(context).resolve(key));
        }
    }
}
