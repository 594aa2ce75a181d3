/*
 * Groups a flat list of MediaItem2 entries by each item's buildKey and shows them in a ListView
 * adapter as a header row per group followed by rows of up to three items. Data comes through
 * DataManager: register subscribes under TAG and requests MEDIA, onDataEvent pulls the media list,
 * and refreshItems rebuilds the groups, redraws, trims the selection and reports emptiness. The
 * selected set is shared by the tap, check, select-all and removal paths, each of which also sets
 * the item's own selected flag and then notifies Callback2. Selection mode is entered by a long
 * press when multiSelect is on and left through clearSelection; clear unsubscribes and drops the
 * grouped data.
 */
package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupAdapter extends BaseAdapter implements defPackage.PictureItemView.PictureActionListener, defPackage.CheckableItemGroupView.ItemActionListener, DataManager.DataListener {
    private static final String TAG = StringDecryptor.decrypt("");
    private Context context = null;
    private List<MediaItem2> allItems = null;
    private Callback2 callback = null;
    /**
     * Flattened rows: each group contributes a header entry with coverPath set, then item rows
     * with subtitle and items set. Null before the first load and after clear.
     */
    private List<AlbumInfo> groups = null;
    /**
     * Chosen media items; every mutating method keeps each item's own selected flag in step with
     * membership here, and updateSelection swaps in the reloaded instance with the same path.
     */
    private final HashSet<MediaItem2> selected = new HashSet<>();
    private LayoutInflater inflater = null;
    /**
     * When true, taps toggle selection instead of opening media, and every bound row is put into
     * its select state.
     */
    private boolean selectionMode = false;
    private bolts.CancellationTokenSource loader = new bolts.CancellationTokenSource();
    /**
     * Group key to items for the current load, kept in first-seen order by the LinkedHashMap and
     * wrapped as synchronized.
     */
    private Map<CharSequence, List<MediaItem2>> groupMap;
    private bolts.Task<?> task = null;
    private View view = null;
    /**
     * Allows entering selection mode through a long press; set once in the constructor.
     */
    private boolean multiSelect = false;

    public GroupAdapter(Context context, GroupAdapter.Callback2 callback, boolean multiSelect) {
        super();
        this.context = context;
        this.callback = callback;
        this.inflater = (LayoutInflater) context.getSystemService(LayoutInflater.class);
        this.groupMap = Collections.synchronizedMap(new LinkedHashMap());
        this.multiSelect = multiSelect;
    }

    /**
     * Order matters: rebuilding the groups restores each item's selected flag before the list
     * redraws, and pruning then drops selected items that are no longer in allItems. allItems must
     * be non-null, since rebuildGroups and pruneSelection both read it.
     */
    private void refreshItems() {
        this.rebuildGroups(this.allItems);
        this.notifyDataSetChanged();
        this.pruneSelection();
        if (this.callback != null) {
            this.callback.onEmptyChanged(this.groups == null || this.groups.size() == 0);
        }
    }

    @Override
    public void onDataEvent(DataManager.DataEvent event) {
        // Only MEDIA events are handled; other event types reaching this listener are ignored.
        if (event == DataManager.DataEvent.MEDIA) {
            this.allItems = DataManager.getInstance().getMediaItems();
            this.refreshItems();
        }
    }

    @Override
    public void onItemChecked(AlbumInfo groupInfo, boolean selected) {
        for (int i = 0; i < this.groups.size(); i++) {
            CharSequence key = (this.groups.get(i)).getSubtitle();
            if (key != null && key.toString().equals(groupInfo.getCoverPath())) {
                List<MediaItem2> items = (this.groups.get(i)).getItems();
                if (items == null) {
                    return;
                }

                for (MediaItem2 itemInfo : items) {
                    if (selected) {
                        this.selected.add(itemInfo);
                    } else {
                        this.selected.remove(itemInfo);
                    }

                    itemInfo.setSelected(selected);
                }
            }
        }

        this.callback.onSelectionChanged();
        this.notifyDataSetChanged();
    }

    @Override
    public void onPictureClick(MediaItem2 item) {
        // Outside selection mode a tap opens the item, subject to ClickThrottle; inside it, the
        // tap flips the item's flag and its set membership together.
        if (!this.selectionMode) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            this.callback.onMediaClick(item);
        } else {
            boolean flag = item.isSelected();
            if (flag) {
                this.selected.remove(item);
            } else {
                this.selected.add(item);
            }
            item.setSelected(!flag);
            this.callback.onSelectionChanged();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onPictureLongClick(MediaItem2 item) {
        // A long press only switches selection mode on and selects nothing itself; it does nothing
        // when multiSelect is false.
        if (this.multiSelect) {
            this.selectionMode = true;
            this.callback.onSelectionChanged();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelectChanged(MediaItem2 item, boolean selected) {
        if (selected) {
            this.selected.add(item);
        } else {
            this.selected.remove(item);
        }

        item.setSelected(selected);
        this.callback.onSelectionChanged();
        this.notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(AlbumInfo group) {
        // Only header rows, which have a coverPath, are forwarded; item rows are built without one
        // and are ignored.
        if (group.getCoverPath() != null && this.callback != null) {
            this.callback.onGroupClick(group);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Subscribes before requesting, so a MEDIA event raised by the request can reach this adapter.
     */
    public void register() {
        DataManager.getInstance().register(TAG, this);
        loadGroups();
    }

    public void release() {
        // After this the adapter is unsubscribed and getCount reports no rows.
        this.clear();
    }

    @Override
    public int getCount() {
        return this.groups == null ? 0 : this.groups.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids do not follow a group across reloads.
        return position;
    }

    public AlbumInfo getGroup(int position) {
        // Only the upper bound is checked; a negative position reaches List.get and throws.
        return position < this.getCount() ? this.groups.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Header and item rows share the lw layout, and the type only decides which bind method
        // fills it. The tag records the type the view was first inflated for.
        int type = this.getItemViewType(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.lw, parent, false);
            convertView.setTag(type);
        }

        defPackage.CheckableItemGroupView groupView = (defPackage.CheckableItemGroupView) convertView;
        // Drops any click listener left over from the row this recycled view last showed.
        groupView.setOnClickListener(null);
        AlbumInfo group = this.getGroup(position);
        if (type == 0) {
            // A header's checked state is recomputed on every bind from whether the selected set
            // holds all items of its group.
            group.setSelected(this.isGroupSelected(group.getCoverPath()));
            groupView.bindHeader(group, this.selectionMode, this);
        } else {
            groupView.bindItems(group, this.selectionMode, this, this);
        }

        // Brings the view's select state in line with the adapter's mode, touching it only when
        // the two differ.
        if (this.selectionMode) {
            if (!groupView.selected) {
                groupView.setSelectState(true);
            }
        } else if (groupView.selected) {
            groupView.setSelectState(false);
        }

        return convertView;
    }

    public int getViewTypeFor(AlbumInfo group) {
        // Header entries are the ones with a coverPath (type 0); item rows and a null group are
        // type 1.
        return group != null && group.getCoverPath() != null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return this.getViewTypeFor(this.getGroup(position));
    }

    public void clear() {
        // Unsubscribes first, then cancels the loader token and drops both group structures;
        // allItems and the selected set are kept.
        DataManager.getInstance().unregister(TAG);
        if (this.loader != null) {
            this.loader.cancel();
        }

        if (this.groups != null) {
            this.groups.clear();
        }
        this.groups = null;

        if (this.groupMap != null) {
            this.groupMap.clear();
        }
        this.groupMap = null;

        if (this.task != null) {
            this.task = null;
        }
    }

    public HashSet<MediaItem2> getSelectedItems() {
        // Returns the live set, not a copy; changes made through it skip the item flags and
        // callbacks kept in step here.
        return this.selected;
    }

    /**
     * Clears each item's flag before emptying the set, then leaves selection mode; unlike
     * deselectAll, it does not call onSelectionChanged.
     */
    public void clearSelection() {
        Iterator i = this.selected.iterator();

        while (i.hasNext()) {
            ((MediaItem2) i.next()).setSelected(false);
        }

        this.selected.clear();
        this.selectionMode = false;
        this.notifyDataSetChanged();
    }

    /**
     * Selects every item in every item row; header entries, whose items are null, are only marked
     * selected themselves. Requires groups to be non-null.
     */
    public void selectAll() {
        for (int i = 0; i < this.groups.size(); i++) {
            List<MediaItem2> items = (this.groups.get(i)).getItems();

            if (items != null) {
                Iterator i2 = items.iterator();

                while (i2.hasNext()) {
                    MediaItem2 item = (MediaItem2) i2.next();
                    this.selected.add(item);
                    item.setSelected(true);
                }
            } else {
                (this.groups.get(i)).setSelected(true);
            }
        }

        this.callback.onSelectionChanged();
        this.notifyDataSetChanged();
    }

    /**
     * Item flags are cleared by walking the selected set, so only currently selected items are
     * touched; headers are unmarked directly, and selection mode stays on.
     */
    public void deselectAll() {
        for (int i = 0; i < this.groups.size(); i++) {
            List<MediaItem2> items = (this.groups.get(i)).getItems();
            if (items == null) {
                (this.groups.get(i)).setSelected(false);
            }
        }

        Iterator i2 = this.selected.iterator();

        while (i2.hasNext()) {
            MediaItem2 item = (MediaItem2) i2.next();
            item.setSelected(false);
        }

        this.selected.clear();
        this.callback.onSelectionChanged();
        this.notifyDataSetChanged();
    }

    /**
     * Removes the items from the selection and from allItems, which must be modifiable, then
     * regroups and redraws.
     */
    public void removeItems(List<MediaItem2> items) {
        this.selected.removeAll(items);
        this.allItems.removeAll(items);
        this.refreshItems();
        this.notifyDataSetChanged();
    }

    public int getRawCount() {
        // Media count before grouping, as opposed to getCount, which counts header and item rows.
        return this.allItems == null ? 0 : this.allItems.size();
    }

    public boolean isSelectionMode() {
        return this.selectionMode;
    }

    /**
     * True only when every item in the group for this key is selected; a missing key or a null map
     * gives false.
     */
    private boolean isGroupSelected(CharSequence key) {
        if (this.groupMap != null && key != null && this.groupMap.get(key.toString()) != null) {
            List groupItems = new ArrayList(this.groupMap.get(key.toString()));
            return this.selected.containsAll(groupItems);
        } else {
            return false;
        }
    }

    /**
     * Two passes: items are first bucketed by buildKey in encounter order, then each bucket
     * becomes a header followed by item rows. Example: a bucket of 7 items yields a header with
     * count 7 and rows holding items 0-2, 3-5 and 6.
     */
    private void rebuildGroups(List<MediaItem2> items) {
        this.groups = new ArrayList<>();
        this.groupMap.clear();

        for (int i = 0; i < items.size(); i++) {
            MediaItem2 item = items.get(i);
            // Restores selection across reloads by path, since reloaded items may be new objects.
            boolean selected = this.updateSelection(item);
            item.setSelected(selected);
            // buildKey is called again for each lookup, so it must return an equal key on every
            // call for items to land in one bucket.
            if (this.groupMap.containsKey(item.buildKey())) {
                List itemsList = this.groupMap.get(item.buildKey());
                if (itemsList != null && itemsList.size() > 0) {
                    itemsList.add(items.get(i));
                }
            } else {
                List<MediaItem2> itemsList = new ArrayList<>();
                itemsList.add(item);
                this.groupMap.put(item.buildKey(), itemsList);
            }
        }

        for (Map.Entry<CharSequence, List<MediaItem2>> itemGroup : this.groupMap.entrySet()) {
            CharSequence albumName = itemGroup.getKey();
            List<MediaItem2> itemList = itemGroup.getValue();
            AlbumInfo group = new AlbumInfo();
            // The bucket key becomes the header's coverPath, which getViewTypeFor and
            // isGroupSelected use to recognize and look up the group.
            group.setCoverPath(albumName.toString());
            if (itemList.size() > 0) {
                // Title, folder and timestamp of the header come from the first item of the bucket
                // in encounter order.
                MediaItem2 first = itemList.get(0);
                if (first != null) {
                    group.setTitle((CharSequence) first.getDateLabel());
                    group.setFolderPath(first.getBucketName());
                    group.setTimestamp(first.getSortKey());
                }
            }

            group.setItemCount(itemList.size());
            this.groups.add(group);

            // Rows of up to three items follow each group header
            for (int i = 0; i < itemList.size(); i += 3) {
                AlbumInfo group2 = new AlbumInfo();
                group2.setSubtitle(albumName);
                // subList is a view into the bucket list, so rows share storage with groupMap
                // until the next rebuild.
                group2.setItems(itemList.subList(i, Math.min(itemList.size(), i + 3)));
                this.groups.add(group2);
            }
        }

    }

    /**
     * Looks for a selected item with the same path and, if found, swaps it for dest and reports
     * true. Returning right after changing the set keeps the iterator from being used after the
     * modification.
     */
    private boolean updateSelection(MediaItem2 dest) {
        Iterator i = this.selected.iterator();

        while (i.hasNext()) {
            MediaItem2 src = (MediaItem2) i.next();
            if ((src.getPath()).equals(dest.getPath())) {
                this.selected.remove(src);
                this.selected.add(dest);
                return true;
            }
        }

        return false;
    }

    public void loadGroups() {
        // Asks DataManager for MEDIA data; results are delivered through onDataEvent.
        DataManager.getInstance().requestData(DataManager.DataEvent.MEDIA, 0L);
    }

    private void pruneSelection() {
        if (this.selected != null) {
            // Iterates a copy so entries can be removed from the live set during the loop;
            // onSelectionPruned fires on every call, whether or not anything was removed.
            List<MediaItem2> selectedCopy = new ArrayList<>(this.selected);

            Iterator i2 = selectedCopy.iterator();

            while (i2.hasNext()) {
                MediaItem2 item = (MediaItem2) i2.next();
                if (!this.allItems.contains(item)) {
                    this.selected.remove(item);
                }
            }

            this.callback.onSelectionPruned();
        }
    }

    /**
     * Host events: media and group taps, selection changes, the post-refresh prune, and whether
     * any rows are left.
     */
    public interface Callback2 {
        void onMediaClick(MediaItem2 item);

        void onGroupClick(AlbumInfo group);

        void onSelectionChanged();

        void onSelectionPruned();

        void onEmptyChanged(boolean empty);
    }
}
