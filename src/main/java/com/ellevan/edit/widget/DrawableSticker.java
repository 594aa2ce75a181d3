/*
 * Sticker that draws a Drawable at its intrinsic size through the matrix from getMatrix(). draw()
 * saves the canvas, concatenates that matrix, draws and restores, so the transform does not carry
 * over to later drawing.
 */
package com.ellevan.edit.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends BaseSticker {
  private Drawable drawable;
  private Rect bounds;

  public DrawableSticker(Drawable drawable) {
    this.drawable = drawable;
    // This must come after drawable is assigned, since both sizes read it; the bounds are fixed
    // here and not updated afterwards.
    this.bounds = new Rect(0, 0, getStickerWidth(), getStickerHeight());
  }

  public void draw(Canvas canvas) {
    canvas.save();
    canvas.concat(getMatrix());
    drawable.setBounds(bounds);
    drawable.draw(canvas);
    canvas.restore();
  }

  public int getStickerWidth() {
    return drawable.getIntrinsicWidth();
  }

  public int getStickerHeight() {
    return drawable.getIntrinsicHeight();
  }
}
