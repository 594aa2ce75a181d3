// Stand-in for the GRS SDK's server settings loader under its plain name: the copy's b.a.a reads them from assets.
package com.huawei.hms.framework.network.grs.b.a;

import android.content.Context;

import com.huawei.hms.framework.network.grs.b.b.ServerConfig;

public class ConfigLoader {
    public static ServerConfig load(Context context) {
        return a.a(context);
    }
}
