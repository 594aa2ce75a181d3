// Stand-in for an ML kit internal: the local-only module loader (the copy has the other loaders d, e, f).
package com.huawei.hms.mlsdk.a.f;

import android.content.Context;

/** The local-only loader: the app's own module when it has one, else none. */
public class c_2 extends a {
    @Override
    public Context d(Context context, String moduleName) {
        return b(context, moduleName) > 0 ? context : null;
    }
}
