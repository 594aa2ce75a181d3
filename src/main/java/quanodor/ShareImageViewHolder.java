/*
 * Binds a full-span list item that previews an image, shows a row of share targets, and arranges
 * the watermark views and the views that depend on the page mode, all driven by the
 * CompletePagePresenter passed in. The constructor sets a default logo size and replaces it with
 * the decoded size of an image in a cache subdirectory when one can be read; it also wires three
 * click targets to onSaveRequest. bindShareItem takes an image path from getPageTitle, sizes the
 * preview and logo once per holder, loads the image, builds a ShareAppAdapter from the presenter's
 * cached items, and then applies the page-mode, user-right, dash-logo switch and pro checks in
 * that order. decodeImageSize reads only image bounds, and both the constructor and the first bind
 * use it.
 */
package quanodor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import c.x.r.raiv;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.quanodor.free.lenovo.R;

import defPackage.LayoutMode;
import defPackage.UserRightInterestManager;
import defPackage.WatermarkConfig;

import java.io.File;
import java.io.InputStream;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ShareImageViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    /**
     * Checked in the AD branch; when it is null, a TipsHelper is built for that bind.
     */
    private TipsHelper adLoader;
    /**
     * Supplies the image path, list height, page mode, cached share items and pro state, and
     * receives save requests. bindShareItem also casts it to ShareAppAdapter.Listener2, so the
     * presenter passed in must implement that interface or the cast throws ClassCastException.
     */
    private final CompletePagePresenter callback;
    /**
     * Logo size in pixels, 64 by 30 dp by default or the decoded bounds of the cached image;
     * bindShareItem scales the dash logo from these two values.
     */
    private int imageHeight;
    private int imageWidth;
    /**
     * Set by the first bindShareItem so the preview and logo layout params are computed only once
     * per holder; later binds skip the sizing block.
     */
    private boolean sizeApplied;

    public ShareImageViewHolder(View view, CompletePagePresenter completePagePresenter) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(completePagePresenter, StringDecryptor.decrypt(""));
        this.callback = completePagePresenter;
        View view2 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view2, StringDecryptor.decrypt(""));
        Context context = view2.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
        // These defaults stay when the cached image is missing or its bounds cannot be read.
        this.imageWidth = (int) DimensUtil.dpToPx(context, 64.0f);
        View view3 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view3, StringDecryptor.decrypt(""));
        Context context2 = view3.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context2, StringDecryptor.decrypt(""));
        this.imageHeight = (int) DimensUtil.dpToPx(context2, 30.0f);
        View view4 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view4, StringDecryptor.decrypt(""));
        ViewGroup.LayoutParams layoutParams = view4.getLayoutParams();
        // The item spans every column only under a StaggeredGridLayoutManager; with any other
        // layout params the value becomes null and the span is left alone.
        if (!(layoutParams instanceof StaggeredGridLayoutManager.LayoutParams)) {
            layoutParams = null;
        }
        StaggeredGridLayoutManager.LayoutParams staggeredParams = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
        if (staggeredParams != null) {
            staggeredParams.setFullSpan(true);
        }
        // The remove-watermark row requests a save with true, while the close icon and the dash
        // logo both request it with false.
        View view5 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view5, StringDecryptor.decrypt(""));
        ((LinearLayout) view5.findViewById(R.id.ll_remove_water_mark)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view6) {
                ShareImageViewHolder.this.callback.onSaveRequest(true);
            }
        });
        View view6 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view6, StringDecryptor.decrypt(""));
        ((ImageView) view6.findViewById(R.id.iv_remove_dash_close)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view7) {
                ShareImageViewHolder.this.callback.onSaveRequest(false);
            }
        });
        View view7 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view7, StringDecryptor.decrypt(""));
        ((ImageView) view7.findViewById(R.id.iv_watermark_logo_dash)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view8) {
                ShareImageViewHolder.this.callback.onSaveRequest(false);
            }
        });
        View view8 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view8, StringDecryptor.decrypt(""));
        // Path of a fixed file inside the cache subdirectory; if its bounds are readable, they
        // replace the default logo size.
        String absolutePath = new File(FileUtils3.getCacheSubDir(view8.getContext()), StringDecryptor.decrypt("")).getAbsolutePath();
        View view9 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view9, StringDecryptor.decrypt(""));
        Context context3 = view9.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context3, StringDecryptor.decrypt(""));
        Size decodeImageSize = decodeImageSize(absolutePath, context3);
        if (decodeImageSize != null) {
            this.imageWidth = decodeImageSize.getWidth();
            this.imageHeight = decodeImageSize.getHeight();
        }
    }

    /**
     * Only the first call sizes views; every call reloads the image, builds a new share adapter
     * and reapplies visibilities. showRecommendTitle matters only in RECOMMEND mode.
     */
    public final void bindShareItem(boolean showRecommendTitle) {
        // The string is used as an image file path, both for reading bounds here and as the Glide
        // load source further down.
        String pageTitle = this.callback.getPageTitle();
        if (!this.sizeApplied) {
            View view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
            Context context = view.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, StringDecryptor.decrypt(""));
            // The preview starts at two thirds of the screen width (240/360) with wrap-content
            // height (-2), and both stay as they are when the image bounds cannot be read.
            int previewWidth = (resources.getDisplayMetrics().widthPixels * 240) / 360;
            int previewHeight = -2;
            int logoWidth = this.imageWidth;
            int logoHeight = this.imageHeight;
            View view2 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view2, StringDecryptor.decrypt(""));
            Context context2 = view2.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context2, StringDecryptor.decrypt(""));
            Size decodeImageSize = decodeImageSize(pageTitle, context2);
            if (decodeImageSize != null) {
                // fit the preview into the list height, then scale the logo with it
                previewHeight = (decodeImageSize.getHeight() * previewWidth) / decodeImageSize.getWidth();
                // Example: a 1080 px wide screen gives a starting width of 720, and a 1080x2160
                // image then gives height 1440. With a list height of 1200, the height is capped
                // at 1200 and the width becomes 1080*1200/2160 = 600. The divisors are above zero
                // because decodeImageSize returns only sizes with both sides positive.
                if (previewHeight > this.callback.getListHeight()) {
                    previewHeight = (int) this.callback.getListHeight();
                    previewWidth = (decodeImageSize.getWidth() * previewHeight) / decodeImageSize.getHeight();
                }
                // The logo shrinks by the same factor as the image did on screen and keeps its own
                // aspect ratio. With a 200x94 logo and the 600 px preview above, the width is
                // 200*600/1080 = 111 and the height is 94*111/200 = 52, and integer division
                // truncates each step.
                logoWidth = (this.imageWidth * previewWidth) / decodeImageSize.getWidth();
                logoHeight = (this.imageHeight * logoWidth) / this.imageWidth;
            }
            View view3 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view3, StringDecryptor.decrypt(""));
            raiv previewImage = (raiv) view3.findViewById(R.id.iv_image);
            Intrinsics.checkExpressionValueIsNotNull(previewImage, StringDecryptor.decrypt(""));
            ViewGroup.LayoutParams layoutParams = previewImage.getLayoutParams();
            layoutParams.width = previewWidth;
            layoutParams.height = previewHeight;
            View view4 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view4, StringDecryptor.decrypt(""));
            ImageView imageView = (ImageView) view4.findViewById(R.id.iv_watermark_logo_dash);
            Intrinsics.checkExpressionValueIsNotNull(imageView, StringDecryptor.decrypt(""));
            ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
            View view5 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view5, StringDecryptor.decrypt(""));
            Context context3 = view5.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context3, StringDecryptor.decrypt(""));
            // The logo view gets 5 dp more than the scaled logo size in both width and height.
            layoutParams2.width = (int) (logoWidth + DimensUtil.dpToPx(context3, 5.0f));
            View view6 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view6, StringDecryptor.decrypt(""));
            Context context4 = view6.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context4, StringDecryptor.decrypt(""));
            layoutParams2.height = (int) (logoHeight + DimensUtil.dpToPx(context4, 5.0f));
            this.sizeApplied = true;
        }
        View view7 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view7, StringDecryptor.decrypt(""));
        // With disk caching set to NONE, Glide neither writes nor reads a disk-cached copy of this
        // file, and the load runs on every bind.
        RequestBuilder<Drawable> load = Glide.with(view7.getContext()).load(pageTitle);
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.NONE;
        View view8 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view8, StringDecryptor.decrypt(""));
        load.diskCacheStrategy(diskCacheStrategy).into((raiv) view8.findViewById(R.id.iv_image));
        View adapterView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(adapterView, StringDecryptor.decrypt(""));
        // A new adapter is built on every bind from the presenter's current cached items.
        ShareAppAdapter shareAppAdapter = new ShareAppAdapter(adapterView.getContext(), this.callback.getCachedItems(), (ShareAppAdapter.Listener2) this.callback);
        View view9 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view9, StringDecryptor.decrypt(""));
        Context context5 = view9.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context5, StringDecryptor.decrypt(""));
        // The spacing is half of 5 dp, and the item width is the screen width minus eight such
        // gaps, split five ways. Example at density 3: 5 dp = 15 px, half is 7.5, so (1080 - 60) /
        // 5 = 204 px per item, and the spacing is truncated to 7.
        float dpToPx = DimensUtil.dpToPx(context5, 5.0f) / 2;
        View view10 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view10, StringDecryptor.decrypt(""));
        Context context6 = view10.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context6, StringDecryptor.decrypt(""));
        Resources resources2 = context6.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources2, StringDecryptor.decrypt(""));
        shareAppAdapter.setItemSize(8, (int) ((resources2.getDisplayMetrics().widthPixels - (8 * dpToPx)) / 5.0f), (int) dpToPx);
        View view11 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view11, StringDecryptor.decrypt(""));
        RecyclerView recyclerView = (RecyclerView) view11.findViewById(R.id.rv_share);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, StringDecryptor.decrypt(""));
        recyclerView.setAdapter(shareAppAdapter);
        LayoutMode pageMode = this.callback.getPageMode();
        // 0 and 8 are View.VISIBLE and View.GONE; recommendVisibility stays VISIBLE unless
        // RECOMMEND mode is bound with showRecommendTitle false.
        int recommendVisibility = 0;
        switch (pageMode) {
            // NONE hides both the shot_ad_view frame and the recommend title.
            case NONE:
                View view12 = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view12, StringDecryptor.decrypt(""));
                FrameLayout frameLayout = (FrameLayout) view12.findViewById(R.id.shot_ad_view);
                Intrinsics.checkExpressionValueIsNotNull(frameLayout, StringDecryptor.decrypt(""));
                frameLayout.setVisibility(8);
                View view13 = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view13, StringDecryptor.decrypt(""));
                ConstraintLayout constraintLayout = (ConstraintLayout) view13.findViewById(R.id.layout_recommend_title);
                Intrinsics.checkExpressionValueIsNotNull(constraintLayout, StringDecryptor.decrypt(""));
                constraintLayout.setVisibility(8);
                break;
            case RECOMMEND:
                View view14 = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view14, StringDecryptor.decrypt(""));
                FrameLayout frameLayout2 = (FrameLayout) view14.findViewById(R.id.shot_ad_view);
                Intrinsics.checkExpressionValueIsNotNull(frameLayout2, StringDecryptor.decrypt(""));
                frameLayout2.setVisibility(8);
                View view15 = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view15, StringDecryptor.decrypt(""));
                ConstraintLayout constraintLayout2 = (ConstraintLayout) view15.findViewById(R.id.layout_recommend_title);
                Intrinsics.checkExpressionValueIsNotNull(constraintLayout2, StringDecryptor.decrypt(""));
                if (!showRecommendTitle) {
                    recommendVisibility = 8;
                }
                constraintLayout2.setVisibility(recommendVisibility);
                break;
            // AD shows the frame, hides the title and starts a TipsHelper load whose container is
            // that frame.
            case AD:
                View view16 = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view16, StringDecryptor.decrypt(""));
                FrameLayout frameLayout3 = (FrameLayout) view16.findViewById(R.id.shot_ad_view);
                Intrinsics.checkExpressionValueIsNotNull(frameLayout3, StringDecryptor.decrypt(""));
                frameLayout3.setVisibility(0);
                View view17 = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view17, StringDecryptor.decrypt(""));
                ConstraintLayout constraintLayout3 = (ConstraintLayout) view17.findViewById(R.id.layout_recommend_title);
                Intrinsics.checkExpressionValueIsNotNull(constraintLayout3, StringDecryptor.decrypt(""));
                constraintLayout3.setVisibility(8);
                TipsHelper tipsHelper = this.adLoader;
                // The new TipsHelper gets placement 62, the key AdPlacementUtils returns for it,
                // EMBEDDED mode and the shot_ad_view frame.
                if (tipsHelper == null) {
                    View view18 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view18, StringDecryptor.decrypt(""));
                    Context context7 = view18.getContext();
                    String placementKey = AdPlacementUtils.getPlacementKey(62);
                    TipsHelper.Mode adType = TipsHelper.Mode.EMBEDDED;
                    View view19 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view19, StringDecryptor.decrypt(""));
                    FrameLayout frameLayout4 = (FrameLayout) view19.findViewById(R.id.shot_ad_view);
                    tipsHelper = new TipsHelper(context7, 62, placementKey, adType, frameLayout4);
                }
                tipsHelper.load();
                // An event is logged each time this branch runs, after the load has been started.
                EventLogger.logWithDouble(StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null, null, null, null, 4094, null);
                break;
            // Any other LayoutMode leaves both views as earlier binds set them.
            default:
                break;
        }
        // These checks can only add styling or hide watermark views. Because the pro check runs
        // last, when isPro is true all three watermark views end up GONE whatever the earlier
        // steps did.
        if (UserRightInterestManager.hasUserRight()) {
            showWatermarkTip();
        }
        if (WatermarkConfig.WatermarkSwitch.isDashLogoHidden()) {
            View view20 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view20, StringDecryptor.decrypt(""));
            ImageView imageView2 = (ImageView) view20.findViewById(R.id.iv_watermark_logo_dash);
            Intrinsics.checkExpressionValueIsNotNull(imageView2, StringDecryptor.decrypt(""));
            imageView2.setVisibility(8);
            View view21 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view21, StringDecryptor.decrypt(""));
            ImageView imageView3 = (ImageView) view21.findViewById(R.id.iv_remove_dash_close);
            Intrinsics.checkExpressionValueIsNotNull(imageView3, StringDecryptor.decrypt(""));
            imageView3.setVisibility(8);
        }
        if (this.callback.isPro()) {
            hideWatermarkViews();
        }
    }

    /**
     * Nothing in this class makes these views visible again, so once hidden they stay GONE through
     * later binds of the same holder.
     */
    public final void hideWatermarkViews() {
        View view = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_remove_water_mark);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, StringDecryptor.decrypt(""));
        linearLayout.setVisibility(8);
        View view2 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view2, StringDecryptor.decrypt(""));
        ImageView imageView = (ImageView) view2.findViewById(R.id.iv_watermark_logo_dash);
        Intrinsics.checkExpressionValueIsNotNull(imageView, StringDecryptor.decrypt(""));
        imageView.setVisibility(8);
        View view3 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view3, StringDecryptor.decrypt(""));
        ImageView imageView2 = (ImageView) view3.findViewById(R.id.iv_remove_dash_close);
        Intrinsics.checkExpressionValueIsNotNull(imageView2, StringDecryptor.decrypt(""));
        imageView2.setVisibility(8);
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so setBounds to 24 by 24 dp must
     * come before it or the icon has no size.
     */
    public final void showWatermarkTip() {
        View view = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
        ((LinearLayout) view.findViewById(R.id.ll_remove_water_mark)).setBackgroundResource(R.drawable.d1);
        View view2 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view2, StringDecryptor.decrypt(""));
        Drawable drawable = view2.getResources().getDrawable(R.drawable.a1o);
        Intrinsics.checkExpressionValueIsNotNull(drawable, StringDecryptor.decrypt(""));
        View view3 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view3, StringDecryptor.decrypt(""));
        Context context = view3.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
        int dpToPx = (int) DimensUtil.dpToPx(context, 24.0f);
        View view4 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view4, StringDecryptor.decrypt(""));
        Context context2 = view4.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context2, StringDecryptor.decrypt(""));
        drawable.setBounds(0, 0, dpToPx, (int) DimensUtil.dpToPx(context2, 24.0f));
        View view5 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view5, StringDecryptor.decrypt(""));
        ((TextView) view5.findViewById(R.id.tv_remove_water_mark_tip)).setCompoundDrawables(drawable, null, null, null);
    }

    // Reads only the image bounds, first from the file, then through the content resolver.
    private final Size decodeImageSize(String str, Context context) {
        CharSequence charSequence = (CharSequence) str;
        // A null or blank path returns null before any file access.
        if (charSequence == null || StringsKt.isBlank(charSequence)) {
            return null;
        }
        try {
            File file = new File(str);
            // A missing file also returns null.
            if (!file.exists()) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels;
            // decodeFile then returns null, and that return value is ignored.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(str, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                return new Size(options.outWidth, options.outHeight);
            }
            // If the direct decode gave no size, the same file is retried as a file Uri through
            // the content resolver. The same options are reused, so this still reads bounds only,
            // and try-with-resources closes the stream.
            View view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
            Context context2 = view.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context2, StringDecryptor.decrypt(""));
            try (InputStream inputStream = context2.getContentResolver().openInputStream(Uri.fromFile(file))) {
                BitmapFactory.decodeStream(inputStream, null, options);
            }
            if (options.outWidth > 0 && options.outHeight > 0) {
                return new Size(options.outWidth, options.outHeight);
            }
        } catch (Exception unused) {
        }
        // Any exception, such as a failed stream open, also ends here with null, so callers keep
        // their defaults.
        return null;
    }
}
