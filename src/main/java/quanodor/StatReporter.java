/*
 * Sends a stat event with code 67288181 that carries the event code, the category and up to seven
 * positional values, each under the key for its position. Values past the seventh are dropped, and
 * null or empty values are written as empty strings. If building or sending throws, a second
 * bundle with the event code and the exception message is dispatched instead.
 */
package quanodor;

import android.os.Bundle;
import android.text.TextUtils;

import defPackage.EventTracker2;

public class StatReporter {

    public static void report(String eventCode, String category, String... params) {
        // Nothing is sent without a tracker listener or an application context.
        if (!EventTracker2.hasListener() || AppContext2.getContext() == null) {
            return;
        }

        try {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), eventCode);
            bundle.putString(StringDecryptor.decrypt(""), category);

            String key;
            for (int i = 0; i < params.length; i++) {
                switch (i) {
                    case 0:
                        key = StringDecryptor.decrypt("");
                        break;
                    case 1:
                        key = StringDecryptor.decrypt("");
                        break;
                    case 2:
                        key = StringDecryptor.decrypt("");
                        break;
                    case 3:
                        key = StringDecryptor.decrypt("");
                        break;
                    case 4:
                        key = StringDecryptor.decrypt("");
                        break;
                    case 5:
                        key = StringDecryptor.decrypt("");
                        break;
                    case 6:
                        key = StringDecryptor.decrypt("");
                        break;
                    default:
                        // An empty key makes the check below skip the value; with nine params,
                        // indexes 7 and 8 are dropped.
                        key = "";
                        break;
                }
                if (!TextUtils.isEmpty(key)) {
                    String value = "";
                    if (!TextUtils.isEmpty(params[i])) {
                        value = params[i];
                    }
                    bundle.putString(key, value);
                }
            }

            EventTracker2.dispatchEvent(AppContext2.getContext(), 67288181, bundle);
        } catch (Exception e) {
            // This dispatch runs outside the try, so an exception thrown here reaches the caller.
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), eventCode);
            bundle.putString(StringDecryptor.decrypt(""), e.getMessage());
            EventTracker2.dispatchEvent(AppContext2.getContext(), 67288181, bundle);
        }
    }
}
