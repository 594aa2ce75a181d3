/*
 * Shows an upload notice whose Next button only proceeds once its checkbox is ticked, and stores
 * that agreement in Preferences so the box starts ticked the next time. onCreate binds the views,
 * fills the description from a formatted HTML string with tappable links, and wires the checkbox,
 * close and Next handlers. The static getters let those handlers reach the view fields, and they
 * throw if onCreate has not run. Results go to an optional UploadTipsListener through onConfirm,
 * onClose or onCancel, each called after the dialog has dismissed itself.
 */
package quanodor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class UploadTipsDialog extends Dialog {

    /**
     * Shared factory instance; the null argument only selects the public Factory constructor.
     */
    public static final Factory factory = new Factory(null);
    private ImageView closeButton;
    private UploadTipsListener listener;
    private CheckBox checkBox;
    private TextView nextButton;
    private TextView descriptionText;

    private UploadTipsDialog(Context context) {
        super(context, ResourceIds.StyleRes.dialog);
    }

    public UploadTipsDialog(Context context, Object marker) {
        this(context);
    }

    /**
     * Static accessor used by the inner handlers; it throws UninitializedPropertyAccessException
     * when called before onCreate has bound the button.
     */
    public static final TextView getNextButton(UploadTipsDialog uploadTipsDialog) {
        TextView textView = uploadTipsDialog.nextButton;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        return textView;
    }

    /**
     * Same contract as getNextButton, for the checkbox.
     */
    public static final CheckBox getCheckBox(UploadTipsDialog uploadTipsDialog) {
        CheckBox checkBox = uploadTipsDialog.checkBox;
        if (checkBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        return checkBox;
    }

    public final UploadTipsListener getListener() {
        return this.listener;
    }

    public final void setListener(UploadTipsListener uploadTipsListener) {
        this.listener = uploadTipsListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes.mugc_layout_upload_tips);
        View findViewById = findViewById(ResourceIds.IdRes.mainCheckBox);
        Intrinsics.checkNotNullExpressionValue(findViewById, StringDecryptor.decrypt(""));
        this.checkBox = (CheckBox) findViewById;
        View findViewById2 = findViewById(ResourceIds.IdRes.btn_next);
        Intrinsics.checkNotNullExpressionValue(findViewById2, StringDecryptor.decrypt(""));
        this.nextButton = (TextView) findViewById2;
        View findViewById3 = findViewById(ResourceIds.IdRes.btn_close);
        Intrinsics.checkNotNullExpressionValue(findViewById3, StringDecryptor.decrypt(""));
        this.closeButton = (ImageView) findViewById3;
        View findViewById4 = findViewById(ResourceIds.IdRes.upload_tips_description);
        Intrinsics.checkNotNullExpressionValue(findViewById4, StringDecryptor.decrypt(""));
        this.descriptionText = (TextView) findViewById4;
        StringCompanionObject shareConfig = StringCompanionObject.INSTANCE;
        // The warning resource is a format pattern filled with a single argument from
        // StringDecryptor, so a pattern that needs more than one argument throws
        // MissingFormatArgumentException.
        String string = getContext().getResources().getString(ResourceIds.StringRes.mugc_upload_page_warning_tip);
        Intrinsics.checkNotNullExpressionValue(string, StringDecryptor.decrypt(""));
        Object[] objArr = {StringDecryptor.decrypt("")};
        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkNotNullExpressionValue(format, StringDecryptor.decrypt(""));
        TextView textView = this.descriptionText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        // The formatted text is parsed as HTML, and with LinkMovementMethod set below, any links
        // it contains respond to taps.
        textView.setText(Html.fromHtml(format));
        TextView textView2 = this.descriptionText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
        // The back key and outside taps do not cancel the dialog; onBackPressed dismisses it
        // explicitly instead.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        CheckBox checkBox = this.checkBox;
        if (checkBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        // Registered before setChecked below so that the stored agreement also sets the button
        // background. If the stored value equals the checkbox's current state, no change event
        // fires and the button keeps the background from the layout.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (z) {
                    getNextButton(UploadTipsDialog.this).setBackgroundResource(ResourceIds.DrawableRes.common_capsule_shape_gradient);
                } else {
                    getNextButton(UploadTipsDialog.this).setBackgroundResource(ResourceIds.DrawableRes.shape_bg_round_rect_dark);
                }
            }
        });
        CheckBox checkBox2 = this.checkBox;
        if (checkBox2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        checkBox2.setChecked(Preferences.Companion.getInstance().isUploadTipsAgreed());
        ImageView imageView = this.closeButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        // Dismisses first and then reports onClose, whatever the checkbox state.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UploadTipsDialog.this.dismiss();
                UploadTipsListener tipsListener = UploadTipsDialog.this.getListener();
                if (tipsListener != null) {
                    tipsListener.onClose();
                }
            }
        });
        TextView textView3 = this.nextButton;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        // With the box unticked a tap does nothing, with no dismiss and no callback. When the box
        // is ticked, the agreement is stored as true before onConfirm. Nothing in this class ever
        // stores false, so unticking later does not clear a stored agreement.
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (getCheckBox(UploadTipsDialog.this).isChecked()) {
                    Preferences.Companion.getInstance().setUploadTipsAgreed(true);
                    UploadTipsDialog.this.dismiss();
                    UploadTipsListener tipsListener = UploadTipsDialog.this.getListener();
                    if (tipsListener != null) {
                        tipsListener.onConfirm();
                    }
                }
            }
        });
    }

    /**
     * super.onBackPressed does not cancel this non-cancelable dialog, so the explicit dismiss is
     * what closes it before onCancel is reported.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
        UploadTipsListener uploadTipsListener = this.listener;
        if (uploadTipsListener != null) {
            uploadTipsListener.onCancel();
        }
    }

    /**
     * onCancel comes from the back key, onClose from the close icon, and onConfirm from Next with
     * the box ticked.
     */
    public interface UploadTipsListener {
        void onCancel();

        void onClose();

        void onConfirm();
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(Object defaultConstructorMarker) {
            this();
        }

        /**
         * Rejects a null context, then builds the dialog; its views are bound only when it is
         * first shown.
         */
        public final UploadTipsDialog create(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            return new UploadTipsDialog(context, null);
        }
    }
}
