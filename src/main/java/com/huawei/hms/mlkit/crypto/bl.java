package com.huawei.hms.mlkit.crypto;

import com.huawei.hms.mlkit.o.*;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

/**
 * Report footer that adds fields {@link #f}, {@link #g} and {@link #h}
 * and the device model to the fields of {@link ai}.
 */
public final class bl extends ai {

    public String f;

    public String g;

    public String h;

    @Override
    public final JSONObject a() throws JSONException {
        JSONObject root = new JSONObject();
        root.put(StringDecryptor.decrypt(""), h);
        root.put(StringDecryptor.decrypt(""), a);
        root.put(StringDecryptor.decrypt(""), Build.MODEL);
        root.put(StringDecryptor.decrypt(""), f);
        root.put(StringDecryptor.decrypt(""), g);
        root.put(StringDecryptor.decrypt(""), b);
        root.put(StringDecryptor.decrypt(""), c);
        root.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        root.put(StringDecryptor.decrypt(""), d);
        root.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        root.put(StringDecryptor.decrypt(""), e);

        return root;
    }
}
