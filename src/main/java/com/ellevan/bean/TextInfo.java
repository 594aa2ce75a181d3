package com.ellevan.bean;

import android.text.Layout;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

public class TextInfo implements Cloneable {
    public String text;
    public int width;
    public int height;
    public Layout layout;

    public static TextInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        TextInfo config = new TextInfo();
        config.width = json.optInt(StringDecryptor.decrypt(""));
        config.height = json.optInt(StringDecryptor.decrypt(""));
        String text = json.optString(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(text)) {
            if (text.endsWith(StringDecryptor.decrypt(""))) {
                config.text = text;
            } else {
                config.text = text + StringDecryptor.decrypt("");
            }
        }
        return config;
    }


    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecryptor.decrypt(""), width);
            obj.put(StringDecryptor.decrypt(""), height);
            obj.put(StringDecryptor.decrypt(""), text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

}
