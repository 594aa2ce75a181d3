/*
 * Confirm listener attached by MediaDownloader.startDownloadWithCallback. A single shared instance
 * is used, and its onConfirm does nothing.
 */
package quanodor;

import defPackage.StoreDownloadDialog;

final class SilentCompleteListener implements StoreDownloadDialog.ConfirmListener {
    public static final SilentCompleteListener INSTANCE = new SilentCompleteListener();

    SilentCompleteListener() {
    }

    @Override
    public final void onConfirm() {
    }
}
