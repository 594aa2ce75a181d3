// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs.util;

public class AssetReader {
    public static String readAsset(String p0, android.content.Context p1) {
        return null;
    }
}
