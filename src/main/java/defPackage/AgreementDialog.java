/*
 * Builds a modal agreement dialog whose body is an HTML string resource with tappable links, and
 * reports the user's choice through an optional Listener2. onCreate binds five views, formats and
 * shows the text, sizes the window to full width at the center, and pre-checks the checkbox. It
 * then wires three exits: the close icon calls onAgree, the confirm button calls onAgreed only
 * while the checkbox is checked, and back calls onCancel. Each exit dismisses before notifying.
 * Instances come from Factory.create or the static show, and both only construct the dialog.
 */
package defPackage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import quanodor.StringDecryptor;

public final class AgreementDialog extends Dialog {
    /**
     * Shared Factory instance that the static show method delegates to.
     */
    public static final Factory factory = new Factory(null);
    private CheckBox agreeCheckBox;
    private TextView confirmButton;
    /**
     * Null until setListener is called; every call site checks for null, so with no listener the
     * dialog still dismisses but reports nothing.
     */
    private Listener2 listener;

    public final Listener2 getListener() {
        return this.listener;
    }

    private ImageView closeButton;
    private TextView contentText;
    private TextView titleText;

    public final void setListener(Listener2 listener) {
        this.listener = listener;
    }

    /**
     * Public entry point used by Factory.create, which passes null; the marker argument is ignored
     * and construction goes to the private constructor.
     */
    public AgreementDialog(Context context, Object defaultConstructorMarker) {
        this(context);
    }

    private AgreementDialog(Context context) {
        super(context, R.style.p1);
    }

    /**
     * Outcome callbacks. The close icon triggers onAgree, the confirm button with the box checked
     * triggers onAgreed, and the back key triggers onCancel.
     */
    public interface Listener2 {
        void onAgree();

        void onAgreed();

        void onCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the lookups below, otherwise findViewById returns
        // null and the not-null checks throw.
        setContentView(R.layout.em);

        View findView = findViewById(R.id.a1c);
        Intrinsics.checkNotNullExpressionValue(findView, StringDecryptor.decrypt(""));
        this.agreeCheckBox = (CheckBox) findView;
        View findView2 = findViewById(R.id.go);
        Intrinsics.checkNotNullExpressionValue(findView2, StringDecryptor.decrypt(""));
        this.confirmButton = (TextView) findView2;
        View findView3 = findViewById(R.id.aj0);
        Intrinsics.checkNotNullExpressionValue(findView3, StringDecryptor.decrypt(""));
        this.contentText = (TextView) findView3;
        View findView4 = findViewById(R.id.gk);
        Intrinsics.checkNotNullExpressionValue(findView4, StringDecryptor.decrypt(""));
        this.closeButton = (ImageView) findView4;
        View findView5 = findViewById(R.id.anh);
        Intrinsics.checkNotNullExpressionValue(findView5, StringDecryptor.decrypt(""));
        this.titleText = (TextView) findView5;
        StringCompanionObject shareConfig = StringCompanionObject.INSTANCE;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
        String string = context.getResources().getString(R.string.g4);

        Intrinsics.checkNotNullExpressionValue((Object) string, StringDecryptor.decrypt(""));
        // Fills the two format placeholders of string resource g4; Arrays.copyOf passes a fresh
        // copy of the argument array as the varargs.
        Object[] objArr = {StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkNotNullExpressionValue((Object) format, StringDecryptor.decrypt(""));

        TextView textView = this.contentText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        // Html.fromHtml turns the formatted markup into styled spans, and the movement method set
        // next makes link spans respond to taps.
        textView.setText(Html.fromHtml(format));
        TextView textView2 = this.contentText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
        Window window = getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }
        WindowManager.LayoutParams attributes = window.getAttributes();

        // 17 is Gravity.CENTER, which is CENTER_HORIZONTAL (1) combined with CENTER_VERTICAL (16).
        attributes.gravity = 17;

        // -1 is MATCH_PARENT, so the dialog spans the screen width; -2 below is WRAP_CONTENT, so
        // its height follows the content.
        attributes.width = -1;

        attributes.height = -2;

        window.setAttributes(attributes);

        // Outside taps and cancel() do nothing, but the back key still reaches onBackPressed,
        // which dismisses explicitly and reports onCancel.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        CheckBox checkBox = this.agreeCheckBox;
        if (checkBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        if (checkBox == null) {
            Intrinsics.throwNpe();
        }

        // Keeps the confirm button's background in step with the checkbox: drawable id while
        // checked, j7 while unchecked.
        checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) new CompoundButton.OnCheckedChangeListener() {

            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (z) {
                    AgreementDialog.getConfirmButton(AgreementDialog.this).setBackgroundResource(R.drawable.id);
                } else {
                    AgreementDialog.getConfirmButton(AgreementDialog.this).setBackgroundResource(R.drawable.j7);
                }
            }
        });

        CheckBox checkBox2 = this.agreeCheckBox;
        if (checkBox2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        // The listener is attached first, so if this call changes the state it also applies the
        // checked background.
        checkBox2.setChecked(true);
        ImageView imageView = this.closeButton;

        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        imageView.setOnClickListener((View.OnClickListener) new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Dismisses first, then notifies, so the listener always sees a closed dialog.
                AgreementDialog.this.dismiss();
                Listener2 listener2 = AgreementDialog.this.getListener();
                if (listener2 != null) {
                    listener2.onAgree();
                }
            }
        });
        TextView textView3 = this.confirmButton;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        textView3.setOnClickListener((View.OnClickListener) new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // While unchecked, taps are ignored: the dialog stays open and no callback runs.
                if (AgreementDialog.getAgreeCheckBox(AgreementDialog.this).isChecked()) {
                    AgreementDialog.this.dismiss();
                    Listener2 listener2 = AgreementDialog.this.getListener();
                    if (listener2 != null) {
                        listener2.onAgreed();
                    }
                }
            }
        });
    }

    /**
     * Static accessor used by the anonymous listeners; it throws Kotlin's uninitialized-property
     * exception if it is called before onCreate has bound the view.
     */
    public static final TextView getConfirmButton(AgreementDialog AgreementDialog) {
        TextView textView = AgreementDialog.confirmButton;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        return textView;
    }

    public static final CheckBox getAgreeCheckBox(AgreementDialog AgreementDialog) {
        CheckBox checkBox = AgreementDialog.agreeCheckBox;
        if (checkBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        return checkBox;
    }


    @Override
    public void onBackPressed() {
        // Because the dialog is not cancelable, super does not close it; the explicit dismiss
        // below is what closes it.
        super.onBackPressed();
        dismiss();
        Listener2 listener2 = this.listener;
        if (listener2 != null) {
            listener2.onCancel();
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(Object defaultConstructorMarker) {
            this();
        }

        /**
         * Rejects a null context through checkNotNullParameter before constructing.
         */
        public final AgreementDialog create(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            return new AgreementDialog(context, null);
        }


    }
    /**
     * Only builds the dialog; the caller still has to call Dialog.show() on the result and set a
     * listener.
     */
    public static final AgreementDialog show(Context context) {
        return factory.create(context);
    }

}
