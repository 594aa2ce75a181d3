// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.ml.common.label;

public class IRemoteLabelCreator {
    public static android.os.IInterface newRemoteImageLabelerDelegate() {
        return null;
    }
    public static class Stub {
    }
}
