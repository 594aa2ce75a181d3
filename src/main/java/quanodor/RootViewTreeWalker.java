/*
 * Top level of the walk: traverse ignores its parent and visits the root view of each running
 * session whose ad view is shown, ordered by ascending elevation, and hands the delegate walker to
 * the visitor so the delegate handles each root's children. getViewInfo reports a zero rectangle.
 */
package quanodor;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

public class RootViewTreeWalker implements ViewTreeWalker {

    private final ViewTreeWalker delegate;

    public RootViewTreeWalker(ViewTreeWalker ViewTreeWalker) {
        this.delegate = ViewTreeWalker;
    }

    ArrayList<View> getRootViews() {
        ArrayList<View> viewOrder = new ArrayList<>();
        SessionRegistry registry = SessionRegistry.getInstance();
        // Without a registry the list stays empty and traverse visits nothing.
        if (registry != null) {
            Collection<AdSession> sessions = registry.getRunningSessions();
            // An identity map, not an equals-based one, so a root shared by several sessions is
            // visited once; the capacity grows with the session count.
            IdentityHashMap<View, View> identityHashMap =
                    new IdentityHashMap<>(sessions.size() * 2 + 3);

            for (AdSession session : sessions) {
                View adView = session.getAdView();
                if (adView != null && ViewUtils.isShown(adView)) {
                    View rootView = adView.getRootView();
                    if (rootView != null && !identityHashMap.containsKey(rootView)) {
                        identityHashMap.put(rootView, rootView);
                        float elevation = ViewUtils.getElevation(rootView);
                        int lastIndex = viewOrder.size();

                        // Insert this view keeping the views list sorted based on each view's elevation
                        while (lastIndex > 0 && ViewUtils.getElevation(viewOrder.get(lastIndex - 1)) > elevation) {
                            lastIndex--;
                        }
                        viewOrder.add(lastIndex, rootView);
                    }
                }
            }
        }

        return viewOrder;
    }

    @Override
    public JSONObject getViewInfo(View view) {
        return ViewJsonUtils.createRect(0, 0, 0, 0);
    }

    @Override
    public void traverse(View parent, JSONObject info, ViewVisitor viewVisitor, boolean hasTraversalAlgorithm) {
        // Roots come only from the session registry; the hasTraversalAlgorithm flag is not used
        // here.
        ArrayList<View> children = getRootViews();
        for (View child : children) {
            viewVisitor.onVisit(child, delegate, info);
        }
    }
}
