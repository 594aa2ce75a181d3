/*
 * Card for one PromoItem. It shows a banner image, a description and one of two title tags, and
 * any tap on them runs the item's action and sends a stats event. bindPromotion sets the banner
 * aspect ratio from the item's scale, then starts a Glide load. A shared listener switches the
 * image's scale type once the load succeeds or fails.
 */
package quanodor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.feed.card.list.res.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PromotionViewHolder extends BaseItemHolder implements View.OnClickListener {

    private static final String tag = StringDecryptor.decrypt("");

    private PromoItem promotion;
    private ViewGroup bannerContainer;
    private ImageView bannerImage;
    private TextView descView, missionTagView, normalTagView;

    /**
     * Both callbacks return false, so Glide still puts the loaded image or the error drawable into
     * the view itself.
     */
    private RequestListener<Drawable> glideListener = new RequestListener() {

        @Override
        public boolean onResourceReady(Object p0, Object p1, Target p2, DataSource p3, boolean p4) {
            return handleReady((Drawable) p0, p1, p2, p3, p4);
        }

        @Override
        public boolean onLoadFailed(GlideException p0, Object p1, Target p2, boolean p3) {
            // A failed load keeps the error drawable centered and uncropped.
            bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return false;
        }
        public boolean handleReady(Drawable p0, Object p1, Target<Drawable> p2, DataSource p3, boolean p4) {
            // The old drawable is cleared and the view switched to CENTER_CROP before Glide sets
            // the new image, so the loaded banner fills the container. The placeholder used
            // CENTER_INSIDE.
            bannerImage.setImageDrawable(null);
            bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return false;
        }
    };

    @Override
    public void bindData(Object o) {
        bindPromotion((PromoItem)o);
    }

    public static PromotionViewHolder create(Context context, ViewGroup parent, SquarePresenter presenter) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.feed_promotion_card_view, parent, false);
        return new PromotionViewHolder(view, presenter);
    }

    public PromotionViewHolder(View itemView, SquarePresenter presenter) {
        super(itemView);
        initViews();
    }

    private void initViews() {
        bannerContainer = (ViewGroup) itemView.findViewById(R.id.material_banner_container_view);
        bannerImage = (ImageView) itemView.findViewById(R.id.material_banner_view);
        descView = (TextView) itemView.findViewById(R.id.tv_desc);
        missionTagView = (TextView) itemView.findViewById(R.id.mission_tag);
        normalTagView = (TextView) itemView.findViewById(R.id.normal_tag);
    }

    public void bindPromotion(PromoItem promo) {
        promotion = promo;
        // The ratio is set before the image loads, so the container is sized before the image
        // arrives.
        loadBanner(promotion.getSubtitle(), promotion.getScale().floatValue());

        descView.setText(promotion.getPackageName());

        // External items show their title in the mission tag, others in the normal tag. The other
        // tag is hidden each time, since holders are reused.
        if (promotion.isExternal()) {
            missionTagView.setVisibility(View.VISIBLE);
            normalTagView.setVisibility(View.GONE);
            missionTagView.setText(promotion.getTitle());
        } else {
            missionTagView.setVisibility(View.GONE);
            normalTagView.setVisibility(View.VISIBLE);
            normalTagView.setText(promotion.getTitle());
        }

        // All four views share one click handler, so any tap on the card runs the same action.
        descView.setOnClickListener(this);
        missionTagView.setOnClickListener(this);
        normalTagView.setOnClickListener(this);
        bannerContainer.setOnClickListener(this);
    }

    private void loadBanner(String url, float scale) {
        double scaleRef = 0.5;
        // Only a scale above 0.5 builds a ratio from the scale value itself. A scale of 0.5 or
        // less, or a non-positive one, uses a fixed ratio string instead.
        if (scale > 0) {
            if (scale > scaleRef) {
                setBannerRatio(StringDecryptor.decrypt("") + scale + StringDecryptor.decrypt(""));
            } else {
                setBannerRatio(StringDecryptor.decrypt(""));
            }
        } else {
            setBannerRatio(StringDecryptor.decrypt(""));
        }
        // Reset on every bind because a reused holder may still be in CENTER_CROP from an earlier
        // load. This way the placeholder shows uncropped.
        bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        CornerTransformation cornerTransformation = new CornerTransformation(itemView.getContext(), 8);
        // With an empty URL no request is started, so the listener never runs and the scale type
        // stays CENTER_INSIDE.
        if (TextUtils.isEmpty(url)) {
            return;
        } else if (url.toLowerCase().endsWith(StringDecryptor.decrypt("")) || url.toLowerCase().endsWith(StringDecryptor.decrypt(""))) {
            // animated images get the rounded-corner transform on each frame
            RequestBuilder<Drawable> animatedRequest = Glide.with(itemView.getContext())
                    .load(url)
                    .listener(glideListener)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(cornerTransformation));
            animatedRequest.placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                    .error(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                    .into(bannerImage);
        } else {
            // Other URLs load with the same caching, listener, placeholder and error drawable, but
            // with no transform.
            RequestBuilder<Drawable> request = Glide.with(itemView.getContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(glideListener);
            request.placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                    .error(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                    .into(bannerImage);
        }
    }

    public void setBannerRatio(String ratio) {
        // An empty ratio leaves the container's current layout params unchanged. Otherwise the
        // ConstraintLayout dimension ratio is replaced and the params are set again so the view
        // lays itself out anew.
        if (!TextUtils.isEmpty(ratio)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bannerContainer.getLayoutParams();
            layoutParams.dimensionRatio = ratio;
            bannerContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps before the first bind do nothing. After that, the action runs first and the stats
        // event carries the promotion's title.
        if (promotion != null) {
            promotion.performAction(itemView.getContext(), StringDecryptor.decrypt(""));
            StatsReporter.reportOptionalFields(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), promotion.getTitle());
        }
    }
}
