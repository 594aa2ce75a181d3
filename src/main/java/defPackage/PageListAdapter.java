/*
 * RecyclerView adapter for a list of FrameInfo packs, where each row is a PageViewHolder that
 * marks itself by comparing its pack id with selectedId. Changing the selection rebinds every row.
 */
package defPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.BaseRecyclerAdapter;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class PageListAdapter extends BaseRecyclerAdapter<FrameInfo> {
    /**
     * Starts at 1500000, the id that PageViewHolder treats as the default pack, so that row is
     * selected until setSelectedId is called.
     */
    private int selectedId = 1500000;

    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateItemView(ViewGroup viewGroup, int i) {
        return inflateHolder(viewGroup, i);
    }

    public final void setSelectedId(int pack) {
        this.selectedId = pack;
        // A full refresh is needed because both the old and the new selected rows must redraw.
        notifyDataSetChanged();
    }

    @Override
    public void onBindItem(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(baseViewHolder, StringDecryptor.decrypt(""));
        // Holders of any other type are left unbound.
        if (baseViewHolder instanceof PageViewHolder) {
            ((PageViewHolder) baseViewHolder).bind(getItem(i), this.selectedId);
        }
    }

    public PageViewHolder inflateHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, StringDecryptor.decrypt(""));
        Context context = viewGroup.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
        LayoutInflater inflater = getInflater(context);
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View inflate = inflater.inflate(R.layout.h3, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) inflate, StringDecryptor.decrypt(""));
        return new PageViewHolder(inflate);
    }
}
