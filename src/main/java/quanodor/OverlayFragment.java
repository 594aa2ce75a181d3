/*
 * Shows one picture full screen, fetched by URL or read from a local path and optionally run
 * through GL filters, with buttons to show an interstitial ad that leads to posting or uploading,
 * to open a target URL, or to close. Setup runs lazily: onLazyLoad inflates the layout and finds
 * views, a posted step then reads the arguments, binds clicks and decodes the bitmap on a
 * background thread, and 300 ms later the bottom bar slides in and a one-time guide may appear.
 * After decoding, the preview is sized by aspect ratio and, unless the picture came from the local
 * path, a copy may be saved, which sets filePath and targetUrl for the buttons. Back presses
 * delete the file at filePath unless the ad or open action cleared deleteOnBack first.
 */
package quanodor;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import bolts.Task;

import com.camera.lite.business.filter.FilterRepository;
import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.model.TextBundle;
import com.belsaren.quanodor.free.square.bean.Mission;

import defPackage.FragmentHostActivity;
import defPackage.LoadingDialogFragment;
import defPackage.MomentUploadActivity;
import defPackage.OptionDialogFragment;
import defPackage.PostLauncher;
import defPackage.PreviewImageView;
import defPackage.SettingsActivity;

import java.io.File;
import java.io.IOException;

/* 显示比较大图，包含滤镜效果 */
public class OverlayFragment extends LazyFragment implements OptionDialogFragment.OptionListener, BackHandlerFragment {

    private static final String GUIDE_KEY = StringDecryptor.decrypt("");
    /**
     * Keys of the argument Bundle read in readArguments; ARG_TARGET_URL is public, the others
     * private.
     */
    private static final String ARG_URL = StringDecryptor.decrypt("");
    private static final String ARG_PATH = StringDecryptor.decrypt("");
    public static final String ARG_TARGET_URL = StringDecryptor.decrypt("");
    private static final String ARG_FILTER_ID = StringDecryptor.decrypt("");

    /**
     * Taken from StateHolder in onLazyLoad; flags equal to 2 select the ad flow (see isAdFlow),
     * and its timestamp is passed to the upload screen.
     */
    private ImpressionInfo impressionInfo;
    private GuideBuilder guide;
    private View secondaryButton;
    private View primaryButton;
    private View bottomBar;
    private ImageView leftIcon;
    private ImageView rightIcon;
    /**
     * The picture on disk: the local path when decoding fell back to it, otherwise the path
     * returned by the save. It is what posting and upload use and what a back press deletes; null
     * until decode or save sets it.
     */
    private String filePath = null;
    private String localPath;

    /**
     * Starts from the arguments but is overwritten in saveBitmapToFile with the result of
     * BitmapSaver.saveOriginal.
     */
    private String targetUrl = null;
    private String source;

    private int filterId;
    /**
     * True until the ad or open action runs; while true, onBackPressed deletes the file at
     * filePath.
     */
    private boolean deleteOnBack = true;
    private Bitmap loadedBitmap;

    /**
     * True when height/width is at most 1.7; drives the preview sizing, the icon tint and how
     * loading is hidden.
     */
    private boolean shortImage;
    private Animation slideAnimation;
    private FragmentHostActivity hostActivity;
    /**
     * Set on the background thread when decoding fell back to localPath; then no copy is saved.
     */
    private boolean loadedFromPath = false;

    /**
     * Created and registered on the first ad click only, and unregistered in onDestroy.
     */
    private InterstitialAdManager.AdCloseReceiver adCloseReceiver;

