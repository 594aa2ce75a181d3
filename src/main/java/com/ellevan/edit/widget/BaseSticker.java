package com.ellevan.edit.widget;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** Something drawn on the story canvas through its own matrix (placement, rotation), of a given size. */
public abstract class BaseSticker {
    private final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getStickerWidth();

    public abstract int getStickerHeight();

    public abstract void draw(Canvas canvas);
}
