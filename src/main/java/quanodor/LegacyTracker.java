/*
 * Deprecated FileConfig built with the flag true that registers itself under its filename on
 * construction.
 */
package quanodor;

import android.content.Context;

@Deprecated
public class LegacyTracker extends FileConfig {

    protected LegacyTracker(Context context, String filename) {
        super(context, filename, null, true);
        register(filename, this);
    }

}
