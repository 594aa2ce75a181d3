/*
 * Sends a text line under a prefix on a background executor; if either is null or empty, nothing
 * is sent.
 */
package quanodor;

import android.text.TextUtils;

public class TextReporter {
    protected final void sendText(final String prefix, final String text) {
        if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(text)) {
            ExecutorHolder2.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Oversized text is reported as an error instead of being logged
                    if ((long)text.length() > 5120L) {
                        String errorMessage = StringDecryptor.decrypt("") + text.substring(0, 256) + StringDecryptor.decrypt("") + text.substring(text.length() - 128, text.length());
                        EventReporter5.reportStringEvent(StringDecryptor.decrypt("") + prefix, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), errorMessage, StringDecryptor.decrypt(""));
                    } else {
                        AnalyticsManager.getInstance().logData(prefix, text);
                    }
                }
            });
        }
    }
}
