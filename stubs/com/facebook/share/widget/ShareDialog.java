// Stand-in for the Facebook share dialog: the Facebook app and back-end are not here, so it can never show.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public ShareDialog(Activity activity) {
    }

    public boolean canShow(ShareLinkContent content) {
        return false;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback, int requestCode) {
    }

    public void show(ShareLinkContent content) {
        throw new IllegalStateException("Facebook sharing is not available");
    }
}
