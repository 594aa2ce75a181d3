/*
 * Chooses which update prompt to show and wraps the caller's two callbacks so that each prompt
 * event is also reported through StatsReporter2. showUpdateDialog runs resolveDialog, then
 * bindCallbacks, then createDialog. Callbacks must be bound before createDialog because the base
 * dialog's listeners read those slots once the dialog is shown. The remaining static methods are
 * thin aliases over DialogUtils2.
 */
package quanodor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import java.io.File;

public class DialogHelper {

    /**
     * resolve dialog
     */
    private static AdSlot resolveDialog(Activity activity, UpdateInfo info, boolean primary) {
        AdSlot dialog;
        // Compressed updates always use the AlertDialog form. Otherwise the configured factory is
        // asked first, and a null answer falls back to the image dialog. For example, primary=true
        // gives a dialog built with dismissPrevious=false and keepReference=true: it leaves any
        // earlier prompt open but becomes the remembered one itself.
        if (info.isCompressed())
            dialog = new AlertUpdateDialog(!primary, true);
        else {
            AdPlatform config = UpdateManager.getInstance().getUpdateConfig();
            if (primary)
                dialog = config.createPrimaryDialog(activity, info);
            else
                dialog = config.createSecondaryDialog(activity, info);

            if (dialog == null)
                dialog = new ImageUpdateDialog(!primary, true);
        }
        return dialog;
    }

    /**
     * show update dialog
     */
    public static Dialog showUpdateDialog(Activity activity, UpdateInfo info, String place, Callback2<Context> callback1, Callback2<Context> callback2) {
        // Always asks for the primary variant, so this prompt does not close one that is already
        // showing.
        AdSlot dialog = resolveDialog(activity, info, true);
        DialogHelper.bindCallbacks(dialog, activity, place, callback1, callback2, info);
        return dialog.createDialog(activity, info);
    }

    private static void bindCallbacks(AdSlot dialog, Context context, String place, final Callback2<Context> callback1, final Callback2<Context> callback2, final UpdateInfo info) {
        // Read once here; for the base dialog class this is its creation time, reused in every
        // event below.
        final long delay = dialog.getDelay();
        PluginDownloader dp = PluginDownloader.getInstance(context);
        // May be null; in the last two branches it decides the reported path.
        File plugin = dp.getTargetFile(info.packageName);
        final String action, path;
        // The first matching type wins, so an update that is both web and plugin type is treated
        // as web. Web, plugin and installable types report info.tag as the path; the rest report
        // the plugin file's absolute path, or tag when there is no file.
        if (info.isWebType()) {
            action = StringDecryptor.decrypt("");
            path = info.tag;

        } else if (info.isPluginType()) {
            action = StringDecryptor.decrypt("");
            path = info.tag;

        } else if (info.isInstallable()) {
            action = StringDecryptor.decrypt("");
            path = info.tag;

        } else if (info.isVisible() || info.isBackground()) {
            // In this branch the action also depends on whether MarketHelper reports development
            // as enabled.
            action = MarketHelper.isDevelopmentEnabled(context) ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
            if (plugin == null)
                path = info.tag;
            else
                path = plugin.getAbsolutePath();
        } else {
            action = StringDecryptor.decrypt("");
            if (plugin == null)
                path = info.tag;
            else
                path = plugin.getAbsolutePath();
        }
        Callback2<Context> newImpression = new Callback2<Context>() {
            @Override
            public boolean handle(Context context) {
                // Marks the package as updated before the caller's callback runs, whatever that
                // callback returns.
                TaskStore.markUpdated(context, info.packageName);
                boolean ret = callback1.handle(context);
                // The callback's boolean result is reported as 1 or 0 and passed back unchanged.
                Bundle b = BundleFactory2.createBundle(delay, place, action, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ret ? 1 : 0, path, info.versionCode, info.packageName, info.getUpdateState(context));
                StatsReporter2.reportEvent(67305333, b , true);
                return ret;
            }
        };
        Callback2<Context> newNegativeClick = new Callback2<Context>() {
            @Override
            public boolean handle(Context context) {
                // Uses callback2, as the cancel wrapper below also does; both report an event of
                // the same shape.
                boolean ret = callback2.handle(context);
                Bundle b = BundleFactory2.createBundle(delay, place, action, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ret ? 1 : 0, path, info.versionCode, info.packageName, info.getUpdateState(context));
                StatsReporter2.reportEvent(67305333, b , true);
                return ret;
            }
        };
        Callback2<Context> newPositiveClick = new Callback2<Context>() {
            @Override
            public boolean handle(Context context) {
                boolean ret = callback2.handle(context);
                Bundle b = BundleFactory2.createBundle(delay, place, action, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ret ? 1 : 0, path, info.versionCode, info.packageName  , info.getUpdateState(context));
                StatsReporter2.reportEvent(67305333, b , true);
                return ret;
            }
        };

        // On AbstractUpdateDialog subclasses, addShowCallback fills the positive-button slot,
        // addCloseCallback the cancel slot and addDismissCallback the show slot.
        dialog.addShowCallback(newImpression);
        dialog.addCloseCallback(newPositiveClick);
        dialog.addClickCallback(newNegativeClick);
        dialog.addDismissCallback(new Callback2<Context>() {
            @Override
            public boolean handle(Context param) {
                // A shorter event carrying only the timestamp, place and an action string; it
                // returns true without consulting either caller callback.
                Bundle b = BundleFactory2.createBundle(delay, place, StringDecryptor.decrypt(""));
                StatsReporter2.reportEvent(67305333, b, true);
                return true;
            }
        });
    }

    /** Shows or dismisses a dialog unless its activity is gone (the names the account screens use). */
    public static void show(Dialog dialog) {
        DialogUtils2.showDialogSafely(dialog);
    }

    public static void dismiss(Dialog dialog) {
        DialogUtils2.dismissDialogSafely(dialog);
    }

    /**
     * This method and dismissDialog route to dismiss, and showDialog routes to show, so every
     * alias ends in the DialogUtils2 helpers.
     */
    public static void dismissSafely(Dialog dialog) {
        dismiss(dialog);
    }

    public static void showDialog(Dialog dialog) {
        show(dialog);
    }

    public static void dismissDialog(Dialog dialog) {
        dismiss(dialog);
    }
}
