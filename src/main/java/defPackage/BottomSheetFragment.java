/*
 * Shows a small bottom-anchored dialog fragment with a ripple-animated confirm view and a periodic
 * Lottie animation. Its close area and cancellation unlock only after three seconds.
 * onCreateView() styles the window and inflates the layout. onViewCreated() binds the views,
 * starts the animations and wires clicks and keys. onStart() and onStop() start and stop the
 * ripple, and onDismiss() stops the Lottie view. Tapping the ripple calls the ConfirmListener and
 * dismisses. The back key is swallowed until the delayed runnable sets canCancel.
 */
package defPackage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.R;
import com.belsaren.quanodor.free.widget.LottieAssetExtractor;

import java.util.HashMap;

import quanodor.AndroidUtils;
import quanodor.StringDecryptor;

public final class BottomSheetFragment extends DialogFragment {
    /**
     * The constructor is implicit and public, and newInstance() just calls it. tag is a decoded
     * string exposed for callers.
     */
    public static final Factory factory = new Factory();
    public static final String tag = StringDecryptor.decrypt("");
    private ConfirmListener listener;
    private LinearLayout contentLayout;
    private LinearLayout overlay;
    private ConstraintLayout root;
    /**
     * False until the three-second runnable runs. The back-key listener dismisses only when it is
     * true.
     */
    private boolean canCancel;
    private PeriodicLottieView lottieView;
    private RippleAnimationView spinner;
    private HashMap cache;

