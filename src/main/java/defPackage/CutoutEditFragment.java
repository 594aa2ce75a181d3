/*
 * Runs an image cutout editor page. A source image is decoded and normalized on a background
 * thread, and its foreground is separated either by the remote ImageUploader or by the local
 * ForegroundSegmenter. The result is shown in a GraffitiView, where the user refines it with pen,
 * marker and eraser tools and with undo and redo. Several inputs decide whether the remote path
 * runs: a switch on the tool panel, an agreement dialog, stored preferences, a reward count and
 * rewarded ads; each qualifying save spends one count. Saving merges the edit with baseBitmap,
 * stores the bitmaps in BitmapCacheManager under generated ids and reports an ImageSet to
 * callback. needsReload chooses between the full-screen loading layer and the small inline
 * indicator, and each loading start is ended by hideLoading, which re-enables the toolbar.
 */
package defPackage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import bolts.Task;

import com.airbnb.lottie.LottieAnimationView;
import com.belsaren.quanodor.free.graffiti.GraffitiParams;
import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.widget.LottieAssetExtractor;

import quanodor.AdConfigManager;
import quanodor.AdError2;
import quanodor.AdLoadManager;
import quanodor.AdLoader2;
import quanodor.AdjustTracker;
import quanodor.AndroidUtils;
import quanodor.AppContext;
import quanodor.BaseSelectionPage;
import quanodor.BitmapCacheManager;
import quanodor.BitmapUtils;
import quanodor.ClickThrottle;
import quanodor.ConfigSync;
import quanodor.DensityUtils;
import quanodor.DialogFactory;
import quanodor.DialogUtils;
import quanodor.DialogUtils2;
import quanodor.EventLogger;
import quanodor.EventReporter3;
import quanodor.FeatureGate;
import quanodor.FileUtils3;
import quanodor.GraffitiView;
import quanodor.GuideBuilder;
import quanodor.ImageUploader;
import quanodor.PreferenceUtils;
import quanodor.ReloadCounter;
import quanodor.ResultListener;
import quanodor.ScreenUtils;
import quanodor.SelectionConfig;
import quanodor.ServiceLocator;
import quanodor.StringDecryptor;
import quanodor.ToastUtils;
import quanodor.UndoRedoListener;
import quanodor.UploadResult;
import kotlin.Unit;

/**
 * Implements MagnifierListener so the GraffitiView can report finger positions for the magnifier
 * and signal, through onMagnifierEnd, that its work is done and loading can be hidden.
 */
public class CutoutEditFragment extends BaseSelectionPage<SelectionConfig> implements GraffitiView.MagnifierListener {
    private static final String TAG2 = StringDecryptor.decrypt("");

    private GraffitiView graffitiView;
    private GraffitiParams graffitiParams;
    private ImageUploader segmenter;
    private String sourcePath;
    /**
     * Decoded and width-adjusted source image, or a mutable ARGB_8888 copy taken in loadEntry.
     * Edits are merged with it on save, and every display reset shows it again.
     */
    private Bitmap baseBitmap;
    /**
     * Flipped by each switchBaseImage call. While true, the next call shows the merged result;
     * while false, it shows the plain base image.
     */
    private boolean showBaseBitmap = true;

    private View cancelButton;
    private View saveButton;
    private ImageView undoButton;
    private ImageView redoButton;
    /**
     * Last undo and redo availability reported by GraffitiView. ACTION_DOWN greys out both
     * buttons, so ACTION_UP restores them from these values.
     */
    private boolean leftEnabled;
    private boolean rightEnabled;
    private GraffitiToolPanel sizeSlider;

    private ImageView graffitiHost;
    private FrameLayout graffitiContainer;
    private FrameLayout loadingContainer;
    private LottieAnimationView loadingAnimation;
    private RelativeLayout toolsLayout;
    private TextView countLabel;
    private View tipLayout;
    private TextView tipLabel;
    private TextView statusText;
    private ImageView statusIcon;
    private View adButton;
    private LoadingProgressView hintView;
    private FrameLayout bottomContainer;
    private ImageView touchView;

    private MagnifierView magnifier;
    private GuideBuilder guideOverlay;
    /**
     * Type passed to onResult or loadEntry and sent back with every notifyResult. In this class, 3
     * turns on finishAfterSave and 0 makes a finished edit open in the merged preview.
     */
    private int resultType = 0;

    /**
     * Last magnifier position and side, copied in onMagnifierShow and read by updateMagnifier.
     */
    private float touchX, touchY;
    private boolean isRight;
    private boolean isMagnifying;
    private int minSize = 0;
    private int offsetY = 0;
    private int maxSize = 20;

    /**
     * Set true by updateView while work is loading and false by hideLoading afterwards. canDrag
     * returns it unless an ad load has paused the editor.
     */
    private boolean backEnabled = true;
    /**
     * True selects the full-screen loading layer in updateView and hideLoading. hideLoading clears
     * it after the first load, so later loads show only hintView.
     */
    private boolean needsReload = true;
    /**
     * True between ACTION_DOWN and ACTION_UP/CANCEL on touchView. cancel() is ignored during that
     * time.
     */
    private boolean isTouching;

    private AgreementDialog popup;
    private AdLoadManager adLoader;
    /**
     * Blocks a second save of the same result. It is set when a save finishes and cleared when a
     * new image arrives.
     */
    private boolean resultSaved;
    /**
     * Set for result type 3. graffitiCallback then saves automatically once processing finishes,
     * and clears it again.
     */
    boolean finishAfterSave;

    /**
     * Base value given to FeatureGate.getRewardAmount to decide how many counts one watched ad
     * grants.
     */
    private final int defaultCount = 5;
    /**
     * Fallback count returned by getRewardCount when the preference holds no value. recycle
     * replaces it with FeatureGate.resolveLimit.
     */
    private int rewardLimit = 5;
    /**
     * Cached result of isRewardGranted, refreshed in onResult and set in onAgreed. When the switch
     * is turned on, onSwitchChanged uses it to choose between proceeding directly and showing the
     * agreement dialog first.
     */
    private boolean hasRewardFlag = false;
    /**
     * Becomes true only when remote matting succeeds and is reset in onResult. Several paths skip
     * a reload when it is already true, and saveResult spends a count only then.
     */
    private boolean adReady = false;
    /**
     * One of actionCutout, actionSave or actionRetry. It remembers why the agreement dialog was
     * opened so agreementListener can continue the right flow.
     */
    private int pendingAction = 0;
    private final int actionCutout = 0;
    private final int actionSave = 1;
    private final int actionRetry = 2;
    /**
     * Makes sure refreshToolbar calls ConfigSync.refreshConfig at most once per fragment instance.
     */
    private boolean hasShownHint;
    /**
     * True while a rewarded ad is loading. canDrag uses it so that going back cancels the ad wait
     * instead of leaving the page.
     */
    private boolean isPaused = false;
    /**
     * When true, saves export only the graffiti layer through exportGraffiti and skip merging and
     * caching.
     */
    private boolean localOnly = false;

    @Override
    public int getLayoutId() {
        return R.layout.d5;
    }

    public void setLocalOnly(boolean localOnly) {
        this.localOnly = localOnly;
    }

    /**
     * Kept in a field so every programmatic switch change can detach it, set the state and
     * reattach it, without running onSwitchChanged.
     */
    private CompoundButton.OnCheckedChangeListener checkListener;

