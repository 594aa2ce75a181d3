/*
 * Builds one JSON record from five string fields plus c parsed as a nested object, and b adds a
 * signature computed from the app id and c.
 */
package com.huawei.hms.mlkit.o;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

public final class aj implements al {
    public String a_10;
    public String d;
    public String b;
    public String e;
    public String f;
    public String c;

    @Override
    public final JSONObject a() throws JSONException {
        JSONObject object = new JSONObject();
        object.put(StringDecryptor.decrypt(""), this.a_10);
        object.put(StringDecryptor.decrypt(""), this.d);
        object.put(StringDecryptor.decrypt(""), this.b);
        object.put(StringDecryptor.decrypt(""), this.e);
        object.put(StringDecryptor.decrypt(""), this.f);
        // When c is empty the whole record is null, even though the other fields were already
        // written; ak drops such records and b turns them into an exception.
        if (TextUtils.isEmpty(this.c)) {
            return null;
        }
        // c must hold JSON object text, or a JSONException is thrown here.
        object.put(StringDecryptor.decrypt(""), new JSONObject(this.c));
        return object;
    }

    public final JSONObject b() throws JSONException {
        JSONObject json = this.a();
        if (json == null) {
            throw new JSONException("empty payload");
        }
        String aid = az.a().b();
        // The signature covers the raw c string, not the whole record.
        String signature = s.a().a(s.a.a).b(aid, this.c);
        json.put(StringDecryptor.decrypt(""), signature);
        return json;
    }
}
