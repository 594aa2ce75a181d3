/*
 * Reads and writes one scene: its media info, its ordered Element2 items and an extra string.
 * fromJson first tests the id with isSentinel, and when that returns true it marks the scene
 * deleted and returns it with only the id. Otherwise it builds info and items, then either applies
 * per-item overrides from extra (keepItem true) or stores the whole source object as text
 * (keepItem false). toJson writes id, info, items and extra back.
 */
package com.ellevan.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

public class Scene {
    public static final String IS_SENTINEL_ID = StringDecryptor.decrypt("");

    public MediaInfo info;
    public String id;
    public String name;
    public String extra;
    public List<Element2> items;

    public boolean enabled;
    public boolean deleted;

    /**
     * With keepItem true, extra is parsed as JSON and the entries of its array are applied to the
     * items by position, entry i onto item i. A parse failure leaves the items as built, with
     * extra holding the raw string.
     */
    public static Scene fromJson(JSONObject object, Boolean keepItem) {
        if (object == null) {
            return null;
        }

        Scene scene = new Scene();
        scene.id = object.optString(StringDecryptor.decrypt(""));
        if (isSentinel(scene.id)) {
            scene.deleted = true;
            return scene;
        }
        scene.info = MediaInfo.fromJson(object.optJSONObject(StringDecryptor.decrypt("")));
        JSONArray items = object.optJSONArray(StringDecryptor.decrypt(""));
        if (items != null) {
            scene.items = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                Element2 element = Element2.fromJson(items.optJSONObject(i));
                // The item's position in the array becomes its index, which toString of Element2
                // reports.
                element.index = i;
                scene.items.add(element);
            }
        }
        if (keepItem) {
            if (object.has(StringDecryptor.decrypt(""))) {
                try {
                    scene.extra = object.optString(StringDecryptor.decrypt(""));
                    JSONObject mask = new JSONObject(scene.extra);
                    JSONArray models = mask.optJSONArray(StringDecryptor.decrypt(""));
                    if (models != null) {
                        for (int i = 0; i < models.length(); i++) {
                            JSONObject model = models.optJSONObject(i);
                            Element2 element = scene.items.get(i);
                            element.applyJson(model);
                        }
                    }
                } catch (JSONException ignore) {

                }
            }
        } else {
            // Keeps the entire source object as text, including info and items.
            scene.extra = object.toString();
        }
        return scene;
    }

    /**
     * Reads info and every item, so it needs a scene that went through the full parse path with an
     * items array.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecryptor.decrypt(""), id);
            object.put(StringDecryptor.decrypt(""), info.toJson());

            JSONArray itemArray = new JSONArray();
            for (Element2 item : items) {
                itemArray.put(item.toJson());
            }
            object.put(StringDecryptor.decrypt(""), itemArray);
            object.put(StringDecryptor.decrypt(""), extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    // true for every id other than IS_SENTINEL_ID
    private static boolean isSentinel(String id) {
        return !id.equals(IS_SENTINEL_ID);
    }
}
