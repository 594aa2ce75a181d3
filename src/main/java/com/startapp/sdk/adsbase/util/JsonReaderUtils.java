/*
 * Holds two separate parts. Static helpers read an android.util.JsonReader into plain maps, lists,
 * strings, BigDecimal numbers, booleans and nulls. The instance side keeps track of which ad
 * sessions have visible views. updateVisibility fills the sets and maps from AdRegistry, and
 * getAdName and takeAdNames hand out each recorded entry once and then remove it. getViewState
 * reads the focused set and the paused flag, and reset clears everything.
 */
package com.startapp.sdk.adsbase.util;

import android.util.JsonReader;
import android.view.View;
import android.view.ViewParent;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import quanodor.AdRegistry;
import quanodor.AdSession2;
import quanodor.ViewState;
import quanodor.ViewVisibility;
import quanodor.PostRankCardView;

/**
 * Methods to traverse a JSON reader.
 */
public final class JsonReaderUtils {

    /**
     * Reads exactly one value at the reader's position, recursing into nested objects and arrays,
     * and leaves the reader just past that value.
     */
    public static Object readValue(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT:
                Map<String, Object> map = new HashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    // A repeated key overwrites the earlier value.
                    map.put(reader.nextName(), readValue(reader));
                }
                reader.endObject();
                return map;
            case BEGIN_ARRAY:
                return readList(reader);
            case STRING:
                return reader.nextString();
            case NUMBER:
                // Numbers are read from their source text, so BigDecimal keeps the exact digits:
                // 0.1 stays 0.1 and 1.50 keeps scale 2, which a double would not.
                return new BigDecimal(reader.nextString());
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                // Reached for tokens such as NAME or END_DOCUMENT, which are not values; the
                // message is the token name.
                throw new IOException(String.valueOf(reader.peek()));
        }
    }

    /**
     * Expects the reader at BEGIN_ARRAY; an empty array yields an empty list.
     */
    public static List<Object> readList(JsonReader reader) throws IOException {
        List<Object> list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            list.add(readValue(reader));
        }
        reader.endArray();
        return list;
    }

    /**
     * Session id for each visible view, handed out once by getAdName.
     */
    private final HashMap<View, String> viewNames = new HashMap<>();
    /**
     * Session ids for each tracked view reference; repeated updates without a reset append the
     * same id again.
     */
    private final HashMap<View, ArrayList<String>> viewAdNames = new HashMap<>();
    /**
     * Views whose whole ancestor chain was visible in some update since the last reset.
     */
    private final HashSet<View> focusedViews = new HashSet<>();
    private final HashSet<String> visibleNames = new HashSet<>();
    /**
     * A session id can end up in both name sets across updates, because only reset clears them.
     */
    private final HashSet<String> invisibleNames = new HashSet<>();
    /**
     * Set by pause and cleared only by reset; getViewState checks it after focus.
     */
    private boolean paused;

    /**
     * Returns the set held by this object, so changes the caller makes alter this object's state.
     */
    public HashSet<String> getVisibleNames() {
        return visibleNames;
    }

    public HashSet<String> getInvisibleNames() {
        return invisibleNames;
    }

    /**
     * Updates the visibility of the active sessions.
     */
    public void updateVisibility() {
        final AdRegistry display = AdRegistry.getInstance();
        // Does nothing when the registry instance is null.
        if (display != null) for (AdSession2 session : display.getActive()) {
            View view = session.getView();

            // Inactive sessions are ignored and go into neither name set.
            if (!session.isActive()) {
                continue;
            }

            boolean visible = false;
            // A null view, or one without window focus, counts as invisible without walking its
            // ancestors.
            if (view != null && view.hasWindowFocus()) {

                // Populate ancestors; give up if one of them is not visible
                HashSet<View> rawFocusedViews = new HashSet<>();
                View currentView = view;
                visible = true;
                while (currentView != null) {
                    // Walks up from the view through every ancestor that is a View; the first one
                    // that fails ViewVisibility.isVisible marks the session invisible.
                    if (!ViewVisibility.isVisible(currentView)) {
                        visible = false;
                        break;
                    }
                    rawFocusedViews.add(currentView);

                    ViewParent viewParent = currentView.getParent();
                    currentView = (viewParent instanceof View) ? (View) viewParent : null;
                }

                // Ancestors are gathered in a temporary set and kept only when the whole chain
                // passed, so a partly visible chain adds no focused views.
                if (visible) {
                    focusedViews.addAll(rawFocusedViews);
                }
            }

            if (visible) {
                visibleNames.add(session.getSessionId());
                viewNames.put(view, session.getSessionId());
                trackViewAds(session);
            } else {
                invisibleNames.add(session.getSessionId());
            }
        }
    }

    private void trackViewAds(AdSession2 session) {
        // Record the session under each of its tracked views
        for (PostRankCardView ref : session.getViewRefs()) {
            View view3 = ref.get();
            // Cleared references are skipped.
            if (view3 == null) continue;
            ArrayList<String> adNames = viewAdNames.get(view3);
            if (adNames == null) {
                adNames = new ArrayList<>();
                viewAdNames.put(view3, adNames);
            }
            adNames.add(session.getSessionId());
        }
    }

    public void reset() {
        viewNames.clear();
        viewAdNames.clear();
        focusedViews.clear();
        visibleNames.clear();
        invisibleNames.clear();
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public String getAdName(View view) {
        // Returns null when nothing is recorded, and also when the view has no entry.
        if (viewNames.size() == 0) return null;
        String adName = viewNames.get(view);

        if (adName != null) {
            // Removing the entry means each recorded name can be retrieved only once per update.
            viewNames.remove(view);
        }
        return adName;
    }

    public ArrayList<String> takeAdNames(View view) {
        if (viewAdNames.size() == 0) return null;
        ArrayList<String> result = viewAdNames.get(view);
        if (result != null) {
            viewAdNames.remove(view);
            // Sorted in place just before it is handed out; the caller gets the stored list
            // itself, which this object no longer keeps.
            Collections.sort(result);
        }
        return result;
    }

    public ViewState getViewState(View view) {
        // Focus takes precedence over pause, so a focused view reports FOCUSED even while paused.
        if (focusedViews.contains(view)) return ViewState.FOCUSED;
        if (paused) return ViewState.PAUSED;
        return ViewState.DEFAULT;
    }
}
