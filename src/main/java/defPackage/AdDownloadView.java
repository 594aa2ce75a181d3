package defPackage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.avengers.bridge.openapi.widget.AdViewConfig;
import org.avengers.bridge.openapi.widget.AvengersNativeAdContainer;
import org.avengers.bridge.openapi.widget.AvengersNativeMediaView;
import org.avengers.bridge.openapi.widget.NativeAdBinder;

import app.ad.card.BaseAdCard;

import quanodor.AdBridgeBase;
import quanodor.AdResources;

public class AdDownloadView extends BaseAdCard {
    public static Drawable placeholderDrawable;
    private TextView titleView;
    private AvengersNativeAdContainer adContainer;
    private Button actionButton;
    private AvengersNativeMediaView mediaView;
    private FrameLayout bannerContainer;

    static {
        placeholderDrawable = new PlaceholderDrawable(AdBridgeBase.getAppContext());
    }

    public AdDownloadView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AdDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, AdResources.LayoutRes.ad_store_download_view, this);
        mediaView = (AvengersNativeMediaView) findViewById(AdResources.IdRes.card_content_bg);
        titleView = (TextView) findViewById(AdResources.IdRes.card_title);
        actionButton = (Button) findViewById(AdResources.IdRes.card_footer_btn);
        adContainer = (AvengersNativeAdContainer) findViewById(AdResources.IdRes.pop_ad_root);
        bannerContainer = (FrameLayout) findViewById(AdResources.IdRes.banner_ad_container);
    }

    @Override
    protected void render(int mask) {
        if (adData != null) {
            setVisibility(View.VISIBLE);
            int bannerVisibility = (!adData.isBanner()) ? View.GONE : View.VISIBLE;
            int templeVisible = (!adData.isBanner()) ? View.VISIBLE : View.GONE;
            bannerContainer.setVisibility(bannerVisibility);
            adContainer.setVisibility(templeVisible);
            if (!adData.isBanner()) {
                String title = adData.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
                String action = adData.getCallToAction();
                if (!TextUtils.isEmpty(action)) {
                    actionButton.setText(action);
                } else {
                    actionButton.setText(AdResources.StringRes.ad_more);
                }
                AdViewConfig config = new AdViewConfig.Builder(adContainer)
                        .setMediaViewId(AdResources.IdRes.card_content_bg)
                        .setTitleViewId(AdResources.IdRes.card_title)
                        .setCallToActionViewId(AdResources.IdRes.card_footer_btn)
                        .setAdChoicesViewId(AdResources.IdRes.ad_choice_container)
                        .build();
                NativeAdBinder nativeAdBinder = NativeAdBinder.bind(adContainer, config);
                adData.bindView(nativeAdBinder);
            } else {
                AdViewConfig config = new AdViewConfig.Builder(bannerContainer)
                        .setAdChoicesViewId(AdResources.IdRes.banner_ad_container)
                        .build();
                NativeAdBinder nativeAdBinder = NativeAdBinder.bind(bannerContainer, config);
                adData.bindView(nativeAdBinder);
            }
        }
    }
}
