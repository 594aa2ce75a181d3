/*
 * Two-button prompt with a title, description and confirm and cancel buttons on a custom layout.
 * Views are found only in onCreate, which runs on show(), so the setters work only after show().
 * Either button reports through the optional ActionListener and then dismisses the dialog.
 */
package quanodor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belsaren.quanodor.free.lenovo.R;

public class WebPermissionDialog extends Dialog {
    /**
     * Null until onCreate runs; setDialogWidth resizes it.
     */
    private LinearLayout container;
    private TextView title;
    private TextView desc;
    private TextView cancelButton;
    private TextView confirmButton;
    private Activity activity;
    /**
     * Optional; read at click time, so it may be set before or after show().
     */
    private ActionListener listener;

    public interface ActionListener {
        void onDeny();

        void onAllow();
    }


    public WebPermissionDialog(Activity context) {
        super(context, R.style.tersearch_dialog);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.tersearch_dialog_web_permission);
        this.container = (LinearLayout) this.findViewById(R.id.search_web_permission_layout);
        this.title = (TextView) this.findViewById(R.id.search_web_permission_title);
        this.desc = (TextView) this.findViewById(R.id.search_web_permission_desc);
        this.cancelButton = (TextView) this.findViewById(R.id.search_web_permission_cancel);
        this.confirmButton = (TextView) this.findViewById(R.id.search_web_permission_confirm);
        // The listener is called before dismiss; with no listener, the button only dismisses.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeny();
                }
                WebPermissionDialog.this.dismiss();
            }
        });
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAllow();
                }
                WebPermissionDialog.this.dismiss();
            }
        });

    }

    /**
     * Writes into the layout's own title view, since the window title is removed in onCreate.
     */
    @Override
    public void setTitle(int resId) {
        this.title.setText(resId);
    }

    public void setDescription(String text) {
        this.desc.setText(text);
    }

    public void setConfirmText(int resId) {
        this.confirmButton.setText(resId);
    }

    public void setCancelText(int resId) {
        this.cancelButton.setText(resId);
    }

    /**
     * Width is screen width minus 50 dp. For example, 1080 px at density 3.0 gives 1080 − 150 =
     * 930 px. The container's params must be FrameLayout.LayoutParams for the cast to hold.
     */
    public void setDialogWidth() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.container.getLayoutParams();
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels - dpToPx(activity, 50.0f);
        container.setGravity(Gravity.CENTER);
        container.setLayoutParams(layoutParams);
    }

    private int dpToPx(Context context, float value) {
        // Adding 0.5 before truncation rounds to nearest: 50 dp at density 2.75 is 137.5 + 0.5,
        // giving 138.
        return (int) (context.getResources().getDisplayMetrics().density * value + 0.5f);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
