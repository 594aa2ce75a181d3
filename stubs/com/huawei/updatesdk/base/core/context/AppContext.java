// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.updatesdk.base.core.context;

public class AppContext {
    public static Object getContext() {
        return null;
    }
    public static String getDownloadPath() {
        return null;
    }
    public static com.huawei.updatesdk.base.core.context.AppContext getInstance() {
        return null;
    }
}
