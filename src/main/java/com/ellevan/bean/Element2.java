/*
 * Models one scene item as a tagged union: the type string decides which one of body, video or
 * audio is filled. fromJson, toJson, applyJson and toString all branch on that same type. fromJson
 * builds the matching payload, applyJson later lays further settings over that payload, and toJson
 * writes back only the payload for the type. index is not read from JSON; Scene.fromJson sets it
 * to the item's position.
 */
package com.ellevan.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

public class Element2 {
    public int index;
    public String type;
    /**
     * Filled only for body items, and left null when the array is missing or empty.
     */
    public float[] values;

    public StoryLayer body;
    public PageLayout video;
    public StoryConfig audio;

    /**
     * The parsed type is compared against these tags with equals. A type that matches none of them
     * leaves all three payloads null.
     */
    public static final String TYPE_BODY = StringDecryptor.decrypt("");
    public static final String TYPE_VIDEO = StringDecryptor.decrypt("");
    public static final String TYPE_AUDIO = StringDecryptor.decrypt("");

    public static Element2 fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }

        Element2 element2 = new Element2();
        // optString returns an empty string for a missing key, so type is not null after this line
        // and the equals chain below can run.
        element2.type = object.optString(StringDecryptor.decrypt(""));
        if (element2.type.equals(Element2.TYPE_BODY)) {
            element2.body = StoryLayer.fromJson(object.optJSONObject(StringDecryptor.decrypt("")));
            JSONArray values = object.optJSONArray(StringDecryptor.decrypt(""));
            if (values != null && values.length() > 0) {
                float[] floats = new float[values.length()];
                for (int i = 0; i < values.length(); i++) {
                    // optDouble yields NaN for an entry that is not numeric.
                    floats[i] = (float)values.optDouble(i);
                }
                element2.values = floats;
            }
        } else if (element2.type.equals(Element2.TYPE_VIDEO)) {
            element2.video = PageLayout.fromJson(object.optJSONObject(StringDecryptor.decrypt("")));
        } else if (element2.type.equals(Element2.TYPE_AUDIO)) {
            element2.audio = StoryConfig.fromJson(object.optJSONObject(StringDecryptor.decrypt("")));
        }
        return element2;
    }

    /**
     * A JSONException from put is only printed, and the partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecryptor.decrypt(""), type);
            if (type.equals(TYPE_BODY)) {
                object.put(StringDecryptor.decrypt(""), body.toJson());
                if (values != null) {
                    JSONArray array = new JSONArray();
                    for (float value : values) {
                        array.put(value);
                    }
                    object.put(StringDecryptor.decrypt(""), array);
                }
            } else if (type.equals(TYPE_VIDEO)) {
                object.put(StringDecryptor.decrypt(""), video.toJson());
            } else if (type.equals(TYPE_AUDIO)) {
                object.put(StringDecryptor.decrypt(""), audio.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Needs the payload for this type to have been built by fromJson first. Audio items go through
     * readResources rather than an update method.
     */
    public void applyJson(JSONObject object) {
        if (object == null) {
            return;
        }
        if (type.equals(TYPE_BODY)) {
            body.updateFromJson(object.optJSONObject(StringDecryptor.decrypt("")));
        } else if (type.equals(TYPE_VIDEO)) {
            video.updateFromJson(object.optJSONObject(StringDecryptor.decrypt("")));
        } else if (type.equals(TYPE_AUDIO)) {
            audio.readResources(object.optJSONObject(StringDecryptor.decrypt("")));
        }
    }

    @Override
    public String toString() {
        // Audio items and unknown types print a null content.
        String content = null;
        if (type.equals(Element2.TYPE_BODY)) {
            content = body.toString();
        } else if (type.equals(Element2.TYPE_VIDEO)) {
            content = video.toString();
        }
        return StringDecryptor.decrypt("") +
                index +
                StringDecryptor.decrypt("") +
                type +
                StringDecryptor.decrypt("") +
                content +
                StringDecryptor.decrypt("");
    }

}
