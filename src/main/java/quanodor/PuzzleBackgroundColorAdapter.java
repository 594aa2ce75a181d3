/*
 * Shows the colour strings from a resource array as swatches and tracks one selected position.
 * Each bind parses its string with Color.parseColor and paints the swatch. It then draws the
 * selected border or, for one particular colour when that swatch is not selected, a gray border. A
 * click reports the parsed colour and position to the listener, then stores the position and
 * rebinds every row.
 */
package quanodor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import c.x.r.rarl;
import com.belsaren.quanodor.free.lenovo.R;

public class PuzzleBackgroundColorAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Each entry must be in a format Color.parseColor accepts, such as #RRGGBB. A malformed entry
     * throws IllegalArgumentException when its row is bound.
     */
    private String[] mColors;
    private int mSelectedPosition = -1;
    private OnColorSelectedListener mListener;

    /**
     * mContext is not set here. It is first assigned in createColorViewHolder, which runs before
     * any holder is bound, so setItemMargins always has a context.
     */
    public PuzzleBackgroundColorAdapter(Context context) {
        mColors = context.getResources().getStringArray(R.array.puzzle_back_colors);
    }

    public ColorViewHolder createColorViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_background_color, parent, false);
        ColorViewHolder viewHolder = new ColorViewHolder(itemView);
        return viewHolder;
    }

    public void bindColorItem(ColorViewHolder holder, int position) {
        int color = Color.parseColor(mColors[position]);
        holder.backgroundView.setBackgroundColor(color);
        holder.itemView.setOnClickListener(v -> {
            onColorClicked(color, position, v);
        });
        if (mSelectedPosition == position) {
            holder.selectedView.setBackgroundResource(R.drawable.common_bac_selected_border);
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedView.setVisibility(View.GONE);
        }

        // A swatch that matches this one colour gets a gray border when it is not selected, and
        // keeps the selected border when it is. The comparison string is parsed again on every
        // bind.
        if (color == Color.parseColor(StringDecryptor.decrypt("")) && mSelectedPosition != position) {
            holder.selectedView.setBackgroundResource(R.drawable.common_bac_gray_border);
            holder.selectedView.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            setItemMargins(holder, 16, 4);
        } else {
            setItemMargins(holder, 4, 4);
        }
    }

    /**
     * The selection changes only when a listener is set, so without one a click has no effect.
     */
    private void onColorClicked(int color, int position, View itemView) {
        if (mListener != null) {
            mListener.onColorSelected(color, position);
            mSelectedPosition = position;
            notifyDataSetChanged();
        }
    }

    private void setItemMargins(ColorViewHolder holder, float start, float end) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.colorView.getLayoutParams();
        lp.setMarginStart(AndroidUtils.dpToPx(mContext, start));
        lp.setMarginEnd(AndroidUtils.dpToPx(mContext, end));
        holder.colorView.setLayoutParams(lp);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Lets the owner choose the selection, for example -1 to clear it. Every row is rebound to
     * redraw the borders.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    public int getItemCount() {
        return mColors.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindColorItem((ColorViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createColorViewHolder(parent, viewType);
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        rarl colorView;
        ImageView backgroundView;
        ImageView selectedView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(R.id.iv_background);
            selectedView = itemView.findViewById(R.id.iv_selected);
            colorView = itemView.findViewById(R.id.rarl_color);
        }
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color, int position);
    }
}
