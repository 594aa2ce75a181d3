// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.ml.common.card.icr;

public class IRemoteIcrCreator {
    public static android.os.IInterface newRemoteIcrDecoderDelegate() {
        return null;
    }
    public static class Stub {
    }
}
