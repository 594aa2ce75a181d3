package quanodor;

import android.view.MotionEvent;

import defPackage.StickerView;

/** Releasing the edit icon asks the listener to edit the handled layer. */
public class EditIconEvent implements IconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        if (view.getLayerOperationListener() != null) {
            view.getLayerOperationListener().onLayerEdit(view.getHandingLayer());
        }
    }
}
