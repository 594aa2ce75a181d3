// Stand-in for the ML kit's frame: a picture (bitmap or bytes) with its size, turn and format.
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Frames built by Creator carry only a bitmap: no byte buffer, quadrant 0 and format type -1.
 * Their size is the bitmap's, or 0 by 0 when no bitmap was set.
 */
public class MLFrame {
    private final Bitmap bitmap;
    private final ByteBuffer byteBuffer;
    private final Property property;

    MLFrame(Bitmap bitmap, ByteBuffer byteBuffer, Property property) {
        this.bitmap = bitmap;
        this.byteBuffer = byteBuffer;
        this.property = property;
    }

    public Bitmap readBitmap() {
        return bitmap;
    }

    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    public Property acquireProperty() {
        return property;
    }

    public static class Creator {
        private Bitmap bitmap;

        public Creator setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public MLFrame create() {
            int width = bitmap != null ? bitmap.getWidth() : 0;
            int height = bitmap != null ? bitmap.getHeight() : 0;
            return new MLFrame(bitmap, null, new Property(width, height, 0, -1));
        }
    }

    public static class Property {
        private final int width;
        private final int height;
        private final int quadrant;
        private final int formatType;

        public Property(int width, int height, int quadrant, int formatType) {
            this.width = width;
            this.height = height;
            this.quadrant = quadrant;
            this.formatType = formatType;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getQuadrant() {
            return quadrant;
        }

        public int getFormatType() {
            return formatType;
        }
    }
}
