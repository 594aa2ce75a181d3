// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.ml.common.card.bcr;

public class IRemoteBcrDecoderDelegate {
    public static int destroy() {
        return 0;
    }
    public static com.huawei.hms.ml.common.card.bcr.BcrDetectorParcel detect(android.os.Bundle p0, com.huawei.hms.ml.common.card.bcr.BcrDetectorFrameParcel p1, com.huawei.hms.ml.common.card.bcr.BcrDetectorOptionsParcel p2) {
        return null;
    }
    public static int initial(Object p0, com.huawei.hms.ml.common.card.bcr.BcrDetectorOptionsParcel p1) {
        return 0;
    }
}
