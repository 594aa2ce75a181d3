package quanodor;

import android.app.Dialog;

/** Safe show/dismiss of dialogs under the names the screens call (DialogUtils2 does the work). */
public class DialogUtils extends DialogUtils2 {

    public static boolean show(Dialog dialog) {
        return showDialogSafely(dialog);
    }

    public static boolean showDialog(Dialog dialog) {
        return showDialogSafely(dialog);
    }

    public static boolean showSafely(Dialog dialog) {
        return showDialogSafely(dialog);
    }

    public static void dismiss(Dialog dialog) {
        dismissDialogSafely(dialog);
    }

    public static void dismissDialog(Dialog dialog) {
        dismissDialogSafely(dialog);
    }
}
