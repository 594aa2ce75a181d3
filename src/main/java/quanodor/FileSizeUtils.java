/*
 * Formats a byte count as a short size string with Formatter, then passes it through the Localizer
 * singleton.
 */
package quanodor;

import android.content.Context;
import android.text.format.Formatter;

public class FileSizeUtils {

    public static String formatFileSize(Context context, long size) {
        return Localizer.getInstance().localize(Formatter.formatShortFileSize(context, size));
    }

}