    public final void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before the content is
            // installed, which is why it happens here before inflating.
            dialog.requestWindowFeature(1);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // -2 is WRAP_CONTENT and gravity 80 is Gravity.BOTTOM, so the window hugs its
                // content at the bottom of the screen.
                attributes.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
                attributes.width = -2;
                attributes.height = -2;
                attributes.gravity = 80;
                WindowManager windowManager = window.getWindowManager();
                Display defaultDisplay = windowManager.getDefaultDisplay();
                // For example, a 1080px-wide display with 170dp at 3x density (510px) gives x =
                // (1080 - 510) / 2 = 285.
                int width = defaultDisplay.getWidth();
                Context context = getContext();
                // Center the 170dp wide window horizontally
                attributes.x = (width - AndroidUtils.dpToPx(context, 170.0f)) / 2;
                // With zero dim and a transparent background, only the inflated layout is visible
                // and the screen behind is not darkened.
                window.setDimAmount(0.0f);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setAttributes(attributes);
                return inflater.inflate(com.belsaren.quanodor.free.lenovo.R.layout.e0, container, false);
            }
        }
        // Reached only without a dialog or window; then no view exists and onViewCreated() is not
        // called.
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Outside touches start disabled, and the delayed runnable in onViewCreated() enables
            // them.
            dialog.setCanceledOnTouchOutside(false);
        }
        RippleAnimationView rippleAnimationView = spinner;
        // The ripple may already be running from onViewCreated(), so it is started only when idle.
        if (rippleAnimationView != null && !rippleAnimationView.isAnimating()) {
            rippleAnimationView.startAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        RippleAnimationView rippleAnimationView = spinner;
        // Stopping the ripple when the fragment stops keeps it from animating while not visible,
        // and onStart() restarts it.
        if (rippleAnimationView != null && rippleAnimationView.isAnimating()) {
            RippleAnimationView rippleAnimationView2 = spinner;
            if (rippleAnimationView2 != null) {
                rippleAnimationView2.stopAnimation();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lottieView = view.findViewById(com.belsaren.quanodor.free.lenovo.R.id.a1a);
        spinner = view.findViewById(com.belsaren.quanodor.free.lenovo.R.id.a93);
        root = view.findViewById(com.belsaren.quanodor.free.lenovo.R.id.jm);
        overlay = view.findViewById(com.belsaren.quanodor.free.lenovo.R.id.y9);
        contentLayout = view.findViewById(com.belsaren.quanodor.free.lenovo.R.id.xj);
        LinearLayout linearLayout = contentLayout;
        if (linearLayout != null) {
            // Tapping the close area dismisses without calling the listener, unlike the ripple
            // view.
            linearLayout.setOnClickListener(

                    new View.OnClickListener() {

                        @Override
                        public final void onClick(View view) {
                            dismiss();
                        }
                    });
        }
        LinearLayout linearLayout2 = contentLayout;
        if (linearLayout2 != null) {
            // The close area appears and outside touches cancel only after a delay
            linearLayout2.postDelayed(

                    new Runnable() {
                        @Override
                        public final void run() {
                            LinearLayout layout = contentLayout;
                            if (layout != null) {
                                layout.setVisibility(View.VISIBLE);
                            }
                            // Setting this flag lets the back key dismiss from now on.
                            canCancel = true;
                            Dialog dialog = getDialog();
                            if (dialog != null) {
                                dialog.setCanceledOnTouchOutside(true);
                            }
                        }
                    }, 3000);
        }
        RippleAnimationView rippleAnimationView = spinner;
        if (rippleAnimationView != null) {
            rippleAnimationView.startAnimation();
        }
        PeriodicLottieView periodicLottie = lottieView;
        // The animation is loaded and started only when not already running, with a 1500 ms
        // interrupt wait time set before start().
        if (periodicLottie != null && !periodicLottie.isRunning()) {
            LottieAssetExtractor.loadAnimation(lottieView, StringDecryptor.decrypt(""));
            PeriodicLottieView periodicLottie3 = lottieView;
            if (periodicLottie3 != null) {
                periodicLottie3.setInterruptWaitTime(1500);
            }
            PeriodicLottieView periodicLottie4 = lottieView;
            if (periodicLottie4 != null) {
                periodicLottie4.start();
            }
        }
        RippleAnimationView rippleAnimationView2 = spinner;
        if (rippleAnimationView2 != null) {
            rippleAnimationView2.setOnClickListener(

                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // The listener runs before dismiss(), so it is called while the
                            // fragment is still attached.
                            ConfirmListener confirmListener = listener;
                            if (confirmListener != null) {
                                confirmListener.onConfirm();
                            }
                            dismiss();
                        }
                    });


        }
        LinearLayout linearLayout3 = overlay;
        if (linearLayout3 != null) {
            // A no-op listener makes the overlay clickable, so taps on it stop there instead of
            // falling through to the close area or the root.
            linearLayout3.setOnClickListener(
                    IgnoreClickListener.instance);
        }
        ConstraintLayout constraintLayout = root;
        if (constraintLayout != null) {
            // The root also gets a no-op listener, so taps on empty space inside the dialog are
            // consumed and dismiss nothing.
            constraintLayout.setOnClickListener(
                    ConsumeClickListener.instance);
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            dialog3.setOnKeyListener(

                    new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Key code 4 is KEYCODE_BACK, and other keys return false to keep
                            // default handling. Back always returns true, so the dialog never
                            // cancels itself and is dismissed only here once canCancel is set.
                            if (keyCode != 4) {
                                return false;
                            }
                            if (canCancel) {
                                dismiss();
                            }
                            return true;
                        }
                    });
        }
    }

    @Override
    public void onDismiss(

                   DialogInterface onDismiss) {
        // The running Lottie view is stopped before its reference is dropped, so no stopped
        // fragment keeps it animating.
        PeriodicLottieView periodicLottie = lottieView;
        if (periodicLottie != null && periodicLottie.isRunning()) {
            PeriodicLottieView periodicLottie2 = lottieView;
            if (periodicLottie2 != null) {
                periodicLottie2.stop();
            }
        }
        lottieView = null;
        super.onDismiss(onDismiss);
    }

    public void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears cache whenever the view hierarchy is destroyed.
        clearCache();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public static final class Factory {
        private Factory() {
        }

        public final BottomSheetFragment newInstance() {
            return new BottomSheetFragment();
        }
    }
}
