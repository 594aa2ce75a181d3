/*
 * Singleton holding the application Context taken from a(Context), or null when given null. b()
 * returns it.
 */
package com.huawei.updatesdk.service.d.a2;

import android.content.Context;

public class c_2 {
    private static c_2 a = new c_2();
    private Context b;

    private c_2() {

    }

    public static c_2 a() {
        return a;
    }

    public void a(Context context) {
        this.b = context != null ? context.getApplicationContext() : null;
    }

    public Context b() {
        return b;
    }
}
