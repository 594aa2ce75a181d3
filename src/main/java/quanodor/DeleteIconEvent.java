/*
 * Icon handler that acts only on release: pressing and moving do nothing, and lifting the finger
 * asks the sticker view to drop its handled layer.
 */
package quanodor;

import android.view.MotionEvent;

import defPackage.StickerView;

/** Releasing the delete icon removes the handled layer. */
public class DeleteIconEvent implements IconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.removeHandlingLayer();
    }
}
