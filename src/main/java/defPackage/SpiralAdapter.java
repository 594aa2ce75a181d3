/*
 * Feeds DownloadItems to one of three row holders. The mode set before views are created decides
 * which layout and holder each new row gets. onBindItem passes each item, with the selected id, to
 * whichever holder it finds.
 */
package defPackage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.BaseRecyclerAdapter;

public final class SpiralAdapter extends BaseRecyclerAdapter<DownloadItem> {
    private CacheType mode = CacheType.PRIMARY;
    /**
     * A value of -1 means nothing is selected; the holders compare it with the hash of each item's
     * localPath.
     */
    private int selectedId = -1;

    public final void setMode(CacheType m) {
        mode = m;
    }

    public final void setSelectedId(int materialHash) {
        selectedId = materialHash;
        // Every row is rebound so that both the old and the new selection redraw.
        notifyDataSetChanged();
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int pos) {
        Object item = getItem(pos);
        // A holder of any other type is left unbound.
        if (holder instanceof MediaItemViewHolder) {
            ((MediaItemViewHolder) holder).bind((DownloadItem) item, selectedId);
        } else if (holder instanceof CoverItemHolder) {
            ((CoverItemHolder) holder).bind((DownloadItem) item, selectedId);
        } else if (holder instanceof PlainItemHolder) {
            ((PlainItemHolder) holder).bind((DownloadItem) item, selectedId);
        }
    }

    @Override
    public BaseViewHolder onCreateItemView(ViewGroup parent, int vewType) {
        BaseViewHolder holder;

        // The view type argument is ignored, so all rows share one layout. A null mode throws
        // NullPointerException at this switch, and changing the mode does not rebuild rows already
        // created.
        switch (mode) {
            case PRIMARY: {
                Context context = parent.getContext();
                View view = getInflater(context).inflate(R.layout.hk, parent, false);
                holder = (BaseViewHolder) new MediaItemViewHolder(view);
                break;
            }
            case SECONDARY: {
                Context context = parent.getContext();
                View view = getInflater(context).inflate(R.layout.gy, parent, false);
                holder = (BaseViewHolder) new CoverItemHolder(view);
                break;
            }
            case TERTIARY: {
                Context context = parent.getContext();
                View view = getInflater(context).inflate(R.layout.h6, parent, false);
                holder = (BaseViewHolder) new PlainItemHolder(view);
                break;
            }
            // This is reached for any CacheType value outside the three cases.
            default:
                throw new IllegalStateException();
        }
        return holder;
    }

}
