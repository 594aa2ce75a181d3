/*
 * Walks the direct children of a ViewGroup and passes each to a callback, with itself as the
 * traverser for the next level. When the flag is set on API 21 or later, children are visited in
 * ascending z order; otherwise they are visited in child index order. toJson turns a view's
 * on-screen position and size into a density-scaled rect through ViewJsonUtils2.
 */
package quanodor;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class ViewGroupTraverser implements ViewTraverser2 {
    /**
     * Reused across toJson calls instead of allocating each time, so concurrent calls share this
     * buffer.
     */
    private final int[] location = new int[2];

    @Override
    public final void traverse(View view, JSONObject jSONObject, Callback2 callback2, boolean z) {
        // A view that is not a ViewGroup has no children, so nothing is visited.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int i = 0;
        // View.getZ exists only from API 21, so below that level, or when z ordering is not
        // requested, children go in index order.
        if (!z || Build.VERSION.SDK_INT < 21) {
            while (i < viewGroup.getChildCount()) {
                callback2.onVisit(viewGroup.getChildAt(i), this, jSONObject);
                i++;
            }
            return;
        }
        // Group children by z value and visit them in ascending z order.
        Map<Float, List<View>> hashMap = new HashMap<>();
        for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
            View childAt = viewGroup.getChildAt(i2);
            // Children with equal z share one list and keep their index order. For example,
            // children with z values 2, 0, 2 are visited as child 1, then child 0, then child 2.
            List<View> arrayList = hashMap.get(Float.valueOf(childAt.getZ()));
            if (arrayList == null) {
                arrayList = new ArrayList<>();
                hashMap.put(Float.valueOf(childAt.getZ()), arrayList);
            }
            arrayList.add(childAt);
        }
        List<Float> arrayList2 = new ArrayList<>(hashMap.keySet());
        Collections.sort(arrayList2);
        for (Float floatValue : arrayList2) {
            for (View childAt2 : hashMap.get(Float.valueOf(floatValue.floatValue()))) {
                callback2.onVisit(childAt2, this, jSONObject);
            }
        }
    }

    @Override
    public final JSONObject toJson(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // Screen coordinates are in pixels and are converted to dp by rectToDpJson; for example, x
        // 300 at density 2.0 becomes 150.
        view.getLocationOnScreen(this.location);
        return ViewJsonUtils2.rectToDpJson(this.location[0], this.location[1], width, height);
    }
}
