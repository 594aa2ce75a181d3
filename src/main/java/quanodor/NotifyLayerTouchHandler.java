/*
 * On click, asks the StickerView to notify its layer listener. Down and up events are ignored, and
 * all the behaviour lives in notifyLayerListener.
 */
package quanodor;

import android.view.MotionEvent;

import defPackage.StickerView;

public class NotifyLayerTouchHandler implements TouchEventHandler {

    @Override
    public void onClick(StickerView stickerView, MotionEvent event) {
        stickerView.notifyLayerListener();
    }

    @Override
    public void onDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {

    }

}
