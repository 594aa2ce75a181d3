/*
 * Collects, for one tick, which running sessions have a visible ad view and which are hidden, and
 * why. scan fills the maps from SessionRegistry; during the tree walk takeId and takeTexts hand
 * out each view's session id and obstruction ids once, getState decides whether a view is
 * recorded, and clear resets everything for the next tick.
 */
package quanodor;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public class ViewIdRegistry {
    /**
     * Ad view to session id for visible sessions; takeId removes entries as the walk reaches them.
     */
    private final HashMap<View, String> viewIds = new HashMap<View, String>();
    /**
     * Hidden session id to its ad view, filled only when the session has a view.
     */
    private final HashMap<String, View> idViews = new HashMap<String, View>();
    /**
     * View to ids of the sessions that list it as a friendly obstruction.
     */
    private final HashMap<View, ArrayList<String>> viewTexts = new HashMap<View, ArrayList<String>>();
    /**
     * Each visible ad view and all its ancestors, filled by findWindowId.
     */
    private final HashSet<View> visibleViews = new HashSet<View>();
    private final HashSet<String> visibleIds = new HashSet<String>();
    private final HashSet<String> hiddenIds = new HashSet<String>();
    /**
     * Hidden session id to the reason it is hidden.
     */
    private final HashMap<String, String> idContexts = new HashMap<String, String>();
    /**
     * Set once the walk reaches a tracked ad view, after which views outside the ancestor set are
     * recorded as overlays.
     */
    private boolean fullyVisible;

    private void addText(View view, AdSession scanned) {
        ArrayList<String> texts = viewTexts.get(view);
        if (texts == null) {
            texts = new ArrayList<String>();
            viewTexts.put(view, texts);
        }
        texts.add(scanned.getSessionId());
    }

    private void indexViews(AdSession scanned) {
        // Wrappers whose view is gone are skipped.
        for (WeakViewRef2 ref : scanned.getFriendlyObstructions()) {
            View view = ref.get();
            if (view != null) {
                addText(view, scanned);
            }
        }
    }

    private String findWindowId(View view) {
        // A view without window focus is treated as hidden and none of its ancestors are recorded.
        if (!view.hasWindowFocus()) {
            return StringDecryptor.decrypt("");
        }

        View check = view;
        HashSet<View> visited = new HashSet<View>();
        while (check != null) {
            // The walk stops at the first view, from the ad view up to the root, that reports a
            // hidden reason, and returns that reason.
            String id = ViewVisibility.getHiddenReason(check);
            if (id != null) {
                return id;
            }

            visited.add(check);
            ViewParent parent = check.getParent();
            if (parent instanceof View) {
                check = (View) parent;
            } else {
                check = null;
            }
        }

        // Ancestors are recorded only when the whole chain is visible, so a hidden ad view adds
        // nothing to visibleViews.
        visibleViews.addAll(visited);
        return null;
    }

    public String takeId(View view) {
        if (viewIds.size() == 0) {
            return null;
        }
        String result = viewIds.get(view);
        if (result != null) {
            // Removing the entry makes each ad view report its id at most once per scan.
            viewIds.remove(view);
        }
        return result;
    }

    public String lookupId(String id) {
        return idContexts.get(id);
    }

    public HashSet<String> getVisibleIds() {
        return visibleIds;
    }

    public View getViewById(String id) {
        return idViews.get(id);
    }

    public ArrayList<String> takeTexts(View view) {
        if (viewTexts.size() == 0) {
            return null;
        }

        ArrayList<String> results = viewTexts.get(view);
        if (results != null) {
            viewTexts.remove(view);
            // Ids are removed and sorted, so each view gets them once, in a fixed order.
            Collections.sort(results);
        }
        return results;
    }

    public HashSet<String> getHiddenIds() {
        return hiddenIds;
    }

    // Views on the path from a tracked view to its root are ancestors; other views count only
    // once a tracked view has been reached.
    public ViewRole getState(View view) {
        if (visibleViews.contains(view)) {
            return ViewRole.ANCESTOR;
        }
        return (fullyVisible ? ViewRole.OVERLAY : ViewRole.IGNORED);
    }

    public void scan() {
        SessionRegistry scanner = SessionRegistry.getInstance();
        if (scanner == null) {
            return;
        }

        // Inactive sessions are skipped and appear in neither id set.
        for (AdSession scanned : scanner.getRunningSessions()) {
            View view = scanned.getAdView();

            if (!scanned.isActive()) {
                continue;
            }
            String id = scanned.getSessionId();
            if (view == null) {
                // A session with no ad view is hidden, but it gets no idViews entry, so
                // getViewById returns null for it.
                hiddenIds.add(id);
                idContexts.put(id, StringDecryptor.decrypt(""));
                continue;
            }

            String windowId = findWindowId(view);
            if (windowId == null) {
                visibleIds.add(id);
                // A visible session's obstructions are indexed only here, so hidden sessions
                // contribute no obstruction ids.
                viewIds.put(view, id);
                indexViews(scanned);
            } else {
                hiddenIds.add(id);
                idViews.put(id, view);
                idContexts.put(id, windowId);
            }
        }
    }

    /**
     * scan only adds, so this must run after every tick or ids from earlier ticks would be
     * reported again.
     */
    public void clear() {
        viewIds.clear();
        idViews.clear();
        viewTexts.clear();
        visibleViews.clear();
        visibleIds.clear();
        hiddenIds.clear();
        idContexts.clear();
        fullyVisible = false;
    }

    public void markFullyVisible() {
        fullyVisible = true;
    }
}
