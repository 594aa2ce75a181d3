/*
 * Confirm listener attached by MediaDownloader.startDownload. One shared instance is used, and its
 * onConfirm does nothing.
 */
package quanodor;

import defPackage.StoreDownloadDialog;

final class NoopCompleteListener implements StoreDownloadDialog.ConfirmListener {
    public static final NoopCompleteListener INSTANCE = new NoopCompleteListener();

    NoopCompleteListener() {
    }

    @Override
    public final void onConfirm() {
    }
}
