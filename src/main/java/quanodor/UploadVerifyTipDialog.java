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

public class UploadVerifyTipDialog extends Dialog implements View.OnClickListener {

    private OnVerifyListener listener;
    private TextView titleView;
    private TextView descView;

    public UploadVerifyTipDialog(Context context) {
        super(context, AppResources6.StyleResources.dialog);
        setContentView(AppResources6.LayoutResources.square_upload_verify_tip_dialog_layout);
        initWindow();
        initViews();
    }

    private void initViews() {
        TextView viewById = findViewById(AppResources6.IdResources.cancel_btn);
        viewById.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findViewById(AppResources6.IdResources.confirm_btn).setOnClickListener(this);
        findViewById(AppResources6.IdResources.cancel_btn).setOnClickListener(this);
        titleView = findViewById(AppResources6.IdResources.title_view);
        descView = findViewById(AppResources6.IdResources.desc_view);
    }

    public void setText(int title, int desc) {
        if (null != titleView) titleView.setText(title);
        if (null != descView) descView.setText(desc);
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(AppResources6.StyleResources.square_moment_report_dialog_style);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources6.IdResources.confirm_btn) {
            if (!ClickThrottle.allowClick()) return;
            if (null != listener) listener.onConfirm();
        } else if (id == AppResources6.IdResources.cancel_btn) {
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
