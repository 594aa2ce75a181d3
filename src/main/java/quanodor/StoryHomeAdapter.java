/*
 * Grid adapter for story cards on the home screen. Each card is inflated from the story template
 * layout and given a fixed size, worked out once per adapter from the screen width. It is then
 * bound to its Story with the current select mode and click listener. A bind whose first payload
 * is a Story only refreshes the card's selection state; other binds go through the base adapter's
 * onBindViewHolder.
 */
package quanodor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import com.ellevan.bean.Story;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StoryHomeAdapter extends BaseRecyclerAdapter {
    private boolean inSelectMode;
    private Function1<? super Integer, Unit> clickListener;
    /**
     * Two columns with three 14 dp gaps. For example, on a 1080 px screen where 14 dp is 42 px,
     * this gives (1080 - 126) / 2 = 477 px.
     */
    private int itemWidth = (int) ((float)(AndroidUtils.getScreenWidth(DeviceIds.getContext()) - AndroidUtils.dpToPx(DeviceIds.getContext(), 14.0F) * 3) / 2.0F);
    /**
     * Height is 1.8 times the width, so a width of 477 gives 858.6, truncated to 858 px.
     */
    private int itemHeight = (int) (itemWidth * 1.8);

    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateItemView(ViewGroup parent, int viewType) {
        return (BaseRecyclerAdapter.BaseViewHolder)this.createStoryHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Every bind with payloads goes through bindWithPayloads, so partial updates can avoid a
        // full rebind.
        this.bindWithPayloads((BaseRecyclerAdapter.BaseViewHolder)holder, position, payloads);
    }

    public final void setClickListener(Function1<? super Integer, Unit> listener) {
        this.clickListener = listener;
    }

    /**
     * Sets no notification, so only holders bound after this call pick up the new mode; cards
     * already on screen keep theirs until they are rebound.
     */
    public final void setSelectMode(boolean selectMode) {
        this.inSelectMode = selectMode;
    }

    @Override
    public void onBindItem(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        // Nothing is bound for holders of another type or for positions whose item is null.
        if (holder instanceof StoryViewHolder) {
            Story story = (Story)getItem(position);
            if (story != null) {
                StoryViewHolder viewHolder = (StoryViewHolder)holder;
                viewHolder.setChoiceMode(this.inSelectMode);
                viewHolder.bind(story, position, this.clickListener, true);
            }
        }
    }

    public StoryViewHolder createStoryHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
        View itemView = this.getInflater(context).inflate(R.layout.item_home_story_template, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, StringDecryptor.decrypt(""));
        itemView.getLayoutParams().width = this.itemWidth;
        itemView.getLayoutParams().height = this.itemHeight;
        return new StoryViewHolder(itemView);
    }

    public void bindWithPayloads(BaseRecyclerAdapter.BaseViewHolder holder, int position, List<Object> payload) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(payload, StringDecryptor.decrypt(""));
        // Only the first payload is checked, and one that is not a Story does nothing. An empty
        // payload list, or a holder of another type, falls through to a full bind.
        if (holder instanceof StoryViewHolder && !payload.isEmpty()) {
            Object object = payload.get(0);
            if (object instanceof Story) {
                ((StoryViewHolder)holder).updateSelected((Story)object);
            }
        } else {
            super.onBindViewHolder((RecyclerView.ViewHolder)holder, position, payload);
        }

    }
}
