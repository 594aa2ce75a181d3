/*
 * Drives a RecyclerView that shows one mixed list of objects: String section titles, MediaItem2
 * photos, CounterId and PageId drawable tiles, and AdSlot3 ad slots in native or banner form.
 * getItemViewType turns each element's runtime type into a view-type number. onCreateViewHolder
 * inflates a layout and holder for that number, and onBindViewHolder casts the element to the type
 * that holder expects, so each element must be one of those five types. Holders keep only a weak
 * reference to the adapter and read its shared settings (scale type, default background,
 * placeholder, click listener) when they are created or bound. enableAddButton has to be called
 * before setItems for the extra PageId tile to be added, and setDataSource supplies the ad manager
 * that refreshAdRange uses to fill empty native slots.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belsaren.quanodor.free.lenovo.R;

import defPackage.AdGalleryItem;
import defPackage.BannerAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TypeCastException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class PhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to build the inflater, to read resources and to check whether an Activity is finishing.
     */
    private final Context context;
    /**
     * Adapter position equals list index, and each element's class alone decides which holder
     * shows it.
     */
    private final List<Object> items;
    /**
     * Shared colour background for CounterId and PageId tiles; the first bind of either holder
     * creates it, and later binds reuse it until reset clears it.
     */
    private Drawable placeholderDrawable;
    /**
     * Kotlin lazy value backed by InflaterProvider, so no inflater exists until the first holder
     * is created.
     */
    private final Lazy inflater;
    /**
     * Null, or any value other than FIT_CENTER, makes photos load with centerCrop.
     */
    private ImageView.ScaleType scaleType;
    /**
     * Applied as the item background only when a PhotoHolder is constructed, so holders created
     * before a change keep their old background.
     */
    private Drawable defaultDrawable;
    /**
     * Image view of the most recently created PageId holder; stays null until one has been
     * created.
     */
    private View headerView;
    /**
     * Read only by setItems; nothing in this class sets it back to false.
     */
    private boolean addButtonEnabled;
    /**
     * Source of replacement native ad slots for refreshAdRange; stays null unless setDataSource
     * receives an ItemListPresenter.
     */
    private AdSlot2 adManager;
    /**
     * Read on every click rather than copied into holders, so a new listener also affects holders
     * that already exist.
     */
    private ViewDragCallback clickListener;
    /**
     * Kotlin property metadata for the lazily delegated inflater, read by getInflater at index 0.
     */
    static final /* synthetic */ KProperty[] propertyRefs = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PhotoListAdapter.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))};

    /**
     * The first call runs InflaterProvider and stores the inflater; every later call returns that
     * same instance.
     */
    private final LayoutInflater getInflater() {
        Lazy lazy = this.inflater;
        KProperty kProperty = propertyRefs[0];
        return (LayoutInflater) lazy.getValue();
    }

    /**
     * Returns false for any context that is not an Activity, such as an application context.
     */
    private final boolean isContextFinishing() {
        Context context = this.context;
        if (!(context instanceof Activity)) {
            return false;
        }
        return ((Activity) context).isFinishing();
    }

    /**
     * Other presenter types leave adManager as it was; it is not cleared to null.
     */
    public final void setDataSource(PhotoGridContract.GridPresenter dataSource) {
        if (dataSource instanceof ItemListPresenter) {
            this.adManager = ((ItemListPresenter) dataSource).getSecondAdView();
        }
    }

    public final View getHeaderView() {
        return this.headerView;
    }

    /**
     * The list starts empty, and the inflater is not built here but on first use.
     */
    public PhotoListAdapter(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.context = context;
        this.items = new ArrayList();
        this.inflater = LazyKt.lazy(new InflaterProvider());
    }

    /* Creates the layout inflater on first use. */
    private final class InflaterProvider extends Lambda implements Function0 {
        /**
         * Arity 0 matches Function0, since invoke takes no arguments.
         */
        InflaterProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return LayoutInflater.from(context);
        }
    }

    /**
     * Maps view types to holders: 1 gives TextHolder, 6 a banner AdHolder, 5 a NativeAdHolder, 4
     * an ImageLabelHolder and 3 an ImageHolder; any other number gives a PhotoHolder. Views are
     * inflated without attaching to parent because RecyclerView adds them itself, while parent
     * still provides the layout params.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        if (viewType == 1) {
            View inflate2 = getInflater().inflate(R.layout.g5, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate2, StringDecryptor.decrypt(""));
            return new TextHolder(inflate2);
        } else if (viewType == 6) {
            View inflate3 = getInflater().inflate(R.layout.lm, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate3, StringDecryptor.decrypt(""));
            return new AdHolder(inflate3, this);
        } else if (viewType == 5) {
            View inflate4 = getInflater().inflate(R.layout.g3, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate4, StringDecryptor.decrypt(""));
            return new NativeAdHolder(inflate4, this);
        } else if (viewType == 4) {
            View inflate5 = getInflater().inflate(R.layout.g4, parent, false);
            // Runs for each new PageId holder, so if several exist, headerView points at the last
            // one created; it is the same view that holder uses as its image.
            this.headerView = inflate5.findViewById(R.id.rx);
            Intrinsics.checkExpressionValueIsNotNull(inflate5, StringDecryptor.decrypt(""));
            return new ImageLabelHolder(inflate5, this);
        } else if (viewType == 3) {
            View inflate6 = getInflater().inflate(R.layout.g6, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate6, StringDecryptor.decrypt(""));
            return new ImageHolder(inflate6, this);
        } else {
            View inflate = getInflater().inflate(R.layout.g6, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, StringDecryptor.decrypt(""));
            return new PhotoHolder(inflate, this);
        }
    }

    /**
     * Has no effect on the current list; it only changes what the next setItems call builds.
     */
    public final void enableAddButton() {
        this.addButtonEnabled = true;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        Object obj = this.items.get(position);
        if (!(obj instanceof AdSlot3)) {
            Object obj2 = this.items.get(position);
            if (obj2 instanceof MediaItem2) {
                return 2;
            }
            if (obj2 instanceof String) {
                return 1;
            }
            if (obj2 instanceof CounterId) {
                return 3;
            }
            return obj2 instanceof PageId ? 4 : super.getItemViewType(position);
        } else if (((AdSlot3) obj).getMode() == AdSlot2.AdSlotType.NATIVE) {
            return 5;
        } else {
            return 6;
        }
    }

    /**
     * Goes through the inclusive range start..end and swaps each native slot whose ad holds no
     * loaded ad for a fresh slot from adManager, notifying that one position. Banner slots, filled
     * native slots and other elements are left alone. For example, start=2 and end=4 checks
     * positions 2, 3 and 4.
     */
    public final void refreshAdRange(int start, int end) {
        // Rejects the whole call instead of clamping. With 5 items, end=5 is ignored entirely, and
        // start > end does nothing.
        if (start < 0 || end >= getItemCount() || start > end) {
            return;
        }
        while (true) {
            Object item = getItem(start);
            if ((item instanceof AdSlot3) && ((AdSlot3) item).getMode() == AdSlot2.AdSlotType.NATIVE && ((AdSlot3) item).getAd().getAd() == null) {
                AdSlot2 adSlot2 = this.adManager;
                // With no ad manager, or when createItem gives null, the empty slot stays and
                // nothing is notified.
                AdSlot3 createItem = adSlot2 != null ? adSlot2.createItem() : null;
                if (createItem != null) {
                    this.items.set(start, createItem);
                    notifyItemChanged(start);
                }
            }
            // The check comes after processing, so end itself is included before the loop stops.
            if (start == end) {
                return;
            }
            start++;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt(""));
        Object obj = this.items.get(position);
        if (holder instanceof TextHolder) {
            TextHolder textHolder = (TextHolder) holder;
            if (obj != null) {
                textHolder.bindText((String) obj);
            } else {
                // Any null element in the list ends up here and throws instead of binding.
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
        } else if (holder instanceof PhotoHolder) {
            PhotoHolder photoHolder = (PhotoHolder) holder;
            if (obj != null) {
                photoHolder.bindPhoto((MediaItem2) obj);
            } else {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
        } else if (holder instanceof NativeAdHolder) {
            if (obj != null) {
                // The slot's own id is passed along as the second argument of bind.
                AdSlot3 Item = (AdSlot3) obj;
                ((NativeAdHolder) holder).bindNativeAd(Item.getAd(), Item.getId());
                return;
            }
            throw new TypeCastException(StringDecryptor.decrypt(""));
        } else if (holder instanceof AdHolder) {
            if (obj != null) {
                AdSlot3 Item2 = (AdSlot3) obj;
                ((AdHolder) holder).bindAd(Item2.getAd(), Item2.getId());
                return;
            }
            throw new TypeCastException(StringDecryptor.decrypt(""));
        } else if (holder instanceof ImageHolder) {
            ImageHolder imageHolder = (ImageHolder) holder;
            if (obj != null) {
                imageHolder.bindImage((CounterId) obj);
            } else {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
        } else if (holder instanceof ImageLabelHolder) {
            ImageLabelHolder imageLabelHolder = (ImageLabelHolder) holder;
            if (obj != null) {
                imageLabelHolder.bindImageLabel((PageId) obj);
            } else {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt(""));
        super.onViewRecycled(holder);
        if (holder instanceof PhotoHolder) {
            ((PhotoHolder) holder).recycle();
        }
    }

    /**
     * The listener is looked up on each click, so it covers holders created before this call;
     * reset sets it back to null.
     */
    public final void setClickListener(ViewDragCallback viewDragCallback) {
        Intrinsics.checkParameterIsNotNull(viewDragCallback, StringDecryptor.decrypt(""));
        this.clickListener = viewDragCallback;
    }

    /**
     * Read only by PhotoHolder constructors, so call this before the list is shown for every photo
     * cell to get the background.
     */
    public final void setDefaultDrawableRes(int res) {
        this.defaultDrawable = this.context.getResources().getDrawable(res);
    }

    /**
     * Read on every photo bind, so call notifyDataSetChanged or rebind for visible photos to pick
     * up a change.
     */
    public final void setScaleType(ImageView.ScaleType scale) {
        Intrinsics.checkParameterIsNotNull(scale, StringDecryptor.decrypt(""));
        this.scaleType = scale;
    }

    /**
     * Inserts before the element now at position and shifts later elements up by one. An empty
     * list or position >= size is ignored, so a slot cannot be appended at the end. With size 10,
     * position 10 does nothing, while position 3 puts the slot at index 3 and moves the old index
     * 3 to 4.
     */
    public final void insertItem(int position, AdSlot3 item, boolean isInit) {
        Intrinsics.checkParameterIsNotNull(item, StringDecryptor.decrypt(""));
        if (this.items.isEmpty() || position >= this.items.size()) {
            return;
        }
        this.items.add(position, item);
        // When isInit is false, RecyclerView is not told about the insert, so the caller must
        // notify before the next layout.
        if (isInit) {
            notifyDataSetChanged();
        }
    }

    /**
     * Uses the same bounds rule as insertItem; the remove followed by the add keeps the size the
     * same, and the whole list is then redrawn.
     */
    public final void replaceItem(int position, AdSlot3 item) {
        Intrinsics.checkParameterIsNotNull(item, StringDecryptor.decrypt(""));
        if (this.items.isEmpty() || position >= this.items.size()) {
            return;
        }
        this.items.remove(position);
        this.items.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * The list's elements are copied into the adapter's own list; the passed list object itself is
     * not kept.
     */
    public final void setItems(List<? extends Object> list) {
        Intrinsics.checkParameterIsNotNull(list, StringDecryptor.decrypt(""));
        this.items.clear();
        this.items.addAll(list);
        // Only the first CounterId gets a PageId right after it, and the loop stops at once, so
        // the size captured before the add does not matter. For example, [String, CounterId,
        // CounterId] becomes [String, CounterId, PageId, CounterId]; a list with no CounterId is
        // left unchanged.
        if (this.addButtonEnabled) {
            int size = this.items.size();
            for (int i = 0; i < size; i++) {
                if (this.items.get(i) instanceof CounterId) {
                    this.items.add(i + 1, new PageId(R.drawable.a6z));
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike a plain list get, an out-of-range position returns null instead of throwing, which
     * refreshAdRange relies on.
     */
    public final Object getItem(int position) {
        if (position < 0 || position >= this.items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    /**
     * True only for section titles (1) and banner ads (6); native ads, photos and tiles occupy a
     * single span.
     */
    public final boolean isFullSpan(int position) {
        int itemViewType = getItemViewType(position);
        return itemViewType == 1 || itemViewType == 6;
    }

    /**
     * Clears settings and elements without notifying RecyclerView, so the caller must notify.
     * adManager, addButtonEnabled and headerView keep their values.
     */
    public final void reset() {
        this.defaultDrawable = null;
        this.placeholderDrawable = null;
        this.scaleType = null;
        this.clickListener = null;
        this.items.clear();
    }

    /**
     * Shows a MediaItem2 by loading its path with Glide into the rx image view; the weak reference
     * keeps the holder from holding the adapter in memory.
     */
    private static final class PhotoHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final WeakReference<PhotoListAdapter> adapterRef;

        public final void recycle() {
        }

        /**
         * Returns before any load if the adapter has already been garbage collected, leaving the
         * image view with whatever it showed before.
         */
        public final void bindPhoto(MediaItem2 item) {
            Intrinsics.checkParameterIsNotNull(item, StringDecryptor.decrypt(""));
            PhotoListAdapter photoListAdapter = this.adapterRef.get();
            if (photoListAdapter == null) {
                return;
            }
            photoListAdapter.isContextFinishing();
            View view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
            // Glide.with on the item view's context ties the request to that context's lifecycle.
            RequestBuilder<Drawable> load = Glide.with(view.getContext()).load(item.getPath());
            // A failed load shows the fl drawable, and dontAnimate turns off the crossfade when
            // the image arrives.
            RequestBuilder<Drawable> dontAnimate = load.error(R.drawable.fl).dontAnimate();
            Intrinsics.checkExpressionValueIsNotNull(dontAnimate, StringDecryptor.decrypt(""));
            RequestBuilder<Drawable> requestBuilder = dontAnimate;
            PhotoListAdapter photoListAdapter2 = this.adapterRef.get();
            // The adapter is read through the weak reference again here, and a null adapter or a
            // null scale type both fall through to centerCrop.
            if ((photoListAdapter2 != null ? photoListAdapter2.scaleType : null) != null) {
                PhotoListAdapter photoListAdapter3 = this.adapterRef.get();
                if ((photoListAdapter3 != null ? photoListAdapter3.scaleType : null) == ImageView.ScaleType.FIT_CENTER) {
                    requestBuilder.fitCenter();
                } else {
                    requestBuilder.centerCrop();
                }
            } else {
                requestBuilder.centerCrop();
            }
            // Glide cancels any earlier request on this ImageView, so a rebound, recycled holder
            // does not show the previous photo once the new load finishes.
            requestBuilder.into(this.imageView);
        }

        public PhotoHolder(View view, PhotoListAdapter adapter) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(adapter, StringDecryptor.decrypt(""));
            this.adapterRef = new WeakReference<>(adapter);
            View findViewById = this.itemView.findViewById(R.id.rx);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, StringDecryptor.decrypt(""));
            ImageView imageView1 = (ImageView) findViewById;
            this.imageView = imageView1;
            // A tap is forwarded through onViewSwiped with the holder's adapter position at tap
            // time, which RecyclerView reports as NO_POSITION (-1) while the item is being
            // removed.
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    PhotoListAdapter photoListAdapter = (PhotoListAdapter) PhotoHolder.this.adapterRef.get();
                    if (photoListAdapter != null) {
                        ViewDragCallback callback = photoListAdapter.clickListener;
                        if (callback == null) {
                            return;
                        }
                        callback.onViewSwiped(PhotoHolder.this.itemView, PhotoHolder.this.getAdapterPosition());
                    }
                }
            });
            // A long press is reported through canDrag, and returning false leaves the event
            // unconsumed in every case.
            imageView1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override // android.view.View.OnLongClickListener
                public final boolean onLongClick(View view) {
                    PhotoListAdapter photoListAdapter = (PhotoListAdapter) PhotoHolder.this.adapterRef.get();
                    if (photoListAdapter == null) {
                        return false;
                    }
                    ViewDragCallback callback = photoListAdapter.clickListener;
                    if (callback == null) {
                        return false;
                    }
                    callback.canDrag(PhotoHolder.this.itemView, PhotoHolder.this.getAdapterPosition());
                    return false;
                }
            });
            // The background is set once here, not in bindPhoto, so it stays with this holder
            // through rebinding.
            PhotoListAdapter photoListAdapter = this.adapterRef.get();
            if (photoListAdapter != null) {
                Drawable drawable = photoListAdapter.defaultDrawable;
                if (drawable != null) {
                    View view2 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view2, StringDecryptor.decrypt(""));
                    view2.setBackground(drawable);
                }
            }
        }
    }

    /**
     * Banner-style ad slot (view type 6), bound into the di BannerAdView.
     */
    private static final class AdHolder extends RecyclerView.ViewHolder {
        private final BannerAdView adView;
        private final WeakReference<PhotoListAdapter> adapterRef;

        /**
         * Does nothing if the adapter is gone; otherwise it passes the ad and the slot id from
         * onBindViewHolder to the banner view.
         */
        public final void bindAd(NativeAd2 nativeAd, int manager) {
            Intrinsics.checkParameterIsNotNull(nativeAd, StringDecryptor.decrypt(""));
            PhotoListAdapter photoListAdapter = this.adapterRef.get();
            if (photoListAdapter == null) {
                return;
            }
            photoListAdapter.isContextFinishing();
            this.adView.bind(nativeAd, manager);
        }

        public AdHolder(View view, PhotoListAdapter adapter) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(adapter, StringDecryptor.decrypt(""));
            this.adapterRef = new WeakReference<>(adapter);
            this.adView = (BannerAdView) this.itemView.findViewById(R.id.di);
        }
    }

    /**
     * Native ad slot (view type 5), bound into the pf AdGalleryItem view.
     */
    private static final class NativeAdHolder extends RecyclerView.ViewHolder {
        private final AdGalleryItem nativeAdView;
        private final WeakReference<PhotoListAdapter> adapterRef;

        /**
         * Does nothing if the adapter is gone; otherwise it passes the ad and the slot id to the
         * gallery ad view.
         */
        public final void bindNativeAd(NativeAd2 nativeAd, int manager) {
            Intrinsics.checkParameterIsNotNull(nativeAd, StringDecryptor.decrypt(""));
            PhotoListAdapter photoListAdapter = this.adapterRef.get();
            if (photoListAdapter == null) {
                return;
            }
            photoListAdapter.isContextFinishing();
            this.nativeAdView.bind(nativeAd, manager);
        }

        public NativeAdHolder(View view, PhotoListAdapter adapter) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(adapter, StringDecryptor.decrypt(""));
            this.adapterRef = new WeakReference<>(adapter);
            this.nativeAdView = (AdGalleryItem) this.itemView.findViewById(R.id.pf);
        }
    }

    /**
     * Shows a CounterId as a drawable resource over the adapter's shared placeholder background,
     * with the same tap and long-press forwarding as PhotoHolder.
     */
    private static final class ImageHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final RequestListener<Drawable> glideListener = new GlideListener();
        private final WeakReference<PhotoListAdapter> adapterRef;

        public ImageHolder(View view, PhotoListAdapter adapter) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(adapter, StringDecryptor.decrypt(""));
            this.adapterRef = new WeakReference<>(adapter);
            ImageView imageView1 = (ImageView) this.itemView.findViewById(R.id.rx);
            this.imageView = imageView1;
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    PhotoListAdapter photoListAdapter = (PhotoListAdapter) ImageHolder.this.adapterRef.get();
                    if (photoListAdapter != null) {
                        ViewDragCallback callback = photoListAdapter.clickListener;
                        if (callback == null) {
                            return;
                        }
                        callback.onViewSwiped(ImageHolder.this.itemView, ImageHolder.this.getAdapterPosition());
                    }
                }
            });
            imageView1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override // android.view.View.OnLongClickListener
                public final boolean onLongClick(View view) {
                    PhotoListAdapter photoListAdapter = (PhotoListAdapter) ImageHolder.this.adapterRef.get();
                    if (photoListAdapter == null) {
                        return false;
                    }
                    ViewDragCallback callback = photoListAdapter.clickListener;
                    if (callback == null) {
                        return false;
                    }
                    callback.canDrag(ImageHolder.this.itemView, ImageHolder.this.getAdapterPosition());
                    return false;
                }
            });
        }

        /**
         * The placeholder is a ColorDrawable made from colour g9 and stored on the adapter, so
         * every tile shares one instance. CENTER_INSIDE is set before the image so a small
         * drawable is not scaled up, and data.getValue() is used directly as a drawable resource
         * id.
         */
        public final void bindImage(CounterId data) {
            Intrinsics.checkParameterIsNotNull(data, StringDecryptor.decrypt(""));
            PhotoListAdapter photoListAdapter = this.adapterRef.get();
            if (photoListAdapter == null) {
                return;
            }
            photoListAdapter.isContextFinishing();
            PhotoListAdapter photoListAdapter1 = this.adapterRef.get();
            // Only the first bind after construction or reset creates the placeholder; later binds
            // by either tile holder reuse it.
            if ((photoListAdapter1 != null ? photoListAdapter1.placeholderDrawable : null) == null) {
                PhotoListAdapter photoListAdapter2 = this.adapterRef.get();
                if (photoListAdapter2 != null) {
                    View view = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
                    photoListAdapter2.placeholderDrawable = new ColorDrawable(view.getResources().getColor(R.color.g9));
                }
            }
            ImageView imageView2 = this.imageView;
            Intrinsics.checkExpressionValueIsNotNull(imageView2, StringDecryptor.decrypt(""));
            PhotoListAdapter photoListAdapter3 = this.adapterRef.get();
            imageView2.setBackground(photoListAdapter3 != null ? photoListAdapter3.placeholderDrawable : null);
            ImageView imageView3 = this.imageView;
            Intrinsics.checkExpressionValueIsNotNull(imageView3, StringDecryptor.decrypt(""));
            imageView3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.imageView.setImageResource(data.getValue());
        }

        /**
         * Both callbacks return false, so Glide still sets the result or error itself; on success
         * it only switches the view to CENTER first.
         */
        private final class GlideListener implements RequestListener<Drawable> {
            @Override // com.bumptech.glide.request.RequestListener
            public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean z) {
                return false;
            }

            @Override // com.bumptech.glide.request.RequestListener
            public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean z) {
                ImageView imageView = ImageHolder.this.imageView;
                Intrinsics.checkExpressionValueIsNotNull(imageView, StringDecryptor.decrypt(""));
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                return false;
            }
        }
    }

    /**
     * Shows a PageId tile with an image and a label in the g4 layout; it forwards taps but, unlike
     * the other image holders, sets no long-press handler.
     */
    private static final class ImageLabelHolder extends RecyclerView.ViewHolder {
        private final TextView labelView;
        private final ImageView imageView;
        private final RequestListener<Drawable> glideListener = new GlideListener();
        private final WeakReference<PhotoListAdapter> adapterRef;

        public ImageLabelHolder(View view, PhotoListAdapter adapter) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(adapter, StringDecryptor.decrypt(""));
            this.adapterRef = new WeakReference<>(adapter);
            this.imageView = (ImageView) this.itemView.findViewById(R.id.rx);
            this.labelView = (TextView) this.itemView.findViewById(R.id.al9);
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    PhotoListAdapter photoListAdapter = (PhotoListAdapter) ImageLabelHolder.this.adapterRef.get();
                    if (photoListAdapter != null) {
                        ViewDragCallback callback = photoListAdapter.clickListener;
                        if (callback == null) {
                            return;
                        }
                        callback.onViewSwiped(ImageLabelHolder.this.itemView, ImageLabelHolder.this.getAdapterPosition());
                    }
                }
            });
        }

        /**
         * The label is made visible (0 is View.VISIBLE) even if the adapter is gone, but the image
         * and placeholder are set only while the adapter is still reachable.
         */
        public final void bindImageLabel(PageId data) {
            Intrinsics.checkParameterIsNotNull(data, StringDecryptor.decrypt(""));
            TextView textView = this.labelView;
            Intrinsics.checkExpressionValueIsNotNull(textView, StringDecryptor.decrypt(""));
            textView.setVisibility(0);
            PhotoListAdapter photoListAdapter = this.adapterRef.get();
            if (photoListAdapter != null) {
                photoListAdapter.isContextFinishing();
                PhotoListAdapter photoListAdapter1 = this.adapterRef.get();
                if ((photoListAdapter1 != null ? photoListAdapter1.placeholderDrawable : null) == null) {
                    PhotoListAdapter photoListAdapter2 = this.adapterRef.get();
                    if (photoListAdapter2 != null) {
                        View view = this.itemView;
                        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
                        photoListAdapter2.placeholderDrawable = new ColorDrawable(view.getResources().getColor(R.color.g9));
                    }
                }
                ImageView imageView2 = this.imageView;
                Intrinsics.checkExpressionValueIsNotNull(imageView2, StringDecryptor.decrypt(""));
                PhotoListAdapter photoListAdapter3 = this.adapterRef.get();
                imageView2.setBackground(photoListAdapter3 != null ? photoListAdapter3.placeholderDrawable : null);
                ImageView imageView3 = this.imageView;
                Intrinsics.checkExpressionValueIsNotNull(imageView3, StringDecryptor.decrypt(""));
                imageView3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                this.imageView.setImageResource(data.getValue());
            }
        }

        private final class GlideListener implements RequestListener<Drawable> {
            @Override // com.bumptech.glide.request.RequestListener
            public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean z) {
                return false;
            }

            @Override // com.bumptech.glide.request.RequestListener
            public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean z) {
                ImageView imageView = ImageLabelHolder.this.imageView;
                Intrinsics.checkExpressionValueIsNotNull(imageView, StringDecryptor.decrypt(""));
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                return false;
            }
        }
    }

    /**
     * Full-width section title (view type 1) that shows the String element in the agy text view.
     */
    private static final class TextHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public final void bindText(String text) {
            Intrinsics.checkParameterIsNotNull(text, StringDecryptor.decrypt(""));
            this.textView.setText(text);
        }

        public TextHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
            View findViewById = this.itemView.findViewById(R.id.agy);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, StringDecryptor.decrypt(""));
            this.textView = (TextView) findViewById;
        }
    }
}
