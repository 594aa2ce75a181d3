package com.ellevan.edit.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ellevan.bean.Scene;

/**
 * Plays a story scene: runs its timeline and asks the frame renderer (set by the editor, which holds the scene's
 * layers) to draw each moment, scaled from the editor canvas to this view.
 */
public class StoryPlayView extends View {

    /** Draws the scene at a time (in ms) into a canvas of the editor's size. */
    public interface FrameRenderer {
        void drawFrame(Canvas canvas, int timeMs);
    }

    private static final int DEFAULT_DURATION_MS = 3000;

    private Scene scene;
    private FrameRenderer frameRenderer;
    private ValueAnimator animator;
    private float scale = 1f;
    private float fromScale = 1f;
    private int currentTimeMs;

    public StoryPlayView(Context context) {
        this(context, null);
    }

    public StoryPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrameRenderer(FrameRenderer frameRenderer) {
        this.frameRenderer = frameRenderer;
    }

    /** the scale from the story's size to this view */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /** the scale the editor canvas draws the story with */
    public void setFromScale(float fromScale) {
        this.fromScale = fromScale > 0f ? fromScale : 1f;
    }

    public void setStoryTemplate(Scene scene) {
        this.scene = scene;
        currentTimeMs = 0;
        invalidate();
    }

    /** the length of a story's animation */
    private int durationMs() {
        return DEFAULT_DURATION_MS;
    }

    /** plays the scene's animations once through and stops on the last frame */
    public void playAnimated() {
        start(false);
    }

    /** plays the scene over and over */
    public void play() {
        start(true);
    }

    private void start(boolean repeat) {
        stop();
        animator = ValueAnimator.ofInt(0, durationMs());
        animator.setDuration(durationMs());
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(repeat ? ValueAnimator.INFINITE : 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentTimeMs = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scene == null || frameRenderer == null) {
            return;
        }
        int save = canvas.save();
        float factor = scale / fromScale;
        canvas.scale(factor, factor);
        frameRenderer.drawFrame(canvas, currentTimeMs);
        canvas.restoreToCount(save);
    }
}
