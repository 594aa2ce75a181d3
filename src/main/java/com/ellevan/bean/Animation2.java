/*
 * Animates one layer from an easing curve and a Transform2: applyEasing turns raw progress into
 * eased progress, and the compute methods turn progress into translation, scale and rotation
 * amounts, each of which can run in reverse. interpolate blends the stored scale with a target the
 * caller gives. An instance comes either from explicit values or from a JSON object. In the JSON
 * case the easing name goes through EasingParser and a nested object becomes the Transform2. Only
 * the constructors set the fields.
 */
package com.ellevan.bean;

import org.json.JSONObject;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class Animation2 {
    private float scale;
    private Blend easing;
    private Transform2 transform;

    /**
     * The Kotlin null checks reject a null easing or transform at once, so the compute methods can
     * read both fields without a guard.
     */
    public Animation2(float scale, Blend easing, Transform2 transform) {
        Intrinsics.checkParameterIsNotNull(easing, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(transform, StringDecryptor.decrypt(""));
        this.scale = scale;
        this.easing = easing;
        this.transform = transform;
    }

    public final float applyEasing(float progress) {
        return this.easing.apply(progress);
    }

    /**
     * Reverse runs progress from 1 back to 0. For size 200, translateX 0.5 and progress 0.4 the
     * result is 40, or 60 in reverse. The result is in the units of size.
     */
    public final float computeTranslateX(float progress, boolean reverse, float size) {
        if (reverse) {
            progress = 1 - progress;
        }

        return size * this.transform.getTranslateX() * progress;
    }

    public final float computeTranslateY(float progress, boolean reverse, float size) {
        if (reverse) {
            progress = 1 - progress;
        }

        return size * this.transform.getTranslateY() * progress;
    }

    /**
     * Moves from 1 to the transform's scale. With scaleX 2 and progress 0.25, forward gives 1.25
     * and reverse gives 1.75, which is the forward value at 0.75. A scale of exactly 1 returns 1
     * at once.
     */
    public final float computeScaleX(float progress, boolean reverse) {
        if (this.transform.getScaleX() == 1.0F) {
            return 1.0F;
        } else {
            float scaleX = this.transform.getScaleX();
            progress = reverse ? scaleX - progress * (scaleX - (float) 1) : (float) 1 + (scaleX - (float) 1) * progress;
            return progress;
        }
    }

    /**
     * Same rule as computeScaleX, applied to the vertical factor.
     */
    public final float computeScaleY(float progress, boolean reverse) {
        if (this.transform.getScaleY() == 1.0F) {
            return 1.0F;
        } else {
            float scaleY = this.transform.getScaleY();
            progress = reverse ? scaleY - progress * (scaleY - (float) 1) : (float) 1 + (scaleY - (float) 1) * progress;
            return progress;
        }
    }

    /**
     * Uses whatever unit the transform holds; from JSON that is degrees, so a rotation of 90 at
     * progress 0.5 gives 45.
     */
    public final float computeRotation(float progress, boolean reverse) {
        if (reverse) {
            progress = 1 - progress;
        }

        return this.transform.getRotation() * progress;
    }

    /**
     * With toTarget the value runs from the stored scale at progress 0 to target at 1. Otherwise
     * both inner branches reduce to target + (start - target) * progress, which runs from target
     * back to start. For start 1, target 0.5 and progress 0.2 this gives 0.9 with toTarget and 0.6
     * without.
     */
    public final float interpolate(float progress, float target, boolean toTarget) {
        float start = this.scale;
        if (target == start) {
            return start;
        } else {
            progress = !toTarget ? (start > target ? (start - target) * progress + target : target - (target - start) * progress) : start + (target - start) * progress;
            return progress;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Animation2) {
                Animation2 other = (Animation2) o;
                // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0,
                // which keeps equals in line with Float.hashCode below.
                if (Float.compare(this.scale, other.scale) == 0 && Intrinsics.areEqual(this.easing, other.easing) && Intrinsics.areEqual(this.transform, other.transform)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(this.scale) * 31;
        Blend easing = this.easing;
        int transformHash = 0;
        int easingHash;
        if (easing != null) {
            easingHash = easing.hashCode();
        } else {
            easingHash = 0;
        }

        result = (result + easingHash) * 31;
        Transform2 transform = this.transform;
        if (transform != null) {
            transformHash = transform.hashCode();
        }

        return result + transformHash;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.scale + StringDecryptor.decrypt("") + this.easing + StringDecryptor.decrypt("") + this.transform + StringDecryptor.decrypt("");
    }

    /**
     * A null object yields scale 1, an empty easing name and an all-zero Transform2. With those
     * scale factors, computeScaleX falls from 1 to 0 over the run.
     */
    public Animation2(JSONObject json) {
        this(json != null ? (float) json.optDouble(StringDecryptor.decrypt("")) : 1, EasingParser.parseEasingType(json != null ? json.optString(StringDecryptor.decrypt("")) : ""), new Transform2(json != null ? json.optJSONObject(StringDecryptor.decrypt("")) : null));
    }
}
