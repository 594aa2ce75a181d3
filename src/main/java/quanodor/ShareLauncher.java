/*
 * Starts SharePickActivity, either for a list of URIs with a result returned under the caller's
 * request code, or for a single text path without a result.
 */
package quanodor;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import defPackage.SharePickActivity;

public class ShareLauncher {

    private static final String TAG = StringDecryptor.decrypt("");

    public static void startShareForResult(Activity context, ArrayList<String> uriList, boolean isBind, String fromType, int requestCode) {
        // A null activity or URI list returns silently without launching anything.
        if (context == null || uriList == null) {
            return;
        }
        Intent intent = SharePickActivity.createIntent(context, uriList, isBind, fromType);
        // The result arrives in the activity's onActivityResult under requestCode.
        context.startActivityForResult(intent, requestCode);
    }

    public static void startShare(Activity context, String sharePath) {
        Intent intent = SharePickActivity.createTextIntent(context, sharePath);
        context.startActivity(intent);
    }

}
