/*
 * Static helpers for an Android app. They cover screen and density metrics, one int kept in
 * private SharedPreferences with an in-memory copy, and a pictures directory with an
 * internal-storage fallback. They also map a gender code to a string resource, and join or split
 * string lists around a separator string from StringDecryptor. getStoredValue and setStoredValue
 * share the static cachedValue, so once a positive value has been read or written, later reads
 * come from memory.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.belsaren.quanodor.free.lenovo.R;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppUtils {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Preferences are read only while cachedValue is zero or negative. A stored 0 or negative
     * number is therefore read from disk again on every call, while a positive one is read once
     * and then served from the cache.
     */
    public static int getStoredValue(Context context) {
        if (cachedValue <= 0) {
            SharedPreferences sp = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
            // getInt returns a primitive that is boxed here, so the null test below always takes
            // the stored value; a missing key yields the default 0.
            Integer storedValue = sp.getInt(StringDecryptor.decrypt(""), 0);
            cachedValue = storedValue != null ? storedValue : 0;
        }

        return cachedValue;
    }

    private static int cachedValue = 0;

    /**
     * The cache is updated before the write, so reads in this process see the new value at once;
     * apply() commits to disk asynchronously.
     */
    public static void setStoredValue(Context context, int value) {
        cachedValue = value;
        SharedPreferences sp = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        sp.edit().putInt(StringDecryptor.decrypt(""), value).apply();
    }

    public static File getStorageDir(Context context) {
        // When the external storage state equals the string from StringDecryptor, the app-specific
        // pictures folder is used; otherwise internal files. getExternalFilesDir can still return
        // null if storage becomes unavailable.
        boolean mExternalStorageAvailable = Environment.getExternalStorageState().equals(StringDecryptor.decrypt(""));
        if (mExternalStorageAvailable) {
            return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            return context.getFilesDir();
        }
    }

    /**
     * 1 maps to the male string, 2 to female, and every other value, including 0 and negatives, to
     * the secrecy string.
     */
    public static int getGenderStringRes(int gender) {
        switch (gender) {
            case 1:
                return R.string.gender_male;
            case 2:
                return R.string.gender_female;
            default:
                return R.string.gender_secrecy;
        }
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The separator goes only between items: ["a","b","c"] gives "a", sep, "b", sep, "c", and an
     * empty list gives "". A null element is appended as the text "null", and a null list throws.
     */
    public static String joinWithSeparator(List<String> tags) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (String tag : tags) {
            if (!first) {
                builder.append(StringDecryptor.decrypt(""));
            } else {
                first = false;
            }
            builder.append(tag);
        }
        return builder.toString();
    }

    /**
     * String.split treats its argument as a regular expression and drops trailing empty pieces. A
     * null input makes split throw, which is caught, so the method returns null rather than a
     * list.
     */
    public static ArrayList<String> splitToList(String input) {
        ArrayList<String> tags = null;
        try {
            String[] arg = input.split(StringDecryptor.decrypt(""));
            tags = new ArrayList<>(Arrays.asList(arg));
        } catch (Exception e) {
        }
        return tags;
    }

    /** The application context, for code that has none at hand. */
    public static Context getContext() {
        return DeviceIds.getContext();
    }
}
