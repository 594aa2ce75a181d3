/*
 * Full-screen dialog with a transparent background. It first shows a progress wheel, then a tick
 * animation, an embedded native ad view, or both. Every view field is assigned in onCreate, which
 * runs on the first show. showProgress, playSuccessAnimation and showAd therefore need the dialog
 * shown first, while setTitle and loadAd check for null and do nothing before that. Cancelling
 * goes through CancelCallback, from the ad view's cancel button (throttled) or from a back press
 * when the dialog is cancelable.
 */
package defPackage;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import quanodor.ClickThrottle;
import quanodor.NativeAd2;
import quanodor.StringDecryptor;

public class AdSuccessDialog extends Dialog implements View.OnClickListener {
    private static final String tag = StringDecryptor.decrypt("");
    /**
     * May be null; onClick and onBackPressed then skip the notification.
     */
    private CancelCallback callback = null;
    private String title;
    /**
     * Passed to setCancelable in onCreate. It also decides whether a back press goes to the
     * callback or to the default Dialog handling.
     */
    public boolean cancelable;
    private FrameLayout successFrame;
    private SuccessTickView successTick;
    private ProgressWheel progressWheel;
    private View maskLeft;
    private View maskRight;
    private StringMerger adView;
    private TextView titleView;
    /**
     * Loaded in onCreate; its first and second child animations drive the left and right masks.
     */
    private AnimationSet successAnimations;

    /**
     * 回调接口
     */
    public interface CancelCallback {
        void onCancel();
    }

    /**
     * Only stores the arguments. The layout is inflated later in onCreate, which is where the
     * title text is applied.
     */
    public AdSuccessDialog(Context context, CancelCallback callback, String title, boolean cancelable) {
        super(context);
        this.callback = callback;
        this.title = title;
        this.cancelable = cancelable;
    }

    public View getLoadingView() {
        return findViewById(R.id.loading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ad_dialog);
        // Uses the constructor flag, so the platform's own cancel-on-back and the override below
        // agree.
        setCancelable(cancelable);
        successAnimations = (AnimationSet) AnimationLoader.load(getContext(), R.anim.success_mask_layout);
        successFrame = (FrameLayout) findViewById(R.id.success_frame);
        successTick = (SuccessTickView) findViewById(R.id.success_tick);
        progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
        progressWheel.setBarColor(getContext().getResources().getColor(R.color.success_stroke_color));
        maskLeft = successFrame.findViewById(R.id.mask_left);
        maskRight = successFrame.findViewById(R.id.mask_right);
        adView = (StringMerger) findViewById(R.id.dialogInternalAdView);
        titleView = (TextView) findViewById(R.id.tv_title);
        // The ad view's cancel button reports to this dialog, so its clicks arrive in onClick.
        adView.setCancelText(getContext().getResources().getString(R.string.camera_internal_cancel));
        adView.setCancelListener(this);
        titleView.setText(title);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is made transparent and stretched: full width, and a height equal to the
        // whole display height. Resources.getSystem() gives the physical display height, not the
        // height available to the context.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = Resources.getSystem().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Requires onCreate to have run, because the three views are null until then.
     */
    public void showProgress(){
        progressWheel.setVisibility(View.VISIBLE);
        successFrame.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Before onCreate this does nothing and the title is not remembered, so the constructor
        // title is the one shown.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Swaps the wheel for the success frame, starts both mask animations and the tick. The
     * listener is handed to the tick view.
     */
    public void playSuccessAnimation(Animation.AnimationListener listener) {
        Animation rotate = AnimationLoader.load(getContext(), R.anim.success_bow_roate);
        progressWheel.setVisibility(View.GONE);
        successFrame.setVisibility(View.VISIBLE);
        maskLeft.startAnimation(successAnimations.getAnimations().get(0));
        maskRight.startAnimation(successAnimations.getAnimations().get(1));
        successTick.playAnimation(listener);
        maskRight.startAnimation(rotate);
    }

    /**
     * Binds the ad data with a second argument of 0; this is a no-op if the layout has not been
     * created yet.
     */
    public void loadAd(NativeAd2 adData) {
        if (adView != null) {
            adView.bind(adData, 0);
        }
    }

    /**
     * Unlike showProgress, this shows the success frame and the ad view together.
     */
    public void showAd() {
        progressWheel.setVisibility(View.GONE);
        successFrame.setVisibility(View.VISIBLE);
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Repeated clicks that ClickThrottle rejects are ignored entirely.
        if (!ClickThrottle.allowClick()) {
            return;
        }
        // Only the ad view's cancel button reaches the callback; other views that report to this
        // listener are ignored.
        if (view.getId() == R.id.action_cancel && callback != null) {
            callback.onCancel();
        }
    }

    /**
     * 处理onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // When cancelable, a back press only notifies the callback and does not dismiss the dialog
        // itself. Otherwise Dialog's default runs, which cancels only a cancelable dialog, so with
        // the flag set false in onCreate the press has no effect.
        if (cancelable) {
            if (callback != null) {
                callback.onCancel();
            }
        } else {
            super.onBackPressed();
        }
    }
}
