package quanodor;

import android.content.Context;
import android.app.Dialog;

/** Base of the app's dialogs: a plain dialog with the app's look, told to a listener when it closes. */
public class BaseDialog extends Dialog {
    /** Look of the dialog window. */
    public enum Style {
        DEFAULT
    }

    /** Told when the dialog is dismissed. */
    public interface Listener {
        void onDismissed(BaseDialog dialog);
    }

    private final Listener listener;

    public BaseDialog(Context context) {
        this(context, Style.DEFAULT, null);
    }

    public BaseDialog(Context context, Style style) {
        this(context, style, null);
    }

    public BaseDialog(Context context, Listener listener) {
        this(context, Style.DEFAULT, listener);
    }

    private BaseDialog(Context context, Style style, Listener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDismissed(this);
        }
    }
}
