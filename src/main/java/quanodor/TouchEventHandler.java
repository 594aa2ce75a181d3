/*
 * Callbacks a StickerView handler implements; each receives the view and the MotionEvent for that
 * phase.
 */
package quanodor;

import android.view.MotionEvent;

import defPackage.StickerView;

public interface TouchEventHandler {
    void onClick(StickerView stickerView, MotionEvent event);

    void onDown(StickerView stickerView, MotionEvent event);

    void onUp(StickerView stickerView, MotionEvent event);

}
