/*
 * Builds a three-field configuration once per process by walking a fixed table of rows and keeping
 * the first row whose property lookups through BuildPropReader give a usable value. getConfig
 * fills the static cache under double-checked locking, so concurrent first callers build it once
 * and later calls return the same instance. Config.toJson then writes the three fields under
 * decrypted keys.
 */
package quanodor;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {
    public static class Config {
        public final String primary;
        public final String secondary;
        public final String tertiary;

        private Config(final String primary, final String secondary, final String tertiary) {
            this.primary = primary;
            this.secondary = secondary;
            this.tertiary = tertiary;
        }

        /**
         * On a JSONException the partly built object is dropped and the empty initial result is
         * returned.
         */
        public String toJson() {
            String result = "";
            try {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecryptor.decrypt(""), primary);
                jsonObject.put(StringDecryptor.decrypt(""), secondary);
                jsonObject.put(StringDecryptor.decrypt(""), tertiary);
                result = jsonObject.toString();
            } catch (final JSONException e) {
            }
            return result;
        }
    }

    private static Config cached = null;

    /**
     * Each row holds two property names to look up and, in column 2, a literal value that is
     * copied as-is into tertiary.
     */
    private static final String[][] table = {
        { StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("") },
        { StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("") },
        { StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("") },
        { StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("") },
        { StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("") },
        { StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("") },
        { StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("") }
    };

    public static Config getConfig() {
        if (cached == null) {
            synchronized (ConfigLoader.class) {
                if (cached == null) {
                    final BuildPropReader bpReader = BuildPropReader.getInstance();

                    Config pc = null;
                    for (int i = 0; i < table.length; i++) {
                        String k1 = bpReader.getPropertyOrExec(table[i][0], "");
                        String k2;
                        String k3;
                        // A row counts if either lookup is usable. With a blank column-0 value the
                        // row needs column 1, otherwise it is skipped. With a usable column-0
                        // value, column 1 is optional and becomes "" when blank.
                        if (isBlank(k1)) {
                            k1 = "";
                            k2 = bpReader.getPropertyOrExec(table[i][1], "");
                            if (isBlank(k2)) {
                                continue;
                            }
                            k3 = table[i][2];
                        } else {
                            k2 = bpReader.getPropertyOrExec(table[i][1], "");
                            if (isBlank(k2)) {
                                k2 = "";
                            }
                            k3 = table[i][2];
                        }
                        pc = new Config(k1, k2, k3);
                        break;
                    }
                    // When no row matches, an all-empty Config is cached, so callers never get
                    // null.
                    cached = (pc == null) ? new Config("", "", "") : pc;
                }
            }
        }
        return cached;
    }

    /**
     * TextUtils.isEmpty also treats null as blank. Besides that, a value equal to a decrypted
     * marker string, ignoring case, counts as blank.
     */
    private static boolean isBlank(final String s) {
        return TextUtils.isEmpty(s) || s.equalsIgnoreCase(StringDecryptor.decrypt(""));
    }
}
