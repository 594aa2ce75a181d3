/*
 * An immutable width-to-height ratio kept in lowest terms, with one cached instance per reduced
 * pair. Every path that makes a ratio goes through of(): direct creation, unparcelling and
 * inverse. That path reduces by the gcd and then looks the pair up in a static two-level cache.
 * matches() checks a Size against a ratio. Ordering goes by floating-point value. The static float
 * helpers cover slope, line solving and linear mapping, and use no instance state.
 */
package com.belsaren.quanodor.free.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SparseArrayCompat;
import quanodor.StringDecryptor;

public class AspectRatio implements Parcelable, Comparable {


    /**
     * Outer key is the reduced numerator and inner key the reduced denominator, so of(4, 3) and
     * of(8, 6) return the same object.
     */
    private static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> CACHE = new SparseArrayCompat<>(16);

    public static final Parcelable.Creator<AspectRatio> CREATOR = new Parcelable.Creator<AspectRatio>() {

        @Override
        public AspectRatio createFromParcel(Parcel source) {
            return readFrom(source);
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return newArrayOf(size);
        }

        // Reads in the same order writeToParcel writes. Java evaluates arguments left to right, so
        // the first int becomes the width. Going through of() makes unparcelled values share the
        // cached instance.
        public AspectRatio readFrom(Parcel source) {
            return AspectRatio.of(source.readInt(), source.readInt());
        }

        public AspectRatio[] newArrayOf(int size) {
            return new AspectRatio[size];
        }
    };

    private final int numerator;
    private final int denominator;
    private AspectRatio(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    /**
     * If both arguments are zero the gcd is 0 and the division throws ArithmeticException.
     * Example: of(1920, 1080) divides by 120 and caches and returns 16:9.
     */
    public static AspectRatio of(int width, int height) {
        int gcd = gcd(width, height);
        width /= gcd;
        height /= gcd;

        SparseArrayCompat<AspectRatio> ratios = CACHE.get(width);
        if (ratios == null) {
            AspectRatio ratio = new AspectRatio(width, height);
            ratios = new SparseArrayCompat<>();
            ratios.put(height, ratio);
            CACHE.put(width, ratios);
            return ratio;
        } else {
            AspectRatio ratio = ratios.get(height);
            if (ratio == null) {
                ratio = new AspectRatio(width, height);
                ratios.put(height, ratio);
            }
            return ratio;
        }
    }

    public int getNumerator() {
        return numerator;
    }

    public int getDenominator() {
        return denominator;
    }

    /**
     * The size is reduced first and then compared by quotient. For example, 1280x720 reduces to
     * 16:9, about 1.778, and matches this 16:9 for any epsilon of 0 or more.
     */
    public boolean matches(Size size, float epsilon) {
        int gcd = gcd(size.getWidth(), size.getHeight());
        int numerator = size.getWidth() / gcd;
        int denominator = size.getHeight() / gcd;
        return Math.abs((float) numerator / denominator - (float) this.numerator / this.denominator) <= epsilon;
    }


    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof AspectRatio) {
            AspectRatio ratio = (AspectRatio) o;
            return numerator == ratio.numerator && denominator == ratio.denominator;
        }
        return false;
    }

    @Override
    public String toString() {
        return numerator + StringDecryptor.decrypt("") + denominator;
    }

    public float toFloat() {
        return (float) numerator / denominator;
    }

    @Override
    public int hashCode() {
        // Rotates the numerator by 16 bits and XORs in the denominator. For 16:9 that is (16 <<
        // 16) ^ 9 = 1048585.
        return (numerator << (Integer.SIZE / 2) | (numerator >>> (Integer.SIZE / 2))) ^ denominator;
    }

    /**
     * Returns 0 only when both fields are equal. Otherwise it returns 1 when this float value is
     * larger, and -1 in every other case.
     */
    public int compareRatio(AspectRatio another) {
        if (equals(another)) {
            return 0;
        } else if (toFloat() - another.toFloat() > 0) {
            return 1;
        }
        return -1;
    }

    @Override
    public int compareTo(Object o) {
        return compareRatio((AspectRatio) o);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AspectRatio inverse() {
        return AspectRatio.of(denominator, numerator);
    }


    /**
     * Euclid's algorithm by repeated remainder. For (1920, 1080) the remainders run 840, 240, 120,
     * 0, and the result is 120.
     */
    private static int gcd(int width, int height) {
        while (true) {
            int temp = width;
            width = height;
            if (width == 0) {
                return temp;
            }
            height = temp % width;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(numerator);
        dest.writeInt(denominator);
    }

    public static float ratioOf(RectF rect) {
        return rect.width() / rect.height();
    }

    public static float multiply(float shifts, float diameter) {
        return diameter * shifts;
    }

    /**
     * Divides the x change by the y change. For example, (0,0) to (2,4) gives 0.5.
     */
    public static float slope(float x1, float y1, float x2, float y2) {
        return (x2 - x1) / (y2 - y1);
    }

    public static float divide(float dimensionMin, float sliceCount) {
        return dimensionMin / sliceCount;
    }

    /**
     * Example: x1=0, y1=10, x=2, slope=3 gives 10 - 3*2 = 4.
     */
    public static float solveForY(float x1, float y1, float x, float slope) {
        float deltaX = x - x1;
        return y1 - slope * deltaX;
    }

    public static float solveForX(float y1, float y, float x1, float slope) {
        float deltaY = y - y1;
        return x1 - deltaY / slope;
    }

    /**
     * The result is a + f*(ratio - b). unlerp with the same a, b and f maps it back: lerp(10, 2,
     * 5, 4) = 22 and unlerp(10, 2, 22, 4) = 5.
     */
    public static float lerp(float a, float b, float ratio, float f) {
        float diff = ratio - b;
        return f * diff + a;
    }

    public static float unlerp(float a, float b, float ratio, float f) {
        float diff = ratio - a;
        float normDiff = diff / f;
        return normDiff + b;
    }
}
