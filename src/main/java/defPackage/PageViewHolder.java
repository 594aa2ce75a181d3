/*
 * Row view for one pack in PageListAdapter, with a thumbnail, a check mark, a premium badge and a
 * download progress bar. The constructor looks up the five views once. bind resets and sets all of
 * them on every call, because rows are reused for different packs.
 */
package defPackage;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.quanodor.free.lenovo.R;

import quanodor.BaseRecyclerAdapter;
import quanodor.CachedFlagHolder;
import quanodor.ImageLoader2;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class PageViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    private ImageView checkView;
    private SeekBar progressBar;
    private ImageView badgeView;
    private View progressContainer;
    private ImageView thumbView;

    public PageViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.uj);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, StringDecryptor.decrypt(""));
        this.thumbView = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.uh);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById2, StringDecryptor.decrypt(""));
        this.checkView = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.v0);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById3, StringDecryptor.decrypt(""));
        this.badgeView = (ImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.a4a);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById4, StringDecryptor.decrypt(""));
        this.progressContainer = findViewById4;
        View findViewById5 = view.findViewById(R.id.a_v);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById5, StringDecryptor.decrypt(""));
        this.progressBar = (SeekBar) findViewById5;
    }

    /**
     * The int is the selected pack id. A null pack leaves the row showing whatever the previous
     * bind set.
     */
    public final void bind(FrameInfo frameInfo, int i) {
        if (frameInfo != null) {
            // Id 1500000 uses a bundled image instead of a remote one, and its tag is cleared so
            // that no tag from an earlier bind stays on the reused view.
            if (frameInfo.getId() == 1500000) {
                this.thumbView.setTag(null);
                this.thumbView.setImageResource(R.drawable.i4);
            } else {
                ImageView imageView = this.thumbView;
                String url = frameInfo.getUrl();
                DiskCacheStrategy strategy = DiskCacheStrategy.ALL;
                Intrinsics.checkExpressionValueIsNotNull(strategy, StringDecryptor.decrypt(""));
                // Loads the pack URL with the same drawable as both placeholder and error image,
                // cached with DiskCacheStrategy.ALL.
                ImageLoader2.loadImage(imageView, url, R.drawable.ow, R.drawable.ow, strategy);
            }
            this.badgeView.setVisibility(8);
            // The badge is hidden first and shown only for premium packs; CachedFlagHolder chooses
            // which icon it shows.
            if (frameInfo.isPremium()) {
                this.badgeView.setVisibility(0);
                this.badgeView.setImageResource(CachedFlagHolder.INSTANCE.isEnabled() ? R.drawable.a2h : R.drawable.a1u);
            }
            // For id 1500000 the selection shows on the thumbnail, and for other ids it shows on
            // the check mark, so only one of the two is selected.
            if (frameInfo.getId() == 1500000) {
                this.thumbView.setSelected(frameInfo.getId() == i);
                this.checkView.setSelected(false);
            } else {
                this.thumbView.setSelected(false);
                this.checkView.setSelected(frameInfo.getId() == i);
            }
            this.progressContainer.setVisibility(8);
            this.progressBar.setVisibility(8);
            // Status -1 hides the bar. Any other value is shown as progress and clears the check
            // mark; for example, status 40 sets the bar to 40.
            if (frameInfo.getStatus() != -1) {
                this.checkView.setSelected(false);
                this.progressContainer.setVisibility(0);
                this.progressBar.setVisibility(0);
                this.progressBar.setProgress(frameInfo.getStatus());
            }
        }
    }
}
