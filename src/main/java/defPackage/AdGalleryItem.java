/*
 * Ad card view that inflates a gallery layout into itself and, on render, shows either a
 * placeholder image or the native ad's media view. The constructor caches the root container, the
 * media view and the placeholder through initViews. render, an override declared by BaseAdCard,
 * reads the inherited adData to pick a branch. For a non-video ad it builds an AdViewConfig around
 * the container and asks NativeAdClickHelper for the clickable views, after setting the style
 * passed to render. It then hands both to adData.bindView. Video ads stop once their views are
 * made visible.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.List;

import org.avengers.bridge.openapi.widget.AvengersNativeMediaView;
import org.avengers.bridge.openapi.widget.NativeAdBinder;
import org.avengers.bridge.openapi.widget.AdViewConfig;

import app.ad.card.BaseAdCard;
import quanodor.NativeAdClickHelper;
import quanodor.NativeAd2;
import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class AdGalleryItem extends BaseAdCard {
    /**
     * Shared companion instance; its class holds no state and declares nothing beyond its two
     * constructors.
     */
    @Deprecated
    public static final AdGalleryItemCompanion companion = new AdGalleryItemCompanion((Object) null);
    private static final String defaultTag = null;
    private ViewGroup contentContainer;
    private AvengersNativeMediaView mediaView;
    private ImageView placeholderView;

    public AdGalleryItem(Context context, AttributeSet per) {
        super(context, per);
        initViews();
    }

    /**
     * Runs from the constructor after super. The layout is inflated with this view as root, so the
     * three ids are found among this view's own children. Each lookup is checked for null before
     * it is cast and stored.
     */
    private final void initViews() {
        View.inflate(getContext(), R.layout.ad_gallery_item, this);
        View findViewById = findViewById(R.id.pop_ad_root);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, StringDecryptor.decrypt(""));
        this.contentContainer = (ViewGroup) findViewById;
        View findViewById2 = findViewById(R.id.card_content_bg);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, StringDecryptor.decrypt(""));
        this.mediaView = (AvengersNativeMediaView) findViewById2;
        View findViewById3 = findViewById(R.id.card_content_placeholder);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, StringDecryptor.decrypt(""));
        this.placeholderView = (ImageView) findViewById3;
    }

    /**
     * Does nothing when adData is null, so any earlier visibility stays as it was. Otherwise it
     * makes the card visible (0 is View.VISIBLE, 8 is View.GONE) and branches on whether the
     * wrapped ad object exists.
     */
    @Override
    protected void render(int currentStyle) {
        NativeAd2 nativeAd2 = this.adData;
        if (nativeAd2 != null) {
            setVisibility(0);
            NativeAd2 nativeAd22 = this.adData;
            Intrinsics.checkExpressionValueIsNotNull(nativeAd22, StringDecryptor.decrypt(""));
            // With no loaded ad, the placeholder image replaces the media view; the container's
            // visibility is left unchanged.
            if (nativeAd22.getAd() == null) {
                ImageView imageView = this.placeholderView;
                // Each view field is checked before use. A null field means initViews has not
                // stored it yet, and an uninitialized-property exception is thrown.
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }
                imageView.setVisibility(0);
                AvengersNativeMediaView avengersNativeMediaView = this.mediaView;
                if (avengersNativeMediaView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }
                avengersNativeMediaView.setVisibility(8);
            } else {
                ImageView imageView2 = this.placeholderView;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }
                imageView2.setVisibility(8);
                AvengersNativeMediaView avengersNativeMediaView2 = this.mediaView;
                if (avengersNativeMediaView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }
                avengersNativeMediaView2.setVisibility(0);
                ViewGroup viewGroup = this.contentContainer;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }
                viewGroup.setVisibility(0);
                NativeAd2 nativeAd23 = this.adData;
                Intrinsics.checkExpressionValueIsNotNull(nativeAd23, StringDecryptor.decrypt(""));
                // Video ads return here, so no binding happens, and the setEnabled call and
                // listener reset at the end are skipped too.
                if (nativeAd23.isVideo()) {
                    return;
                }
                ViewGroup viewGroup2 = this.contentContainer;
                if (viewGroup2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }
                // Clears any click listener left on the container by an earlier render before the
                // ad binding is applied to these views.
                viewGroup2.setOnClickListener((View.OnClickListener) null);
                ViewGroup viewGroup3 = this.contentContainer;
                if (viewGroup3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }
                // Tells the binding which child of the container is the media view, using the same
                // id that initViews used for mediaView.
                AdViewConfig build = new AdViewConfig.Builder(viewGroup3).setMediaViewId(R.id.card_content_bg).build();
                Intrinsics.checkExpressionValueIsNotNull(build, StringDecryptor.decrypt(""));
                // The style is set on the helper before it is asked for clickable views, so the
                // list is built under the current style. Only the media view is passed; the other
                // four slots are null.
                NativeAdClickHelper.getInstance().setStyle(currentStyle);
                NativeAdClickHelper instance = NativeAdClickHelper.getInstance();
                AvengersNativeMediaView avengersNativeMediaView3 = this.mediaView;
                if (avengersNativeMediaView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }
                List<View> clickableViews = instance.getClickableViews(avengersNativeMediaView3, null, null, null, null);
                ViewGroup viewGroup4 = this.contentContainer;
                if (viewGroup4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }
                // Binds the container with the config, then lets the ad attach to the returned
                // binder together with the clickable views.
                NativeAdBinder bind = NativeAdBinder.bind(viewGroup4, build);
                Intrinsics.checkExpressionValueIsNotNull(bind, StringDecryptor.decrypt(""));
                this.adData.bindView(bind, clickableViews);
            }
            // Enables the card and removes any listener set on it directly, on both the
            // placeholder branch and the non-video branch.
            setEnabled(true);
            setOnClickListener((View.OnClickListener) null);
        }
    }

    private static final class AdGalleryItemCompanion {
        private AdGalleryItemCompanion() {
        }

        public AdGalleryItemCompanion(Object marker) {
            this();
        }
    }
}
