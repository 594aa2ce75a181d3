/*
 * Text colour picker. recycle binds the views and wires the default image to clear both the list
 * selection and the TextSession's colour. It fills a horizontal TextColorAdapter from the
 * story_edit_color integer array, refreshes the session, and then marks its current colour. A
 * colour tap goes to setColor through onColorSelected. onShow, close and an allowed drag read
 * getColor back, select it in the adapter, and scroll the list to its position.
 */
package quanodor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import defPackage.OnColorSelectedListener;

public class TextColorEditPanel extends BaseHolder<TextSession> implements View.OnClickListener, OnColorSelectedListener {

    private static final String TAG8 = StringDecryptor.decrypt("");

    private View bottomLayout;
    private TextView nameView;
    private ImageView defaultImageView;
    private RecyclerView recyclerView;
    private TextColorAdapter colorAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.story_edit_text;
    }


    @Override
    public int measureDragHeight(View rootView) {
        rootView.getContext().getResources();
        // The height is the list's measured height, which is 0 until the list has been laid out.
        return recyclerView.getHeight();
    }

    @Override
    public void recycle() {
        nameView = (TextView) itemView.findViewById(R.id.tv_name_view);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_color);
        defaultImageView = (ImageView) itemView.findViewById(R.id.iv_default);
        defaultImageView.setVisibility(View.VISIBLE);
        bottomLayout = itemView.findViewById(R.id.bottom_layout);
        bottomLayout.setVisibility(View.GONE);
        itemView.findViewById(R.id.close_button).setOnClickListener(this);
        itemView.findViewById(R.id.save_button).setOnClickListener(this);
        // The default image clears the list selection even when no session is attached; only the
        // session's clear depends on operation.
        defaultImageView.setOnClickListener((View v) -> {
            colorAdapter.clearSelection();
            if (operation != null) {
                operation.clear();
            }
        });

        if (item != null) {
            nameView.setText(item.offsetX);
        }
        setupRecycler();
        if (operation != null) {
            operation.refresh();
        }
        // The selection sync runs after refresh, so it marks the colour the session holds once
        // refreshed.
        syncSelectedItem();
    }

    @Override
    public void onToggle(boolean anim) {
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
            // getColor gives a colour value, and selectColor matches it against the list.
            // getSelectedIndex then yields its position, and a negative position skips the scroll.
            int index = operation.getColor();
            if (colorAdapter != null) {
                colorAdapter.selectColor(index);
                index = colorAdapter.getSelectedIndex();
                if (index >= 0) {
                    recyclerView.scrollToPosition(index);
                }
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

    @Override
    public void bind() {
    }

    @Override
    public boolean canDrag() {
        // A drag is refused while the bottom bar is hidden. Otherwise the session is closed and
        // the list is re-marked with its colour before the drag is allowed.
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
    public void setItem(ItemNode item) {
        this.item = item;
        if (this.item != null && nameView != null) {
            nameView.setText(this.item.offsetX);
        }
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        colorAdapter = new TextColorAdapter(itemView.getContext());
        // This is the same story_edit_color array the background panel uses, copied into a boxed
        // list for setColors.
        int[] colors = itemView.getContext().getResources().getIntArray(R.array.story_edit_color);
        ArrayList<Integer> list = new ArrayList<>();
        for (int value : colors) {
            list.add(value);
        }
        colorAdapter.setColors(list);
        colorAdapter.setListener(this);
        recyclerView.setAdapter(colorAdapter);
    }

    @Override
    public void onColorSelected(int color) {
        if (operation != null) {
            // The tapped colour is sent to the session only when one is attached; the adapter
            // keeps its own selection either way.
            operation.setColor(color);
        }
    }
}
