/*
 * Loads a JSON asset once and keeps the parsed result in a static c_2 object that every later call
 * returns. A synchronized accessor reads the asset text through the c_2 asset helper and picks one
 * nested object out of it. From that object it takes a string list, two strings and an int, in
 * that order.
 */
package com.huawei.hms.framework.network.grs.b.a;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.b.b.c_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static quanodor.StringDecryptor.decrypt;

public class a {

    private static final String a = a.class.getSimpleName();

    /**
     * Stays null until a read gets far enough to create it, so an empty asset or an early parse
     * failure returns null and the next call tries again.
     */
    private static c_2 b;

    public static synchronized c_2 a(Context context) {

        if (b != null) {
            return b;
        }

        String filename = decrypt("");
        String rawString = com.huawei.hms.framework.network.grs.c.c_2.a(filename, context);

        if (TextUtils.isEmpty(rawString)) {
            return null;
        }

        try {
            JSONObject configJson = new JSONObject(rawString);
            JSONObject configObject = configJson.getJSONObject(decrypt(""));
            JSONArray itemArray = configObject.getJSONArray(decrypt(""));
            List<String> items = null;

            // A zero-length array leaves items null rather than an empty list.
            if (itemArray != null && itemArray.length() > 0) {
                items = new ArrayList<String>();

                for (int i = 0; i < itemArray.length(); i++) {
                    items.add(itemArray.get(i).toString());
                }
            }

            // b is assigned before the remaining fields are read, so a JSONException from a later
            // getString or getInt still leaves this partly filled object cached and returned.
            b = new c_2();
            b.a(items);

            String firstValue = configObject.getString(decrypt(""));
            b.a(firstValue);

            String secondValue = configObject.getString(decrypt(""));
            b.b(secondValue);

            int    intValue = configObject.getInt(decrypt(""));
            b.a(intValue);
        } catch (JSONException e){
            Logger.w(a, decrypt(""), e);
        }
        return b;
    }
}
