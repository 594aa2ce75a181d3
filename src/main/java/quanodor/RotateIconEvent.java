package quanodor;

import android.view.MotionEvent;

import defPackage.StickerView;

/** Dragging the rotate icon turns and scales the handled layer. */
public class RotateIconEvent implements IconEvent {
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
