/*
 * Adapter that inflates one feed row per item and binds each PromoItem, with its adapter position,
 * into a FeedViewHolder. The click callback passed to the constructor goes to every holder, which
 * reports the clicked position back through it.
 */
package quanodor;

import android.view.View;
import android.view.ViewGroup;

import com.belsaren.quanodor.free.lenovo.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FeedAdapter2 extends BaseRecyclerAdapter<PromoItem> {
    private final Function1<Integer, Unit> onItemClick;

    public FeedAdapter2(Function1<? super Integer, Unit> onItemClick) {
        Intrinsics.checkParameterIsNotNull(onItemClick, StringDecryptor.decrypt(""));
        this.onItemClick = (Function1<Integer, Unit>) onItemClick;
    }

    @Override
    public void onBindItem(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt(""));
        if (holder instanceof FeedViewHolder) {
            PromoItem promoItem = getItem(position);
            // A null item leaves the recycled holder showing its previous content.
            if (promoItem != null) {
                ((FeedViewHolder) holder).bind(promoItem, position);
            }
        }
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateItemView(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        // attachToRoot is false, so the parent only supplies layout params and the RecyclerView
        // attaches the row itself.
        View itemView = getInflater(parent.getContext()).inflate(R.layout.ga, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, StringDecryptor.decrypt(""));
        return new FeedViewHolder(itemView, onItemClick);
    }
}
