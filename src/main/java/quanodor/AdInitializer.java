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

public final class AdInitializer {


    public static final void init(Context context) {
        preloadAds(context);
    }

    public static final void setup(final Context context) {
        cdz.b(context, StringDecryptor.decrypt(""));
        AdConfig4 config = new AdConfig4.Builder().setMaxAds(3)
                .setRefreshInterval(R.drawable.a4l)
                .setRetryCount(R.drawable.a4m)
                .setCacheSize(R.drawable.a4k)
                .setListener(new AdEventListener3() {
                    @Override
                    public void onAdOpened() {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onAdClosed() {
                        AdInitializer.init(context);
                    }
                })
                .setFactory(new AdFactory() {
                    @Override
                    public InterstitialAdLoader2 createLoader(Context param, String placementId, String type) {
                        cdz.b(param, StringDecryptor.decrypt(""));
                        cdz.b(placementId, StringDecryptor.decrypt(""));
                        cdz.b(type, StringDecryptor.decrypt(""));
                        return new ExpressAdLoader(param, placementId, type);
                    }

                    @Override
                    public RewardAdLoader createRequest(Context param, String placementId, final String type) {
                        cdz.b(param, StringDecryptor.decrypt(""));
                        cdz.b(placementId, StringDecryptor.decrypt(""));
                        cdz.b(type, StringDecryptor.decrypt(""));
                        return new AdSourceLoader(param, placementId, type);
                    }
                })
                .setTag(new AdTag() {

                })
                .setViewBinder(new AdViewBinder<NativeAdWrapper>() {
                    @Override
                    public TextView getTitleView(View parent) {
                        cdz.b(parent, StringDecryptor.decrypt(""));
                        View view = parent.findViewById(R.id.gz);
                        cdz.a(view, StringDecryptor.decrypt(""));
                        return (TextView) view;
                    }

                    @Override
                    public TextView getDescriptionView(View parent) {
                        cdz.b(parent, StringDecryptor.decrypt(""));
                        View view = parent.findViewById(R.id.gw);
                        cdz.a(view, StringDecryptor.decrypt(""));
                        return (TextView) view;
                    }


                    @Override
                    public ImageView getIconView(View parent) {
                        cdz.b(parent, StringDecryptor.decrypt(""));
                        View view = parent.findViewById(R.id.rm);
                        cdz.a(view, StringDecryptor.decrypt(""));
                        return (ImageView) view;
                    }

                    @Override
                    public View getCallToActionView(View parent) {
                        cdz.b(parent, StringDecryptor.decrypt(""));
                        View view = parent.findViewById(R.id.a8h);
                        cdz.a(view, StringDecryptor.decrypt(""));
                        return view;
                    }

                    @Override
                    public LinearLayout getRatingContainer(View parent) {
                        cdz.b(parent, StringDecryptor.decrypt(""));
                        View view = parent.findViewById(R.id.q0);
                        cdz.a(view, StringDecryptor.decrypt(""));
                        return (LinearLayout) view;
                    }

                    @Override
                    public View getAdChoicesView(View parent) {
                        cdz.b(parent, StringDecryptor.decrypt(""));
                        View view = parent.findViewById(R.id.dd);
                        cdz.a(view, StringDecryptor.decrypt(""));
                        return view;
                    }

                    @Override
                    public FrameLayout getMediaContainer(View parent) {
                        cdz.b(parent, StringDecryptor.decrypt(""));
                        View view = parent.findViewById(R.id.rl);
                        cdz.a(view, StringDecryptor.decrypt(""));
                        return (FrameLayout) view;
                    }

                    @Override
                    public FrameLayout getAdChoicesContainer(View parent) {
                        cdz.b(parent, StringDecryptor.decrypt(""));
                        View view = parent.findViewById(R.id.rn);
                        cdz.a(view, StringDecryptor.decrypt(""));
                        return (FrameLayout) view;
                    }


                    @Override
                    public TextView getAdvertiserView(View parent) {
                        cdz.b(parent, StringDecryptor.decrypt(""));
                        View view = parent.findViewById(R.id.agk);
                        cdz.a(view, StringDecryptor.decrypt(""));
                        return (TextView) view;
                    }

                    @Override
                    public TextView getPriceView(View parent) {
                        cdz.b(parent, StringDecryptor.decrypt(""));
                        View view = parent.findViewById(R.id.agj);
                        cdz.a(view, StringDecryptor.decrypt(""));
                        return (TextView) view;
                    }


                    @Override
                    public void bindAd(NativeAdWrapper ad, View parent) {
                        cdz.b(ad, StringDecryptor.decrypt(""));
                        cdz.b(parent, StringDecryptor.decrypt(""));
                        AdViewConfig config1 = new AdViewConfig.Builder(
                                (ViewGroup) getAdChoicesView(parent)).setMediaViewId(R.id.rl)
                                .setAdIconViewId(R.id.rn)
                                .setTitleViewId(R.id.agk)
                                .setBodyViewId(R.id.agj)
                                .setCallToActionViewId(R.id.gw)
                                .setAdChoicesViewId(R.id.d2)
                                .build();
                        cdz.a(config1, StringDecryptor.decrypt(""));
                        ad.bindView(config1, new ArrayList<View>());
                    }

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

        AdManager3.start(config, context, StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
    }


    private static final void preloadAds(Context context) {
        for (String key : new String[]{StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")}) {
            SdkInitializer.removeKeys(ConfigStore.getInstance(context).resolve(key));
        }
    }
}
