/*
 * Lets a caller check login and open a named URL with a context.
 */
package quanodor;

import android.content.Context;

public interface LoginAction {
    boolean isLoggedIn(Context context);

    void openLink(Context context, String name, String url);
}
