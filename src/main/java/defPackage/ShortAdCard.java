/*
 * Native ad card built from ad_short_view_card_normal. render reads the inherited adData and shows
 * one of two containers. Video ads are bound into the banner container. Other ads get their title,
 * body and call-to-action text filled in, then are bound to the native container with a
 * clickable-view list from NativeAdClickHelper.
 */
package defPackage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.List;

import app.ad.card.BaseAdCard;

import org.avengers.bridge.openapi.widget.AdViewConfig;
import org.avengers.bridge.openapi.widget.AvengersNativeAdContainer;
import org.avengers.bridge.openapi.widget.AvengersNativeMediaView;
import org.avengers.bridge.openapi.widget.NativeAdBinder;

import quanodor.NativeAdClickHelper;

public class ShortAdCard extends BaseAdCard {
    private TextView titleView;
    private TextView contentView;
    private TextView footerButton;
    private AvengersNativeMediaView mediaView;
    private AvengersNativeAdContainer adContainer;
    private FrameLayout bannerContainer;

    /**
     * Default placeholder content; it is hidden once a non-video ad is rendered.
     */
    private View placeholderView;

    private View containerView;
    private View frameContainer;

    public ShortAdCard(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The layout is inflated into this card, and the looked-up views are cached for every later
     * render.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.ad_short_view_card_normal, this);
        titleView = (TextView) findViewById(R.id.card_title);
        contentView = (TextView) findViewById(R.id.card_content);
        footerButton = (TextView) findViewById(R.id.card_footer_btn);
        mediaView = (AvengersNativeMediaView) findViewById(R.id.rl_ad_icon);
        adContainer = (AvengersNativeAdContainer) findViewById(R.id.pop_ad_root);
        bannerContainer = (FrameLayout) findViewById(R.id.banner_ad_container);
        placeholderView = findViewById(R.id.ll_placeholder_default);

        containerView = findViewById(R.id.ll_container);
        frameContainer = findViewById(R.id.frame_container);
    }

    @Override
    protected void render(int resId) {
        // With no ad loaded, render returns before touching any visibility, so the card keeps its
        // current state.
        if (adData == null || adData.getAd() == null) {
            return;
        }
        setVisibility(View.VISIBLE);
        //控制展示横幅容器或者原生广告容器
        int videoVisibility = adData.isVideo() ? View.VISIBLE : View.GONE;
        int mediaViewVisibility = adData.isVideo() ? View.GONE : View.VISIBLE;
        bannerContainer.setVisibility(videoVisibility);
        adContainer.setVisibility(mediaViewVisibility);
        // Clears the frame's background whichever ad kind is rendered.
        frameContainer.setBackground(AppCompatResources.getDrawable(getContext(), R.color.transparent));

        // Video ads bind the whole banner container, with the ad-choices id equal to the
        // container's own id. The early return leaves the text views, containerView and the
        // placeholder untouched.
        if (adData.isVideo()) {
            AdViewConfig config = new AdViewConfig.Builder(bannerContainer)
                    .setAdChoicesViewId(R.id.banner_ad_container)
                    .build();
            NativeAdBinder binder = NativeAdBinder.bind(bannerContainer, config);
            adData.bindView(binder);
            return;
        }

        containerView.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.GONE);

        String title = adData.getTitle();
        // A null title keeps whatever text the view already had.
        if (title != null) {
            titleView.setText(title);
        }

        String content = adData.getBody();
        // A null or empty body hides the body view instead of showing blank text.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        } else {
            contentView.setVisibility(View.GONE);
        }

        String buttonText = adData.getCallToAction();
        // Without call-to-action text the button falls back to R.string.ad_more.
        if (!TextUtils.isEmpty(buttonText)) {
            footerButton.setText(buttonText);
        } else {
            footerButton.setText(R.string.ad_more);
        }

        // Tells the binder which child id plays each role: title, media, ad choices, body and
        // call-to-action.
        AdViewConfig config = new AdViewConfig.Builder(adContainer)
                .setTitleViewId(R.id.card_title)
                .setMediaViewId(R.id.rl_ad_icon)
                .setAdChoicesViewId(R.id.ad_choice_container)
                .setBodyViewId(R.id.card_content)
                .setCallToActionViewId(R.id.card_footer_btn)
                .build();

        //设置可点击的视图
        NativeAdClickHelper.getInstance().setStyle(resId);
        // The style is set on the shared helper just before it builds the list. Null is passed in
        // the second view slot, and the media, title, body and button views in the others.
        List<View> clickableList = NativeAdClickHelper.getInstance().getClickableViews(mediaView, null, titleView,
                contentView, footerButton);
        NativeAdBinder binder = NativeAdBinder.bind(adContainer, config);
        // The native ad is bound together with the views that should react to clicks.
        adData.bindView(binder, clickableList);
    }
}
