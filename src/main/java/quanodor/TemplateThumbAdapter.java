/*
 * Binds a list of unzip requests to thumbnail cells, loading each image with Glide from its
 * resolved name and labelling each cell with its target dir. At most one cell is marked as
 * selected. A tap records that cell's position, calls the click callback with its item, and
 * rebinds every cell so the check mark moves. ThumbHolder looks up a cell's views once, when the
 * cell is created.
 */
package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TemplateThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<UnzipRequest> items;

    private final Function1<UnzipRequest, Unit> onItemClick;
    /**
     * Starts at -1, so no cell is checked until the first tap.
     */
    private int selectedPosition;

    public TemplateThumbAdapter(Context context, List<? extends UnzipRequest> items, Function1<? super UnzipRequest, Unit> onItemClick) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so any change to it shows on the next
        // rebind.
        this.items = (List<UnzipRequest>) items;
        this.onItemClick = (Function1<UnzipRequest, Unit>) onItemClick;
        selectedPosition = -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gh, parent, false);
        return new ThumbHolder(view);
    }

    @Override
    public int getItemCount() {
        List<UnzipRequest> list = items;
        // A null list shows as empty.
        return (list != null) ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (!(holder instanceof ThumbHolder)) return;

        // The selected cell shows the check and hides the label; every other cell does the
        // reverse.
        if (selectedPosition == position) {
            View checkView = ((ThumbHolder) holder).getCheckView();
            checkView.setVisibility(View.VISIBLE);
            TextView labelView = ((ThumbHolder) holder).getLabelView();
            labelView.setVisibility(View.GONE);
        } else {
            View checkView = ((ThumbHolder) holder).getCheckView();
            checkView.setVisibility(View.GONE);
            TextView labelView = ((ThumbHolder) holder).getLabelView();
            labelView.setVisibility(View.VISIBLE);
        }

        final UnzipRequest item = items.get(position);

        TextView labelView = ((ThumbHolder) holder).getLabelView();
        String targetDir = item.getTargetDir();
        // A null target dir shows as empty text.
        labelView.setText((CharSequence) ((targetDir == null) ? "" : targetDir));

        Glide.with(context)
                .load(ImageLoader2.resolveUrl(item.getName()))
                .into(((ThumbHolder) holder).getThumbnail());

        ((ThumbHolder) holder).getRootView().setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Uses the position captured when this cell was bound.
                selectedPosition = position;
                onItemClick.invoke(item);
                // A full rebind clears the old check as well as showing the new one.
                notifyDataSetChanged();
            }
        });
    }

    public static final class ThumbHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView thumbnail;
        private final View checkView;
        private final TextView labelView;

        public ThumbHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            thumbnail = (ImageView) itemView.findViewById(R.id.uj);
            checkView = itemView.findViewById(R.id.a4a);
            labelView = (TextView) itemView.findViewById(R.id.ajk);
        }

        public final View getRootView() {
            return rootView;
        }

        public final ImageView getThumbnail() {
            return thumbnail;
        }

        public final View getCheckView() {
            return checkView;
        }

        public final TextView getLabelView() {
            return labelView;
        }
    }
}
