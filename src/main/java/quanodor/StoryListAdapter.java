/*
 * Adapter for a list of story cards with a footer supplied by FooterAdapter. The cards use the
 * same template as the home grid, but their size comes from setItemWidth and setItemHeight. Both
 * sizes default to 0, so the setters need to be called before holders are created, or the cards
 * come out zero-sized. Binding passes the click listener and does not touch select mode.
 */
package quanodor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belsaren.quanodor.free.lenovo.R;
import com.ellevan.bean.Story;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StoryListAdapter extends FooterAdapter<Story> {
    private Function1<? super Integer, Unit> clickListener;
    private int itemWidth;
    private int itemHeight;

    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateItemView(ViewGroup parent, int viewType) {
        return createStoryHolder(parent, viewType);
    }

    public final void setClickListener(Function1<? super Integer, Unit> listener) {
        this.clickListener = listener;
    }

    public final int getItemWidth() {
        return this.itemWidth;
    }

    public final void setItemWidth(int width) {
        this.itemWidth = width;
    }

    public final int getItemHeight() {
        return this.itemHeight;
    }

    public final void setItemHeight(int height) {
        this.itemHeight = height;
    }

    @Override
    public void onBindItem(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        if (holder instanceof StoryViewHolder) {
            Story story = (Story)this.getItem(position);
            if (story != null) {
                // Calls StoryViewHolder's static bind with a mask of 8 and a trailing null, where
                // the home adapter calls the instance bind with true.
                StoryViewHolder.bind((StoryViewHolder)holder, story, position, this.clickListener, false, 8, null);
            }
        }

    }

    public StoryViewHolder createStoryHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
        View itemView = this.getInflater(context).inflate(R.layout.item_home_story_template, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, StringDecryptor.decrypt(""));
        // Uses the sizes set at the time the holder is created; changing them later does not
        // resize existing holders.
        itemView.getLayoutParams().width = this.itemWidth;
        itemView.getLayoutParams().height = this.itemHeight;
        return new StoryViewHolder(itemView);
    }
}
