// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlkit.imgseg;

public class HMSNativateImageSegmentation {
    public HMSNativateImageSegmentation(android.content.Context p0) {
    }
    public HMSNativateImageSegmentation() {
    }
    public static void destroy() {
}
    public static boolean loadModelFromBuf(android.content.res.AssetManager p0, int p1) {
        return false;
    }
    public static com.huawei.hms.ml.common.imgseg.ImageSegmentationDetectorParcel mindSporeRunnet(android.graphics.Bitmap p0, int p1, int p2, int p3, int p4) {
        return null;
    }
    public static void mindSporeUnloadModel() {
}
}
