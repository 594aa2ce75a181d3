/*
 * Circular color swatch: unselected, a filled disk in the content background color; selected, a
 * smaller inner disk inside a ring. When flagged as default, a thin outline is added with a
 * separate paint. The constructor reads the color, both radii and the default flag from styled
 * attributes, then builds a fill paint and a stroke paint whose width is the gap between the
 * radii. onDraw sizes everything from the smaller view side minus padding. The setters only change
 * fields and paints.
 */
package com.ellevan.edit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import defPackage.R;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class TextColorView extends View {
    /**
     * isDefault only becomes true just before initDefaultPaint runs, so this paint is non-null
     * whenever isDefault is true.
     */
    private Paint defaultRingPaint;
    private boolean isDefault;
    private int contentBackgroundColor;
    private int innerRadius;
    private int outerRadius;
    private Paint fillPaint;
    private Paint strokePaint;

    /**
     * Passing false leaves any earlier default paint in place; onDraw reads it only while
     * isDefault is true.
     */
    public final void setDefault(boolean aDefault) {
        this.isDefault = aDefault;
        this.initDefaultPaint();
    }

    /**
     * Builds a fresh 2-pixel anti-aliased stroke paint on every call while isDefault is true, and
     * does nothing when it is false.
     */
    private final void initDefaultPaint() {
        if (this.isDefault) {
            this.defaultRingPaint = new Paint();
            Paint paint = this.defaultRingPaint;
            if (paint != null) {
                paint.setStyle(android.graphics.Paint.Style.STROKE);
            }

            paint = this.defaultRingPaint;
            if (paint != null) {
                paint.setAntiAlias(true);
            }

            paint = this.defaultRingPaint;
            if (paint != null) {
                paint.setColor(Color.parseColor(StringDecryptor.decrypt("")));
            }

            paint = this.defaultRingPaint;
            if (paint != null) {
                paint.setStrokeWidth(2.0F);
            }
        }

    }

    /**
     * Both paints get the same color, so the disk and the ring always match; the change appears on
     * the next draw.
     */
    public final void setContentBackgroundColor(int contentBackgroundColor) {
        this.contentBackgroundColor = contentBackgroundColor;
        this.fillPaint.setColor(this.contentBackgroundColor);
        this.strokePaint.setColor(this.contentBackgroundColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both center coordinates come from the smaller side, so a 100×80 view centers the circle
        // at (40, 40) rather than in the middle of the wider side.
        int availableArea = Math.min(this.getHeight(), this.getWidth());
        float circleCenterX = (float)availableArea / 2.0F;
        float circleCenterY = (float)availableArea / 2.0F;
        // Example: with an 80-pixel smaller side and 10-pixel padding, adjustSize is 60, and the
        // unselected disk has radius 30.
        float adjustSize = (float)availableArea - (float)(Math.max(this.getPaddingStart(), this.getPaddingEnd()) * 2);
        // The clamp persists in the field, but the stroke paint keeps the width set in the
        // constructor from the unclamped radii.
        if ((float)this.outerRadius > adjustSize) {
            this.outerRadius = (int)adjustSize;
        }

        // Without attributes both radii are 0, so this falls through to the plain disk.
        if (this.innerRadius < this.outerRadius && this.outerRadius != 0) {
            if (this.isSelected()) {
                if (canvas != null) {
                    canvas.drawCircle(circleCenterX, circleCenterY, (float)this.innerRadius, this.fillPaint);
                }

                if (canvas != null) {
                    // Example: inner 20, outer 30 gives stroke width 10 and radius 25 + 5 = 30, so
                    // the ring covers 25 to 35 and leaves a gap from 20 to 25.
                    float ringRadius = (float)(this.outerRadius + this.innerRadius) / 2.0F + this.strokePaint.getStrokeWidth() / 2.0F;
                    Paint ringPaint;
                    // The default paint replaces the thick stroke, but the radius above still
                    // includes half the thick stroke's width.
                    if (this.isDefault) {
                        ringPaint = this.defaultRingPaint;
                        if (ringPaint == null) {
                            Intrinsics.throwNpe();
                        }
                    } else {
                        ringPaint = this.strokePaint;
                    }

                    canvas.drawCircle(circleCenterX, circleCenterY, ringRadius, ringPaint);
                }
            } else if (canvas != null) {
                canvas.drawCircle(circleCenterX, circleCenterY, adjustSize / 2.0F, (Paint)this.fillPaint);
            }

            // The outline is drawn last, on top of either the disk or the ring, at the unselected
            // disk's radius.
            if (this.isDefault && canvas != null) {
                float ringRadius = adjustSize / 2.0F;
                Paint defaultPaint = this.defaultRingPaint;
                if (defaultPaint == null) {
                    Intrinsics.throwNpe();
                }

                canvas.drawCircle(circleCenterX, circleCenterY, ringRadius, defaultPaint);
            }
        } else if (canvas != null) {
            canvas.drawCircle(circleCenterX, circleCenterY, adjustSize / 2.0F, this.fillPaint);
        }

        super.onDraw(canvas);
    }

    public TextColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        // Missing attributes fall back to color 0, radius 0 and false. recycle() releases the
        // array, so it must not be read afterwards.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextColorView, defStyle, 0);
        this.contentBackgroundColor = array.getColor(R.styleable.TextColorView_content_background, 0);
        this.innerRadius = array.getDimensionPixelSize(R.styleable.TextColorView_circular_ring_inner_radius, 0);
        this.outerRadius = array.getDimensionPixelSize(R.styleable.TextColorView_circular_ring_outer_radius, 0);
        this.isDefault = array.getBoolean(R.styleable.TextColorView_is_default, false);
        array.recycle();
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(android.graphics.Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(this.contentBackgroundColor);
        this.strokePaint = new Paint();
        this.strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setColor(this.contentBackgroundColor);
        // This width is the ring's thickness; onDraw places its center line so the ring's inner
        // edge sits halfway between the two radii.
        this.strokePaint.setStrokeWidth((float)(this.outerRadius - this.innerRadius));
        this.initDefaultPaint();
    }

    // Bits 2 and 4 of defaultsMask leave attrs and defStyle at their defaults.
    public TextColorView(Context context, AttributeSet attrs, int defStyle, int defaultsMask, Object marker) {
        this(context, (defaultsMask & 2) != 0 ? (AttributeSet)null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyle);
    }

    public TextColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (Object)null);
    }

    public TextColorView(Context context) {
        // Mask 6 sets both bits 2 and 4, so this becomes this(context, null, 0).
        this(context, (AttributeSet)null, 0, 6, (Object)null);
    }
}
