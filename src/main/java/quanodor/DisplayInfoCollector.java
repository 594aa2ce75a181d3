/*
 * Builds a JSON description of the default display when a crash is handled and stores it as a
 * string in the crash cache. collectDisplayInfo calls a series of static add* helpers on one
 * JSONObject. Each helper is gated on the API level where its Display method exists, so older
 * devices simply omit those keys. Flag names are found by reflection over Display's public fields
 * and kept in an instance SparseArray. A JSONException anywhere leaves the result null.
 */
package quanodor;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayInfoCollector extends BaseCrashHandler {
    private Context context;
    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * Flag value to field name, filled by addFlags. It lives on the instance, so entries persist
     * across calls and a repeated value overwrites its name.
     */
    private final SparseArray<String> flagNames = new SparseArray();

    public DisplayInfoCollector(Context context) {
        this.context = context;
    }

    private static void addValidity(Display d, JSONObject j) throws JSONException {
        if (Build.VERSION.SDK_INT >= 17) {
            j.put(StringDecryptor.decrypt(""), d.isValid());
        }
    }

    private static void addRotation(Display d, JSONObject j) throws JSONException {
        j.put(StringDecryptor.decrypt(""), rotationName(d.getRotation()));
    }

    private static String rotationName(int rotation) {
        // Rotation values outside 0–3 fall through the switch and are reported as their number.
        String name = String.valueOf(rotation);
        switch (rotation) {
            case 0:
                name = StringDecryptor.decrypt("");
                break;
            case 1:
                name = StringDecryptor.decrypt("");
                break;
            case 2:
                name = StringDecryptor.decrypt("");
                break;
            case 3:
                name = StringDecryptor.decrypt("");
                break;
        }
        return name;
    }

    private static void addRectSize(Display d, JSONObject j) throws JSONException {
        if (Build.VERSION.SDK_INT >= 13) {
            Rect r = new Rect();
            d.getRectSize(r);
            // Array order is top, left, width, height.
            j.put(StringDecryptor.decrypt(""), new JSONArray(Arrays.asList(r.top, r.left, r.width(), r.height())));
        }
    }

    private static void addSize(Display d, JSONObject j) throws JSONException {
        if (Build.VERSION.SDK_INT >= 13) {
            Point p = new Point();
            d.getSize(p);
            j.put(StringDecryptor.decrypt(""), new JSONArray(Arrays.asList(p.x, p.y)));
        }
    }

    private static void addRealSize(Display d, JSONObject j) throws JSONException {
        if (Build.VERSION.SDK_INT >= 17) {
            Point p = new Point();
            d.getRealSize(p);
            j.put(StringDecryptor.decrypt(""), new JSONArray(Arrays.asList(p.x, p.y)));
        }
    }

    private static void addCurrentSizeRange(Display d, JSONObject j) throws JSONException {
        if (Build.VERSION.SDK_INT >= 16) {
            Point p1 = new Point();
            Point p2 = new Point();
            // Fills the smallest and largest app size the display can offer; each is written as an
            // [x, y] pair under its own key.
            d.getCurrentSizeRange(p1, p2);
            JSONObject r = new JSONObject();
            r.put(StringDecryptor.decrypt(""), new JSONArray(Arrays.asList(p1.x, p1.y)));
            r.put(StringDecryptor.decrypt(""), new JSONArray(Arrays.asList(p2.x, p2.y)));
            j.put(StringDecryptor.decrypt(""), r);
        }
    }

    private static void addDisplayName(Display d, JSONObject j) throws JSONException {
        if (Build.VERSION.SDK_INT >= 17) {
            j.put(StringDecryptor.decrypt(""), d.getName());
        }
    }

    private static void addMetrics(Display d, JSONObject j) throws JSONException {
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        JSONObject jo = new JSONObject();
        putMetrics(metrics, jo);
        j.put(StringDecryptor.decrypt(""), jo);
    }

    private static void addRealMetrics(Display d, JSONObject j) throws JSONException {
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metrics = new DisplayMetrics();
            d.getRealMetrics(metrics);
            JSONObject jo = new JSONObject();
            putMetrics(metrics, jo);
            j.put(StringDecryptor.decrypt(""), jo);
        }
    }

    private static void putMetrics(DisplayMetrics m, JSONObject j) throws JSONException {
        // scaledDensity alone is written as a string by concatenation, while the other metrics
        // keep their numeric types.
        j.put(StringDecryptor.decrypt(""), m.density)
                .put(StringDecryptor.decrypt(""), m.densityDpi)
                .put(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + m.scaledDensity)
                .put(StringDecryptor.decrypt(""), m.widthPixels)
                .put(StringDecryptor.decrypt(""), m.heightPixels)
                .put(StringDecryptor.decrypt(""), m.xdpi)
                .put(StringDecryptor.decrypt(""), m.ydpi);
    }

    @Override
    public void handle(CacheApi cache, Thread thread, Throwable ex) {
        WindowManager wm = (WindowManager) context.getSystemService(WindowManager.class);
        // The default display is the only one described.
        Display display = wm.getDefaultDisplay();
        String s = collectDisplayInfo(display);
        cache.getStore().putJson(StringDecryptor.decrypt(""), s);
    }

    private String collectDisplayInfo(Display display) {
        String s = null;
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        JSONObject j = new JSONObject();
        // Each helper writes to the same object, so a key reused by two helpers would keep the
        // later value.
        try {
            addCurrentSizeRange(display, j);
            addFlags(display, j);
            addMetrics(display, j);
            addRealMetrics(display, j);
            addDisplayName(display, j);
            addRealSize(display, j);
            addRectSize(display, j);
            addSize(display, j);
            addRotation(display, j);
            addValidity(display, j);
            // Raw rotation is stored beside the named form from addRotation.
            j.put(StringDecryptor.decrypt(""), display.getRotation())
                    .put(StringDecryptor.decrypt(""), display.getRefreshRate());
            j.put(StringDecryptor.decrypt(""), display.getHeight())
                    .put(StringDecryptor.decrypt(""), display.getWidth())
                    .put(StringDecryptor.decrypt(""), display.getPixelFormat());
            // Reached only if every put succeeded; otherwise s stays null and that null is passed
            // to putJson.
            s = j.toString();
        } catch (JSONException e) {
        }
        return s;
    }

    private void addFlags(Display display, JSONObject j) throws JSONException {
        if (Build.VERSION.SDK_INT >= 17) {
            final int flags = display.getFlags();
            // Only public fields whose names start with the decrypted prefix are read, and
            // getInt(null) reads their static values.
            for (final Field field : display.getClass().getFields()) {
                if (field.getName().startsWith(StringDecryptor.decrypt(""))) {
                    try {
                        flagNames.put(field.getInt(null), field.getName());
                    } catch (final IllegalAccessException e) {
                    }
                }
            }
            j.put(StringDecryptor.decrypt(""), flagNames(flags));
        }
    }

    private String flagNames(int flags) {
        final StringBuilder s = new StringBuilder();
        for (int i = 0; i < flagNames.size(); i++) {
            // k is the key masked by the current flags. For single-bit keys a set bit gives k ==
            // key, so get(k) finds that key's name. Example: keys 1 and 2 with flags 3 give
            // "name1+name2".
            final int k = flagNames.keyAt(i) & flags;
            if (k > 0) {
                if (s.length() > 0) {
                    s.append('+');
                }
                s.append(flagNames.get(k));
            }
        }

        return s.toString();
    }
}
