/*
 * Lazily derives a string from the app id and a stored seed through s and caches it in b_3,
 * guarded by the a_10 lock, behind the shared instance c.
 */
package com.huawei.hms.mlkit.o;

import android.text.TextUtils;

import quanodor.StringDecryptor;

public final class am {
    public final Object a_10 = new Object();
    public String b_3;
    private static am c = new am();
    public am() {
    }

    public final String b() {
        synchronized(this.a_10) {
            // The value is derived only once, but an empty result is derived again on the next
            // call.
            if (TextUtils.isEmpty(this.b_3)) {
                String aid = az.a().b();
                String seed = bc.b(b.e(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "");
                s cryptor = s.a();
                this.b_3 = cryptor.a(s.a.a).a(aid, seed);
            }

            return this.b_3;
        }
    }

    public static am a() {
        return c;
    }

}
