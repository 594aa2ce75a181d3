/*
 * Subclass of a whose a(a.b) runs the given operation's a() when it is not null, then always calls
 * a.c with two decrypted constants.
 */
package com.huawei.updatesdk.service.f;

import android.content.Context;

import quanodor.StringDecryptor;

class c_2 extends a {

    public c_2(Context context, String title, CharSequence positiveBtnMsg) {
        super(context, title, positiveBtnMsg);
    }

    @Override
    public void a(a.b dialogOperation) {
        if (dialogOperation != null) {
            dialogOperation.a();
        }
        com.huawei.updatesdk.a.a.b.a.a.a.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

}
