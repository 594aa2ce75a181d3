/*
 * Starts a traversal at the top of the window stack. It collects the root views of every running
 * session's visible ad view, sorts them by z-order and passes each one to the visitor together
 * with the tree traverser supplied at construction. The visitor can then use that traverser to
 * descend into each window. traverse ignores its view and stopOnFriendly arguments, and
 * getViewBounds reports zero bounds at this root level.
 */
package quanodor;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class RootViewTraverser implements ViewTraverser {
    private final ViewTraverser treeTraverser;

    public RootViewTraverser(ViewTraverser treeTraverser) {
        this.treeTraverser = treeTraverser;
    }

    // Distinct root views of visible ad views, ordered by ascending z-order
    ArrayList<View> getRootViews() {
        ArrayList rootViews = new ArrayList();
        SessionRegistry adSessions = SessionRegistry.getInstance();
        if (adSessions != null) {
            Collection<AdSession> monitoredSession = adSessions.getRunningSessions();
            // Identity map, so windows are deduplicated by instance rather than by equals; its
            // capacity is sized from the session count.
            IdentityHashMap<View, View> views = new IdentityHashMap(monitoredSession.size() * 2 + 3);
            Iterator<AdSession> session = monitoredSession.iterator();

            label59:
            while(true) {
                View view;
                View rootView;

                // Skips sessions whose ad view is null or not visible.
                do {
                    do {
                        if (!session.hasNext()) {
                            break label59;
                        }

                        AdSession nextSession = (AdSession)session.next();
                        view = nextSession.getAdView();
                    } while(view == null);
                } while(!ViewUtils.isVisible(view));

                rootView = view.getRootView();
                if (rootView != null && !views.containsKey(rootView)) {
                    views.put(rootView, rootView);
                    float zOrder = ViewUtils.getZOrder(rootView);
                    int index = rootViews.size();

                    // Insertion sort that steps left past roots with a higher z. With existing z
                    // values 0 and 2, a new root at 1 lands between them; a root with an equal z
                    // stays after the others, so discovery order is kept.
                    while(index > 0 && ViewUtils.getZOrder((View)rootViews.get(index - 1)) > zOrder) {
                        --index;
                    }

                    rootViews.add(index, rootView);
                }
            }
        }

        return rootViews;
    }

    @Override
    public JSONObject getViewBounds(View view) {
        return JsonHelper.createBounds(0, 0, 0, 0);
    }

    @Override
    public void traverse(View view, JSONObject json, ViewTraverser.ViewVisitor viewVisitor, boolean stopOnFriendly) {
        Iterator<View> iterator = this.getRootViews().iterator();

        while(iterator.hasNext()) {
            View rootView = (View)iterator.next();
            viewVisitor.onViewVisited(rootView, this.treeTraverser, json);
        }

    }
}
