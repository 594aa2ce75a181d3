/*
 * Shows the children of one ItemNode as a horizontal strip of filters and relays a tap to the
 * FilterOperation for that node. setItem2 sets the node. refresh then asks the ToolPanelManager
 * for the node's operation and for one Holder per child, each given its own operation, and
 * replaces the adapter's content. The adapter is made once in recycle and reused on later
 * recycles.
 */
package quanodor;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.List;

public class FilterPresenter extends BaseHolder<FilterOperation> implements OnSelectionListener {
    private ItemNode currentItem;
    private FilterListAdapter adapter;
    private RecyclerView recyclerView;
    private ToolPanelManager dataSource;
    private final boolean loading = false;
    private final String emptyText = "";

    public FilterPresenter(ToolPanelManager dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void onSelected(Holder holder) {
        // Without an operation a tap does nothing beyond onCancel.
        if (operation != null) {
            operation.onSelected(holder);
            adapter.notifyDataSetChanged();
        }
        onCancel();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onAttach() {
        refresh();
    }

    @Override
    public void onDrop() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.hi;
    }

    @Override
    public void bind() {
        if (adapter != null) {
            adapter.setClickListener(null);
        }
    }

    @Override
    public int measureDragHeight(View itemView) {
        // The drag height comes from a fixed dimension, not from the view's size.
        return (int) itemView.getContext().getResources().getDimension(R.dimen.ep);
    }

    @Override
    public void recycle() {
        recyclerView = (RecyclerView) itemView.findViewById(R.id.a81);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The existing adapter and its items are kept when the view is recycled again.
        if (adapter == null) {
            // Cells are 1/4.5 of the screen width so four and a half show at once; a 1080px screen
            // gives 240px cells.
            int itemWidth = (int) (AndroidUtils.getScreenWidth(itemView.getContext()) / 4.5);
            adapter = new FilterListAdapter(itemWidth);
        }
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);
        refresh();
    }

    @Override
    public void setItem(ItemNode node) {
        super.setItem(node);
    }

    private void refresh() {
        // There is nothing to load before setItem2 has supplied a node.
        if (currentItem == null) {
            return;
        }
        FilterOperation operation = (FilterOperation) dataSource.getOperation(currentItem);
        if (operation != null) {
            setOperation(operation);
        }
        if (adapter == null || currentItem == null) {
            return;
        }
        // Clearing before adding makes a refresh replace the list instead of appending to it.
        adapter.clearItems();

        List<ItemNode> items = currentItem.children;
        // A node with null children leaves the list empty.
        if (items != null) {
            List<Holder> holders = new ArrayList<>();
            for (ItemNode item : items) {
                Holder holder = dataSource.createHolder(item);
                holder.setOperation(dataSource.getOperation(item));
                holders.add(holder);
            }
            adapter.addItems(holders);
        }
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setItem2(ItemNode node) {
        // The same node by reference skips the rebuild.
        if (currentItem == node) {
            return;
        }
        currentItem = node;
        refresh();
    }

    public void setDimmed(boolean dimmed) {
        if (adapter != null) {
            // Takes effect when cells are next bound; refreshAdapter applies it at once.
            adapter.setDimmed(dimmed);
        }
    }
}
