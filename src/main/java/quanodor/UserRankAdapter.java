/*
 * Adapts a ranked user list to a RecyclerView. The first row shows the top three users together,
 * and each later row shows one user, starting at rank 4. setItems copies the first three entries
 * into topThree and keeps the full list in the base adapter, and row positions then map to list
 * indices with an offset of 2. The optional CacheWindow from setMission supplies the times that
 * TopThreeHolder prints, and updateUser copies a user's validDays into the stored entry and
 * refreshes its row.
 */
package quanodor;

import defPackage.CircleAvatarView;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsaren.quanodor.free.square.bean.CacheWindow;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import defPackage.UserFollowView;
import defPackage.UserRightInterest;

public final class UserRankAdapter extends BaseRecyclerAdapter {
    private CacheWindow mission;

    /**
     * Holds the same objects as list indices 0 to 2. Changes made to those entries through
     * getItems() therefore show up when row 0 is rebound.
     */
    private final ArrayList<UserRightInterest> topThree = new ArrayList<>(3);

    public final CacheWindow getMission() {
        return this.mission;
    }

    public final void setMission(final CacheWindow mission) {
        this.mission = mission;
    }

    @Override
    public void setItems(final List list) {
        // A list with fewer than three entries is ignored entirely, so neither topThree nor the
        // base items change.
        if (list.size() >= 3) {
            topThree.clear();
            topThree.addAll(list.subList(0, 3));
            super.setItems(list);
        }
    }

    // the first row shows the top three users, so three items share one row
    @Override
    public int getItemCount() {
        // For example, 10 items give 8 rows: row 0 covers indices 0 to 2, and rows 1 to 7 cover
        // indices 3 to 9. Two or fewer items give 0 rows.
        final int i = super.getItemCount() - 2;
        return i <= 0 ? 0 : i;
    }

    @Override
    public int getItemViewType(final int n) {
        // Row 0 gets type -1, which onCreateItemView turns into a TopThreeHolder. Other rows keep
        // the base adapter's type.
        return n != 0 ? super.getItemViewType(n) : -1;
    }

    @Override
    public BaseViewHolder onCreateItemView(ViewGroup viewGroup, final int n) {
        final BaseViewHolder baseViewHolder;
        // Any type other than -1 gets a single-user row. The top-three holder receives this
        // adapter so it can read the mission window later.
        if (n != -1) {
            Context context = viewGroup.getContext();
            final View inflate = this.getInflater(context).inflate(R.layout.square_item_user_rank, viewGroup, false);
            baseViewHolder = new BaseViewHolder(inflate);
        }
        else {
            final Context context2 = viewGroup.getContext();
            final View inflate2 = this.getInflater(context2).inflate(R.layout.square_item_user_rank_top3, viewGroup, false);
            baseViewHolder = new TopThreeHolder(inflate2, this);
        }
        return baseViewHolder;
    }

