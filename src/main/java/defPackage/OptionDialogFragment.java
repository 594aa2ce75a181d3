/*
 * A DialogFragment that shows a PermissionDialog built from arguments stored by newInstance and
 * forwards its confirm or cancel action, with the request code, to an OptionListener. The listener
 * is set with setListener or, failing that, taken from a host activity that implements
 * OptionListener in onAttach. After forwarding, the fragment removes itself and asks a
 * BaseActivity host to refresh its immersive mode. Both show overrides commit with state loss
 * allowed, so showing after the host has saved its state does not throw.
 */
package defPackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import quanodor.BaseActivity;
import quanodor.PermissionDialog;
import quanodor.StringDecryptor;

public class OptionDialogFragment extends androidx.fragment.app.DialogFragment implements PermissionDialog.ActionListener {

    private static final String TAG = StringDecryptor.decrypt("");

    private OptionListener listener = null;

    public interface OptionListener {
        void onConfirm(int requestCode);
        void onCancel(int requestCode);
    }

    public static OptionDialogFragment newInstance(Context context,
                                                   String title, String content, int requestCode,
                                                   String btnConfirm, String btnCancel,
                                                   boolean showConfirm, boolean showCancel) {
        OptionDialogFragment fragment = new OptionDialogFragment();
        fragment.setCancelable(true);
        // Values go into the arguments Bundle, not fields, so they survive the fragment being
        // recreated. onCreateDialog reads them back with the same keys.
        Bundle args = new Bundle();
        args.putString(StringDecryptor.decrypt(""), title);
        args.putString(StringDecryptor.decrypt(""), content);
        args.putInt(StringDecryptor.decrypt(""), requestCode);
        args.putString(StringDecryptor.decrypt(""), btnConfirm);
        args.putString(StringDecryptor.decrypt(""), btnCancel);
        args.putBoolean(StringDecryptor.decrypt(""), showConfirm);
        args.putBoolean(StringDecryptor.decrypt(""), showCancel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // 如果传递了外部的listener，则不用判断 activity是否为listener
            if (listener == null) {
                // If the host does not implement OptionListener, this cast throws
                // ClassCastException. The exception is swallowed and listener stays null, so
                // actions then only dismiss.
                listener = (OptionListener)activity;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args          = getArguments();
        String title         = args.getString(StringDecryptor.decrypt(""));
        String content       = args.getString(StringDecryptor.decrypt(""));
        int requestCode      = args.getInt(StringDecryptor.decrypt(""));
        String btnConfirm    = args.getString(StringDecryptor.decrypt(""));
        String btnCancel     = args.getString(StringDecryptor.decrypt(""));
        Boolean showConfirm  = args.getBoolean(StringDecryptor.decrypt(""));
        Boolean showCancel   = args.getBoolean(StringDecryptor.decrypt(""));
        return new PermissionDialog(getContext(), OptionDialogFragment.this, title, content, requestCode, btnConfirm, btnCancel, showConfirm, showCancel);
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(int requestCode) {
        if (listener != null) {
            listener.onCancel(requestCode);
        }
        dismissSelf();

        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).refreshImmersive();
        }
    }

    @Override
    public void onConfirm(int requestCode) {
        if (listener != null) {
            listener.onConfirm(requestCode);
        }
        dismissSelf();

        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).refreshImmersive();
        }
    }

    /**
     * Without an activity there is no FragmentManager to remove through. commitAllowingStateLoss
     * lets the removal happen even after the activity saved its state.
     */
    private void dismissSelf() {
        if (getActivity() == null) {
            return;
        }
        // 8194: fragment close transition
        getActivity().getSupportFragmentManager().beginTransaction().remove(OptionDialogFragment.this).setTransition(
                8194).commitAllowingStateLoss();
    }

    @Override
    public void show(androidx.fragment.app.FragmentManager manager, String tag) {
        try {
            // This replaces the base show's commit with one that allows state loss. Any
            // IllegalStateException is ignored, and then nothing is shown.
            androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {

        }
    }

    @Override
    public int show(androidx.fragment.app.FragmentTransaction transaction, String tag) {
        try {
            // If the normal show throws, the transaction is committed again with state loss
            // allowed. -1 is returned when that also fails.
            return super.show(transaction, tag);
        } catch (IllegalStateException e) {
            try {
                return transaction.commitAllowingStateLoss();
            } catch (IllegalStateException ex) {
                return -1;
            }
        }
    }
}
