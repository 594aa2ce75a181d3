/*
 * Handles the preview tool for EditPresenter: close restores the original image, and save records
 * a history step only when the displayed bitmap object has changed. PreviewStateListener swaps the
 * photo view between edited and original bitmaps while a preview is shown.
 */
package defPackage;

import android.graphics.Bitmap;
import android.view.View;

import quanodor.MarkerCallback;

class PreviewCallback implements MarkerCallback {
    private Bitmap tempBitmap;
    /**
     * Read by the listener and compared on save; when null, close leaves the current image in
     * place.
     */
    Bitmap originalBitmap;

    final EditPresenter editPresenter;
    private PhotoEditView.OnPreviewListener previewListener;

    PreviewCallback(EditPresenter editPresenter) {
        this.editPresenter = editPresenter;
        previewListener = new PreviewStateListener(this);
    }

    @Override
    public void close() {
        tempBitmap = null;
        if (originalBitmap != null) {
            editPresenter.photoView.setBitmap(originalBitmap);
        }
        editPresenter.photoView.setOnPreviewListener(null);
        editPresenter.resetEditorState();
        editPresenter.photoView.setPreviewBtnVisibility(View.INVISIBLE);
    }

    @Override
    public void save() {
        editPresenter.photoView.setPreviewBtnVisibility(View.INVISIBLE);
        editPresenter.photoView.setOnPreviewListener(null);
        editPresenter.resetEditorState();
        // Reference comparison: an unchanged bitmap object adds no history step.
        if (originalBitmap != editPresenter.photoView.getBackgroundBitmap()) {
            editPresenter.saveHistory();
            editPresenter.updateButtons();
        }
        tempBitmap = null;
    }

}
