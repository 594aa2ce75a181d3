/*
 * Handles a tap on a push notification without showing any UI. onCreate reads the link details
 * from the intent extras, logs the tap, routes the link by its prefix, and always finishes. Links
 * with one prefix go to the PushCallback as inner links, and two further prefixes go to
 * openInPackage. Two more prefixes go to the callback as outer links, or to openAction when no
 * callback is registered, and any other link goes straight to openAction. Each route records its
 * outcome in a bundle sent to PushSdk's log watcher with one shared event code.
 */
package quanodor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.peltevio.sdk.push.PushSdk;

public class PushRouteActivity extends Activity {
    private static final String TAG = PushRouteActivity.class.getCanonicalName();

    /**
     * Launches the link inside one fixed package. A startActivity failure, such as no matching
     * activity, is swallowed, and the tap then does nothing.
     */
    private void openInPackage(String uriStr) {
        Intent intent = new Intent(StringDecryptor.decrypt(""), Uri.parse(uriStr));
        String packageName = StringDecryptor.decrypt("");

        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Builds an implicit intent, so the system picks the handler for the parsed URI; a failure is
     * swallowed.
     */
    private void openAction(String uriStr) {
        Intent intent = new Intent();
        intent.setAction(StringDecryptor.decrypt(""));
        intent.setData(Uri.parse(uriStr));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras nothing is routed or logged, but the activity still finishes.
        if (bundle != null) {
            String type = bundle.getString(StringDecryptor.decrypt(""));
            int id = bundle.getInt(StringDecryptor.decrypt(""));
            String link = bundle.getString(StringDecryptor.decrypt(""));
            String link_info = bundle.getString(StringDecryptor.decrypt(""));
            String extra = bundle.getString(StringDecryptor.decrypt(""));
            Bundle logBundle = new Bundle();
            logBundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            logBundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            logBundle.putString(StringDecryptor.decrypt(""), link_info);
            logBundle.putString(StringDecryptor.decrypt(""), "" + id);
            logBundle.putString(StringDecryptor.decrypt(""), link);
            logBundle.putString(StringDecryptor.decrypt(""), extra);
            PushSdk.getAlexLogWatcher().log(67244405, logBundle);
            PushCallback callback = PushCallbackHolder.getCallback();
            // The prefix checks run in order, so a link matching several prefixes takes the first
            // branch it reaches.
            if (link.startsWith(StringDecryptor.decrypt(""))) {
                Bundle logBundle1 = new Bundle();
                logBundle1.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                logBundle1.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                logBundle1.putString(StringDecryptor.decrypt(""), extra);
                // With no callback registered, an inner link is not opened at all and is only
                // logged.
                if (callback == null) {
                    PushSdk.getAlexLogWatcher().log(67244405, logBundle1);
                    logBundle1.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else {
                    logBundle1.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    try {
                        // handleLink exceptions are caught here, so a failing handler still lets
                        // the activity reach finish().
                        callback.handleLink(type, link, true, extra);
                    } catch (Exception e) {
                    }
                }
                PushSdk.getAlexLogWatcher().log(67244405, logBundle1);
            } else if (!link.startsWith(StringDecryptor.decrypt(""))
                    && !link.startsWith(StringDecryptor.decrypt(""))) {
                if (!link.startsWith(StringDecryptor.decrypt("")) && !link.startsWith(StringDecryptor.decrypt(""))) {
                    // this bundle is filled but never logged
                    Bundle logBundle3 = new Bundle();
                    logBundle3.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    logBundle3.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    logBundle3.putString(StringDecryptor.decrypt(""), extra);
                    logBundle3.putString(StringDecryptor.decrypt(""), link);
                    // Links with none of the checked prefixes go straight to openAction, whether
                    // or not a callback is registered.
                    openAction(link);
                } else {
                    Bundle logBundle2 = new Bundle();
                    logBundle2.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    logBundle2.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    logBundle2.putString(StringDecryptor.decrypt(""), extra);
                    logBundle2.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    // Without a callback, this branch falls back to the system's handler for the
                    // link.
                    if (callback == null) {
                        logBundle2.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        openAction(link);
                    } else {
                        try {
                            callback.handleLink(type, link, false, extra);
                        } catch (Exception e) {
                        }
                        logBundle2.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                    PushSdk.getAlexLogWatcher().log(67244405, logBundle2);
                }
            } else {
                Bundle logBundle4 = new Bundle();
                logBundle4.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                logBundle4.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                logBundle4.putString(StringDecryptor.decrypt(""), extra);
                PushSdk.getAlexLogWatcher().log(67244405, logBundle4);
                // The log is written before the launch, so it records the attempt even if
                // startActivity fails.
                openInPackage(link);
            }
        }
        // finish() runs on every path, so the activity never stays on screen.
        finish();
    }
}
