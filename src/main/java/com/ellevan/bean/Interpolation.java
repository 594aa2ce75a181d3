/*
 * Describes a move between a stored base value and a target value, together with an easing curve
 * and a blend mode read from JSON. The JSON constructor parses the curve with getEasing and the
 * blend with EasingParser.parseEasingType. Here the curve and blend are only stored and exposed.
 * interpolate uses only the base value, the target, the progress and a direction flag.
 */
package com.ellevan.bean;

import java.util.Locale;

import org.json.JSONObject;

import quanodor.StringDecryptor;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

public final class Interpolation {
    private Easing curve;
    private Blend blend;

    private float baseValue;

    /**
     * curve and blend are checked at runtime and must not be null. baseValue has no range check.
     */
    public Interpolation(final float baseValue, final Easing curve, final Blend blend) {
        super();
        Intrinsics.checkParameterIsNotNull(curve, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(blend, StringDecryptor.decrypt(""));
        this.baseValue = baseValue;
        this.curve = curve;
        this.blend = blend;
    }

    public final Easing getCurve() {
        return this.curve;
    }

    public final Blend getBlend() {
        return this.blend;
    }
    public Interpolation(final JSONObject jsonObject) {
        // A null object gives a base value of 1 and an empty blend name. An object without the
        // base key gives NaN from optDouble.
        this((jsonObject != null) ? ((float)jsonObject.optDouble(StringDecryptor.decrypt(""))) : 1.0f, getEasing(jsonObject), EasingParser.parseEasingType((jsonObject != null && jsonObject.optString(StringDecryptor.decrypt("")) != null) ? jsonObject.optString(StringDecryptor.decrypt("")) : ""));
    }

    /**
     * Uses the same lookup as the kind parsing in EffectClip: English-locale upper-casing, then
     * Easing.valueOf. A null object, a missing key or an unknown name falls back to Easing.a.
     */
    private static Easing getEasing(final JSONObject jsonObject) {
        Easing easing;
        if (jsonObject != null) {
            final String optString = jsonObject.optString(StringDecryptor.decrypt(""));
            if (optString != null) {
                final Locale english = Locale.ENGLISH;
                Intrinsics.checkExpressionValueIsNotNull((Object)english, StringDecryptor.decrypt(""));
                if (optString == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                final String upperCase = optString.toUpperCase(english);
                Intrinsics.checkExpressionValueIsNotNull((Object)upperCase, StringDecryptor.decrypt(""));
                if (upperCase != null) {
                    Easing valueOf;
                    try {
                        valueOf = Easing.valueOf(upperCase);
                    } catch (IllegalArgumentException unknownName) {
                        valueOf = null;
                    }
                    if (valueOf == null) {
                        easing = Easing.a;
                        return easing;
                    }
                    easing = valueOf;
                }
                else {
                    easing = Easing.a;
                    return easing;
                }
                return easing;
            }
            easing = Easing.a;
            return easing;
        }
        easing = Easing.a;
        return easing;
    }

    /**
     * With b true, the result runs from the base value at n = 0 to the target at n = 1. With b
     * false, both remaining branches reduce to target + (base − target)·n, which runs from the
     * target back to the base. Example: base 1, target 0.5 and n 0.25 give 0.875 with b true and
     * 0.625 with b false.
     */
    public final float interpolate(final float n, final float baseValue, final boolean b) {
        float n2;
        // Exactly equal values return the base at once, so n has no effect.
        if (this.baseValue == baseValue) {
            return this.baseValue;
        }
        if (b) {
            n2 = this.baseValue + (baseValue - this.baseValue) * n;
        }
        else if (this.baseValue > baseValue) {
            n2 = (this.baseValue - baseValue) * n + baseValue;
        }
        else {
            n2 = baseValue - (baseValue - this.baseValue) * n;
        }
        return n2;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof Interpolation) {
                final Interpolation interpolation = (Interpolation)o;
                // Float.compare treats NaN as equal to itself, so a NaN base value still compares
                // equal.
                if (Float.compare(this.baseValue, interpolation.baseValue) != 0 || !Intrinsics.areEqual((Object)this.curve, (Object)interpolation.curve) || !Intrinsics.areEqual((Object)this.blend, (Object)interpolation.blend)) {
                    return false;
                }
            }
            else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int n = Float.hashCode(this.baseValue) * 31;
        int hashCode = 0;
        final Easing curve = this.curve;
        int hashCode2;
        if (curve != null) {
            hashCode2 = curve.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        final int n2 = (n + hashCode2) * 31;
        final Blend blend = this.blend;
        if (blend != null) {
            hashCode = blend.hashCode();
        }
        return n2 + hashCode;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.baseValue + StringDecryptor.decrypt("") + this.curve + StringDecryptor.decrypt("") + this.blend + StringDecryptor.decrypt("");
    }

}