    public CutoutEditFragment() {
        super();
        checkListener = (button, checked) -> onSwitchChanged(button, checked);
        getRewardCount();
    }

    /**
     * After the click throttle, GraffitiView pops its history. It then reports the new
     * availability through UndoRedoListener, which updates both buttons.
     */
    private void undo() {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        graffitiView.undo();
        EventReporter3.reportEventEight(StringDecryptor.decrypt(""),
                model != null ? model.primary : null,
                model != null ? model.secondary : null,
                StringDecryptor.decrypt(""),
                null, null,
                model != null ? model.quaternary : null,
                model != null ? model.tertiary : null);
    }

    private void redo() {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        graffitiView.redo();
        EventReporter3.reportEventEight(StringDecryptor.decrypt(""),
                model != null ? model.primary : null,
                model != null ? model.secondary : null,
                StringDecryptor.decrypt(""),
                null, null,
                model != null ? model.quaternary : null,
                model != null ? model.tertiary : null);
    }

    private void cancel() {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        // Closing while the magnifier is up or a finger is down would end the page in the middle
        // of a stroke, so the click is dropped.
        if (isMagnifying || isTouching) {
            return;
        }
        if (callback != null) {
            // -1 tells the host that no result is produced; the result is reported before close()
            // so the host has it when the page goes away.
            callback.notifyResult(-1, null, resultType);
            callback.close();
        }
    }

    /**
     * Toggles the canvas between the merged result (shown with flag true) and the plain base
     * image. The touch listener calls it on both down and up, so a full press ends in the view it
     * started from. It does nothing if the base bitmap is missing or recycled.
     */
    private void switchBaseImage() {
        if (graffitiView != null && baseBitmap != null && !baseBitmap.isRecycled()) {
            if (showBaseBitmap) {
                Bitmap merged = graffitiView.mergeWith(baseBitmap, false);
                graffitiView.showBitmap(merged, true);
            } else {
                graffitiView.showBitmap(baseBitmap, false);
            }
            showBaseBitmap = !showBaseBitmap;
        }
    }

    /**
     * Tears down the GraffitiView, the uploader, the ad loader and the guide. Because graffitiView
     * is null afterwards, the next initGraffitiView builds and attaches a fresh view.
     */
    @Override
    public void bind() {
        if (graffitiView != null) {
            graffitiView.release();
            graffitiView = null;
        }
        segmenter = null;
        releaseAdLoader();
        dismissGuide();
    }

    private void releaseAdLoader() {
        if (adLoader != null) {
            adLoader.release();
            adLoader = null;
        }
    }

    public void setSizes(int minSize, int offsetY, int maxSize) {
        this.minSize = minSize;
        this.offsetY = offsetY;
        this.maxSize = maxSize;
    }

