/*
 * Binds one image-template cell from a MenuItem2. imageView is shown only when the item's badge
 * count is positive, and the whole cell is marked selected when its key matches. The content of
 * both images depends on the key. Two special keys get fixed drawables with a 6 dp inset on
 * checkMarkView. Any other key loads item.getImageUrl() into checkMarkView through Glide,
 * center-cropped and without the disk cache.
 */
package defPackage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.quanodor.free.lenovo.R;

import quanodor.BaseRecyclerAdapter;
import quanodor.CachedFlagHolder;
import quanodor.DimensUtil;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

final class ImageTemplateViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    private final ConstraintLayout itemLayout;
    private final ImageView checkMarkView;
    private final ImageView imageView;

    public ImageTemplateViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));

        imageView = itemView.findViewById(R.id.vo);
        checkMarkView = itemView.findViewById(R.id.uk);
        itemLayout = itemView.findViewById(R.id.we);
    }

    /**
     * Cells are recycled, so each branch sets both images and the checkMarkView padding,
     * overwriting whatever an earlier bind left behind.
     */
    public final void bind(MenuItem2 item, String selectedKey) {
        if (item == null) return;

        ImageView imageView = this.imageView;
        Intrinsics.checkExpressionValueIsNotNull(imageView, StringDecryptor.decrypt(""));
        // A badge count of 0 or less hides the view with GONE, so it also gives up its space in
        // the layout.
        imageView.setVisibility(item.getBadgeCount() > 0 ? View.VISIBLE : View.GONE);

        ConstraintLayout itemLayout = this.itemLayout;
        Intrinsics.checkExpressionValueIsNotNull(itemLayout, StringDecryptor.decrypt(""));
        itemLayout.setSelected(Intrinsics.areEqual(item.getKey(), selectedKey));

        String key = item.getKey();
        if (key.equals(StringDecryptor.decrypt(""))) {
            imageView.setImageResource(R.drawable.a2h);
            View itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, StringDecryptor.decrypt(""));
            Context context= itemView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
            // The value from DimensUtil.dpToPx for 6 dp is truncated to an int by the cast and
            // used as equal padding on all four sides.
            int pd = (int) DimensUtil.dpToPx(context, 6);
            checkMarkView.setPadding(pd, pd, pd, pd);
            checkMarkView.setImageResource(R.drawable.a2m);
        } else if (key.equals(StringDecryptor.decrypt(""))) {
            // Unlike the first special key, this one picks its drawable from CachedFlagHolder's
            // flag, and the flag is read again on every bind.
            imageView.setImageResource(CachedFlagHolder.INSTANCE.isEnabled() ? R.drawable.a2h : R.drawable.a1u);
            View itemView1 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView1, StringDecryptor.decrypt(""));
            Context context1= itemView1.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context1, StringDecryptor.decrypt(""));
            int pd1 = (int) DimensUtil.dpToPx(context1, 6);
            checkMarkView.setPadding(pd1, pd1, pd1, pd1);
            checkMarkView.setImageResource(R.drawable.a2n);
        } else {
            imageView.setImageResource(R.drawable.a2h);
            // Padding is cleared so the loaded picture fills the cell, even if this holder earlier
            // showed a special key with its inset.
            checkMarkView.setPadding(0, 0, 0, 0);
            ImageView checkMarkView=this.checkMarkView;
            Intrinsics.checkExpressionValueIsNotNull(checkMarkView, StringDecryptor.decrypt(""));
            // DiskCacheStrategy.NONE makes Glide skip its disk cache for this load. A rebind
            // therefore fetches the URL again unless Glide's memory cache still holds it.
            Glide.with(checkMarkView.getContext())
                    .load(item.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .into(checkMarkView);
        }
    }
}
