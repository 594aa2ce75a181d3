/*
 * Binds one material item into a cell: it clears and then picks a status badge or lock, sets the
 * title text from getIcon(), marks ranks 1 and 2, and loads the cover. Views are looked up once in
 * the constructor and reused across binds, so each bind sets every indicator's visibility again.
 * The cover is not loaded if the hosting activity is finishing or destroyed. It is loaded at a
 * fixed size only when the width and height given at construction are both positive.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateItemViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    private final ImageView badgeImage;
    private final ImageView coverImage;
    /**
     * Target cover size. Zero or a negative value in either dimension switches to the unsized
     * loader.
     */
    private final int imageHeight;
    private final int imageWidth;
    private final ImageView lockIcon;
    private final ImageView rankBadge;
    private final TextView titleView;

    public TemplateItemViewHolder(View view, int i, int i2) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        this.imageWidth = i;
        this.imageHeight = i2;
        View coverView = this.itemView.findViewById(com.belsaren.quanodor.free.lenovo.R.id.vw);
        this.coverImage = (ImageView) coverView;
        View badgeView = this.itemView.findViewById(com.belsaren.quanodor.free.lenovo.R.id.v0);
        this.badgeImage = (ImageView) badgeView;
        View titleTextView = this.itemView.findViewById(com.belsaren.quanodor.free.lenovo.R.id.am2);
        this.titleView = (TextView) titleTextView;
        View rankView = this.itemView.findViewById(com.belsaren.quanodor.free.lenovo.R.id.v1);
        this.rankBadge = (ImageView) rankView;
        View lockView = this.itemView.findViewById(com.belsaren.quanodor.free.lenovo.R.id.uq);
        this.lockIcon = (ImageView) lockView;
    }

    public final void bindItem(MaterialItem2 materialItem2) {
        Intrinsics.checkParameterIsNotNull(materialItem2, StringDecryptor.decrypt(""));
        // Both indicators start hidden (8 is View.GONE) because a reused holder may still show the
        // previous item's badge or lock.
        ImageView hiddenBadge = this.badgeImage;
        Intrinsics.checkExpressionValueIsNotNull(hiddenBadge, StringDecryptor.decrypt(""));
        hiddenBadge.setVisibility(8);
        ImageView hiddenLock = this.lockIcon;
        Intrinsics.checkExpressionValueIsNotNull(hiddenLock, StringDecryptor.decrypt(""));
        hiddenLock.setVisibility(8);
        // Only a positive status shows an indicator. With the cached flag on, the a2h badge is
        // shown. Otherwise a non-local LOCKED item shows the lock, and anything else shows the a1u
        // badge. Example: status 1, flag off, not local, LOCKED gives a visible lock and a hidden
        // badge.
        if (materialItem2.getStatus() > 0) {
            if (CachedFlagHolder.INSTANCE.isEnabled()) {
                ImageView flagBadge = this.badgeImage;
                Intrinsics.checkExpressionValueIsNotNull(flagBadge, StringDecryptor.decrypt(""));
                flagBadge.setVisibility(0);
                this.badgeImage.setImageResource(com.belsaren.quanodor.free.lenovo.R.drawable.a2h);
            } else if (!materialItem2.isLocal() && materialItem2.getType() == MaterialType.LOCKED) {
                ImageView shownLock = this.lockIcon;
                Intrinsics.checkExpressionValueIsNotNull(shownLock, StringDecryptor.decrypt(""));
                shownLock.setVisibility(0);
            } else {
                ImageView shownBadge = this.badgeImage;
                Intrinsics.checkExpressionValueIsNotNull(shownBadge, StringDecryptor.decrypt(""));
                shownBadge.setVisibility(0);
                this.badgeImage.setImageResource(com.belsaren.quanodor.free.lenovo.R.drawable.a1u);
            }
        }
        TextView textView = this.titleView;
        Intrinsics.checkExpressionValueIsNotNull(textView, StringDecryptor.decrypt(""));
        textView.setText(materialItem2.getIcon());
        int rank = materialItem2.getRank();
        // Ranks 1 and 2 each get their own badge image (0 is View.VISIBLE). Any other rank, such
        // as 0 or 3, hides the rank view.
        if (rank == 1) {
            ImageView rankView = this.rankBadge;
            Intrinsics.checkExpressionValueIsNotNull(rankView, StringDecryptor.decrypt(""));
            rankView.setVisibility(0);
            this.rankBadge.setImageResource(com.belsaren.quanodor.free.lenovo.R.drawable.y7);
        } else if (rank == 2) {
            ImageView rankView = this.rankBadge;
            Intrinsics.checkExpressionValueIsNotNull(rankView, StringDecryptor.decrypt(""));
            rankView.setVisibility(0);
            this.rankBadge.setImageResource(com.belsaren.quanodor.free.lenovo.R.drawable.z8);
        } else {
            ImageView rankView = this.rankBadge;
            Intrinsics.checkExpressionValueIsNotNull(rankView, StringDecryptor.decrypt(""));
            rankView.setVisibility(8);
        }
        ImageView cover = this.coverImage;
        Intrinsics.checkExpressionValueIsNotNull(cover, StringDecryptor.decrypt(""));
        // Skip loading when the hosting activity is already going away
        if (cover.getContext() instanceof Activity) {
            ImageView contextCover = this.coverImage;
            Intrinsics.checkExpressionValueIsNotNull(contextCover, StringDecryptor.decrypt(""));
            Context context = contextCover.getContext();
            if (context != null) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            } else {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
        }
        // Both sizes must be positive, for example 300 by 400, for a sized load that uses the same
        // placeholder while loading and on error. A size of 0 by 400 takes the plain path below.
        if (this.imageWidth > 0 && this.imageHeight > 0) {
            ImageView sizedCover = this.coverImage;
            Intrinsics.checkExpressionValueIsNotNull(sizedCover, StringDecryptor.decrypt(""));
            int width = this.imageWidth;
            int height = this.imageHeight;
            String extra = materialItem2.getExtra();
            int placeholderRes = com.belsaren.quanodor.free.lenovo.R.drawable.ow;
            ImageLoader3.loadImage(sizedCover, width, height, extra, 0.0f, placeholderRes, placeholderRes, 8, null);
            return;
        }
        ImageView plainCover = this.coverImage;
        Intrinsics.checkExpressionValueIsNotNull(plainCover, StringDecryptor.decrypt(""));
        String imageUrl = materialItem2.getExtra();
        int loadingRes = com.belsaren.quanodor.free.lenovo.R.drawable.ow;
        int errorRes = loadingRes;
        // DiskCacheStrategy.ALL makes Glide keep both the source data and the decoded result on
        // disk for later binds.
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
        Intrinsics.checkExpressionValueIsNotNull(diskCacheStrategy, StringDecryptor.decrypt(""));
        ImageLoader2.loadImage(plainCover, imageUrl, loadingRes, errorRes, diskCacheStrategy);
    }
}
