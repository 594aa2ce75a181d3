package quanodor;

import android.view.View;
import android.view.ViewGroup;

import com.belsaren.quanodor.free.lenovo.R;

public final class FeedAdapter2 extends BaseRecyclerAdapter<PromoItem> {
    private final ccv<Integer, bzv> onItemClick;

    public FeedAdapter2(ccv<? super Integer, bzv> onItemClick) {
        cdz.b(onItemClick, StringDecryptor.decrypt(""));
        this.onItemClick = (ccv<Integer, bzv>) onItemClick;
    }

    @Override
    public void onBindItem(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        cdz.b(holder, StringDecryptor.decrypt(""));
        if (holder instanceof FeedViewHolder) {
            PromoItem promoItem = getItem(position);
            if (promoItem != null) {
                ((FeedViewHolder) holder).bind(promoItem, position);
            }
        }
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateItemView(ViewGroup parent, int viewType) {
        cdz.b(parent, StringDecryptor.decrypt(""));
        View itemView = getInflater(parent.getContext()).inflate(R.layout.ga, parent, false);
        cdz.a(itemView, StringDecryptor.decrypt(""));
        return new FeedViewHolder(itemView, onItemClick);
    }
}
