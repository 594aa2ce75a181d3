/*
 * Builds and compares the JSON that describes view geometry. Pixel values are divided by a density
 * that starts from the system display metrics. init replaces that density with the given context's
 * value and stores a WindowManager used for the real screen size. rectToDpJson creates a rect
 * object, putScreenSize adds screen dimensions to a root object, and areViewJsonEqual compares two
 * trees recursively. The put helpers write values and log a JSONException instead of throwing it.
 */
package quanodor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewJsonUtils2 {
    /**
     * Null until init runs with a non-null context; until then, putScreenSize reports 0 by 0 on
     * API 17 and later.
     */
    private static WindowManager windowManager;
    /**
     * Keys of the four numeric fields that areViewJsonEqual compares first.
     */
    private static String[] numericKeys = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
    /**
     * Read at class load from the system display metrics and used until init overrides it.
     */
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    static final class Size2 {
        final float width;
        final float height;

        Size2(float f, float f2) {
            this.width = f;
            this.height = f2;
        }
    }

    /**
     * Each value is divided by density as a float; for example, w 300 at density 1.5 gives 200.0.
     * A zero density would produce infinite or NaN values, which JSONObject rejects with a
     * JSONException. That exception is logged and the partly filled object is still returned.
     */
    public static JSONObject rectToDpJson(int x, int y, int w, int h) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt(""), x / density);
            json.put(StringDecryptor.decrypt(""), y / density);
            json.put(StringDecryptor.decrypt(""), w / density);
            json.put(StringDecryptor.decrypt(""), h / density);
        } catch (JSONException ex) {
            AdHelper.logError(StringDecryptor.decrypt(""), ex);
        }
        return json;
    }

    public static void putScreenSize(JSONObject rootJson) {
        float width;
        float height;
        int i = 0;
        if (Build.VERSION.SDK_INT >= 17) {
            if (windowManager != null) {
                Point size = new Point(0, 0);
                // getRealSize includes system decorations such as the navigation bar, and the
                // result is then converted to dp.
                windowManager.getDefaultDisplay().getRealSize(size);
                width = ((float) size.x) / density;
                height = ((float) size.y) / density;
            } else {
                width = 0.0f;
                height = 0.0f;
            }
        } else {
            // Without the real display size, use the bounding box of the child rects.
            JSONArray rectList = rootJson.optJSONArray(StringDecryptor.decrypt(""));
            if (rectList != null) {
                width = 0.0f;
                height = 0.0f;
                int len = rectList.length();
                // Each child's right and bottom edges are folded into a running maximum. For
                // example, rects (0,0,100,50) and (20,40,90,30) give width 110 and height 70. A
                // missing field reads as NaN, and Math.max with NaN yields NaN.
                while (i < len) {
                    JSONObject rectJson = rectList.optJSONObject(i);
                    if (rectJson != null) {
                        double x = rectJson.optDouble(StringDecryptor.decrypt(""));
                        double y = rectJson.optDouble(StringDecryptor.decrypt(""));
                        double w = rectJson.optDouble(StringDecryptor.decrypt(""));
                        double h = rectJson.optDouble(StringDecryptor.decrypt(""));
                        width = Math.max(width, (float) (x + w));
                        height = Math.max(height, (float) (y + h));
                    }
                    i++;
                }
            } else {
                width = 0.0f;
                height = 0.0f;
            }
        }
        Size2 screenSize = new Size2(width, height);
        try {
            rootJson.put(StringDecryptor.decrypt(""), screenSize.width);
            rootJson.put(StringDecryptor.decrypt(""), screenSize.height);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Two nulls are equal, and exactly one null is not. Otherwise, the four numeric fields, one
     * string field, a string array and the child array must all match, with children compared
     * recursively by position.
     */
    public static boolean areViewJsonEqual(JSONObject json0, JSONObject json1) {
        if (json0 == null && json1 == null) {
            return true;
        }
        if (json0 == null || json1 == null) {
            return false;
        }
        boolean equal = true;
        String[] strArr = numericKeys;
        for (String key : strArr) {
            // optDouble returns NaN for a missing key, and NaN never equals NaN, so a key absent
            // from both objects makes them unequal.
            if (json0.optDouble(key) != json1.optDouble(key)) {
                equal = false;
                break;
            }
        }
        // A missing string reads as the supplied default, so a field that is absent compares equal
        // to one that holds that default.
        if (!equal || !json0.optString(StringDecryptor.decrypt(""), "").equals(json1.optString(StringDecryptor.decrypt(""), ""))) {
            return false;
        }
        JSONArray refCodes0 = json0.optJSONArray(StringDecryptor.decrypt(""));
        JSONArray refCodes1 = json1.optJSONArray(StringDecryptor.decrypt(""));
        // Two absent arrays count as equal. An array missing on one side, or a length difference,
        // fails. Otherwise items are compared as strings by position.
        if (refCodes0 == null && refCodes1 == null) {
            equal = true;
        } else if (areArrayLengthsEqual(refCodes0, refCodes1)) {
            equal = true;
            for (int i = 0; i < refCodes0.length(); i++) {
                if (!refCodes0.optString(i, "").equals(refCodes1.optString(i, ""))) {
                    equal = false;
                    break;
                }
            }
        } else {
            equal = false;
        }
        if (!equal) {
            return false;
        }
        JSONArray children0 = json0.optJSONArray(StringDecryptor.decrypt(""));
        JSONArray children1 = json1.optJSONArray(StringDecryptor.decrypt(""));
        if (children0 == null && children1 == null) {
            equal = true;
        } else if (areArrayLengthsEqual(children0, children1)) {
            equal = true;
            for (int i2 = 0; i2 < children0.length(); i2++) {
                // Recursion depth follows tree depth. Null children on both sides count as equal
                // through the first null check.
                if (!areViewJsonEqual(children0.optJSONObject(i2), children1.optJSONObject(i2))) {
                    equal = false;
                    break;
                }
            }
        } else {
            equal = false;
        }
        if (equal) {
            return true;
        }
        return false;
    }

    /**
     * Both callers rule out the two-null case first, so here the check reduces to both arrays
     * being present with equal length.
     */
    private static boolean areArrayLengthsEqual(JSONArray json0, JSONArray json1) {
        if (json0 == null && json1 == null) {
            return true;
        }
        return (json0 == null || json1 == null || json0.length() != json1.length()) ? false : true;
    }

    /**
     * A null context leaves both density and windowManager unchanged.
     */
    public static void init(Context context) {
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
            windowManager = (WindowManager) context.getSystemService(WindowManager.class);
        }
    }

    /**
     * Writes value under a single decoded key. For org.json, putting a null value removes that key
     * instead.
     */
    public static void putStringSafe(JSONObject json, String value) {
        try {
            json.put(StringDecryptor.decrypt(""), value);
        } catch (JSONException ex) {
            AdHelper.logError(StringDecryptor.decrypt(""), ex);
        }
    }

    public static void putValueSafe(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ex) {
            // The log message places the key between decoded text, so the failing key shows in the
            // log.
            AdHelper.logError(new StringBuilder(StringDecryptor.decrypt("")).append(key).append(StringDecryptor.decrypt("")).toString(), ex);
        }
    }

    /**
     * A null list throws NullPointerException in the loop, and a null element is stored in the
     * array as JSON null.
     */
    public static void putStringList(JSONObject json, List<String> values) {
        JSONArray array = new JSONArray();
        for (String value : values) {
            array.put(value);
        }
        try {
            json.put(StringDecryptor.decrypt(""), array);
        } catch (JSONException ex) {
            AdHelper.logError(StringDecryptor.decrypt(""), ex);
        }
    }

    /**
     * Creates the array on first use and appends afterwards, so repeated calls collect values in
     * call order.
     */
    public static void appendToArray(JSONObject json, JSONObject value) {
        try {
            JSONArray array = json.optJSONArray(StringDecryptor.decrypt(""));
            if (array == null) {
                array = new JSONArray();
                json.put(StringDecryptor.decrypt(""), array);
            }
            array.put(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
