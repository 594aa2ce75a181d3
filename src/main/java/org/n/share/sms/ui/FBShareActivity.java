/*
 * Runs a share that needs a host activity. A caller first stores a ShareLauncher3 in the static
 * field and then calls start. onCreate builds a FacebookShareHandler around this activity and
 * shares. If that throws, it falls back to a plain intent share and closes. Otherwise the dialog's
 * result arrives in onActivityResult, is forwarded to the launcher, and the stored launcher is
 * cleared.
 */
package org.n.share.sms.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import quanodor.FacebookShareHandler;
import quanodor.IntentShareHandler;
import quanodor.ShareLauncher3;

/** Holds the Facebook share dialog, which needs an activity, and hands the dialog's result back to the share. */
public class FBShareActivity extends Activity {
    /**
     * Static so the launcher survives the hop through startActivity; it must be set before start,
     * or onCreate finishes at once.
     */
    private static ShareLauncher3 shareLauncher;

    public static void setShareLauncher(ShareLauncher3 launcher) {
        shareLauncher = launcher;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FBShareActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareLauncher3 launcher = shareLauncher;
        if (launcher == null) {
            finish();
            return;
        }
        // The handler is stored on the launcher, which later receives the forwarded activity
        // result.
        launcher.shareHandler = new FacebookShareHandler(this, launcher.builder);
        try {
            launcher.shareHandler.share();
        } catch (Exception e) {
            try {
                new IntentShareHandler(launcher.builder).share();
            } catch (Exception ignored) {
                // no app takes the share
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareLauncher != null) {
            shareLauncher.onActivityResult(requestCode, resultCode, data);
        }
        // The launcher holds a handler built around this activity, so clearing the static field
        // drops that reference after the result is passed on.
        shareLauncher = null;
        finish();
    }
}
