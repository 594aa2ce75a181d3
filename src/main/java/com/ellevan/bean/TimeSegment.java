/*
 * Holds one time span in seconds with a type string and two payloads, an Interpolation and an
 * Animation2. It answers whether a millisecond position lies in the span and how far through the
 * span it is. resolve picks one of the two payloads by the type. The JSON constructor reads both
 * bounds from one two-element array and builds both payloads whichever type is set.
 */
package com.ellevan.bean;

import org.json.JSONObject;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class TimeSegment {
    private final Interpolation filter;
    private final Animation2 transform;

    private float startTime;
    private float endTime;
    private String type;

    public TimeSegment(final float startTime, final float endTime, final String type, final Interpolation filter, final Animation2 transform) {
        super();
        // filter and transform are checked at runtime and must not be null; type may be null.
        Intrinsics.checkParameterIsNotNull(filter, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(transform, StringDecryptor.decrypt(""));
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.filter = filter;
        this.transform = transform;
    }

    public final float getStart() {
        return this.startTime;
    }

    public final float getEnd() {
        return this.endTime;
    }

    public TimeSegment(final JSONObject jsonObject) {
        // The bounds come from positions 0 and 1 of the same array, and both are 0 when the array
        // is missing. Both payloads are built from nested objects, and Interpolation turns a null
        // object into its defaults.
        this((jsonObject != null && jsonObject.optJSONArray(StringDecryptor.decrypt("")) != null) ? ((float)jsonObject.optJSONArray(StringDecryptor.decrypt("")).optDouble(0)) : 0.0f, (jsonObject != null && jsonObject.optJSONArray(StringDecryptor.decrypt("")) != null) ? ((float)jsonObject.optJSONArray(StringDecryptor.decrypt("")).optDouble(1)) : 0.0f, (jsonObject != null) ? jsonObject.optString(StringDecryptor.decrypt("")) : null, new Interpolation((jsonObject != null) ? jsonObject.optJSONObject(StringDecryptor.decrypt("")) : null), new Animation2((jsonObject != null) ? jsonObject.optJSONObject(StringDecryptor.decrypt("")) : null));
    }

    public final Object resolve() {
        final String type = this.type;
        // A null type, or any type other than the compared string, yields transform; only a type
        // equal to that string yields filter. The return type is Object, so callers cast according
        // to the type.
        return (type == null) ? this.transform : ((!type.equals(StringDecryptor.decrypt(""))) ? this.transform : this.filter);
    }

    public final boolean contains(final int n) {
        // Example: a span of 2.0 to 4.0 s covers n from 2000 to 4000 ms, both ends included.
        return n >= 1000 * this.startTime && n <= 1000 * this.endTime;
    }

    public final float progressOf(final int n) {
        // Example: a span of 2.0 to 4.0 with n = 2500 gives 500 / 2000 = 0.25. A zero-length span
        // divides by zero and gives infinity or NaN.
        return (n - this.startTime * 1000) / ((this.endTime - this.startTime) * 1000);
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof TimeSegment) {
                final TimeSegment timeSegment = (TimeSegment)o;
                if (Float.compare(this.startTime, timeSegment.startTime) != 0 || Float.compare(this.endTime, timeSegment.endTime) != 0 || !Intrinsics.areEqual((Object)this.type, (Object)timeSegment.type) || !Intrinsics.areEqual((Object)this.filter, (Object)timeSegment.filter) || !Intrinsics.areEqual((Object)this.transform, (Object)timeSegment.transform)) {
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
        // Folds the five fields in declaration order with the multiply-by-31 scheme, over the same
        // fields equals compares.
        int intValue = Float.hashCode(this.startTime);
        final int n = Float.hashCode(this.endTime) + intValue * 31;
        final String type = this.type;
        intValue = 0;
        final int hashCode = (((type != null) ? type.hashCode() : 0) + n * 31) * 31;
        final Interpolation filter = this.filter;
        int hashCode2;
        if (filter != null) {
            hashCode2 = filter.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        final int n2 = (hashCode + hashCode2) * 31;
        final Animation2 transform = this.transform;
        if (transform != null) {
            intValue = transform.hashCode();
        }
        return n2 + intValue;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.startTime + StringDecryptor.decrypt("") + this.endTime + StringDecryptor.decrypt("") + this.type + StringDecryptor.decrypt("") + this.filter + StringDecryptor.decrypt("") + this.transform + StringDecryptor.decrypt("");
    }
}
