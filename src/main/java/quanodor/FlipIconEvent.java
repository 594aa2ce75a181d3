/*
 * Icon handler that ignores press and drag. On release it asks the view to flip whichever layer it
 * is currently handling.
 */
package quanodor;

import android.view.MotionEvent;

import defPackage.StickerView;

/** Releasing the flip icon mirrors the handled layer. */
public class FlipIconEvent implements IconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.flipLayer(view.getHandingLayer());
    }
}
