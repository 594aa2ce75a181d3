/*
 * A card view that shows one native ad, inflated from ad_index_view and sized once, at
 * construction, to the screen. bindAd fills one of two areas. Video ads go into the banner
 * container through the SDK binder alone. Other ads get their text copied into the card's title,
 * body and button, and are then bound with a view-id map and a list of clickable views from
 * NativeAdClickHelper. adjustLayout keeps the media area at a 1.91:1 width-to-height ratio in both
 * orientations.
 */
package quanodor;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import org.avengers.bridge.openapi.widget.AvengersNativeMediaView;

public class AdCardView extends FrameLayout {

    private static final String tag = StringDecryptor.decrypt("");

    private AvengersNativeMediaView mediaView;

    private TextView titleView;

    private Button actionButton;

    private TextView descriptionView;

    private ViewGroup adRoot;

    private FrameLayout bannerContainer;

    /**
     * adjustLayout runs last because it reads the layout params of the button, media view and
     * adRoot, which exist only after inflation and the lookups above.
     */
    public AdCardView(Context context) {
        super(context);
        inflate(context, R.layout.ad_index_view, this);
        mediaView = findViewById(R.id.card_content_bg);
        titleView = findViewById(R.id.card_title);
        actionButton = findViewById(R.id.card_footer_btn);
        descriptionView = findViewById(R.id.card_des);
        adRoot = findViewById(R.id.pop_ad_root);
        bannerContainer = findViewById(R.id.banner_ad_container);
        adjustLayout();
    }

    /**
     * Null ads are ignored and leave the card as it was. The two containers are shown exclusively:
     * a video ad shows bannerContainer and hides adRoot, and any other ad does the reverse.
     * Calling again with the other kind of ad therefore switches the visible area.
     */
    public void bindAd(NativeAd2 nativeAd) {
        if (nativeAd == null) {
            return;
        }

        int bannerVisibility = nativeAd.isVideo() ? VISIBLE : GONE;
        int mediaVisibility = nativeAd.isVideo() ? GONE : VISIBLE;

        bannerContainer.setVisibility(bannerVisibility);
        adRoot.setVisibility(mediaVisibility);

        // The video path returns early. No text is set, null is passed instead of a clickable-view
        // list, and the banner container serves both as the root and as the AdChoices view id.
        if (nativeAd.isVideo()) {
            org.avengers.bridge.openapi.widget.AdViewConfig adViewConfig = new org.avengers.bridge.openapi.widget.AdViewConfig.Builder(bannerContainer)
                    .setAdChoicesViewId(R.id.banner_ad_container).build();
            nativeAd.bindView(org.avengers.bridge.openapi.widget.NativeAdBinder.bind(bannerContainer, adViewConfig), null);
            return;
        }

        // An empty or null title or body leaves the text the view already holds, so rebinding an
        // ad without a title keeps the previous ad's title.
        String title = nativeAd.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        String body = nativeAd.getBody();
        if (!TextUtils.isEmpty(body)) {
            descriptionView.setText(body);
        }

        // The button is never left blank: without a call-to-action it falls back to the ad_more
        // string.
        String callToAction = nativeAd.getCallToAction();
        if (!TextUtils.isEmpty(callToAction)) {
            actionButton.setText(callToAction);
        } else {
            actionButton.setText(R.string.ad_more);
        }

        // These ids must match the views looked up just below, since the config tells the SDK
        // which children of adRoot hold each asset.
        org.avengers.bridge.openapi.widget.AdViewConfig adViewConfig = new org.avengers.bridge.openapi.widget.AdViewConfig.Builder(adRoot)
                .setMediaViewId(R.id.card_content_bg)
                .setAdIconViewId(R.id.rl_ad_icon)
                .setTitleViewId(R.id.card_title)
                .setBodyViewId(R.id.card_des)
                .setCallToActionViewId(R.id.card_footer_btn)
                .setAdChoicesViewId(R.id.ad_choice_container).build();

        AvengersNativeMediaView nativeMediaView = adRoot.findViewById(R.id.card_content_bg);
        View view_ad_icon = adRoot.findViewById(R.id.rl_ad_icon);
        View view_title = adRoot.findViewById(R.id.card_title);
        View view_desc = adRoot.findViewById(R.id.card_des);
        View view_cta = adRoot.findViewById(R.id.card_footer_btn);
        // The style is set on the shared singleton immediately before getClickableViews, so that
        // call sees style 4. The setting stays on the helper afterwards.
        NativeAdClickHelper.getInstance().setStyle(4);
        List<View> clickableViews = NativeAdClickHelper.getInstance().getClickableViews(nativeMediaView, view_ad_icon, view_title, view_desc, view_cta);
        nativeAd.bindView(org.avengers.bridge.openapi.widget.NativeAdBinder.bind(adRoot, adViewConfig), clickableViews);
    }

    /**
     * In landscape, the media height is the screen height minus twice the button's layout-param
     * height minus one ad-choice size. The width is 1.91 times that height, and adRoot takes the
     * same width. Example: a 1920x1080 screen, a 120 px button and a 40 px ad-choice size give
     * height 1080 - 240 - 40 = 800 and width (int)(800 * 1.91) = 1528.
     */
    private void adjustLayout() {
        Point screenSize = AndroidUtils.getScreenSize(getContext());
        if (screenSize.x > screenSize.y) {
            int height = actionButton.getLayoutParams().height;
            ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
            layoutParams.height = (int) (screenSize.y - (height * 2) - getResources().getDimension(R.dimen.ad_choice_size));
            layoutParams.width = (int) (layoutParams.height * 1.91);
            ViewGroup.LayoutParams layoutParams2 = adRoot.getLayoutParams();
            layoutParams2.width = layoutParams.width;
            adRoot.setLayoutParams(layoutParams2);
            mediaView.setLayoutParams(layoutParams);
        } else {
            // This branch covers portrait and also a square screen, since only x > y counts as
            // landscape. The card spans the screen width and the media height follows the ratio: a
            // width of 1080 gives (int)(1080 / 1.91) = 565.
            int w = screenSize.x;
            ViewGroup.LayoutParams layoutParams2 = adRoot.getLayoutParams();
            layoutParams2.width = w;
            adRoot.setLayoutParams(layoutParams2);
            ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
            layoutParams.height = (int) (w / 1.91);
            layoutParams.width = w;
            mediaView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
