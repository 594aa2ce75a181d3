// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.ml.common.card.bcr;

public class IRemoteBcrCreator {
    public static android.os.IInterface newRemoteBcrDecoderDelegate() {
        return null;
    }
    public static class Stub {
    }
}
