/*
 * Holds a shape element and converts it to and from JSON. createBean copies it by writing it out
 * with toJson and reading the result back with updateFromJson. The entry and exit segments are
 * kept twice: as TimeSegment objects and as the JSON they were built from, and the JSON is what
 * toJson writes back.
 */
package com.ellevan.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shape element of a story page: its frame, the shape's fill / stroke style (element) and the time segments of
 * its entry (background) and exit (overlay) animations.
 */
public class PageLayout implements Cloneable {
    public LayerFrame frame;
    public StoryElement element;
    public TimeSegment background;
    public TimeSegment overlay;
    private JSONObject backgroundJson;
    private JSONObject overlayJson;

    public static PageLayout fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        PageLayout layout = new PageLayout();
        layout.updateFromJson(json);
        return layout;
    }

    /**
     * Applies only the keys that are present; a missing key leaves that field's earlier value in
     * place.
     */
    public void updateFromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject frameJson = json.optJSONObject("frame");
        if (frameJson != null) {
            frame = LayerFrame.fromJson(frameJson);
        }
        JSONObject style = json.optJSONObject("style");
        if (style != null) {
            element = StoryElement.fromJson(style);
        }
        JSONObject entry = json.optJSONObject("background");
        if (entry != null) {
            backgroundJson = entry;
            background = new TimeSegment(entry);
        }
        JSONObject exit = json.optJSONObject("overlay");
        if (exit != null) {
            overlayJson = exit;
            overlay = new TimeSegment(exit);
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (frame != null) {
                json.put("frame", frame.toJson());
            }
            if (element != null) {
                json.put("style", element.toJson());
            }
            // Writes these objects as they were read, not rebuilt from background or overlay;
            // org.json's put drops the key when the value is null.
            json.put("background", backgroundJson);
            json.put("overlay", overlayJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** a copy for the canvas to draw */
    public PageLayout createBean() {
        // The copy gets its own frame and element, but its segment JSON objects are the same
        // instances as this one's.
        PageLayout copy = new PageLayout();
        copy.updateFromJson(toJson());
        return copy;
    }

    @Override
    public String toString() {
        return "PageLayout{" + frame + ", " + background + ", " + overlay + "}";
    }
}
