/*
 * Shows one template card: a thumbnail plus a lock badge, a tag badge and a type badge. The
 * constructor finds the views and attaches a TemplateImageClickListener to the thumbnail. bind
 * sets badge visibility from the item's rank and status, loads the thumbnail through ImageLoader3
 * at the holder's fixed size, and stores the indices that the listener reads on click.
 */
package quanodor;

import android.view.View;
import android.widget.ImageView;

import com.belsaren.quanodor.free.lenovo.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateImageViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    private final int imageHeight;
    private final int imageWidth;
    private final ImageView lockIcon;
    private final ImageView tagIcon;
    private final ImageView thumbnail;
    private final ImageView typeIcon;

    public TemplateImageViewHolder(View itemView, Function2<? super Integer, ? super Integer, Unit> onItemClick, int imageWidth, int imageHeight) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(onItemClick, StringDecryptor.decrypt(""));
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.thumbnail = (ImageView) this.itemView.findViewById(R.id.vw);
        this.lockIcon = (ImageView) this.itemView.findViewById(R.id.vx);
        this.tagIcon = (ImageView) this.itemView.findViewById(R.id.v0);
        this.typeIcon = (ImageView) this.itemView.findViewById(R.id.uq);
        this.thumbnail.setOnClickListener(new TemplateImageClickListener(onItemClick));
    }

    public final void bind(MaterialItem2 item, int templateIndex, int position) {
        Intrinsics.checkParameterIsNotNull(item, StringDecryptor.decrypt(""));
        int rank = item.getRank();
        // Rank 0 hides the lock badge; rank 1 and rank 2 show it with two different drawables.
        if (rank != 0) {
            if (rank == 1) {
                ImageView imageView = this.lockIcon;
                Intrinsics.checkExpressionValueIsNotNull(imageView, StringDecryptor.decrypt(""));
                imageView.setVisibility(0);
                this.lockIcon.setImageResource(R.drawable.y7);
            } else if (rank == 2) {
                ImageView imageView = this.lockIcon;
                Intrinsics.checkExpressionValueIsNotNull(imageView, StringDecryptor.decrypt(""));
                imageView.setVisibility(0);
                this.lockIcon.setImageResource(R.drawable.z8);
            }
        } else {
            ImageView imageView = this.lockIcon;
            Intrinsics.checkExpressionValueIsNotNull(imageView, StringDecryptor.decrypt(""));
            imageView.setVisibility(8);
        }
        ImageView tagView = this.tagIcon;
        Intrinsics.checkExpressionValueIsNotNull(tagView, StringDecryptor.decrypt(""));
        // Both badges are hidden first so a recycled holder does not keep a badge from its
        // previous item; at most one of them is shown again below.
        tagView.setVisibility(8);
        ImageView typeView = this.typeIcon;
        Intrinsics.checkExpressionValueIsNotNull(typeView, StringDecryptor.decrypt(""));
        typeView.setVisibility(8);
        // For a status above 0, the flag comes first: when it is enabled, the tag badge gets one
        // drawable. Otherwise a non-local REMOTE item shows the type badge, and any other item
        // shows the tag badge with another drawable.
        if (item.getStatus() > 0) {
            if (CachedFlagHolder.INSTANCE.isEnabled()) {
                ImageView shownTagView = this.tagIcon;
                Intrinsics.checkExpressionValueIsNotNull(shownTagView, StringDecryptor.decrypt(""));
                shownTagView.setVisibility(0);
                this.tagIcon.setImageResource(R.drawable.a2h);
            } else if (!item.isLocal() && item.getType() == MaterialType.REMOTE) {
                ImageView shownTypeView = this.typeIcon;
                Intrinsics.checkExpressionValueIsNotNull(shownTypeView, StringDecryptor.decrypt(""));
                shownTypeView.setVisibility(0);
            } else {
                ImageView shownTagView = this.tagIcon;
                Intrinsics.checkExpressionValueIsNotNull(shownTagView, StringDecryptor.decrypt(""));
                shownTagView.setVisibility(0);
                this.tagIcon.setImageResource(R.drawable.a1u);
            }
        }
        ImageView thumbnailView = this.thumbnail;
        thumbnailView.setVisibility(0);
        // Mask 56 replaces the passed 0 scale and both 0 drawables with the loader's defaults, so
        // a 100 by 150 holder requests 150 by 225 pixels when the URL matches a sizing prefix.
        ImageLoader3.loadImage$default(thumbnailView, this.imageWidth, this.imageHeight, item.getExtra(), 0.0f, 0, 0, 56, null);
        // TemplateImageClickListener reads these two tags; setting them on every bind keeps clicks
        // on a recycled view pointing at the current item.
        thumbnailView.setTag(R.id.ag0, Integer.valueOf(templateIndex));
        thumbnailView.setTag(R.id.afz, Integer.valueOf(position));
    }
}
