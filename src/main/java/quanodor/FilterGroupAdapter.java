/*
 * Feeds an EditDisplayLayout with image folders as groups and their images as children. Group
 * names come from the MaterialLabel list. A group's images are queried on a background thread only
 * when loadChildren is called for that group; the result is then cached by group position and
 * drawn through Glide. At most one image is selected across all groups: selectChild moves the
 * selected flag, refreshes the affected groups and reports the choice to the SelectionListener.
 */
package quanodor;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bolts.Continuation;
import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belsaren.quanodor.free.lenovo.R;

import common.EditDisplayLayout;
import defPackage.MaterialLabel;
import defPackage.MediaItem;
import defPackage.MediaQuery;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class FilterGroupAdapter extends EditDisplayLayout.DisplayAdapter {

    private static final boolean DEBUG;

    private static final String TAG25;

    public static final Companion Companion;

    private List<? extends MaterialLabel> items;

    /**
     * Holds the loaded images for each group, keyed by the group position as a string. A group
     * with no entry counts as having no children yet.
     */
    private final HashMap<String, List<MediaItem>> itemsByGroup = new HashMap<>();

    private MediaItem selectedItem;

    /**
     * The group of the current selection, or -1 while nothing is selected.
     */
    private int selectedGroup = -1;

    private FilterGroupAdapter.SelectionListener selectionListener;


    public final void setItems(List<? extends MaterialLabel> items) {
        this.items = items;
    }

    @Override
    public int getGroupCount() {
        return this.items != null && !this.items.isEmpty() ? this.items.size() : 0;
    }

    @Override
    public View onCreateGroupView(ViewGroup parent, int groupPosition) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.p1, parent, false);
        TextView button = root.findViewById(R.id.alx);
        // With no items the label is left empty instead of indexing the list.
        button.setText(getGroupCount() == 0 ? (CharSequence) "" : (CharSequence) (this.items.get(groupPosition)).getName());
        return root;
    }

    @Override
    public void bindChildHolder(int groupPosition, int childPosition, RecyclerView.ViewHolder holder) {
        if (holder instanceof FilterGroupAdapter.ChildViewHolder) {
            // Children exist only after loadChildren has stored them; until then the holder is
            // left untouched.
            List<MediaItem> list = this.itemsByGroup.get(String.valueOf(groupPosition));
            MediaItem item;
            if (list != null) {
                item = list.get(childPosition);
            } else {
                item = null;
            }

            if (item != null) {
                // Each image is loaded center-cropped without animation. The mask and overlay
                // follow the item's own selected flag.
                Context context = holder.itemView.getContext();
                ((RequestBuilder) ((RequestBuilder)
                        Glide.with(context).load(ImageLoader2.resolveUrl(item.getPath())).centerCrop()).dontAnimate())
                        .into(((FilterGroupAdapter.ChildViewHolder) holder).getImageView());
                ((FilterGroupAdapter.ChildViewHolder) holder).setSelected(item.isSelected());
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder createChildHolder(ViewGroup parent, int childViewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ow, parent, false);
        return new FilterGroupAdapter.ChildViewHolder(view);
    }

    @Override
    public void loadChildren(final int groupPosition) {
        // DEBUG is fixed to false in the static block, so this log never runs.
        if (DEBUG) {
            StringBuilder message = (new StringBuilder()).append(StringDecryptor.decrypt("")).append(groupPosition).append(StringDecryptor.decrypt("")).append((this.items.get(groupPosition)).getName());
            Log.d(TAG25, message.toString());
        }

        // The folder query runs off the UI thread and reads the label for groupPosition from items
        // only when it executes.
        Callable callable = (Callable) (new Callable() {
            @Override
            public List call() {
                return this.queryItems();
            }

            public final List queryItems() {
                Context context = AppContext.getAppContext();
                MaterialLabel label = items.get(groupPosition);
                return MediaQuery.queryImagesInFolder(context, label.getLabel());
            }
        });
        // The continuation runs on the UI thread, so the cache update and group notifications
        // happen there.
        Task.callInBackground(callable).continueWith((Continuation) (new Continuation() {
            @Override
            public Object then(Task task) {
                this.handleResult(task);
                return Unit.INSTANCE;
            }

            public final void handleResult(Task<List<MediaItem>> task) {
                // A failed query marks the group as ERROR, and an empty result marks it EMPTY.
                // Neither case stores a list, so the group still reports zero children.
                if (task.isFaulted()) {
                    FilterGroupAdapter.this.setGroupStatus(groupPosition, EditDisplayLayout.Status.ERROR);
                } else {
                    List<MediaItem> result = task.getResult();
                    if (result.isEmpty()) {
                        FilterGroupAdapter.this.setGroupStatus(groupPosition, EditDisplayLayout.Status.EMPTY);
                    } else {
                        itemsByGroup.put(String.valueOf(groupPosition), result);
                        FilterGroupAdapter.this.notifyGroupChanged(groupPosition);
                    }
                }

            }
        }), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void selectChild(int groupPosition, int childPosition) {
        MediaItem item = null;
        List<MediaItem> list = this.itemsByGroup.get(String.valueOf(groupPosition));
        if (list != null) {
            item = list.get(childPosition);
        }

        if (item != null) {
            // Tapping an image that is already selected returns early, so the listener is not
            // called again.
            if (item.isSelected()) {
                return;
            }

            if (!(this.selectedItem != null && this.selectedItem.equals(item))) {
                item.setSelected(true);
                if (this.selectedItem != null) {
                    MediaItem previous = this.selectedItem;
                    if (previous != null) {
                        previous.setSelected(false);
                    }
                }

                // Only the affected groups redraw: the same group is refreshed once; otherwise the
                // old group loses its marker and the new one gains it. For example, moving from
                // group 0 to group 2 refreshes 0 and then 2.
                if (groupPosition == this.selectedGroup) {
                    this.notifyGroupChanged(groupPosition);
                } else {
                    this.notifyGroupChanged(this.selectedGroup);
                    this.notifyGroupChanged(groupPosition);
                }

                this.selectedItem = item;
                this.selectedGroup = groupPosition;
                if (this.selectionListener != null) {
                    this.selectionListener.onChildSelected(item, childPosition);
                }
            }
        }
    }

    @Override
    public int getChildCount(int groupPosition) {
        Integer count;
        List<MediaItem> list = itemsByGroup.get(String.valueOf(groupPosition));
        if (list != null) {
            int size = list.size();

            count = size;
        } else {
            count = null;
        }

        // Returns zero until the group's images have been loaded.
        return count != null ? count : 0;
    }

    public final void setSelectionListener(FilterGroupAdapter.SelectionListener listener) {
        selectionListener = listener;
    }

    public static final class ChildViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final View overlayView;
        private final View maskView;

        public ChildViewHolder(View view) {
            super(view);
            View imageRoot = view.findViewById(R.id.sf);
            imageView = (ImageView) imageRoot;
            View overlayRoot = view.findViewById(R.id.aoc);
            overlayView = overlayRoot;
            View maskRoot = view.findViewById(R.id.aoa);
            maskView = maskRoot;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final void setSelected(boolean isSelected) {
            // The mask and overlay are shown or hidden together as the selection marker.
            if (isSelected) {
                maskView.setVisibility(View.VISIBLE);
                overlayView.setVisibility(View.VISIBLE);
            } else {
                maskView.setVisibility(View.GONE);
                overlayView.setVisibility(View.GONE);
            }

        }
    }

    public interface SelectionListener {
        void onChildSelected(MediaItem item, int childPosition);
    }


    public static final class Companion {
        private Companion() {
        }

    }

    static {
        DEBUG = false;
        TAG25 = StringDecryptor.decrypt("");
        Companion = new FilterGroupAdapter.Companion();

    }
}
