// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.ml.common.imgseg;

public class IRemoteImageSegmentationDecoderDelegate {
    public static class Stub {
        public Object destroy() {
            return null;
        }
        public Object detect(android.os.Bundle p0, com.huawei.hms.ml.common.imgseg.ImageSegmentationDetectorFrameParcel p1, com.huawei.hms.ml.common.imgseg.ImageSegmentationOptionsParcel p2) {
            return null;
        }
        public Object initial(com.huawei.hms.feature.dynamic.IObjectWrapper p0, com.huawei.hms.ml.common.imgseg.ImageSegmentationOptionsParcel p1) {
            return null;
        }
        public Object setModuleName(String p0) {
            return null;
        }
    }
}
