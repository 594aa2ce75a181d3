/*
 * A modal progress dialog that covers the whole window and whose text can be replaced through
 * setMessage after construction.
 */
package quanodor;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

public class LoadingDialog2 extends Dialog {
    public LoadingDialog2(Context context, boolean fillActivity) {
        super(context, ResourceIds5.Style.AccountCoreDialog);
        setContentView(ResourceIds5.Layout2.cd_loading_progress);
        // Setting FLAG_ALT_FOCUSABLE_IM as both the flag and the mask makes the window count as
        // not needing the input method, so it can sit in front of the keyboard.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setCanceledOnTouchOutside(false);
        // Touches outside never dismiss the dialog, and the back key dismisses it only when
        // fillActivity is true.
        setCancelable(fillActivity);
        // A width and height of -1 are MATCH_PARENT, which stretches the window to fill the
        // screen.
        getWindow().setLayout(-1, -1);
    }

    public void setMessage(String msg) {
        ((TextView) findViewById(ResourceIds5.Id.content)).setText(msg);
    }
}
