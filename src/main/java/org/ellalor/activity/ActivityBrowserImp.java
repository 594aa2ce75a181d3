/*
 * Shows an EllalorBrowserView as this activity's content, and startBrowser launches the activity
 * class supplied by ActivityClassProvider with the URL stored under a StringDecryptor key.
 */
package org.ellalor.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import quanodor.StringDecryptor;

public class ActivityBrowserImp extends BaseWebActivity {
    @Override
    protected View createContentView() {
        // Assigned to the inherited browserView field as well as returned, so the base class can
        // reach the same view.
        browserView = new EllalorBrowserView(this);
        return browserView;
    }

    public static void startBrowser(Context context, String url) {
        Intent intent = new Intent(context, ActivityClassProvider.getActivityClass());
        intent.putExtra(StringDecryptor.decrypt("BRsP"), url);
        context.startActivity(intent);
    }
}
