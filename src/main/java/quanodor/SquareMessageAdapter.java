package quanodor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belsaren.quanodor.free.square.bean.BaseItem;

public final class SquareMessageAdapter extends FooterAdapter<BaseItem> {

    private cdk<? super Long, ? super Long, ? super Boolean, bzv> onItemClick;
    private cdk<? super Long, ? super Long, ? super Boolean, bzv> onUserClick;
    private cdk<? super Long, ? super Long, ? super Boolean, bzv> onLikeClick;
    private cdk<? super String, ? super Long, ? super Boolean, bzv> onMessageClick;
    private cdg<? super Long, ? super Boolean, bzv> onFollowClick;
    private cdg<? super Long, ? super Boolean, bzv> onLinkClick;
    private cdg<? super Long, ? super Boolean, bzv> onShareClick;
    private cdg<? super Long, ? super Boolean, bzv> onReportClick;

    public final cdk<Long, Long,Boolean, bzv> getOnItemClick() {
        return (cdk<Long, Long,Boolean, bzv>) onItemClick;
    }

    public final void setOnItemClick(cdk<? super Long, ? super Long, ? super Boolean, bzv> it) {
        this.onItemClick = it;
    }

    public final cdk<Long, Long, Boolean, bzv> getOnUserClick(){
        return (cdk<Long, Long, Boolean, bzv>) this.onUserClick;
    }

    public final void setOnUserClick(cdk<? super Long, ? super Long, ? super Boolean, bzv> onUserClick) {
        this.onUserClick = onUserClick;
    }

    public final void setOnLikeClick(cdk<? super Long, ? super Long, ? super Boolean, bzv> onLikeClick) {
        this.onLikeClick = onLikeClick;
    }

    public final cdk<Long, Long, Boolean, bzv> getOnLikeClick(){
        return (cdk<Long, Long, Boolean, bzv>) this.onLikeClick ;
    }

    public final void setOnMessageClick(cdk<? super String, ? super Long, ? super Boolean, bzv> onMessageClick) {
        this.onMessageClick = onMessageClick;
    }

    public final cdk<String, Long, Boolean, bzv> getOnMessageClick(){
        return (cdk<String, Long, Boolean, bzv>) this.onMessageClick ;
    }


    public final void setOnFollowClick(cdg<? super Long, ? super Boolean, bzv> onFollowClick) {
        this.onFollowClick = onFollowClick;
    }

    public final cdg<Long, Boolean, bzv> getOnFollowClick(){
        return (cdg<Long, Boolean, bzv>) this.onFollowClick ;
    }

    public final void setOnLinkClick(cdg<? super Long, ? super Boolean, bzv> onLinkClick) {
        this.onLinkClick = onLinkClick;
    }

    public final cdg<Long, Boolean, bzv> getOnLinkClick(){
        return (cdg<Long, Boolean, bzv>) this.onLinkClick ;
    }

    public final void setOnShareClick(cdg<? super Long, ? super Boolean, bzv> onShareClick) {
        this.onShareClick = onShareClick;
    }

    public final cdg<Long, Boolean, bzv> getOnShareClick(){
        return (cdg<Long, Boolean, bzv>) this.onShareClick ;
    }

    public final void setOnReportClick(cdg<? super Long, ? super Boolean, bzv> onReportClick) {
        this.onReportClick = onReportClick;
    }

    public final cdg<Long, Boolean, bzv> getOnReportClick(){
        return (cdg<Long, Boolean, bzv>) this.onReportClick ;
    }

    @Override
    public void bindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        if (holder instanceof SquareItemViewHolder) {
            BaseItem item = getItem(position);
            if (item != null) {
                ((SquareItemViewHolder) holder).bind(item);
            }
        }
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = getInflater(context).inflate(R.layout.square_item_message, parent, false);
        return new SquareItemViewHolder(this, view);
    }
}
