/*
 * Keeps the square feed's rows in the list inherited from FooterAdapter and reports each change
 * with the narrowest notify call it can. Pages are appended at the end, the missions row is kept
 * at position 0, and posts or materials are found again by class and timestamp so that like,
 * reload, delete and follow events can patch single cards in place. View types come from each
 * ListItem except where the base class returns something other than 1. Holders are built with
 * whatever SquarePresenter setDataSource stored at the time they are created.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.belsaren.quanodor.free.square.bean.Mission;
import com.belsaren.quanodor.ugc.bean.Timestamped;
import com.belsaren.quanodor.ugc.bean.User;
import com.belsaren.quanodor.ugc.bean.UserProfile;

import defPackage.UserRightInterest;

import org.n.account.core.model.UserAccount;

import java.util.List;

/**
 * The square feed's list (FeedLayout): missions row (512), title (1280), materials (1) and posts (2), promotions
 * (1536), in-feed ads (768) and the error card (1024), with the loading footer.
 */
public final class FeedAdapter extends FooterAdapter<ListItem> {
    /**
     * Handed to each non-ad holder as it is created; null until setDataSource is called.
     */
    private SquarePresenter dataSource;

    public final void setDataSource(SquarePresenter dataSource) {
        this.dataSource = dataSource;
    }

