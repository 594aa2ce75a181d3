/*
 * Shows a list of background pictures, reading each row by position from the DownloadCounter
 * singleton. Binding loads the preview image with Glide and looks up the store entry for that id.
 * An entry whose extra value passes MediaUtils.fileExists hides the download flag. A missing
 * entry, or one whose extra value fails that check, shows the flag. A click hands the id, save
 * path, position, holder and entry to OnPicSelectedListener, so the listener can call
 * updateProgress on that row. The highlight moves only through setSelectedPosition, which rebinds
 * every row.
 */
package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import defPackage.MediaUtils;
import c.x.r.rarl;

import com.bumptech.glide.Glide;
import com.belsaren.quanodor.free.store.database.CacheEntry2;
import com.belsaren.quanodor.free.store.database.StoreAccessor;

public class PicBackgroundAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * A value of -1 means no row is highlighted, because no adapter position equals it.
     */
    private int mSelectedPosition = -1;
    private OnPicSelectedListener mListener;
    /**
     * Supplies the count and, by position, the ids, preview URLs and save paths. Row positions
     * only stay consistent with these lookups while its order does not change.
     */
    private final DownloadCounter mAlbumRepository;

    public PicBackgroundAdapter(Context context) {
        this.mContext = context;
        this.mAlbumRepository = DownloadCounter.getInstance();
    }

    public PicViewHolder createPicViewHolder(ViewGroup parent, int viewType) {
        // The context is refreshed from the parent, so Glide and the margin conversions use the
        // context of the list's view.
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_background_pic, parent, false);
        PicViewHolder viewHolder = new PicViewHolder(itemView);
        return viewHolder;
    }

    public void bindPicItem(PicViewHolder holder, int position) {
        // These values are captured at bind time, so the click lambda reports the data for this
        // position as it was when the row was bound.
        final String id = mAlbumRepository.getId(position);
        final String cfg_url = mAlbumRepository.getPreviewUrl(position);
        final String savePath = mAlbumRepository.getSavePath(position);
        Glide.with(mContext).load(ImageLoader2.resolveUrl(cfg_url)).placeholder(R.drawable.store_item_placeholder).into(holder.backgroundView);

        // The database lookup is synchronous and runs on every bind, on the thread that binds the
        // row.
        CacheEntry2 bean = StoreAccessor.INSTANCE.findEntry(mContext, id);
        // A picture that passes the file check has its download flag hidden whether or not it is
        // selected. The two branches currently set the same visibility.
        if (bean != null && MediaUtils.fileExists(bean.getExtra())) {
            if (mSelectedPosition == position) {
                setNormalState(holder);
            } else {
                setDownloadedState(holder);
            }
        } else {
            setDownloadingState(holder);
        }

        // bean can be null here, and in that case the listener receives null for the picture.
        holder.itemView.setOnClickListener(v -> {
            onItemClicked(id, savePath, position, holder, bean, v);
        });
        // Both branches set the border's visibility because a recycled holder keeps whatever state
        // its previous row left.
        if (mSelectedPosition == position) {
            holder.selectedView.setBackgroundResource(R.drawable.common_bac_selected_border);
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedView.setVisibility(View.GONE);
        }
        // The first row passes 16 to dpToPx for its start margin and later rows pass 4. Every row
        // passes 4 for its end margin.
        if (position == 0) {
            setItemMargins(holder, 16, 4);
        } else {
            setItemMargins(holder, 4, 4);
        }
    }

    private void onItemClicked(String id, String savePath, int position, PicViewHolder holder, CacheEntry2 bean, View itemView) {
        if (mListener != null) {
            mListener.onPicSelected(id, savePath, position, holder, bean);
        }
    }

    private void setDownloadingState(PicViewHolder holder) {
        holder.downloadFlagView.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.obscurationView.setVisibility(View.GONE);
    }

    private void setNormalState(PicViewHolder holder) {
        holder.downloadFlagView.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.obscurationView.setVisibility(View.GONE);
    }

    private void setDownloadedState(PicViewHolder holder) {
        holder.downloadFlagView.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.obscurationView.setVisibility(View.GONE);
    }

    /**
     * Shows the progress bar and overlay and hides the flag. Nothing inside this adapter resets
     * that state until the row is bound again.
     */
    public void updateProgress(PicViewHolder holder, int progress) {
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.progressBar.setProgress(progress);
        holder.obscurationView.setVisibility(View.VISIBLE);
        holder.downloadFlagView.setVisibility(View.GONE);
    }

    private void setItemMargins(PicViewHolder holder, float start, float end) {
        // The cast only works if colorView is the root of the inflated item, since RecyclerView
        // gives its params to that view. Otherwise the cast throws ClassCastException.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.colorView.getLayoutParams();
        lp.setMarginStart(AndroidUtils.dpToPx(mContext, start));
        lp.setMarginEnd(AndroidUtils.dpToPx(mContext, end));
        holder.colorView.setLayoutParams(lp);
    }

    public void setOnPicSelectedListener(OnPicSelectedListener listener) {
        mListener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every row, which clears the old highlight as well as drawing
     * the new one.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    public int getItemCount() {
        return mAlbumRepository.getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPicItem((PicBackgroundAdapter.PicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPicViewHolder(parent, viewType);
    }

    /**
     * Looks up each child view once per inflated item, so binding does no findViewById calls.
     */
    public static class PicViewHolder extends RecyclerView.ViewHolder {
        rarl colorView;
        ImageView backgroundView;
        ImageView selectedView;
        ImageView selectIcon;
        SeekBar progressBar;
        View obscurationView;
        ImageView downloadFlagView;

        public PicViewHolder(View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(R.id.iv_background);
            selectedView = itemView.findViewById(R.id.iv_selected);
            colorView = itemView.findViewById(R.id.rarl_color);
            progressBar = itemView.findViewById(R.id.support_skbar_progress);
            selectIcon = itemView.findViewById(R.id.img_select);
            obscurationView = itemView.findViewById(R.id.obscuration_view);
            downloadFlagView = itemView.findViewById(R.id.img_download_flag);
        }
    }

    public interface OnPicSelectedListener {
        void onPicSelected(String id, String savePath, int position, PicViewHolder holder, CacheEntry2 bean);
    }
}
