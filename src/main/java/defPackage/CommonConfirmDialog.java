/*
 * Builds a non-cancelable alert dialog from an inflated layout with a title, an optional
 * description and two clickable views, and sends those clicks to a ConfirmCallback. The
 * constructor wires everything, so showDialog and dismissDialog only pass the stored dialog to
 * DialogUtils2. Each click handler calls the callback first and then dismisses.
 */
package defPackage;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import quanodor.DialogUtils2;

public class CommonConfirmDialog {
    private AlertDialog dialog;
    private TextView confirmButton;
    private ConfirmCallback callback;

    public CommonConfirmDialog(Context context, CharSequence title, CharSequence message, final ConfirmCallback callback) {
        this.callback = callback;
        View container = LayoutInflater.from(context).inflate(R.layout.layout_dialog_common_confirm, null, false);
        dialog = new AlertDialog.Builder(context)
                .setView(container)
                .create();
        // Back presses and outside touches are ignored, which leaves dismissal to the two click
        // handlers or to a caller of dismissDialog.
        dialog.setCancelable(false);

        TextView title_tv = (TextView) (container.findViewById(R.id.common_confirm_dialog_title));
        title_tv.setText(title);

        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the description
        // view entirely.
        if (TextUtils.isEmpty(message)) {
            container.findViewById(R.id.common_confirm_dialog_desc).setVisibility(View.GONE);
        } else {
            TextView desc_tv = (TextView) (container.findViewById(R.id.common_confirm_dialog_desc));
            desc_tv.setText(message);
        }
        confirmButton = (TextView) container.findViewById(R.id.common_confirm_dialog_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismissal, so it runs while the dialog is still
                // showing.
                if (callback != null) {
                    callback.onConfirm();
                    dismissDialog();
                }
            }
        });

        container.findViewById(R.id.common_confirm_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                    dismissDialog();
                }
            }
        });
    }

    public void showDialog() {
        DialogUtils2.showDialogSafely(dialog);
    }

    public void dismissDialog() {
        DialogUtils2.dismissDialogSafely(dialog);
    }

    /**
     * This can be called before or after showDialog, because confirmButton is bound in the
     * constructor.
     */
    public void setConfirmText(CharSequence charSequence) {
        if (dialog == null) {
            return;
        }
        confirmButton.setText(charSequence);
    }

    public interface ConfirmCallback {
        void onConfirm();
        void onCancel();
    }
}
