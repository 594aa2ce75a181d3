/*
 * Hosts an AdSuccessDialog as a fragment that first shows a title and a success animation, then
 * reveals a native ad. showWithAnimation records the ad in the static pendingCallback and the
 * title in a field, so after recreation onActivityCreated can rebind both through bindDialog.
 * Dismiss, cancel and ad click all end in removeFragment, which removes the fragment, tells the
 * host activity through DismissCallback and clears pendingCallback.
 */
package defPackage;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.fragment.app.DialogFragment;
import quanodor.NativeAd2;
import quanodor.NativeAdListener2;
import quanodor.StringDecryptor;

public class ConfirmDialogFragment extends DialogFragment implements AdSuccessDialog.CancelCallback {
    /**
     * Static, so it is shared by all instances and outlives recreation of this fragment; null
     * means there is no ad to restore.
     */
    private static NativeAd2 pendingCallback;
    private static final String ARG_KEY = StringDecryptor.decrypt("");
    private AdSuccessDialog dialog;
    private DismissCallback listener;
    private String title;

    public interface DismissCallback {
        void onDismissed();
    }

    public static ConfirmDialogFragment newInstance(String title, boolean cancelable) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        // The fragment itself is always cancelable; the cancelable argument only reaches the
        // AdSuccessDialog built in onCreateDialog.
        fragment.setCancelable(true);
        Bundle args = new Bundle();
        args.putString(StringDecryptor.decrypt(""), title);
        args.putBoolean(StringDecryptor.decrypt(""), cancelable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement DismissCallback causes a ClassCastException
            // that is ignored, leaving listener null so no dismissal is reported.
            if (this.listener == null) {
                this.listener = (DismissCallback) activity;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        this.title = args.getString(StringDecryptor.decrypt(""));
        boolean cancelable = args.getBoolean(StringDecryptor.decrypt(""));
        // Built once per fragment instance and reused on later calls.
        if (this.dialog == null) {
            this.dialog = new AdSuccessDialog(getContext(), this, this.title, cancelable);
        }
        return this.dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current title, which showWithAnimation or setTitle3 may have changed since the
        // arguments were set.
        outState.putString(StringDecryptor.decrypt(""), this.title);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            this.title = savedInstanceState.getString(StringDecryptor.decrypt(""));
            // Runs only on restore, reapplying the saved title and any pending ad to the dialog;
            // bindDialog does nothing while the dialog is null.
            bindDialog();
        }
    }

    private void bindDialog() {
        if (this.dialog != null) {
            if (this.title != null) {
                this.dialog.setTitle(this.title);
            }
            if (pendingCallback != null) {
                this.dialog.showAd();
                this.dialog.loadAd(pendingCallback);
                // Clicking the ad closes the fragment; showing it needs no action.
                pendingCallback.setAdListener(new NativeAdListener2() {
                    @Override
                    public void onAdClicked() {
                        ConfirmDialogFragment.this.removeFragment();
                    }

                    @Override
                    public void onAdShown() {
                    }
                });
            }
        }
    }

    public void dismissDialog() {
        if (this.dialog != null) {
            // Only switches the dialog to its progress state; the fragment stays attached.
            this.dialog.showProgress();
        }
    }

    public void showWithAnimation(final NativeAd2 ad, String title) {
        // Stored before the null check so the ad and title are still available to bindDialog if
        // the dialog is not built yet or is rebuilt later.
        pendingCallback = ad;
        this.title = title;
        if (this.dialog != null) {
            this.dialog.setTitle(title);
            this.dialog.playSuccessAnimation(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Keeps the width fixed and grows the height from 20% to full size about the
                    // view's center, over 500 ms, as the ad area appears.
                    Animation animation1 = new ScaleAnimation(1.0f, 1.0f, 0.2f, 1.0f, 1, 0.5f, 1, 0.5f);
                    animation1.setDuration(500L);
                    ConfirmDialogFragment.this.dialog.showAd();
                    ConfirmDialogFragment.this.dialog.getLoadingView().startAnimation(animation1);
                    ConfirmDialogFragment.this.dialog.loadAd(ad);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
        }
    }

    public void setTitle3(String title) {
        this.title = title;
        if (this.dialog != null) {
            this.dialog.setTitle(title);
            // Replays the success animation with no listener, so no ad is loaded afterwards.
            this.dialog.playSuccessAnimation((Animation.AnimationListener) null);
        }
    }

    @Override
    public void dismiss() {
        try {
            // A failure here, for instance when the fragment is not attached, is ignored so
            // removeFragment still runs.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
        }
        removeFragment();
    }

    @Override
    public void onCancel() {
        removeFragment();
    }

    private void removeFragment() {
        try {
            // Any exception, such as a null activity, skips the listener call, but pendingCallback
            // below is still cleared.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).setTransition(8194).commit();
            if (this.listener != null) {
                this.listener.onDismissed();
            }
        } catch (Exception e) {
        }
        pendingCallback = null;
    }
}
