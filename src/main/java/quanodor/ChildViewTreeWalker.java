/*
 * Walks one level of a view hierarchy: traverse hands each direct child of a ViewGroup to the
 * visitor and passes itself as the walker, so the visitor can go deeper with it, while getViewInfo
 * reports a view's on-screen rectangle in dp. When the traversal algorithm is requested on API 21
 * or later, children are visited in ascending Z order; otherwise they are visited in child-index
 * order.
 */
package quanodor;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChildViewTreeWalker implements ViewTreeWalker {

    /**
     * Buffer reused by every getViewInfo call on this instance to receive the screen x and y.
     */
    private final int[] location = new int[2];

    private void traverseChildren(ViewGroup parent, JSONObject info, ViewVisitor viewVisitor) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            viewVisitor.onVisit(parent.getChildAt(i), this, info);
        }
    }

    /**
     * Groups children by getZ, then visits the groups from lowest to highest Z; within one Z the
     * children keep their index order. Example: A (z 4), B (z 0), C (z 4) are visited B, A, C.
     */
    private void traverseByZ(ViewGroup parent, JSONObject info, ViewVisitor viewVisitor) {
        Map<Float, ArrayList<View>> viewZMap = new HashMap<>();
        int childCount = parent.getChildCount();

        // Get all of the child views and organize them by Z
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            ArrayList<View> viewsForZ = viewZMap.get(childView.getZ());
            if (viewsForZ == null) {
                viewsForZ = new ArrayList<>();
                viewZMap.put(childView.getZ(), viewsForZ);
            }
            viewsForZ.add(childView);
        }

        // Should have a map of all child views organized by Z. Now get the Z levels in ascending order and traverse
        ArrayList<Float> zlevels = new ArrayList<>(viewZMap.keySet());
        Collections.sort(zlevels);
        for (float z : zlevels) {
            ArrayList<View> viewsForZ = viewZMap.get(z);
            for (View view : viewsForZ) {
                viewVisitor.onVisit(view, this, info);
            }
        }
    }

    @Override
    public JSONObject getViewInfo(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // location receives screen pixels; createRect converts x, y, width and height to dp.
        view.getLocationOnScreen(location);
        return ViewJsonUtils.createRect(location[0], location[1], width, height);
    }

    @Override
    public void traverse(View parent, JSONObject info, ViewVisitor viewVisitor, boolean hasTraversalAlgorithm) {
        // Leaf views have no children, so nothing is visited.
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) parent;

        // getZ exists only from Lollipop, so older devices use index order even when Z traversal
        // is requested.
        if (hasTraversalAlgorithm && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            traverseByZ(viewGroup, info, viewVisitor);
        } else {
            traverseChildren(viewGroup, info, viewVisitor);
        }
    }
}
