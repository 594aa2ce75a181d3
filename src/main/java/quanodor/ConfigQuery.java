/*
 * Reads configuration flags and a version number from a content provider addressed through
 * SettingsProvider, and falls back to shared preferences when that provider does not answer.
 * isEnabled first honours a local preference flag, then either reads another preference or scans
 * rows from one provider query made by queryEntries, whose selection clause is built by
 * buildSelection from four key/value pairs. getVersion uses the same provider-or-preferences
 * choice for one integer setting and keeps the result in a static cache, so later calls skip the
 * lookup.
 */
package quanodor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class ConfigQuery {
    public static final String versionKey = StringDecryptor.decrypt("");
    public static final String selectionKey = StringDecryptor.decrypt("");
    public static final String valueKey = StringDecryptor.decrypt("");
    public static final String typeKey = StringDecryptor.decrypt("");
    public static final String flagKey = StringDecryptor.decrypt("");
    public static final String tableKey = StringDecryptor.decrypt("");
    public static final String columnKey = StringDecryptor.decrypt("");
    public static final String defaultColumn = StringDecryptor.decrypt("");
    public static final String resultColumn = StringDecryptor.decrypt("");
    public static final String pathKey = StringDecryptor.decrypt("");
    /**
     * A value of -1 means not loaded yet; getVersion returns any value >= 0 directly, so a
     * negative stored version is looked up again on every call.
     */
    private static int cachedVersion = -1;

    /**
     * A true local preference wins before any provider access; without the provider, the answer is
     * a second preference flag that defaults to false.
     */
    public static boolean isEnabled(Context context) {
        String localKey = StringDecryptor.decrypt("");
        if (SettingsProvider.PreferenceStore.getBoolean(context, localKey, false)) {
            return true;
        }
        if (!SettingsProvider.isProviderAvailable(context)) {
            return SettingsProvider.PreferenceStore.getBoolean(context, StringDecryptor.decrypt(""), false);
        }
        // The first row whose key matches the first name decides the result on its own: value 1
        // gives true, any other value gives false, even if a later row matches the second name.
        List<Entry> queryEntries = queryEntries(context);
        for (Entry entry : queryEntries) {
            if (entry.key.equals(StringDecryptor.decrypt(""))) {
                if (entry.value == 1) {
                    return true;
                }
                return false;
            }
        }
        // Reached only when no row matched the first name; any row matching the second name with
        // value 1 gives true.
        for (Entry entry2 : queryEntries) {
            if (entry2.key.equals(StringDecryptor.decrypt("")) && entry2.value == 1) {
                return true;
            }
        }
        // An empty list, from a null cursor or no matching rows, also ends here as false.
        return false;
    }

    public static boolean isVersionAtLeast13(Context context) {
        // Both lookup paths in getVersion yield 13 when nothing is stored, so this holds unless a
        // smaller number is read.
        return getVersion(context) >= 13;
    }

    public static int getVersion(Context context) {
        int cached = cachedVersion;
        if (cached >= 0) {
            return cached;
        }
        // 13 is the default for both branches.
        int version = 13;
        if (!SettingsProvider.isProviderAvailable(context)) {
            // Preferences hold the version as text; a non-numeric value makes the parse throw, the
            // exception is swallowed, and version stays 13.
            String stored = SettingsProvider.PreferenceStore.getString12(context, StringDecryptor.decrypt(""), String.valueOf(13));
            try {
                version = Integer.valueOf(stored).intValue();
            } catch (Exception e) {
            }
        } else {
            // On the provider path SettingsProvider.getInt turns an unparsable answer into 0
            // rather than this default of 13.
            version = SettingsProvider.getInt(context, StringDecryptor.decrypt(""), 13);
        }
        cachedVersion = version;
        return version;
    }

    /**
     * One provider row: a name and two integers, each read from its own column in queryEntries.
     */
    private static class Entry {
        String key;
        int value;
        int flags;

        public Entry(String key, int value, int flags) {
            this.key = key;
            this.value = value;
            this.flags = flags;
        }
    }

    /**
     * Runs one provider query with the selection passed as plain text and no selection arguments,
     * so the four pair values are part of the clause itself.
     */
    private static List<Entry> queryEntries(Context context) {
        List<Pair<String, String>> pairs = new ArrayList<>(6);
        pairs.add(new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        pairs.add(new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        pairs.add(new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        pairs.add(new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        String selection = buildSelection(pairs);
        Uri parse = Uri.parse(SettingsProvider.buildUri(context, StringDecryptor.decrypt("")));
        List<Entry> arrayList = new ArrayList<>(4);
        // A null cursor leaves the list empty, which isEnabled treats as no match.
        Cursor cursor = context.getContentResolver().query(parse, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Column indexes are looked up by name for every row before reading the key,
                    // value and flags.
                    arrayList.add(new Entry(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))), cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")))));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return arrayList;
    }

    // Joins the key/value pairs into one selection clause
    private static String buildSelection(List<Pair<String, String>> pairs) {
        // An empty pair list returns an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        while (i < pairs.size()) {
            stringBuffer.append(StringDecryptor.decrypt(""));
            stringBuffer.append(StringDecryptor.decrypt(""));
            stringBuffer.append(StringDecryptor.decrypt(""));
            stringBuffer.append(StringDecryptor.decrypt(""));
            stringBuffer.append(pairs.get(i).first);
            stringBuffer.append(StringDecryptor.decrypt(""));
            stringBuffer.append(StringDecryptor.decrypt(""));
            stringBuffer.append(StringDecryptor.decrypt(""));
            stringBuffer.append(StringDecryptor.decrypt(""));
            stringBuffer.append(StringDecryptor.decrypt(""));
            stringBuffer.append(pairs.get(i).second);
            stringBuffer.append(StringDecryptor.decrypt(""));
            stringBuffer.append(StringDecryptor.decrypt(""));
            i++;
            // The connector goes only between pairs, so for pairs A and B the shape is clause(A)
            // connector clause(B), with no trailing connector.
            if (i < pairs.size()) {
                stringBuffer.append(StringDecryptor.decrypt(""));
            }
        }
        return stringBuffer.toString();
    }
}
