// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlsdk.common;

public class MLFrame {
    public static Object acquireProperty() {
        return null;
    }
    public static java.nio.ByteBuffer getByteBuffer() {
        return null;
    }
    public static android.graphics.Bitmap readBitmap() {
        return null;
    }
    public static class Creator {
        public static Object setBitmap(android.graphics.Bitmap p0) {
            return null;
        }
    }
    public static class Property {
        public static Object getFormatType() {
            return null;
        }
        public static Object getHeight() {
            return null;
        }
        public static Object getQuadrant() {
            return null;
        }
        public static Object getWidth() {
            return null;
        }
    }
}
