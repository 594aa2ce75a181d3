/*
 * Toggles the photo view to PreviewCallback's original bitmap while a preview is shown, then puts
 * the edited bitmap back when it is hidden.
 */
package defPackage;

import android.graphics.Bitmap;

class PreviewStateListener implements PhotoEditView.OnPreviewListener {
    private Bitmap cachedBitmap;
    final PreviewCallback previewCallback;

    PreviewStateListener(PreviewCallback callback) {
        this.previewCallback = callback;
    }

    @Override
    public void onPreviewShown() {
        // Cached only on the first show, so a repeated show keeps the edited bitmap rather than
        // the original now on screen.
        if (cachedBitmap == null) {
            cachedBitmap = previewCallback.editPresenter.photoView.getBackgroundBitmap();
        }
        if (cachedBitmap != previewCallback.originalBitmap) {
            previewCallback.editPresenter.photoView.setBitmap(previewCallback.originalBitmap);
        }
    }

    @Override
    public void onPreviewHidden() {
        if (cachedBitmap != null) {
            previewCallback.editPresenter.photoView.setBitmap(cachedBitmap);
            // Cleared so the next show reads the current image again.
            cachedBitmap = null;
        }
    }
}
