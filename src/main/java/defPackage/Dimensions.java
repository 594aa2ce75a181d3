/*
 * Value pair of width and height with equality and hashing over both fields; the no-argument form
 * yields 0 by 0.
 */
package defPackage;

import quanodor.StringDecryptor;

public final class Dimensions {
    private int width;
    private int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    // Default-arguments constructor: bits in mask select zero for width and height
    public Dimensions(int width, int height, int mask, Object marker) {
        this((mask & 1) != 0 ? 0 : width, (mask & 2) != 0 ? 0 : height);
    }

    public Dimensions() {
        // Mask 3 sets both bits, so both width and height become zero whatever values are passed.
        this(0, 0, 3, (Object)null);
    }

    @Override
    public boolean equals(Object other) {
        // Same reference returns true at once; otherwise the other object must be a Dimensions
        // with equal width and height.
        if (this != other) {
            if (other instanceof Dimensions) {
                Dimensions dimensions = (Dimensions)other;
                if (this.width == dimensions.width && this.height == dimensions.height) {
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
        // Combines the two fields as width times 31 plus height, so 2 by 3 hashes to 65,
        // consistent with equals.
        int result = Integer.hashCode(this.width);
        return result * 31 + Integer.hashCode(this.height);
    }

    @Override
    public String toString() {
        // Builds the text from fixed decrypted pieces placed around the width and the height.
        return StringDecryptor.decrypt("") + this.width + StringDecryptor.decrypt("") + this.height + StringDecryptor.decrypt("");
    }
}
