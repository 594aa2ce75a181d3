/*
 * Deprecated FileConfig built with no description and the flag true, whose getValue reads through
 * the inherited getString.
 */
package quanodor;

import android.content.Context;

@Deprecated
public class LegacyLogger extends FileConfig {

    public LegacyLogger(Context context, String tag) {
        super(context, tag, null, true);
    }

    public String getValue(String key, String defValue) {
        return getString(key, defValue);
    }

}
