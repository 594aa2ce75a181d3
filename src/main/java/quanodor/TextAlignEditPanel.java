/*
 * Text alignment picker. recycle binds the views, hides the bottom bar, builds a horizontal
 * TextAlignAdapter over three alignment values, and then asks the TextSession to refresh. A tap in
 * the list goes to setAlign on the session. onShow, close and an allowed drag read getAlign back
 * and mark the matching entry through convertAlignIndex. Save only calls save, while close and a
 * drag with the bar open also resync the selection.
 */
package quanodor;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TextAlignEditPanel extends BaseHolder<TextSession> implements View.OnClickListener {

    private static final String TAG5 = StringDecryptor.decrypt("");

    private View bottomLayout;
    private TextView nameView;
    private RecyclerView recyclerView;
    private TextAlignAdapter colorAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.story_edit_text;
    }


    @Override
    public int measureDragHeight(View rootView) {
        rootView.getContext().getResources();
        // The height is the list's current laid-out height, which Android reports as 0 before the
        // first layout pass.
        return recyclerView.getHeight();
    }

    @Override
    public void recycle() {
        nameView = (TextView) itemView.findViewById(R.id.tv_name_view);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_color);
        bottomLayout = itemView.findViewById(R.id.bottom_layout);
        bottomLayout.setVisibility(View.GONE);
        itemView.findViewById(R.id.close_button).setOnClickListener(this);
        itemView.findViewById(R.id.save_button).setOnClickListener(this);
        setupRecycler();
        if (item != null) {
            nameView.setText(item.offsetX);
        }
        if (operation != null) {
            operation.refresh();
        }
    }

    @Override
    public void setItem(ItemNode item) {
        this.item = item;
        if (this.item != null && nameView != null) {
            nameView.setText(this.item.offsetX);
        }
    }

    @Override
    public void bind() {
    }

    @Override
    public boolean canDrag() {
        // A drag is refused while the bottom bar is hidden. Otherwise the session is closed and
        // the list is re-marked from its alignment before the drag is allowed.
        if (bottomLayout.getVisibility() == View.GONE) {
            return false;
        }
        if (operation != null) {
            operation.close();
            syncSelectedItem();
        }

        return true;
    }

    @Override
    public void onToggle(boolean anim) {
        // true animates the bar in, false hides it without animation; each branch is a no-op if
        // the bar already matches.
        if (anim) {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            bottomLayout.setVisibility(View.VISIBLE);
            ViewAnimator.showIn(bottomLayout);
        } else {
            if (bottomLayout.getVisibility() == View.GONE) {
                return;
            }
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShow() {
        syncSelectedItem();
    }

    private void syncSelectedItem() {
        if (operation != null) {
            // The session's value is passed through convertAlignIndex before it is used as the
            // selected position. Without an adapter, nothing is marked.
            int index = operation.getAlign();
            if (colorAdapter != null) {
                index = colorAdapter.convertAlignIndex(index);
                colorAdapter.setSelectedIndex(index);
                colorAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_button) {
            if (operation != null) {
                operation.close();
                syncSelectedItem();
            }
        } else if (view.getId() == R.id.save_button) {
            if (operation != null) {
                operation.save();
            }
        }
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        List<Integer> list = new ArrayList<>();
        // Entries are added in the order 0, 2, 1, so the middle position of the list holds value
        // 2.
        list.add(0);
        list.add(2);
        list.add(1);
        colorAdapter = new TextAlignAdapter(itemView.getContext(), list);
        // The index reported by the adapter goes unchanged to setAlign.
        colorAdapter.setListener(index -> onItemSelected(index));
        recyclerView.setAdapter(colorAdapter);
        // In recycle this sync runs before the session's refresh, because setupRecycler is called
        // first; onShow syncs again later.
        syncSelectedItem();
    }

    private void onItemSelected(int index) {
        if (operation != null) {
            operation.setAlign(index);
        }
    }
}
