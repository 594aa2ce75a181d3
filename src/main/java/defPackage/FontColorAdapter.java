/*
 * RecyclerView adapter that shows color swatches as RingView rows and reports which color is
 * tapped. setColors supplies the integer colors and selectColor highlights the first row holding a
 * given color. onBindViewHolder paints each RingView and marks the row whose position equals
 * selectedIndex. A click stores that position, rebinds all rows and sends the color to the
 * OnColorSelectedListener.
 */
package defPackage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class FontColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Integer> colors;
    /**
     * -1 matches no position, so no swatch is highlighted until selectColor finds a match or a row
     * is clicked.
     */
    private int selectedIndex = -1;
    private OnColorSelectedListener listener;


    /**
     * Empties the list held before, in place, then keeps entities; the caller must notify the
     * adapter.
     */
    public final void setColors(ArrayList<Integer> entities) {
        Intrinsics.checkParameterIsNotNull(entities, StringDecryptor.decrypt(""));
        ArrayList<Integer> arrayList = this.colors;
        if (arrayList != null) {
            arrayList.clear();
        }
        this.colors = entities;
    }

    /**
     * Linear scan keeping the first index whose value equals color; with colors [red, blue, red]
     * and red, selectedIndex becomes 0. With no match or no rows the old selection stays, and
     * nothing is notified.
     */
    public final void selectColor(int color) {
        if (getItemCount() <= 0) {
            return;
        }

        int size = this.colors.size();
        for (int index = 0; index < size; index++) {
            Integer panelItemJB = colors.get(index);
            // The Integer is unboxed against the int argument, so values are compared rather than
            // object identity.
            if (panelItemJB != null && panelItemJB == color) {
                selectedIndex = index;
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_color_item_view, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
        return new ColorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.colors == null || colors.isEmpty() ? 0 : colors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt(""));

        if (holder instanceof ColorViewHolder) {
            // A null entry skips painting, so the swatch keeps whatever background its view
            // already had.
            Integer color = colors != null ? colors.get(position) : null;
            if (color != null) {
                int currentColor = color;
                RingView colorView = ((ColorViewHolder) holder).getColorView();
                if (colorView != null) {
                    colorView.setContentBackgroundColor(currentColor);
                }
            }

            RingView tcColorView = ((ColorViewHolder) holder).getColorView();
            if (tcColorView != null) {
                tcColorView.setSelected(selectedIndex == position);
            }

            // Captured, with the bind-time position, for the click listener.
            final Integer clickColor = color;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    FontColorAdapter.this.selectedIndex = position;
                    // A full rebind makes the previously highlighted swatch lose its selected
                    // state.
                    FontColorAdapter.this.notifyDataSetChanged();

                    Integer color = clickColor;
                    // A row with a null color still becomes selected but does not call the
                    // listener.
                    if (color != null) {
                        int currentColor = color;
                        OnColorSelectedListener listener = FontColorAdapter.this.listener;
                        if (listener != null) {
                            listener.onColorSelected(currentColor);
                        }
                    }
                }
            });
        }
    }

    public final void setOnColorSelectedListener(OnColorSelectedListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, StringDecryptor.decrypt(""));
        this.listener = listener;
    }

    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        private RingView colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
            // Looked up once per inflated row and reused on every bind.
            this.colorView = (RingView) itemView.findViewById(R.id.tc_view);
        }

        public final RingView getColorView() {
            return colorView;
        }
    }
}
