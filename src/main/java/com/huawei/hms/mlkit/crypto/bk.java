/*
 * Serialises a report header into a new JSONObject on each a() call, putting two fixed entries
 * first and then the inherited fields d, a, g, f, b, c and e, each under its own fixed key.
 */
package com.huawei.hms.mlkit.crypto;

import com.huawei.hms.mlkit.o.*;

import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

/**
 * Report header that adds field {@link #g} to the fields of {@link ah}.
 */
public final class bk extends ah {

    /**
     * Starts empty, so a header whose g was never set still puts a string value.
     */
    public String g = "";

    @Override
    public final JSONObject a() throws JSONException {
        JSONObject root = new JSONObject();
        root.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        root.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        root.put(StringDecryptor.decrypt(""), d);
        root.put(StringDecryptor.decrypt(""), a);
        root.put(StringDecryptor.decrypt(""), g);
        root.put(StringDecryptor.decrypt(""), f);
        root.put(StringDecryptor.decrypt(""), b);
        root.put(StringDecryptor.decrypt(""), c);
        root.put(StringDecryptor.decrypt(""), e);
        return root;
    }
}
