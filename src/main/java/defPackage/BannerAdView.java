/*
 * Renders one native ad as a banner card on top of BaseAdCard. The constructor inflates the banner
 * layout and caches its child views. render reads adData from the base class and picks one of
 * three states: a placeholder when no ad is loaded, a whole-container binding for video ads, or a
 * field-by-field binding for other ads. Both ad states end by passing a NativeAdBinder, built from
 * an AdViewConfig, to adData.bindView.
 */
package defPackage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.List;

import org.avengers.bridge.openapi.widget.AdViewConfig;
import org.avengers.bridge.openapi.widget.AvengersAdIconView;
import org.avengers.bridge.openapi.widget.AvengersNativeMediaView;
import org.avengers.bridge.openapi.widget.NativeAdBinder;

import app.ad.card.BaseAdCard;

import quanodor.StringDecryptor;
import quanodor.NativeAdClickHelper;

public class BannerAdView extends BaseAdCard {

	private static final String lookupKey =
			StringDecryptor.decrypt("");

	private FrameLayout bannerAdContainer;
	public AvengersAdIconView adIconView;
	public TextView titleView;
	public TextView contentView;
	public TextView footerButton;
	public AvengersNativeMediaView mediaView;
	private View rlContainer;
	private View adChoiceContainer;
	private ViewGroup popAdRoot;
	private View placeholderView;
	private View frameContainer;

	public BannerAdView(Context context) {
		this(context, null);
	}

	public BannerAdView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	/**
	 * Every id looked up here must exist in ad_banner_view, because render uses these fields
	 * without null checks.
	 */
	private void initViews(Context context) {
		inflate(context, R.layout.ad_banner_view, this);
		mediaView = findViewById(R.id.card_content_bg);
		contentView = findViewById(R.id.card_content);
		titleView = findViewById(R.id.card_title);
		footerButton = findViewById(R.id.card_footer_btn);
		adIconView = findViewById(R.id.rl_ad_icon);
		rlContainer = findViewById(R.id.rl_container);
		placeholderView = findViewById(R.id.rl_place_holder);
		frameContainer = findViewById(R.id.frame_container);
		adChoiceContainer = findViewById(R.id.ad_choice_container);
		popAdRoot = findViewById(R.id.pop_ad_root);

		int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
		bannerAdContainer = findViewById(R.id.banner_ad_container);
	}

	/**
	 * Returns without touching any view when adData is null or the ad is destroyed. A destroyed ad
	 * therefore leaves the views as an earlier render set them.
	 */
	@Override protected void render(int sampling) {
		if (adData == null) {
			return;
		}
		// No loaded ad: the placeholder is shown, and both the ad content and the AdChoices area
		// are hidden.
		if (adData.getAd() == null) {
			rlContainer.setVisibility(View.GONE);
			placeholderView.setVisibility(View.VISIBLE);
			adChoiceContainer.setVisibility(View.GONE);
			return;
		}
		if (!adData.isDestroyed()) {
			adChoiceContainer.setVisibility(View.VISIBLE);
			rlContainer.setVisibility(View.VISIBLE);
			placeholderView.setVisibility(View.GONE);
		} else {
			return;
		}
		this.setVisibility(View.VISIBLE);
		frameContainer.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.rectangle_8dp_fff2ed_ff6a2e));
		// Video ads are bound to bannerAdContainer as a whole, and that same container is
		// registered as the AdChoices view. No title, body or button views are registered, and
		// popAdRoot with its text views is hidden.
		if (adData.isVideo()) {
			popAdRoot.setVisibility(View.GONE);
			bannerAdContainer.setVisibility(View.VISIBLE);

			AdViewConfig adViewConfig = new AdViewConfig.Builder(bannerAdContainer)
			.setAdChoicesViewId(R.id.banner_ad_container).build();
			NativeAdBinder nativeAdBinder = NativeAdBinder.bind(bannerAdContainer, adViewConfig);
			adData.bindView(nativeAdBinder);
		} else {
			popAdRoot.setVisibility(View.VISIBLE);
			bannerAdContainer.setVisibility(View.GONE);
			// The body view stays hidden in this layout, although its text is still filled below
			// when present. An empty title or body leaves the view's existing text in place, so a
			// reused card can keep text from an earlier ad.
			contentView.setVisibility(View.GONE);
			String title = adData.getTitle();
			if (!TextUtils.isEmpty(title)) {
				titleView.setText(title);
			}
			String content = adData.getBody();
			if (!TextUtils.isEmpty(content)) {
				contentView.setText(content);
			}
			String callToAction = adData.getCallToAction();
			if (!TextUtils.isEmpty(callToAction)) {
				footerButton.setText(callToAction);
			} else {
				// Falls back to the ad_more string so the button never shows empty text.
				footerButton.setText(R.string.ad_more);
			}

			// The ids registered here must be the same views passed to getClickableViews below, so
			// that the binder and the clickable list describe one set of views under popAdRoot.
			AdViewConfig adViewConfig = new AdViewConfig.Builder(popAdRoot).setMediaViewId(R.id.card_content_bg).setAdIconViewId(R.id.rl_ad_icon)
					.setTitleViewId(R.id.card_title).setBodyViewId(R.id.card_content).setCallToActionViewId(R.id.card_footer_btn)
					.setAdChoicesViewId(R.id.ad_choice_container)
					.build();
			// The style value is set on the helper before the helper is asked which of the five
			// views should be clickable. The returned list goes to bindView together with the
			// binder.
			NativeAdClickHelper.getInstance().setStyle(sampling);
			List<View> views = NativeAdClickHelper.getInstance().getClickableViews(mediaView, adIconView, titleView, contentView, footerButton);
			NativeAdBinder nativeAdBinder = NativeAdBinder.bind(popAdRoot, adViewConfig);
			adData.bindView(nativeAdBinder, views);
		}
	}

}
