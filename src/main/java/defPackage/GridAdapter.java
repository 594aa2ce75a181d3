/*
 * Adapts one page of a GridDataSource to RecyclerView by forwarding each callback with this
 * adapter's fixed page index, so several adapters can share one source. Holder creation and item
 * counting need the source to be set first. Binding, view types and item updates skip a missing
 * source without error. A click on a bound item sends the page index and the item's bound position
 * back to the source.
 */
package defPackage;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import quanodor.AdSlot3;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion Companion;
    private static final boolean DEBUG;
    private static final String TAG;
    private GridDataSource dataSource;
    private final int pageIndex;

    static {
        DEBUG = false;
        String label = StringDecryptor.decrypt("");
        TAG = label;
        Companion = new Companion(null);
    }

    public GridAdapter(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
        GridDataSource gridDataSource = this.dataSource;
        // Creating holders or counting items without a data source throws, so setDataSource must
        // run before the adapter is attached to a RecyclerView.
        if (gridDataSource == null) {
            Intrinsics.throwNpe();
        }
        return gridDataSource.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        GridDataSource gridDataSource = this.dataSource;
        if (gridDataSource != null) {
            gridDataSource.bindViewHolder(this.pageIndex, position, holder);
        }
        // A new listener is set on every bind and captures the position from that bind, not the
        // holder's current adapter position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GridDataSource source = GridAdapter.this.dataSource;
                if (source != null) {
                    source.notifyRangeChanged(GridAdapter.this.pageIndex, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        GridDataSource gridDataSource = this.dataSource;
        if (gridDataSource == null) {
            Intrinsics.throwNpe();
        }
        int count = gridDataSource.getItemCount(this.pageIndex);
        // DEBUG is set to false in the static block, so this log does not run.
        if (DEBUG) {
            Log.d(TAG, StringDecryptor.decrypt("") + count);
        }
        return count;
    }

    /**
     * Accepts null; binding and type lookups are then skipped, while holder creation and counting
     * throw.
     */
    public final void setDataSource(GridDataSource data) {
        this.dataSource = data;
    }

    @Override
    public int getItemViewType(int position) {
        GridDataSource gridDataSource = this.dataSource;
        // -1 is returned only when no source is set.
        return gridDataSource != null ? gridDataSource.getItemViewType(this.pageIndex, position) : -1;
    }

    public final void setItemAt(int pos, AdSlot3 data) {
        Intrinsics.checkNotNullParameter(data, StringDecryptor.decrypt(""));
        GridDataSource gridDataSource = this.dataSource;
        if (gridDataSource != null) {
            gridDataSource.setItemAt(this.pageIndex, pos, data);
        }
    }

    public final void setItemAtAnimated(int pos, AdSlot3 data, boolean visibility) {
        Intrinsics.checkNotNullParameter(data, StringDecryptor.decrypt(""));
        GridDataSource gridDataSource = this.dataSource;
        if (gridDataSource != null) {
            gridDataSource.setItemAtAnimated(this.pageIndex, pos, data, visibility);
        }
    }

    /**
     * Type 1 is the type that GridPageFragment's span lookup widens to all three columns.
     */
    public final boolean isPlaceholder(int position) {
        return getItemViewType(position) == 1;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }
    }
}
