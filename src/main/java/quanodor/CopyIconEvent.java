package quanodor;

import android.view.MotionEvent;

import defPackage.StickerView;

/** Releasing the copy icon asks the listener to duplicate the handled layer. */
public class CopyIconEvent implements IconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        if (view.getLayerOperationListener() != null) {
            view.getLayerOperationListener().onLayerCopy(view.getHandingLayer());
        }
    }
}