    @Override
    public void recycle() {
        // Resolved before anything reads getRewardCount, so an empty preference falls back to the
        // configured limit instead of 5.
        rewardLimit = FeatureGate.resolveLimit(rewardLimit);
        magnifier = rootView.findViewById(R.id.l8);
        tipLabel = rootView.findViewById(R.id.aji);
        countLabel = rootView.findViewById(R.id.ajj);
        adButton = rootView.findViewById(R.id.zh);
        statusText = rootView.findViewById(R.id.am6);
        statusIcon = rootView.findViewById(R.id.ue);
        adButton.setOnClickListener(view -> onWatchAdClick(view));
        tipLayout = rootView.findViewById(R.id.a98);
        undoButton = rootView.findViewById(R.id.ad3);
        undoButton.setOnClickListener(view -> onUndoClick(view));
        redoButton = rootView.findViewById(R.id.ad2);
        redoButton.setOnClickListener(view -> onRedoClick(view));
        sizeSlider = rootView.findViewById(R.id.g5);
        graffitiContainer = rootView.findViewById(R.id.mg);
        graffitiHost = rootView.findViewById(R.id.l7);
        loadingContainer = rootView.findViewById(R.id.oo);
        loadingAnimation = rootView.findViewById(R.id.du);
        loadingAnimation.setImageAssetsFolder(StringDecryptor.decrypt(""));
        LottieAssetExtractor.loadAnimation(loadingAnimation, StringDecryptor.decrypt(""));
        toolsLayout = rootView.findViewById(R.id.a9t);
        hintView = rootView.findViewById(R.id.ih);
        touchView = rootView.findViewById(R.id.a6r);
        bottomContainer = rootView.findViewById(R.id.og);
        cancelButton = rootView.findViewById(R.id.f1);
        cancelButton.setOnClickListener(view -> onCancelClick(view));
        saveButton = rootView.findViewById(R.id.a3e);
        saveButton.setOnClickListener(view -> onSaveClick(view));
        hintText = rootView.findViewById(R.id.aj1);
        segmenter = new ImageUploader();
        // Placed after the lookups because setupSlider touches sizeSlider, bottomContainer,
        // touchView and the tip views.
        setupSlider();
        cancelButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.a4x).setOnClickListener(view -> onRevertClick(view));
        rootView.findViewById(R.id.a4y).setOnClickListener(view -> onShowBaseClick(view));
        rootView.findViewById(R.id.ex).setOnClickListener(view -> onHideClick(view));
        rootView.findViewById(R.id.u3).setOnClickListener(view -> onTipClick(view));
        EventLogger.logWithFive(StringDecryptor.decrypt(""),
                model != null ? model.primary : null,
                model != null ? model.quaternary : null,
                null,
                model != null ? model.tertiary : null);
    }

    /**
     * Does nothing for users who already hold the right. Otherwise it opens the reward dialog and
     * reports the current count as a string.
     */
    private void onWatchAdClick(View view) {
        if (UserRightInterestManager.hasUserRight()) {
            return;
        }
        showRewardDialog();
        int count = getRewardCount();
        EventReporter3.reportEventNine(StringDecryptor.decrypt(""),
                model != null ? model.primary : null,
                model != null ? model.secondary : null,
                StringDecryptor.decrypt(""),
                null, null,
                model != null ? model.quaternary : null,
                model != null ? model.tertiary : null,
                String.valueOf(count));
    }

    private void onUndoClick(View view) {
        undo();
    }

    private void onRedoClick(View view) {
        redo();
    }

    private void onCancelClick(View view) {
        cancel();
    }

    private void onSaveClick(View view) {
        saveResult();
    }

    /**
     * Returns from the merged preview to editing: it shows the touch overlay and the undo/redo
     * buttons, redraws the base image and selects the pen. onShowBaseClick does the same with the
     * marker.
     */
    private void onRevertClick(View view) {
        touchView.setVisibility(View.VISIBLE);
        undoButton.setVisibility(View.VISIBLE);
        redoButton.setVisibility(View.VISIBLE);
        graffitiView.showBitmap(baseBitmap, false);
        sizeSlider.selectPen();
        EventReporter3.reportEventEight(StringDecryptor.decrypt(""),
                model != null ? model.primary : null,
                model != null ? model.secondary : null,
                StringDecryptor.decrypt(""),
                null, null,
                model != null ? model.quaternary : null,
                model != null ? model.tertiary : null);
    }

    private void onShowBaseClick(View view) {
        touchView.setVisibility(View.VISIBLE);
        undoButton.setVisibility(View.VISIBLE);
        redoButton.setVisibility(View.VISIBLE);
        graffitiView.showBitmap(baseBitmap, false);
        sizeSlider.selectMarker();
        EventReporter3.reportEventEight(StringDecryptor.decrypt(""),
                model != null ? model.primary : null,
                model != null ? model.secondary : null,
                StringDecryptor.decrypt(""),
                null, null,
                model != null ? model.quaternary : null,
                model != null ? model.tertiary : null);
    }

    private void onHideClick(View view) {
        hideGraffiti();
        EventReporter3.reportEventEight(StringDecryptor.decrypt(""),
                model != null ? model.primary : null,
                model != null ? model.secondary : null,
                StringDecryptor.decrypt(""),
                null, null,
                model != null ? model.quaternary : null,
                model != null ? model.tertiary : null);
    }

    private void onTipClick(View view) {
        showPrivacyTip(true);
    }

    /**
     * Switches to the read-only preview: it shows the merged result, selects the eraser and hides
     * the touch overlay and undo/redo, so no strokes reach the canvas until the user reverts.
     */
    private void hideGraffiti() {
        if (graffitiView == null) {
            return;
        }
        Bitmap merged = graffitiView.mergeWith(baseBitmap, false);
        graffitiView.showBitmap(merged, true);
        sizeSlider.selectEraser();
        touchView.setVisibility(View.GONE);
        undoButton.setVisibility(View.GONE);
        redoButton.setVisibility(View.GONE);
    }

    /**
     * On tracking start, dismiss is false and the dash line stays up. On stop, its hide is posted
     * 100 ms later. removeCallbacks cancels any earlier pending hide, so a quick second drag is
     * not cut off.
     */
    private void updateDashLine(boolean dismiss, boolean isShow) {
        if (graffitiView == null) {
            return;
        }
        graffitiView.setFullLineShowState(isShow);
        graffitiView.setDashLineShowState(true);
        rootView.removeCallbacks(hideDashRunnable);
        if (dismiss) {
            rootView.postDelayed(hideDashRunnable, 100);
        }
    }

    private Runnable hideDashRunnable = new Runnable() {
        @Override
        public void run() {
            if (graffitiView == null) {
                return;
            }
            graffitiView.setDashLineShowState(false);
        }
    };

    private void setupSlider() {
        sizeSlider.setFromSource(model != null ? model.primary : null);
        sizeSlider.setOnSeekBarProgressChangedListener(new GraffitiToolPanel.OnSizeChangeListener() {
            @Override
            public void onSizeChanged(int size, boolean show) {
                if (show) {
                    // The offset grows linearly up to a quarter of the bottom container. For
                    // example, a height of 800 and size 25 give 800 / 4 * (25 / 50) = 100 px; size
                    // 50 gives 200.
                    int range = (int) (bottomContainer.getHeight() / 4.0F * (size * 1.0F / 50));
                    graffitiView.setOffset(range);
                    return;
                }
                if (graffitiView != null) {
                    magnifier.setCenterBlueRadius((int) graffitiView.getPaintSize());
                }
            }

            @Override
            public void onSizeTrackingStarted(boolean fromUser) {
                updateDashLine(false, fromUser);
            }

            @Override
            public void onSizeTrackingStopped(boolean fromUser) {
                updateDashLine(true, fromUser);
            }
        });
        // Both buttons start unclickable until GraffitiView reports that there is history.
        undoButton.setClickable(false);
        redoButton.setClickable(false);
        touchView.setOnTouchListener(touchListener);
        // The tip and count labels belong to the remote-matting feature, so they are shown only
        // when ImageUploader's switch is on.
        if (ImageUploader.isSwitchOn()) {
            tipLayout.setVisibility(View.VISIBLE);
            tipLabel.setVisibility(View.VISIBLE);
            countLabel.setVisibility(View.VISIBLE);
            return;
        }
        tipLayout.setVisibility(View.GONE);
        tipLabel.setVisibility(View.GONE);
        countLabel.setVisibility(View.GONE);
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent e) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Restores the states saved by UndoRedoListener, because ACTION_DOWN disabled
                    // both buttons without recording anything.
                    setUndoEnabled(leftEnabled);
                    setRedoEnabled(rightEnabled);
                    sizeSlider.enable();
                    isTouching = false;
                    switchBaseImage();
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Undo, redo and slider changes are blocked while a stroke is in progress, so
                    // history and paint size cannot change mid-stroke.
                    setRedoEnabled(false);
                    setUndoEnabled(false);
                    sizeSlider.disable();
                    isTouching = true;
                    switchBaseImage();
                    EventReporter3.reportEventEight(StringDecryptor.decrypt(""),
                            model != null ? model.primary : null,
                            model != null ? model.secondary : null,
                            StringDecryptor.decrypt(""),
                            null, null,
                            model != null ? model.quaternary : null,
                            model != null ? model.tertiary : null);
                    break;
            }
            // Consumes every event; without this, ACTION_UP and ACTION_CANCEL would not arrive and
            // the buttons would stay disabled.
            return true;
        }
    };

    /**
     * Enabled means fully opaque and clickable; disabled means 0.3 alpha and not clickable.
     * setRedoEnabled follows the same rule.
     */
    private void setUndoEnabled(boolean enabled) {
        if (enabled) {
            undoButton.setAlpha(1.0F);
            undoButton.setClickable(true);
            return;
        }
        undoButton.setAlpha(0.3F);
        undoButton.setClickable(false);
    }

    private void setRedoEnabled(boolean enabled) {
        if (enabled) {
            redoButton.setAlpha(1.0F);
            redoButton.setClickable(true);
            return;
        }
        redoButton.setAlpha(0.3F);
        redoButton.setClickable(false);
    }

    /**
     * Creates the params and view only once. Its listener updates the buttons and also caches the
     * values in leftEnabled/rightEnabled for the touch listener.
     */
    private void initGraffitiView() {
        if (graffitiParams == null) {
            graffitiParams = new GraffitiParams();
        }
        if (graffitiView == null) {
            graffitiView = new GraffitiView(rootView.getContext(), new UndoRedoListener() {
                @Override
                public void onUndoChanged(boolean canUndo) {
                    setUndoEnabled(canUndo);
                    leftEnabled = canUndo;
                }

                @Override
                public void onRedoChanged(boolean canRedo) {
                    setRedoEnabled(canRedo);
                    rightEnabled = canRedo;
                }
            });
            graffitiView.setMagnifierListener(this);
            // Attaching is posted so that graffitiHost has been measured; in the same pass its
            // measured width and height would still be 0.
            graffitiHost.post(() -> attachGraffiti());
        }
    }

    /**
     * Sizes the container to the host and attaches the view. It then links the slider, initializes
     * the view, sets base and display images, and starts drawing; the magnifier is linked last so
     * it only ever sees a prepared view.
     */
    private void attachGraffiti() {
        if (graffitiView == null) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) graffitiContainer.getLayoutParams();
        params.width = graffitiHost.getMeasuredWidth();
        params.height = graffitiHost.getMeasuredHeight();
        graffitiView.setViewSize(params.width, params.height);
        graffitiContainer.setLayoutParams(params);
        graffitiView.setIsDrawableOutside(graffitiParams.f);
        graffitiContainer.addView(graffitiView, -1, -1);
        sizeSlider.setGraffitiView(graffitiView);
        sizeSlider.resetToDefaults();
        graffitiView.setLoadingListener(this);
        graffitiView.init();
        graffitiView.setBaseBitmap(baseBitmap);
        graffitiView.setImageBitmap(baseBitmap);
        graffitiView.prepare();
        graffitiView.startDrawing();
        magnifier.setGraffitiView(graffitiView);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // If the feature is not unlocked, the switch is forced off with the listener detached, so
        // the reset does not trigger onSwitchChanged.
        if (!isUnlocked()) {
            sizeSlider.setOnCheckedChangeListener(null);
            sizeSlider.setSwitchButtonChecked(false);
            sizeSlider.setOnCheckedChangeListener(checkListener);
        }
    }

    /**
     * Sets the same status text and icon as the right-holder branch of refreshToolbar, but with
     * color bx. A new cutout is started unless a remote result already exists.
     */
    public void refreshAdStatus() {
        statusText.setText(R.string.le);
        statusIcon.setImageResource(R.drawable.a1p);
        int color = sizeSlider.getContext().getResources().getColor(R.color.bx);
        statusText.setTextColor(color);
        if (adReady) {
            return;
        }
        needsReload = true;
        startCutoutTask();
    }

    private void showRewardDialog() {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        dismissGuide();
        // Number of counts one ad grants. It goes into the dialog title, for example amount 5
        // formats R.string.g3 with 5.
        int amount = FeatureGate.getRewardAmount(defaultCount);
        String title = String.format(rootView.getContext().getResources().getString(R.string.g3), amount);
        EventLogger.logPairAlt(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "");
        DialogFactory.createUnlockDialog()
                .setWatchListener(view -> onDialogLoadAd(view))
                .setProListener(view -> onDialogWatchAd(view))
                .setCloseListener(view -> onDialogCancel(view))
                .setBackListener(() -> onDialogDismiss())
                .makeCancelable()
                .setTitleRes(R.string.g2)
                .setVideoRes(R.string.g1)
                .setTextOverride(title)
                .setCancelableFlag(false)
                .show(((FragmentActivity) rootView.getContext()).getSupportFragmentManager(), StringDecryptor.decrypt(""));
        EventReporter3.reportFull(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                null, null, null, null,
                model != null ? model.tertiary : null,
                0, 0);
    }

    /**
     * Reports the event, then asks the ServiceLocator callback to open page 1005 with the model's
     * fields. Nothing here changes the unlock state.
     */
    private void onDialogWatchAd(View view) {
        EventLogger.logQuad(StringDecryptor.decrypt(""),
                model != null ? model.primary : null,
                "",
                StringDecryptor.decrypt(""));
        ServiceLocator.getCallback().openPageWithParams((FragmentActivity) rootView.getContext(),
                1005,
                model != null ? model.primary : null,
                model != null ? model.tertiary : null,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                model != null ? model.quaternary : null);
        EventReporter3.reportEventEight(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                null, null, null,
                model != null ? model.tertiary : null);
    }

    private void onDialogLoadAd(View view) {
        // Starts the rewarded-ad flow; the count is credited later, in the loader's onClosed.
        startAdLoading();
        EventReporter3.reportEventEight(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                null, null, null,
                model != null ? model.tertiary : null);
    }

    private void onDialogCancel(View view) {
        // Closing the dialog without an unlock leaves the switch on, so it is turned off again
        // silently. onDialogDismiss does the same for the back key.
        if (!isUnlocked()) {
            sizeSlider.setOnCheckedChangeListener(null);
            sizeSlider.setSwitchButtonChecked(false);
            sizeSlider.setOnCheckedChangeListener(checkListener);
        }
        EventReporter3.reportEventEight(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                null, null, null,
                model != null ? model.tertiary : null);
    }

    private void onDialogDismiss() {
        if (!isUnlocked()) {
            sizeSlider.setOnCheckedChangeListener(null);
            sizeSlider.setSwitchButtonChecked(false);
            sizeSlider.setOnCheckedChangeListener(checkListener);
        }
        EventReporter3.reportEventEight(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                null, null, null,
                model != null ? model.tertiary : null);
    }

    private void pauseEditing() {
        // A null slider means the views are not bound yet, so there is nothing to pause.
        if (sizeSlider == null) {
            return;
        }
        if (hintView != null) {
            // Shows the inline indicator, disables and hides tools and slider, then sets isPaused
            // so canDrag can abort the wait.
            hintView.showLoading();
        }
        setToolsClickable(false);
        hideTools();
        hideSlider();
        isPaused = true;
    }

    /**
     * Reverses pauseEditing. refreshToolbar shows the slider again and updates the status for a
     * possibly changed count.
     */
    private void resumeEditing() {
        if (hintView != null) {
            hintView.hideLoading();
        }
        setToolsClickable(true);
        showTools();
        refreshToolbar();
        isPaused = false;
    }

    @Override
    public boolean canDrag() {
        // Going back during an ad load abandons it: another ad is preloaded, editing resumes, the
        // loader is released, and true is returned. Otherwise backEnabled decides.
        if (isPaused) {
            AdLoader2.getInstance(AppContext.getAppContext())
                    .preload(StringDecryptor.decrypt(""));
            resumeEditing();
            releaseAdLoader();
            return true;
        }
        return backEnabled;
    }

    /**
     * Runs after a reward is credited. A remote cutout is rerun only when the switch is on, no
     * remote result exists yet and the new count makes isUnlocked true.
     */
    private void checkAndLoadAd() {
        boolean switchOn = ImageUploader.isSwitchOn();
        if (adReady || !switchOn) {
            return;
        }
        if (isUnlocked()) {
            needsReload = true;
            startCutoutTask();
        }
    }

    private void startAdLoading() {
        // Hides the editor before loading, so each listener callback must call resumeEditing to
        // bring it back.
        pauseEditing();
        adLoader = AdLoadManager.getInstance();
        adLoader.init(rootView.getContext(), new AdLoadManager.AdLoadListener() {
            @Override
            public void onLoaded() {
                resumeEditing();
            }

            @Override
            public void onClosed() {
                // Credits the reward after the ad closes, for example a count of 0 plus an amount
                // of 5 stores 5.
                int count = getRewardCount();
                int amount = FeatureGate.getRewardAmount(defaultCount);
                setRewardCount(count + amount);
                resumeEditing();
                // Called after the new count is stored, so isUnlocked inside can see the credited
                // value.
                checkAndLoadAd();
                Activity activity = (Activity) rootView.getContext();
                ToastUtils.showToastWithDuration(activity,
                        String.format(
                                activity.getResources().getString(R.string.fu),
                                amount),
                        1);
            }

            @Override
            public void onError(AdError2 error) {
                resumeEditing();
                ToastUtils.showToastResource((Activity) rootView.getContext(), R.string.r8);
            }
        });
        adLoader.load(StringDecryptor.decrypt(""));
    }

    /**
     * Reads a boolean preference; the default is false.
     */
    private boolean isRewardGranted() {
        boolean result = PreferenceUtils.getBoolean(StringDecryptor.decrypt(""), false);
        return result;
    }

    /**
     * Returns false when the switch is off or no reward has been granted. Holders of the right get
     * the stored enabled flag (default true). Others also need a positive count: granted, count 0
     * gives false, while granted, count 2 and the default flag give true.
     */
    private boolean isUnlocked() {
        if (!ImageUploader.isSwitchOn()) {
            return false;
        }
        boolean granted = isRewardGranted();
        if (!granted) {
            return granted;
        }
        boolean vip = UserRightInterestManager.hasUserRight();
        boolean enabled = PreferenceUtils.getBoolean(StringDecryptor.decrypt(""), true);
        if (vip) {
            return enabled;
        }
        int count = getRewardCount();
        if (count <= 0) {
            return false;
        }
        return enabled;
    }

    /**
     * The store is chosen by the same external-storage test as getRewardCount, so reads and writes
     * use one place while that state holds.
     */
    private void setRewardCount(int count) {
        if (FileUtils3.isExternalStorageMounted()) {
            ReloadCounter.INSTANCE.saveRetryCount(count);
            return;
        }
        PreferenceUtils.putInt(StringDecryptor.decrypt(""), count);
    }

    private int getRewardCount() {
        if (FileUtils3.isExternalStorageMounted()) {
            return ReloadCounter.INSTANCE.loadRetryCount();
        }
        // Falls back to rewardLimit when the preference holds no value.
        return PreferenceUtils.getInt(StringDecryptor.decrypt(""), rewardLimit);
    }

    private AgreementDialog.Listener2 agreementListener
            = new AgreementDialog.Listener2() {
        @Override
        public void onCancel() {
            onAgree();
        }

        @Override
        public void onAgree() {
            // actionCutout continues the cutout, which isUnlocked may now route to the local
            // segmenter. actionSave turns the switch back off silently. actionRetry and any other
            // value do nothing.
            switch (pendingAction) {
                case actionCutout:
                    startCutoutTask();
                    return;
                default:
                    if (pendingAction != actionSave) {
                        return;
                    }
                    break;
            }
            sizeSlider.setOnCheckedChangeListener(null);
            sizeSlider.setSwitchButtonChecked(false);
            sizeSlider.setOnCheckedChangeListener(checkListener);
        }

        @Override
        public void onAgreed() {
            // Stores two consent flags and marks the reward as granted, then checks the switch
            // without firing onSwitchChanged.
            PreferenceUtils.putBoolean(StringDecryptor.decrypt(""), true);
            PreferenceUtils.putBoolean(StringDecryptor.decrypt(""), true);
            hasRewardFlag = true;
            sizeSlider.setOnCheckedChangeListener(null);
            sizeSlider.setSwitchButtonChecked(true);
            sizeSlider.setOnCheckedChangeListener(checkListener);
            // Holders of the right need no count; a new remote cutout runs only if no remote
            // result exists yet.
            if (UserRightInterestManager.hasUserRight()) {
                if (!adReady) {
                    needsReload = true;
                    startCutoutTask();
                }
                return;
            }
            int count = getRewardCount();
            // With no counts left, the reward dialog is offered. A pending cutout still continues,
            // and with 0 counts it takes the local path.
            if (count <= 0) {
                showRewardDialog();
                if (pendingAction == actionCutout) {
                    startCutoutTask();
                }
                return;
            }
            // A remote result already exists, so only the dialog is offered and no new cutout
            // starts.
            if (adReady) {
                showRewardDialog();
                return;
            }
            needsReload = true;
            startCutoutTask();
        }
    };

    /**
     * Remembers the pending action, then shows the agreement dialog with agreementListener. For
     * first-edit prompts it also increments a stored int.
     */
    private void showTemplate(boolean isFirstEdit, int actionType) {
        pendingAction = actionType;
        popup = AgreementDialog.show(rootView.getContext());
        popup.setListener(agreementListener);
        DialogUtils.showDialog(popup);
        if (isFirstEdit) {
            int count = PreferenceUtils.getInt(StringDecryptor.decrypt(""), 0);
            PreferenceUtils.putInt(StringDecryptor.decrypt(""), count + 1);
        }
    }

    public void onResult(String path, int type) {
        // Starts every new image with the full loading layer and a fresh state.
        needsReload = true;
        resultType = type;
        // Cleared so that buildCacheEntry creates new cache ids instead of reusing those of an
        // earlier entry.
        savedResult = null;
        if (type == 3) {
            finishAfterSave = true;
        }
        if (callback != null) {
            callback.notifyState(type);
        }
        EventReporter3.reportFull(StringDecryptor.decrypt(""),
                model != null ? model.primary : null,
                model != null ? model.secondary : null,
                null,
                String.valueOf(type), null,
                model != null ? model.quaternary : null,
                model != null ? model.tertiary : null,
                0, 0);
        sourcePath = path;
        resultSaved = false;
        int editCount = PreferenceUtils.getInt(StringDecryptor.decrypt(""), 0);
        hasRewardFlag = isRewardGranted();
        adReady = false;
        boolean switchOn = ImageUploader.isSwitchOn();
        // The agreement is skipped for auto-save type 3, when the switch is off, when a reward was
        // already granted, or when the stored count is 3 or more (for example, 3 skips and 2 still
        // asks).
        if (finishAfterSave || !switchOn || hasRewardFlag || editCount >= 3) {
            startCutoutTask();
            return;
        }
        showTemplate(true, actionCutout);
    }

    /**
     * Remote matting path. It returns early if bind() has already cleared the uploader.
     */
    private void startMatting(Bitmap bitmap) {
        if (segmenter == null) {
            return;
        }
        ResultListener listener = new ResultListener() {
            @Override
            public void onSuccess(UploadResult result) {
                // Marks that a remote result exists; saveResult uses this to decide whether to
                // spend a count.
                adReady = true;
                if (graffitiView != null) {
                    // The result's url field is decoded as Base64 image data, and graffitiCallback
                    // finishes the display.
                    graffitiView.showBitmapWithListener(
                            BitmapUtils.decodeBase64(result.url),
                            graffitiCallback,
                            false);
                } else {
                    graffitiHost.post(() -> hideLoading());
                }
                AdjustTracker.trackEvent(StringDecryptor.decrypt(""));
            }

            @Override
            public void onError(int code, String message) {
                if (graffitiView == null) {
                    return;
                }
                // On failure, the local segmenter is tried after 300 ms. If the view has already
                // been released, nothing happens and loading stays as it is.
                graffitiView.postDelayed(() -> requestMatting(), 300);
            }
        };
        segmenter.uploadImage(bitmap, 2, listener);
    }

    /**
     * Used by graffitiCallback for the automatic save. The result is built on a background thread
     * and delivered on the UI thread.
     */
    private void saveInBackground() {
        Task.callInBackground(() -> generateResult())
                .continueWith(task -> onSaveFinished(task), Task.UI_THREAD_EXECUTOR);
    }

    private Object generateResult() throws Exception {
        if (localOnly) {
            return graffitiView.exportGraffiti();
        }
        Bitmap bitmap = graffitiView.mergeWith(baseBitmap, true);
        return buildCacheEntry(bitmap);
    }

    private Object onSaveFinished(Task task) throws Exception {
        ImageSet result = (ImageSet) task.getResult();
        hideLoading();
        if (callback != null) {
            // 0 reports success and -1 a missing result. resultSaved then blocks saveResult until
            // a new image arrives.
            callback.notifyResult(result != null ? 0 : -1, result, resultType);
            callback.save();
        }
        resultSaved = true;
        return null;
    }

    public void loadEntry(ImageSet entry, int type) {
        // A null entry leaves the page unchanged.
        if (entry == null) {
            return;
        }
        savedResult = entry.copy();
        resultType = type;
        if (callback != null) {
            callback.notifyState(type);
        }
        // Bitmap.copy with mutable true gives an ARGB_8888 bitmap the editor can draw on without
        // changing the entry's own file bitmap.
        baseBitmap = entry.getFileBitmap().copy(Bitmap.Config.ARGB_8888, true);
        resultSaved = false;
        needsReload = true;
        initGraffitiView();
        graffitiView.setCanvasSize(baseBitmap.getWidth(), baseBitmap.getHeight());
        updateView();
        Bitmap preview = entry.getPreviewBitmap();
        // A saved preview is restored after 150 ms without new matting. Without a preview, remote
        // matting runs without the unlock checks used by onCutoutDone.
        if (preview != null && !preview.isRecycled()) {
            if (graffitiView != null) {
                graffitiView.setBaseBitmap(baseBitmap);
                graffitiView.setImageBitmap(preview);
                graffitiView.postDelayed(() -> applyBitmap(preview), 150L);
            }
            return;
        }
        startMatting(baseBitmap);
    }

    /**
     * Returns early if the view was released during the 150 ms delay. Otherwise it applies the
     * preview, switches to marker editing through the callback and posts hideLoading.
     */
    private void applyBitmap(Bitmap bitmap) {
        if (graffitiView == null) {
            return;
        }
        graffitiView.applyBitmapWithCallback(bitmap, () -> showGraffitiReady(), true, true);
        graffitiHost.post(() -> onDealDone());
    }

    private void showGraffitiReady() {
        touchView.setVisibility(View.VISIBLE);
        graffitiView.showBitmap(baseBitmap, false);
        sizeSlider.selectMarker();
    }

    private void onDealDone() {
        hideLoading();
    }

    private void startCutoutTask() {
        // Shows loading before the background work. The sample image is used when sourcePath
        // equals a fixed constant string.
        updateView();
        AdjustTracker.trackEvent(StringDecryptor.decrypt(""));
        final boolean useSampleImage = StringDecryptor.decrypt("").equals(sourcePath);
        Task.callInBackground(() -> cutout(useSampleImage))
                .continueWith(task -> onCutoutDone(useSampleImage, task), Task.UI_THREAD_EXECUTOR);
    }

    private Bitmap cutout(boolean useSampleImage) throws Exception {
        // Decoding is scaled against the screen size to limit memory. A null decode returns null,
        // which onCutoutDone stops on.
        Point point = ScreenUtils.getScreenPoint();
        int screenWidth = point.x;
        int screenHeight = point.y;
        Bitmap bitmap = null;
        if (useSampleImage) {
            bitmap = ((BitmapDrawable) rootView.getResources().getDrawable(R.drawable.a6z))
                    .getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        } else {
            bitmap = BitmapUtils.decodeFileScaledForMemory(
                    sourcePath, screenWidth * 1.0F, screenHeight * 1.0F, rootView.getContext());
        }
        if (bitmap == null) {
            return null;
        }
        // Transparent pixels are flattened onto a solid background before matting.
        if (bitmap.hasAlpha()) {
            bitmap = tintBitmap(bitmap, -16777216);
        }
        // Pad the width up to a multiple of 4
        int width = bitmap.getWidth();
        // The width is stretched, not padded: width 1001 has remainder 1 and is scaled to 1004,
        // while 1000 stays unchanged. The height is kept as it is.
        int remainder = width % 4;
        if (remainder != 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width + (4 - remainder), bitmap.getHeight(), true);
        }
        return bitmap;
    }

    private Object onCutoutDone(boolean useSampleImage, Task task) throws Exception {
        // The background result becomes the new base image; a null result ends here.
        baseBitmap = (Bitmap) task.getResult();
        if (baseBitmap == null) {
            return null;
        }
        initGraffitiView();
        graffitiView.setCanvasSize(baseBitmap.getWidth(), baseBitmap.getHeight());
        boolean switchOn = ImageUploader.isSwitchOn();
        // The sample image uses a bundled second drawable as its result instead of any matting.
        if (useSampleImage) {
            if (graffitiView != null) {
                BitmapDrawable drawable = (BitmapDrawable) rootView.getResources()
                        .getDrawable(R.drawable.a70);
                Bitmap bitmap = drawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                graffitiView.showBitmapWithListener(bitmap, graffitiCallback, false);
            } else {
                graffitiHost.post(() -> onApplyDone());
            }
            AdjustTracker.trackEvent(StringDecryptor.decrypt(""));
            return null;
        }
        // Checked in order: auto-save with the other switch off, the main switch off, and not
        // unlocked each use the local segmenter. Only the unlocked case uses remote matting.
        if (finishAfterSave && !ImageUploader.isOtherSwitchOn()) {
            requestMatting();
            return null;
        }
        if (!switchOn) {
            requestMatting();
            return null;
        }
        if (isUnlocked()) {
            startMatting(baseBitmap);
            return null;
        }
        requestMatting();
        return null;
    }

    private void onApplyDone() {
        hideLoading();
    }

    /**
     * Copies the bitmap, fills the copy with the color, then draws the original on top. With
     * -16777216 (0xFF000000, alpha FF), every transparent pixel ends up opaque.
     */
    private Bitmap tintBitmap(Bitmap bitmap, int color) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        return result;
    }

    private void startSave() {
        // After the first load needsReload is false, so updateView only shows the inline indicator
        // and disables the tools during the save.
        updateView();
        Task.callInBackground(() -> saveTask())
                .continueWith(task -> onSaveDone(task), Task.UI_THREAD_EXECUTOR);
    }

    private Object saveTask() throws Exception {
        if (localOnly) {
            return graffitiView.exportGraffiti();
        }
        Bitmap bitmap = graffitiView.mergeWith(baseBitmap, true);
        return buildCacheEntry(bitmap);
    }

    private Object onSaveDone(Task task) throws Exception {
        ImageSet result = (ImageSet) task.getResult();
        hideLoading();
        if (callback != null) {
            callback.notifyResult(result != null ? 0 : -1, result, resultType);
            callback.save();
        }
        resultSaved = true;
        return null;
    }

    /**
     * Reused across saves of the same image so its filePath id stays stable. onResult clears it,
     * and loadEntry replaces it with a copy.
     */
    ImageSet savedResult;

    /**
     * The first call caches baseBitmap under a new filePath id. Every call gives the result a new
     * id, or points resultPath at filePath when bitmap is null, and caches a copy of the graffiti
     * layer under a new preview id. A second save therefore keeps filePath and adds new result and
     * preview entries.
     */
    private ImageSet buildCacheEntry(Bitmap bitmap) {
        BitmapCacheManager helper = BitmapCacheManager.getInstance();
        if (savedResult == null) {
            savedResult = new ImageSet();
            savedResult.filePath = String.valueOf(IdGenerator.nextAltId());
            helper.put(savedResult.filePath, baseBitmap);
            if (bitmap == null) {
                savedResult.resultPath = savedResult.filePath;
            } else {
                savedResult.resultPath = String.valueOf(IdGenerator.nextAltId());
                helper.put(savedResult.resultPath, bitmap);
            }
        } else if (bitmap == null) {
            savedResult.resultPath = savedResult.filePath;
        } else {
            savedResult.resultPath = String.valueOf(IdGenerator.nextAltId());
            helper.put(savedResult.resultPath, bitmap);
        }
        Bitmap preview = graffitiView.getGraffitiBitmap();
        if (preview != null) {
            savedResult.previewPath = String.valueOf(IdGenerator.nextAltId());
            // The copy keeps the cached preview independent of the bitmap GraffitiView continues
            // to draw into.
            Bitmap previewCopy = preview.copy(Bitmap.Config.ARGB_8888, true);
            helper.put(savedResult.previewPath, previewCopy);
        }
        return savedResult;
    }

    private void saveResult() {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        // Saving needs a live base bitmap, and resultSaved stops double submission after a
        // finished save.
        if (baseBitmap == null || baseBitmap.isRecycled()) {
            return;
        }
        if (resultSaved) {
            return;
        }
        // The save starts before the count is adjusted. The save works on the background thread
        // and does not read the count.
        startSave();
        dismissGuide();
        int type = resultType;
        // Only result types 0 and 1 with a remote result, for users without the right, spend a
        // count; for example 3 becomes 2.
        if ((type == 0 || type == 1) && adReady
                && !UserRightInterestManager.hasUserRight()) {
            int count = getRewardCount();
            setRewardCount(count - 1);
        }
    }

    /**
     * Local segmentation of the current base image; onMattingResult receives the outcome.
     */
    private void requestMatting() {
        ForegroundSegmenter.INSTANCE.segmentForeground(baseBitmap,
                (success, error, bitmap) -> onMattingResult(success, error, bitmap));
    }

    private Unit onMattingResult(Boolean success, byte[] error, Bitmap bitmap) {
        // On success the bitmap goes through graffitiCallback like a remote result. On failure
        // only loading is hidden and the base image remains for manual editing.
        if (success) {
            if (graffitiView != null) {
                graffitiView.showBitmapWithListener(bitmap, graffitiCallback, true);
            } else {
                hideLoading();
            }
            AdjustTracker.trackEvent(StringDecryptor.decrypt(""));
        } else {
            hideLoading();
        }
        return null;
    }

    private TextView hintText;

    @Override
    public void updateView() {
        if (sizeSlider == null) {
            return;
        }
        // The first load hides the editor and plays the full-screen animation. Later loads only
        // show hintView.
        if (needsReload) {
            hideTouchView();
            hideTools();
            hideSlider();
            clearBackground();
            loadingContainer.setVisibility(View.VISIBLE);
            if (!loadingAnimation.isAnimating()) {
                loadingAnimation.playAnimation();
            }
            // The count label shows the right-holder text for users with the right, the formatted
            // count when it is positive, and stays hidden when locked or at zero.
            if (isUnlocked()) {
                if (UserRightInterestManager.hasUserRight()) {
                    tipLabel.setVisibility(View.VISIBLE);
                    countLabel.setVisibility(View.VISIBLE);
                    countLabel.setText(R.string.le);
                } else {
                    int count = getRewardCount();
                    if (count > 0) {
                        tipLabel.setVisibility(View.VISIBLE);
                        countLabel.setVisibility(View.VISIBLE);
                        String text = String.format(
                                sizeSlider.getContext().getResources().getString(R.string.t_),
                                count);
                        countLabel.setText(text);
                    } else {
                        tipLabel.setVisibility(View.GONE);
                        countLabel.setVisibility(View.GONE);
                    }
                }
            } else {
                tipLabel.setVisibility(View.GONE);
                countLabel.setVisibility(View.GONE);
            }
        } else if (hintView != null) {
            hintView.showLoading();
        }
        // The tools stay disabled and back stays allowed until hideLoading reverses both.
        setToolsClickable(false);
        backEnabled = true;
    }

    private void clearBackground() {
        bottomContainer.setBackground(null);
    }

    private void hideSlider() {
        sizeSlider.setVisibility(View.INVISIBLE);
    }

    private void hideTools() {
        toolsLayout.setVisibility(View.INVISIBLE);
    }

    private void hideTouchView() {
        touchView.setVisibility(View.GONE);
    }

    private void hideLoading() {
        // Ends the full-screen load once: it shows tools and toolbar, schedules the background and
        // clears needsReload, so later loads use the inline indicator.
        if (needsReload) {
            loadingContainer.setVisibility(View.GONE);
            if (loadingAnimation.isAnimating()) {
                loadingAnimation.cancelAnimation();
            }
            showTools();
            refreshToolbar();
            // The bottom background is restored 500 ms later, after the fade-in animations have
            // started.
            postSetBackground();
            needsReload = false;
        } else if (hintView != null) {
            hintView.hideLoading();
        }
        setToolsClickable(true);
        backEnabled = false;
    }

    private void setToolsClickable(boolean clickable) {
        cancelButton.setClickable(clickable);
        saveButton.setClickable(clickable);
        undoButton.setClickable(clickable);
        redoButton.setClickable(clickable);
        cancelButton.setEnabled(clickable);
        saveButton.setEnabled(clickable);
        undoButton.setEnabled(clickable);
        redoButton.setEnabled(clickable);
    }

    private void postSetBackground() {
        bottomContainer.postDelayed(() -> setDefaultBackground(), 500L);
    }

    private void setDefaultBackground() {
        bottomContainer.setBackgroundResource(R.drawable.d4);
    }

    private void onSwitchChanged(CompoundButton button, boolean isChecked) {
        dismissGuide();
        // Turning the switch on with a granted reward stores the enabled flag. Users with the
        // right rerun remote matting unless a result exists; others get the reward dialog at 0
        // counts, otherwise a rerun when no result exists. Without a grant, the agreement dialog
        // opens with actionSave.
        if (isChecked) {
            if (hasRewardFlag) {
                PreferenceUtils.putBoolean(StringDecryptor.decrypt(""), true);
                if (UserRightInterestManager.hasUserRight()) {
                    if (adReady) {
                        return;
                    }
                    needsReload = true;
                    startCutoutTask();
                    return;
                }
                int count = getRewardCount();
                if (count <= 0) {
                    showRewardDialog();
                } else if (!adReady) {
                    needsReload = true;
                    startCutoutTask();
                }
            } else {
                showTemplate(false, actionSave);
            }
        } else {
            // Turning the switch off only stores the flag as false; the current result stays on
            // screen.
            PreferenceUtils.putBoolean(StringDecryptor.decrypt(""), false);
        }
        String action = StringDecryptor.decrypt(isChecked ? "" : "");
        EventReporter3.reportEventEight(StringDecryptor.decrypt(""),
                model != null ? model.primary : null,
                model != null ? model.secondary : null,
                action,
                null, null,
                model != null ? model.quaternary : null,
                model != null ? model.tertiary : null);
    }

    private void refreshToolbar() {
        sizeSlider.setVisibility(View.VISIBLE);
        hintText.setOnClickListener(view -> onHintClick(view));
        // The switch is synced to isUnlocked with the listener detached, so the sync starts no
        // flow.
        boolean unlocked = isUnlocked();
        sizeSlider.setOnCheckedChangeListener(null);
        sizeSlider.setSwitchButtonChecked(unlocked);
        sizeSlider.setOnCheckedChangeListener(checkListener);
        boolean vip = UserRightInterestManager.hasUserRight();
        Context context = sizeSlider.getContext();
        if (ImageUploader.isSwitchOn()) {
            if (vip) {
                statusText.setText(R.string.le);
                statusIcon.setImageResource(R.drawable.a1p);
                int color = context.getResources().getColor(R.color.eh);
                statusText.setTextColor(color);
            } else {
                int count = getRewardCount();
                if (count > 0) {
                    String text = String.format(
                            context.getResources().getString(R.string.t_),
                            count);
                    statusText.setText(text);
                    int color = context.getResources().getColor(R.color.bx);
                    statusText.setTextColor(color);
                    statusIcon.setImageResource(R.drawable.wc);
                } else {
                    statusText.setText(R.string.ac);
                    int color = context.getResources().getColor(R.color.bu);
                    statusText.setTextColor(color);
                    statusIcon.setImageResource(R.drawable.wd);
                    // The config refresh is tried only the first time the count is found empty,
                    // and only if AdConfigManager's lookup allows it.
                    if (!hasShownHint) {
                        boolean shouldFetch = AdConfigManager.getInstance()
                                .lookupValue(StringDecryptor.decrypt(""));
                        if (shouldFetch) {
                            ConfigSync.refreshConfig();
                        }
                    }
                    hasShownHint = true;
                }
                // While locked, the guide bubble is scheduled one second later unless a stored
                // flag is already set.
                if (!unlocked && !PreferenceUtils.getBoolean(StringDecryptor.decrypt(""), false)) {
                    statusIcon.postDelayed(() -> showGuide(), 1000L);
                }
            }
        }
        // The two animators run together for 500 ms: one from the slider's height to 0, the other
        // from 0 to 1.
        ObjectAnimator translateY = ObjectAnimator.ofFloat(sizeSlider, StringDecryptor.decrypt(""),
                sizeSlider.getHeight(), 0.0F);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(sizeSlider, StringDecryptor.decrypt(""), 0.0F, 1.0F);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500L);
        set.play(translateY).with(alpha);
        set.start();
    }

    private void onHintClick(View view) {
        // Opens the agreement with actionRetry. Its onAgree then does nothing, so only accepting
        // changes the state.
        showTemplate(false, actionRetry);
        EventReporter3.reportEventEight(StringDecryptor.decrypt(""),
                model != null ? model.primary : null,
                model != null ? model.secondary : null,
                StringDecryptor.decrypt(""),
                null, null,
                model != null ? model.quaternary : null,
                model != null ? model.tertiary : null);
    }

    private void showGuide() {
        showGuideOverlay(statusIcon);
    }

    /**
     * Only hides the overlay and keeps the reference, so showGuideOverlay will not build a second
     * one.
     */
    private void dismissGuide() {
        if (guideOverlay != null && guideOverlay.isShowing()) {
            guideOverlay.dismiss();
        }
    }

    private void showGuideOverlay(View target) {
        // Once built, the overlay is never rebuilt for this fragment instance.
        if (guideOverlay != null) {
            return;
        }
        guideOverlay = new GuideBuilder.Builder(target.getContext())
                .target(target)
                .radius(48)
                .backgroundColor(ContextCompat.getColor(target.getContext(), R.color.bx))
                .layout(R.layout.gd)
                .text(R.string.fv)
                .textSize(DensityUtils.dpToPx(13))
                .textMargin(DensityUtils.dpToPx(6))
                .cancelable(false)
                .alpha(1.0F)
                .offset(0.0F)
                .withArrow(true)
                .dismissOnTouchOutside(true)
                .fullScreen(true)
                .build();
        guideOverlay.show();
        // Dismisses itself after 5 s and records a boolean preference after showing.
        target.postDelayed(() -> dismissGuide(), 5000L);
        PreferenceUtils.putBoolean(StringDecryptor.decrypt(""), true);
    }

    private void showTools() {
        toolsLayout.setVisibility(View.VISIBLE);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(toolsLayout, StringDecryptor.decrypt(""),
                0.0F, 1.0F);
        fadeIn.setDuration(500L);
        fadeIn.start();
    }

    GraffitiView.DealFinishListener graffitiCallback
            = new GraffitiView.DealFinishListener() {
        @Override
        public void onDealFinish() {
            // Calls showPrivacyTip(false) except during automatic saving. The branches then go in
            // order: if nothing was produced, the base image is restored for manual marking; in
            // auto-save mode, the result is saved; with type 0, the merged preview is shown;
            // otherwise marker editing starts with undo/redo visible.
            if (!finishAfterSave) {
                showPrivacyTip(false);
            }
            // If processing produced no result, auto-save is cancelled and the user gets the base
            // image to mark by hand.
            if (!graffitiView.isDealt()) {
                finishAfterSave = false;
                touchView.setVisibility(View.VISIBLE);
                graffitiView.showBitmap(baseBitmap, false);
                sizeSlider.selectMarker();
                graffitiHost.post(() -> hideLoadingNow());
                return;
            }
            if (finishAfterSave) {
                saveInBackground();
                finishAfterSave = false;
                return;
            }
            if (resultType == 0) {
                hideGraffiti();
                graffitiHost.post(() -> hideLoadingView());
                return;
            }
            touchView.setVisibility(View.VISIBLE);
            graffitiView.showBitmap(baseBitmap, false);
            sizeSlider.selectMarker();
            undoButton.setVisibility(View.VISIBLE);
            redoButton.setVisibility(View.VISIBLE);
            graffitiHost.post(() -> hideLoadingView());
        }

        private void hideLoadingView() {
            hideLoading();
        }

        private void hideLoadingNow() {
            hideLoading();
        }
    };

    @Override
    public void onMagnifierShow(float x, float y, boolean isRight) {
        // Records the position and side, disables the slider while the magnifier is up, and hides
        // the touch overlay.
        isMagnifying = true;
        this.isRight = isRight;
        touchX = x;
        touchY = y;
        isMagnifying = true;
        if (sizeSlider != null) {
            sizeSlider.disable();
        }
        if (graffitiView != null) {
            updateMagnifier();
        }
        touchView.setVisibility(View.INVISIBLE);
    }

    /**
     * Places the magnifier 20 dp from the side given by isRight and fills it from the bitmap
     * around the touch. The y coordinate subtracts the brush offset so the magnifier is centered
     * on the painted point rather than the finger.
     */
    private void updateMagnifier() {
        if (isRight) {
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) magnifier.getLayoutParams();
            params.gravity = Gravity.RIGHT;
            params.setMarginEnd(AndroidUtils.dpToPx(rootView.getContext(), 20.0F));
            magnifier.setLayoutParams(params);
            magnifier.setBitmap(graffitiView.getTouchBitmap(touchX, touchY));
        } else {
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) magnifier.getLayoutParams();
            params.gravity = Gravity.LEFT;
            params.setMarginStart(AndroidUtils.dpToPx(rootView.getContext(), 20.0F));
            magnifier.setLayoutParams(params);
            magnifier.setBitmap(graffitiView.getTouchBitmap(touchX, touchY));
        }
        magnifier.setVisibility(View.VISIBLE);
        magnifier.setTouchPoint(touchX, touchY - graffitiView.getOffset());
    }

    @Override
    public void onMagnifierHide() {
        isMagnifying = false;
        magnifier.setVisibility(View.INVISIBLE);
        touchView.setVisibility(View.VISIBLE);
        if (sizeSlider != null) {
            sizeSlider.enable();
        }
    }

    @Override
    public void onMagnifierUpdate() {
        if (graffitiView != null) {
            magnifier.setCenterBlueRadius((int) graffitiView.getPaintSize());
        }
    }

    @Override
    public void onMagnifierEnd() {
        hideLoading();
    }

    /**
     * Automatic calls show the tip only until a stored boolean becomes true, and then set it.
     * Forced calls from the tip button always show the dialog with a source tag and never set the
     * flag.
     */
    private void showPrivacyTip(boolean force) {
        boolean shown = PreferenceUtils.getBoolean(StringDecryptor.decrypt(""), false);
        if (shown && !force) {
            return;
        }
        CutGuideDialog dialog = new CutGuideDialog(rootView.getContext());
        if (force) {
            dialog.setSource(StringDecryptor.decrypt(""));
        }
        DialogUtils2.showDialogSafely(dialog);
        if (!force) {
            PreferenceUtils.putBoolean(StringDecryptor.decrypt(""), true);
        }
    }
}
