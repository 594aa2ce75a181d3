package quanodor;

import android.content.Context;

public interface NavigationHandler {
    void openPage(Context context, String url);
    void openUrl(Context context, String url);
}
