/*
 * Forwards nearly every drawing, state, size, tint and hotspot call to one inner Drawable, so a
 * subclass can override only the calls it needs to change. The wrapper registers itself as the
 * inner drawable's callback. It re-raises the inner drawable's invalidate and schedule requests as
 * its own, so whatever holds the wrapper still hears them. Bounds and level reach the inner
 * drawable through onBoundsChange and onLevelChange, which the base Drawable calls from its own
 * setBounds and setLevel.
 */
package quanodor;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * Most methods dereference this without a check, so it must be non-null before the wrapper is
     * drawn, measured or configured.
     */
    private Drawable wrapped;

    public DrawableWrapper(Drawable drawable) {
        setWrapped(drawable);
    }

    @Override
    public void draw(Canvas canvas) {
        wrapped.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The base setBounds has already stored the rectangle, so the inner drawable gets the same
        // bounds and draws exactly where the wrapper does.
        wrapped.setBounds(bounds);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        wrapped.setChangingConfigurations(configs);
    }

    @Override
    public int getChangingConfigurations() {
        return wrapped.getChangingConfigurations();
    }

    @Override
    public void setDither(boolean dither) {
        wrapped.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        wrapped.setFilterBitmap(filter);
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        wrapped.setColorFilter(cf);
    }

    @Override
    public boolean isStateful() {
        return wrapped.isStateful();
    }

    @Override
    public boolean setState(int[] stateSet) {
        return wrapped.setState(stateSet);
    }

    @Override
    public int[] getState() {
        return wrapped.getState();
    }

    @Override
    public void jumpToCurrentState() {
        wrapped.jumpToCurrentState();
    }

    @Override
    public Drawable getCurrent() {
        return wrapped.getCurrent();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) || wrapped.setVisible(visible, restart);
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public Region getTransparentRegion() {
        return wrapped.getTransparentRegion();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public int getMinimumWidth() {
        return wrapped.getMinimumWidth();
    }

    @Override
    public int getMinimumHeight() {
        return wrapped.getMinimumHeight();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return wrapped.getPadding(padding);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // The inner drawable's invalidation is raised on the wrapper, so the wrapper's own
        // callback redraws. The who argument is ignored because only one drawable is wrapped.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // scheduleSelf and unscheduleSelf pass the runnable on to the wrapper's callback and do
        // nothing when the wrapper has none.
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // The base setLevel calls this only when the level differs from the stored one, and
        // returns this result, so callers learn whether the inner drawable changed.
        return wrapped.setLevel(level);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        // DrawableCompat forwards this and the calls below only where the platform level or the
        // drawable supports them; elsewhere they are dropped.
        DrawableCompat.setAutoMirrored(wrapped, mirrored);
    }

    @Override
    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(wrapped);
    }

    @Override
    public void setTint(int tint) {
        DrawableCompat.setTint(wrapped, tint);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(wrapped, tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(wrapped, tintMode);
    }

    @Override
    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(wrapped, x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(wrapped, left, top, right, bottom);
    }

    public Drawable getWrapped() {
        return wrapped;
    }

    /**
     * Detaches the old drawable before attaching the new one, so the old one can no longer
     * invalidate or schedule through this wrapper. When the constructor first calls this, wrapped
     * is still null and the detach is skipped. A null argument leaves nothing attached.
     */
    public void setWrapped(Drawable drawable) {
        if (wrapped != null) {
            wrapped.setCallback(null);
        }
        this.wrapped = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
        }
    }
}
