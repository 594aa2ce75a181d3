/*
 * A bottom-anchored dialog offers three choices: cancel, rate, or send feedback by email. It logs
 * the choice against a source string set by the caller and records a rating or feedback in
 * PromptStorage. Callers build it through newInstance with a FragmentManager, call setSource, then
 * call showPending, which shows it on that stored manager. show swallows IllegalStateException, so
 * a call made after the host saved its state leaves the dialog unshown instead of crashing.
 * onCreate fixes the style and retains the instance, onCreateView wires the buttons and back-key
 * logging, and onStart sizes and places the window.
 */
package quanodor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belsaren.quanodor.free.lenovo.R;

public class EmailFeedbackDialog extends DialogFragment {
    /**
     * Tag given to show by showPending, so every instance shown that way shares it.
     */
    private static final String DIALOG_TAG = StringDecryptor.decrypt("");
    /**
     * Label passed with every event logged by the buttons and the back key; stays null if
     * setSource is never called.
     */
    private String source;
    /**
     * Manager captured by newInstance; showPending does nothing while it is null.
     */
    private FragmentManager pendingManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dialog without title bar
        setStyle(STYLE_NO_TITLE, R.style.et);
        // Retaining the instance keeps source and pendingManager across configuration changes,
        // since neither is written to the Bundle.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(STYLE_NO_TITLE);

        // Touching outside does not dismiss the dialog
        getDialog().setCanceledOnTouchOutside(false);

        // Inflated without attaching to container; the headline is the R.string.sh format filled
        // with the app name.
        View view = inflater.inflate(R.layout.f8, container, false);
        ((TextView) view.findViewById(R.id.am_)).setText(getResources().getString(R.string.sh,
                getResources().getString(com.applovin.api.R.string.app_name)));

        // Each handler dismisses before logging or launching anything, so the dialog closes even
        // when the email launch later fails.
        view.findViewById(R.id.s5).setOnClickListener(v -> {
            onCancelClick(v);
        });
        view.findViewById(R.id.x2).setOnClickListener(v -> {
            onRateClick(v);
        });
        view.findViewById(R.id.m_).setOnClickListener(v -> {
            onFeedbackClick(v);
        });

        // Log when the back key is released
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key release is logged, so one back press gives one event rather than
                // one for down and one for up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    EventLogger3.logEventWithDefault(EmailFeedbackDialog.this.source,
                            StringDecryptor.decrypt(""));
                }
                // Returning false leaves the key to the dialog's default handling, which cancels
                // it because newInstance makes it cancelable.
                return false;
            }
        });

        return view;
    }

    private void onCancelClick(View view) {
        // The state-loss variant avoids an exception when the host has already saved its state.
        dismissAllowingStateLoss();
        EventLogger3.logEventWithDefault(EmailFeedbackDialog.this.source, StringDecryptor.decrypt(""));
    }

    private void onRateClick(View view) {
        dismissAllowingStateLoss();

        EventLogger3.logEventWithDefault(EmailFeedbackDialog.this.source, StringDecryptor.decrypt(""));

        // Once rated is stored, RatePromptManager.checkConditions returns false, so the prompt is
        // not offered again.
        PromptStorage.markRated(view.getContext());

        StoreUtils.rateApp(view.getContext());
    }

    private void onFeedbackClick(View view) {
        dismissAllowingStateLoss();

        // Sending feedback counts as rated too and likewise stops later prompts.
        PromptStorage.markRated(view.getContext());

        EventLogger3.logEventWithDefault(EmailFeedbackDialog.this.source, StringDecryptor.decrypt(""));

        Context context = view.getContext();
        PromptSettings promptSettings = PromptSettings.getInstance(context.getApplicationContext());
        // PromptSettings has already replaced an address that fails the email pattern with its
        // fallback.
        String felbackEmail = promptSettings.getFeedbackEmail();
        // Subject text is the app name, a space, then R.string.il.
        String message = context.getResources().getString(com.applovin.api.R.string.app_name)
                        + " " + context.getResources().getString(R.string.il);
        // If no activity can handle the intent, startActivity throws and the catch shows the
        // R.string.si toast instead.
        try {
            Intent emailIntent = new Intent(StringDecryptor.decrypt(""));
            emailIntent.setData(Uri.parse(StringDecryptor.decrypt("") + felbackEmail));
            emailIntent.putExtra(StringDecryptor.decrypt(""), message);
            startActivity(emailIntent);
        } catch (Exception e) {
            ToastUtils.showToastResource(context, R.string.si);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs once the window exists: full width, height wrapped to content, pinned to the
        // bottom, with what lies behind dimmed to half.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Shows the dialog on the fragment manager it was created with, if any.
     */
    public void showPending() {
        if (pendingManager != null) {
            show(pendingManager, DIALOG_TAG);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The caller gets no signal when the manager's saved state makes this throw and
            // nothing is shown.
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // state already saved, the dialog is not shown
        }
    }

    public static EmailFeedbackDialog newInstance(FragmentManager manager) {
        EmailFeedbackDialog dialog = new EmailFeedbackDialog();
        // Back key may cancel; touching outside is still turned off in onCreateView.
        dialog.setCancelable(true);
        dialog.setPendingManager(manager);
        return dialog;
    }

    private void setPendingManager(FragmentManager manager) {
        pendingManager = manager;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
