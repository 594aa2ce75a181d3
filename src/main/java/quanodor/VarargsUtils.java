/*
 * Converts between string varargs, lists and JSON arrays, and treats missing input leniently. The
 * list builders return an empty list for null input, and the JSON parser returns null when the
 * text is empty or malformed. jsonArrayStr2List feeds that parser's result into jsonArray2list, so
 * it always yields a list.
 */
package quanodor;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Conversions between varargs, lists and JSON arrays of strings. */
public final class VarargsUtils {
    private VarargsUtils() {
    }

    public static List<String> varargs2List(String... values) {
        // The values are copied into an ArrayList because Arrays.asList is fixed-size, so the
        // returned list can grow.
        return values == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(values));
    }

    public static String varargs2StringWithSeparator(String separator, String... values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (String value : values) {
                // The separator goes only between values: separator "," with "a" and "b" gives
                // "a,b". A null element is appended as the text null.
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(value);
            }
        }
        return sb.toString();
    }

    public static List<String> jsonArray2list(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optString renders each element as text instead of throwing, so the number 3
                // becomes "3".
                list.add(array.optString(i));
            }
        }
        return list;
    }

    public static JSONArray jsonArrayStr2JsonArray(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static List<String> jsonArrayStr2List(String json) {
        return jsonArray2list(jsonArrayStr2JsonArray(json));
    }

    public static String list2JsonArrayStr(List<String> list) {
        return list == null ? null : new JSONArray(list).toString();
    }
}
