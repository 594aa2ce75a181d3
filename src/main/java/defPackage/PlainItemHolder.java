/*
 * Binds a DownloadItem into a row of the plain layout, which has no title and no saved-progress
 * layout. Items whose icon matches the StringDecryptor value get a fixed image and background with
 * every indicator cleared. Any other item gets its image, badge, selection and progress set as in
 * the cover row.
 */
package defPackage;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.quanodor.free.lenovo.R;

import quanodor.BaseRecyclerAdapter;
import quanodor.CachedFlagHolder;
import quanodor.ImageLoader2;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class PlainItemHolder extends BaseRecyclerAdapter.BaseViewHolder {
    private View divider;
    private ImageView statusIcon;
    private ImageView selectedIcon;
    private ImageView coverImage;
    private SeekBar progressBar;

    public PlainItemHolder(View itemView) {
        super(itemView);
        // Each view is found once here and reused on every bind; the casts rely on the layout's
        // view types.
        View v = itemView.findViewById(R.id.uj);
        coverImage = (ImageView) v;

        View v2 = itemView.findViewById(R.id.uh);
        selectedIcon = (ImageView) v2;

        View v3 = itemView.findViewById(R.id.v0);
        statusIcon = (ImageView) v3;

        View v4 = itemView.findViewById(R.id.a4a);
        divider = v4;

        View v5 = itemView.findViewById(R.id.a_v);
        progressBar = (SeekBar) v5;
    }

    public final void bind(DownloadItem item, int selId) {
        if (item == null) {
            return;
        }
        if (Intrinsics.areEqual((Object) item.getIcon(), (Object) StringDecryptor.decrypt(""))) {
            // This branch resets every indicator itself, since a reused row may still show an
            // earlier item's badge, selection or progress.
            coverImage.setImageResource(R.drawable.qy);
            coverImage.setBackground(ContextCompat.getDrawable(coverImage.getContext(), R.drawable.fz));
            statusIcon.setVisibility(View.GONE);
            selectedIcon.setSelected(false);
            divider.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            ImageLoader2.loadImage(coverImage, item.getExtra(), R.drawable.ow, R.drawable.ow, DiskCacheStrategy.ALL);
            // The background is set in both branches so that a row reused from the marker case
            // does not keep its drawable.
            coverImage.setBackground(ContextCompat.getDrawable(coverImage.getContext(), R.color.gt));
            statusIcon.setVisibility(View.GONE);

            if (!item.isLocal()) {
                statusIcon.setVisibility(View.VISIBLE);
                if (CachedFlagHolder.INSTANCE.isEnabled()) {
                    statusIcon.setImageResource(R.drawable.a2h);
                } else {
                    statusIcon.setImageResource(R.drawable.a1u);
                }
            }
            // The row is selected when the hash of the localPath string equals selId; an active
            // download then clears it again below.
            selectedIcon.setSelected(item.getLocalPath().hashCode() == selId);
            divider.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            if (item.getProgress() != -1) {
                selectedIcon.setSelected(false);
                divider.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(item.getProgress());
            }
        }
    }
}
