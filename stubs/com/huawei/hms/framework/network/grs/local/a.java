// Stand-in for the GRS SDK's local config parser base that local/d extends (reads an asset file section by section).
package com.huawei.hms.framework.network.grs.local;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.c.c_2;
import com.huawei.hms.framework.network.grs.local.model.b;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class a {
    protected com.huawei.hms.framework.network.grs.local.model.a a;
    protected List<b> b;
    protected boolean d;
    protected Set<String> e_3 = new HashSet<>(16);

    public abstract int a(String metadata);

    public abstract int b(String services);

    public abstract int c(String countryGroups);

    public int a(String file, Context context) {
        String content = c_2.a(file, context);
        if (TextUtils.isEmpty(content)) {
            return -1;
        }
        int result = c(content);
        if (result == 0) {
            result = a(content);
        }
        return result == 0 ? b(content) : result;
    }
}
