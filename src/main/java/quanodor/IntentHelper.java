/*
 * Starts an activity with a fixed action and MIME type, attaching the text as an extra only when
 * it is non-empty.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class IntentHelper {
    public static void startWithText(Context context, String text) {
        boolean hasExtra = !TextUtils.isEmpty(text);
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.setType(StringDecryptor.decrypt(""));
        if (hasExtra) {
            intent.putExtra(StringDecryptor.decrypt(""), text);
        }
        // Required because the Context passed in need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A missing handler or other failure is swallowed, and the caller gets no signal.
        try {
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }
}
