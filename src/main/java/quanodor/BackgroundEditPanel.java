/*
 * Lets the user pick a background colour for the edited story. recycle binds the close, save and
 * default-image views, fills a horizontal colour list from the story_edit_color integer array, and
 * then calls start on the BackgroundSession held in operation. A colour tap reaches
 * onColorSelected, which forwards it to setBackgroundColor. Close, save and the default image each
 * clear the adapter's selection, so the list shows no pick after the action. Save and close stay
 * hidden until showActions is called, and hideActions hides them again.
 */
package quanodor;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import defPackage.OnColorSelectedListener;

public class BackgroundEditPanel extends BaseHolder<BackgroundSession> implements View.OnClickListener, OnColorSelectedListener {

    private static final String TAG6 = StringDecryptor.decrypt("");
    private View closeButton;
    private View saveButton;
    private TextView nameView;
    private RecyclerView recyclerView;
    private ImageView defaultImageView;
    private TextColorAdapter colorAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.story_edit_background;
    }


    @Override
    public int measureDragHeight(View rootView) {
        Resources resources = rootView.getContext().getResources();
        // Drag height is the 64dp dimension plus the cut_edit_tab_ui_item dimension, each
        // truncated to int before adding; for example, 168.0 px and 132.5 px give 168 + 132 = 300.
        return (int) resources.getDimension(R.dimen.dimen_64dp) + (int) resources.getDimension(R.dimen.cut_edit_tab_ui_item);
    }

    @Override
    public void recycle() {
        closeButton = itemView.findViewById(R.id.close_button);
        saveButton = itemView.findViewById(R.id.save_button);

        saveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The action buttons start hidden on every recycle and appear only through showActions.
        saveButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        nameView = (TextView) itemView.findViewById(R.id.tv_name_view);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_color);
        defaultImageView = (ImageView) itemView.findViewById(R.id.iv_default);
        defaultImageView.setVisibility(View.VISIBLE);
        // item may still be unset when the views are rebound; setItem fills the name later in that
        // case.
        if (item != null) {
            nameView.setText(item.offsetX);
        }
        defaultImageView.setOnClickListener(this);
        setupRecycler();
        // The session is started only after the list, adapter and click listeners are in place.
        if (operation != null) {
            operation.start();
        }
    }

    @Override
    public void bind() {
    }

    public void showActions() {
        saveButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
    }

    public void hideActions() {
        saveButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        colorAdapter = new TextColorAdapter(itemView.getContext());
        // The resource int array is copied into a boxed list because setColors takes a list rather
        // than an int array.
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
    public void onClick(View view) {
        if (view.getId() == R.id.close_button) {
            if (operation != null) {
                operation.close();
            }
            colorAdapter.clearSelection();
        } else if (view.getId() == R.id.save_button) {
            operation.save();
            colorAdapter.clearSelection();
        } else if (view.getId() == R.id.iv_default) {
            // The selection is cleared before resetBackground, so no colour stays marked once the
            // default background is restored.
            colorAdapter.clearSelection();
            operation.resetBackground();
        }
    }



    @Override
    public void setItem(ItemNode item) {
        this.item = item;
        // nameView is null until recycle has run, so an earlier call only stores the node; recycle
        // then shows its text.
        if (this.item != null && nameView != null) {
            nameView.setText(this.item.offsetX);
        }
    }

    @Override
    public void onColorSelected(int color) {
        if (operation != null) {
            operation.setBackgroundColor(color);
        }
    }


}
