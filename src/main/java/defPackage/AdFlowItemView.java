package defPackage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.List;

import app.ad.card.BaseAdCard;
import org.avengers.bridge.openapi.widget.AdViewConfig;
import org.avengers.bridge.openapi.widget.AvengersAdIconView;
import org.avengers.bridge.openapi.widget.AvengersNativeMediaView;
import org.avengers.bridge.openapi.widget.NativeAdBinder;

import quanodor.AdResources;
import quanodor.NativeAdClickHelper;

public class AdFlowItemView extends BaseAdCard {

    private FrameLayout contentLayout;
    private TextView titleText;
    private TextView footerButton;
    private View topLayout;
    private View frameContainer;
    private ViewGroup popAdRoot;

    private ConstraintLayout truthContainer;
    private ConstraintLayout placeholderContainer;
    private AvengersNativeMediaView contentMediaView;
    private AvengersAdIconView adIconView;
    private FrameLayout bannerContainer;
    private View adChoiceContainer;

    public AdFlowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), AdResources.layout.ad_flow_ad_item, this);
        titleText = findViewById(AdResources.id.card_title);
        footerButton = findViewById(AdResources.id.card_footer_btn);
        topLayout = findViewById(AdResources.id.top_layout);
        popAdRoot = findViewById(AdResources.id.pop_ad_root);
        contentLayout = findViewById(AdResources.id.content_layout);
        adIconView = findViewById(AdResources.id.rl_ad_icon);
        contentMediaView = findViewById(AdResources.id.card_content_bg);
        truthContainer = findViewById(AdResources.id.container_truth);
        placeholderContainer = findViewById(AdResources.id.container_placeholder);
        adChoiceContainer = findViewById(AdResources.id.ad_choice_container);

        bannerContainer = findViewById(AdResources.id.banner_ad_container);
        frameContainer = findViewById(AdResources.id.frame_container);
    }


    @Override
    protected void render(int pos) {
        if (adData == null) {
            return;
        }
        setVisibility(VISIBLE);

        if (adData.getNativeAd() == null) {
            truthContainer.setVisibility(GONE);
            adChoiceContainer.setVisibility(GONE);
            placeholderContainer.setVisibility(VISIBLE);
        } else {
            truthContainer.setVisibility(VISIBLE);
            placeholderContainer.setVisibility(GONE);
            adChoiceContainer.setVisibility(VISIBLE);

            int bannerTag = adData.isBanner() ? VISIBLE : GONE;
            int popTag = adData.isBanner() ? GONE : VISIBLE;
            bannerContainer.setVisibility(bannerTag);
            popAdRoot.setVisibility(popTag);

            frameContainer.setBackground(ContextCompat.getDrawable(getContext(), AdResources.drawable.rectangle_8dp_fff2ed_ff6a2e));

            if (adData.isBanner()) {
                AdViewConfig config = new AdViewConfig.Builder(bannerContainer)
                        .setAdChoicesViewId(AdResources.id.banner_ad_container)
                        .build();

                NativeAdBinder binder = NativeAdBinder.bind(bannerContainer, config);
                adData.prepare(binder);
                return;
            } else {
                contentLayout.setBackground(ContextCompat.getDrawable(getContext(), AdResources.color.transparent));
                adIconView.setBackground(ContextCompat.getDrawable(getContext(), AdResources.color.transparent));
                footerButton.setBackground(ContextCompat.getDrawable(getContext(), AdResources.drawable.ad_banner_view_button_background));
                String adTitle = adData.getTitle();
                if (!TextUtils.isEmpty(adTitle)) {
                    titleText.setText(adTitle);
                }
                topLayout.setVisibility(VISIBLE);
                String adFooterButton = adData.getCallToAction();
                if (!TextUtils.isEmpty(adFooterButton)) {
                    footerButton.setText(adFooterButton);
                }else {
                    footerButton.setText(AdResources.string.ad_more);
                }

                popAdRoot.setOnClickListener(null);
                AdViewConfig config = new AdViewConfig.Builder(popAdRoot)
                        .setAdIconViewId(AdResources.id.rl_ad_icon)
                        .setMediaViewId(AdResources.id.card_content_bg)
                        .setTitleViewId(AdResources.id.card_title)
                        .setCallToActionViewId(AdResources.id.card_footer_btn)
                        .setAdChoicesViewId(AdResources.id.ad_choice_container)
                        .build();
                NativeAdClickHelper.getInstance().setStyle(pos);
                List<View> listView = NativeAdClickHelper.getInstance().getClickableViews(contentMediaView, adIconView, titleText,null,footerButton);

                NativeAdBinder binder = NativeAdBinder.bind(popAdRoot, config);
                adData.prepare(binder,listView);

            }
        }
        setOnClickListener(null);
    }

}
