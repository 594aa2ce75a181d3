/*
 * Contract for walking a view tree: getViewInfo describes one view as JSON, traverse gives the
 * views below a parent to a visitor, and the visitor receives the walker to use for going deeper.
 */
package quanodor;

import android.view.View;

import org.json.JSONObject;

public interface ViewTreeWalker {
    JSONObject getViewInfo(View view);

    void traverse(View view, JSONObject json, ViewVisitor visitor, boolean hasTraversalAlgorithm);

    interface ViewVisitor {
        void onVisit(View view, ViewTreeWalker walker, JSONObject json);
    }
}
