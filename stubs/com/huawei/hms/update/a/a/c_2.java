// Stand-in for the HMS update kit's package info: b file name, c URL, d size, e SHA-256; a() whether complete.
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
