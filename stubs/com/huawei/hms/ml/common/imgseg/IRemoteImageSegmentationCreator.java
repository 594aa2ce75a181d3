// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.ml.common.imgseg;

public class IRemoteImageSegmentationCreator {
    public static android.os.IInterface newRemoteImageSegmentationDecoderDelegate() {
        return null;
    }
    public static class Stub {
    }
}
