/*
 * On scroll, passes only the second motion event to the canvas view's rotateLayer and returns
 * false; taps keep the default.
 */
package com.ellevan.edit.widget;

import android.view.MotionEvent;

import com.ellevan.edit.ui.StoryEditCanvasView;

public class FlingHandler implements CanvasTouchListener {
  @Override public boolean onScroll(StoryEditCanvasView canvasView, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    canvasView.rotateLayer(e2);
    return false;
  }
}
