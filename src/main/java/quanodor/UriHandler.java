/*
 * Contract to convert, check and launch deep link strings with a request code.
 */
package quanodor;

import android.content.Context;
import android.net.Uri;

public interface UriHandler {
    Uri toUri(String deeplink);

    boolean canHandle(String deeplink);

    boolean launch(Context context, String deeplink, int requestCode, String needLogin);
}