    /**
     * Matches by getName and updates only the first match by setting its tag to the new validDays.
     * A match at index 0 to 2 rebinds just row 0 with the entry as payload. A later index calls
     * notifyDataSetChanged.
     */
    public final void updateUser(final UserRightInterest userRightInterest) {
        for (int size = this.getItems().size(), i = 0; i < size; ++i) {
            final Object value = this.getItems().get(i);
            final UserRightInterest userRightInterest2 = (UserRightInterest)value;
            if (Objects.equals(userRightInterest.getName(), userRightInterest2.getName())) {
                userRightInterest2.setTag(userRightInterest.getValidDays());
                // the top three are all drawn in the first row
                if (i < 3) {
                    this.notifyItemRangeChanged(0, 1, userRightInterest2);
                }
                else {
                    this.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public void onBindItem(final BaseViewHolder baseViewHolder, final int n) {
        // Row 0 ignores n and always draws topThree. Every other row goes through bindUserItem.
        if (baseViewHolder instanceof TopThreeHolder) {
            ((TopThreeHolder)baseViewHolder).bindTopThree(this.topThree);
        }
        else {
            this.bindUserItem(baseViewHolder, n);
        }
    }

    /**
     * Row i shows list index i + 2 as rank i + 3, so row 1 shows index 3 as rank 4. A null item
     * leaves the holder as it was. The user is stored under R.id.view_tag so the shared
     * ProfileClickListener can find it.
     */
    private final void bindUserItem(final BaseViewHolder baseViewHolder, int i) {
        final UserRightInterest userRightInterest = (UserRightInterest)this.getItem(i + 2);
        if (userRightInterest == null) {
            return;
        }
        final View itemView = baseViewHolder.itemView;
        int tagKey = R.id.view_tag;
        itemView.setTag(tagKey, userRightInterest);
        itemView.setOnClickListener(ProfileClickListener.INSTANCE);
        final CircleAvatarView obj = (CircleAvatarView)itemView.findViewById(R.id.iv_circle_user_avatar);
        AvatarLoader.loadAvatar((ImageView)obj, userRightInterest.getDescription());
        final View viewById = itemView.findViewById(R.id.tv_user_name);
        ((TextView)viewById).setText(userRightInterest.getKey());
        final View viewById2 = itemView.findViewById(R.id.tv_rank_x);
        ((TextView)viewById2).setText(String.valueOf(i + 3));
        final View viewById3 = itemView.findViewById(R.id.iv_user_identify_ico);
        // 0 and 8 are View.VISIBLE and View.GONE, so the VIP icon appears only for VIP users. i is
        // reused for this after the rank text is set.
        if (userRightInterest.isVip()) {
            i = 0;
        }
        else {
            i = 8;
        }
        ((ImageView)viewById3).setVisibility(i);
        ((UserFollowView)itemView.findViewById(R.id.user_follow_view)).setUserInfo(userRightInterest);
    }

    public static final class TopThreeHolder extends BaseViewHolder
    {
        /**
         * The weak reference means the holder alone does not keep the adapter reachable. get() may
         * return null, and bindTopThree then skips the update tip.
         */
        private final WeakReference<UserRankAdapter> userAdapter;

        public TopThreeHolder(final View view, final UserRankAdapter userRankAdapter) {
            super(view);
            this.userAdapter = new WeakReference<UserRankAdapter>(userRankAdapter);
        }

        public static final void handleAvatarClick(final TopThreeHolder holder, final View view) {
            holder.openUserProfile(view);
        }

        /**
         * Formats epoch milliseconds with the given pattern in the default locale, creating a new
         * formatter on each call.
         */
        private final String formatDate(final long n, final String pattern) {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(n);
        }

        /**
         * The user comes from the clicked view's tag, so each avatar must be tagged before it can
         * be clicked, and the context must be an Activity.
         */
        private final void openUserProfile(final View view) {
            final Object tag = view.getTag(R.id.view_tag);
            final UserRightInterest userRightInterest = (UserRightInterest)tag;
            final SquareShareManager.ShareActionHandler actionHandler = SquareShareManager.getActionHandler();
            final Context context = view.getContext();
            actionHandler.onOpen((Activity)context, userRightInterest.getName(), StringDecryptor.decrypt(""));
        }

        /**
         * Needs at least three users and does nothing otherwise. Each avatar gets its user both as
         * a tag and through its own listener, and names come from getKey. Each follow view is put
         * into ranking mode before its user is set.
         */
        public final void bindTopThree(final List<UserRightInterest> list) {
            if (list.size() < 3) {
                return;
            }
            final View itemView = this.itemView;
            final UserRightInterest userRightInterest = list.get(0);
            final UserRightInterest userRightInterest2 = list.get(1);
            final UserRightInterest userRightInterest3 = list.get(2);
            final CircleAvatarView view = (CircleAvatarView)itemView.findViewById(R.id.iv_circle_user_avatar_1);
            AvatarLoader.loadAvatar((ImageView)view, userRightInterest.getDescription());
            view.setTag(R.id.view_tag, userRightInterest);
            view.setOnClickListener(new TopFirstClickListener(userRightInterest, this, list));
            final CircleAvatarView view2 = (CircleAvatarView)itemView.findViewById(R.id.iv_circle_user_avatar_2);
            AvatarLoader.loadAvatar((ImageView)view2, userRightInterest2.getDescription());
            view2.setTag(R.id.view_tag, userRightInterest2);
            view2.setOnClickListener(new TopSecondClickListener(userRightInterest2, this, list));
            final CircleAvatarView view3 = (CircleAvatarView)itemView.findViewById(R.id.iv_circle_user_avatar_3);
            AvatarLoader.loadAvatar((ImageView)view3, userRightInterest3.getDescription());
            view3.setTag(R.id.view_tag, userRightInterest3);
            view3.setOnClickListener(new TopThirdClickListener(userRightInterest3, this, list));
            final View viewById = itemView.findViewById(R.id.tv_user_name_1);
            ((TextView)viewById).setText(userRightInterest.getKey());
            final View viewById2 = itemView.findViewById(R.id.tv_user_name_2);
            ((TextView)viewById2).setText(userRightInterest2.getKey());
            final View viewById3 = itemView.findViewById(R.id.tv_user_name_3);
            ((TextView)viewById3).setText(userRightInterest3.getKey());
            ((UserFollowView)itemView.findViewById(R.id.user_follow_view_1)).setInRanking(true);
            ((UserFollowView)itemView.findViewById(R.id.user_follow_view_2)).setInRanking(true);
            ((UserFollowView)itemView.findViewById(R.id.user_follow_view_3)).setInRanking(true);
            ((UserFollowView)itemView.findViewById(R.id.user_follow_view_1)).setUserInfo(userRightInterest);
            ((UserFollowView)itemView.findViewById(R.id.user_follow_view_2)).setUserInfo(userRightInterest2);
            ((UserFollowView)itemView.findViewById(R.id.user_follow_view_3)).setUserInfo(userRightInterest3);
            final View itemView2 = this.itemView;
            final String string = itemView2.getResources().getString(R.string.rank_period);
            final View itemView3 = this.itemView;
            final String string2 = itemView3.getResources().getString(R.string.rank_update);
            // The update tip is written only when the adapter still exists and has a mission;
            // otherwise the TextView keeps its previous text. The tip joins the period label, the
            // start and end dates, the update label and the expiry date.
            final UserRankAdapter userRankAdapter = this.userAdapter.get();
            if (userRankAdapter != null) {
                final CacheWindow mission = userRankAdapter.getMission();
                if (mission != null) {
                    final String formatDate = this.formatDate(mission.getStart(), StringDecryptor.decrypt(""));
                    final String formatDate2 = this.formatDate(mission.getEnd(), StringDecryptor.decrypt(""));
                    final String updateDate = this.formatDate(mission.getExpires(), StringDecryptor.decrypt(""));
                    ((TextView)itemView.findViewById(R.id.tv_user_rank_update_tip)).setText(string + StringDecryptor.decrypt("") + formatDate + StringDecryptor.decrypt("") + formatDate2 + ' ' + string2 + ':' + updateDate);
                }
            }
        }
    }
}
