// Stand-in for the GRS SDK's local config holder: nothing in the copy loads a local config, so none is held.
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
