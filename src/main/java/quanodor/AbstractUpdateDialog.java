/*
 * Base class for update prompts: a subclass builds the Dialog in createDialog2, and createDialog
 * adds cancel and show listeners, optionally closes the prompt remembered from an earlier call,
 * and shows the dialog. The add*Callback setters fill slots that those listeners read later. The
 * positive, cancel and show slots must therefore be filled before the dialog is clicked, cancelled
 * or shown, or the handle call throws NullPointerException. The remembered prompt sits in one
 * static weak reference shared by every instance, so a prompt from one subclass can close a prompt
 * from another.
 */
package quanodor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

abstract class AbstractUpdateDialog implements AdSlot {
    /**
     * dismissPrevious closes the last remembered prompt before showing; keepReference makes this
     * prompt the remembered one.
     */
    private final boolean dismissPrevious, keepReference;
    /**
     * Weak, so a remembered dialog can still be garbage-collected; it starts empty, so the first
     * call has nothing to dismiss.
     */
    private static WeakReference<Dialog> previousDialog = new WeakReference<>(null);
    private Callback2<Context> negativeCallback;
    private Callback2<Context> positiveCallback;
    private Callback2<Context> dismissCallback;
    private Callback2<Context> showCallback;
    private long createdTime;

    public AbstractUpdateDialog(boolean dismissPrevious, boolean keepReference) {
        createdTime = System.currentTimeMillis();
        this.dismissPrevious = dismissPrevious;
        this.keepReference = keepReference;
    }

    @Override
    public final void addShowCallback(Callback2<Context> callback) {
        // The slot filled here is the one the positive-button listener runs, not the show
        // listener.
        this.positiveCallback = callback;
    }

    @Override
    public final void addCloseCallback(Callback2<Context> callback) {
        // Stored as the callback that the cancel listener runs.
        this.negativeCallback = callback;
    }

    @Override
    public final void addClickCallback(Callback2<Context> callback) {
        this.dismissCallback = callback;
    }

    @Override
    public final void addDismissCallback(Callback2<Context> callback) {
        // Stored as the callback that the show listener runs when the dialog appears.
        this.showCallback = callback;
    }

    /**
     * create positive listener
     */
    protected DialogInterface.OnClickListener createPositiveListener(final Context context) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // The globally configured listener is optional and is told first; the registered
                // callback then runs and must not be null.
                DialogListener l = UpdateManager.getInstance().getUpdateConfig().getDialogListener();
                if (l != null)
                    l.onPositive();
                getPositiveCallback().handle(context);
            }
        };
    }

    @Override
    public final Dialog createDialog(Activity activity, final UpdateInfo info) {
        // Callbacks receive the application context rather than the activity.
        final Context context = activity.getApplicationContext();
        final Dialog dialog = this.createDialog2(activity, info);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                DialogListener l = UpdateManager.getInstance().getUpdateConfig().getDialogListener();
                if (l != null) l.onCancel();
                getCancelCallback().handle(context);
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                getShowCallback().handle(context);
            }
        });
        // The back key cancels the dialog and fires onCancel, but taps outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        if (this.dismissPrevious) {
            Dialog prev = previousDialog.get();
            // Any exception from dismissing the old prompt is ignored, so it cannot stop the new
            // one from showing.
            if (prev != null)
                if (prev.isShowing())
                    try { prev.dismiss(); } catch (Exception e) { }
        }
        // This runs after the dismiss step, so a prompt never dismisses itself.
        if (keepReference)
            previousDialog = new WeakReference<>(dialog);
        // A failure to show is swallowed, and the dialog is still returned unshown.
        try { dialog.show(); } catch (Exception e) { }
        return dialog;
    }

    @Override
    public final long getDelay() {
        // Despite the name, this is the creation timestamp in epoch milliseconds, not a duration.
        return this.createdTime;
    }

    /**
     * create dialog
     */
    protected abstract Dialog createDialog2(Activity activity, UpdateInfo info);

    protected final Callback2<Context> getPositiveCallback() {
        return positiveCallback;
    }

    protected final Callback2<Context> getCancelCallback() {
        return negativeCallback;
    }

    protected final Callback2<Context> getShowCallback() {
        return showCallback;
    }
}
