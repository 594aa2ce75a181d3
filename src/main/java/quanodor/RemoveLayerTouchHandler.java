/*
 * On click, asks the StickerView to remove its handled layer. Down and up events are ignored, and
 * all the behaviour lives in removeHandlingLayer.
 */
package quanodor;

import android.view.MotionEvent;

import defPackage.StickerView;

public class RemoveLayerTouchHandler implements TouchEventHandler {

    @Override
    public void onClick(StickerView stickerView, MotionEvent event) {
        stickerView.removeHandlingLayer();
    }

    @Override
    public void onDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {

    }

}
