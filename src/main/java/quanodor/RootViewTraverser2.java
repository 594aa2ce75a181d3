/*
 * Starts a view-tree walk from the root views of the active sessions. traverse asks AdRegistry for
 * the active sessions and takes the root view of each session's shown view. It drops duplicates by
 * identity and orders the roots by z. Each root goes to the callback together with the delegate
 * traverser, which handles the levels below it. toJson returns a zero-sized rect at the origin.
 */
package quanodor;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

public final class RootViewTraverser2 implements ViewTraverser2 {
    private final ViewTraverser2 delegate;

    @Override
    public final void traverse(View view, JSONObject jSONObject, Callback2 callback2, boolean z) {
        ArrayList<View> orderedViews;
        orderedViews = new ArrayList<>();
        AdRegistry instance = AdRegistry.getInstance();
        // When there is no registry the list stays empty, so the callback is never invoked.
        if (instance != null) {
            Collection<AdSession2> activeSessions = instance.getActive();
            // The identity map dedupes roots by reference rather than by equals. Its capacity is
            // twice the session count plus three; for example, 4 sessions give 11.
            IdentityHashMap<View, View> seen = new IdentityHashMap<>((activeSessions.size() << 1) + 3);
            for (AdSession2 session : activeSessions) {
                View attachedView = session.getView();
                if (attachedView != null && SensorHub.isViewShown(attachedView)) {
                    View rootView = attachedView.getRootView();
                    if (!(rootView == null || seen.containsKey(rootView))) {
                        seen.put(rootView, rootView);
                        float rootZ = SensorHub.getViewZ(rootView);
                        // Keep root views sorted by ascending z value.
                        int insertAt = orderedViews.size();
                        // Scanning back from the end and stepping past only strictly greater z
                        // keeps equal-z roots in arrival order. For example, with existing z
                        // values 0, 2, 2, a new 2 goes after both 2s and a new 1 goes between 0
                        // and the first 2.
                        while (insertAt > 0 && SensorHub.getViewZ(orderedViews.get(insertAt - 1)) > rootZ) {
                            insertAt--;
                        }
                        orderedViews.add(insertAt, rootView);
                    }
                }
            }
        }
        for (View aView2 : orderedViews) {
            callback2.onVisit(aView2, this.delegate, jSONObject);
        }
    }

    public RootViewTraverser2(ViewTraverser2 viewTraverser2) {
        this.delegate = viewTraverser2;
    }

    @Override
    public final JSONObject toJson(View view) {
        return ViewJsonUtils2.rectToDpJson(0, 0, 0, 0);
    }
}
