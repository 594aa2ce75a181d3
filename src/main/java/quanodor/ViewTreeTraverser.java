/*
 * Walks one level of a view hierarchy and reports view bounds. traverse passes each direct child
 * of a ViewGroup to the visitor. It uses child order, or, when stopOnFriendly is set on API 21 and
 * later, groups the children by ascending Z. The visitor receives this traverser so that it can
 * recurse, and a view that is not a ViewGroup produces no visits.
 */
package quanodor;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ViewTreeTraverser implements ViewTraverser {

    /**
     * Reused buffer that every getViewBounds call overwrites.
     */
    private final int[] location = new int[2];

    public ViewTreeTraverser() {
    }

    private void traverseChildren(ViewGroup viewGroup, JSONObject json, ViewVisitor visitor) {
        for(int i = 0; i < viewGroup.getChildCount(); ++i) {
            visitor.onViewVisited(viewGroup.getChildAt(i), this, json);
        }
    }

    private void traverseSortedByZ(ViewGroup viewGroup, JSONObject json, ViewVisitor visitor) {
        // Groups children by their Z value; within a group, children keep their child order.
        HashMap<Float, ArrayList<View>> viewMap = new HashMap();

        for(int i = 0; i < viewGroup.getChildCount(); ++i) {
            View childView = viewGroup.getChildAt(i);
            ArrayList<View> viewArrayList = (ArrayList)viewMap.get(childView.getZ());
            if (viewArrayList == null) {
                viewArrayList = new ArrayList();
                viewMap.put(childView.getZ(), viewArrayList);
            }

            viewArrayList.add(childView);
        }

        ArrayList<Float> keys = new ArrayList(viewMap.keySet());
        // Sorting the keys ascending visits lower Z first. For example, children with Z values 4,
        // 0 and 4 are visited in the order second, first, third.
        Collections.sort(keys);
        Iterator iterator = keys.iterator();

        while(iterator.hasNext()) {
            Float zOrder = (Float)iterator.next();
            Iterator childIterator = ((ArrayList)viewMap.get(zOrder)).iterator();

            while(childIterator.hasNext()) {
                View child = (View)childIterator.next();
                visitor.onViewVisited(child, this, json);
            }
        }

    }

    @Override
    public JSONObject getViewBounds(View view) {
        // A null view yields a record with all four values zero.
        if (view == null) {
            return JsonHelper.createBounds(0, 0, 0, 0);
        } else {
            int width = view.getWidth();
            int height = view.getHeight();
            // Uses screen coordinates and pixel sizes, which createBounds then converts to
            // density-independent units.
            view.getLocationOnScreen(this.location);
            return JsonHelper.createBounds(this.location[0], this.location[1], width, height);
        }
    }

    @Override
    public void traverse(View view, JSONObject json, ViewVisitor viewVisitor, boolean stopOnFriendly) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)view;
            if (stopOnFriendly && Build.VERSION.SDK_INT >= 21) {
                this.traverseSortedByZ(viewGroup, json, viewVisitor);
            } else {
                this.traverseChildren(viewGroup, json, viewVisitor);
            }
        }
    }
}
