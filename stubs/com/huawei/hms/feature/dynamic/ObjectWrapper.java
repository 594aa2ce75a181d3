// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.feature.dynamic;

public class ObjectWrapper {
    public static Object unwrap(com.huawei.hms.feature.dynamic.IObjectWrapper p0) {
        return null;
    }
    public static Object wrap(android.content.Context p0) {
        return null;
    }
}
