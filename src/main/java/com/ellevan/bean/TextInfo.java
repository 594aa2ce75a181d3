/*
 * Describes the text inside a layer, with its size, font, colour and gravity, and moves it to and
 * from JSON. layout, align and typefaceName are kept only in memory.
 */
package com.ellevan.bean;

import android.graphics.Color;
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
    /** the font file, text colour and gravity of the text */
    public String fontPath;
    public int color = Color.BLACK;
    public int gravity;
    /** what the story board keeps of the style while a text edit can still be undone */
    public int align;
    public String typefaceName;

    /**
     * Missing keys give width and height 0, a null font path, a black colour and gravity 0. A
     * missing or empty text leaves text null. Any other text is made to end with a fixed suffix,
     * added only when absent, so a round trip through toJson does not add it twice.
     */
    public static TextInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        TextInfo config = new TextInfo();
        config.width = json.optInt(StringDecryptor.decrypt(""));
        config.height = json.optInt(StringDecryptor.decrypt(""));
        config.fontPath = json.optString("font_path", null);
        config.color = json.optInt("color", config.color);
        config.gravity = json.optInt("gravity", config.gravity);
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
            // org.json drops a key whose value is null, so a null font path or text is left out
            // and reads back as null.
            obj.put("font_path", fontPath);
            obj.put("color", color);
            obj.put("gravity", gravity);
            obj.put(StringDecryptor.decrypt(""), text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * The clone is shallow, so the Layout object is shared with the original.
     */
    public TextInfo copy() {
        try {
            return (TextInfo) clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }

}
