/*
 * Renders one native ad inside a small feed card whose layout is inflated into the view at
 * construction. render(style) reads the ad held in adData and picks between two states: a
 * placeholder, used while the ad has no loaded content, and a live state that fills the title,
 * body and call-to-action text. In the live state the container is described to the ad library
 * through an AdViewConfig that maps each layout id to its role. The ad is then bound to that
 * container together with the clickable views supplied by NativeAdClickHelper. Because the same
 * card can be rendered again, each branch resets the visibilities and backgrounds that the other
 * branch changes.
 */
package defPackage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.List;

import app.ad.card.BaseAdCard;
import org.avengers.bridge.openapi.widget.AvengersAdIconView;
import org.avengers.bridge.openapi.widget.AvengersNativeMediaView;

import quanodor.NativeAd2;
import quanodor.NativeAdClickHelper;

public final class AdFlowSmallAdItemView extends BaseAdCard {

    @Deprecated
    public static final Companion Companion2 = new Companion();
    private static final String TAG = null;

    public AdFlowSmallAdItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Runs in the constructor so every view field is set before any render call.
        initViews();
    }

    private TextView titleView;
    private TextView contentView;
    private View topLayout;
    private ViewGroup popAdContainer;
    private TextView footerButton;
    private AvengersNativeMediaView mediaView;
    private AvengersAdIconView adIconView;
    private View frameContainer;
    private View adChoiceContainer;
    private View trueLayout;
    private View placeholderLayout;

    private void initViews() {
        // Passing this as the root attaches the inflated layout as children of the card, which is
        // what lets the findViewById calls below find them.
        View.inflate(getContext(), R.layout.ad_flow_small_ad_item, (ViewGroup) this);
        this.titleView = (TextView) findViewById(R.id.card_title);
        this.contentView = (TextView) findViewById(R.id.card_content);
        this.topLayout = findViewById(R.id.top_layout);
        this.popAdContainer = (ViewGroup) findViewById(R.id.pop_ad_root);
        this.footerButton = (TextView) findViewById(R.id.card_footer_btn);
        this.trueLayout = findViewById(R.id.constraintLayout_true);
        this.placeholderLayout = findViewById(R.id.constraintLayout_placeholder);
        this.mediaView = (AvengersNativeMediaView) findViewById(R.id.card_content_bg);
        this.adChoiceContainer = findViewById(R.id.ad_choice_container);
        this.adIconView = (AvengersAdIconView) findViewById(R.id.rl_ad_icon);
        this.frameContainer = findViewById(R.id.frame_container);
    }

    @Override
    protected void render(int style) {
        // With no ad data nothing is changed, so the card keeps whatever it showed before.
        if (this.adData != null) {
            this.setVisibility(0);

            NativeAd2 ad = this.adData;
            if (ad.getLoadedAd() == null) {
                // No loaded ad yet: show the placeholder and swallow clicks
                this.placeholderLayout.setVisibility(0);
                this.trueLayout.setVisibility(8);
                this.popAdContainer.setOnClickListener((View.OnClickListener) NoOpClickListener.INSTANCE);
                this.frameContainer.setBackground(
                        ContextCompat.getDrawable(this.getContext(), R.drawable.rectangle_f2f2f2_e3e3e3_8dp));
                this.adChoiceContainer.setVisibility(8);
            } else {
                // Visibility values are View constants: 0 is VISIBLE and 8 is GONE.
                this.placeholderLayout.setVisibility(8);
                this.trueLayout.setVisibility(0);
                this.adChoiceContainer.setVisibility(0);
                this.popAdContainer.setVisibility(0);
                this.frameContainer.setBackground(
                        ContextCompat.getDrawable(this.getContext(), R.drawable.rectangle_8dp_fff2ed_ff6a2e));
                // A destroyed ad returns after the live layout is shown but before any text or
                // binding, and also skips the setEnabled and listener reset at the end of render.
                if (ad.isDestroyed()) {
                    return;
                }

                CharSequence text = (CharSequence) ad.getTitle();
                // An empty title leaves the text already in the view, unlike the body, which is
                // hidden when empty.
                if (!TextUtils.isEmpty(text)) {
                    this.titleView.setText(text);
                }

                text = (CharSequence) ad.getDescription();
                if (!TextUtils.isEmpty(text)) {
                    this.contentView.setText(text);
                    this.contentView.setVisibility(0);
                } else {
                    this.contentView.setVisibility(8);
                }

                this.topLayout.setVisibility(0);
                text = (CharSequence) ad.getCallToAction();
                if (!TextUtils.isEmpty(text)) {
                    this.footerButton.setText(text);
                } else {
                    this.footerButton.setText(R.string.ad_more);
                }

                // Removes the no-op listener that a placeholder render may have left on the
                // container.
                this.popAdContainer.setOnClickListener((View.OnClickListener) null);
                org.avengers.bridge.openapi.widget.AdViewConfig viewConfig = new org.avengers.bridge.openapi.widget.AdViewConfig.Builder(this.popAdContainer)
                        .setMediaViewId(R.id.card_content_bg).setAdIconViewId(R.id.rl_ad_icon)
                        .setTitleViewId(R.id.card_title).setCallToActionViewId(R.id.card_footer_btn)
                        .setAdChoicesViewId(R.id.ad_choice_container).setBodyViewId(R.id.card_content).build();
                // The style goes to the helper before the clickable views are requested from the
                // same instance.
                NativeAdClickHelper.getInstance().setStyle(style);
                NativeAdClickHelper nativeAdClickHelper = NativeAdClickHelper.getInstance();
                List<View> clickableViews = nativeAdClickHelper.getClickableViews(this.mediaView, (View) this.adIconView,
                        (View) this.titleView, (View) this.contentView, (View) this.footerButton);
                // The binder wraps the same container the config was built for, so both must use
                // popAdContainer.
                org.avengers.bridge.openapi.widget.NativeAdBinder binder = org.avengers.bridge.openapi.widget.NativeAdBinder.bind(this.popAdContainer, viewConfig);
                ad.bindView(binder, clickableViews);
            }

            this.setEnabled(true);
            this.setOnClickListener((View.OnClickListener) null);
        }

    }

    private static final class Companion {
        private Companion() {
        }

    }
}
