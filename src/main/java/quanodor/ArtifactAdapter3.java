/*
 * Shows a list of material summaries as image cards and turns a tap on a card into an editor
 * request plus a statistics report. setItems stores the list and triggers a full refresh.
 * onCreateViewHolder inflates one card layout per row, and onBindViewHolder looks the item up
 * through getItem, loads its image and attaches a click handler. The presenter, event tag and
 * event source are read only when a card is tapped, so setting them after rows are bound still
 * affects later taps.
 */
package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.belsaren.quanodor.materialugc.bean.MaterialSummary;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ArtifactAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MaterialSearchPresenter listener;
    private String eventSource;
    private String eventTag;
    /**
     * Stays null until setItems is called; getItemCount and getItem treat null as an empty list.
     */
    private ArrayList<MaterialSummary> items;

    public static final class ArtifactViewHolder extends RecyclerView.ViewHolder {
        public ArtifactViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
        }

        /**
         * The image URL comes from ImageLoader2.resolveUrl applied to the item's name. The same
         * placeholder drawable shows while loading and on error. The picture is center-cropped
         * first and then given rounded corners with a radius argument of 8.
         */
        public final void bind(MaterialSummary item) {
            Intrinsics.checkParameterIsNotNull(item, StringDecryptor.decrypt(""));
            View itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull((Object) itemView, StringDecryptor.decrypt(""));
            ((RequestBuilder) ((RequestBuilder) Glide.with(itemView.getContext()).load(ImageLoader2.resolveUrl(item.getName())).placeholder(R.drawable.store_item_placeholder).error(R.drawable.store_item_placeholder)).transform(new CenterCrop(), new CornerTransformation(this.itemView.getContext(), 8))).into((ImageView) this.itemView.findViewById(R.id.img_preview));
        }
    }

    /**
     * These static accessors let the anonymous click listener in onBindViewHolder read the private
     * fields at the moment of the tap.
     */
    public static final MaterialSearchPresenter access$getListener$p(ArtifactAdapter3 $this) {
        return $this.listener;
    }

    public static final String access$getEventTag$p(ArtifactAdapter3 $this) {
        return $this.eventTag;
    }

    public static final String access$getEventSource$p(ArtifactAdapter3 $this) {
        return $this.eventSource;
    }

    /**
     * Keeps the caller's list reference and redraws every row. Later changes to that list are seen
     * by getItemCount and getItem but are not announced to the RecyclerView.
     */
    public final void setItems(ArrayList<MaterialSummary> items) {
        Intrinsics.checkParameterIsNotNull(items, StringDecryptor.decrypt(""));
        this.items = items;
        notifyDataSetChanged();
    }

    public final void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public final void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View inflate = from.inflate(R.layout.item_artifact_card, parent, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) inflate, StringDecryptor.decrypt(""));
        return new ArtifactViewHolder(inflate);
    }

    public int getItemCount() {
        ArrayList<MaterialSummary> arrayList = this.items;
        return arrayList != null ? arrayList.size() : 0;
    }

    /**
     * Returns null for any index outside 0 to getItemCount() - 1, for example index 3 when there
     * are 3 items, or any index while items is null.
     */
    public final MaterialSummary getItem(int i) {
        ArrayList<MaterialSummary> itemList;
        if (i < 0) {
            return null;
        }
        if (i >= getItemCount() || (itemList = this.items) == null) {
            return null;
        }
        return itemList.get(i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt(""));
        final MaterialSummary item = getItem(position);
        // A missing item or a holder of another type is skipped entirely, so that row keeps
        // whatever image and listener it had before.
        if (item != null && (holder instanceof ArtifactViewHolder)) {
            ((ArtifactViewHolder) holder).bind(item);
            // A new listener is set on every bind, replacing the one from the row's previous item.
            // It captures this bind's item and position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View it) {
                    MaterialSearchPresenter listener = ArtifactAdapter3.access$getListener$p(ArtifactAdapter3.this);
                    if (listener != null) {
                        Intrinsics.checkExpressionValueIsNotNull((Object) it, StringDecryptor.decrypt(""));
                        Context context = it.getContext();
                        Intrinsics.checkExpressionValueIsNotNull((Object) context, StringDecryptor.decrypt(""));
                        listener.openEditor(context, item.getMaterialId(), ArtifactAdapter3.access$getEventTag$p(ArtifactAdapter3.this), "");
                    }
                    // The report is sent even when no presenter is set. The row position is sent
                    // as text, the material id is converted to a string, and empty strings fill
                    // the unused slots.
                    StatsReporter.reportElevenFields(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "", String.valueOf(item.getMaterialId()), StringDecryptor.decrypt(""), "", String.valueOf(position), item.getThumbUrl(), ArtifactAdapter3.access$getEventTag$p(ArtifactAdapter3.this), item.getCoverUrl(), ArtifactAdapter3.access$getEventSource$p(ArtifactAdapter3.this));
                }
            });
        }
    }

    /**
     * Passing null makes taps send only the statistics report.
     */
    public final void setListener(MaterialSearchPresenter presenter) {
        this.listener = presenter;
    }
}
