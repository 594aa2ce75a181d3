/*
 * Adds vertical spacing above the rows of a RecyclerView, with different first gaps depending on
 * whether a TopicListAdapter shows a header; the sizes are converted from dp once in the
 * constructor and reused for every row.
 */
package quanodor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

public final class TopicSpacingDecoration extends RecyclerView.ItemDecoration {
    private int headerFirstOffset;
    private int headerSecondOffset;
    private int firstOffset;
    private int defaultOffset;

    public TopicSpacingDecoration(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        this.headerFirstOffset = AndroidUtils.dpToPx(context, 16.0f);
        this.headerSecondOffset = AndroidUtils.dpToPx(context, 18.0f);
        this.firstOffset = AndroidUtils.dpToPx(context, 17.0f);
        this.defaultOffset = AndroidUtils.dpToPx(context, 24.0f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean withHeader;
        Intrinsics.checkNotNullParameter(outRect, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(state, StringDecryptor.decrypt(""));
        // getChildAdapterPosition can return -1 for a view being removed; with no adapter,
        // itemCount is 0, so -1 equals itemCount - 1 and no offset is set.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemCount = adapter != null ? adapter.getItemCount() : 0;
        // Any other adapter is treated as having no header.
        if (parent.getAdapter() instanceof TopicListAdapter) {
            RecyclerView.Adapter topicAdapter = parent.getAdapter();
            if (topicAdapter == null) {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
            withHeader = ((TopicListAdapter) topicAdapter).hasHeader();
        } else {
            withHeader = false;
        }
        // the footer gets no offset
        if (position == itemCount - 1) {
            return;
        }
        // With a header: 16 dp above the header, 18 dp above the first data row and 24 dp above
        // the rest.
        if (withHeader) {
            if (position != 0) {
                if (position != 1) {
                    outRect.top = this.defaultOffset;
                    return;
                } else {
                    outRect.top = this.headerSecondOffset;
                    return;
                }
            }
            outRect.top = this.headerFirstOffset;
            return;
        }
        // Without a header: 17 dp above the first row and 24 dp above every other row except the
        // footer.
        if (position != 0) {
            outRect.top = this.defaultOffset;
        } else {
            outRect.top = this.firstOffset;
        }
    }
}
