/*
 * A tap calls the canvas view's startEditing and returns false; scrolls keep the no-op default.
 */
package com.ellevan.edit.widget;

import android.view.MotionEvent;

import com.ellevan.edit.ui.StoryEditCanvasView;

public class ScaleHandler implements CanvasTouchListener {
  @Override public boolean onTap(StoryEditCanvasView canvasView, MotionEvent event) {
    canvasView.startEditing();
    return false;
  }
}
