package app.ad.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import org.avengers.bridge.openapi.widget.AvengersNativeAdContainer;
import org.avengers.bridge.openapi.widget.AvengersNativeMediaView;
import org.avengers.bridge.openapi.widget.AdViewConfig;
import org.avengers.bridge.openapi.widget.NativeAdBinder;

import quanodor.AdResources;
import quanodor.NativeAdClickHelper;

public class ShortAdCard extends BaseAdCard {

    private View frameContainer;
    private TextView titleView;
    private TextView contentView;
    private TextView footerButton;
    private AvengersNativeAdContainer adContainer;
    private AvengersNativeMediaView mediaView;
    private FrameLayout bannerContainer;
    private View placeholderView;
    private View containerView;

    public ShortAdCard(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, AdResources.layout.ad_short_view_card_normal, this);
        titleView = findViewById(AdResources.id.card_title);
        contentView = findViewById(AdResources.id.card_content);
        footerButton = findViewById(AdResources.id.card_footer_btn);
        mediaView = findViewById(AdResources.id.rl_ad_icon);
        adContainer = findViewById(AdResources.id.pop_ad_root);
        bannerContainer = findViewById(AdResources.id.banner_ad_container);
        placeholderView = findViewById(AdResources.id.ll_placeholder_default);
        containerView = findViewById(AdResources.id.ll_container);
        frameContainer = findViewById(AdResources.id.frame_container);
    }

    @Override
    protected void render(int position) {
        if (adData == null || adData.getAd() == null) {
            return;
        }
        setVisibility(View.VISIBLE);

        int bannerVisible = adData.isVideo() ? View.VISIBLE : View.GONE;
        int adContainerVisible = adData.isVideo() ? View.GONE : View.VISIBLE;
        bannerContainer.setVisibility(bannerVisible);
        adContainer.setVisibility(adContainerVisible);

        frameContainer.setBackground(ContextCompat.getDrawable(getContext(), AdResources.drawable.rectangle_8dp_fff2ed_ff6a2e));
        if (adData.isVideo()) {
            AdViewConfig adViewConfig = new AdViewConfig.Builder(bannerContainer)
                    .setAdChoicesViewId(AdResources.id.banner_ad_container)
                    .build();
            NativeAdBinder binder = NativeAdBinder.bind(bannerContainer, adViewConfig);
            adData.bindView(binder);
        } else {
            containerView.setVisibility(VISIBLE);
            placeholderView.setVisibility(GONE);

            String title = adData.getTitle();
            if (null != title) {
                titleView.setText(title);
            }
            String description = adData.getBody();
            if (!TextUtils.isEmpty(description)) {
                contentView.setText(description);
            } else {
                contentView.setVisibility(View.GONE);
            }
            String actionBtnText = adData.getCallToAction();
            if (!TextUtils.isEmpty(actionBtnText)) {
                footerButton.setText(actionBtnText);
            } else {
                footerButton.setText(AdResources.string.ad_more);
            }

            AdViewConfig adViewConfig = new AdViewConfig.Builder(adContainer)
                    .setTitleViewId(AdResources.id.card_title)
                    .setMediaViewId(AdResources.id.rl_ad_icon)
                    .setAdChoicesViewId(AdResources.id.ad_choice_container)
                    .setBodyViewId(AdResources.id.card_content).setCallToActionViewId(AdResources.id.card_footer_btn)
                    .build();
            NativeAdClickHelper.getInstance().setStyle(position);
            List<View> clickableViews = NativeAdClickHelper.getInstance().getClickableViews(mediaView, null, titleView, contentView, footerButton);
            NativeAdBinder binder = NativeAdBinder.bind(adContainer, adViewConfig);
            adData.bindView(binder, clickableViews);
        }
    }
}
