/*
 * Modal upload dialog with a fixed-percentage progress bar and percent text. onCreate binds the
 * views, turns off cancelling by back key and outside touch, and starts at 0%. setProgress then
 * updates both views and requires onCreate to have run. The back key notifies Listener2.onCancel
 * when listener is non-null.
 */
package quanodor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import defPackage.ProgressView;
import kotlin.jvm.internal.Intrinsics;

public final class UploadProgressDialog extends Dialog {
    private Listener2 listener;
    private ProgressView progressBar;
    private TextView progressText;
    /**
     * Bound in onCreate to the state text view; nothing in this class changes its text.
     */
    private TextView uploadStateText;

    public UploadProgressDialog(Context context) {
        super(context, R.style.dialog);
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.progress_dialog);
        View findViewById = findViewById(R.id.tv_upload_state);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, StringDecryptor.decrypt(""));
        this.uploadStateText = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.progress_bar);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, StringDecryptor.decrypt(""));
        this.progressBar = (ProgressView) findViewById2;
        View findViewById3 = findViewById(R.id.tv_progress_text);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, StringDecryptor.decrypt(""));
        this.progressText = (TextView) findViewById3;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ProgressView progressView = this.progressBar;
        if (progressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        // Set once before the first setProgress so the bar starts out in fixed-percentage mode.
        progressView.setFixedPercentage(true);
        showProgressViews();
    }

    private final void showProgressViews() {
        ProgressView progressView = this.progressBar;
        if (progressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        progressView.setVisibility(0);
        TextView textView = this.progressText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView.setVisibility(0);
        setProgress(0);
    }

    /**
     * Same mapping as in DownloadProgressDialog: 80 shows "80%" and sets the bar to 0.8. There is
     * no range check.
     */
    public final void setProgress(int i) {
        TextView textView = this.progressText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView.setText(i + "%");
        ProgressView progressView = this.progressBar;
        if (progressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        float f2 = i;
        progressView.setProgress(f2 / 100.0f);
    }

    @Override
    public void onBackPressed() {
        // With setCancelable(false), the base call does not close the dialog, so the back key only
        // reports onCancel.
        super.onBackPressed();
        Listener2 listener2 = this.listener;
        if (listener2 != null) {
            listener2.onCancel();
        }
    }

    public interface Listener2 {
        void onCancel();
    }
}
