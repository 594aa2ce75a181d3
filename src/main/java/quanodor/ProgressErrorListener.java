/*
 * Item listener attached on MediaDownloader's plain path. Any selection applies the stored item
 * through MaterialApplier, and the index and string passed in are not used.
 */
package quanodor;

import android.content.Context;

import defPackage.StoreDownloadDialog;

final class ProgressErrorListener implements StoreDownloadDialog.ItemListener {
    final Context context;
    final StickerItem item;

    ProgressErrorListener(Context context, StickerItem stickerItem) {
        this.context = context;
        this.item = stickerItem;
    }

    @Override
    public final void onItemSelected(int i, String str) {
        MaterialApplier.applyMaterial(this.context, this.item, StringDecryptor.decrypt(""));
    }
}
