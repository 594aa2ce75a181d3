/*
 * Builds a flat list of mixed elements for a moment detail screen. rebuildItems puts the main
 * Artifact first. Then, when present, come the "source" title (an Integer string resource id) and
 * the parent Artifact, then the "related posts" title and the group members. Each Artifact's extra
 * records its section (0 main, 1 parent, 2 member), which CardHolder reads to choose a log name.
 * getItemViewType maps each element's class to a view type, and the create and bind methods choose
 * holders from it. setItems instead fills the list with Constants2 placeholders. Like, author and
 * removal updates find entries by id and notify targeted changes, with the Artifact as a payload
 * that the payload bind sends to the card's partial updates.
 */
package quanodor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.ArtifactGroup;
import com.belsaren.quanodor.ugc.bean.User;

import defPackage.MomentCardView2;
import defPackage.UserRightInterest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

public final class MomentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion(null);

    /**
     * Holds Integer string resource ids used as section titles, Artifact cards and Constants2
     * placeholders; getItemViewType tells them apart by class.
     */
    private final ArrayList<Object> items = new ArrayList<>();

    private Artifact mainDetail;
    private Artifact parentDetail;
    private ArrayList<Artifact> groupMembers;
    /**
     * onCreateViewHolder casts this to ArtifactActions for card holders, so a listener set here
     * must also be of that type or card creation throws ClassCastException; a null listener passes
     * through as null.
     */
    private LikeInteractionPresenter listener;

    /**
     * Boxed into each CardHolder when it is created and logged as its decimal string.
     */
    private long parentId;
    /**
     * Null until setFromSource2 is called; CardHolder turns null into an empty string.
     */
    private String fromSource;


    public final void setListener(LikeInteractionPresenter listener) {
        Intrinsics.checkParameterIsNotNull(listener, StringDecryptor.decrypt(""));
        this.listener = listener;
    }

    public final void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public final void setFromSource2(String fromSource) {
        Intrinsics.checkParameterIsNotNull(fromSource, StringDecryptor.decrypt(""));
        this.fromSource = fromSource;
    }


    /**
     * Rebuilds immediately, also folding in any parent and members stored earlier by bindDetail.
     */
    public final void setMainPost(Artifact detail) {
        Intrinsics.checkParameterIsNotNull(detail, StringDecryptor.decrypt(""));
        mainDetail = detail;
        rebuildItems();

    }

    /**
     * The head and members are stored before the emptiness check, so the early return only skips
     * the rebuild. Without a main post the rebuild is also deferred, and a later setMainPost picks
     * up these values.
     */
    public final void bindDetail(ArtifactGroup detail) {
        Intrinsics.checkParameterIsNotNull(detail, StringDecryptor.decrypt(""));
        parentDetail = detail.getHead();
        groupMembers = detail.getMembers();
        if (parentDetail == null && (groupMembers == null || groupMembers.isEmpty())) {
            return;
        }
        if (mainDetail != null) {
            rebuildItems();
        }
    }

    /**
     * Returns null for any out-of-range position instead of throwing.
     */
    public final Object getItem(int position) {
        return (position < 0 || position >= getItemCount()) ? null : items.get(position);
    }

    /**
     * Shows only placeholders and clears the parent and member state. mainDetail is kept, so a
     * later setMainPost or bindDetail rebuild drops these placeholders and shows the main post
     * again.
     */
    public final void setItems(final ArrayList<Constants2> items) {
        this.groupMembers = null;
        this.parentDetail = null;
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }


    /**
     * Example: a main post, a parent and three members give 7 entries: main, source title, parent,
     * related title, then the three members. With no members, no related title is added.
     */
    private void rebuildItems() {
        items.clear();
        Artifact detail = mainDetail;
        if (detail != null) {
            // extra tags the section so CardHolder.bind can pick the matching log name.
            detail.setExtra(Integer.valueOf(0));
            items.add(detail);
        }


        Artifact itemData = parentDetail;
        if (itemData != null) {
            items.add(Integer.valueOf(R.string.source));
            itemData.setExtra(Integer.valueOf(1));
            items.add(itemData);
        }


        ArrayList<Artifact> members = groupMembers;
        if (members != null) {
            Collection<Artifact> collection = members;
            if (!collection.isEmpty()) {
                items.add(Integer.valueOf(R.string.related_posts));
                ArrayList<Artifact> arrayList = members;
                int i = 0;
                int n = arrayList.size();
                while (i < n) {
                    arrayList.get(i).setExtra(Integer.valueOf(2));
                    i++;
                }
                items.addAll(collection);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Every Artifact whose author's userName equals the event name gets userType set from
     * event.getValidDays(), and that row is re-notified with the Artifact payload. The payload
     * bind then runs updateCard and updatePayload instead of a full bind.
     */
    public final void updateUser(UserRightInterest event) {
        Intrinsics.checkParameterIsNotNull(event, StringDecryptor.decrypt(""));
        int i = 0;
        int n = items.size();
        while (i < n) {
            Object o = items.get(i);
            String message = StringDecryptor.decrypt("");
            Intrinsics.checkExpressionValueIsNotNull(o, message);
            if (o instanceof Artifact) {
                Artifact artifact = (Artifact) o;

                User user = artifact.getAuthor();
                if (user != null) {
                    String userName = user.userName;
                    if (userName != null && Objects.equals(event.getName(), userName)) {
                        User user2 = artifact.getAuthor();
                        if (user2 != null) {
                            user2.userType = event.getValidDays();
                        }
                        notifyItemRangeChanged(i, 1, o);
                    }
                }
            }
            i++;
        }
    }

    /**
     * Compares the argument with Artifact.id and updates only the first match; if none is found
     * nothing happens. With changeCount false only liked is set. With it true, a count of 10
     * becomes 11 on liking and 9 on unliking.
     */
    public final void updateLikeState(long timestamp, boolean liked, boolean changeCount) {
        int lastOf = -1;
        int n = items.size();
        int i = 0;
        while (i < n) {

            Object obj = items.get(i);
            if (obj instanceof Artifact && ((Artifact) obj).id == timestamp) {
                lastOf = i;
                break;
            } else {
                i++;
            }
        }
        if (lastOf < 0) {
            return;
        }


        Object data = items.get(lastOf);
        Artifact detail = data instanceof Artifact ? (Artifact) data : null;
        if (detail != null) {
            if (changeCount) {
                if (liked) {
                    detail.setCount(1L + detail.getCount());
                } else {
                    detail.setCount(detail.getCount() + -1);

                }
            }
            detail.liked = liked;
            notifyItemRangeChanged(lastOf, 1, detail);
        }

    }


    /**
     * Removes the first Artifact whose id equals the argument and returns whether one was found.
     * When the entry just before it is a section title (view type 1), both are removed as a range
     * of two; e.g. removing the parent at index 2 also drops the source title at index 1. At index
     * 0, getItemViewType(-1) returns 0, so only the artifact goes.
     */
    public final boolean removeItem(long timestamp) {
        int lastOf = -1;
        int n = items.size();
        int i = 0;
        while (true) {
            if (i >= n) {
                break;
            }
            Object obj = items.get(i);
            if (obj instanceof Artifact && ((Artifact) obj).id == timestamp) {
                lastOf = i;
                break;
            } else {
                i++;
            }
        }
        if (lastOf >= 0) {

            // The artifact is removed before its title so that lastOf - 1 still points at the
            // title.
            if (getItemViewType(lastOf - 1) == 1) {
                items.remove(lastOf);
                items.remove(lastOf - 1);
                notifyItemRangeRemoved(lastOf - 1, 2);
            } else {

                items.remove(lastOf);
                notifyItemRemoved(lastOf);
            }
            return true;
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        switch (viewType) {
            case 1:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.squart_item_moment_detail_text, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(itemView, StringDecryptor.decrypt(""));
                return new TextHolder(itemView);
            case 2:
                View itemView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.squart_item_moment_detail_moment, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(itemView2, StringDecryptor.decrypt(""));
                // Each card holder captures the source, listener and parentId current at creation;
                // holders created before the setters run keep the older values.
                return new CardHolder(itemView2, fromSource, (ArtifactActions) listener, parentId);
            case 3:
                View itemView3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.squart_item_moment_placeholder, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(itemView3, StringDecryptor.decrypt(""));
                return new PlaceholderHolder(itemView3);
            default:
                RecyclerView.ViewHolder createViewHolder = super.createViewHolder(parent, viewType);
                Intrinsics.checkExpressionValueIsNotNull(createViewHolder, StringDecryptor.decrypt(""));
                return createViewHolder;
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Title rows cast the item to Integer and card rows cast it to Artifact; placeholder rows bind
     * nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt(""));
        Object item = getItem(position);
        if (holder instanceof TextHolder) {
            if (item == null) {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
            ((TextHolder) holder).bindText(((Integer) item).intValue());
        } else if (holder instanceof CardHolder) {
            if (item == null) {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
            ((CardHolder) holder).bind(position, (Artifact) item);
        }
    }

    /**
     * Only the first payload is checked. An Artifact payload on a card row refreshes just the like
     * and follow state; anything else falls through to super, which performs the full two-argument
     * bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(payloads, StringDecryptor.decrypt(""));
        if (!payloads.isEmpty()) {
            Object payload = payloads.get(0);
            if (payload instanceof Artifact && (holder instanceof CardHolder)) {
                CardHolder cardHolder = (CardHolder) holder;
                cardHolder.updateCard((Artifact) payload);
                cardHolder.updatePayload((Artifact) payload);
                return;
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    // 1: section title, 2: artifact card, 3: placeholder, 0: anything else
    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < getItemCount()) {
            Object obj = items.get(position);
            if (obj instanceof Integer) {
                return 1;
            }

            if (obj instanceof Artifact) {
                return 2;
            }
            if (obj instanceof Constants2) {
                return 3;
            }
        }
        return 0;
    }


    /**
     * The constructor gives the card view the proxy and source once. Each bind then sets the
     * position, a fixed source and container, the data, a log name chosen by the section extra and
     * the parent id, and reports an action to the proxy.
     */
    public static final class CardHolder extends RecyclerView.ViewHolder {
        private final Long parentId;
        private final ArtifactActions proxy;

        public CardHolder(View itemView, String fromSource, ArtifactActions proxy, Long parentId) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
            this.proxy = proxy;
            this.parentId = parentId;
            ((MomentCardView2) itemView.findViewById(R.id.moment_card_view)).setProxy(proxy);
            ((MomentCardView2) itemView.findViewById(R.id.moment_card_view)).setFromSource(fromSource == null ? "" : fromSource);
        }

        public final void bind(int position, Artifact detail) {
            Intrinsics.checkParameterIsNotNull(detail, StringDecryptor.decrypt(""));
            ((MomentCardView2) this.itemView.findViewById(R.id.moment_card_view)).setPosition(position);
            ((MomentCardView2) this.itemView.findViewById(R.id.moment_card_view)).setFromSource(StringDecryptor.decrypt(""));
            ((MomentCardView2) this.itemView.findViewById(R.id.moment_card_view)).setContainer(StringDecryptor.decrypt(""));
            ((MomentCardView2) this.itemView.findViewById(R.id.moment_card_view)).bind(detail);

            Object extra = detail.getExtra();
            // extra values 0, 1 and 2 each choose their own name, and any other value, including
            // an Artifact not placed by rebuildItems, gets the last fallback.
            String newName = Intrinsics.areEqual(extra, (Object) 0) ? StringDecryptor.decrypt("") : Intrinsics.areEqual(extra, (Object) 1) ? StringDecryptor.decrypt("") : Intrinsics.areEqual(extra, (Object) 2) ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
            ((MomentCardView2) this.itemView.findViewById(R.id.moment_card_view)).setLogName(newName);
            MomentCardView2 momentCardView2 = (MomentCardView2) this.itemView.findViewById(R.id.moment_card_view);
            Long l = this.parentId;
            momentCardView2.setLogParerId(l == null ? "" : String.valueOf(l.longValue()));
            ArtifactActions artifactActions = this.proxy;
            if (artifactActions != null) {
                String actionName = StringDecryptor.decrypt("");
                Long l2 = this.parentId;
                // Runs on every full bind, so a row that is bound again is reported again.
                artifactActions.onArtifactAction(actionName, position, detail, l2 == null ? "" : String.valueOf(l2.longValue()));
            }
        }

        /**
         * Payload path: refreshes only the like display from the updated Artifact.
         */
        public final void updateCard(Artifact info) {
            Intrinsics.checkParameterIsNotNull(info, StringDecryptor.decrypt(""));
            ((MomentCardView2) this.itemView.findViewById(R.id.moment_card_view)).updateLikeState(info);
        }

        /**
         * Payload path: refreshes only the follow display from the same Artifact.
         */
        public final void updatePayload(Artifact info) {
            Intrinsics.checkParameterIsNotNull(info, StringDecryptor.decrypt(""));
            ((MomentCardView2) this.itemView.findViewById(R.id.moment_card_view)).updateFollowState(info);
        }
    }


    public static final class TextHolder extends RecyclerView.ViewHolder {
        public TextHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
        }

        /**
         * The int goes to TextView.setText(int), which treats it as a string resource id;
         * rebuildItems supplies R.string ids here.
         */
        public final void bindText(int position) {
            ((TextView) this.itemView.findViewById(R.id.tv_moment_text)).setText(position);
        }
    }


    /**
     * Placeholder rows need no data, so this holder only wraps its inflated view.
     */
    public static final class PlaceholderHolder extends RecyclerView.ViewHolder {
        public PlaceholderHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
        }
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(Object marker) {
            this();
        }
    }
}
