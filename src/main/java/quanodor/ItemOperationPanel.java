/*
 * Horizontal menu of a node's child operations, built through the EditorSession passed to the
 * constructor. syncItems looks up the node's ItemSession and each child's holder from that
 * presenter, then refills the OperationMenuAdapter. It runs on recycle and whenever setItem
 * changes the node. A tap reaches onSelected, which hands the holder to the session and redraws
 * the list. After recycle a guide popup may be anchored to the first menu entry, subject to a
 * stored counter. The popup is dismissed on selection, bind or drop.
 */
package quanodor;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ItemOperationPanel extends BaseHolder<ItemSession> implements OnSelectionListener {

    private RecyclerView recyclerView;
    private OperationMenuAdapter adapter;
    private GuideBuilder tipPopup;
    private EditorSession presenter;
    private final boolean isFirstBind = false;
    private final String TAG10 = "";

    public ItemOperationPanel(EditorSession presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_operation_ui_recyclerview;
    }

    public void setAllItemsEnabled(boolean enabled) {
        // Without a node there are no children to update, and the adapter is not refreshed.
        if (item == null) {
            return;
        }
        for (ItemNode node : item.children) {
            // Children at position 33201 keep their expanded flag. Every other child gets the
            // inverse of enabled, so setAllItemsEnabled(false) sets expanded to true.
            if (node.position != 33201) {
                node.expanded = !enabled;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private boolean showTip = true;

    private void showReplaceTip(View parent) {
        if (!showTip) {
            return;
        }
        // showTip is cleared before the other checks, so each panel instance tries the tip at most
        // once, even when it ends up skipped.
        showTip = false;
        int count = SettingsStore.Companion.getInstance().getCount();
        // The stored count allows the tip while it is 0 or 1. Each display raises it by one, so
        // after two displays it is no longer offered.
        if (count > 1) {
            return;
        }
        if (tipPopup != null) {
            return;
        }

        tipPopup = new GuideBuilder.Builder(parent.getContext())
                .anchorView(parent)
                .gravity(android.view.Gravity.TOP)
                .backgroundColor(ContextCompat.getColor(parent.getContext(), R.color.color00D07A))
                .contentView(R.layout.item_layout_replace_image_tip)
                .text(R.string.replace_image_tips)
                .arrowWidth((float) DensityUtils.dpToPx(13))
                .arrowHeight((float) DensityUtils.dpToPx(6))
                .modal(false)
                .alpha(1f)
                .margin(0.0f)
                .dismissOnOutsideTouch(true)
                .dismissOnInsideTouch(true)
                .animated(true)
                .build();
        tipPopup.show();
        SettingsStore.Companion.getInstance().setCount(count + 1);
    }

    @Override
    public void onDrop() {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }


    @Override
    public void onSelected(Holder holder) {
        if (operation != null) {
            operation.onItemClick(holder);
            // The whole list is redrawn because the click can change the state of entries other
            // than the one tapped.
            adapter.notifyDataSetChanged();
        }
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    @Override
    public void bind() {
        if (adapter != null) {
            // Dropping the click listener stops taps on stale entries reaching the session;
            // recycle sets it again.
            adapter.setItemClickListener(null);
        }

        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }


    @Override
    public int measureDragHeight(View rootView) {
        return (int) rootView.getContext().getResources().getDimension(R.dimen.dimen_64dp);
    }


    @Override
    public void recycle() {
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL , false));
        if (adapter == null) {
            // Each entry is screen width / 5.8, truncated; a 1080 px screen gives 186. The adapter
            // is created once and reused across recycles, so this width is fixed at first recycle.
            int itemWidth = (int) (AndroidUtils.getScreenWidth(itemView.getContext()) / 5.8);
            adapter = new OperationMenuAdapter(itemWidth);
        }
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        syncItems();

        if (showTip) {
            // show the replace tip after a short delay
            recyclerView.postDelayed(() -> {
                showTipForFirstItem();
            }, 50);
        }
        if (operation != null) {
            // Entry states follow whether the current image is fitted; onShow repeats this when
            // the panel is shown again.
            boolean isAll = operation.isCurrentImageFitted();
            adapter.updateItemState(isAll);
        }
    }

    private void showTipForFirstItem() {
        View itemView = adapter.getFirstItemView();
        // The first entry's view exists only once the list has laid out its children. If it is
        // still missing, no tip is shown, and showTip stays set.
        if (itemView == null) {
            return;
        }
        this.showReplaceTip(itemView);
    }

    @Override
    public void onShow() {
        if (operation != null && adapter != null) {
            boolean isAll = operation.isCurrentImageFitted();
            adapter.updateItemState(isAll);
        }
    }

    @Override
    public void setItem(ItemNode item) {
        super.setItem(item);
        syncItems();
    }

    private void syncItems() {
        // If the presenter has no session for the node, the previous operation is kept.
        ItemSession session = (ItemSession) presenter.getSession(item);
        if (session != null) {
            setOperation(session);
        }
        if (adapter != null && item != null) {
            // The adapter is cleared first so repeated syncs do not duplicate entries. It is then
            // refilled in the order of item.children.
            adapter.clear();
            List<ItemNode> children = item.children;
            if (children != null) {
                for (ItemNode node : children) {
                    Holder holder = this.presenter.getHolder(node);
                    adapter.addItem(holder);
                }
            }
        }
    }
}
