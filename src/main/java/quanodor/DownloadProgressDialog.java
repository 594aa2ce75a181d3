/*
 * Modal download dialog that switches between a loading state (progress bar and percent text) and
 * a failure state (fail icon and message). onCreate binds the four views, turns off cancelling by
 * back key and outside touch, wires the cancel icon to Listener2.onCancel and starts in the
 * loading state at 0%. setProgress, setMessage, setFixedPercentage and the two failure methods all
 * need onCreate to have run; before that, each throws an uninitialized-property exception. The
 * back key reports onRetry to the listener.
 */
package quanodor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import defPackage.ProgressView;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadProgressDialog extends Dialog {
    /**
     * Optional. The cancel icon and the back key notify it, and the dialog does not dismiss itself
     * in response to either.
     */
    private Listener2 listener;
    private ImageView failIcon;
    private TextView messageText;
    private ProgressView progressBar;
    private TextView progressText;

    public DownloadProgressDialog(Context context) {
        // R.style.dialog is the theme applied to this dialog's window.
        super(context, R.style.dialog);
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
    }

    public final Listener2 getListener() {
        return listener;
    }

    public final void setListener(Listener2 listener2) {
        listener = listener2;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.story_template_download_dialog);
        View findViewById = findViewById(R.id.tv_upload_state);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, StringDecryptor.decrypt(""));
        messageText = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.iv_download_fail);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, StringDecryptor.decrypt(""));
        failIcon = (ImageView) findViewById2;
        View findViewById3 = findViewById(R.id.progress_bar);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, StringDecryptor.decrypt(""));
        progressBar = (ProgressView) findViewById3;
        View findViewById4 = findViewById(R.id.tv_progress_text);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, StringDecryptor.decrypt(""));
        progressText = (TextView) findViewById4;
        ImageView imageView = (ImageView) findViewById(R.id.iv_cancel);
        // The dialog stays open on back or outside touch, so closing it is left to whoever handles
        // Listener2.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Listener2 listener2 = DownloadProgressDialog.this.getListener();
                if (listener2 != null) {
                    listener2.onCancel();
                }
            }
        });
        showLoading();
    }

    /**
     * Resets to the loading state. 0 is VISIBLE and 8 is GONE, so the bar and percent text show
     * while the fail icon hides. The message returns to the downloading text and progress returns
     * to 0.
     */
    private final void showLoading() {
        ProgressView progressView = progressBar;
        if (progressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        progressView.setVisibility(0);
        TextView textView = progressText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView.setVisibility(0);
        ImageView imageView = failIcon;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        imageView.setVisibility(8);
        TextView textView2 = messageText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView2.setText(R.string.store_downloading);
        setProgress(0);
    }

    /**
     * Takes a whole percent, so 45 shows "45%" and moves the bar to 45 / 100f = 0.45. No clamping
     * is done, so values outside 0..100 pass straight to both views.
     */
    public final void setProgress(int i) {
        TextView textView = progressText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView.setText(i + "%");
        ProgressView progressView = progressBar;
        if (progressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        // Converting to float before dividing keeps the fraction; integer division would give 0
        // for every value below 100.
        float f2 = i;
        progressView.setProgress(f2 / 100.0f);
    }

    /**
     * Passed straight through to ProgressView; UploadProgressDialog sets the same flag to true.
     */
    public final void setFixedPercentage(boolean z) {
        ProgressView progressView = progressBar;
        if (progressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        progressView.setFixedPercentage(z);
    }

    public final void setMessage(String str) {
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        TextView textView = messageText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView.setText(str);
    }

    /**
     * Hides the progress views and shows the fail icon with the built-in failure text. showLoading
     * is private and called only from onCreate, so this class has no public call back to the
     * loading state.
     */
    public final void showFailure() {
        TextView textView = progressText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView.setVisibility(8);
        ProgressView progressView = progressBar;
        if (progressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        progressView.setVisibility(8);
        TextView textView2 = messageText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
        textView2.setText(context.getResources().getText(R.string.store_download_fail));
        ImageView imageView = failIcon;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        imageView.setVisibility(0);
    }

    /**
     * Makes the same view switch as showFailure, but shows the caller's text, which must be
     * non-null.
     */
    public final void showFailureMessage(String str) {
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        TextView textView = progressText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView.setVisibility(8);
        ProgressView progressView = progressBar;
        if (progressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        progressView.setVisibility(8);
        TextView textView2 = messageText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView2.setText(str);
        ImageView imageView = failIcon;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        imageView.setVisibility(0);
    }

    @Override
    public void onBackPressed() {
        // Because setCancelable(false) was called, the base implementation does not cancel, so the
        // back key only triggers onRetry.
        super.onBackPressed();
        Listener2 listener2 = listener;
        if (listener2 != null) {
            listener2.onRetry();
        }
    }

    /**
     * Callbacks from the cancel icon (onCancel) and the back key (onRetry).
     */
    public interface Listener2 {
        void onCancel();

        void onRetry();
    }
}
