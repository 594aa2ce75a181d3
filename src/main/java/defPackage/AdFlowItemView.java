/*
 * Renders one advertisement card in a feed. Depending on the ad data held by BaseAdCard, it shows
 * a placeholder, a banner layout or a native pop layout. The constructor inflates ad_flow_ad_item
 * and caches its child views once. render(pos) then switches their visibility and hands a
 * NativeAdBinder, built from an AdViewConfig, to adData.prepare. On the native path
 * NativeAdClickHelper first receives the position as its style, so setStyle must run before
 * getClickableViews.
 */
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

import com.belsaren.quanodor.free.lenovo.R;
import java.util.List;

import app.ad.card.BaseAdCard;
import org.avengers.bridge.openapi.widget.AdViewConfig;
import org.avengers.bridge.openapi.widget.AvengersAdIconView;
import org.avengers.bridge.openapi.widget.AvengersNativeMediaView;
import org.avengers.bridge.openapi.widget.NativeAdBinder;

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

    /**
     * Must run before render: every field is looked up here once, after the layout is inflated
     * into this view, and render uses them without null checks.
     */
    private void initViews() {
        inflate(getContext(), R.layout.ad_flow_ad_item, this);
        titleText = findViewById(R.id.card_title);
        footerButton = findViewById(R.id.card_footer_btn);
        topLayout = findViewById(R.id.top_layout);
        popAdRoot = findViewById(R.id.pop_ad_root);
        contentLayout = findViewById(R.id.content_layout);
        adIconView = findViewById(R.id.rl_ad_icon);
        contentMediaView = findViewById(R.id.card_content_bg);
        truthContainer = findViewById(R.id.container_truth);
        placeholderContainer = findViewById(R.id.container_placeholder);
        adChoiceContainer = findViewById(R.id.ad_choice_container);

        bannerContainer = findViewById(R.id.banner_ad_container);
        frameContainer = findViewById(R.id.frame_container);
    }


    @Override
    protected void render(int pos) {
        // adData comes from BaseAdCard; with no data the card keeps whatever visibility it already
        // had.
        if (adData == null) {
            return;
        }
        setVisibility(VISIBLE);

        // No native ad yet: the placeholder is shown, and the real content and the ad-choice area
        // are hidden.
        if (adData.getNativeAd() == null) {
            truthContainer.setVisibility(GONE);
            adChoiceContainer.setVisibility(GONE);
            placeholderContainer.setVisibility(VISIBLE);
        } else {
            truthContainer.setVisibility(VISIBLE);
            placeholderContainer.setVisibility(GONE);
            adChoiceContainer.setVisibility(VISIBLE);

            // The banner and pop layouts exclude each other, so exactly one is visible; for
            // example, isBanner() true gives banner VISIBLE and pop GONE.
            int bannerTag = adData.isBanner() ? VISIBLE : GONE;
            int popTag = adData.isBanner() ? GONE : VISIBLE;
            bannerContainer.setVisibility(bannerTag);
            popAdRoot.setVisibility(popTag);

            frameContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_8dp_fff2ed_ff6a2e));

            // The banner path binds the whole banner container, using it as its own ad-choices
            // view, and returns early, so the setOnClickListener(null) at the end is not reached
            // on this path.
            if (adData.isBanner()) {
                AdViewConfig config = new AdViewConfig.Builder(bannerContainer)
                        .setAdChoicesViewId(R.id.banner_ad_container)
                        .build();

                NativeAdBinder binder = NativeAdBinder.bind(bannerContainer, config);
                adData.prepare(binder);
                return;
            } else {
                // These backgrounds are applied again on every non-banner render rather than once
                // in initViews.
                contentLayout.setBackground(ContextCompat.getDrawable(getContext(), R.color.transparent));
                adIconView.setBackground(ContextCompat.getDrawable(getContext(), R.color.transparent));
                footerButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ad_banner_view_button_background));
                String adTitle = adData.getTitle();
                // An empty title leaves the previous text in place, while an empty call-to-action
                // falls back to the ad_more string.
                if (!TextUtils.isEmpty(adTitle)) {
                    titleText.setText(adTitle);
                }
                topLayout.setVisibility(VISIBLE);
                String adFooterButton = adData.getCallToAction();
                if (!TextUtils.isEmpty(adFooterButton)) {
                    footerButton.setText(adFooterButton);
                }else {
                    footerButton.setText(R.string.ad_more);
                }

                // Clears any listener on the pop root before binding, so no earlier listener is
                // carried into the binding.
                popAdRoot.setOnClickListener(null);
                // The ids tie the layout's icon, media, title, button and ad-choice views inside
                // popAdRoot to the binder's ad assets.
                AdViewConfig config = new AdViewConfig.Builder(popAdRoot)
                        .setAdIconViewId(R.id.rl_ad_icon)
                        .setMediaViewId(R.id.card_content_bg)
                        .setTitleViewId(R.id.card_title)
                        .setCallToActionViewId(R.id.card_footer_btn)
                        .setAdChoicesViewId(R.id.ad_choice_container)
                        .build();
                NativeAdClickHelper.getInstance().setStyle(pos);
                // One argument is passed as null; which views end up in the returned list is
                // decided by the helper, using the style set by setStyle(pos) just above.
                List<View> listView = NativeAdClickHelper.getInstance().getClickableViews(contentMediaView, adIconView, titleText,null,footerButton);

                NativeAdBinder binder = NativeAdBinder.bind(popAdRoot, config);
                adData.prepare(binder,listView);

            }
        }
        // Reached only on the placeholder and pop paths; it clears any click listener on the card
        // itself.
        setOnClickListener(null);
    }

}
