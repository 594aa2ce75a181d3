package quanodor;

import android.view.MotionEvent;

import defPackage.StickerView;

/** Dragging the scale icon scales and turns the handled layer. */
public class ScaleIconEvent implements IconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        view.scaleHandlingLayer(event);
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
    }
}
