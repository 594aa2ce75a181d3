/*
 * Fills one moment cell in a RecyclerView with three things: a banner image loaded with Glide, an
 * optional like count with a liked or not-liked icon, and an optional review-status icon. The
 * constructor looks up the four views once and builds a single Glide listener that every bind
 * reuses. That listener switches the banner's scale type when the load succeeds or fails. Clicks
 * on the status icon go to whatever click function is set at the moment of the click, so
 * setClickListener may be called before or after bind. Factory.create inflates the item layout and
 * wraps it in a new holder.
 */
package quanodor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MomentViewHolder extends RecyclerView.ViewHolder implements Recyclable {

    public static final Factory factory = new Factory(null);
    private static final String TAG = StringDecryptor.decrypt("");
    private final Context context;
    private final ImageView bannerView;
    private final ImageView likeIcon;
    private final ImageView checkStatusIcon;
    private final TextView likeTimesView;

    /**
     * Built once per holder. Both callbacks return false, so Glide still puts the loaded image or
     * the error drawable into the banner itself.
     */
    private final RequestListener imageListener;
    /**
     * Nullable. While it is null, clicks on the status icon do nothing.
     */
    private Function1<? super View, Unit> clickListener;

    public MomentViewHolder(View view) {
        super(view);
        this.context = view.getContext();
        this.bannerView = (ImageView) view.findViewById(ResourceIds.IdRes.moment_banner);
        this.likeIcon = (ImageView) view.findViewById(ResourceIds.IdRes.like_icon);
        this.checkStatusIcon = (ImageView) view.findViewById(ResourceIds.IdRes.iv_check_status);
        this.likeTimesView = (TextView) view.findViewById(ResourceIds.IdRes.like_times_view);
        this.imageListener = new RequestListener() {

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource source, boolean firstResource) {
                return handleResourceReady((Drawable) resource, model, (Target<Drawable>) target, source, firstResource);
            }

            public boolean handleResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean firstDrawn) {
                ImageView view = bannerView;
                if (view != null) {
                    // Clears the placeholder before the scale type changes, so the drawable Glide
                    // sets next is shown with CENTER_CROP and fills the banner.
                    view.setImageDrawable(null);
                }
                ImageView banner = bannerView;
                if (banner != null) {
                    banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                ImageView banner = bannerView;
                if (banner != null) {
                    // Keeps the error drawable fitted inside the banner, matching how the
                    // placeholder was shown, rather than cropped.
                    banner.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                return false;
            }
        };
    }

    public final void setClickListener(Function1<? super View, Unit> listener) {
        this.clickListener = listener;
    }

    public final Function1<View, Unit> getClickListener() {
        return (Function1<View, Unit>) this.clickListener;
    }

    public final void bind(String url, long likeCount, boolean liked, int checkStatus) {
        ImageView banner = bannerView;
        if (banner != null) {
            // Reset on every bind because a recycled holder may still carry CENTER_CROP from its
            // previous image. The placeholder shows with CENTER_INSIDE until the listener changes
            // it.
            banner.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        Context ctx = context;
        // DiskCacheStrategy.DATA keeps the fetched source data on disk. The same placeholder
        // drawable is shown while loading and on error.
        Glide.with(ctx)
                .load(ImageLoader2.resolveUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(ResourceIds.DrawableRes.a_logo_app_placeholder_icon_cut_detail)
                .error(ResourceIds.DrawableRes.a_logo_app_placeholder_icon_cut_detail)
                .listener((RequestListener<Drawable>) imageListener)
                .into(bannerView);

        // A negative likeCount hides both the count and the icon. INVISIBLE keeps their space in
        // the layout, unlike GONE. A count of zero is still shown, formatted by
        // CountFormatter.format.
        if (likeCount >= 0) {
            TextView likesText = likeTimesView;
            String formatted = CountFormatter.Companion.format(likeCount);
            likesText.setText(formatted);

            likesText = likeTimesView;
            likesText.setVisibility(View.VISIBLE);

            int likeIconRes = liked
                    ? ResourceIds.DrawableRes.square_moment_like
                    : ResourceIds.DrawableRes.square_moment_white_dislike;
            likeIcon.setImageDrawable(ContextCompat.getDrawable(ctx, likeIconRes));

            ImageView icon = likeIcon;
            icon.setVisibility(View.VISIBLE);
        } else {
            TextView likesText = likeTimesView;
            likesText.setVisibility(View.INVISIBLE);

            ImageView icon = likeIcon;
            icon.setVisibility(View.INVISIBLE);
        }

        // A value of 0 means no status icon. checkStatus 1, and any value other than 0 or 2, leave
        // it at 0, so setImageResource(0) clears the image and the icon is hidden with GONE.
        int statusIcon = 0;
        switch (checkStatus) {
            case 0:
                statusIcon = ResourceIds.DrawableRes.square_icon_post_checking;
                break;
            case 1:
                break;
            case 2:
                statusIcon = ResourceIds.DrawableRes.square_icon_post_check_fail;
                break;
            default:
                break;
        }

        // A new listener is set on every bind. It looks up getClickListener when clicked, not when
        // bound, and does nothing if that returns null.
        checkStatusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Function1<View, Unit> listener = MomentViewHolder.this.getClickListener();
                if (listener != null) {
                    listener.invoke(view);
                }
            }
        });

        checkStatusIcon.setImageResource(statusIcon);
        ImageView checkIcon = checkStatusIcon;
        checkIcon.setVisibility(statusIcon == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void recycle() {
        // no op
    }

    public static final class Factory {

        private Factory() {
        }

        public final MomentViewHolder create(final Context ctx) {
            // With a null parent, the root's layout params from the XML are not applied; the
            // RecyclerView's layout manager supplies default params when the view is attached.
            View view = LayoutInflater.from(ctx).inflate(ResourceIds.LayoutRes.ugc_concise_item_view, null);
            Factory companion = MomentViewHolder.factory;
            return new MomentViewHolder(view);
        }

        /**
         * Public constructor that ignores its argument and delegates to the private one.
         */
        public Factory(Object defaultConstructorMarker) {
            this();
        }
    }
}
