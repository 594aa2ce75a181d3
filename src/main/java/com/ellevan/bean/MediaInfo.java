/*
 * Carries a scene's media size, rotation, quality, path, duration and page background colour, and
 * maps these fields to and from a flat JSONObject. bg_color is the only key written literally; the
 * other keys come from StringDecryptor.decrypt.
 */
package com.ellevan.bean;

import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

public class MediaInfo {
    public int width;
    public int height;
    public int rotation;
    public int quality;

    public String path;
    public float duration;
    /** colour of the page behind the elements */
    public int bgColor = Color.WHITE;


    public static MediaInfo fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        MediaInfo info = new MediaInfo();
        // A missing key gives 0 for the int fields and NaN for the duration.
        info.duration = (float) object.optDouble(StringDecryptor.decrypt(""));
        info.height = object.optInt(StringDecryptor.decrypt(""));
        info.width = object.optInt(StringDecryptor.decrypt(""));
        info.path = object.optString(StringDecryptor.decrypt(""));
        info.rotation = object.optInt(StringDecryptor.decrypt(""));
        info.quality = object.optInt(StringDecryptor.decrypt(""));
        // A missing or non-numeric bg_color keeps the white default rather than becoming 0, which
        // is fully transparent black.
        info.bgColor = object.optInt("bg_color", info.bgColor);
        return info;
    }

    /**
     * put throws JSONException for a NaN or infinite duration. The exception is only printed, so
     * none of the later fields are written.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecryptor.decrypt(""), duration);
            object.put(StringDecryptor.decrypt(""), height);
            object.put(StringDecryptor.decrypt(""), width);
            object.put(StringDecryptor.decrypt(""), path);
            object.put(StringDecryptor.decrypt(""), rotation);
            object.put(StringDecryptor.decrypt(""), quality);
            object.put("bg_color", bgColor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
