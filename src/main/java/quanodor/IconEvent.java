package quanodor;

import android.view.MotionEvent;

import defPackage.StickerView;

/** What a sticker's corner icon does when it is pressed, dragged and released. */
public interface IconEvent {
    void onActionDown(StickerView view, MotionEvent event);

    void onActionMove(StickerView view, MotionEvent event);

    void onActionUp(StickerView view, MotionEvent event);
}
