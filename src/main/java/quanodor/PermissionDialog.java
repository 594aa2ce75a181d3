/*
 * Full-screen two-button dialog whose texts, button visibility and request code are fixed at
 * construction. onCreate binds them to snippet_permission_dialog, and onStart makes the window
 * transparent and as tall as the display. Button taps and Back report to the ActionListener with
 * the stored request code; the shown code never dismisses the dialog itself.
 */
package quanodor;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import com.belsaren.quanodor.free.lenovo.R;

public class PermissionDialog extends Dialog implements View.OnClickListener {

    private ActionListener listener = null;
    private String heading;
    private String description;
    private String cancelLabel;
    private String confirmLabel;
    private boolean showCancel = true;
    private boolean showConfirm = true;

    private TextView cancelButton = null;
    private TextView confirmButton = null;
    /**
     * -1 until the constructor stores the caller's code.
     */
    private int requestCode = -1;

    public PermissionDialog(Context ctx, ActionListener listener, String heading, String description, int requestCode, String cancel,
                            String confirmLabel, boolean showCancel, boolean showConfirm) {
        super(ctx);
        this.heading = heading;
        this.description = description;
        this.cancelLabel = cancel;
        this.confirmLabel = confirmLabel;
        this.showCancel = showCancel;
        this.showConfirm = showConfirm;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.snippet_permission_dialog);
        TextView headingView = findViewById(R.id.heading);
        TextView descriptionView = findViewById(R.id.description);
        cancelButton = findViewById(R.id.cancel);
        confirmButton = findViewById(R.id.enable);

        headingView.setText(heading);
        descriptionView.setText(description);
        setCancelable(true);
        cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(showConfirm ? View.VISIBLE : View.GONE);
        cancelButton.setText(cancelLabel);
        confirmButton.setText(confirmLabel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height comes from the system display metrics, so the window spans the full display
        // height, not just the app's area.
        params.height = Resources.getSystem().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // When ClickThrottle rejects a rapid tap, nothing happens and the buttons stay active.
        if (!ClickThrottle.allowClick()) {
            return;
        }
        // After an accepted tap both buttons stop responding, so the listener gets at most one
        // button answer per dialog.
        confirmButton.setClickable(false);
        cancelButton.setClickable(false);
        int id = v.getId();
        if (id == R.id.cancel) {
            listener.onCancel(requestCode);
        } else if (id == R.id.enable) {
            listener.onConfirm(requestCode);
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as cancel when the cancel button is shown; when it is hidden, Back counts as
        // confirm. super is not called, so Back itself does not close the dialog.
        if (showCancel) {
            listener.onCancel(requestCode);
        } else {
            listener.onConfirm(requestCode);
        }
    }

    public interface ActionListener {
        void onCancel(int requestCode);

        void onConfirm(int requestCode);
    }
}
