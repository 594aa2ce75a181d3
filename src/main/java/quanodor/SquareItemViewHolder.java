/*
 * Binds one row of a square message list: `bind` picks a branch by the item's runtime type and
 * fills a shared row layout. That layout has a red point, a timestamp, a certification icon, a
 * header image, a right icon and a content text. Each branch decides which icons show, loads
 * images with Glide or sets a drawable resource, and optionally bolds part of the content. Each
 * branch also installs click listeners whose static handlers clear the red point, forward the
 * click to a callback on the owning `SquareMessageAdapter`, mark the item selected, and finally
 * log the click through `openTarget`. The only shared state is the row views and the weak adapter
 * reference, and the bean's selected flag is what carries the read/unread state across rebinds.
 */
package quanodor;

import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belsaren.quanodor.free.square.bean.BaseItem;
import com.belsaren.quanodor.free.square.bean.MomentInfo;
import com.belsaren.quanodor.free.square.bean.SquareBadge;
import com.belsaren.quanodor.free.square.bean.SquareComment;
import com.belsaren.quanodor.free.square.bean.SquareCursor;
import com.belsaren.quanodor.free.square.bean.SquareNotice;
import com.belsaren.quanodor.free.square.bean.SquarePost2;
import com.belsaren.quanodor.free.square.bean.SquareProfile;
import com.belsaren.quanodor.free.square.bean.SquareReply;
import com.belsaren.quanodor.free.square.bean.SquareReply2;
import com.belsaren.quanodor.free.square.bean.SquareStat;
import com.belsaren.quanodor.free.square.bean.TagInfo;

import java.lang.ref.WeakReference;
import quanodor.BaseRecyclerAdapter.BaseViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

/**
 * A view holder reused by the adapter for every square item type, so each bind must overwrite
 * every view it cares about; nothing from a previous item is cleared automatically.
 */
public final class SquareItemViewHolder extends BaseViewHolder {
    /**
     * Holds the adapter weakly so the holder does not keep it alive. If the adapter has been
     * collected, click handlers skip the callback but still update the row, the selection and the
     * log.
     */
    private WeakReference<SquareMessageAdapter> presenterRef;

    /**
     * Takes the adapter whose callback properties the click handlers read at click time, not at
     * bind time. A callback set after binding is therefore still used.
     */
    public SquareItemViewHolder(SquareMessageAdapter presenter, View view) {
        super(view);
        this.presenterRef = new WeakReference<>(presenter);
    }

    /**
     * Entry point called per row. It resets tap state, then delegates to exactly one type-specific
     * binder. An item of none of the listed types gets only the reset, so its row keeps whatever
     * text and images a recycled holder last showed.
     */
    public final void bind(BaseItem item) {
        // `setOnClickListener` makes a view clickable again, so after this reset only the views a
        // branch gives a listener respond to taps. A listener left from an earlier item on a
        // recycled header or right icon stays attached but stays inert while the view is
        // non-clickable.
        this.itemView.setClickable(false);
        View view = this.itemView;
        ((ImageView) view.findViewById(R.id.header_img)).setClickable(false);
        View view2 = this.itemView;
        ((ImageView) view2.findViewById(R.id.right_icon)).setClickable(false);
        // Checked in this order, and the first matching `instanceof` wins. If one bean type ever
        // extends another, the position of its branch decides which binder runs.
        if (item instanceof SquarePost2) {
            bindCertPostWithImages((SquarePost2) item);
        } else if (item instanceof SquareReply) {
            bindCertTopicWithImages((SquareReply) item);
        } else if (item instanceof SquareComment) {
            bindCertOwnerNoIcon((SquareComment) item);
        } else if (item instanceof MomentInfo) {
            bindImageOnlyItem((MomentInfo) item);
        } else if (item instanceof SquareNotice) {
            bindIconTextItem((SquareNotice) item);
        } else if (item instanceof SquareStat) {
            bindIconTextAltItem((SquareStat) item);
        } else if (item instanceof SquareProfile) {
            bindSimpleCounterItem((SquareProfile) item);
        } else if (item instanceof SquareBadge) {
            bindPlainCounterItem((SquareBadge) item);
        } else if (item instanceof SquareReply2) {
            bindHighlightItem((SquareReply2) item);
        } else if (item instanceof TagInfo) {
            bindTextOnlyItem((TagInfo) item);
        } else if (item instanceof SquareCursor) {
            bindLinkItem((SquareCursor) item);
        }
    }

