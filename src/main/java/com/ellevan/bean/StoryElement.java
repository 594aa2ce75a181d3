package com.ellevan.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The look of a story element: fill colour (type), opacity 0..1 (y), border colour (zOrder) and border width
 * (rotation; no border when 0), under the names the story renderers read.
 */
public class StoryElement implements Cloneable {
    public int type;
    public float y = 1f;
    public int zOrder;
    public float rotation;

    public static StoryElement fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        StoryElement element = new StoryElement();
        element.type = json.optInt("color", element.type);
        element.y = (float) json.optDouble("alpha", element.y);
        element.zOrder = json.optInt("border_color", element.zOrder);
        element.rotation = (float) json.optDouble("border_width", element.rotation);
        return element;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("color", type);
            json.put("alpha", y);
            json.put("border_color", zOrder);
            json.put("border_width", rotation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
