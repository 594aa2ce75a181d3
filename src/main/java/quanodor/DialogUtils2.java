/*
 * Shows and dismisses dialogs, swallowing every exception, and clears listeners after a real
 * dismissal. For attached-dialog windows the context is unwrapped one ContextWrapper level first.
 * Showing then requires an Activity that is not finishing, while dismissing refuses only a
 * finishing Activity.
 */
package quanodor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

public class DialogUtils2 {


    public static boolean showDialogSafely(Dialog dialog) {
        if (dialog == null) {
            return false;
        }
        try {
            // Only windows of TYPE_APPLICATION_ATTACHED_DIALOG get the host check; other dialogs
            // go straight to the isShowing test.
            boolean isOverlayPop = dialog.getWindow().getAttributes().type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;

            if (isOverlayPop) {
                Context context = dialog.getContext();
                if (context instanceof ContextWrapper) {
                    // Only one wrapper level is peeled, so an Activity wrapped twice fails the
                    // instanceof test and the dialog is not shown.
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing()) {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            // Returns true only when this call actually showed the dialog; a dialog that is
            // already showing yields false.
            if (dialog.isShowing()) {
                return false;
            } else {
                dialog.show();
                return true;
            }
        } catch (Throwable e) {

        }
        return false;
    }

    public static void dismissDialogSafely(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            boolean isOverlayPop = dialog.getWindow().getAttributes().type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;

            if (isOverlayPop) {
                Context context = dialog.getContext();
                if (context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing()) {
                        return;
                    }
                }
            }
            // Listeners are cleared only after a real dismiss, so a dialog that was not showing
            // keeps them.
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                return;
            }
            clearDialogListeners(dialog);
        } catch (Throwable e) {

        }
    }

    /**
     * Drops the four listeners so the dialog stops referencing their owners. Does nothing on null.
     */
    public static void clearDialogListeners(Dialog dialog) {
        if (dialog != null){
            dialog.setOnDismissListener(null);
            dialog.setOnShowListener(null);
            dialog.setOnKeyListener(null);
            dialog.setOnCancelListener(null);
        }
    }
}
