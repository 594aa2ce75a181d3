// Stand-in for the Messenger share dialog: Messenger is not here, so it can never show.
package com.facebook.share.widget;

import android.app.Activity;

public class MessageDialog extends ShareDialog {
    public MessageDialog(Activity activity) {
        super(activity);
    }
}
