/*
 * Bottom-anchored confirm and cancel dialog, configured through chained setters before show. Texts
 * and listeners sit in fields and are applied to the views in onCreateView, so setters must run
 * before the view is created to take effect. onActivityCreated then sizes the window to the screen
 * width minus both horizontal margins. show adds the fragment through its own transaction and does
 * nothing if it is already added or the manager's state is saved.
 */
package quanodor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.belsaren.quanodor.free.lenovo.R;

public class BottomDialogFragment extends DialogFragment {

    private TextView titleView;
    private TextView confirmView;
    private TextView cancelView;
    /**
     * Set only by setDismissOnConfirm; it matters only when a confirm listener exists.
     */
    private boolean dismissOnConfirm;
    private String confirmText;
    private String cancelText;
    private String titleText;
    /**
     * Zero means unset; it is replaced by the dialog_margin_horizontal dimension in
     * onActivityCreated.
     */
    private int horizontalMargin;

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public static BottomDialogFragment newInstance() {
        BottomDialogFragment fragment = new BottomDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (horizontalMargin == 0) {
            horizontalMargin = getDialog().getContext().getResources().getDimensionPixelSize(R.dimen.dialog_margin_horizontal);
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            // Without a window there is nothing to size, so the dialog is dismissed, allowing
            // state loss to avoid an exception after state was saved.
            dismissAllowingStateLoss();
            return;
        }
        final WindowManager.LayoutParams lp = window.getAttributes();
        if (lp != null) {
            // Example: a 1080px-wide screen with a 48px margin gives 1080 - 96 = 984px.
            lp.width = AndroidUtils.getScreenSize(getDialog().getContext()).x - horizontalMargin * 2;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;

            window.setAttributes(lp);

            // A 0x0 color is fully transparent, so it replaces the default window background and
            // only the layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(0x0));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_bottom_dialog_layout, container, false);
        titleView = view.findViewById(R.id.tv_title);
        confirmView = view.findViewById(R.id.tv_confirm);
        cancelView = view.findViewById(R.id.tv_cancel);
        bindViews(view.getContext());
        return view;
    }

    private void bindViews(Context context) {
        // Empty or null texts keep whatever text the layout defines.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }

        confirmView.setOnClickListener(v -> onConfirmClick(v));
        cancelView.setOnClickListener(v -> onCancelClick(v));
    }

    private void onConfirmClick(View view) {
        // With no confirm listener a tap only dismisses; with one, the dialog is dismissed first
        // when dismissOnConfirm is set, then the listener runs.
        if(confirmListener == null) {
            dismissAllowingStateLoss();
        } else {
            if (dismissOnConfirm) {
                dismissAllowingStateLoss();
            }
            confirmListener.onClick(view);
        }
    }

    private void onCancelClick(View view) {
        // With no cancel listener the tap simply dismisses the dialog.
        if(cancelListener == null) {
            dismissAllowingStateLoss();
        } else {
            confirmListener.onClick(view);
        }
    }

    public BottomDialogFragment setTitle(String title) {
        this.titleText = title;
        return this;
    }

    public BottomDialogFragment setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public BottomDialogFragment setConfirmText(String text) {
        this.confirmText = text;
        return this;
    }

    public BottomDialogFragment setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public BottomDialogFragment setDismissOnConfirm() {
        this.dismissOnConfirm = true;
        return this;
    }

    public BottomDialogFragment setDismissable(boolean isDismissable) {
        // Forwards to setCancelable, which decides whether Back or an outside touch can dismiss
        // the dialog.
        super.setCancelable(isDismissable);
        return this;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Prevents adding the same fragment instance twice.
        if (isAdded())
            return;

        // When state is already saved the call is dropped entirely, so a show after
        // onSaveInstanceState displays nothing.
        if (!manager.isStateSaved())
            showFragment(manager, tag);
    }

    private void showFragment(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