    private void showGuide(View anchor) {
        // Returns early when an AppSettings flag is set; after the guide is shown a flag is stored
        // as true.
        if (AppSettings.getInstance().getFlagByKey(StringDecryptor.decrypt(""))) {
            return;
        }
        // Without a context the colors and layout for the guide cannot be resolved.
        if (getContext() == null) {
            return;
        }
        // Highlights the anchor (the primary button, from afterDelay) with radius 48 and an offset
        // of 13 by 6 dp; taps outside or on the highlight are allowed and it can be dismissed.
        guide = new GuideBuilder.Builder(getContext())
                .setTargetView(anchor)
                .setRadius(48)
                .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ii))
                .setLayout(R.layout.gg)
                .setText(R.string.d0)
                .setOffsetX(DensityUtils.dpToPx(13))
                .setOffsetY(DensityUtils.dpToPx(6))
                .setHighlightClickable(true)
                .setDismissible(true)
                .setShadow(true)
                .setOutsideTouchable(true)
                .build();
        guide.show();
        AppSettings.getInstance().setFlagByKey(StringDecryptor.decrypt(""), true);
    }

    private void handleBack() {
        // ClickThrottle drops fast repeated taps, so one burst gives a single back press.
        if (!ClickThrottle.allowClick()) {
            return;
        }
        hostActivity.onBackPressed();
    }

    private void deleteSourceFile() {
        try {
            // Errors are swallowed; the media store entry is only removed when the file delete
            // reports success.
            if (FileUtils3.deleteFile(hostActivity, filePath)) {
                removeFromMediaStore(new File(filePath));
            }
        } catch (Exception ignored) {

        }
    }

    private void removeFromMediaStore(File file) {
        ContentResolver contentResolver = hostActivity.getContentResolver();
        String canonicalPath;
        // The media store row is looked up by canonical path first; when canonicalizing fails the
        // absolute path is used.
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri uri = MediaStore.Files.getContentUri(StringDecryptor.decrypt(""));
        int result = contentResolver.delete(uri,
                StringDecryptor.decrypt(""),
                new String[]{canonicalPath});
        // nothing matched the canonical path, retry with the absolute path
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            // A second delete only makes sense when the two paths differ, for example when the
            // file lies behind a symbolic link.
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        StringDecryptor.decrypt(""),
                        new String[]{absolutePath});
            }
        }
    }

    private void onAdClosed() {
        // External launches hand off and then finish the activity: sourceType 21 opens a page with
        // the local path, anything else opens targetUrl.
        if (fromExternal) {
            if (sourceType == 21) {
                TextBundle textBundle = new TextBundle();
                textBundle.primary = source;
                textBundle.secondary = StringDecryptor.decrypt("");
                NavigationHelper.openPage(getContext(), textBundle, localPath);
            } else {
                NavigationHelper.openUrl(hostActivity, targetUrl, StringDecryptor.decrypt(""), source);
            }

            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // In the ad flow the picture goes to the upload screen under request code 10001, whose
            // result onActivityResult routes to handleUploadResult; this screen stays open.
            if (isAdFlow()) {
                MomentUploadActivity.startMomentUpload(hostActivity, 10001, filePath, impressionInfo.getTimestamp(), null, 0, StringDecryptor.decrypt(""), "");
                return;
            }
            TextBundle textBundle = new TextBundle();
            textBundle.primary = StringDecryptor.decrypt("");
            // The type-2 mission is attached only when missions were loaded; missionCache stays
            // null when sharing is off or in the ad flow.
            Mission mission = missionCache != null ? missionCache.findMissionByType(2) : null;
            PostLauncher.launchPost(hostActivity, filePath, targetUrl, textBundle, mission);
            // Closing waits 100 ms after the post screen is launched, posted on the preview view.
            previewContainer.postDelayed(this::finishOrBack, 100L);
        }
    }

    private void finishOrBack() {
        if (hostActivity == null) {
            return;
        }

        // finishActivity comes from the arguments: true closes the whole host activity, otherwise
        // only a back press is sent to it.
        if (finishActivity) {
            hostActivity.finish();
        } else {
            hostActivity.onBackPressed();
        }
    }

    private void showInterstitialAd() {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        // Clearing deleteOnBack keeps the picture on disk, since the post or upload after the ad
        // needs filePath.
        deleteOnBack = false;
        String ad = getResources().getString(R.string.u2);
        // The receiver is made and registered once per fragment, however many times the ad is
        // shown.
        if (adCloseReceiver == null) {
            adCloseReceiver = InterstitialAdManager.getInstance().createReceiver();
            InterstitialAdManager.getInstance().registerReceiver(getContext(), adCloseReceiver);
        }
        // The ad id comes from resources; closeListener runs onAdClosed once the ad closes.
        InterstitialAdManager.getInstance().show(getContext(), ad, null, 56, closeListener);
        InterstitialAdManager.getInstance().onLoadFinished(true);

    }

    @Override
    protected void onShow() {
        super.onShow();
        InterstitialAdManager.getInstance().tryFinish(true);
    }

    /**
     * One listener object, created with the fragment, is passed to every show call.
     */
    private InterstitialAdManager.InterstitialCloseListener closeListener = this::onAdClosed;

    private void openUrlAndExit() {
        // finishActivity goes along with the URL, and the close 100 ms later either finishes or
        // backs out.
        NavigationHelper.openUrlWithFlag(hostActivity, targetUrl, StringDecryptor.decrypt(""), source, finishActivity);
        previewContainer.postDelayed(this::finishOrBackDelayed, 100L);
    }

    private void finishOrBackDelayed() {
        if (hostActivity == null) {
            return;
        }

        // Same choice as finishOrBack, used after the target URL was opened.
        if (finishActivity) {
            hostActivity.finish();
        } else {
            hostActivity.onBackPressed();
        }
    }

    private void onPrimaryAction() {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        // External launches ignore the open action.
        if (fromExternal) {
            return;
        }
        // Keeps the file before leaving, as the ad action does.
        deleteOnBack = false;
        openUrlAndExit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentHostActivity; any other host fails this cast.
        hostActivity = (FragmentHostActivity) context;
    }

    private MissionCache missionCache;
    @Override
    protected void onLazyLoad(Bundle savedState) {
        super.onLazyLoad(savedState);
        setContentLayout(R.layout.f6);
        // impressionInfo has to be set before findViews and loadMissions, which both call
        // isAdFlow; fromExternal is still false at that point because readArguments runs later in
        // a posted step.
        impressionInfo = StateHolder.getSecond();
        setupLayout(getContentView());
        findViews();
        loadMissions();
    }

    private void loadMissions() {
        // Missions are only needed for posting outside the ad flow; otherwise missionCache stays
        // null, which onAdClosed checks.
        if (!SquareShareManager.isEnabled()) {
            return;
        }
        if (isAdFlow()) {
            return;
        }
        missionCache = new MissionCache();
        missionCache.loadMissions(null);
    }

    private void setupLayout(View contentView) {
        // post runs after the view is attached and laid out, so arguments are read and decoding
        // starts then; the bottom bar and guide follow 300 ms later.
        contentView.post(this::afterViewReady);
        contentView.postDelayed(this::afterDelay, 300L);
    }

    private void afterViewReady() {
        readArguments();
        bindClicks();
        loadBitmapAsync();
    }

    private void afterDelay() {
        showBottomBar();
        if (!isAdFlow()) {
            showGuide(primaryButton);
        }
    }

    private void findViews() {
        previewContainer = (PreviewImageView) findViewById2(R.id.acb);
        primaryButton = findViewById2(R.id.op);
        secondaryButton = findViewById2(R.id.y2);
        bottomBar = findViewById2(R.id.a1q);
        leftIcon = (ImageView) findViewById2(R.id.ts);
        rightIcon = (ImageView) findViewById2(R.id.tt);
        View adLayout = findViewById2(R.id.ha);
        View buttonsLayout = findViewById2(R.id.al2);
        // In the ad flow the buttons layout replaces the ad layout; the swap needs both views
        // present.
        if (isAdFlow()) {
            if (buttonsLayout != null && adLayout != null) {
                buttonsLayout.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindClicks() {
        // The primary button starts the interstitial, the secondary one the open action, and the
        // close view, if the layout has one, a throttled back press.
        primaryButton.setOnClickListener(this::onAdClicked);
        secondaryButton.setOnClickListener(this::onOpenClicked);
        View closeButton = findViewById2(R.id.y1);
        if (closeButton != null) {
            closeButton.setOnClickListener(this::onCloseClicked);
        }
    }

    private void onAdClicked(View view) {
        showInterstitialAd();
        // Logged after showInterstitialAd returns, including when the throttle made it return
        // early, with separate events for the ad flow and the others.
        if (isAdFlow()) {
            EventLogger.logEventOptional(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else {
            EventLogger.logEventOptional(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    private void onOpenClicked(View view) {
        onPrimaryAction();
        EventLogger.logEventOptional(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    private void onCloseClicked(View view) {
        handleBack();
        EventLogger.logEventOptional(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    private void readArguments() {
        if (getArguments() != null) {
            imageUrl = getArguments().getString(ARG_URL);
            localPath = getArguments().getString(ARG_PATH);
            targetUrl = getArguments().getString(ARG_TARGET_URL);
            source = getArguments().getString(StringDecryptor.decrypt(""));
            // Without an explicit filter id the default filter's id is used, which makes
            // decodeBitmap skip its extra filter pass.
            filterId = getArguments().getInt(ARG_FILTER_ID,
                    FilterRepository.instance.getDefaultFilter().filterId);
            fromExternal = getArguments().getBoolean(StringDecryptor.decrypt(""), false);
            finishActivity = getArguments().getBoolean(StringDecryptor.decrypt(""), false);
            sourceType = getArguments().getInt(StringDecryptor.decrypt(""), 0);
            EventLogger.logEvent(StringDecryptor.decrypt(""), source);
            // Runs after findViews has set rightIcon, which the posting order in setupLayout
            // ensures.
            if (fromExternal) {
                rightIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    private Point getScreenSize() {
        Display display = hostActivity.getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        // The real size includes system decorations; before API 17 getSize is the only option and
        // leaves them out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(realSize);
        } else {
            display.getSize(realSize);
        }
        return realSize;
    }

    private boolean fromExternal;
    private boolean finishActivity;
    private int sourceType;

    private boolean isAdFlow() {
        // False while impressionInfo is null and for every external launch.
        return !fromExternal && impressionInfo != null && impressionInfo.flags == 2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code onAdClosed gives the upload screen.
        if (requestCode == 10001) {
            handleUploadResult(resultCode);
        }
    }

    private void handleUploadResult(int result) {
        if (hostActivity == null) {
            return;
        }
        MomentUploadActivity.onUploadActivityResult(hostActivity, result, filePath, targetUrl);
    }

    /* 以下处理原始图片保存逻辑 */
    private void loadBitmapAsync() {
        // Decoding runs on a background thread and onBitmapLoaded on the UI thread; onSuccess
        // skips the continuation when decoding threw.
        Task.callInBackground(this::decodeBitmap)
                .onSuccess(this::onBitmapLoaded, Task.UI_THREAD_EXECUTOR);
    }

    private Bitmap decodeBitmap() throws Exception {
        Bitmap bitmap = null;
        // get() blocks this background thread until the session for imageUrl is available.
        ImageSession imageSession = QueryEngine.getInstance().fromUrl(imageUrl).get();
        byte[] rawBytes = imageSession.getData();
        ImageDecoder imageDecoder = imageSession.getDecoder();
        // Three sources in priority order: a decoder that asks for filtering, with its
        // transformation and then its fallback transformation applied; raw bytes scaled to the
        // screen; then the local path. If none yields a bitmap, null is returned and
        // onBitmapLoaded leaves the screen.
        if (imageDecoder != null && imageDecoder.shouldFilter()) {
            bitmap = imageDecoder.decode(rawBytes);
            if (imageDecoder.getTransformation() != null) {
                bitmap = applyFilter(imageDecoder.getTransformation(), bitmap);
            }
            if (imageDecoder.getFallbackTransformation() != null) {
                bitmap = applyFilter(imageDecoder.getFallbackTransformation(), bitmap);
            }
        } else if (rawBytes != null) {
            Point size = getScreenSize();
            bitmap = BitmapUtils.decodeByteArrayScaled(rawBytes, size.x, size.y, true);
        } else if (!TextUtils.isEmpty(localPath)) {
            // Taking the local path makes it the file a back press deletes and suppresses saving.
            loadedFromPath = true;
            filePath = localPath;
            Point size = getScreenSize();
            bitmap = BitmapUtils.decodeFileScaled(localPath, size.x, size.y, true);
        }
        // A non-default filterId adds one more pass on top of whatever the decoder applied.
        if (filterId != FilterRepository.instance.getDefaultFilter().filterId && bitmap != null) {
            bitmap = applyFilter(FilterRepository.instance.createLoaderById(
                    hostActivity, filterId), bitmap);
        }
        return bitmap;
    }

    private Bitmap applyFilter(GlFilter glFilter, Bitmap bitmap) {
        Bitmap out;
        FilterRenderer filterRenderer = null;
        FrameBuffer frameBuffer = null;
        try {
            // Renders the bitmap through the filter into an off-screen frame buffer of the same
            // size and reads the result back.
            filterRenderer = new FilterRenderer(glFilter);

            frameBuffer = new FrameBuffer(bitmap.getWidth(), bitmap.getHeight());
            frameBuffer.setRenderer(filterRenderer);
            filterRenderer.setInputBitmap(bitmap, false);
            out = frameBuffer.getBitmap();
        } catch (OutOfMemoryError e) {
            out = bitmap;
        } finally {
            // The filter and the GL objects are released in every case, so a GlFilter serves one
            // call only.
            glFilter.destroy();
            if (filterRenderer != null) {
                filterRenderer.release();
            }
            if (frameBuffer != null) {
                frameBuffer.release();
            }
        }
        return out;
    }

    private Object onBitmapLoaded(Task<Bitmap> task) throws Exception {
        loadedBitmap = task.getResult();
        // A failed decode shows an error toast and leaves the screen.
        if (loadedBitmap == null) {
            Toast.makeText(hostActivity, hostActivity.getString(R.string.gs), Toast.LENGTH_LONG).show();
            hostActivity.onBackPressed();
            return null;
        }

        float width = loadedBitmap.getWidth();
        float height = loadedBitmap.getHeight();

        // Height over width above 1.7 counts as tall: 1080x2160 gives 2.0 and keeps the default
        // layout, while 1080x1440 gives 1.33 and is resized below.
        float scale = height / width;
        if (scale > 1.7F) {
            shortImage = false;
        } else {
            shortImage = true;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
            Point size = getScreenSize();
            width = size.x;
            height = size.y;
            float imageHeight;
            scale = height / width;

            // The preview height is the screen width times 1.33, or 1.42 on screens with a ratio
            // above 1.8: a 1080x2340 screen (about 2.17) gives 1533.6 px and a bottom margin of
            // 806 px.
            float imageScale = 1.33F;
            if (scale > 1.8) {
                imageScale = 1.42F;
            }
            imageHeight = width * imageScale;

            layoutParams.setMargins(0, 0, 0, (int) (height - imageHeight));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Dropping the ABOVE rule leaves the bottom margin to fix the lower edge;
                // removeRule exists only from API 17.
                layoutParams.removeRule(RelativeLayout.ABOVE);
            }
            previewContainer.setLayoutParams(layoutParams);
        }

        previewContainer.post(this::applyBitmapToView);

        if (shortImage) {
            // Short images close the loading dialog 250 ms later; tall ones on the next frame.
            previewContainer.postDelayed(this::hideLoadingDelayed, 250L);
        } else {
            previewContainer.post(this::hideLoading);
        }

        applyIconTint(shortImage);

        // Only pictures that did not come from the local path are saved.
        if (!loadedFromPath) {
            saveImage();
        }

        return null;
    }

    private void applyBitmapToView() {
        previewContainer.showBitmap(loadedBitmap);
        previewContainer.resetScale();
    }

    private void hideLoadingDelayed() {
        LoadingDialogFragment dialog = (LoadingDialogFragment) hostActivity.getSupportFragmentManager()
                .findFragmentByTag(StringDecryptor.decrypt(""));
        // The dialog is found by tag and dismissed only while visible; the preview is made visible
        // either way.
        if (dialog != null && dialog.isVisible()) {
            dialog.dismissDialog();
        }
        previewContainer.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        LoadingDialogFragment dialog = (LoadingDialogFragment) hostActivity.getSupportFragmentManager()
                .findFragmentByTag(StringDecryptor.decrypt(""));
        if (dialog != null && dialog.isVisible()) {
            dialog.dismissDialog();
        }
        previewContainer.setVisibility(View.VISIBLE);
    }

    private void saveImage() {
        // The primary button stays unclickable until onSaved; the storage-level branches below
        // that do not save leave it that way.
        primaryButton.setClickable(false);
        int availableSpace = FileUtils3.getStorageLevel();
        // Level 2 opens the storage dialog and level 1 shows a toast, neither saving; any other
        // level saves in the background.
        if (availableSpace == 2) {
            showStorageDialog();
        } else {
            if (availableSpace == 1) {
                Toast.makeText(hostActivity, R.string.p7, Toast.LENGTH_LONG).show();
            } else {
                Task.callInBackground(this::saveBitmapToFile)
                        .onSuccess(this::onSaved, Task.UI_THREAD_EXECUTOR);
            }
        }
    }

    private String saveBitmapToFile() throws Exception {
        // Two writes: saveOriginal's result becomes targetUrl, and BitmapSaver gets filePath,
        // still null here since local-path pictures skip saving, and returns the saved path.
        targetUrl = BitmapSaver.saveOriginal(AppContext.getAppContext(), loadedBitmap, false);
        return new BitmapSaver(
                hostActivity.getBaseContext(),
                filePath,
                loadedBitmap,
                AppSettings.getInstance().isSaveOptionEnabled()).save();
    }

    private Object onSaved(Task<String> task) throws Exception {
        primaryButton.setClickable(true);
        // The saved path becomes both filePath and localPath, so posting, uploading and the
        // back-press delete use the new file.
        filePath = task.getResult();
        localPath = task.getResult();
        clearDownListener();
        return null;
    }

    private String imageUrl;
    private PreviewImageView previewContainer;
    private void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
        animateIn(bottomBar);
    }

    private void clearDownListener() {
        previewContainer.setDownListner(null);
    }

    private void showStorageDialog() {
        FragmentManager fragmentManager = this.hostActivity.getSupportFragmentManager();
        String title = getString(R.string.ux);
        String msg = getString(R.string.uy);
        String confirm = getString(R.string.ch);
        String cancel = getString(R.string.q0);
        // The 3 given here matches the case in onConfirm that opens SettingsActivity.
        OptionDialogFragment fragment =
                OptionDialogFragment.newInstance(this.hostActivity, title, msg,
                        3, confirm, cancel, true, true);
        fragment.setListener(this);
        fragment.show(fragmentManager, StringDecryptor.decrypt(""));
    }

    private void applyIconTint(boolean shortImage) {
        if (shortImage) {
            leftIcon.setColorFilter(Color.BLACK);
            rightIcon.setColorFilter(Color.BLACK);
        } else {
            leftIcon.setColorFilter(Color.WHITE);
            rightIcon.setColorFilter(Color.WHITE);
        }
    }

    @Override
    public void onConfirm(int tag) {
        switch (tag) {
            case 3:
                startActivity(new Intent(hostActivity, SettingsActivity.class));
                break;
            // -1 closes the screen through a back press; other tags do nothing.
            case -1:
                closeScreen();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(int tag) {

    }

    private void closeScreen() {
        hostActivity.onBackPressed();
    }

    private void animateIn(final View target) {
        // Built once and reused: it slides the view up from one full own height below into place
        // over 300 ms.
        if (slideAnimation == null) {
            slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.00f);
            slideAnimation.setDuration(300L);
        }
        // The listener is replaced on each call so the current target is the one made visible at
        // the end.
        slideAnimation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                target.setVisibility(View.VISIBLE);
            }
        });

        target.startAnimation(slideAnimation);
    }

    @Override
    public boolean onBackPressed() {
        // An open guide is dismissed before any file handling.
        if (guide != null && guide.isShowing()) {
            guide.dismiss();
            guide = null;
        }

        if (deleteOnBack) {
            deleteSourceFile();
        }
        // Returns false after its cleanup, so the press is not reported as handled.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is null here when no ad click ever registered a receiver.
        InterstitialAdManager.getInstance().unregisterReceiver(getContext(), adCloseReceiver);
        adCloseReceiver = null;
    }
}
