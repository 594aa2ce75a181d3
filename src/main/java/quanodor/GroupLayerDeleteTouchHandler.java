/*
 * On click, passes the StickerView's currently handled group layer to the listener's
 * onGroupLayerDelete. Only onClick acts; onDown and onUp are empty.
 */
package quanodor;

import android.view.MotionEvent;

import defPackage.StickerView;

public class GroupLayerDeleteTouchHandler implements TouchEventHandler {

    @Override
    public void onClick(StickerView stickerView, MotionEvent event) {
        // With no listener set, the click is ignored and no deletion is requested.
        if (stickerView.getLayerOperationListener() != null) {
            stickerView.getLayerOperationListener().onGroupLayerDelete(stickerView.getHandingGroupLayer());
        }
    }

    @Override
    public void onDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {

    }

}
