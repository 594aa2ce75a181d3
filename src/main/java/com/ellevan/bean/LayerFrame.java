/*
 * Holds an element's placement and look, and moves them to and from JSON. updateFromJson reads the
 * frame keys itself, takes the colour and border keys from StoryElement.fromJson on the same
 * object, and copies them into the inherited fields. toJson starts from the parent's keys and adds
 * the frame's own. copy builds a new instance field by field, giving the copy its own bounds and
 * its own corner object.
 */
package com.ellevan.bean;

import android.graphics.RectF;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where a story element stands on its page: bounds in page units, angle in radians and, for rounded frames, the
 * radius of each corner (transform; null for a plain rectangle). It is also the element's look (StoryElement: the
 * renderers read its opacity as y and its border), so the canvas hands it on as the element's textBean.
 */
public class LayerFrame extends StoryElement implements Cloneable {
    /**
     * This class's methods set it in place and never reassign it.
     */
    public RectF bounds = new RectF();
    public float angle;
    /** opacity of the element, 0..1 */
    public float alpha = 1f;
    public Corners transform;

    /** corner radii of a rounded frame */
    public static class Corners {
        public float topLeft;
        public float topRight;
        public float bottomRight;
        public float bottomLeft;
    }

    public static LayerFrame fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        LayerFrame frame = new LayerFrame();
        frame.updateFromJson(json);
        return frame;
    }

    public void updateFromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        // These four keys have no default: org.json's optDouble gives NaN for a missing one, so a
        // frame without "left" gets a NaN left edge.
        bounds.set((float) json.optDouble("left"), (float) json.optDouble("top"),
                (float) json.optDouble("right"), (float) json.optDouble("bottom"));
        angle = (float) json.optDouble("angle", 0);
        alpha = (float) json.optDouble("alpha", 1);
        // Reads colour, opacity and border from the same object; json is non-null here, so look is
        // too.
        StoryElement look = StoryElement.fromJson(json);
        type = look.type;
        // The opacity field the renderers read follows alpha, which has already taken the "alpha"
        // key, or 1 when that key is absent.
        y = alpha;
        zOrder = look.zOrder;
        rotation = look.rotation;
        JSONObject corners = json.optJSONObject("corners");
        if (corners != null) {
            transform = new Corners();
            transform.topLeft = (float) corners.optDouble("top_left", 0);
            transform.topRight = (float) corners.optDouble("top_right", 0);
            transform.bottomRight = (float) corners.optDouble("bottom_right", 0);
            transform.bottomLeft = (float) corners.optDouble("bottom_left", 0);
        } else {
            // Without a "corners" object, a frame that was rounded goes back to a plain rectangle.
            transform = null;
        }
    }

    public JSONObject toJson() {
        // The parent writes "alpha" from y, and the put below writes it again from alpha, so alpha
        // wins when the two differ.
        JSONObject json = super.toJson();
        try {
            json.put("left", bounds.left);
            json.put("top", bounds.top);
            json.put("right", bounds.right);
            json.put("bottom", bounds.bottom);
            json.put("angle", angle);
            json.put("alpha", alpha);
            if (transform != null) {
                JSONObject corners = new JSONObject();
                corners.put("top_left", transform.topLeft);
                corners.put("top_right", transform.topRight);
                corners.put("bottom_right", transform.bottomRight);
                corners.put("bottom_left", transform.bottomLeft);
                json.put("corners", corners);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public LayerFrame copy() {
        LayerFrame frame = new LayerFrame();
        frame.bounds.set(bounds);
        frame.angle = angle;
        frame.alpha = alpha;
        frame.type = type;
        frame.y = y;
        frame.zOrder = zOrder;
        frame.rotation = rotation;
        // A new Corners object, so editing the copy's radii leaves this frame's radii untouched.
        if (transform != null) {
            frame.transform = new Corners();
            frame.transform.topLeft = transform.topLeft;
            frame.transform.topRight = transform.topRight;
            frame.transform.bottomRight = transform.bottomRight;
            frame.transform.bottomLeft = transform.bottomLeft;
        }
        return frame;
    }

    @Override
    public String toString() {
        return "LayerFrame{" + bounds + ", angle=" + angle + "}";
    }
}
