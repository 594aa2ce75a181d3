/*
 * Builds an Intent for the given action with optional data, text and subject, and starts it as a
 * new task. A Factory instance makes launchers, each setter returns the same launcher for
 * chaining, and start reports through its boolean whether an activity was launched.
 */
package defPackage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Starts another app for an action with a message, a title and a target (a deep link's "send" request). */
public final class ActionLauncher {
    /**
     * The only way to get a launcher, since the constructor is private.
     */
    public static final Factory INSTANCE = new Factory();

    private final String action;
    private String message;
    private String title;
    private String extra;

    private ActionLauncher(String action) {
        this.action = action;
    }

    public static final class Factory {
        private Factory() {
        }

        public ActionLauncher create(String action) {
            return new ActionLauncher(action);
        }
    }

    public ActionLauncher setMessage(String message) {
        this.message = message;
        return this;
    }

    public ActionLauncher setTitle(String title) {
        this.title = title;
        return this;
    }

    /** the target: an address or a uri the action goes to */
    public ActionLauncher setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public boolean start(Context context) {
        Intent intent = new Intent(action);
        // An empty or null target leaves the intent without data, so only the action and extras
        // select the app.
        if (!TextUtils.isEmpty(extra)) {
            intent.setData(Uri.parse(extra));
        }
        if (message != null) {
            intent.putExtra(Intent.EXTRA_TEXT, message);
        }
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        // The flag lets start work with a context that is not an activity, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
