/*
 * Shows a full-screen dialog announcing an award: a banner image, a fixed title, a description
 * built from the award name, and a confirm button with a fixed label. show creates the dialog,
 * binds the Award, stores the listener, displays the dialog and returns it to the caller. The
 * banner starts as a placeholder, and Glide either swaps in the loaded image or restores the
 * placeholder if the load fails. Close and confirm pass through ClickThrottle, confirm calls
 * onClickConfirm, and then both dismiss.
 */
package quanodor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belsaren.quanodor.free.square.bean.Award;

public class WinnerTipDialog extends Dialog implements View.OnClickListener {

    private static final String stringKey = StringDecryptor.decrypt("");
    private ImageView bannerView;
    private TextView winnerTitleView;
    private TextView winnerDescView;
    private TextView rewardTitleView;
    private TextView confirmButton;
    private Context context;
    private WinnerTipDialog.OnConfirmListener confirmListener;

    public static WinnerTipDialog show(Context context, Award award, WinnerTipDialog.OnConfirmListener listener) {
        WinnerTipDialog dialog = new WinnerTipDialog(context);
        dialog.bindAward(award);
        dialog.setConfirmListener(listener);
        DialogUtils2.showDialogSafely(dialog);
        return dialog;
    }

    private WinnerTipDialog(Context context) {
        super(context, R.style.SquareMaterialDialog);
        setContentView(R.layout.square_winner_tip_dialog_layout);
        this.context = context;
        initWindow();
        initViews();
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.square_moment_report_dialog_style);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    private void initViews() {
        bannerView = findViewById(R.id.winner_banner);
        winnerTitleView = findViewById(R.id.winner_title);
        rewardTitleView = findViewById(R.id.reward_title);
        winnerDescView = findViewById(R.id.winner_desc);
        confirmButton = findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);

        findViewById(R.id.close_btn).setOnClickListener(this);
    }

    private void bindAward(Award award) {
        // A null award skips all binding, so the banner, texts and confirm label stay as the
        // layout defines them.
        if (award == null) {
            return;
        }
        // The banner URL falls back to the award's imageUrl when bannerUrl is empty.
        String bannerUrl = !TextUtils.isEmpty(award.bannerUrl) ? award.bannerUrl : award.imageUrl;
        loadBanner(bannerUrl);
        // This calls the setTitle override below, which writes into winnerTitleView.
        setTitle(context.getResources().getString(R.string.suqare_winner_registration_dialog_title));
        // Without a name, the description and reward title keep their layout text. With a name, it
        // fills the description's format string and becomes the reward title.
        if (!TextUtils.isEmpty(award.name)) {
            setDescription(String.format(context.getResources().getString(R.string.suqare_winner_registration_dialog_desc), award.name));
            rewardTitleView.setText(award.name);
        }
        setConfirmText(context.getResources().getString(R.string.contact_us));
    }


    public void loadBanner(String bannerUrl) {
        // The placeholder is set with CENTER_INSIDE before the load starts, so it shows while the
        // image loads.
        bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        bannerView.setImageDrawable(context.getResources().getDrawable(R.drawable.a_logo_app_placeholder_icon_cut_detail));
        // dontAnimate makes the result replace the placeholder without a transition.
        Glide.with(context).load(ImageLoader2.resolveUrl(bannerUrl))
                .dontAnimate()
                .into(new CustomTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        showBanner(resource, transition);
                    }

                    // The body is empty, so clearing the request leaves whatever drawable the
                    // banner currently shows.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // On failure, both the placeholder and its CENTER_INSIDE scale type are
                        // restored.
                        bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        bannerView.setImageDrawable(context.getResources().getDrawable(R.drawable.a_logo_app_placeholder_icon_cut_detail));
                    }

                    public void showBanner(Drawable resource, Transition<? super Drawable> transition) {
                        // The loaded image uses CENTER_CROP to fill the banner, unlike the
                        // placeholder.
                        bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        bannerView.setImageDrawable(resource);
                    }

                });
    }

    @Override
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            winnerTitleView.setText(title);
            winnerTitleView.setVisibility(View.VISIBLE);
        } else {
            winnerTitleView.setVisibility(View.GONE);
        }
    }

    public void setDescription(CharSequence desc) {
        if (!TextUtils.isEmpty(desc)) {
            winnerDescView.setText(desc);
            winnerDescView.setVisibility(View.VISIBLE);
        } else {
            winnerDescView.setVisibility(View.GONE);
        }
    }

    public void setConfirmText(CharSequence text) {
        confirmButton.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_btn) {
            // A throttled click returns without dismissing the dialog.
            if (!ClickThrottle.allowClick()) return;
        } else if (v.getId() == R.id.confirm_btn) {
            if (!ClickThrottle.allowClick()) return;
            // The listener is called before the dialog is dismissed.
            if (null != confirmListener) confirmListener.onClickConfirm();
        }
        DialogUtils2.dismissDialogSafely(this);
    }

    public void setConfirmListener(WinnerTipDialog.OnConfirmListener listener) {
        confirmListener = listener;
    }

    public interface OnConfirmListener {
        void onClickConfirm();
    }

}