    public final void appendItems(List<ListItem> items) {
        // Null or empty pages return before any notify, so rows and footer stay as they are.
        if (items == null || items.isEmpty()) {
            return;
        }
        // The range starts at the old size: with 10 rows and a page of 5, positions 10 to 14 are
        // reported inserted.
        int start = getItems().size();
        getItems().addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    // FeedLayout takes a feed without rows for empty (it shows the error card then): the footer comes with the first row
    @Override
    public int getItemCount() {
        return getItems().isEmpty() ? 0 : super.getItemCount();
    }

    public final void clearItems() {
        // A full refresh rather than a range removal, since getItemCount drops to 0 and the footer
        // goes with the rows.
        getItems().clear();
        notifyDataSetChanged();
    }

    // a refresh starts from the top: the footer shows no state until the next page is asked for
    public final void onRefreshStarted() {
        setLoadState(LoadState.IDLE);
    }

    public final void setMissions(List<Mission> missions) {
        // Reuses position 0 only when it already holds a missions row (type 512), rebinding it
        // with the new list; otherwise a new row is inserted in front of everything else.
        ListItem first = getItems().isEmpty() ? null : getItems().get(0);
        if (first != null && first.getViewType() == 512) {
            first.setData(missions);
            notifyItemChanged(0);
        } else {
            getItems().add(0, new ListItem(512, missions));
            notifyItemInserted(0);
        }
    }

    public final void insertItem(ListItem item, int index) {
        // Clamps the index into 0..size, so -3 inserts at the top and 99 in a 10-row list appends
        // at position 10.
        int position = Math.min(Math.max(index, 0), getItems().size());
        getItems().add(position, item);
        notifyItemInserted(position);
    }

    public final void replaceItem(ListItem item, int index) {
        // An index outside the current rows is not an error: it falls through to insertItem, which
        // clamps it, so -1 becomes an insert at 0.
        if (index < 0 || index >= getItems().size()) {
            insertItem(item, index);
            return;
        }
        getItems().set(index, item);
        notifyItemChanged(index);
    }

    /** Like state of a post or material changed: its flag, and with {@code countChanged} its count and likers. */
    public final void addUgcBean(Timestamped bean, boolean liked, boolean countChanged) {
        int index = indexOf(bean);
        if (index < 0) {
            return;
        }
        // indexOf only returns rows whose data is a UserProfile, which makes this cast hold.
        UserProfile item = (UserProfile) getItems().get(index).getData();
        // Already in the requested state: no change and no rebind, so a repeated event cannot
        // apply the count change twice.
        if (item.isEnabled() == liked) {
            return;
        }
        item.setEnabled(liked);
        if (countChanged) {
            // The count change is passed as +1 for a like and -1 for an unlike.
            item.setLevel(liked ? 1 : -1);
            // The current user's id is the phone of the stored account; with no account or an
            // empty phone only the flag and count change, not the likers.
            UserAccount account = AccountDbHelper.queryAccount(DeviceIds.getAppContext());
            String userId = account != null ? account.phone : null;
            if (!TextUtils.isEmpty(userId)) {
                // A like passes the id with position 0; an unlike removes it from the tags list,
                // skipped when that list is null.
                if (liked) {
                    item.setLevelWithLabel(0, userId);
                } else if (item.getTags() != null) {
                    item.getTags().remove(userId);
                }
            }
        }
        notifyItemChanged(index);
    }

    /** The same post or material as loaded again: its like state, count and likers. */
    public final void addProfile(UserProfile profile) {
        int index = indexOf(profile);
        if (index < 0) {
            return;
        }
        UserProfile item = (UserProfile) getItems().get(index).getData();
        // Updates the existing row object in place; the tags are only overwritten when the
        // reloaded profile carries a list, so a null list never clears the likers.
        item.setEnabled(profile.isEnabled());
        item.setCreatedAt(profile.getCreatedAt());
        if (profile.getTags() != null) {
            item.setTags(profile.getTags());
        }
        notifyItemChanged(index);
    }

    /** A post or material was deleted: its card goes. */
    public final void addUgcItem(Timestamped bean) {
        int index = indexOf(bean);
        // Only the first matching row is removed; a bean not in the list is ignored.
        if (index >= 0) {
            getItems().remove(index);
            notifyItemRemoved(index);
        }
    }

    /** The follow state of a user changed: the cards of that author show it. */
    public final void addCard(UserRightInterest user) {
        // Scans every row instead of stopping at the first, since one author can have several
        // cards; rows whose data is not a UserProfile or has no user are skipped.
        for (int i = 0; i < getItems().size(); i++) {
            Object data = getItems().get(i).getData();
            User author = data instanceof UserProfile ? ((UserProfile) data).getUser() : null;
            if (author != null && TextUtils.equals(author.userName, user.getName())) {
                // The follow state is stored in the author's userType, taken from getValidDays.
                author.userType = user.getValidDays();
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Matches on the exact runtime class and the timestamp, so a post and a material with the same
     * timestamp stay apart; returns -1 when nothing matches.
     */
    private int indexOf(Timestamped bean) {
        for (int i = 0; i < getItems().size(); i++) {
            Object data = getItems().get(i).getData();
            if (data instanceof UserProfile && data.getClass() == bean.getClass()
                    && ((Timestamped) data).getTimestamp() == bean.getTimestamp()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // Any type other than 1 from the base class passes through unchanged; 1 is replaced by the
        // row's own type and stays 1 when getItem yields null.
        if (viewType != 1) {
            return viewType;
        }
        ListItem item = getItem(position);
        return item != null ? item.getViewType() : 1;
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateItemView(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Every type not listed, 768 included, falls to AdViewHolder, the only holder built
        // without the presenter.
        switch (viewType) {
            case 1:
                return MaterialViewHolder.create(context, dataSource);
            case 2:
                return ArtifactViewHolder.create(context, dataSource);
            case 512:
                return MissionListViewHolder.create(context, dataSource);
            case 1024:
                return ProxyItemViewHolder.create(context, dataSource);
            case 1280:
                return TitleViewHolder.create(context, parent, dataSource);
            case 1536:
                return PromotionViewHolder.create(context, parent, dataSource);
            default:
                return AdViewHolder.create(parent);
        }
    }

    @Override
    public void onBindItem(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        ListItem item = getItem(position);
        // Positions without a ListItem and holders that are not BaseItemHolder are not bound here.
        if (item == null || !(holder instanceof BaseItemHolder)) {
            return;
        }
        BaseItemHolder itemHolder = (BaseItemHolder) holder;
        // The position is written on every bind, since inserts and removals above a row shift it.
        itemHolder.position = position;
        if (holder instanceof AdViewHolder) {
            // Ad rows bind their column index and ad only when the data is an AdSlot3, and never
            // get bindSource or bindData.
            AdSlot3 adSlot = item.getData() instanceof AdSlot3 ? (AdSlot3) item.getData() : null;
            if (adSlot != null) {
                ((AdViewHolder) holder).setColumnIndex(adSlot.getId());
                ((AdViewHolder) holder).bindAd(adSlot.getAd());
            }
            return;
        }
        itemHolder.bindSource(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        itemHolder.bindData(item.getData());
    }
}
