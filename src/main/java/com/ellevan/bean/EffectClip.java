/*
 * Holds one timed effect: a kind, a label, a start time and a range in seconds. It answers whether
 * a millisecond position falls inside the range and how far through the range that position is.
 * The JSON constructor reads the kind, label and start time, and it sets both range bounds to
 * zero. So setRangeStart and setRangeEnd must be called before contains or progressOf give useful
 * answers. equals and hashCode use all five fields.
 */
package com.ellevan.bean;

import java.util.Locale;

import org.json.JSONObject;

import quanodor.StringDecryptor;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

public final class EffectClip {
    private Kind kind;
    private String label;
    private float startTime;
    private float rangeStart;
    private float rangeEnd;

    /**
     * kind is checked at runtime and must not be null, while label may be null.
     */
    public EffectClip(final Kind kind, final String label, final float startTime, final float rangeStart, final float rangeEnd) {
        super();
        Intrinsics.checkParameterIsNotNull(kind, StringDecryptor.decrypt(""));
        this.kind = kind;
        this.label = label;
        this.startTime = startTime;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    public final Kind getKind() {
        return this.kind;
    }

    public final float getStartTime() {
        return this.startTime;
    }

    public final void setRangeStart(final float rangeStart) {
        this.rangeStart = rangeStart;
    }

    public final void setRangeEnd(final float rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    /**
     * A null object gives Kind.a, a null label and a start time of 0. An object without the
     * start-time key gives NaN, because optDouble returns NaN for a missing key.
     */
    public EffectClip(final JSONObject jsonObject) {
        this(getKind(jsonObject), (jsonObject != null) ? jsonObject.optString(StringDecryptor.decrypt("")) : null, (jsonObject != null) ? ((float)jsonObject.optDouble(StringDecryptor.decrypt(""))) : 0.0f, 0.0f, 0.0f);
    }

    /**
     * Upper-cases the name with the English locale, so the lookup in Kind.valueOf does not depend
     * on the device locale. A null object falls back to Kind.a instead of throwing. So does a
     * missing key, since optString then returns an empty string, and so does any name that is not
     * a constant.
     */
    private static Kind getKind(final JSONObject jsonObject) {
        Kind kind;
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
                    Kind valueOf;
                    try {
                        valueOf = Kind.valueOf(upperCase);
                    } catch (IllegalArgumentException unknownName) {
                        valueOf = null;
                    }
                    if (valueOf == null) {
                        kind = Kind.a;
                        return kind;
                    }
                    kind = valueOf;
                }
                else {
                    kind = Kind.a;
                    return kind;
                }
                return kind;
            }
            kind = Kind.a;
            return kind;
        }
        kind = Kind.a;
        return kind;
    }

    /**
     * The bounds are in seconds and n is in milliseconds, hence the factor of 1000, and both ends
     * are inclusive. Example: a range of 1.5 to 3.0 covers n from 1500 to 3000.
     */
    public final boolean contains(final int n) {
        return n >= 1000 * this.rangeStart && n <= 1000 * this.rangeEnd;
    }

    /**
     * Maps n linearly to 0 at rangeStart and 1 at rangeEnd. Example: with a range of 1.5 to 3.0, n
     * = 2250 gives 750 / 1500 = 0.5. Positions outside the range give values below 0 or above 1.
     * Equal bounds make a float division by zero, which gives infinity or NaN rather than an
     * exception.
     */
    public final float progressOf(final int n) {
        return (n - this.rangeStart * 1000) / ((this.rangeEnd - this.rangeStart) * 1000);
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof EffectClip) {
                final EffectClip effectClip = (EffectClip)o;
                // Float.compare makes NaN equal to NaN and 0.0 differ from -0.0, which keeps
                // equals consistent with Float.hashCode.
                if (!Intrinsics.areEqual((Object)this.kind, (Object)effectClip.kind) || !Intrinsics.areEqual((Object)this.label, (Object)effectClip.label) || Float.compare(this.startTime, effectClip.startTime) != 0 || Float.compare(this.rangeStart, effectClip.rangeStart) != 0 || Float.compare(this.rangeEnd, effectClip.rangeEnd) != 0) {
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
        final Kind kind = this.kind;
        int hashCode = 0;
        final int hashCode2 = ((kind != null) ? kind.hashCode() : 0) * 31;
        final String label = this.label;
        if (label != null) {
            hashCode = label.hashCode();
        }
        return (((hashCode2 + hashCode) * 31 + Float.hashCode(this.startTime)) * 31 + Float.hashCode(this.rangeStart)) * 31 + Float.hashCode(this.rangeEnd);
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.kind + StringDecryptor.decrypt("") + this.label + StringDecryptor.decrypt("") + this.startTime + StringDecryptor.decrypt("") + this.rangeStart + StringDecryptor.decrypt("") + this.rangeEnd + StringDecryptor.decrypt("");
    }
}
