/*
 * Shows a list of colors as selectable swatches and tracks one selected position, with -1 meaning
 * none. The color list starts as null, and while it is null or empty the list shows no items. A
 * tap on a new swatch moves the selection, redraws every item and passes the color to the
 * listener. selectColor and clearSelection also move the selection. The swatch at position 0 is
 * drawn as the default one.
 */
package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import com.ellevan.edit.widget.TextColorView;

import java.util.ArrayList;
import java.util.Collection;

import defPackage.OnColorSelectedListener;
import kotlin.jvm.internal.Intrinsics;

public final class TextColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private int selectedIndex;

    private OnColorSelectedListener listener;
    private ArrayList<Integer> colors;

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * The list held before is emptied before it is replaced, so the adapter treats that list as
     * its own. No refresh is triggered here.
     */
    public final void setColors(ArrayList<Integer> colors) {
        Intrinsics.checkParameterIsNotNull(colors, StringDecryptor.decrypt(""));
        ArrayList<Integer> oldColors = this.colors;

        if (oldColors != null) {
            oldColors.clear();
        }

        this.colors = colors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_color, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
        return (RecyclerView.ViewHolder)(new TextColorAdapter.ColorViewHolder(view));
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list and otherwise its size; for example, five colors give
        // 5.
        Collection<Integer> colors = this.colors;
        int count = 0;
        if (colors != null && !colors.isEmpty()) {
            ArrayList<Integer> colorList = this.colors;
            if (colorList == null) {
                Intrinsics.throwNpe();
            }

            count = colorList.size();
        }

        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt(""));
        if (holder instanceof TextColorAdapter.ColorViewHolder) {

            ArrayList<Integer> colorList = this.colors;
            // A null list or a null entry leaves the swatch color unset, but the default and
            // selection marks are still bound.
            Integer colorItem = colorList != null ? (Integer)colorList.get(position) : null;
            if (colorItem != null) {
                int color = colorItem;
                TextColorView colorView = ((TextColorAdapter.ColorViewHolder) holder).getColorView();
                if (colorView != null) {
                    colorView.setContentBackgroundColor(color);
                }
            }

            ColorViewHolder colorHolder = (TextColorAdapter.ColorViewHolder) holder;

            // The default mark is cleared first because a recycled view may have shown position 0
            // before.
            TextColorView defaultView = colorHolder.getColorView();
            if (defaultView != null) {
                defaultView.setDefault(false);
            }
            // The first entry is marked as the default color
            if (position == 0) {
                TextColorView firstView = colorHolder.getColorView();
                if (firstView != null) {
                    firstView.setDefault(true);
                }
            }

            TextColorView selectedView = colorHolder.getColorView();
            if (selectedView != null) {
                // Selection is drawn from selectedIndex at bind time, so a change only shows on
                // screen after a refresh.
                selectedView.setSelected(this.selectedIndex == position);
            }

            final Integer colorValue = colorItem;

            // The click handler captures the position and color of this bind; notifyDataSetChanged
            // after a tap rebinds every item, which gives each handler fresh values.
            holder.itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    // Tapping the swatch that is already selected does nothing. Otherwise the
                    // selection moves, all items redraw, and the listener gets the color unless
                    // the entry was null.
                    if (TextColorAdapter.this.getSelectedIndex() == position) {
                    } else {
                        TextColorAdapter.this.setSelectedIndex(position);
                        TextColorAdapter.this.notifyDataSetChanged();
                        if (colorValue != null) {
                            int value = colorValue.intValue();
                            OnColorSelectedListener colorListener = listener;
                            if (colorListener != null) {
                                colorListener.onColorSelected(value);
                            }
                        }
                    }
                }
            }));
        }

    }

    public final void setListener(OnColorSelectedListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, StringDecryptor.decrypt(""));
        this.listener = listener;
    }

    public TextColorAdapter(Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.context = context;
        this.selectedIndex = -1;
    }

    /**
     * Static accessor for another adapter's listener, which may be null.
     */
    public static final OnColorSelectedListener getListener(TextColorAdapter adapter) {
        return adapter.listener;
    }

    public final void clearSelection() {
        this.selectedIndex = -1;
        this.notifyDataSetChanged();
    }

    /**
     * Selects the first index whose color equals the argument: with colors [10, 20, 20], passing
     * 20 selects index 1. If nothing matches, the selection becomes -1. With no items the current
     * selection is kept. Nothing is redrawn here, so the new selection shows after the next
     * refresh.
     */
    public final void selectColor(int color) {
        if (this.getItemCount() <= 0) {
        } else {
            this.selectedIndex = -1;
            ArrayList<Integer> colorList = this.colors;
            if (colorList == null) {
                Intrinsics.throwNpe();
            }

            int size = colorList.size();
            for (int index = 0; index < size; index++) {
                ArrayList<Integer> currentColors = this.colors;
                if (currentColors == null) {
                    Intrinsics.throwNpe();
                }

                Integer value = (Integer)currentColors.get(index);
                if (value != null && value.intValue() == color) {
                    this.selectedIndex = index;
                    break;
                }
            }

        }
    }

    /**
     * Holds the TextColorView found by id, which can be null if the layout has no such view; each
     * use in onBindViewHolder checks it for null.
     */
    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        private TextColorView colorView;

        public final TextColorView getColorView() {
            return this.colorView;
        }

        public ColorViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
            this.colorView = (TextColorView)itemView.findViewById(R.id.tc_view);
        }
    }
}
