/*
 * Holds one feed row: a thumbnail, a title, a subtitle and an action text. The constructor sizes
 * the thumbnail from the screen width and connects the action view's click to the callback. bind
 * fills the image and the texts and stores the row position as the action view's tag. The click
 * handler reads that tag back, so a click before any bind throws TypeCastException.
 */
package quanodor;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FeedViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    private final ImageView thumbnail = (ImageView) this.itemView.findViewById(R.id.uk);
    private final TextView titleView = (TextView) this.itemView.findViewById(R.id.akl);
    private final TextView subtitleView = (TextView) this.itemView.findViewById(R.id.ajl);
    private final TextView actionView = (TextView) this.itemView.findViewById(R.id.aj_);

    public FeedViewHolder(View itemView, final Function1<? super Integer, Unit> onItemClick) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(onItemClick, StringDecryptor.decrypt(""));
        this.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The tag holds the position set by bind, and reading it at click time keeps the
                // reported position current after the holder is recycled for another row.
                Object tag = view.getTag();
                if (tag == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                onItemClick.invoke((Integer) tag);
            }
        });
        float screenWidth = AndroidUtils.getScreenWidth(this.itemView.getContext());
        Context c = this.itemView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(c, StringDecryptor.decrypt(""));
        // The thumbnail spans the screen width minus 32dp and keeps a 328:184 shape. For example,
        // a 1080 px screen at density 3 gives 1080 - 96 = 984 px wide and 184 * 984 / 328 = 552 px
        // tall.
        float width = screenWidth - DensityUtils.dpToPx(c, 32.0f);
        ImageView imageView = this.thumbnail;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, (int) (184 * width / 328));
        imageView.setLayoutParams(params);
    }

    public final void bind(PromoItem item, int position) {
        Intrinsics.checkParameterIsNotNull(item, StringDecryptor.decrypt(""));
        // The image source is item.getSubtitle(), and R.drawable.si is passed for both drawable
        // arguments. The texts come from getTitle, getPackageName and getThumbUrl.
        ImageLoader2.loadImage(this.thumbnail, item.getSubtitle(), R.drawable.si, R.drawable.si, DiskCacheStrategy.AUTOMATIC);
        TextView textView = this.titleView;
        textView.setText(item.getTitle());
        TextView textView2 = this.subtitleView;
        textView2.setText(item.getPackageName());
        TextView textView3 = this.actionView;
        textView3.setText(item.getThumbUrl());
        // Set on every bind, so a recycled holder never keeps the position of its previous row.
        this.actionView.setTag(Integer.valueOf(position));
    }
}
