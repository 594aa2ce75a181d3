/*
 * Grid cell holder that looks up its thumbnail, check, download and progress views once, and
 * Intrinsics throws at construction if any lookup returns null. bind redraws these views from a
 * DownloadItem. It picks between a fixed drawable and a Glide load of the item's url, shows the
 * download icon only for items not yet downloaded, and marks the cell selected when the hash of
 * the item's id equals the given number. While progress is not -1, a progress bar replaces the
 * selection mark.
 */
package defPackage;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.quanodor.free.lenovo.R;

import quanodor.BaseRecyclerAdapter;
import quanodor.CachedFlagHolder;
import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class MediaItemViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

    private ImageView thumbnail;
    private ImageView checkIcon;
    private ImageView downloadIcon;
    private View progressContainer;
    private SeekBar progressBar;

    public MediaItemViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));

        View findViewById = itemView.findViewById(R.id.uj);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, StringDecryptor.decrypt(""));
        this.thumbnail = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.uh);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, StringDecryptor.decrypt(""));
        this.checkIcon = (ImageView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.v0);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, StringDecryptor.decrypt(""));
        this.downloadIcon = (ImageView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.a4a);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, StringDecryptor.decrypt(""));
        this.progressContainer = findViewById4;
        View findViewById5 = itemView.findViewById(R.id.a_v);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, StringDecryptor.decrypt(""));
        this.progressBar = (SeekBar) findViewById5;
    }

    /**
     * A null item leaves every view as it was last bound. Otherwise each view is reset to hidden
     * or unselected before the conditional step, because recycled holders would keep the state of
     * their previous item.
     */
    public final void bind(DownloadItem downloadItem, int i) {
        if (downloadItem != null) {
            // Items whose file path equals the comparison value get a fixed drawable and a cleared
            // tag instead of an image load.
            if (Intrinsics.areEqual((Object) downloadItem.getFilePath(), (Object) StringDecryptor.decrypt(""))) {
                this.thumbnail.setTag(null);
                this.thumbnail.setImageResource(R.drawable.i4);
            } else {
                ImageView imageView = this.thumbnail;
                String url = downloadItem.getUrl();
                DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
                Intrinsics.checkExpressionValueIsNotNull(diskCacheStrategy, StringDecryptor.decrypt(""));
                // Glide keeps both source and transformed images in its disk cache, and shows the
                // same drawable while loading and on error.
                com.bumptech.glide.Glide.with(imageView).load(url).placeholder(R.drawable.ow).error(R.drawable.ow).diskCacheStrategy(diskCacheStrategy).into(imageView);
            }
            this.downloadIcon.setVisibility(8);
            if (!downloadItem.isDownloaded()) {
                this.downloadIcon.setVisibility(0);
                // The icon image depends on whether CachedFlagHolder is enabled.
                this.downloadIcon.setImageResource(CachedFlagHolder.INSTANCE.isEnabled() ? R.drawable.a2h : R.drawable.a1u);
            }
            // i is compared with the hash of the id, e.g. passing the chosen item's
            // getId().hashCode() selects that item's cell.
            boolean z = downloadItem.getId().hashCode() == i;
            // Matching-path items show selection on the thumbnail and all others on the check
            // icon; the other view is always deselected.
            if (Intrinsics.areEqual((Object) downloadItem.getFilePath(), (Object) StringDecryptor.decrypt(""))) {
                this.checkIcon.setSelected(false);
                this.thumbnail.setSelected(z);
            } else {
                this.checkIcon.setSelected(z);
                this.thumbnail.setSelected(false);
            }
            this.progressContainer.setVisibility(8);
            this.progressBar.setVisibility(8);
            // Any progress other than -1 clears the check mark and shows the bar at that value.
            if (downloadItem.getProgress() != -1) {
                this.checkIcon.setSelected(false);
                this.progressContainer.setVisibility(0);
                this.progressBar.setVisibility(0);
                this.progressBar.setProgress(downloadItem.getProgress());
            }
        }
    }
}
