// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.ml.common.face;

public class IRemoteFaceCreator {
    public static android.os.IInterface newRemoteFaceDetectorDelegate() {
        return null;
    }
    public static class Stub {
    }
}
