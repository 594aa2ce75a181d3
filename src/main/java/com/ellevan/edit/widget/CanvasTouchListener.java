/*
 * Optional tap and scroll callbacks that receive the canvas view and its motion events; both
 * defaults do nothing and return false.
 */
package com.ellevan.edit.widget;

import android.view.MotionEvent;

import com.ellevan.edit.ui.StoryEditCanvasView;

public interface CanvasTouchListener {
  default boolean onTap(StoryEditCanvasView canvasView, MotionEvent event) {
    return false;
  }

  default boolean onScroll(StoryEditCanvasView canvasView, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return false;
  }
}
