// Stand-in for an ML kit internal: keeps a feature's remote module up to date; no HMS Core here, so nothing is
// installed or released and no update is ever due.
package com.huawei.hms.mlsdk.internal.client.adapter;

import android.content.Context;

import com.huawei.hms.mlsdk.a.b_2;

public class b {
    private static final b INSTANCE = new b();

    public static b b() {
        return INSTANCE;
    }

    public void a(Context context) {
    }

    /** Whether the module must be installed or updated first. */
    public boolean a(Context context, b_2 delegate) {
        return false;
    }

    public void b(Context context, b_2 delegate) {
    }
}
