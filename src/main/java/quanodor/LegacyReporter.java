/*
 * Deprecated FileConfig whose constructors pass the flag false, with or without a description.
 */
package quanodor;

import android.content.Context;

@Deprecated
public class LegacyReporter extends FileConfig {

    public LegacyReporter(Context context, String tag) {
        super(context, tag, null, false);
    }

    public LegacyReporter(Context context, String tag, String desc) {
        super(context, tag, desc, false);
    }

}
