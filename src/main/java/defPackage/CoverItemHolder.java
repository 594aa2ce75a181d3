/*
 * Binds one DownloadItem into a row of the cover layout. The constructor looks up seven child
 * views once. Each bind of a non-null item then sets the image, badge, saved-progress layout,
 * selection and download bar again, so a reused row does not keep the last item's state. The selId
 * argument comes from the adapter and selects the row whose localPath hash matches it.
 */
package defPackage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.quanodor.free.lenovo.R;

import quanodor.BaseRecyclerAdapter;
import quanodor.CachedFlagHolder;
import quanodor.ImageLoader2;
import kotlin.jvm.internal.Intrinsics;
import quanodor.SaveState;
import quanodor.StringDecryptor;

public final class CoverItemHolder extends BaseRecyclerAdapter.BaseViewHolder {
    private ImageView coverImage;
    private ImageView statusIcon;
    private TextView titleText;
    private ImageView selectedIcon;
    private LinearLayout progressLayout;
    private View divider;
    private SeekBar progressBar;

    public CoverItemHolder(View itemView) {
        super(itemView);
        // The casts assume the inflated layout has these view types under these ids; a wrong type
        // fails here with ClassCastException.
        View v = itemView.findViewById(R.id.uj);
        coverImage = (ImageView) v;

        View v2 = itemView.findViewById(R.id.uh);
        selectedIcon = (ImageView) v2;

        View v3 = itemView.findViewById(R.id.v0);
        statusIcon = (ImageView) v3;

        View v4 = itemView.findViewById(R.id.zl);
        progressLayout = (LinearLayout) v4;

        View v5 = itemView.findViewById(R.id.a4a);
        divider = v5;

        View v6 = itemView.findViewById(R.id.a_v);
        progressBar = (SeekBar) v6;

        View v7 = itemView.findViewById(R.id.akl);
        titleText = (TextView) v7;
    }

    public final void bind(DownloadItem item, int selId) {
        if (item == null) {
            return;
        }
        // Items whose icon matches the StringDecryptor value show a fixed drawable with the tag
        // cleared; all others load getExtra() through ImageLoader2, with one drawable as
        // placeholder and error image and the disk cache set to ALL.
        if (Intrinsics.areEqual((Object) item.getIcon(), (Object) StringDecryptor.decrypt(""))) {
            coverImage.setTag(null);
            coverImage.setImageResource(R.drawable.i4);
        } else {
            ImageLoader2.loadImage(coverImage, item.getExtra(), R.drawable.ow, R.drawable.ow, DiskCacheStrategy.ALL);
        }
        titleText.setText(item.getIcon());
        // The badge is hidden first and shown only for items that are not local; the
        // CachedFlagHolder flag picks its drawable.
        statusIcon.setVisibility(View.GONE);

        if (!item.isLocal()) {
            statusIcon.setVisibility(View.VISIBLE);
            if (CachedFlagHolder.INSTANCE.isEnabled()) {
                statusIcon.setImageResource(R.drawable.a2h);
            } else {
                statusIcon.setImageResource(R.drawable.a1u);
            }
        }

        // The progress layout shows only for a non-local item whose localPath SaveState contains.
        if (item.isLocal() || !SaveState.INSTANCE.contains(item.getLocalPath())) {
            progressLayout.setVisibility(View.GONE);
        } else {
            progressLayout.setVisibility(View.VISIBLE);
        }

        // This compares the hash of the localPath string: a localPath of "42" hashes to 52*31+50 =
        // 1662, so that row is selected only when selId is 1662.
        boolean selected = item.getLocalPath().hashCode() == selId;

        // For the marker icon the selection moves to the cover image and the title is always
        // hidden; otherwise the selected row hides its title.
        if (Intrinsics.areEqual((Object) item.getIcon(), (Object) StringDecryptor.decrypt(""))) {
            selectedIcon.setSelected(false);
            coverImage.setSelected(selected);
            titleText.setVisibility(View.GONE);
        } else {
            selectedIcon.setSelected(selected);
            coverImage.setSelected(false);
            titleText.setVisibility(selected ? View.GONE : View.VISIBLE);
        }

        // This runs after the selection step so that an active download (progress other than -1)
        // clears selectedIcon's selection and shows the progress bar.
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
