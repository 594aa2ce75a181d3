// Stand-in for the HMS update kit's package info: b the file name, c the URL, d the size, e the SHA-256 hash;
// a() whether it is complete.
package com.huawei.hms.update.a.a;

import android.text.TextUtils;

public class c_2 {
    public String b;
    public String c;
    public int d;
    public String e;

    public boolean a() {
        return !TextUtils.isEmpty(b) && !TextUtils.isEmpty(c) && d > 0 && !TextUtils.isEmpty(e);
    }
}
