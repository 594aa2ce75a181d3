/*
 * Shows the text-editing panel, whose hidden bottom area holds a horizontal list of the fonts
 * named in R.array.fontName. recycle looks up the views, hides the bottom area, wires the close
 * and save buttons, builds the font list, notifies the operation and shows the item's offsetX as
 * the name. onToggle shows or hides the bottom area, and close, drop and drag all re-sync the
 * selected font with operation.getCurrentFont. measureDragHeight, onToggle and canDrag dereference
 * views that recycle assigns, so recycle must run first.
 */
package quanodor;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.ArrayList;
import java.util.Arrays;

public class TextEditPanel extends BaseHolder<TextEditOperation> implements View.OnClickListener {

    private static final String FONT_TAG = StringDecryptor.decrypt("");
    /**
     * Null until setupFontList runs; updateFontList skips all its work while it is null.
     */
    private TextFontAdapter fontAdapter;
    private RecyclerView colorRecycler;
    private TextView nameView;
    private View bottomLayout;

    @Override
    public int getLayoutId() {
        return R.layout.story_edit_text;
    }

    @Override
    public void bind() {
    }

    @Override
    public int measureDragHeight(View view) {
        view.getContext().getResources();
        // Returns the font list's current height, which is 0 before layout has run.
        return colorRecycler.getHeight();
    }

    @Override
    public void recycle() {
        nameView = itemView.findViewById(R.id.tv_name_view);
        colorRecycler = itemView.findViewById(R.id.recycler_color);
        bottomLayout = itemView.findViewById(R.id.bottom_layout);


        // Starts hidden, so the first onToggle(true) shows it and plays the entry animation.
        bottomLayout.setVisibility(View.GONE);

        itemView.findViewById(R.id.close_button).setOnClickListener(this);
        itemView.findViewById(R.id.save_button).setOnClickListener(this);

        // Must run before updateFontList below, which needs the adapter this creates.
        setupFontList();

        if (operation != null) {
            operation.onPanelCreated();

        }
        if (item != null) {
            nameView.setText(item.offsetX);

        }
        updateFontList();
    }

    /**
     * The early returns keep ViewAnimator.showIn from replaying when the area is already shown,
     * and skip work when it is already hidden.
     */
    @Override
    public void onToggle(boolean b) {
        if (b) {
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
    public void onDrop() {
        updateFontList();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_button) {
            if (operation != null) {
                operation.close();
                updateFontList();
            }
        } else if (v.getId() == R.id.save_button) {
            if (operation != null) {
                operation.save();
            }
        }
    }


    /**
     * Selects the operation's current font by name, scrolls to it only when getSelectedIndex is
     * non-negative, then redraws every row so the highlight moves.
     */
    private void updateFontList() {
        if (operation != null) {
            String fontTag = operation.getCurrentFont();
            if (fontAdapter != null) {
                fontAdapter.selectFontByName(fontTag);
                int pos = fontAdapter.getSelectedIndex();
                if (pos >= 0) {
                    colorRecycler.scrollToPosition(pos);
                }
                fontAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setItem(ItemNode item) {
        this.item = item;
        // Before recycle, nameView is null, so only the item is stored; recycle later shows its
        // offsetX.
        if (this.item != null && nameView != null) {
            nameView.setText(this.item.offsetX);
        }
    }

    @Override
    public boolean canDrag() {
        // Refuses dragging while the bottom area is hidden; otherwise it closes the operation and
        // re-syncs the font list as a side effect before allowing the drag.
        if (bottomLayout.getVisibility() == View.GONE) {
            return false;
        }

        if (operation != null) {
            operation.close();
            updateFontList();
        }
        return true;
    }

    private void setupFontList() {
        // The cast requires the font list's parent to be a LinearLayout; wrap_content on both axes
        // sizes the list to its rows.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) colorRecycler.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        colorRecycler.setLayoutParams(lp);

        LinearLayoutManager mgr = new LinearLayoutManager(itemView.getContext());
        mgr.setOrientation(RecyclerView.HORIZONTAL);
        colorRecycler.setLayoutManager(mgr);


        String[] fontstrings = itemView.getContext().getResources().getStringArray(R.array.fontName);
        ArrayList<String> fontList = new ArrayList<>(Arrays.asList(fontstrings));
        fontAdapter = new TextFontAdapter(itemView.getContext(), fontList);
        // Each font pick reaches onFontSelected, which passes the typeface and name to
        // operation.setFont when an operation is set.
        fontAdapter.setListener(this::onFontSelected);
        colorRecycler.setAdapter(fontAdapter);
    }
    private void onFontSelected(Typeface tf, String fontName) {
        if (operation != null) {
            operation.setFont(tf, fontName);
        }
    }

}
