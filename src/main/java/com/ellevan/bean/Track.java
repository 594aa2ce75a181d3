/*
 * Mutable holder for one animated track: a key, a frame window in milliseconds, a scale, offsets,
 * a source, a blend and an optional Transform2. The factor methods turn a progress value into
 * scale, translation, rotation and alpha. With looping set, the transform's values apply at
 * progress 0 and ease to neutral at 1; without it, they grow from neutral to full. TrackParser
 * fills the fields, and clone gives a shallow copy that shares curve and strings.
 */
package com.ellevan.bean;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class Track implements Cloneable {
    private String key;

    private int startFrame;
    private int endFrame;
    private int inDuration;
    private String label;
    private int scale;
    private int offsetX;
    private int offsetY;
    private String source;
    /**
     * Starts as Blend.DEFAULT, so getBlend is non-null before any setBlend call, and setBlend
     * rejects null.
     */
    private Blend blend = Blend.DEFAULT;
    private Transform2 curve;
    /**
     * Defaults to true, and TrackParser.parse always sets it from its argument.
     */
    private boolean looping = true;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** the kind of the track (its key) */
    public final String getType() {
        return this.key;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setKey(final String key) {
        this.key = key;
    }

    public final void setStartFrame(final int startFrame) {
        this.startFrame = startFrame;
    }

    public final int getStartFrame() {
        return this.startFrame;
    }

    public final void setEndFrame(final int endFrame) {
        this.endFrame = endFrame;
    }

    public final int getEndFrame() {
        return this.endFrame;
    }

    public final void setInDuration(final int inDuration) {
        this.inDuration = inDuration;
    }

    public final int getInDuration() {
        return this.inDuration;
    }

    public final void setLabel(final String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setScale(final int scale) {
        this.scale = scale;
    }

    public final int getScale() {
        return this.scale;
    }

    public final void setOffsetX(final int offsetX) {
        this.offsetX = offsetX;
    }

    public final int getOffsetX() {
        return this.offsetX;
    }

    public final void setOffsetY(final int offsetY) {
        this.offsetY = offsetY;
    }

    public final int getOffsetY() {
        return this.offsetY;
    }

    public final void setSource(final String source) {
        this.source = source;
    }

    public final void setBlend(final Blend blend) {
        Intrinsics.checkParameterIsNotNull(blend, StringDecryptor.decrypt(""));
        this.blend = blend;
    }

    public final Blend getBlend() {
        return this.blend;
    }

    public final void setCurve(final Transform2 curve) {
        this.curve = curve;
    }

    public final Transform2 getCurve() {
        return this.curve;
    }

    public final void setLooping(final boolean looping) {
        this.looping = looping;
    }

    public final boolean isLooping() {
        return this.looping;
    }

    /**
     * Uses the transform's scaleX. With looping, the factor goes from scaleX at n = 0 to 1 at n =
     * 1; without it, from 1 to scaleX. Example: scaleX 2 and n 0.25 give 1.75 when looping and
     * 1.25 otherwise. Without a transform the factor is 1.
     */
    public final float getInFactor(final float n) {
        final Transform2 curve = this.curve;
        if (curve != null) {
            float n2;
            if (this.looping) {
                n2 = curve.getScaleX() - (curve.getScaleX() - 1) * n;
            }
            else {
                n2 = 1.0f + (curve.getScaleX() - 1.0f) * n;
            }
            return n2;
        }
        return 1.0f;
    }

    /**
     * Same mapping as getInFactor, driven by the transform's scaleY.
     */
    public final float getOutFactor(final float n) {
        final Transform2 curve = this.curve;
        if (curve != null) {
            float n2;
            if (this.looping) {
                n2 = curve.getScaleY() - (curve.getScaleY() - 1) * n;
            }
            else {
                n2 = 1.0f + (curve.getScaleY() - 1.0f) * n;
            }
            return n2;
        }
        return 1.0f;
    }

    /**
     * Scales translateX by n2, shrinking with progress when looping and growing otherwise.
     * Example: translateX 0.5, n2 200 and n 0.25 give 75 when looping and 25 otherwise. Without a
     * transform the result is 0.
     */
    public final float getCurveX(final float n, final float n2) {
        final Transform2 curve = this.curve;
        if (curve != null) {
            float n3;
            if (this.looping) {
                n3 = curve.getTranslateX() * n2 * (1 - n);
            }
            else {
                n3 = curve.getTranslateX() * n2 * n;
            }
            return n3;
        }
        return 0.0f;
    }

    public final float getCurveY(final float n, final float n2) {
        final Transform2 curve = this.curve;
        if (curve != null) {
            float n3;
            if (this.looping) {
                n3 = curve.getTranslateY() * n2 * (1 - n);
            }
            else {
                n3 = curve.getTranslateY() * n2 * n;
            }
            return n3;
        }
        return 0.0f;
    }

    /**
     * Applies the same direction rule to the transform's rotation, and gives 0 when there is no
     * transform.
     */
    public final float getCurveAlpha(final float n) {
        final Transform2 curve = this.curve;
        if (curve != null) {
            float n2;
            if (this.looping) {
                n2 = curve.getRotation() * (1 - n);
            }
            else {
                n2 = curve.getRotation() * n;
            }
            return n2;
        }
        return 0.0f;
    }

    /**
     * Maps n to 0..255, rising with looping and falling without it; the int cast truncates.
     * Example: n = 0.4 gives 102 when looping and 153 otherwise. Values of n outside 0..1 give
     * results outside 0..255.
     */
    public final int toAlpha(final float n) {
        int n2;
        if (this.looping) {
            n2 = (int)(n * 255);
        }
        else {
            n2 = (int)(255 * (1 - n));
        }
        return n2;
    }

    /**
     * Inclusive at both ends; n uses the same millisecond units as the frames.
     */
    public final boolean isInRange(final float n) {
        return n >= this.startFrame && n <= this.endFrame;
    }

    /**
     * Divides the elapsed time n − n2 by scale, which is in milliseconds. Example: n 1500, n2 1000
     * and scale 2000 give 0.25. A zero scale gives infinity or NaN.
     */
    public final float toProgress(final float n, final float n2) {
        return (n - n2) / this.scale;
    }
}
