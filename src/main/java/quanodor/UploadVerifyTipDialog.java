/*
 * Shows a centered tip dialog whose title and description come from string resources, with confirm
 * and cancel buttons that report to an OnVerifyListener. This dialog has a public constructor and
 * no show helper, so the caller creates it, calls setText and setListener, and shows it. Either
 * button, once ClickThrottle allows the click, calls its listener method and then dismisses the
 * dialog.
 */
package quanodor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import com.belsaren.quanodor.free.lenovo.R;

public class UploadVerifyTipDialog extends Dialog implements View.OnClickListener {

    private OnVerifyListener listener;
    private TextView titleView;
    private TextView descView;

    public UploadVerifyTipDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.square_upload_verify_tip_dialog_layout);
        initWindow();
        initViews();
    }

    private void initViews() {
        TextView viewById = findViewById(R.id.cancel_btn);
        // setFlags replaces the paint's whole flag set with only the underline flag, so the cancel
        // text is drawn underlined.
        viewById.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        titleView = findViewById(R.id.title_view);
        descView = findViewById(R.id.desc_view);
    }

    /**
     * Both arguments are string resource ids, resolved by TextView.setText(int).
     */
    public void setText(int title, int desc) {
        if (null != titleView) titleView.setText(title);
        if (null != descView) descView.setText(desc);
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height wraps the content, so the window is only as tall as its layout.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.square_moment_report_dialog_style);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCanceledOnTouchOutside(false);
        // The back key can cancel the dialog, but an outside touch cannot.
        setCancelable(true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.confirm_btn) {
            // A throttled click returns early and the dialog stays open. With no listener set, the
            // button only dismisses.
            if (!ClickThrottle.allowClick()) return;
            if (null != listener) listener.onConfirm();
        } else if (id == R.id.cancel_btn) {
            if (!ClickThrottle.allowClick()) return;
            if (null != listener) listener.onCancel();
        }
        DialogUtils2.dismissDialogSafely(this);
    }

    public void setListener(OnVerifyListener listener) {
        this.listener = listener;
    }

    public interface OnVerifyListener {
        void onConfirm();

        void onCancel();
    }

}
