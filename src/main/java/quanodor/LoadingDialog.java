package quanodor;

import android.content.Context;

/** The full-screen progress dialog with a message (LoadingDialog2) as the screens create it. */
public class LoadingDialog extends LoadingDialog2 {

    public LoadingDialog(Context context) {
        super(context, true);
    }

    public void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }
}
