/*
 * Feeds a RecyclerView a mixed list in which String entries become title rows and MediaItem2
 * entries become image cells loaded through Glide. getItemViewType maps each entry to type 1 or 2,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the entry back to
 * the type its holder expects. Image holders keep only a weak reference to the adapter and forward
 * taps and long presses, with the holder's adapter position, to the ViewDragCallback set through
 * setListener. setItems replaces the whole list and redraws everything, and the inflater is
 * created on first use from the constructor's context.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belsaren.quanodor.free.lenovo.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives tap and long-press callbacks from image cells; it may stay null, in which case the
     * holders' click handlers do nothing.
     */
    private ViewDragCallback listener;
    private final Context context;
    /**
     * Mixes String titles and MediaItem2 entries; the list object is never replaced, only cleared
     * and refilled by setItems.
     */
    private final List<Object> items;
    /**
     * Kotlin Lazy that builds the LayoutInflater from context the first time getInflater is
     * called.
     */
    private final Lazy inflaterLazy$delegate;

    private static final class ImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Weak, so a holder that outlives the adapter does not keep it, and its context,
         * reachable; every use checks for null.
         */
        private final WeakReference<AlbumAdapter> adapterRef;
        private final ImageView imageView;

        public final WeakReference<AlbumAdapter> getActivityRef() {
            return this.adapterRef;
        }

        /**
         * Loads the item's path center-cropped, without transition animation, falling back to the
         * fl drawable on error. The load is skipped only when the adapter is still reachable and
         * its host Activity is finishing; if the adapter has been collected, the load still runs
         * with the cell's own context.
         */
        public final void bindImage(MediaItem2 mediaItem) {
            AlbumAdapter albumAdapter = this.adapterRef.get();
            if (albumAdapter == null || !isFinishing2(albumAdapter)) {
                View view = this.itemView;
                Glide.with(view.getContext()).load(mediaItem.getPath()).centerCrop().error(R.drawable.fl).dontAnimate().into(this.imageView);
            }

        }

        /**
         * Called from onViewRecycled for image holders; its body is empty, so recycling does no
         * per-holder cleanup here.
         */
        public final void recycle() {
        }

        /**
         * Both listeners are attached once per holder, so they read the adapter position at click
         * time; the callback receives whatever getAdapterPosition returns then, including -1 while
         * the holder has no position.
         */
        public ImageViewHolder(View v, AlbumAdapter activity) {
            super(v);
            this.adapterRef = new WeakReference<>(activity);
            View view = v.findViewById(R.id.rx);
            this.imageView = (ImageView) view;
            this.imageView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    AlbumAdapter activityRefRef = (AlbumAdapter) ImageViewHolder.this.getActivityRef().get();
                    if (activityRefRef != null) {
                        final ViewDragCallback invoke = AlbumAdapter.getListener(activityRefRef);
                        if (invoke != null) {
                            // A short tap is reported through onViewSwiped with the view passed to
                            // the constructor, the whole item view, not the tapped ImageView.
                            invoke.onViewSwiped(v, (ImageViewHolder.this.getAdapterPosition()));
                        }
                    }
                }
            }));
            this.imageView.setOnLongClickListener((View.OnLongClickListener) (new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View it) {
                    AlbumAdapter activityRefRef = (AlbumAdapter) ImageViewHolder.this.getActivityRef().get();
                    if (activityRefRef != null) {
                        final ViewDragCallback invoke = AlbumAdapter.getListener(activityRefRef);
                        if (invoke != null) {
                            invoke.canDrag(v, (ImageViewHolder.this.getAdapterPosition()));
                        }
                    }

                    // Returning false leaves the long press unconsumed, so the platform may still
                    // deliver a regular click when the finger lifts.
                    return false;
                }
            }));
        }
    }

    private static final class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;

        public final void bindText(String title) {
            this.titleText.setText((CharSequence) title);
        }

        public TitleViewHolder(View v) {
            super(v);
            View view = v.findViewById(R.id.agy);
            this.titleText = (TextView) view;
        }
    }

    /**
     * These static accessors give holder and initializer code access to the adapter's private
     * state through an explicit adapter argument.
     */
    public static final boolean isFinishing2(AlbumAdapter $this$isFinishing) {
        return $this$isFinishing.isHostFinishing();
    }

    public static final ViewDragCallback getListener(AlbumAdapter $this$listener) {
        return $this$listener.listener;
    }

    public static final Context getContext(AlbumAdapter $this$context) {
        return $this$context.context;
    }

    public final void setListener(ViewDragCallback listener) {
        this.listener = listener;
    }

    /**
     * The argument must not be this adapter's own list: it is cleared first, so copying it back
     * would add nothing and leave the adapter empty.
     */
    public final void setItems(List<? extends Object> items) {
        this.items.clear();
        this.items.addAll((Collection) items);
        this.notifyDataSetChanged();
    }

    /**
     * Bounds-checked lookup that returns null for a negative or past-the-end position, unlike
     * getItemViewType and onBindViewHolder, which index directly.
     */
    public final Object getItem(int position) {
        return position >= 0 && position < this.items.size() ? this.items.get(position) : null;
    }

    /**
     * True when the entry is a String; an out-of-range position throws because getItemViewType
     * indexes the list directly.
     */
    public final boolean isStringItem(int position) {
        return this.getItemViewType(position) == 1;
    }

    /**
     * Only an Activity context can report finishing; any other context counts as not finishing, so
     * images keep loading.
     */
    private final boolean isHostFinishing() {
        return this.context instanceof Activity ? ((Activity) this.context).isFinishing() : false;
    }

    private final LayoutInflater getInflater() {
        return (LayoutInflater) this.inflaterLazy$delegate.getValue();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than 1 gets an image holder, including the base default 0 returned for
        // entries that are neither MediaItem2 nor String.
        if (viewType != 1) {
            View view = this.getInflater().inflate(R.layout.g6, parent, false);
            holder = (RecyclerView.ViewHolder) (new ImageViewHolder(view, this));
        } else {
            View view = this.getInflater().inflate(R.layout.g5, parent, false);
            holder = (RecyclerView.ViewHolder) (new TitleViewHolder(view));
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast below relies on the holder having been created for the type getItemViewType
        // reported at this same position.
        Object item = this.items.get(position);
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bindText((String) item);
        } else if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bindImage((MediaItem2) item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = this.items.get(position);
        // Example: items ["Today", media, media] yield types 1, 2, 2; other objects fall back to
        // the base default.
        return item instanceof MediaItem2 ? 2 : (item instanceof String ? 1 : super.getItemViewType(position));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).recycle();
        }

    }

    public AlbumAdapter(Context context) {
        super();
        this.context = context;
        this.items = (List) (new ArrayList());
        // Creates the layout inflater lazily from the adapter's context
        final class InflaterInitializer extends Lambda implements Function0 {
            InflaterInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                return create();
            }

            /**
             * Reads context through the static accessor, so the inflater is bound to the context
             * the adapter was built with.
             */
            public final LayoutInflater create() {
                return LayoutInflater.from(getContext(AlbumAdapter.this));
            }
        }
        // Creation is deferred: LayoutInflater.from runs only when onCreateViewHolder first asks
        // for the inflater.
        this.inflaterLazy$delegate = LazyKt.lazy((Function0) new InflaterInitializer());
    }
}
