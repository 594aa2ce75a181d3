/*
 * Assembles an encrypted upload: a header from b, a body from d with c and the extra text e
 * attached, and the aj records as an array. The body section is serialised to bytes, passed
 * through n.a and encrypted with the key given to the constructor. The returned object holds the
 * plain header and the encrypted body string. Null is returned, with a log, when there are no
 * records, when b, c or d is missing, when encryption yields an empty string or when the text
 * encoding is unsupported.
 */
package com.huawei.hms.mlkit.o;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

public final class ak implements al {
    public ah b;
    public al d;
    public ai c;
    public List<aj> a_10;
    private String f;
    public String e = "";

    public ak(String encrypKey) {
        this.f = encrypKey;
    }

    @Override
    public final JSONObject a() throws JSONException {
        // An empty or null record list is rejected before any other part is checked.
        if (this.a_10 != null && this.a_10.size() != 0) {
            if (this.b != null && this.c != null && this.d != null) {
                JSONObject object = new JSONObject();
                JSONObject header = this.b.a();
                object.put(StringDecryptor.decrypt(""), header);

                JSONObject bodysection = new JSONObject();
                JSONObject body = this.d.a();
                body.put(StringDecryptor.decrypt(""), this.c.a());

                try {
                    // If e holds JSON object text it is nested as an object; otherwise the
                    // JSONException is caught and e is stored as a plain string.
                    JSONObject extra = new JSONObject(this.e);
                    body.put(StringDecryptor.decrypt(""), extra);
                } catch (JSONException ex) {
                    body.put(StringDecryptor.decrypt(""), this.e);
                }


                bodysection.put(StringDecryptor.decrypt(""), body);

                JSONArray items = new JSONArray();
                // Records whose a() returns null are logged and skipped, so the array can be
                // shorter than the list or even empty.
                for (aj item : this.a_10) {
                    JSONObject itemJson = item.a();
                    if (itemJson != null) {
                        items.put(itemJson);
                    } else {
                        as.c(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""));
                    }
                }

                bodysection.put(StringDecryptor.decrypt(""), items);

                String BodyString = bodysection.toString();
                byte[] _result;
                try {
                    _result = BodyString.getBytes(StringDecryptor.decrypt(""));
                    // n.a transforms the bytes before they are encrypted.
                    _result = n.a(_result);
                    s cryptor = s.a();
                    String encBodyString = cryptor.a(s.a.a).a(this.f, _result);
                    if (TextUtils.isEmpty(encBodyString)) {
                        as.c(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""));
                    } else {
                        object.put(StringDecryptor.decrypt(""), encBodyString);
                        return object;
                    }

                } catch (UnsupportedEncodingException e) {
                    as.c(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                }

                // Reached when encryption gave an empty result or the encoding was unsupported.
                return null;
            } else {
                as.c(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                return null;
            }
        } else {
            as.c(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            return null;
        }
    }
}
