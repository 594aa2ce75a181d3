/*
 * Builds and compares the JSON records that describe view geometry. Pixel values are divided by
 * the screen density before they are stored, so positions and sizes are in density-independent
 * units. init replaces the system density with the context's density and keeps a WindowManager for
 * measuring the real display. A record can hold child records in an array, and areEqual compares
 * two records by four numeric keys, one string, one string array and, recursively, the child
 * array. A failed put is logged or printed rather than thrown.
 */
package quanodor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    /**
     * Lists the four numeric keys that sameDoubles compares; all of them are read from
     * StringDecryptor when the class loads.
     */
    private static String[] keys = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
    /**
     * Holds pixels per density-independent unit. It starts from the system resources so that toDip
     * works before init; for example, a 320 dpi screen gives 2.0.
     */
    static float density;
    /**
     * Stays null until init receives a non-null context, and until then computeViewportSize yields
     * 0 by 0 on API 17 and later.
     */
    private static WindowManager windowManager;

    static {
        density = Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Divides pixels by density, so 300 px at density 2.0 gives 150.0, and 301 px gives 150.5
     * because the result is a float.
     */
    static float toDip(int value) {
        return (float)value / density;
    }

    /**
     * Stores each value as a double after toDip. JSONObject.put rejects non-finite doubles, which
     * a zero density would produce; the JSONException is logged and the partly filled object is
     * still returned.
     */
    public static JSONObject createBounds(int x, int y, int width, int height) {
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecryptor.decrypt(""), (double)toDip(x));
            json.put(StringDecryptor.decrypt(""), (double)toDip(y));
            json.put(StringDecryptor.decrypt(""), (double)toDip(width));
            json.put(StringDecryptor.decrypt(""), (double)toDip(height));
        } catch (JSONException e) {
            Logger3.logError(StringDecryptor.decrypt(""), e);
        }

        return json;

    }

    /**
     * Takes both the density and the WindowManager from the given context; a null context leaves
     * both unchanged.
     */
    public static void init(Context context) {
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
            windowManager = (WindowManager)context.getSystemService(WindowManager.class);
        }

    }

    /**
     * computeViewportSize may read json's child array below API 17, so children should be appended
     * before this call.
     */
    public static void putViewportSize(JSONObject json) {
        ViewportSize size = computeViewportSize(json);

        try {
            json.put(StringDecryptor.decrypt(""), (double)size.width);
            json.put(StringDecryptor.decrypt(""), (double)size.height);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void putString(JSONObject json, String value) {

        try {
            json.put(StringDecryptor.decrypt(""), value);
        } catch (JSONException e) {
            Logger3.logError(StringDecryptor.decrypt(""), e);
        }

    }

    /**
     * Shared put for other classes; the log message includes the key name so that the failing
     * field shows in the log.
     */
    public static void putValue(JSONObject json, String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            Logger3.logError(StringDecryptor.decrypt("") + name + StringDecryptor.decrypt(""), e);
        }

    }

    /**
     * Copies the list into a new JSONArray that replaces any earlier value under the fixed key; a
     * null list throws NullPointerException from iterator().
     */
    public static void putStringList(JSONObject json, List<String> listArray) {
        JSONArray jsonArray = new JSONArray();
        Iterator iterator = listArray.iterator();

        while(iterator.hasNext()) {
            String str = (String)iterator.next();
            jsonArray.put(str);
        }

        try {
            json.put(StringDecryptor.decrypt(""), jsonArray);
        } catch (JSONException e) {
            Logger3.logError(StringDecryptor.decrypt(""), e);
        }

    }

    /**
     * Creates the child array on first use and stores it in source, so later calls append to that
     * same array instance.
     */
    public static void appendToArray(JSONObject source, JSONObject target) {
        try {
            JSONArray array = source.optJSONArray(StringDecryptor.decrypt(""));
            if (array == null) {
                array = new JSONArray();
                source.put(StringDecryptor.decrypt(""), array);
            }

            array.put(target);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Two nulls count as equal and a single null as unequal; otherwise only the lengths are
     * compared.
     */
    private static boolean sameLength(JSONArray array1, JSONArray array2) {
        if (array1 == null && array2 == null) {
            return true;
        } else {
            return array1 == null || array2 == null ? false : array1.length() == array2.length();
        }
    }

    /**
     * getRealSize measures the whole display, system bars included. Below API 17 the size is the
     * furthest right and bottom edge among the children; for example, children at x 10 with width
     * 100 and at x 50 with width 40 give a width of 110. A child missing any key yields NaN
     * through optDouble, and Math.max then keeps NaN.
     */
    private static JsonHelper.ViewportSize computeViewportSize(JSONObject json) {
        float width = 0.0F;
        float height = 0.0F;
        if (Build.VERSION.SDK_INT >= 17) {
            if (windowManager != null) {
                Point point = new Point(0, 0);
                windowManager.getDefaultDisplay().getRealSize(point);
                width = toDip(point.x);
                height = toDip(point.y);
            }
        } else {
            // Without the real display size, use the extent of the child bounds
            JSONArray exclusionRects = json.optJSONArray(StringDecryptor.decrypt(""));
            if (exclusionRects != null) {
                for(int i = 0; i < exclusionRects.length(); ++i) {
                    JSONObject v = exclusionRects.optJSONObject(i);
                    if (v != null) {
                        double x = v.optDouble(StringDecryptor.decrypt(""));
                        double y = v.optDouble(StringDecryptor.decrypt(""));
                        double w = v.optDouble(StringDecryptor.decrypt(""));
                        double h = v.optDouble(StringDecryptor.decrypt(""));
                        width = Math.max(width, (float)(x + w));
                        height = Math.max(height, (float)(y + h));
                    }
                }
            }
        }

        return new JsonHelper.ViewportSize(width, height);
    }

    /**
     * Stores value under a fixed key and logs any JSONException instead of throwing it.
     */
    public static void putStringValue(JSONObject json, String value) {
        try {
            json.put(StringDecryptor.decrypt(""), value);
        } catch (JSONException e) {
            Logger3.logError(StringDecryptor.decrypt(""), e);
        }

    }

    /**
     * Both null counts as equal and one null as unequal; otherwise every check must pass, and &&
     * stops at the first failing one.
     */
    public static boolean areEqual(JSONObject jsonObject1, JSONObject jsonObject2) {
        if (jsonObject1 == null && jsonObject2 == null) {
            return true;
        } else {
            return jsonObject1 != null && jsonObject2 != null ? sameDoubles(jsonObject1, jsonObject2) && sameStrings(jsonObject1, jsonObject2) && sameStringArrays(jsonObject1, jsonObject2) && sameJsonArrays(jsonObject1, jsonObject2) : false;
        }
    }

    private static boolean sameDoubles(JSONObject jsonObject1, JSONObject jsonObject2) {
        String[] keyArray = keys;
        int count = keyArray.length;

        for(int i = 0; i < count; ++i) {
            String key = keyArray[i];
            // optDouble returns NaN for a missing key, and NaN != NaN is true, so a key absent
            // from both records makes them unequal.
            if (jsonObject1.optDouble(key) != jsonObject2.optDouble(key)) {
                return false;
            }
        }

        return true;
    }

    private static boolean sameStrings(JSONObject json1, JSONObject json2) {
        // A missing value reads as the empty string, so an absent value and an empty one compare
        // equal.
        String str1 = json1.optString(StringDecryptor.decrypt(""), "");
        String str2 = json2.optString(StringDecryptor.decrypt(""), "");
        return str1.equals(str2);
    }

    /**
     * After sameLength, both arrays are known to be non-null, so the loop can index either one.
     * Elements are compared as strings, and the first mismatch ends the check.
     */
    private static boolean sameStringArrays(JSONObject json1, JSONObject json2) {
        JSONArray array1 = json1.optJSONArray(StringDecryptor.decrypt(""));
        JSONArray array2 = json2.optJSONArray(StringDecryptor.decrypt(""));
        if (array1 == null && array2 == null) {
            return true;
        } else if (!sameLength(array1, array2)) {
            return false;
        } else {
            for(int i = 0; i < array1.length(); ++i) {
                String str1 = array1.optString(i, "");
                String str2 = array2.optString(i, "");
                if (!str1.equals(str2)) {
                    return false;
                }
            }

            return true;
        }

    }

    /**
     * Recurses through areEqual for each index. An entry that is not an object reads as null, so
     * two such entries at the same index count as equal.
     */
    private static boolean sameJsonArrays(JSONObject json1, JSONObject json2) {
        JSONArray array1 = json1.optJSONArray(StringDecryptor.decrypt(""));
        JSONArray array2 = json2.optJSONArray(StringDecryptor.decrypt(""));
        if (array1 == null && array2 == null) {
            return true;
        } else if (!sameLength(array1, array2)) {
            return false;
        } else {
            for(int i = 0; i < array1.length(); ++i) {
                JSONObject json1Object = array1.optJSONObject(i);
                JSONObject json2Object = array2.optJSONObject(i);
                if (!areEqual(json1Object, json2Object)) {
                    return false;
                }
            }

            return true;
        }
    }
    /**
     * Immutable width and height, in density-independent units, returned by computeViewportSize.
     */
    private static class ViewportSize {
        final float width;
        final float height;

        ViewportSize(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }
}
