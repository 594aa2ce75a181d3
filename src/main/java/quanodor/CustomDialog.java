/*
 * A dialog with its own layout in which the image, title and buttons start hidden and appear only
 * once their setters are called, while the content text is always shown. Setters return the dialog
 * so calls can chain. The positive button runs its listener and then always dismisses the dialog.
 */
package quanodor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.belsaren.quanodor.free.lenovo.R;

class CustomDialog extends Dialog {
    private final TextView titleView, contentView;
    private final Button negativeButton, positiveButton;
    private final ImageView imageView;
    /**
     * Text color applied to the positive button when it is marked accented.
     */
    private int accentColor;
    CustomDialog(Context context) {
        super(context);
        Window window = this.getWindow();
        if (window != null) {
            // Window features must be requested before setContentView below, or Android throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(R.drawable.nox_dialog_bg);
            window.setDimAmount(0.6f);
        }
        this.accentColor = ContextCompat.getColor(context, R.color.app_update_accent_color);
        // Only the back key can cancel the dialog; touches outside it are ignored.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.nox_dialog);
        this.imageView = (ImageView) this.findViewById(R.id.nox_dialog_img);
        // Stays hidden until setImage is called or a caller makes the view from getImageView
        // visible.
        imageView.setVisibility(View.GONE);
        this.titleView = (TextView) this.findViewById(R.id.nox_dialog_title);
        titleView.setVisibility(View.GONE);
        this.contentView = (TextView) this.findViewById(R.id.nox_dialog_content);
        this.negativeButton = (Button) this.findViewById(R.id.nox_dialog_neg_button);
        negativeButton.setVisibility(View.GONE);
        this.positiveButton = (Button) this.findViewById(R.id.nox_dialog_pos_button);
        positiveButton.setVisibility(View.GONE);
        // Forces an ordinary application window type for the dialog.
        this.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    public CustomDialog setImage(Drawable drawable) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(drawable);
        return this;
    }

    /**
     * Returns the view even while it is hidden, so a caller that sets a bitmap must also make it
     * visible.
     */
    public ImageView getImageView() {
        return imageView;
    }

    public CustomDialog setTitleText(CharSequence title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public CustomDialog setContentText(CharSequence content) {
        // Unlike the title, the content view is never hidden, so no visibility change is needed.
        contentView.setText(content);
        return this;
    }

    CustomDialog setPositiveButton(CharSequence buttonText, boolean accented, final DialogInterface.OnClickListener clickListener) {
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(buttonText);
        // When the button is not accented, the layout's default text color stays.
        if (accented)
            positiveButton.setTextColor(this.accentColor);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the dialog still dismisses.
                if (clickListener != null)
                    clickListener.onClick(CustomDialog.this, Dialog.BUTTON_POSITIVE);
                // Dismiss runs after the listener, so the listener still sees an open dialog.
                CustomDialog.this.dismiss();
            }
        });
        return this;
    }
}
