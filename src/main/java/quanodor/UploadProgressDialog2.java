/*
 * Shows upload progress in a dialog that the caller drives by calling one state method at a time:
 * showUploading, showFailed, showDownloadFailed, showSuccess or showErrorMessage. Each of these
 * toggles the same set of views that onCreate binds. onCreate runs on the first show(), and it
 * must have run before any state or text setter is called. Every view field is checked on use, and
 * an unbound one throws UninitializedPropertyAccessException. Button taps and the back key are
 * forwarded to an optional UploadActionListener, and no code here ever dismisses the dialog.
 * Instances come from the static create method or from the Factory.
 */
package quanodor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import defPackage.ProgressView;
import kotlin.jvm.internal.Intrinsics;

public final class UploadProgressDialog2 extends Dialog {

    /**
     * Shared factory instance; the null argument only selects the public Factory constructor and
     * is not kept.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Nullable listener. Every click handler and onBackPressed checks it for null, so with no
     * listener set, taps and the back key have no effect beyond the view changes.
     */
    private UploadActionListener listener;
    private ImageView cancelButton;
    private TextView noRetryButton;
    private TextView retryButton;
    private ProgressView progressBar;
    private TextView progressText;
    private View operationContainer;
    private View stateContainer;
    private View frameLayout;
    private ImageView stateImage;
    private TextView stateText;
    /**
     * Pixel padding for the bottom of the state container, computed once in onCreate from
     * DensityUtils.dpToPx(27.0f). showUploading and showSuccess apply it, while showFailed,
     * showDownloadFailed and showErrorMessage set the bottom padding to zero.
     */
    private int bottomPadding;
    private ConstraintLayout uploadDialogContainer;
    private View line;

    /**
     * Applies the dialog style resource; private so that outside code builds instances through the
     * marker constructor, which the Factory uses.
     */
    private UploadProgressDialog2(Context context) {
        super(context, ResourceIds.StyleRes.dialog);
    }

    /**
     * The marker argument is ignored; Factory.create always passes null.
     */
    public UploadProgressDialog2(Context context, Object marker) {
        this(context);
    }

    /**
     * Read by the click handlers at tap time, so a listener set or replaced after show() applies
     * to later taps.
     */
    public final UploadActionListener getListener() {
        return this.listener;
    }

