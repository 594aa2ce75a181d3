// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.ml.common.utils;

public class NV21ToBitmapConverter {
    public NV21ToBitmapConverter(android.content.Context p0) {
    }
    public NV21ToBitmapConverter() {
    }
    public static android.graphics.Bitmap convert(Object p0, int p1, int p2, int p3, int p4, int p5) {
        return null;
    }
}
