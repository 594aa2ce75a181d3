/*
 * Shows ranked post cards from a list of Artifact items held by the base adapter, plus a tip text
 * that is visible only on the first card. setData sets the items and the tip. A full bind goes
 * through onBindItem to CardViewHolder.bind. Partial binds go through payloads: an Artifact
 * refreshes only the like state, and true re-applies the tip and rank icon. removeArtifact and
 * updateLikeStatus change the data and then send those payloads. User actions on a card go to the
 * ArtifactActions given to the constructor, which is handed to every holder.
 */
package quanodor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.square.bean.Artifact;

import defPackage.SquareRankItemView;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SquareCardAdapter extends BaseRecyclerAdapter {
    /**
     * Passed to every card view, which sends user actions to it.
     */
    private final ArtifactActions proxy;
    /**
     * Null until setData is called; read on every full bind and on every tip payload.
     */
    private String tipText;
    
    public SquareCardAdapter(ArtifactActions artifactActions) {
        Intrinsics.checkNotNullParameter(artifactActions, StringDecryptor.decrypt(""));
        this.proxy = artifactActions;
    }
    
    @Override
    public BaseViewHolder onCreateItemView(ViewGroup viewGroup, int i) {
        return (BaseViewHolder)createCardViewHolder(viewGroup, i);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List list) {
        // Routes RecyclerView's payload bind to the typed overload below.
        onBindViewHolder((BaseViewHolder)holder, i, list);
    }
    
    public final void setData(List<Artifact> list, String s) {
        Intrinsics.checkNotNullParameter(list, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(s, StringDecryptor.decrypt(""));
        // Both the items and the tip are read only when rows bind, not here.
        super.setItems((List)list);
        this.tipText = s;
    }
    
    public CardViewHolder createCardViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, StringDecryptor.decrypt(""));
        final Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
        View inflate = this.getInflater(context).inflate(R.layout.square_post_card_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, StringDecryptor.decrypt(""));
        return new CardViewHolder(inflate, (ArtifactActions)this.proxy);
    }
    
    @Override
    public void onBindItem(BaseViewHolder baseViewHolder, final int position) {
        Intrinsics.checkNotNullParameter(baseViewHolder, StringDecryptor.decrypt(""));
        if (baseViewHolder instanceof CardViewHolder) {
            // Positions whose item is null are left unbound.
            final Artifact artifact = (Artifact)this.getItem(position);
            if (artifact != null) {
                final CardViewHolder cardViewHolder = (CardViewHolder)baseViewHolder;
                String tipText;
                if ((tipText = this.tipText) == null) {
                    Intrinsics.checkNotNull(StringDecryptor.decrypt(""));
                }
                cardViewHolder.bind(artifact, tipText, position);
            }
        }
    }
    
    public final void removeArtifact(final Artifact artifact, final List<Artifact> items) {
        Intrinsics.checkNotNullParameter(artifact, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(items, StringDecryptor.decrypt(""));
        // The index is taken from the current list before it is swapped for the caller's list,
        // which is expected to no longer contain the artifact.
        final int index = this.getItems().indexOf(artifact);
        this.setItemsSilently((List)items);
        this.notifyItemRemoved(index);
        // Rebinds at most the first three rows with a true payload, so the tip and rank icons
        // follow the shift. For example, 4 items left rebinds rows 0 to 2, and 2 items left
        // rebinds rows 0 to 1.
        this.notifyItemRangeChanged(0, (int)((items.size() < 3) ? Integer.valueOf(items.size()) : 3), (Object)true);
    }
    
    /**
     * Finds the first item whose id matches and sets its liked flag. When updateCount is true, it
     * also adjusts the count by +1 or -1. It then rebinds that row with the artifact as payload,
     * so only the like state is redrawn. An unknown id changes nothing.
     */
    public final void updateLikeStatus(final long id, final boolean liked, final boolean updateCount) {
        // Find the position of the artifact with the given id, or -1
        Collection<Artifact> collection = (Collection<Artifact>)this.getItems();
        final Iterator<Artifact> iterator = collection.iterator();
        int index = 0;
        int found;
        while (true) {
            if (iterator.hasNext()) {
                if (iterator.next().id == id) {
                    found = 1;
                    break;
                }
            }
            else {
                found = 0;
                break;
            }
            ++index;
        }
        int foundIndex;
        if (found != 0) {
            foundIndex = index;
        }
        else {
            foundIndex = -1;
        }
        final int position = foundIndex;
        if (position < 0) {
            return;
        }
        final Object item = this.getItems().get(position);
        Artifact artifact;
        // Items are checked as Artifact, since the base list is untyped.
        if (item instanceof Artifact) {
            artifact = (Artifact)item;
        }
        else {
            artifact = null;
        }
        if (artifact != null) {
            if (updateCount) {
                if (liked) {
                    artifact.setCount(artifact.getCount() + 1L);
                }
                else {
                    artifact.setCount(artifact.getCount() + -1L);
                }
            }
            artifact.liked = liked;
            // Using the artifact as payload sends the bind down the bindArtifact path.
            this.notifyItemRangeChanged(position, 1, (Object)artifact);
        }
    }
    
    // Partial rebind: an Artifact payload refreshes the card, a true payload refreshes the rank tip
    public void onBindViewHolder(final BaseViewHolder baseViewHolder, final int position, final List<Object> list) {
        Intrinsics.checkNotNullParameter(baseViewHolder, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(list, StringDecryptor.decrypt(""));
        // Only the first payload is read. A false Boolean or any other payload type does nothing.
        // An empty payload list, or a holder that is not a card, falls back to the base adapter's
        // full bind.
        if (!list.isEmpty() && baseViewHolder instanceof CardViewHolder) {
            final Object value = list.get(0);
            if (value instanceof Artifact) {
                ((CardViewHolder)baseViewHolder).bindArtifact((Artifact)value);
            }
            else if (value instanceof Boolean && (boolean)value) {
                final CardViewHolder cardViewHolder = (CardViewHolder)baseViewHolder;
                String tipText;
                if ((tipText = this.tipText) == null) {
                    Intrinsics.checkNotNull(StringDecryptor.decrypt(""));
                }
                cardViewHolder.updateTip(position, tipText);
            }
        }
        else {
            super.onBindViewHolder((RecyclerView.ViewHolder)baseViewHolder, position, list);
        }
    }
    
    public static final class CardViewHolder extends BaseViewHolder
    {
        private final SquareRankItemView postCardView;
        private final TextView rankTipView;
        
        public CardViewHolder(final View view, final ArtifactActions proxy) {
            super(view);
            Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(proxy, StringDecryptor.decrypt(""));
            this.postCardView = (SquareRankItemView)view.findViewById(R.id.post_rank_card_view);
            this.rankTipView = (TextView)view.findViewById(R.id.tv_post_rank_update_tip);
            final SquareRankItemView postCardView = this.postCardView;
            // One-time setup per holder: the action proxy, up to two lines of tags, and the source
            // and container labels.
            postCardView.setProxy(proxy);
            postCardView.setMaxTagLines(2);
            postCardView.setFromSource(StringDecryptor.decrypt(""));
            postCardView.setContainer(StringDecryptor.decrypt(""));
        }
        
        public final void bind(final Artifact artifact, final String text, final int position) {
            Intrinsics.checkNotNullParameter(artifact, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(text, StringDecryptor.decrypt(""));
            final TextView rankTipView = this.rankTipView;
            Intrinsics.checkNotNullExpressionValue(rankTipView, StringDecryptor.decrypt(""));
            int visibility;
            // Visibility 0 (VISIBLE) applies only to the first row; every other row uses 8 (GONE).
            if (position == 0) {
                visibility = 0;
            }
            else {
                visibility = 8;
            }
            rankTipView.setVisibility(visibility);
            final TextView rankTipView2 = this.rankTipView;
            Intrinsics.checkNotNullExpressionValue(rankTipView2, StringDecryptor.decrypt(""));
            // The tip text is set on every row, even rows where it is hidden.
            rankTipView2.setText((CharSequence)text);
            this.postCardView.bind(artifact, position);
            this.postCardView.setPosition(position);
        }
        
        public final void bindArtifact(final Artifact artifact) {
            Intrinsics.checkNotNullParameter(artifact, StringDecryptor.decrypt(""));
            // Refreshes only the like state, leaving the rest of the card as bound.
            this.postCardView.bindLikeState(artifact);
        }
        
        public final void updateTip(final int position, final String s) {
            Intrinsics.checkNotNullParameter(s, StringDecryptor.decrypt(""));
            // On the first row, the tip text is written only when the tip was hidden; a tip that
            // is already visible keeps its old text. The rank icon is refreshed for every
            // position.
            if (position == 0) {
                final TextView rankTipView = this.rankTipView;
                Intrinsics.checkNotNullExpressionValue(rankTipView, StringDecryptor.decrypt(""));
                if (rankTipView.getVisibility() == 8) {
                    final TextView rankTipView2 = this.rankTipView;
                    Intrinsics.checkNotNullExpressionValue(rankTipView2, StringDecryptor.decrypt(""));
                    rankTipView2.setVisibility(0);
                    final TextView rankTipView3 = this.rankTipView;
                    Intrinsics.checkNotNullExpressionValue(rankTipView3, StringDecryptor.decrypt(""));
                    rankTipView3.setText((CharSequence)s);
                }
            }
            this.postCardView.showRankIcon(position);
        }
    }
}