    public final void setListener(UploadActionListener uploadActionListener) {
        this.listener = uploadActionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each view lookup below is passed to checkNotNullExpressionValue, so a layout lacking any
        // of these ids fails here in onCreate rather than later in a state method.
        setContentView(ResourceIds.LayoutRes.mugc_layout_material_upload_dialog);
        View findViewById = findViewById(ResourceIds.IdRes.upload_state_txt);
        Intrinsics.checkNotNullExpressionValue(findViewById, StringDecryptor.decrypt(""));
        this.stateText = (TextView) findViewById;
        View findViewById2 = findViewById(ResourceIds.IdRes.upload_state_img);
        Intrinsics.checkNotNullExpressionValue(findViewById2, StringDecryptor.decrypt(""));
        this.stateImage = (ImageView) findViewById2;
        View findViewById3 = findViewById(ResourceIds.IdRes.progress_bar);
        Intrinsics.checkNotNullExpressionValue(findViewById3, StringDecryptor.decrypt(""));
        this.progressBar = (ProgressView) findViewById3;
        View findViewById4 = findViewById(ResourceIds.IdRes.progress_text);
        Intrinsics.checkNotNullExpressionValue(findViewById4, StringDecryptor.decrypt(""));
        this.progressText = (TextView) findViewById4;
        View findViewById5 = findViewById(ResourceIds.IdRes.cancel_button);
        Intrinsics.checkNotNullExpressionValue(findViewById5, StringDecryptor.decrypt(""));
        this.cancelButton = (ImageView) findViewById5;
        View findViewById6 = findViewById(ResourceIds.IdRes.no_retry);
        Intrinsics.checkNotNullExpressionValue(findViewById6, StringDecryptor.decrypt(""));
        this.noRetryButton = (TextView) findViewById6;
        View findViewById7 = findViewById(ResourceIds.IdRes.retry);
        Intrinsics.checkNotNullExpressionValue(findViewById7, StringDecryptor.decrypt(""));
        this.retryButton = (TextView) findViewById7;
        View findViewById8 = findViewById(ResourceIds.IdRes.operation_container);
        Intrinsics.checkNotNullExpressionValue(findViewById8, StringDecryptor.decrypt(""));
        this.operationContainer = findViewById8;
        View findViewById9 = findViewById(ResourceIds.IdRes.state_container);
        Intrinsics.checkNotNullExpressionValue(findViewById9, StringDecryptor.decrypt(""));
        this.stateContainer = findViewById9;
        View findViewById10 = findViewById(ResourceIds.IdRes.frame_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById10, StringDecryptor.decrypt(""));
        this.frameLayout = findViewById10;
        View findViewById11 = findViewById(ResourceIds.IdRes.upload_dialog_container);
        Intrinsics.checkNotNullExpressionValue(findViewById11, StringDecryptor.decrypt(""));
        this.uploadDialogContainer = (ConstraintLayout) findViewById11;
        View findViewById12 = findViewById(ResourceIds.IdRes.line);
        Intrinsics.checkNotNullExpressionValue(findViewById12, StringDecryptor.decrypt(""));
        this.line = findViewById12;
        // Neither the back key nor a tap outside cancels the dialog, so leaving it depends on the
        // caller reacting to listener callbacks.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The no-retry button and the cancel icon both report onCancel, so a listener cannot tell
        // these two apart; only the retry button reports onRetry.
        TextView textView = this.noRetryButton;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UploadActionListener actionListener = UploadProgressDialog2.this.getListener();
                if (actionListener != null) {
                    actionListener.onCancel();
                }
            }
        });
        TextView textView2 = this.retryButton;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UploadActionListener actionListener = UploadProgressDialog2.this.getListener();
                if (actionListener != null) {
                    actionListener.onRetry();
                }
            }
        });
        ImageView imageView = this.cancelButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UploadActionListener actionListener = UploadProgressDialog2.this.getListener();
                if (actionListener != null) {
                    actionListener.onCancel();
                }
            }
        });
        // Computed after the views are bound; the state methods read it but never change it.
        this.bottomPadding = DensityUtils.dpToPx(getContext(), 27.0f);
    }

    /**
     * Switches to the in-progress state. The progress bar is reset and shown together with its
     * text, the cancel icon is shown, the operation container is hidden, the state image is
     * cleared and the in-progress string is shown with bottom padding. This is the only place the
     * bar is reset, so a retry after a failure should pass through here before new progress text
     * is set.
     */
    public final void showUploading() {
        ProgressView progressView = this.progressBar;
        if (progressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        progressView.reset();
        ProgressView progressView2 = this.progressBar;
        if (progressView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        // 0 is View.VISIBLE and 8 is View.GONE in the calls of this class.
        progressView2.setVisibility(0);
        ImageView imageView = this.cancelButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        imageView.setVisibility(0);
        View view2 = this.operationContainer;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        view2.setVisibility(8);
        TextView textView = this.progressText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView.setVisibility(0);
        ImageView imageView2 = this.stateImage;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        // Clearing the drawable removes the failure or success image that an earlier state may
        // have left.
        imageView2.setImageDrawable(null);
        TextView textView2 = this.stateText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView2.setText(ResourceIds.StringRes.square_moment_upload_going);
        View view3 = this.stateContainer;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        view3.setPadding(0, 0, 0, this.bottomPadding);
    }

    /**
     * Only replaces the text and leaves its visibility alone, so text set while a failed or
     * success state is showing stays hidden until showUploading makes it visible again. A null
     * argument throws through checkNotNullParameter.
     */
    public final void setProgressText(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        TextView textView = this.progressText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView.setText(str);
    }

    /**
     * Failure state with retry choices. It hides the progress text, the bar and the cancel icon,
     * shows the operation container, and sets the failure message and failure image with zero
     * bottom padding. Going back to uploading requires showUploading, which hides the container
     * again.
     */
    public final void showFailed() {
        TextView textView = this.progressText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView.setVisibility(8);
        ProgressView progressView = this.progressBar;
        if (progressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        progressView.setVisibility(8);
        View view = this.operationContainer;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        view.setVisibility(0);
        ImageView imageView = this.cancelButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        imageView.setVisibility(8);
        TextView textView2 = this.stateText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
        // getText keeps any styling defined in the string resource, unlike showDownloadFailed,
        // which converts its strings to plain text before joining them.
        textView2.setText(context.getResources().getText(ResourceIds.StringRes.mugc_upload_failed_with_retry));
        ImageView imageView2 = this.stateImage;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, StringDecryptor.decrypt(""));
        imageView2.setImageDrawable(context2.getResources().getDrawable(ResourceIds.DrawableRes.upload_progress_failed_bg));
        View view2 = this.stateContainer;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        view2.setPadding(0, 0, 0, 0);
    }

    /**
     * Toggles the same views as showFailed, but builds its message from two separate store strings
     * instead of one resource.
     */
    public final void showDownloadFailed() {
        TextView textView = this.progressText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView.setVisibility(8);
        ProgressView progressView = this.progressBar;
        if (progressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        progressView.setVisibility(8);
        View view = this.operationContainer;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        view.setVisibility(0);
        ImageView imageView = this.cancelButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        imageView.setVisibility(8);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
        // toString drops any resource styling so the two parts can be joined as plain strings
        // below.
        String obj = context.getResources().getText(ResourceIds.StringRes.store_download_fail).toString();
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, StringDecryptor.decrypt(""));
        String obj2 = context2.getResources().getText(ResourceIds.StringRes.store_tap_retry).toString();
        TextView textView2 = this.stateText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        // The result is the fail text, then the string from StringDecryptor.decrypt, then the
        // tap-retry text, for example "A" + separator + "B".
        textView2.setText(obj + StringDecryptor.decrypt("") + obj2);
        ImageView imageView2 = this.stateImage;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, StringDecryptor.decrypt(""));
        imageView2.setImageDrawable(context3.getResources().getDrawable(ResourceIds.DrawableRes.upload_progress_failed_bg));
        View view2 = this.stateContainer;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        view2.setPadding(0, 0, 0, 0);
    }

    /**
     * Final state. The progress bar, progress text, operation container and cancel icon are all
     * hidden, and only the success text and image remain, with bottom padding. With the cancel
     * icon gone, closing is left to the back key's onDismiss or to the caller.
     */
    public final void showSuccess() {
        ProgressView progressView = this.progressBar;
        if (progressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        progressView.setVisibility(8);
        TextView textView = this.progressText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView.setVisibility(8);
        View view = this.operationContainer;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        view.setVisibility(8);
        ImageView imageView = this.cancelButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        imageView.setVisibility(8);
        TextView textView2 = this.stateText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView2.setText(ResourceIds.StringRes.send_success);
        ImageView imageView2 = this.stateImage;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
        imageView2.setImageDrawable(context.getResources().getDrawable(ResourceIds.DrawableRes.upload_progress_finish_bg));
        View view2 = this.stateContainer;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        view2.setPadding(0, 0, 0, this.bottomPadding);
    }

    /**
     * Relabels the no-retry button; its click still reports onCancel. Null throws, and calling
     * this before onCreate throws.
     */
    public final void setNoRetryText(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        TextView textView = this.noRetryButton;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView.setText(str);
    }

    /**
     * Relabels the retry button; its click still reports onRetry. The same null and onCreate
     * preconditions apply as in setNoRetryText.
     */
    public final void setRetryText(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        TextView textView = this.retryButton;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView.setText(str);
    }

    /**
     * Error state that shows a message supplied by the caller. The container width becomes
     * WRAP_CONTENT (-2), the frame layout is hidden, the state text height is fixed to the
     * AndroidUtils.dpToPx value for 80.0f, and the line view is shown. No other method in this
     * class undoes these four changes, so a later showUploading or showFailed keeps the wrap
     * width, the hidden frame, the fixed text height and the visible line.
     */
    public final void showErrorMessage(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        ConstraintLayout constraintLayout = this.uploadDialogContainer;
        if (constraintLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        // The layout params object is changed in place and then handed back through
        // setLayoutParams, which makes the container lay out again with the new width.
        ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
        layoutParams.width = -2;
        ConstraintLayout constraintLayout2 = this.uploadDialogContainer;
        if (constraintLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        constraintLayout2.setLayoutParams(layoutParams);
        View view2 = this.frameLayout;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        view2.setVisibility(8);
        TextView textView = this.progressText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView.setVisibility(8);
        ProgressView progressView = this.progressBar;
        if (progressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        progressView.setVisibility(8);
        View view3 = this.operationContainer;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        view3.setVisibility(0);
        ImageView imageView = this.cancelButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        imageView.setVisibility(8);
        TextView textView2 = this.stateText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        ViewGroup.LayoutParams layoutParams2 = textView2.getLayoutParams();
        // Same in-place pattern as the container width. Only the height is changed, so the text
        // keeps its original width rule.
        layoutParams2.height = AndroidUtils.dpToPx(getContext(), 80.0f);
        TextView textView3 = this.stateText;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView3.setLayoutParams(layoutParams2);
        TextView textView4 = this.stateText;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView4.setText(str);
        View view4 = this.line;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        view4.setVisibility(0);
        ImageView imageView2 = this.stateImage;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
        imageView2.setImageDrawable(context.getResources().getDrawable(ResourceIds.DrawableRes.upload_progress_failed_bg));
        View view5 = this.stateContainer;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        // Zero bottom padding matches the other failure states.
        view5.setPadding(0, 0, 0, 0);
    }

    /**
     * Because onCreate called setCancelable(false), super.onBackPressed does not cancel the
     * dialog, so unless setCancelable(true) is called later, the dialog stays open. onDismiss
     * therefore reports the key press, not a dismissal that has already happened.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UploadActionListener uploadActionListener = this.listener;
        if (uploadActionListener != null) {
            uploadActionListener.onDismiss();
        }
    }

    /**
     * Same as factory.create; the context must not be null.
     */
    public static final UploadProgressDialog2 create(Context context) {
        return factory.create(context);
    }

    /**
     * onRetry comes from the retry button, onCancel from either the no-retry button or the cancel
     * icon, and onDismiss from the back key.
     */
    public interface UploadActionListener {
        void onRetry();

        void onCancel();

        void onDismiss();
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(Object defaultConstructorMarker) {
            this();
        }

        /**
         * Rejects a null context through checkNotNullParameter, then builds the dialog. The view
         * fields stay unbound until the dialog is first shown.
         */
        public final UploadProgressDialog2 create(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            return new UploadProgressDialog2(context, null);
        }
    }
}
