/*
 * A footer-capable adapter of UserRightInterest rows, each showing an avatar, a name, a VIP badge
 * and a follow view. The bound item is stored as the row's view tag, so a click reads the item
 * from the clicked view and passes it to an optional one-argument callback. updateUser copies
 * validDays from a given user into each list entry whose name matches, then rebinds those rows
 * with a payload.
 */
package quanodor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import defPackage.CircleAvatarView;
import defPackage.UserFollowView;
import defPackage.UserRightInterest;

import java.util.Objects;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SquareUserAdapter extends FooterAdapter<UserRightInterest> {
    /**
     * Optional; while it is null, clicks do nothing.
     */
    private Function1<? super UserRightInterest, Unit> itemClickListener2;
    
    public final Function1<UserRightInterest, Unit> getItemClickListener2() {
        return (Function1<UserRightInterest, Unit>)this.itemClickListener2;
    }
    
    public final void setItemClickListener(final Function1<? super UserRightInterest, Unit> itemClickListener2) {
        this.itemClickListener2 = (Function1<? super UserRightInterest, Unit>)itemClickListener2;
    }
    
    @Override
    public BaseViewHolder onCreateItemView(final ViewGroup viewGroup, final int position) {
        Intrinsics.checkNotNullParameter(viewGroup, StringDecryptor.decrypt(""));
        final Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
        final View inflate = this.getInflater(context).inflate(R.layout.square_item_user, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, StringDecryptor.decrypt(""));
        // A plain holder; the child views are found again with findViewById on every bind.
        return new BaseViewHolder(inflate);
    }
    
    @Override
    public void onBindItem(final BaseViewHolder baseViewHolder, final int position) {
        Intrinsics.checkNotNullParameter(baseViewHolder, StringDecryptor.decrypt(""));
        final View itemView = baseViewHolder.itemView;
        final UserRightInterest userRightInterest = (UserRightInterest)this.getItem(position);
        if (userRightInterest != null) {
            final CircleAvatarView avatarView = (CircleAvatarView)itemView.findViewById(R.id.iv_circle_user_avatar);
            Intrinsics.checkNotNullExpressionValue((Object)avatarView, StringDecryptor.decrypt(""));
            // The avatar is loaded from the item's description value.
            AvatarLoader.loadAvatar((ImageView)avatarView, userRightInterest.getDescription());
            // The tag is reset on every bind, so a recycled row reports the item it currently
            // shows.
            itemView.setTag(R.id.view_tag, (Object)userRightInterest);
            itemView.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    final Object tag = view.getTag(R.id.view_tag);
                    // A row with no tag throws instead of calling back.
                    if (tag == null) {
                        throw new TypeCastException(StringDecryptor.decrypt(""));
                    }
                    final UserRightInterest value = (UserRightInterest)tag;
                    final Function1<UserRightInterest, Unit> itemClickListener2 = SquareUserAdapter.this.getItemClickListener2();
                    if (itemClickListener2 != null) {
                        final Unit invoke = itemClickListener2.invoke(value);
                    }
                }
            });
            final TextView textView = (TextView)itemView.findViewById(R.id.tv_user_name);
            Intrinsics.checkNotNullExpressionValue(textView, StringDecryptor.decrypt(""));
            textView.setText((CharSequence)userRightInterest.getKey());
            final ImageView imageView = (ImageView)itemView.findViewById(R.id.iv_user_identify_ico);
            Intrinsics.checkNotNullExpressionValue(imageView, StringDecryptor.decrypt(""));
            int visibility;
            // The badge is VISIBLE (0) for VIP users and GONE (8) otherwise.
            if (userRightInterest.isVip()) {
                visibility = 0;
            }
            else {
                visibility = 8;
            }
            imageView.setVisibility(visibility);
            ((UserFollowView)itemView.findViewById(R.id.user_follow_view)).setUserInfo(userRightInterest);
        }
    }
    
    public final void updateUser(final UserRightInterest obj) {
        Intrinsics.checkNotNullParameter(obj, StringDecryptor.decrypt(""));
        // The size is read once before the loop. Names are compared with Objects.equals, so two
        // null names count as a match. Every matching entry is updated, not just the first. The
        // list keeps its own objects and only their validDays change.
        for (int size = this.getItems().size(), i = 0; i < size; ++i) {
            final Object value = this.getItems().get(i);
            Intrinsics.checkNotNullExpressionValue(value, StringDecryptor.decrypt(""));
            final UserRightInterest userRightInterest = (UserRightInterest)value;
            if (Objects.equals(obj.getName(), userRightInterest.getName())) {
                userRightInterest.setValidDays(obj.getValidDays());
                // The payload is the updated list entry itself, which tells the base adapter this
                // is a partial rebind of one row.
                this.notifyItemRangeChanged(i, 1, (Object)userRightInterest);
            }
        }
    }
}
