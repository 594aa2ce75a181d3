/*
 * Shares a link through the Facebook SDK's MessageDialog from the given Activity, using the
 * ShareBuilder's title, description and URL. Results reach callback only when the host Activity
 * forwards them to onActivityResult, which passes them to callbackManager. On success the
 * builder's NavigationHandler opens a page; on cancel or error it opens a URL, if a handler is
 * set.
 */
package quanodor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;

public class MessengerShareHandler implements ShareHandler {

    ShareLauncher3.ShareBuilder params;
    CallbackManager callbackManager;

    Activity activity;
    /**
     * Each branch first checks params and params.callback, so a handler built without a
     * NavigationHandler finishes silently.
     */
    private FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            handleSuccess(result);
        }

        public void handleSuccess(Sharer.Result result) {
            if (params != null && params.callback != null) {
                params.callback.openPage(params.context, StringDecryptor.decrypt(""));
            }
        }

        @Override
        public void onCancel() {
            if (params != null && params.callback != null) {
                params.callback.openUrl(params.context, StringDecryptor.decrypt(""));
            }
        }

        @Override
        public void onError(FacebookException error) {
            if (params != null && params.callback != null) {
                params.callback.openUrl(params.context, StringDecryptor.decrypt(""));
            }
        }
    };

    public MessengerShareHandler(Activity activity, ShareLauncher3.ShareBuilder params) {
        this.params = params;
        this.activity = activity;
    }

    @Override
    public void share() throws Exception {
        if (activity == null) {
            throw new Exception(StringDecryptor.decrypt(""));
        }

        // The manager is created once and reused across repeated share() calls, so results for
        // earlier dialogs still go through it.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }

        ShareLinkContent.Builder contentBuilder = new ShareLinkContent.Builder();
        contentBuilder.setContentTitle(params.title);
        contentBuilder.setContentDescription(params.description);
        contentBuilder.setContentUrl(Uri.parse(params.url));

        final MessageDialog messageDialog = new MessageDialog(activity);
        ShareLinkContent content = contentBuilder.build();
        // 102 is the request code the dialog's result comes back under, separate from the 101 used
        // by the ShareDialog handler; when the content can't be shown, share() throws instead.
        if (messageDialog.canShow(content)) {
            messageDialog.registerCallback(callbackManager, callback, 102);
            messageDialog.show(content);
        } else {
            throw new Exception(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
