/*
 * Renders one ad into a card that holds two alternative layouts: a native template with media,
 * title and call-to-action button, and a plain banner container. The constructor inflates the
 * layout and caches the child views. render overrides a BaseAdCard hook and reads the inherited
 * adData. It shows one of the two containers based on adData.isBanner(), fills text in the
 * template case, and hands a NativeAdBinder built from an AdViewConfig to adData.bindView. The
 * placeholder drawable is built once per class load from AdBridgeBase's application context.
 */
package defPackage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import org.avengers.bridge.openapi.widget.AdViewConfig;
import org.avengers.bridge.openapi.widget.AvengersNativeAdContainer;
import org.avengers.bridge.openapi.widget.AvengersNativeMediaView;
import org.avengers.bridge.openapi.widget.NativeAdBinder;

import app.ad.card.BaseAdCard;

import quanodor.AdBridgeBase;

public class AdDownloadView extends BaseAdCard {
    /**
     * Created in the static initializer, so every instance shares the same drawable.
     */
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
        // Passes -1 as defStyleAttr straight through to the base constructor.
        this(context, attrs, -1);
    }

    public AdDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates into this view itself, so the lookups below search its new children. These ids
        // must match the ids later given to AdViewConfig.
        inflate(context, R.layout.ad_store_download_view, this);
        mediaView = (AvengersNativeMediaView) findViewById(R.id.card_content_bg);
        titleView = (TextView) findViewById(R.id.card_title);
        actionButton = (Button) findViewById(R.id.card_footer_btn);
        adContainer = (AvengersNativeAdContainer) findViewById(R.id.pop_ad_root);
        bannerContainer = (FrameLayout) findViewById(R.id.banner_ad_container);
    }

    @Override
    protected void render(int mask) {
        // With no ad data nothing is changed, not even this view's visibility.
        if (adData != null) {
            setVisibility(View.VISIBLE);
            // The two visibilities are complementary. A banner shows bannerContainer and hides
            // adContainer, and any other ad does the reverse.
            int bannerVisibility = (!adData.isBanner()) ? View.GONE : View.VISIBLE;
            int templeVisible = (!adData.isBanner()) ? View.VISIBLE : View.GONE;
            bannerContainer.setVisibility(bannerVisibility);
            adContainer.setVisibility(templeVisible);
            if (!adData.isBanner()) {
                String title = adData.getTitle();
                // An empty title keeps whatever text the view already had, while an empty call to
                // action falls back to the ad_more string.
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
                String action = adData.getCallToAction();
                if (!TextUtils.isEmpty(action)) {
                    actionButton.setText(action);
                } else {
                    actionButton.setText(R.string.ad_more);
                }
                // Maps the layout's view ids to ad roles, so the binder knows which children are
                // the media, title, button and ad-choices slot.
                AdViewConfig config = new AdViewConfig.Builder(adContainer)
                        .setMediaViewId(R.id.card_content_bg)
                        .setTitleViewId(R.id.card_title)
                        .setCallToActionViewId(R.id.card_footer_btn)
                        .setAdChoicesViewId(R.id.ad_choice_container)
                        .build();
                NativeAdBinder nativeAdBinder = NativeAdBinder.bind(adContainer, config);
                adData.bindView(nativeAdBinder);
            } else {
                // The banner config registers only an ad-choices id, and that id is the banner
                // container's own.
                AdViewConfig config = new AdViewConfig.Builder(bannerContainer)
                        .setAdChoicesViewId(R.id.banner_ad_container)
                        .build();
                NativeAdBinder nativeAdBinder = NativeAdBinder.bind(bannerContainer, config);
                adData.bindView(nativeAdBinder);
            }
        }
    }
}
