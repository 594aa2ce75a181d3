/*
 * Feeds a RecyclerView of picture previews from a list of path strings, adding a trailing
 * placeholder entry while fewer than 10 entries exist. setItems replaces the list, and
 * Companion.createHolder inflates each row with the adapter's current listener. A full bind calls
 * loadImage, which either loads the path with Glide or shows the more icon, then routes click,
 * long-click and delete taps to Listener2. A partial bind with a Boolean payload only toggles the
 * delete button. The path stored in each holder decides whether that row acts as the placeholder.
 */
package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewHolder> {
    public static final Companion Companion = new Companion(null);
    /**
     * getItems returns this same list, so changes made through it skip the placeholder rule and
     * send no change notifications.
     */
    private final List<String> items = new ArrayList();
    /**
     * Holders copy this when they are created, so calling setListener later does not reach rows
     * that already exist.
     */
    private Listener2 listener;

    @Override
    public PreviewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(PreviewHolder previewHolder, int i, List list) {
        bindHolder(previewHolder, i, list);
    }

    @Override
    public void onBindViewHolder(PreviewHolder previewHolder, int i) {
        bindHolder(previewHolder, i);
    }

    public final void setListener(Listener2 listener2) {
        this.listener = listener2;
    }

    /**
     * Example: 3 paths give 4 items, counting the placeholder; 10 paths give 10 items and no
     * placeholder; null gives only the placeholder.
     */
    public final void setItems(List<String> list) {
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        // While below the limit, a trailing placeholder item offers adding more pictures
        if (this.items.size() < 10) {
            this.items.add(StringDecryptor.decrypt(""));
        }
        // The whole content may have changed, so every row is refreshed.
        notifyDataSetChanged();
    }

    public PreviewHolder createHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, StringDecryptor.decrypt(""));
        Companion companion = Companion;
        Context context = viewGroup.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
        // The listener is captured now and kept by the holder for its lifetime.
        return companion.createHolder(context, this.listener);
    }

    public void bindHolder(PreviewHolder previewHolder, int i, List<Object> list) {
        Boolean bool;
        Intrinsics.checkParameterIsNotNull(previewHolder, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(list, StringDecryptor.decrypt(""));
        // No payloads means a full bind; the base three-argument version forwards to the
        // two-argument onBindViewHolder, which loads the image.
        if (list.isEmpty()) {
            super.onBindViewHolder(previewHolder, i, list);
            return;
        }
        // Only the first payload is checked; a payload that is not a Boolean leaves the row
        // unchanged.
        Object obj = list.get(0);
        if (obj instanceof Boolean) {
            bool = (Boolean) obj;
        } else {
            bool = null;
        }
        if (bool == null) {
            return;
        }
        previewHolder.setDeleteVisible(bool.booleanValue());
    }

    public void bindHolder(PreviewHolder previewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(previewHolder, StringDecryptor.decrypt(""));
        // The position indexes items directly, so the placeholder row is bound like any other
        // entry.
        String str = this.items.get(i);
        previewHolder.loadImage(str);
        // Passing true is overridden for the placeholder, because setDeleteVisible hides the
        // button whenever the stored path is the placeholder value.
        previewHolder.setDeleteVisible(true);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final List<String> getItems() {
        return this.items;
    }

    /**
     * Example: with 10 pictures and no placeholder, removing one leaves 9 entries, and the
     * placeholder is appended to make 10 items again.
     */
    public final void removeItem(int i) {
        this.items.remove(i);
        notifyItemRemoved(i);
        if (this.items.size() < 10 && !this.items.contains(StringDecryptor.decrypt(""))) {
            this.items.add(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Each callback receives the row's itemView, not a position, so receivers must work out the
     * position themselves.
     */
    public interface Listener2 {
        void onDeleteClick(View view);

        void onItemClick(View view);

        void onItemLongClick(View view);

        void onMoreClick(View view);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }

        public final PreviewHolder createHolder(Context context, Listener2 listener2) {
            Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
            // The view is inflated with no parent, so the parent's layout params are not applied
            // when it is built.
            View inflate = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.mugc_layout_pic_preview_item, null);
            Intrinsics.checkExpressionValueIsNotNull(inflate, StringDecryptor.decrypt(""));
            return new PreviewHolder(inflate, listener2);
        }
    }

    public static final class PreviewHolder extends RecyclerView.ViewHolder {
        private final View deleteButton;
        private Listener2 listener;
        private String path;
        private final ImageView previewImage;

        /**
         * Static accessor that the anonymous listeners below use to read the holder's current
         * path.
         */
        public static final String getPath(PreviewHolder previewHolder) {
            return previewHolder.path;
        }

        public final Listener2 getListener() {
            return this.listener;
        }

        public PreviewHolder(View view, Listener2 listener2) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
            this.listener = listener2;
            View findViewById = view.findViewById(ResourceIds.IdRes.preview_img);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, StringDecryptor.decrypt(""));
            this.previewImage = (ImageView) findViewById;
            View findViewById2 = view.findViewById(ResourceIds.IdRes.preview_delete);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, StringDecryptor.decrypt(""));
            this.deleteButton = findViewById2;
        }

        public final void loadImage(String str) {
            Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
            // If the path is unchanged, the method returns before reloading or re-setting
            // listeners, so the existing listeners stay in place.
            if (Intrinsics.areEqual((Object) this.path, (Object) str)) {
                return;
            }
            this.path = str;
            // The new path is stored first, so later clicks and setDeleteVisible see the
            // placeholder state.
            if (Intrinsics.areEqual((Object) this.path, (Object) StringDecryptor.decrypt(""))) {
                showMoreIcon();
            } else {
                Intrinsics.checkExpressionValueIsNotNull(Glide.with(this.previewImage.getContext()).load(str).centerCrop().into(this.previewImage),
                        StringDecryptor.decrypt(""));
            }
            // The path is read when the click happens, so one listener handles both the
            // placeholder case and the picture case.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (Intrinsics.areEqual((Object) PreviewAdapter.PreviewHolder.getPath(PreviewHolder.this), (Object) StringDecryptor.decrypt(""))) {
                        Listener2 listener = PreviewHolder.this.getListener();
                        if (listener != null) {
                            View view2 = PreviewHolder.this.itemView;
                            Intrinsics.checkExpressionValueIsNotNull(view2, StringDecryptor.decrypt(""));
                            listener.onMoreClick(view2);
                        }
                    } else {
                        Listener2 listener2 = PreviewHolder.this.getListener();
                        if (listener2 != null) {
                            View view3 = PreviewHolder.this.itemView;
                            Intrinsics.checkExpressionValueIsNotNull(view3, StringDecryptor.decrypt(""));
                            listener2.onItemClick(view3);
                        }
                    }
                }
            });
            // Returns true even when no listener is set, so a long press never also fires a normal
            // click.
            this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View view) {
                    Listener2 listener2 = PreviewHolder.this.getListener();
                    if (listener2 != null) {
                        View view2 = PreviewHolder.this.itemView;
                        Intrinsics.checkExpressionValueIsNotNull(view2, StringDecryptor.decrypt(""));
                        listener2.onItemLongClick(view2);
                        return true;
                    }
                    return true;
                }
            });
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Listener2 listener2 = PreviewHolder.this.getListener();
                    if (listener2 != null) {
                        View view2 = PreviewHolder.this.itemView;
                        Intrinsics.checkExpressionValueIsNotNull(view2, StringDecryptor.decrypt(""));
                        listener2.onDeleteClick(view2);
                    }
                }
            });
        }

        private final void showMoreIcon() {
            // CENTER_INSIDE keeps the more icon from being cropped the way pictures are.
            this.previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.previewImage.setImageDrawable(this.previewImage.getResources().getDrawable(ResourceIds.DrawableRes.mugc_pic_preview_more_icon));
        }

        public final void setDeleteVisible(boolean z) {
            int i;
            // The placeholder item never shows a delete button
            if (Intrinsics.areEqual((Object) this.path, (Object) StringDecryptor.decrypt(""))) {
                this.deleteButton.setVisibility(8);
                return;
            }
            View view = this.deleteButton;
            // 0 and 8 are View.VISIBLE and View.GONE; GONE also frees the button's layout space.
            if (z) {
                i = 0;
            } else {
                i = 8;
            }
            view.setVisibility(i);
        }
    }
}
