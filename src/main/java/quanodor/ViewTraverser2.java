/*
 * Common contract for the traversers: toJson describes one view, and traverse hands selected views
 * to a Callback2 for visiting.
 */
package quanodor;

import android.view.View;

import org.json.JSONObject;

public interface ViewTraverser2 {

    JSONObject toJson(View view);

    void traverse(View view, JSONObject jSONObject, Callback2 callback2, boolean z);

    public interface  Callback2 {
        void onVisit(View view, ViewTraverser2 viewTraverser2, JSONObject jSONObject);
    }
}
