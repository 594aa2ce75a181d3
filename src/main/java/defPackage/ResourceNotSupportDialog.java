/*
 * A centered full-width dialog with a description text and confirm and close buttons. Each button
 * notifies an ActionListener and then dismisses the dialog. The constructor sets the content,
 * configures the window and then finds the views, so setDescription() and setListener() work on a
 * constructed dialog.
 */
package defPackage;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import quanodor.ClickGuard;
import quanodor.DialogUtils2;

public class ResourceNotSupportDialog extends Dialog implements View.OnClickListener {

    private TextView descView;
    private ActionListener listener;

    public interface ActionListener {
        void onClose();

        void onConfirm();
    }

    public ResourceNotSupportDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.resource_not_support_dialog_layout);
        setupWindow();
        initViews();
    }

    private void initViews() {
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        this.descView = (TextView) findViewById(R.id.desc_view);
    }

    public void setDescription(int resId) {
        if (this.descView != null) {
            this.descView.setText(resId);
        }
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Gravity 17 is CENTER, width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT. Soft
            // input mode 16 is SOFT_INPUT_ADJUST_RESIZE. The dialog cancels on back but not on an
            // outside touch.
            attributes.gravity = 17;
            attributes.width = -1;
            attributes.height = -2;
            window.setAttributes(attributes);
            window.setWindowAnimations(R.style.square_moment_report_dialog_style);
            window.setSoftInputMode(16);
            setCanceledOnTouchOutside(false);
            setCancelable(true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.confirm_btn) {
            // A click rejected by ClickGuard returns before dismissing, so the dialog stays open.
            if (!ClickGuard.allowClick()) {
                return;
            }
            if (this.listener != null) {
                this.listener.onConfirm();
            }
        } else if (id == R.id.close_btn) {
            if (!ClickGuard.allowClick()) {
                return;
            }
            if (this.listener != null) {
                this.listener.onClose();
            }
        }
        // Reached after a permitted confirm or close, and it dismisses even when no listener is
        // set.
        DialogUtils2.dismissDialogSafely(this);
    }

    public void setListener(ActionListener actionListener) {
        this.listener = actionListener;
    }
}
