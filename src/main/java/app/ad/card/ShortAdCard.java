/*
 * Shows one native ad as a card and picks one of two layouts by whether the ad is a video. The
 * child views are looked up once after inflation. Render is reached through BaseAdCard.bind, fills
 * the views from adData and hands them to NativeAdBinder. Video ads go into the banner container.
 * Other ads fill the title, body and button views and register them as clickable.
 */
package app.ad.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.List;

import org.avengers.bridge.openapi.widget.AvengersNativeAdContainer;
import org.avengers.bridge.openapi.widget.AvengersNativeMediaView;
import org.avengers.bridge.openapi.widget.AdViewConfig;
import org.avengers.bridge.openapi.widget.NativeAdBinder;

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

    /**
     * Inflates the layout into this card and caches its child views; render then uses every cached
     * view without null checks.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.ad_short_view_card_normal, this);
        titleView = findViewById(R.id.card_title);
        contentView = findViewById(R.id.card_content);
        footerButton = findViewById(R.id.card_footer_btn);
        mediaView = findViewById(R.id.rl_ad_icon);
        adContainer = findViewById(R.id.pop_ad_root);
        bannerContainer = findViewById(R.id.banner_ad_container);
        placeholderView = findViewById(R.id.ll_placeholder_default);
        containerView = findViewById(R.id.ll_container);
        frameContainer = findViewById(R.id.frame_container);
    }

    @Override
    protected void render(int position) {
        // With no ad bound, render returns before touching any visibility, so the card keeps
        // whatever state it already had.
        if (adData == null || adData.getAd() == null) {
            return;
        }
        setVisibility(View.VISIBLE);

        // The two containers are exclusive: a video ad shows only the banner container, and a
        // non-video ad shows only the ad container.
        int bannerVisible = adData.isVideo() ? View.VISIBLE : View.GONE;
        int adContainerVisible = adData.isVideo() ? View.GONE : View.VISIBLE;
        bannerContainer.setVisibility(bannerVisible);
        adContainer.setVisibility(adContainerVisible);

        frameContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_8dp_fff2ed_ff6a2e));
        if (adData.isVideo()) {
            // For video ads only the banner container and an AdChoices id are configured; no text
            // or media views are filled on this path.
            AdViewConfig adViewConfig = new AdViewConfig.Builder(bannerContainer)
                    .setAdChoicesViewId(R.id.banner_ad_container)
                    .build();
            NativeAdBinder binder = NativeAdBinder.bind(bannerContainer, adViewConfig);
            adData.bindView(binder);
        } else {
            containerView.setVisibility(VISIBLE);
            placeholderView.setVisibility(GONE);

            String title = adData.getTitle();
            // Only a null title is skipped; an empty title is still set, unlike the body and
            // button text, which are checked with TextUtils.isEmpty.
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
            // A missing call to action falls back to the ad_more string resource, so the button
            // still gets a label.
            if (!TextUtils.isEmpty(actionBtnText)) {
                footerButton.setText(actionBtnText);
            } else {
                footerButton.setText(R.string.ad_more);
            }

            AdViewConfig adViewConfig = new AdViewConfig.Builder(adContainer)
                    .setTitleViewId(R.id.card_title)
                    .setMediaViewId(R.id.rl_ad_icon)
                    .setAdChoicesViewId(R.id.ad_choice_container)
                    .setBodyViewId(R.id.card_content).setCallToActionViewId(R.id.card_footer_btn)
                    .build();
            // The helper is a shared singleton, so its style is set for this position right before
            // the clickable list is built from the media, title, body and button views.
            NativeAdClickHelper.getInstance().setStyle(position);
            List<View> clickableViews = NativeAdClickHelper.getInstance().getClickableViews(mediaView, null, titleView, contentView, footerButton);
            NativeAdBinder binder = NativeAdBinder.bind(adContainer, adViewConfig);
            adData.bindView(binder, clickableViews);
        }
    }
}
