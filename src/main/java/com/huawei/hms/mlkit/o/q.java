/*
 * Reports whether the current user is unlocked, using the Context taken from b.e() when the single
 * shared instance is built.
 */
package com.huawei.hms.mlkit.o;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

import quanodor.StringDecryptor;

public final class q {
    private static q a;
    private boolean b_3;
    private Context c;

    static {
        q.a = new q();
    }

    private q() {
        b_3 = false;
        c = b.e();
    }

    public static q a() {
        return q.a;
    }

    /**
     * A true answer is cached and later calls skip the check, while false is recomputed on each
     * call. Before API 24 the user always counts as unlocked.
     */
    public final boolean b() {
        if (!b_3) {
            if (c == null) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= 24) {
                UserManager userManager = (UserManager)c.getSystemService(UserManager.class);
                if (userManager == null) {
                    b_3 = false;
                } else {
                    b_3 = userManager.isUserUnlocked();
                }
            } else {
                b_3 = true;
            }
        }
        return b_3;
    }
}
