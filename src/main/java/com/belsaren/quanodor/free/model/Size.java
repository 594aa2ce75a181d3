/*
 * An immutable width and height pair that can be parcelled and compared. Equality and the hash use
 * both dimensions, while ordering uses area alone. AspectRatio.matches reads its width and height
 * to test it against a ratio.
 */
package com.belsaren.quanodor.free.model;

import android.os.Parcel;
import android.os.Parcelable;

import quanodor.StringDecryptor;

public class Size implements Parcelable, Comparable {

    public static final Parcelable.Creator<Size> CREATOR = new Parcelable.Creator<Size>() {

        @Override
        public Size createFromParcel(Parcel source) {
            return readFrom(source);
        }

        @Override
        public Size[] newArray(int size) {
            return newArrayOf(size);
        }

        // Reads width then height, the same order writeToParcel writes them.
        public Size readFrom(Parcel source) {
            int width = source.readInt();
            int height = source.readInt();
            return new Size(width, height);
        }

        public Size[] newArrayOf(int size) {
            return new Size[size];
        }
    };

    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof Size) {
            Size size = (Size) o;
            return width == size.width &&
                    height == size.height;
        }
        return false;
    }

    @Override
    public String toString() {
        return width + StringDecryptor.decrypt("") + height;
    }

    @Override
    public int hashCode() {
        // The same 16-bit rotation and XOR scheme as AspectRatio. For 4x3 that is (4 << 16) ^ 3 =
        // 262147.
        return (width << (Integer.SIZE / 2) | (width >>> (Integer.SIZE / 2))) ^ height;
    }

    /**
     * Only the sign matters for ordering. For example, 4x3 against 2x2 gives 12 - 4 = 8, so the
     * larger area sorts later. Sizes such as 4x1 and 2x2 compare as 0 yet are not equal().
     */
    public int compareArea(Size size) {
        return width * height - size.width * size.height;
    }

    @Override
    public int compareTo(Object o) {
        // The cast throws ClassCastException if the argument is not a Size.
        Size size = (Size) o;
        return compareArea(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
