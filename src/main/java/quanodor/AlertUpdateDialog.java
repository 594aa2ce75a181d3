/*
 * Builds the plain AlertDialog form of the update prompt, takes its text from UpdateInfo fields
 * and wires its single button to the base class's positive listener.
 */
package quanodor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class AlertUpdateDialog extends AbstractUpdateDialog{

    public AlertUpdateDialog(boolean dismissPrevious, boolean keepReference) {
        super(dismissPrevious, keepReference);
    }

    @Override
    protected Dialog createDialog2(Activity activity, UpdateInfo info) {
        final Context context = activity.getApplicationContext();
        // The title, message and button label come from installPath, downloadUrl and extra
        // respectively.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
                .setTitle(info.installPath)
                .setMessage(info.downloadUrl)
                .setPositiveButton(info.extra, this.createPositiveListener(context));
        info.isNotifyEnabled();
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // A transparent background lets the theme's content show without a frame, with a 60%
            // dim behind the dialog.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setDimAmount(0.6f);
        }
        return dialog;
    }
}
