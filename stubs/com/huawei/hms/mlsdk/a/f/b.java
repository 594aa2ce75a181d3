// Stand-in for an ML kit internal: how a feature's module context is found (the loaders a, c_2, d, e, f).
package com.huawei.hms.mlsdk.a.f;

import android.content.Context;

public interface b {
    Context a(Context context, String moduleName);
}
