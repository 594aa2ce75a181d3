// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.ml.common.card.bcr;

public class BcrDetectorFrameParcel {
    public static class Builder {
    }
}
