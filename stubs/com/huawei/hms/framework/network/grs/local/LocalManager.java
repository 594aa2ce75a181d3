// Stand-in for the GRS SDK's local config holder per app: nothing in the copy starts a local config loader
// (LocalConfig / local.d), so no local config is held.
package com.huawei.hms.framework.network.grs.local;

import com.huawei.hms.framework.network.grs.local.model.ConfigCollection;

public class LocalManager {
    private static final LocalManager INSTANCE = new LocalManager();

    public static LocalManager getInstance(String packageName) {
        return INSTANCE;
    }

    public ConfigCollection getConfigCollection() {
        return null;
    }
}
