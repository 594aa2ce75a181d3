/*
 * Feeds a RecyclerView grid with a logo header at adapter position 0, followed by one image cell
 * per StickerItem. Each cell loads its image with Glide from a URL resolved from the item's md5
 * and opens a detail screen on tap. setItems replaces the list and appendItems adds to it, and
 * both keep lastCount equal to the list size so the next append can report the exact inserted
 * range. Because getItemViewType returns the position itself, createHolder receives that position
 * as the view type and sizes each cell from it, and onHolderAttached stretches the header across
 * all staggered-grid columns.
 */
package quanodor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;

import defPackage.MaterialDetailActivity;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {
    private final Context context;
    private final ArrayList<StickerItem> items;
    private int imageWidth;
    private int imageHeight;
    /**
     * Item count after the last setItems or appendItems; appendItems uses it to compute the
     * adapter position where new rows begin.
     */
    private int lastCount;
    public static final Companion companion = new Companion(null);
    private static final String tag = StringDecryptor.decrypt("");

    public PhotoGridAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        this.context = context;
        items = new ArrayList<>();
        // Cells are half the screen wide and about 1.5 times as tall; on a 1080 px wide screen the
        // width is 540 and the height is (int)(540 * 1.497) = 808.
        this.imageWidth = (int) (0.5f * AndroidUtils.getScreenWidth(this.context));
        this.imageHeight = (int) (this.imageWidth * 1.497f);
    }

    public final void setItems(List<StickerItem> list) {
        Intrinsics.checkNotNullParameter(list, StringDecryptor.decrypt(""));
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
        // Recorded after the full refresh so that a following appendItems starts its range right
        // after these rows.
        this.lastCount = this.items.size();
    }

    public void bindHolder(PhotoViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        holder.bind(position);
    }

    public final void appendItems(List<StickerItem> list) {
        Intrinsics.checkNotNullParameter(list, StringDecryptor.decrypt(""));
        // Example: with 10 items shown (adapter positions 0 to 10), appending 5 notifies positions
        // 11 to 15.
        this.items.addAll(list);
        // position 0 holds the logo header, so appended items start after the previous count
        notifyItemRangeInserted(this.lastCount + 1, list.size());
        // Updated afterward so the next append continues from the new end.
        this.lastCount = this.items.size();
    }

    public PhotoViewHolder createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
        // The view type equals the adapter position, so 0 is the header.
        if (viewType == 0) {
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
            return new PhotoViewHolder(createLogoView(context), viewType);
        }
        return new PhotoViewHolder(new ImageView(parent.getContext()), viewType);
    }

    @Override
    public int getItemCount() {
        // With no items the header is hidden too; otherwise one extra slot holds it.
        if (this.items.isEmpty()) {
            return 0;
        }
        return this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, which lets createHolder and the holder
        // constructor choose a size per position.
        return position;
    }

    private final View createLogoView(Context context) {
        int px = AndroidUtils.dpToPx(context, 40.0f);
        // The logo is 160 dp by 40 dp (four times its height) inside a FrameLayout; gravity 16 is
        // Gravity.CENTER_VERTICAL, which centres it in the 72 dp header row with a 20 dp start
        // margin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(px * 4, px);
        layoutParams.gravity = 16;
        layoutParams.setMarginStart(AndroidUtils.dpToPx(context, 20.0f));
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.unsplash_logo);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(imageView);
        return frameLayout;
    }

    public void onHolderAttached(PhotoViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        super.onViewAttachedToWindow(holder);
        // Only the header is widened, and setFullSpan applies only when the parent uses
        // StaggeredGridLayoutManager; otherwise the params are left as they are.
        if (holder.getAdapterPosition() == 0) {
            View view = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, StringDecryptor.decrypt(""));
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder photoViewHolder, int i) {
        bindHolder(photoViewHolder, i);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onViewAttachedToWindow(PhotoViewHolder photoViewHolder) {
        onHolderAttached(photoViewHolder);
    }

    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final View photoView;

        public PhotoViewHolder(final View photoView, final int i) {
            super(photoView);
            Intrinsics.checkNotNullParameter(photoView, StringDecryptor.decrypt(""));
            this.photoView = photoView;
            // View type 0 (the header) is full width and 72 dp tall; type 1 keeps the cell width
            // with a height of width × 0.637 (540 gives 343); every later type uses imageWidth ×
            // imageHeight.
            this.photoView.setLayoutParams(i != 0 ? i != 1 ? new ViewGroup.LayoutParams(PhotoGridAdapter.this.imageWidth, PhotoGridAdapter.this.imageHeight) : new ViewGroup.LayoutParams(PhotoGridAdapter.this.imageWidth, (int) (PhotoGridAdapter.this.imageWidth * 0.637f)) : new ViewGroup.LayoutParams(-1, AndroidUtils.dpToPx(PhotoGridAdapter.this.context, 72.0f)));
        }

        public final void bind(int i) {
            // Header holders and any cell that is not an ImageView have nothing to load.
            if (i <= 0 || !(this.photoView instanceof ImageView)) {
                return;
            }
            // Adapter position i maps to list index i − 1 because the header occupies position 0.
            final StickerItem stickerItem = (StickerItem) PhotoGridAdapter.this.items.get(i - 1);
            // The same placeholder drawable shows while loading and on failure; skipMemoryCache
            // keeps these bitmaps out of Glide's memory cache.
            Glide.with(PhotoGridAdapter.this.context).load(ImageLoader2.resolveUrl(stickerItem.getMd5())).placeholder(R.drawable.unsplash_placeholder_logo).error(R.drawable.unsplash_placeholder_logo).skipMemoryCache(true).dontAnimate().centerCrop().into((ImageView) this.photoView);
            // Set on every bind so that a reused cell opens the item it currently shows.
            this.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    MaterialDetailActivity.companion.launch(PhotoGridAdapter.this.context, StringDecryptor.decrypt(""), stickerItem.getCategory(), stickerItem);
                    EventReporter4.reportPair(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), stickerItem.getPackageName());
                }
            });
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object constructorMarker) {
            this();
        }
    }
}
