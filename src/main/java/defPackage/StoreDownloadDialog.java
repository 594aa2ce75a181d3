/*
 * Shows a dimmed dialog that touches outside cannot cancel, holding a banner image, a download
 * progress button and a native ad view. show() displays the dialog and starts an AdPreloader. When
 * an ad arrives it is bound, and translateView scrolls by its own width over 2000 ms once the
 * posted sizing pass has run. Callers drive the button through setProgress and resetProgress.
 * Clicking it at status 2 and progress 100 dismisses the dialog and reports the item given to
 * setItem.
 */
package defPackage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import quanodor.AdConfig3;
import quanodor.AdLoadCallback;
import quanodor.AdPreloader;
import quanodor.AndroidUtils;
import quanodor.BaseActivity;
import quanodor.DialogUtils2;
import quanodor.ImageLoader2;
import quanodor.NativeAd2;
import quanodor.R;
import quanodor.StringDecryptor;

public class StoreDownloadDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;

    private View rootLayout;
    private ScrollerLayout translateView;
    private ImageView banner;
    private AdDownloadView adContainer;

    private LargeDownloadButton progressBar;
    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    private ImageView icon4;

    private boolean adLoaded;//广告数据是否加载成功
    private boolean translateStarted;

    private ConfirmListener confirmListener;

    private ItemListener itemListener;
    private int itemIndex;
    private String itemTag;

    /**
     * Screen width less 16 dp on each side, so a 1080 px screen at 3x density gives 1080 - 96 =
     * 984 px.
     */
    private int dialogWidth = AndroidUtils.getScreenSize(AdConfig3.getAppContext()).x - AndroidUtils.dpToPx(AdConfig3.getAppContext(), 16) * 2;
    /**
     * Declared after dialogWidth so it reads the computed width: 984 / 1.91 truncates to 515, plus
     * 116 dp (348 px at 3x), giving 863 px.
     */
    private int dialogHeight = (int) (dialogWidth / 1.91f) + AndroidUtils.dpToPx(AdConfig3.getAppContext(), 116);

    public StoreDownloadDialog(Context context, DialogInterface.OnDismissListener listener) {
        this.context = context;
        View layoutView = LayoutInflater.from(context).inflate(R.layout.store_dialog_layout_view, null, false);
        bindViews(layoutView);
        dialog = new Dialog(this.context, R.style.store_dialog_theme);
        dialog.setContentView(layoutView);
        WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
        lay.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lay);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCanceledOnTouchOutside(false);
        // handleKey always returns true, so every key is consumed; only Back acts, closing the
        // dialog the same way the close icon does.
        dialog.setOnKeyListener(StoreDownloadDialog.this::handleKey);
        if (listener != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    private boolean handleKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeDialog();
        }
        return true;
    }

    public void setItem(int itemIndex, String itemTag) {
        this.itemIndex = itemIndex;
        this.itemTag = itemTag;
    }

    public void show() {
        if (dialog != null) {
            // loadAd runs after the dialog is shown, because the ad callback forwards a result
            // only while isShowing() is true.
            DialogUtils2.showDialogSafely(dialog);
            loadAd();
        }
    }

    private AdPreloader adLoader;

    private void loadAd() {
        // Failure and expiry callbacks do nothing, so without a loaded ad the scroll never starts.
        adLoader = new AdPreloader(context, 3, StringDecryptor.decrypt(""), new AdLoadCallback() {
            @Override
            public void onAdLoaded(NativeAd2 nativeAd) {
                if (StoreDownloadDialog.this.isShowing()) {
                    StoreDownloadDialog.this.onAdLoaded(nativeAd);
                }
            }

            @Override
            public void onLoadFailed() {
            }

            @Override
            public void onAdExpired() {
            }
        });
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }

        // Nulling the preloader lets dismiss run more than once without a second destroy call.
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    private void bindViews(View layoutView) {
        int adHeight = dialogHeight;
        int translateWidth = dialogWidth;
        // Adds 72 dp to the ad height, so at 3x density 863 + 216 = 1079 px.
        int contentViewHeight = adHeight + AndroidUtils.dpToPx(context, 72);
        translateView = layoutView.findViewById(R.id.store_download_translate_view);
        rootLayout = layoutView.findViewById(R.id.dialog_root_layout);
        banner = layoutView.findViewById(R.id.store_download_banner);
        adContainer = layoutView.findViewById(R.id.store_download_ad);
        // Sizes are applied in a runnable posted to the view's queue, and layoutApplied marks that
        // pass as done; onAdLoaded checks the flag to decide whether to bind at once or wait.
        translateView.post(() -> {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) translateView.getLayoutParams();
            lp.height = adHeight;
            lp.width = translateWidth;
            translateView.setLayoutParams(lp);
            translateView.requestLayout();

            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
            lp2.height = contentViewHeight;
            lp2.width = translateWidth;
            rootLayout.setLayoutParams(lp2);
            rootLayout.requestLayout();

            ViewGroup.LayoutParams lp3 = adContainer.getLayoutParams();
            lp3.width = translateWidth;
            adContainer.setLayoutParams(lp3);
            adContainer.forceLayout();
            layoutApplied = true;
        });

        progressBar = layoutView.findViewById(R.id.progress_bar);
        // The button starts in status 1; onClick only acts once the button reports status 2.
        progressBar.setStatus(1);
        ImageView close = layoutView.findViewById(R.id.store_download_dialog_close);
        close.setOnClickListener(this);
        progressBar.setOnClickListener(this);
        icon1 = layoutView.findViewById(R.id.icon1);
        icon2 = layoutView.findViewById(R.id.icon2);
        icon3 = layoutView.findViewById(R.id.icon3);
        icon4 = layoutView.findViewById(R.id.icon4);
    }

    public void resetProgress() {
        if (isShowing()) {
            progressBar.setDownloadFailed();
        }
    }

    public void setProgress(int progress) {
        if (isShowing()) {
            progressBar.setProgress(progress);
            // Only exactly 100 marks the button applied; larger values are passed on without this
            // step.
            if (progress == 100) {
                progressBar.setApplied();
            }
        }
    }

    /**
     * Needs both a loaded ad and a visible dialog; callers check translateStarted first, so the
     * scroll runs only once.
     */
    private void startTranslate() {
        if (!adLoaded) {
            return;
        }
        if (!isShowing()) {
            return;
        }
        translateStarted = true;
        translateView.startScrollBy(translateView.getWidth(), 0, 2000);
    }

    boolean layoutApplied = false;

    public void onAdLoaded(NativeAd2 nativeAd) {
        if (!isShowing()) {
            return;
        }
        if (adContainer == null) {
            return;
        }
        adLoaded = true;
        if (!layoutApplied) {
            // If the sizing runnable has not run yet, binding waits 1000 ms through showAd, which
            // does not check the flag again.
            adContainer.postDelayed(() -> showAd(nativeAd), 1000);
        } else {
            adContainer.bind(nativeAd, 0);
            if (!translateStarted) {
                startTranslate();
            }
        }
    }

    private void showAd(NativeAd2 nativeAd) {
        adContainer.bind(nativeAd, 0);
        if (!translateStarted) {
            startTranslate();
        }
    }

    public void loadBanner(String url) {
        if (dialog == null) {
            return;
        }
        if (banner != null) {
            // The placeholder shows with CENTER_INSIDE; only a successfully loaded image switches
            // the view to CENTER_CROP.
            banner.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            String realUrl = ImageLoader2.resolveUrl(url);
            Glide.with(banner.getContext()).load(realUrl).placeholder(R.drawable.store_item_placeholder).error(R.drawable.store_item_placeholder).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(
                        Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    banner.setImageDrawable(resource);
                    // Returning true tells Glide the listener handled the result, so the drawable
                    // is set here by hand rather than by the target.
                    return true;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    banner.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // Returning true keeps the target from handling the failure itself.
                    return true;
                }
            }).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA).into(banner);
        }
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setItemListener(ItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.store_download_dialog_close) {
            closeDialog();
        } else if (id == R.id.progress_bar) {
            if (progressBar.getStatus() != 2) {
                return;
            }
            // The dialog is dismissed before the item listener is told, with the index and tag
            // stored by setItem.
            if (progressBar != null && progressBar.getProgress() == 100) {
                dismiss();
                if (itemListener != null) {
                    itemListener.onItemSelected(itemIndex, itemTag);
                }
            }
        }
    }


    private void closeDialog() {
        dismiss();
        if (context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).refreshImmersive();
        }
        // The confirm listener fires only when progress reached 100, after the dismissal and the
        // immersive refresh.
        if (confirmListener != null && progressBar.getProgress() == 100) {
            confirmListener.onConfirm();
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface ItemListener {
        void onItemSelected(int itemIndex, String tag);
    }
}
