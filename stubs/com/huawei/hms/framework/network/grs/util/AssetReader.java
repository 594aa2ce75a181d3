// Stand-in for the GRS SDK's asset reader under its plain name: the copy's c.c_2 reads assets.
package com.huawei.hms.framework.network.grs.util;

import android.content.Context;

import com.huawei.hms.framework.network.grs.c.c_2;

public class AssetReader {
    public static String readAsset(String name, Context context) {
        return c_2.a(name, context);
    }
}
