// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.ml.common.imgseg;

public class ImageSegmentationDetectorFrameParcel {
    public static android.graphics.Bitmap bitmap;
    public static Object bytes;
    public static int height;
    public static int rotation;
    public static int width;
}
