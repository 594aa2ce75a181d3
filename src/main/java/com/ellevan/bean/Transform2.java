/*
 * Stores the five numbers of a layer transform: two scale factors, two translations and a
 * rotation, which Animation2 scales by progress. The values come from the plain constructor or
 * from a JSON object. The class gives field-by-field equality, hashing and text.
 */
package com.ellevan.bean;

import org.json.JSONObject;

import quanodor.StringDecryptor;

public final class Transform2 {
    private float scaleX;
    private float translateX;
    private float scaleY;
    private float translateY;
    private float rotation;

    public Transform2(float scaleX, float translateX, float scaleY, float translateY, float rotation) {
        this.scaleX = scaleX;
        this.translateX = translateX;
        this.scaleY = scaleY;
        this.translateY = translateY;
        this.rotation = rotation;
    }

    public final float getTranslateX() {
        return this.translateX;
    }

    public final float getTranslateY() {
        return this.translateY;
    }

    public final float getRotation() {
        return this.rotation;
    }

    public final float getScaleX() {
        return this.scaleX;
    }

    public final float getScaleY() {
        return this.scaleY;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Transform2) {
                Transform2 other = (Transform2) o;
                // Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which keeps equals
                // in line with hashCode.
                if (Float.compare(this.scaleX, other.scaleX) == 0 && Float.compare(this.translateX, other.translateX) == 0 && Float.compare(this.scaleY, other.scaleY) == 0 && Float.compare(this.translateY, other.translateY) == 0 && Float.compare(this.rotation, other.rotation) == 0) {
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
        // Combines the five fields in constructor order with the factor 31, covering the same
        // fields that equals compares.
        return (((Float.hashCode(this.scaleX) * 31 + Float.hashCode(this.translateX)) * 31 + Float.hashCode(this.scaleY)) * 31 + Float.hashCode(this.translateY)) * 31 + Float.hashCode(this.rotation);
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.scaleX + StringDecryptor.decrypt("") + this.translateX + StringDecryptor.decrypt("") + this.scaleY + StringDecryptor.decrypt("") + this.translateY + StringDecryptor.decrypt("") + this.rotation + StringDecryptor.decrypt("");
    }

    // The rotation is read in radians and stored in degrees.
    public Transform2(JSONObject json) {
        // A null object gives all zeros, so an Animation2 built from it neither moves nor turns
        // its layer. A rotation of 3.14159 reads as 180 after 180 * value / Math.PI, which is
        // computed in double and cast back to float.
        this(
                json != null ? (float) json.optDouble(StringDecryptor.decrypt("")) : 0f,
                json != null ? (float) json.optDouble(StringDecryptor.decrypt("")) : 0f,
                json != null ? (float) json.optDouble(StringDecryptor.decrypt("")) : 0f,
                json != null ? (float) json.optDouble(StringDecryptor.decrypt("")) : 0f,
                (float) ((180 * (json != null ? (float) json.optDouble(StringDecryptor.decrypt("")) : 0f))/Math.PI)
        );
    }
}
