// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.ml.common.object;

public class IRemoteObjectCreator {
    public static android.os.IInterface newRemoteObjectDecoderDelegate() {
        return null;
    }
    public static class Stub {
    }
}
