package quanodor;

import android.view.MotionEvent;

import defPackage.StickerView;

/** Releasing the erase icon asks the listener to replace (re-cut) the handled layer. */
public class EraseIconEvent implements IconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        if (view.getLayerOperationListener() != null) {
            view.getLayerOperationListener().onLayerReplace(view.getHandingLayer());
        }
    }
}
