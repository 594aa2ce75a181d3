package com.ellevan.bean;

import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A picture element of a story page ("body"): its frame, the picture file (fileName inside the story's folder or
 * filePath on the device), where it came from (origin, sourcePath; path once copied into the story), the kind of
 * picture (subType) and the edits kept with it (mirror, filter scale and rotation). bitmap / renderedBitmap hold the
 * picture and its rendered form while the story is being saved.
 */
public class StoryLayer implements Cloneable {
    public String subType;
    public String fileName;
    public String filePath;
    public String origin;
    public String sourcePath;
    public String path;
    public boolean mirror;
    public float filterScale = 1f;
    public float filterRotation = 1f;
    public LayerFrame frame;
    public transient Bitmap bitmap;
    public transient Bitmap renderedBitmap;

    public static StoryLayer fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        StoryLayer layer = new StoryLayer();
        layer.updateFromJson(json);
        return layer;
    }

    public void updateFromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        subType = json.optString("sub_type", subType);
        fileName = json.optString("file_name", fileName);
        filePath = json.optString("file_path", filePath);
        origin = json.optString("origin", origin);
        sourcePath = json.optString("source_path", sourcePath);
        path = json.optString("path", path);
        mirror = json.optBoolean("mirror", mirror);
        filterScale = (float) json.optDouble("filter_scale", filterScale);
        filterRotation = (float) json.optDouble("filter_rotation", filterRotation);
        JSONObject frameJson = json.optJSONObject("frame");
        if (frameJson != null) {
            if (frame == null) {
                frame = LayerFrame.fromJson(frameJson);
            } else {
                frame.updateFromJson(frameJson);
            }
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("sub_type", subType);
            json.put("file_name", fileName);
            json.put("file_path", filePath);
            json.put("origin", origin);
            json.put("source_path", sourcePath);
            json.put("path", path);
            json.put("mirror", mirror);
            json.put("filter_scale", filterScale);
            json.put("filter_rotation", filterRotation);
            if (frame != null) {
                json.put("frame", frame.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** a copy for the canvas to edit */
    public StoryLayer createBean() {
        StoryLayer copy = new StoryLayer();
        copy.updateFromJson(toJson());
        copy.bitmap = bitmap;
        copy.renderedBitmap = renderedBitmap;
        return copy;
    }

    @Override
    public String toString() {
        return "StoryLayer{" + subType + ", " + (fileName != null ? fileName : filePath) + ", " + frame + "}";
    }
}
