// Stand-in for the GRS SDK's query manager under its plain name (ResponseCache's): the copy's b.h does the work.
package com.huawei.hms.framework.network.grs.task;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.b.h;
import com.huawei.hms.framework.network.grs.b_2;
import com.huawei.hms.framework.network.grs.cache.ResponseCache;

public class GrsQueryManager extends h {
    public void queryAsync(GrsBaseInfo info, Context context, b_2 callback, String service) {
        a(info, context, callback, service);
    }

    public void removeTask(String key) {
        a(key);
    }

    public void setConfig(ResponseCache cache) {
        a(cache);
    }
}
