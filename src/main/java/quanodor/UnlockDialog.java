/*
 * Base DialogFragment for an unlock prompt, configured through chained setters that store texts, a
 * layout mode and click and back listeners for a subclass to read when it builds its view. show
 * adds the fragment only when it is not yet added and the FragmentManager has not saved state, and
 * showDialog commits with state loss allowed. onSetup installs the back-key handling and must be
 * called by the subclass once the dialog exists.
 */
package quanodor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import kotlin.jvm.internal.Intrinsics;

public abstract class UnlockDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Resource ids default to 0, which subclasses read as not set.
     */
    private int titleRes;
    private int videoRes;
    private int proRes;
    private String textOverride;
    /**
     * Defaults to 0; BottomUnlockDialog reads 0, 1 and 2.
     */
    private int layoutMode;
    private View.OnClickListener watchListener;
    private View.OnClickListener proListener;
    private View.OnClickListener closeListener;
    private BackPressListener backListener;
    /**
     * Read through shouldDismissOnClick to dismiss after a click; it is separate from
     * DialogFragment's own cancelable setting, which setCancelableFlag changes.
     */
    private boolean cancelable;

    public interface BackPressListener {
        public void onBackPressedClick();
    }

    protected final View.OnClickListener getWatchListener() {
        return watchListener;
    }

    protected final View.OnClickListener getProListener() {
        return proListener;
    }

    protected final View.OnClickListener getCloseListener() {
        return closeListener;
    }

    protected final BackPressListener getBackListener() {
        return backListener;
    }

    protected final boolean shouldDismissOnClick() {
        return cancelable;
    }

    protected final int getTitleRes() {
        return titleRes;
    }

    protected final int getVideoRes() {
        return videoRes;
    }

    protected final int getProRes() {
        return proRes;
    }

    protected final String getTextOverride() {
        return textOverride;
    }

    protected final int getLayoutMode() {
        return this.layoutMode;
    }
    
    protected void onSetup(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Replaces any key listener the dialog already had.
            dialog.setOnKeyListener((DialogInterface.OnKeyListener) new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    boolean handled;
                    // 4 is KeyEvent.KEYCODE_BACK
                    if (keyCode == 4) {
                        BackPressListener backPressListener = getBackListener();
                        if (backPressListener != null) {
                            backPressListener.onBackPressedClick();
                        }
                        // Returning true consumes the back key, so the dialog's own cancel
                        // handling does not run and this dismiss closes it, even after
                        // setCancelableFlag(false).
                        dismiss();
                        handled = true;
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            });
        }
    }

    /**
     * No range check: values other than 0, 1 or 2 are stored and left to the subclass.
     */
    public UnlockDialog setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        return this;
    }

    public UnlockDialog setWatchListener(View.OnClickListener onClickListener) {
        Intrinsics.checkParameterIsNotNull(onClickListener, StringDecryptor.decrypt(""));
        this.watchListener = onClickListener;
        return this;
    }

    public UnlockDialog setProListener(View.OnClickListener onClickListener) {
        Intrinsics.checkParameterIsNotNull(onClickListener, StringDecryptor.decrypt(""));
        this.proListener = onClickListener;
        return this;
    }

    public UnlockDialog setCloseListener(View.OnClickListener onClickListener) {
        Intrinsics.checkParameterIsNotNull(onClickListener, StringDecryptor.decrypt(""));
        this.closeListener = onClickListener;
        return this;
    }

    public UnlockDialog setBackListener(BackPressListener backListener) {
        Intrinsics.checkParameterIsNotNull(backListener, StringDecryptor.decrypt(""));
        this.backListener = backListener;
        return this;
    }

    /**
     * No method clears the flag once set.
     */
    public UnlockDialog makeCancelable() {
        this.cancelable = true;
        return this;
    }

    public UnlockDialog setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public UnlockDialog setVideoRes(int videoRes) {
        this.videoRes = videoRes;
        return this;
    }

    public UnlockDialog setTextOverride(String textOverride) {
        Intrinsics.checkParameterIsNotNull(textOverride, StringDecryptor.decrypt(""));
        this.textOverride = textOverride;
        return this;
    }

    @Override
    public void show(FragmentManager fragmentManager, String str) {
        Intrinsics.checkParameterIsNotNull(fragmentManager, StringDecryptor.decrypt(""));
        // isStateSaved prevents committing after onSaveInstanceState, and isAdded stops a second
        // show from adding an already added fragment.
        if (!isAdded() && !fragmentManager.isStateSaved()) {
            // A null tag becomes an empty string because showDialog rejects null.
            showDialog(fragmentManager, str == null ? "" : str);
        }
    }

    protected void showDialog(FragmentManager fragmentManager, String str) {
        Intrinsics.checkParameterIsNotNull(fragmentManager, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(transaction, StringDecryptor.decrypt(""));
        transaction.add((Fragment) this, str);
        transaction.commitAllowingStateLoss();
    }

    public UnlockDialog setCancelableFlag(boolean z) {
        // Changes DialogFragment's cancelable setting, not the dismiss-on-click flag from
        // makeCancelable.
        super.setCancelable(z);
        return this;
    }

    @Override
    public void onClick(View view) {
        // Does nothing beyond the null check; subclasses handle clicks.
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
    }
}
