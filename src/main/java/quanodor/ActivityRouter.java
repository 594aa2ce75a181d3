/*
 * Builds an Intent from four strings and two flags, and receives request results.
 */
package quanodor;

import android.content.Intent;

public interface ActivityRouter extends BaseOperation {
    Intent createIntent(String str, String str2, String str3, String str4, boolean z, boolean z2);
    void onRequestResult(int requestCode);
}
