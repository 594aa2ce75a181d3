/*
 * True only when text is non-empty and contains the substring; null or empty text gives false.
 */
package quanodor;

import android.text.TextUtils;

public class StringUtils2 {
    public static boolean containsText(String text, String substring) {
        return !TextUtils.isEmpty(text) && text.contains(substring);
    }
}
