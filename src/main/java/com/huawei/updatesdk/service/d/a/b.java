/*
 * One call hands a decrypted key and the appmgr bean class b to a_2.a.
 */
package com.huawei.updatesdk.service.d.a;

import com.huawei.updatesdk.task.a_2;

import quanodor.StringDecryptor;

public class b {
    public static final String a = b.class.getSimpleName();

    public static void a() {
        a_2.a(StringDecryptor.decrypt(""), com.huawei.updatesdk.service.appmgr.bean.b.class);
    }
}
