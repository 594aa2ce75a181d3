/*
 * Shows square message rows, each created from the square_item_message layout and bound to one
 * BaseItem, and stores eight Kotlin function callbacks for item, user, like, message, follow,
 * link, share and report clicks. The callbacks are only held and handed back here: each
 * SquareItemViewHolder gets this adapter in its constructor, so it can read them through the
 * getters. Callbacks left unset stay null.
 */
package quanodor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belsaren.quanodor.free.square.bean.BaseItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SquareMessageAdapter extends FooterAdapter<BaseItem> {

    private Function3<? super Long, ? super Long, ? super Boolean, Unit> onItemClick;
    private Function3<? super Long, ? super Long, ? super Boolean, Unit> onUserClick;
    private Function3<? super Long, ? super Long, ? super Boolean, Unit> onLikeClick;
    /**
     * Unlike the other three-argument callbacks, this one takes a String as its first argument.
     */
    private Function3<? super String, ? super Long, ? super Boolean, Unit> onMessageClick;
    private Function2<? super Long, ? super Boolean, Unit> onFollowClick;
    private Function2<? super Long, ? super Boolean, Unit> onLinkClick;
    private Function2<? super Long, ? super Boolean, Unit> onShareClick;
    private Function2<? super Long, ? super Boolean, Unit> onReportClick;

    /**
     * The getters cast the wildcard-typed fields to concrete type arguments; generic types are
     * erased, so this unchecked cast never fails when it runs, and a null field comes back as
     * null.
     */
    public final Function3<Long, Long,Boolean, Unit> getOnItemClick() {
        return (Function3<Long, Long,Boolean, Unit>) onItemClick;
    }

    public final void setOnItemClick(Function3<? super Long, ? super Long, ? super Boolean, Unit> it) {
        this.onItemClick = it;
    }

    public final Function3<Long, Long, Boolean, Unit> getOnUserClick(){
        return (Function3<Long, Long, Boolean, Unit>) this.onUserClick;
    }

    public final void setOnUserClick(Function3<? super Long, ? super Long, ? super Boolean, Unit> onUserClick) {
        this.onUserClick = onUserClick;
    }

    public final void setOnLikeClick(Function3<? super Long, ? super Long, ? super Boolean, Unit> onLikeClick) {
        this.onLikeClick = onLikeClick;
    }

    public final Function3<Long, Long, Boolean, Unit> getOnLikeClick(){
        return (Function3<Long, Long, Boolean, Unit>) this.onLikeClick ;
    }

    public final void setOnMessageClick(Function3<? super String, ? super Long, ? super Boolean, Unit> onMessageClick) {
        this.onMessageClick = onMessageClick;
    }

    public final Function3<String, Long, Boolean, Unit> getOnMessageClick(){
        return (Function3<String, Long, Boolean, Unit>) this.onMessageClick ;
    }


    public final void setOnFollowClick(Function2<? super Long, ? super Boolean, Unit> onFollowClick) {
        this.onFollowClick = onFollowClick;
    }

    public final Function2<Long, Boolean, Unit> getOnFollowClick(){
        return (Function2<Long, Boolean, Unit>) this.onFollowClick ;
    }

    public final void setOnLinkClick(Function2<? super Long, ? super Boolean, Unit> onLinkClick) {
        this.onLinkClick = onLinkClick;
    }

    public final Function2<Long, Boolean, Unit> getOnLinkClick(){
        return (Function2<Long, Boolean, Unit>) this.onLinkClick ;
    }

    public final void setOnShareClick(Function2<? super Long, ? super Boolean, Unit> onShareClick) {
        this.onShareClick = onShareClick;
    }

    public final Function2<Long, Boolean, Unit> getOnShareClick(){
        return (Function2<Long, Boolean, Unit>) this.onShareClick ;
    }

    public final void setOnReportClick(Function2<? super Long, ? super Boolean, Unit> onReportClick) {
        this.onReportClick = onReportClick;
    }

    public final Function2<Long, Boolean, Unit> getOnReportClick(){
        return (Function2<Long, Boolean, Unit>) this.onReportClick ;
    }

    /**
     * Binds only SquareItemViewHolder rows, and skips a position whose item is null.
     */
    @Override
    public void onBindItem(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        if (holder instanceof SquareItemViewHolder) {
            BaseItem item = getItem(position);
            if (item != null) {
                ((SquareItemViewHolder) holder).bind(item);
            }
        }
    }

    /**
     * Every row, whatever its viewType, is inflated from the same layout without attaching it to
     * the parent.
     */
    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateItemView(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = getInflater(context).inflate(R.layout.square_item_message, parent, false);
        return new SquareItemViewHolder(this, view);
    }
}
