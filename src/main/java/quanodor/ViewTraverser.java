/*
 * Contract for walking views: traverse passes each child to a visitor along with a traverser for
 * going deeper, and getViewBounds reports geometry as JSON.
 */
package quanodor;

import android.view.View;

import org.json.JSONObject;

public interface ViewTraverser {

    interface ViewVisitor {
        void onViewVisited(View view, ViewTraverser traverser, JSONObject json);
    }

    JSONObject getViewBounds(View view);
    void traverse(View view, JSONObject json, ViewTraverser.ViewVisitor collectNode, boolean stopOnFriendly);

}
