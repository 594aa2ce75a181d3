/*
 * Shows a list of bitmaps as square thumbnails built in code, each with a delete icon. It removes
 * nothing itself but reports the tapped position to OnItemDeleteListener, so changing the list and
 * notifying the adapter is up to the listener.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The photos picked for a collage, each with a button that takes it out again. */
public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.ImageHolder> {

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    static final class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final ImageView deleteView;

        ImageHolder(FrameLayout view, ImageView imageView, ImageView deleteView) {
            super(view);
            this.imageView = imageView;
            this.deleteView = deleteView;
        }
    }

    private final Context context;
    /**
     * Kept by reference, so the item count and bound pictures follow this list as it changes.
     */
    private final List<Bitmap> bitmaps;
    private OnItemDeleteListener listener;

    public SelectedImageAdapter(Context context, List<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled by density: at density 2.0 a tile is 128 px, its end margin 12 px
        // and the delete icon 40 px.
        int size = (int) (64 * density);
        FrameLayout frame = new FrameLayout(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMarginEnd((int) (6 * density));
        frame.setLayoutParams(params);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(imageView, new FrameLayout.LayoutParams(size, size));
        ImageView deleteView = new ImageView(context);
        deleteView.setImageResource(android.R.drawable.ic_delete);
        int deleteSize = (int) (20 * density);
        frame.addView(deleteView, new FrameLayout.LayoutParams(deleteSize, deleteSize, Gravity.TOP | Gravity.END));
        return new ImageHolder(frame, imageView, deleteView);
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        holder.imageView.setImageBitmap(bitmaps.get(position));
        // A fresh listener is set on every bind, so a recycled holder never keeps an earlier
        // item's action.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so earlier removals don't change which item
                // is reported. NO_POSITION, while the holder is being removed or not yet laid out,
                // skips the call.
                int current = holder.getAdapterPosition();
                if (listener != null && current != RecyclerView.NO_POSITION) {
                    listener.onItemDelete(current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return bitmaps == null ? 0 : bitmaps.size();
    }
}