    /**
     * Full variant: the certification icon depends on `isLiked`, the right icon is shown and
     * loaded from `getExtra`, and both the row and the header have their own handlers. The content
     * is `getTopic`, with the first occurrence of `getContent` in bold.
     */
    private final void bindCertPostWithImages(final SquarePost2 post) {
        View view = this.itemView;
        ((ImageView) view.findViewById(R.id.img_cert_vip)).setVisibility(post.isLiked() ? 0 : 8);
        View view2 = this.itemView;
        View redPoint = view2.findViewById(R.id.red_point);
        // The red point marks an unread item. It is visible while `isSelected()` is false, and the
        // click handlers set the flag so later rebinds keep it hidden.
        redPoint.setVisibility(post.isSelected() ? 8 : 0);
        View view3 = this.itemView;
        TextView textView = (TextView) view3.findViewById(R.id.tv_timestamp);
        textView.setText(post.getTimeText());
        View view4 = this.itemView;
        ((ImageView) view4.findViewById(R.id.right_icon)).setVisibility(0);
        // The whole row and the header image route to different handlers, which report to
        // different adapter callbacks.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view5) {
                SquareItemViewHolder.onPostClick(SquareItemViewHolder.this, post, view5);
            }
        });
        View view5 = this.itemView;
        ((ImageView) view5.findViewById(R.id.header_img)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view6) {
                SquareItemViewHolder.onPostHeaderClick(SquareItemViewHolder.this, post, view6);
            }
        });
        View view6 = this.itemView;
        View view7 = this.itemView;
        View headerImage = view7.findViewById(R.id.header_img);
        ((RequestBuilder) Glide.with(view6.getContext()).load(ImageLoader2.resolveUrl(post.getAvatar())).placeholder(R.drawable.profile_photo_place_holder)).into((ImageView) headerImage);
        View view8 = this.itemView;
        // The right icon uses the same drawable for loading and failure, so a missing or broken
        // URL still shows the placeholder instead of the previous item's image.
        RequestBuilder error = (RequestBuilder) ((RequestBuilder) Glide.with(view8.getContext()).load(ImageLoader2.resolveUrl(post.getExtra())).placeholder(R.drawable.a_logo_app_placeholder_icon)).error(R.drawable.a_logo_app_placeholder_icon);
        View view9 = this.itemView;
        error.into((ImageView) view9.findViewById(R.id.right_icon));
        // An empty or null highlight skips bolding. Otherwise an empty needle would match at index
        // 0 and produce a zero-length span.
        boolean hasHighlight = !(post.getContent() == null || post.getContent().length() == 0);
        // The match is case-sensitive (`ignoreCase` false). Example: topic "new reply to you" with
        // content "reply" gives start 4, and the bold span covers indices 4 to 9.
        if (hasHighlight && StringsKt.contains((CharSequence) post.getTopic(), (CharSequence) post.getContent(), false)) {
            SpannableString spannableString = new SpannableString(post.getTopic());
            int start = StringsKt.indexOf((CharSequence) spannableString, post.getContent(), 0, false);
            // `StyleSpan(1)` is `Typeface.BOLD`, and flag `17` is
            // `Spanned.SPAN_INCLUSIVE_EXCLUSIVE`. Only the first occurrence found by `indexOf` is
            // bolded, even if the text repeats.
            spannableString.setSpan(new StyleSpan(1), start, post.getContent().length() + start, 17);
            View view10 = this.itemView;
            TextView textView2 = (TextView) view10.findViewById(R.id.tv_content);
            textView2.setText(spannableString);
            // Returning here keeps the plain-text fallback below from overwriting the spanned
            // text.
            return;
        }
        View view11 = this.itemView;
        TextView textView3 = (TextView) view11.findViewById(R.id.tv_content);
        // Reached when there is no highlight or it does not occur in the topic, so the topic is
        // shown unstyled.
        textView3.setText(post.getTopic());
    }

    /**
     * Row tap for a post: hides the red point immediately without waiting for a rebind, then
     * reports to `onUserClick` with the post's timestamp, server id and previous read state.
     */
    private static void onPostClick(SquareItemViewHolder holder, SquarePost2 post, View view) {
        View view2 = holder.itemView;
        View redPoint = view2.findViewById(R.id.red_point);
        redPoint.setVisibility(8);
        // `get()` returns null once the adapter is collected, and then the callback is skipped
        // silently.
        SquareMessageAdapter squareMessageAdapter = holder.presenterRef.get();
        if (squareMessageAdapter != null) {
            Function3<Long, Long, Boolean, Unit> onUserClick = squareMessageAdapter.getOnUserClick();
            if (onUserClick != null) {
                // The boolean is read before `setSelected(true)` below, so the callback learns
                // whether this was the first open of the item.
                onUserClick.invoke(Long.valueOf(post.getTimestamp()), Long.valueOf(post.getServerId()), Boolean.valueOf(post.isSelected()));
            }
        }
        // Mutates the shared bean, so the red point stays hidden when this item is bound again,
        // even in another holder.
        post.setSelected(true);
        // Logging runs last and unconditionally, even when the adapter or callback is missing.
        holder.openTarget(String.valueOf(post.getServerId()), String.valueOf(post.getStatus()));
    }

    /**
     * Header tap for a post: the same sequence as the row tap, but it reports the nickname to
     * `onMessageClick` instead of the timestamp to `onUserClick`.
     */
    private static void onPostHeaderClick(SquareItemViewHolder holder, SquarePost2 post, View view) {
        View view2 = holder.itemView;
        View redPoint = view2.findViewById(R.id.red_point);
        redPoint.setVisibility(8);
        SquareMessageAdapter squareMessageAdapter = holder.presenterRef.get();
        if (squareMessageAdapter != null) {
            Function3<String, Long, Boolean, Unit> onMessageClick = squareMessageAdapter.getOnMessageClick();
            if (onMessageClick != null) {
                onMessageClick.invoke(post.getNickname(), Long.valueOf(post.getServerId()), Boolean.valueOf(post.isSelected()));
            }
        }
        post.setSelected(true);
        holder.openTarget(String.valueOf(post.getServerId()), String.valueOf(post.getStatus()));
    }

    /**
     * Same layout and flow as the post binder, but it reads `SquareReply` fields. The
     * certification icon follows `getVerified`, and the bold part is `getCover` inside
     * `getContent`.
     */
    private final void bindCertTopicWithImages(final SquareReply reply) {
        View view = this.itemView;
        ((ImageView) view.findViewById(R.id.img_cert_vip)).setVisibility(reply.getVerified() ? 0 : 8);
        View view2 = this.itemView;
        View redPoint = view2.findViewById(R.id.red_point);
        redPoint.setVisibility(reply.isSelected() ? 8 : 0);
        View view3 = this.itemView;
        TextView textView = (TextView) view3.findViewById(R.id.tv_timestamp);
        textView.setText(reply.getTimeText());
        View view4 = this.itemView;
        ((ImageView) view4.findViewById(R.id.right_icon)).setVisibility(0);
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view5) {
                SquareItemViewHolder.onReplyClick(SquareItemViewHolder.this, reply, view5);
            }
        });
        View view5 = this.itemView;
        ((ImageView) view5.findViewById(R.id.header_img)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view6) {
                SquareItemViewHolder.onReplyHeaderClick(SquareItemViewHolder.this, reply, view6);
            }
        });
        View view6 = this.itemView;
        View view7 = this.itemView;
        View headerImage = view7.findViewById(R.id.header_img);
        ((RequestBuilder) Glide.with(view6.getContext()).load(ImageLoader2.resolveUrl(reply.getAvatar())).placeholder(R.drawable.profile_photo_place_holder)).into((ImageView) headerImage);
        View view8 = this.itemView;
        RequestBuilder error = (RequestBuilder) ((RequestBuilder) Glide.with(view8.getContext()).load(ImageLoader2.resolveUrl(reply.getExtra())).placeholder(R.drawable.a_logo_app_placeholder_icon)).error(R.drawable.a_logo_app_placeholder_icon);
        View view9 = this.itemView;
        error.into((ImageView) view9.findViewById(R.id.right_icon));
        // Same highlight rule as for posts. A null or empty cover shows the content unstyled.
        boolean hasHighlight = !(reply.getCover() == null || reply.getCover().length() == 0);
        if (hasHighlight && StringsKt.contains((CharSequence) reply.getContent(), (CharSequence) reply.getCover(), false)) {
            SpannableString spannableString = new SpannableString(reply.getContent());
            int start = StringsKt.indexOf((CharSequence) spannableString, reply.getCover(), 0, false);
            spannableString.setSpan(new StyleSpan(1), start, reply.getCover().length() + start, 17);
            View view10 = this.itemView;
            TextView textView2 = (TextView) view10.findViewById(R.id.tv_content);
            textView2.setText(spannableString);
            return;
        }
        View view11 = this.itemView;
        TextView textView3 = (TextView) view11.findViewById(R.id.tv_content);
        textView3.setText(reply.getContent());
    }

    /**
     * Row tap for a reply reports `getTime`, the server id and the previous read state to
     * `onItemClick`, then marks the reply read and logs it.
     */
    private static void onReplyClick(SquareItemViewHolder holder, SquareReply reply, View view) {
        View view2 = holder.itemView;
        View redPoint = view2.findViewById(R.id.red_point);
        redPoint.setVisibility(8);
        SquareMessageAdapter squareMessageAdapter = holder.presenterRef.get();
        if (squareMessageAdapter != null) {
            Function3<Long, Long, Boolean, Unit> onItemClick = squareMessageAdapter.getOnItemClick();
            if (onItemClick != null) {
                onItemClick.invoke(Long.valueOf(reply.getTime()), Long.valueOf(reply.getServerId()), Boolean.valueOf(reply.isSelected()));
            }
        }
        reply.setSelected(true);
        holder.openTarget(String.valueOf(reply.getServerId()), String.valueOf(reply.getStatus()));
    }

    /**
     * Header tap for a reply sends the reply's name to `onMessageClick`, then marks it read and
     * logs it like the row tap.
     */
    private static void onReplyHeaderClick(SquareItemViewHolder holder, SquareReply reply, View view) {
        View view2 = holder.itemView;
        View redPoint = view2.findViewById(R.id.red_point);
        redPoint.setVisibility(8);
        SquareMessageAdapter squareMessageAdapter = holder.presenterRef.get();
        if (squareMessageAdapter != null) {
            Function3<String, Long, Boolean, Unit> onMessageClick = squareMessageAdapter.getOnMessageClick();
            if (onMessageClick != null) {
                onMessageClick.invoke(reply.getName(), Long.valueOf(reply.getServerId()), Boolean.valueOf(reply.isSelected()));
            }
        }
        reply.setSelected(true);
        holder.openTarget(String.valueOf(reply.getServerId()), String.valueOf(reply.getStatus()));
    }

    /**
     * Comment rows hide the right icon and load no image into it. The header and the row both end
     * in the same callback.
     */
    private final void bindCertOwnerNoIcon(final SquareComment comment) {
        View view = this.itemView;
        ((ImageView) view.findViewById(R.id.img_cert_vip)).setVisibility(comment.getLiked() ? 0 : 8);
        View view2 = this.itemView;
        View redPoint = view2.findViewById(R.id.red_point);
        redPoint.setVisibility(comment.isSelected() ? 8 : 0);
        View view3 = this.itemView;
        TextView textView = (TextView) view3.findViewById(R.id.tv_timestamp);
        textView.setText(comment.getTimeText());
        View view4 = this.itemView;
        ((ImageView) view4.findViewById(R.id.right_icon)).setVisibility(8);
        View view5 = this.itemView;
        ((ImageView) view5.findViewById(R.id.header_img)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view6) {
                SquareItemViewHolder.onCommentHeaderClick(SquareItemViewHolder.this, comment, view6);
            }
        });
        // Both listeners lead to `onMessageClick` with the comment's name. Only the handler names
        // differ.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view6) {
                SquareItemViewHolder.onCommentClick(SquareItemViewHolder.this, comment, view6);
            }
        });
        View view6 = this.itemView;
        View view7 = this.itemView;
        View headerImage = view7.findViewById(R.id.header_img);
        ((RequestBuilder) Glide.with(view6.getContext()).load(ImageLoader2.resolveUrl(comment.getAvatar())).placeholder(R.drawable.profile_photo_place_holder)).into((ImageView) headerImage);
        // Bolds the first case-sensitive occurrence of `getCover` inside `getContent`. If there is
        // none, the content is shown plain.
        boolean hasHighlight = !(comment.getCover() == null || comment.getCover().length() == 0);
        if (hasHighlight && StringsKt.contains((CharSequence) comment.getContent(), (CharSequence) comment.getCover(), false)) {
            SpannableString spannableString = new SpannableString(comment.getContent());
            int start = StringsKt.indexOf((CharSequence) spannableString, comment.getCover(), 0, false);
            spannableString.setSpan(new StyleSpan(1), start, comment.getCover().length() + start, 17);
            View view8 = this.itemView;
            TextView textView2 = (TextView) view8.findViewById(R.id.tv_content);
            textView2.setText(spannableString);
            return;
        }
        View view9 = this.itemView;
        TextView textView3 = (TextView) view9.findViewById(R.id.tv_content);
        textView3.setText(comment.getContent());
    }

    /**
     * Header tap for a comment, identical in effect to the row tap below.
     */
    private static void onCommentHeaderClick(SquareItemViewHolder holder, SquareComment comment, View view) {
        View view2 = holder.itemView;
        View redPoint = view2.findViewById(R.id.red_point);
        redPoint.setVisibility(8);
        SquareMessageAdapter squareMessageAdapter = holder.presenterRef.get();
        if (squareMessageAdapter != null) {
            Function3<String, Long, Boolean, Unit> onMessageClick = squareMessageAdapter.getOnMessageClick();
            if (onMessageClick != null) {
                onMessageClick.invoke(comment.getName(), Long.valueOf(comment.getServerId()), Boolean.valueOf(comment.isSelected()));
            }
        }
        comment.setSelected(true);
        holder.openTarget(String.valueOf(comment.getServerId()), String.valueOf(comment.getStatus()));
    }

    /**
     * Row tap for a comment: clears the red point, reports the name, server id and previous read
     * state, marks the comment read, then logs the click.
     */
    private static void onCommentClick(SquareItemViewHolder holder, SquareComment comment, View view) {
        View view2 = holder.itemView;
        View redPoint = view2.findViewById(R.id.red_point);
        redPoint.setVisibility(8);
        SquareMessageAdapter squareMessageAdapter = holder.presenterRef.get();
        if (squareMessageAdapter != null) {
            Function3<String, Long, Boolean, Unit> onMessageClick = squareMessageAdapter.getOnMessageClick();
            if (onMessageClick != null) {
                onMessageClick.invoke(comment.getName(), Long.valueOf(comment.getServerId()), Boolean.valueOf(comment.isSelected()));
            }
        }
        comment.setSelected(true);
        holder.openTarget(String.valueOf(comment.getServerId()), String.valueOf(comment.getStatus()));
    }

    /**
     * Moment rows use a local drawable for the header and hide both side icons. The content is
     * `getExtra`, with up to two bold ranges.
     */
    private final void bindImageOnlyItem(final MomentInfo moment) {
        View view = this.itemView;
        View redPoint = view.findViewById(R.id.red_point);
        redPoint.setVisibility(moment.isSelected() ? 8 : 0);
        View view2 = this.itemView;
        TextView textView = (TextView) view2.findViewById(R.id.tv_timestamp);
        textView.setText(moment.getTimeText());
        View view3 = this.itemView;
        ((ImageView) view3.findViewById(R.id.img_cert_vip)).setVisibility(8);
        View view4 = this.itemView;
        ((ImageView) view4.findViewById(R.id.right_icon)).setVisibility(8);
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view5) {
                SquareItemViewHolder.onMomentClick(SquareItemViewHolder.this, moment, view5);
            }
        });
        // The header shows the drawable resource whose id is the int from `getLevel`, not a loaded
        // URL.
        View view5 = this.itemView;
        ((ImageView) view5.findViewById(R.id.header_img)).setImageResource(moment.getLevel());
        // Both the link text and the subtitle are shown in bold when they occur in the text
        boolean hasLink = moment.getLinkUrl().length() > 0;
        // `getLinkUrl` is dereferenced without a null check, unlike the subtitle below. The length
        // guards keep an empty string from matching at index 0.
        boolean boldLink = hasLink ? StringsKt.contains((CharSequence) moment.getExtra(), (CharSequence) moment.getLinkUrl(), false) : false;
        boolean hasSubtitle = moment.getSubtitle() != null && moment.getSubtitle().length() > 0;
        boolean boldSubtitle = hasSubtitle ? StringsKt.contains((CharSequence) moment.getExtra(), (CharSequence) moment.getSubtitle(), false) : false;
        // Both spans go on one `SpannableString`. Example: extra "Tom liked Cats", link "Tom" and
        // subtitle "Cats" give bold ranges 0 to 3 and 10 to 14. Overlapping matches simply both
        // apply bold.
        SpannableString spannableString = new SpannableString(moment.getExtra());
        if (boldLink) {
            int start = StringsKt.indexOf((CharSequence) spannableString, moment.getLinkUrl(), 0, false);
            spannableString.setSpan(new StyleSpan(1), start, moment.getLinkUrl().length() + start, 17);
        }
        if (boldSubtitle) {
            int start2 = StringsKt.indexOf((CharSequence) spannableString, moment.getSubtitle(), 0, false);
            spannableString.setSpan(new StyleSpan(1), start2, moment.getSubtitle().length() + start2, 17);
        }
        View view6 = this.itemView;
        TextView textView2 = (TextView) view6.findViewById(R.id.tv_content);
        textView2.setText(spannableString);
    }

    /**
     * Row tap for a moment reports `getDuration`, the server id and the previous read state to
     * `onLikeClick`, then marks the moment read and logs it.
     */
    private static void onMomentClick(SquareItemViewHolder holder, MomentInfo moment, View view) {
        View view2 = holder.itemView;
        View redPoint = view2.findViewById(R.id.red_point);
        redPoint.setVisibility(8);
        SquareMessageAdapter squareMessageAdapter = holder.presenterRef.get();
        if (squareMessageAdapter != null) {
            Function3<Long, Long, Boolean, Unit> onLikeClick = squareMessageAdapter.getOnLikeClick();
            if (onLikeClick != null) {
                onLikeClick.invoke(Long.valueOf(moment.getDuration()), Long.valueOf(moment.getServerId()), Boolean.valueOf(moment.isSelected()));
            }
        }
        moment.setSelected(true);
        holder.openTarget(String.valueOf(moment.getServerId()), String.valueOf(moment.getStatus()));
    }

    /**
     * Notice rows take the header drawable from the resource id in `getCount` and load the right
     * icon from `getDetail`. `getSummary` is shown as plain text with no highlighting.
     */
    private final void bindIconTextItem(final SquareNotice notice) {
        View view = this.itemView;
        View redPoint = view.findViewById(R.id.red_point);
        redPoint.setVisibility(notice.isSelected() ? 8 : 0);
        View view2 = this.itemView;
        TextView textView = (TextView) view2.findViewById(R.id.tv_timestamp);
        textView.setText(notice.getTimeText());
        View view3 = this.itemView;
        ((ImageView) view3.findViewById(R.id.img_cert_vip)).setVisibility(8);
        View view4 = this.itemView;
        ((ImageView) view4.findViewById(R.id.right_icon)).setVisibility(0);
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view5) {
                SquareItemViewHolder.onNoticeClick(SquareItemViewHolder.this, notice, view5);
            }
        });
        // `setImageResource` expects a drawable resource id, so the int from `getCount` must be
        // one.
        View view5 = this.itemView;
        ((ImageView) view5.findViewById(R.id.header_img)).setImageResource(notice.getCount());
        View view6 = this.itemView;
        // The placeholder is shown while loading and again on failure, which avoids a blank or
        // stale icon.
        RequestBuilder error = (RequestBuilder) ((RequestBuilder) Glide.with(view6.getContext()).load(ImageLoader2.resolveUrl(notice.getDetail())).placeholder(R.drawable.a_logo_app_placeholder_icon)).error(R.drawable.a_logo_app_placeholder_icon);
        View view7 = this.itemView;
        error.into((ImageView) view7.findViewById(R.id.right_icon));
        View view8 = this.itemView;
        TextView textView2 = (TextView) view8.findViewById(R.id.tv_content);
        textView2.setText(notice.getSummary());
    }

    /**
     * Row tap for a notice reports `getTime`, the server id and the previous read state to
     * `onUserClick`, the same callback a post row uses.
     */
    private static void onNoticeClick(SquareItemViewHolder holder, SquareNotice notice, View view) {
        View view2 = holder.itemView;
        View redPoint = view2.findViewById(R.id.red_point);
        redPoint.setVisibility(8);
        SquareMessageAdapter squareMessageAdapter = holder.presenterRef.get();
        if (squareMessageAdapter != null) {
            Function3<Long, Long, Boolean, Unit> onUserClick = squareMessageAdapter.getOnUserClick();
            if (onUserClick != null) {
                onUserClick.invoke(Long.valueOf(notice.getTime()), Long.valueOf(notice.getServerId()), Boolean.valueOf(notice.isSelected()));
            }
        }
        notice.setSelected(true);
        holder.openTarget(String.valueOf(notice.getServerId()), String.valueOf(notice.getStatus()));
    }

    /**
     * Stat rows mirror notice rows. The right icon comes from `getExtra` and the content from
     * `getLabel`.
     */
    private final void bindIconTextAltItem(final SquareStat stat) {
        View view = this.itemView;
        View redPoint = view.findViewById(R.id.red_point);
        redPoint.setVisibility(stat.isSelected() ? 8 : 0);
        View view2 = this.itemView;
        TextView textView = (TextView) view2.findViewById(R.id.tv_timestamp);
        textView.setText(stat.getTimeText());
        View view3 = this.itemView;
        ((ImageView) view3.findViewById(R.id.img_cert_vip)).setVisibility(8);
        View view4 = this.itemView;
        ((ImageView) view4.findViewById(R.id.right_icon)).setVisibility(0);
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view5) {
                SquareItemViewHolder.onStatClick(SquareItemViewHolder.this, stat, view5);
            }
        });
        View view5 = this.itemView;
        ((ImageView) view5.findViewById(R.id.header_img)).setImageResource(stat.getCount());
        View view6 = this.itemView;
        RequestBuilder error = (RequestBuilder) ((RequestBuilder) Glide.with(view6.getContext()).load(ImageLoader2.resolveUrl(stat.getExtra())).placeholder(R.drawable.a_logo_app_placeholder_icon)).error(R.drawable.a_logo_app_placeholder_icon);
        View view7 = this.itemView;
        error.into((ImageView) view7.findViewById(R.id.right_icon));
        View view8 = this.itemView;
        TextView textView2 = (TextView) view8.findViewById(R.id.tv_content);
        textView2.setText(stat.getLabel());
    }

    /**
     * Row tap for a stat reports `getTime`, the server id and the previous read state to
     * `onItemClick`, the same callback as a reply row.
     */
    private static void onStatClick(SquareItemViewHolder holder, SquareStat stat, View view) {
        View view2 = holder.itemView;
        View redPoint = view2.findViewById(R.id.red_point);
        redPoint.setVisibility(8);
        SquareMessageAdapter squareMessageAdapter = holder.presenterRef.get();
        if (squareMessageAdapter != null) {
            Function3<Long, Long, Boolean, Unit> onItemClick = squareMessageAdapter.getOnItemClick();
            if (onItemClick != null) {
                onItemClick.invoke(Long.valueOf(stat.getTime()), Long.valueOf(stat.getServerId()), Boolean.valueOf(stat.isSelected()));
            }
        }
        stat.setSelected(true);
        holder.openTarget(String.valueOf(stat.getServerId()), String.valueOf(stat.getStatus()));
    }

    /**
     * Profile rows hide both side icons, use the resource id from `getLevel` as the header, and
     * show the string from `getAvatar` as the content text.
     */
    private final void bindSimpleCounterItem(final SquareProfile profile) {
        View view = this.itemView;
        View redPoint = view.findViewById(R.id.red_point);
        redPoint.setVisibility(profile.isSelected() ? 8 : 0);
        View view2 = this.itemView;
        TextView textView = (TextView) view2.findViewById(R.id.tv_timestamp);
        textView.setText(profile.getTimeText());
        View view3 = this.itemView;
        ((ImageView) view3.findViewById(R.id.img_cert_vip)).setVisibility(8);
        View view4 = this.itemView;
        ((ImageView) view4.findViewById(R.id.right_icon)).setVisibility(8);
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view5) {
                SquareItemViewHolder.onProfileClick(SquareItemViewHolder.this, profile, view5);
            }
        });
        View view5 = this.itemView;
        ((ImageView) view5.findViewById(R.id.header_img)).setImageResource(profile.getLevel());
        View view6 = this.itemView;
        TextView textView2 = (TextView) view6.findViewById(R.id.tv_content);
        textView2.setText(profile.getAvatar());
    }

    /**
     * Uses a two-argument callback, `onLinkClick`, which receives only the server id and the
     * previous read state.
     */
    private static void onProfileClick(SquareItemViewHolder holder, SquareProfile profile, View view) {
        View view2 = holder.itemView;
        View redPoint = view2.findViewById(R.id.red_point);
        redPoint.setVisibility(8);
        SquareMessageAdapter squareMessageAdapter = holder.presenterRef.get();
        if (squareMessageAdapter != null) {
            Function2<Long, Boolean, Unit> onLinkClick = squareMessageAdapter.getOnLinkClick();
            if (onLinkClick != null) {
                onLinkClick.invoke(Long.valueOf(profile.getServerId()), Boolean.valueOf(profile.isSelected()));
            }
        }
        profile.setSelected(true);
        holder.openTarget(String.valueOf(profile.getServerId()), String.valueOf(profile.getStatus()));
    }

    /**
     * Badge rows follow the profile layout, with `getTag` as the content text.
     */
    private final void bindPlainCounterItem(final SquareBadge badge) {
        View view = this.itemView;
        View redPoint = view.findViewById(R.id.red_point);
        redPoint.setVisibility(badge.isSelected() ? 8 : 0);
        View view2 = this.itemView;
        TextView textView = (TextView) view2.findViewById(R.id.tv_timestamp);
        textView.setText(badge.getTimeText());
        View view3 = this.itemView;
        ((ImageView) view3.findViewById(R.id.img_cert_vip)).setVisibility(8);
        View view4 = this.itemView;
        ((ImageView) view4.findViewById(R.id.right_icon)).setVisibility(8);
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view5) {
                SquareItemViewHolder.onBadgeClick(SquareItemViewHolder.this, badge, view5);
            }
        });
        View view5 = this.itemView;
        ((ImageView) view5.findViewById(R.id.header_img)).setImageResource(badge.getLevel());
        View view6 = this.itemView;
        TextView textView2 = (TextView) view6.findViewById(R.id.tv_content);
        textView2.setText(badge.getTag());
    }

    /**
     * Row tap for a badge goes to `onFollowClick` with the server id and the previous read state,
     * then marks the badge read and logs it.
     */
    private static void onBadgeClick(SquareItemViewHolder holder, SquareBadge badge, View view) {
        View view2 = holder.itemView;
        View redPoint = view2.findViewById(R.id.red_point);
        redPoint.setVisibility(8);
        SquareMessageAdapter squareMessageAdapter = holder.presenterRef.get();
        if (squareMessageAdapter != null) {
            Function2<Long, Boolean, Unit> onFollowClick = squareMessageAdapter.getOnFollowClick();
            if (onFollowClick != null) {
                onFollowClick.invoke(Long.valueOf(badge.getServerId()), Boolean.valueOf(badge.isSelected()));
            }
        }
        badge.setSelected(true);
        holder.openTarget(String.valueOf(badge.getServerId()), String.valueOf(badge.getStatus()));
    }

    /**
     * `SquareReply2` rows show the resource id from `getRank` as the header and bold
     * `getHighlight` inside `getSubtitle`.
     */
    private final void bindHighlightItem(final SquareReply2 reply2) {
        View view = this.itemView;
        View redPoint = view.findViewById(R.id.red_point);
        redPoint.setVisibility(reply2.isSelected() ? 8 : 0);
        View view2 = this.itemView;
        TextView textView = (TextView) view2.findViewById(R.id.tv_timestamp);
        textView.setText(reply2.getTimeText());
        View view3 = this.itemView;
        ((ImageView) view3.findViewById(R.id.img_cert_vip)).setVisibility(8);
        View view4 = this.itemView;
        ((ImageView) view4.findViewById(R.id.right_icon)).setVisibility(8);
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view5) {
                SquareItemViewHolder.onHighlightItemClick(SquareItemViewHolder.this, reply2, view5);
            }
        });
        View view5 = this.itemView;
        ((ImageView) view5.findViewById(R.id.header_img)).setImageResource(reply2.getRank());
        // `getHighlight` is used without a null check here. Only emptiness disables bolding.
        boolean hasHighlight = !(reply2.getHighlight().length() == 0);
        if (hasHighlight && StringsKt.contains((CharSequence) reply2.getSubtitle(), (CharSequence) reply2.getHighlight(), false)) {
            SpannableString spannableString = new SpannableString(reply2.getSubtitle());
            int start = StringsKt.indexOf((CharSequence) spannableString, reply2.getHighlight(), 0, false);
            spannableString.setSpan(new StyleSpan(1), start, reply2.getHighlight().length() + start, 17);
            View view6 = this.itemView;
            TextView textView2 = (TextView) view6.findViewById(R.id.tv_content);
            textView2.setText(spannableString);
            return;
        }
        View view6 = this.itemView;
        TextView textView2 = (TextView) view6.findViewById(R.id.tv_content);
        textView2.setText(reply2.getSubtitle());
    }

    /**
     * Row tap for this type reports to `onShareClick` with the server id and the previous read
     * state.
     */
    private static void onHighlightItemClick(SquareItemViewHolder holder, SquareReply2 reply2, View view) {
        View view2 = holder.itemView;
        View redPoint = view2.findViewById(R.id.red_point);
        redPoint.setVisibility(8);
        SquareMessageAdapter squareMessageAdapter = holder.presenterRef.get();
        if (squareMessageAdapter != null) {
            Function2<Long, Boolean, Unit> onShareClick = squareMessageAdapter.getOnShareClick();
            if (onShareClick != null) {
                onShareClick.invoke(Long.valueOf(reply2.getServerId()), Boolean.valueOf(reply2.isSelected()));
            }
        }
        reply2.setSelected(true);
        holder.openTarget(String.valueOf(reply2.getServerId()), String.valueOf(reply2.getStatus()));
    }

    /**
     * Tag rows show `getValue` as content, with the header drawable from `getLevel` and both side
     * icons hidden.
     */
    private final void bindTextOnlyItem(final TagInfo tag) {
        View view = this.itemView;
        View redPoint = view.findViewById(R.id.red_point);
        redPoint.setVisibility(tag.isSelected() ? 8 : 0);
        View view2 = this.itemView;
        TextView textView = (TextView) view2.findViewById(R.id.tv_timestamp);
        textView.setText(tag.getTimeText());
        View view3 = this.itemView;
        ((ImageView) view3.findViewById(R.id.img_cert_vip)).setVisibility(8);
        View view4 = this.itemView;
        ((ImageView) view4.findViewById(R.id.right_icon)).setVisibility(8);
        View view5 = this.itemView;
        ((ImageView) view5.findViewById(R.id.header_img)).setImageResource(tag.getLevel());
        View view6 = this.itemView;
        TextView textView2 = (TextView) view6.findViewById(R.id.tv_content);
        textView2.setText(tag.getValue());
        // The listener is attached after the views are filled. The order does not matter here
        // because every step runs synchronously on the same views.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view7) {
                SquareItemViewHolder.onTagClick(SquareItemViewHolder.this, tag, view7);
            }
        });
    }

    /**
     * Row tap for a tag reports to `onReportClick` with the server id and the previous read state,
     * then marks the tag read and logs it.
     */
    private static void onTagClick(SquareItemViewHolder holder, TagInfo tag, View view) {
        View view2 = holder.itemView;
        View redPoint = view2.findViewById(R.id.red_point);
        redPoint.setVisibility(8);
        SquareMessageAdapter squareMessageAdapter = holder.presenterRef.get();
        if (squareMessageAdapter != null) {
            Function2<Long, Boolean, Unit> onReportClick = squareMessageAdapter.getOnReportClick();
            if (onReportClick != null) {
                onReportClick.invoke(Long.valueOf(tag.getServerId()), Boolean.valueOf(tag.isSelected()));
            }
        }
        tag.setSelected(true);
        holder.openTarget(String.valueOf(tag.getServerId()), String.valueOf(tag.getStatus()));
    }

    /**
     * Cursor rows set the header drawable from `getIndex` and the content from `getLimit`. They
     * install only a row listener.
     */
    private final void bindLinkItem(final SquareCursor cursor) {
        View view = this.itemView;
        View redPoint = view.findViewById(R.id.red_point);
        redPoint.setVisibility(cursor.isSelected() ? 8 : 0);
        View view2 = this.itemView;
        TextView textView = (TextView) view2.findViewById(R.id.tv_timestamp);
        textView.setText(cursor.getTimeText());
        View view3 = this.itemView;
        ((ImageView) view3.findViewById(R.id.img_cert_vip)).setVisibility(8);
        View view4 = this.itemView;
        ((ImageView) view4.findViewById(R.id.right_icon)).setVisibility(8);
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view5) {
                SquareItemViewHolder.onLinkItemClick(SquareItemViewHolder.this, cursor, view5);
            }
        });
        View view5 = this.itemView;
        ((ImageView) view5.findViewById(R.id.header_img)).setImageResource(cursor.getIndex());
        // `TextView.setText` with an int treats it as a string resource id, so `getLimit` must
        // return one if it is an int.
        View view6 = this.itemView;
        ((TextView) view6.findViewById(R.id.tv_content)).setText(cursor.getLimit());
    }

    /**
     * Unlike the other handlers, this one consults no adapter callback and leaves the red point
     * and the selected flag unchanged. A rebind therefore still shows the item as unread.
     */
    private static void onLinkItemClick(SquareItemViewHolder holder, SquareCursor cursor, View view) {
        View view2 = holder.itemView;
        // Opens a URI built from a `StringDecryptor` result with the row's context. After that,
        // the click is logged like every other type.
        IntentLauncher.openUriFormatted(view2.getContext(), StringDecryptor.decrypt(""));
        holder.openTarget(String.valueOf(cursor.getServerId()), String.valueOf(cursor.getStatus()));
    }

    // Reports the click on a message item.
    private final void openTarget(String serverId, String status) {
        // Passes `status` and `serverId` into fixed argument positions of
        // `EventLogger.logStrings`, alongside two `StringDecryptor` results and nulls. The
        // trailing int and null are handed to it unchanged.
        EventLogger.logStrings(StringDecryptor.decrypt(""), null, status, StringDecryptor.decrypt(""), null, serverId, null, null, null, null, null, null, 4050, null);
    }
}
