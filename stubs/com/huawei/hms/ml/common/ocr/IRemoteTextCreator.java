// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.ml.common.ocr;

public class IRemoteTextCreator {
    public static android.os.IInterface newRemoteTextRecognizerDelegate() {
        return null;
    }
    public static class Stub {
    }
}
