/*
 * A record of seven string fields, one of them a inherited from ag, that a() writes into a new
 * JSONObject under fixed keys. f is protected and is assigned through b(String).
 */
package com.huawei.hms.mlkit.o;

import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

public final class bj extends ag {
    public String g;
    public String b = "";
    public String c = "";
    public String d = "";
    public String e = "";
    protected String f = "";

    @Override // com.huawei.hms.mlkit.o.ag
    public final JSONObject a() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecryptor.decrypt(""), this.a);
        json.put(StringDecryptor.decrypt(""), this.g);
        json.put(StringDecryptor.decrypt(""), this.f);
        json.put(StringDecryptor.decrypt(""), this.e);
        json.put(StringDecryptor.decrypt(""), this.b);
        json.put(StringDecryptor.decrypt(""), this.c);
        json.put(StringDecryptor.decrypt(""), this.d);
        return json;
    }

    public final void b(String value) {
        this.f = value;
    }
}
