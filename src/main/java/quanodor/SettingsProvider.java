/*
 * Reads settings either from a content provider whose URI is built from the app's package name or
 * from a multi-process SharedPreferences file. getString11 queries a path made of the key and
 * default value and falls back to preferences on errors or when useLocalStore is set; getInt
 * parses that result. isProviderAvailable probes the provider once and keeps the answer for the
 * life of the process, and PreferenceStore wraps the preference file for callers such as
 * ConfigQuery.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class SettingsProvider {
    /**
     * When true, getString11 reads preferences only and never touches the provider.
     */
    public static boolean useLocalStore = false;
    public static final String versionPath = StringDecryptor.decrypt("");
    public static final String pathPrefix = StringDecryptor.decrypt("");
    public static final String pathSuffix = StringDecryptor.decrypt("");
    public static final String keyPrefix = StringDecryptor.decrypt("");
    public static final String keyName = StringDecryptor.decrypt("");
    public static final String tableName = StringDecryptor.decrypt("");
    public static final String columnName = StringDecryptor.decrypt("");
    public static final String valueColumn = StringDecryptor.decrypt("");
    public static final String typeColumn = StringDecryptor.decrypt("");
    public static final String basePath = StringDecryptor.decrypt("");
    public static final String defaultKey = StringDecryptor.decrypt("");
    /**
     * Once 1 or 2 the state is never rechecked.
     */
    private static int providerState = 0;

    public static String getString11(Context context, String key, String defaultValue) {
        // An empty default is replaced by a fixed token only inside the URI; the returned fallback
        // stays the caller's default.
        String pathValue = TextUtils.isEmpty(defaultValue) ? StringDecryptor.decrypt("") : defaultValue;
        if (useLocalStore) {
            return PreferenceStore.getString12(context, key, defaultValue);
        }
        Uri parse = Uri.parse(buildUri(context, basePath) + StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + pathValue);
        Cursor cursor = null;
        try {
            try {
                cursor = context.getContentResolver().query(parse, null, null, null, null);
                // A null cursor returns the default at once; an empty cursor keeps the default and
                // is closed below.
                if (cursor == null || !cursor.moveToFirst()) {
                    if (cursor == null) {
                        return defaultValue;
                    }
                } else {
                    String string = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    // A cell equal to a fixed marker means no value, so the default is kept.
                    if (!StringDecryptor.decrypt("").equals(string)) {
                        defaultValue = string;
                    }
                }
            }
            catch (Exception e) {
                // On a query or read error the same key is looked up in preferences.
                defaultValue = PreferenceStore.getString12(context, key, defaultValue);
                if (cursor == null) {
                    return defaultValue;
                }
            }
            // Reached only with a non-null cursor, which is closed once here.
            cursor.close();
            return defaultValue;
        }
        catch (Throwable th) {
            // Any other throwable still closes the cursor before being rethrown.
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    public static final String getPackageUriPrefix(Context context) {
        return StringDecryptor.decrypt("") + context.getPackageName();
    }

    public static final String buildUri(Context context, String path) {
        StringBuffer stringBuffer = new StringBuffer();
        // Shape: fixed start, a fixed prefix plus the package name, a separator, the path and a
        // fixed end.
        stringBuffer.append(StringDecryptor.decrypt(""));
        stringBuffer.append(getPackageUriPrefix(context));
        stringBuffer.append(StringDecryptor.decrypt(""));
        stringBuffer.append(path);
        stringBuffer.append(StringDecryptor.decrypt(""));
        return stringBuffer.toString();
    }

    /**
     * Parse failure gives 0, not defaultValue: a provider answer "abc" yields 0.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        String value = getString11(context, key, String.valueOf(defaultValue));
        int fallback = 0;
        try {
            return Integer.valueOf(value).intValue();
        } catch (Exception e) {
            return fallback;
        }
    }

    public static class PreferenceStore {

        public static String getString12(Context context, String key, String defaultValue) {
            return getPrefs(context).getString(key, defaultValue);
        }

        private static SharedPreferences getPrefs(Context context) {
            // The application context is preferred so the preferences are not tied to a
            // short-lived context.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext == null) {
                applicationContext = context;
            }
            // MODE_MULTI_PROCESS asks the platform to reload the file when another process has
            // changed it.
            return applicationContext.getSharedPreferences(StringDecryptor.decrypt(""),
                    Context.MODE_MULTI_PROCESS);
        }

        static boolean getBoolean(Context context, String key, boolean defaultValue) {
            String value = getString12(context, key, String.valueOf(defaultValue));
            boolean fallback = false;
            try {
                // Boolean.valueOf gives true only for "true" in any case, so "TRUE" is true and
                // "1" is false.
                return Boolean.valueOf(value).booleanValue();
            } catch (Exception e) {
                return fallback;
            }
        }
    }

    // 0 = not checked yet, 1 = provider answered, 2 = provider returned no cursor
    public static boolean isProviderAvailable(Context context) {
        if (providerState != 0) {
            if (1 != providerState) {
                return false;
            }
        } else {
            // Any non-null cursor counts as available, even one with no rows.
            Uri uri = Uri.parse(buildUri(context, basePath) + StringDecryptor.decrypt("") + versionPath + StringDecryptor.decrypt(""));
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                // An exception leaves the state at 0, so the next call probes again.
                providerState = cursor != null ? 1 : 2;
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (1 != providerState) {
                return false;
            }
        }
        return true;
    }

}
