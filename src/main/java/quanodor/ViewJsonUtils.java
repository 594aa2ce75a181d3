/*
 * Builds and compares JSON snapshots of view geometry. Pixel values are divided by the display
 * density to store dp, child snapshots gather in an array under one key of their parent, and
 * isSameSnapshot compares two trees recursively by rectangle, one string field, one string array
 * and children in order. Until init runs with a context, the system density is used and the screen
 * size falls back to the children's extent.
 */
package quanodor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static quanodor.StringCipher.decrypt;

public class ViewJsonUtils {

    /**
     * Starts with the system resources' density so conversions work before init; init replaces it.
     */
    static float density = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Keys read by sameRect; two rectangles match only if all four values are equal.
     */
    private static String[] keys = {
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt("")
    };
    private static WindowManager windowManager;


    public static JSONObject createRect(int x, int y, int width, int height) {
        JSONObject json = new JSONObject();
        // A JSONException is logged, and the object comes back with whatever keys were put before
        // it.
        try {
            json.put(decrypt(""), pxToDp(x));
            json.put(decrypt(""), pxToDp(y));
            json.put(decrypt(""), pxToDp(width));
            json.put(decrypt(""), pxToDp(height));
        } catch (JSONException e) {
            LogUtil.logError(decrypt(""), e);
        }
        return json;
    }


    static float pxToDp(int px) {
        // Float division: 300 px at density 2.0 gives 150.0 dp.
        return px / density;
    }

    public static void init(Context context) {
        // A null context leaves density and windowManager unchanged.
        if (context != null) {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            density = metrics.density;
            windowManager = (WindowManager) context.getSystemService(decrypt(""));
        }
    }

    public static void putScreenSize(JSONObject view) {
        // Can be 0 by 0 when no window manager was set on API 17+, or when there are no children
        // on older versions.
        SizeF screenSize = getScreenSize(view);
        try {
            view.put(decrypt(""), screenSize.width);
            view.put(decrypt(""), screenSize.height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putString(JSONObject view, String value) {
        try {
            view.put(decrypt(""), value);
        } catch (JSONException e) {
            LogUtil.logError(decrypt(""), e);
        }
    }

    /**
     * Failures are logged with the key in the message and are not thrown.
     */
    public static void putValue(JSONObject view, String key, Object object) {
        try {
            view.put(key, object);
        } catch (JSONException e) {
            LogUtil.logError(decrypt("") + key + decrypt(""), e);
        }
    }

    public static void putStringList(JSONObject view, List<String> stringList) {
        JSONArray stringArray = new JSONArray();
        for (String string : stringList) {
            stringArray.put(string);
        }
        try {
            view.put(decrypt(""), stringArray);
        } catch (JSONException e) {
            LogUtil.logError(decrypt(""), e);
        }
    }

    public static void appendToArray(JSONObject parent, JSONObject child) {
        JSONArray children;
        try {
            // Reuses an existing array, so repeated calls collect children in call order; only the
            // first call creates it.
            children = parent.optJSONArray(decrypt(""));
            if (children == null) {
                children = new JSONArray();
                parent.put(decrypt(""), children);
            }
            children.put(child);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static boolean sameLength(JSONArray array1, JSONArray array2) {
        // Two nulls count as the same length; one null against an array does not.
        if (array1 == null && array2 == null) {
            return true;
        }
        if (array1 == null || array2 == null) {
            return false;
        }
        if (array1.length() != array2.length()) {
            return false;
        }
        return true;
    }

    private static SizeF getScreenSize(JSONObject view) {
        float width = 0;
        float height = 0;
        // From API 17 the real display size from getRealSize is used. Earlier versions take the
        // bounding box of the child rectangles from the origin: children (0,0,100,50) and
        // (20,40,200,30) give width max(100, 220) = 220 and height max(50, 70) = 70.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (windowManager != null) {
                Point size = new Point(0, 0);
                Display display = windowManager.getDefaultDisplay();
                display.getRealSize(size);
                width = pxToDp(size.x);
                height = pxToDp(size.y);
            }
        } else {
            JSONArray children = view.optJSONArray(decrypt(""));
            if (children != null) {
                int numChildren = children.length();
                for (int i = 0; i < numChildren; i++) {
                    JSONObject child = children.optJSONObject(i);
                    if (child != null) {
                        double childLeft = child.optDouble(decrypt(""));
                        double childTop = child.optDouble(decrypt(""));
                        double childWidth = child.optDouble(decrypt(""));
                        double childHeight = child.optDouble(decrypt(""));
                        width = Math.max(width, (float) (childLeft + childWidth));
                        height = Math.max(height, (float) (childTop + childHeight));
                    }
                }
            }
        }
        return new SizeF(width, height);
    }

    public static boolean isSameSnapshot(JSONObject lhs, JSONObject rhs) {
        // Two nulls are the same snapshot, one null is not; the child recursion runs last, only
        // after the flat fields match.
        if (lhs == null && rhs == null) {
            return true;
        }
        if (lhs == null || rhs == null) {
            return false;
        }
        return sameRect(lhs, rhs)
                && sameStringField(lhs, rhs)
                && sameStringArray(lhs, rhs)
                && sameChildSnapshots(lhs, rhs);
    }

    private static boolean sameRect(JSONObject lhs, JSONObject rhs) {
        for (String key : keys) {
            // Exact comparison of doubles, so any change in dp, however small, makes the snapshots
            // differ.
            if (lhs.optDouble(key) != rhs.optDouble(key)) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameStringField(JSONObject lhs, JSONObject rhs) {
        // A missing field reads as "", so a field absent on both sides matches.
        String lhsClass = lhs.optString(decrypt(""), "");
        String rhsClass = rhs.optString(decrypt(""), "");
        return lhsClass.equals(rhsClass);
    }

    private static boolean sameStringArray(JSONObject lhs, JSONObject rhs) {
        JSONArray lhsArray = lhs.optJSONArray(decrypt(""));
        JSONArray rhsArray = rhs.optJSONArray(decrypt(""));
        // Both missing counts as equal; otherwise the lengths must match and entries compare
        // pairwise as strings, missing entries reading as "".
        if (lhsArray == null && rhsArray == null) {
            return true;
        }
        if (!sameLength(lhsArray, rhsArray)) {
            return false;
        }
        for (int i = 0; i < lhsArray.length(); i++) {
            String lhsValue = lhsArray.optString(i, "");
            String rhsValue = rhsArray.optString(i, "");
            if (!lhsValue.equals(rhsValue)) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameChildSnapshots(JSONObject lhs, JSONObject rhs) {
        JSONArray lhsArray = lhs.optJSONArray(decrypt(""));
        JSONArray rhsArray = rhs.optJSONArray(decrypt(""));
        if (lhsArray == null && rhsArray == null) {
            return true;
        }
        if (!sameLength(lhsArray, rhsArray)) {
            return false;
        }
        // Children compare by position, so the same children in another order form a different
        // snapshot.
        for (int i = 0; i < lhsArray.length(); i++) {
            JSONObject lhsSnapshot = lhsArray.optJSONObject(i);
            JSONObject rhsSnapshot = rhsArray.optJSONObject(i);
            if (!isSameSnapshot(lhsSnapshot, rhsSnapshot)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Width and height in dp, as returned by getScreenSize.
     */
    private static class SizeF {

        final float width;
        final float height;

        SizeF(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }
}
