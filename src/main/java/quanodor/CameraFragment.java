/*
 * Runs a camera screen: after lazy loading it binds the preview, the filter/shutter bar, the
 * brightness dial, the countdown and the bottom panel, and serves as the listener for all of them,
 * turning taps, flings, scrolls and pinches into calls on the CameraView. Persistent choices (crop
 * type, timer index, mode, front-lens flag) live in the SessionManager singleton; they are read on
 * load and rewritten when the level changes. onShow and onHide pair up to resume and release the
 * camera, the orientation watcher and the flash helper. A capture starts either at once or after a
 * countdown, and it clears captureEnabled until onImageSaved restores it and refreshes the
 * thumbnail. Capture details are reported as two Bundles through EventDispatcher.
 */
package quanodor;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterRepository;
import com.belsaren.quanodor.free.lenovo.R;

import defPackage.BrightnessDialView;
import defPackage.CameraControlManager;
import defPackage.CameraView;
import defPackage.CaptureMode;
import defPackage.CountdownView;
import defPackage.CropOverlayView;
import defPackage.EditorPanel;
import defPackage.FilterBarView;
import defPackage.GuideTips;
import defPackage.OptionDialogFragment;
import defPackage.PreviewActivity;
import defPackage.ScaleAndTapDetector;
import defPackage.SettingsActivity;
import defPackage.ZoomRender;

import java.io.File;

public class CameraFragment extends LazyFragment implements CropOverlayView.CropListener, CameraView.CameraEventListener, BrightnessDialView.OnDialListener, FilterBarView.FilterBarListener, CountdownView.CountdownListener, ScaleAndTapDetector.Callback2, OptionDialogFragment.OptionListener, OrientationCallback, FlashHelper.Listener {
    /**
     * Static, so every instance shares it. onLazyLoad sets it from the session level, and both
     * reports record whether it equals CaptureMode.SECONDARY.
     */
    public static CaptureMode captureMode = CaptureMode.DEFAULT;
    private static final String TAG = StringDecryptor.decrypt("");
    /**
     * Last UI rotation passed to applyRotation. Static, so it outlives a single instance. onFling
     * and onScroll act only for the values 0, 90 and -90, and each value picks a different gesture
     * axis.
     */
    private static int currentRotation = 0;
    private final int defaultMode = 1;
    FragmentActivity activity;
    Filter currentFilter;
    /**
     * Path of the image shown as the thumbnail, or null when none was found. onPrevRequested opens
     * the preview only when this is non-null.
     */
    private String imagePath = null;
    private View rootView;
    private BrightnessDialView brightnessBar;
    private FilterBarView shutterPanel;
    private CountdownView countdownView;
    private CameraView cameraView;
    private EditorPanel bottomPanel;
    private CameraControlManager menuManager;
    private ImageView backgroundView;
    private OrientationWatcher orientationListener = null;
    /**
     * Tag set by onLevelChanged and added to both report bundles.
     */
    private String cropTag = StringDecryptor.decrypt("");
    /**
     * Taken from the host's ReadyChecker in onCreate and passed to bottomPanel during onLazyLoad.
     * It stays false when the host is not a ReadyChecker.
     */
    private boolean hasNoSetting;
    /**
     * Time at which the latest capture started. Both reports send the elapsed milliseconds divided
     * by 200, so 1000 ms is reported as 5.
     */
    private long startTime = 0;
    /**
     * Passed as the target of every takePicture call in this class.
     */
    private Uri outputUri = null;
    private GuideBuilder pendingTask = null;
    /**
     * Exists only between onShow, which creates it, and onHide, which releases it and sets it to
     * null. That is why onImageSaved checks it for null.
     */
    private FlashHelper flashHelper = null;
    /**
     * Set to the repository default in the constructor. The reports read its filterId.
     */
    private Filter filter;
    /**
     * Cleared when takePicture is called and set again in onImageSaved. While it is false, onFling
     * and onScroll ignore gestures, so a capture in flight cannot be disturbed by filter, lens or
     * brightness changes.
     */
    private boolean captureEnabled;

    /**
     * Both filter fields start at the repository default, so getCurrentFilter has a value before
     * any filter change arrives.
     */
    public CameraFragment() {
        filter = FilterRepository.instance.getDefaultFilter();
        currentFilter = FilterRepository.instance.getDefaultFilter();
        captureEnabled = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity; any other Context makes this cast throw
        // ClassCastException.
        activity = (FragmentActivity) context;
        // Only long screens go on. For them, a stored SECONDARY region is replaced with the
        // PRIMARY crop type before the camera is set up. Other screens keep the stored value.
        if (!ImageUtils.isLongScreen(context)) {
            return;
        }
        if (SessionManager
                .getInstance().getRegion() == ColorItem.SECONDARY) {
            SessionManager.getInstance().setCropType(ColorItem.PRIMARY);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = this.getActivity();
        // When the host does not implement ReadyChecker, hasNoSetting keeps its default of false.
        if (activity instanceof ReadyChecker) {
            ReadyChecker readyChecker = (ReadyChecker) activity;
            hasNoSetting = readyChecker.isReady();
        }
    }

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        // The layout must be set and bindViews must run before anything below touches a view
        // field, because each of those fields is null until bound.
        setContentLayout(R.layout.ce);
        bindViews();
        // The timer index is reset to 0 on every load, so the first shutter press captures at once
        // unless the user picks a timer again.
        SessionManager.getInstance().saveIndex(0);
        SessionManager.getInstance().saveFlagH(false);
        // A stored session region takes precedence over CameraConfig.cropType. If none is stored,
        // the config value is written into the session so later reads find it.
        ColorItem last = SessionManager.getInstance().getRegion();
        if (last == null) {
            SessionManager.getInstance().setCropType(CameraConfig.cropType);
        } else {
            CameraConfig.cropType = last;
        }
        // The crop type and the lens are set on the view before attach, so the camera starts in
        // the stored configuration.
        cameraView.setActiveCropType(CameraConfig.cropType);
        boolean isFront = SessionManager.getInstance().isFlagF();
        cameraView.setActiveCamera(isFront);
        ScreenUtils.init(activity);
        cameraView.attach(activity, this, null);
        orientationListener = new OrientationWatcher(activity, this);
        // With a null path, showImage looks up the first existing DCIM image for the thumbnail.
        showImage(null, false);
        captureMode = CaptureMode.fromLevel(SessionManager.getInstance().getLevel());
        AppSettings2.brightness = -1.0f;
        shutterPanel.setListener(this);
        cameraView.setListener(this);
        brightnessBar.setListener(this);
        countdownView.setListener(this);
        // The menu manager needs bottomPanel, which was bound above. It is then shared with both
        // the panel and the camera view.
        menuManager = new CameraControlManager(bottomPanel);
        bottomPanel.setNoSetting(hasNoSetting);
        bottomPanel.setListener(menuManager);
        cameraView.setMenuFunctioinManager(menuManager);
        // The front lens unlocks part of the menu; the back lens locks all of it.
        if (isFront) {
            menuManager.unlockPartial();
        } else {
            menuManager.lockAll();
        }
        GuideTips.showTipForType(activity, 1);

        // Mode 3 is not restored across loads. It is reset to 0 before being pushed into the
        // active controller's selection.
        if (SessionManager.getInstance().getMode() == 3) {
            SessionManager.getInstance().setMode(0);
        }
        if (this.menuManager != null && this.menuManager.getActiveController() != null) {
            this.menuManager.getActiveController().setSelectedIndex(SessionManager.getInstance().getMode());
        }
        // About 900 ms after load, a filter is applied through applyDefaultFilter.
        cameraView.postDelayed(this::applyDefaultFilter, 900);

        // Arguments are optional. When present, one string from them is logged as an analytics
        // event.
        Bundle extras = getArguments();
        if (extras != null) {
            String from = extras.getString(StringDecryptor.decrypt(""));
            AnalyticsLogger.logEvent(StringDecryptor.decrypt(""), from);
        }
    }

    /**
     * Picks a random downloaded filter rather than the default. If the repository returns null,
     * onFilterChanged falls back to the default filter.
     */
    private void applyDefaultFilter() {
        Filter filter = FilterRepository.instance.getRandomDownloadedFilter();
        onFilterChanged(filter);
    }

    /**
     * Each cast throws if the view at that id is not of the expected type.
     */
    private void bindViews() {
        cameraView = (CameraView) findViewById2(R.id.hc);
        rootView = findViewById2(R.id.oy);
        bottomPanel = (EditorPanel) findViewById2(R.id.hb);
        shutterPanel = (FilterBarView) findViewById2(R.id.h2);
        brightnessBar = (BrightnessDialView) findViewById2(R.id.h8);
        backgroundView = (ImageView) findViewById2(R.id.h9);
        countdownView = (CountdownView) findViewById2(R.id.ka);
    }


    /**
     * Only shows a one-time guide tip. onNextRequested calls it after every shutter request that
     * is not a countdown cancel.
     */
    public void resetCamera() {
        GuideTips.showOnceTip(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        cameraView.saveState(outState);
    }

    @Override
    public void onShow() {
        // Same mode-3 reset as onLazyLoad. It makes the session and the controller's selection
        // both point at mode 0 each time the page is shown.
        if (SessionManager.getInstance().getMode() == 3) {
            SessionManager.getInstance().setMode(0);
        }
        if (this.menuManager != null && this.menuManager.getActiveIndex() == 3) {
            if (this.menuManager.getActiveController() != null) {
                this.menuManager.getActiveController().setSelectedIndex(0);
            }
        }
        if (menuManager != null) {
            // Stops any running menu action and resets the panel before the camera resumes.
            menuManager.stopAll();
        }
        if (bottomPanel != null) {
            bottomPanel.onReset();
        }
        rootView.setVisibility(View.INVISIBLE);
        cameraView.setResumed();
        super.onShow();
        // The flash helper is recreated here after onHide released it.
        if (flashHelper == null) {
            flashHelper = new FlashHelper(activity, this);
        }
        // The thumbnail is looked up again, since the newest DCIM image may have changed while the
        // page was hidden.
        showImage(null, false);
        if (orientationListener != null) {
            orientationListener.enable();
        }
        cameraView.onResume();
        // The storage copy runs only when a secondary storage path is known and non-empty, session
        // flag M is set, and Lollipop APIs are available.
        if (StorageUtils.secondaryPath != null
                && !StorageUtils.secondaryPath.isEmpty()
                && SessionManager.getInstance().isFlagM()
                && SdkFlags.hasLollipopApis) {
            copyTempFile();
        }
        showControls();
    }

    /**
     * Creates the file in primary storage if it is missing, then copies it to the secondary path.
     * A PrefixedException from either step leads to showPermissionTip; any other exception is
     * ignored.
     */
    private void copyTempFile() {
        try {
            File temp = new File(StorageUtils.primaryPath, StringDecryptor.decrypt(""));
            if (!temp.exists()) {
                temp.createNewFile();
            }
            File another = new File(StorageUtils.secondaryPath, StringDecryptor.decrypt(""));
            FileUtils3.copyPath(activity, temp.getAbsolutePath(), another.getAbsolutePath());
        } catch (Exception ex) {
            if (ex instanceof PrefixedException) {
                showPermissionTip();
            }
        }
    }

    private void showPermissionTip() {
        boolean isFirstTimeLaunch = SessionManager.getInstance().isFlagS();
        if (!isFirstTimeLaunch) {
            return;
        }
        SessionManager.getInstance().saveFlagI(false);
        String title = getString(R.string.u9);
        String body = getString(R.string.u8);
        String ok = getString(R.string.ch);
        String cancel = getString(R.string.zp);
        FragmentManager fm = activity.getSupportFragmentManager();

        // Dialog id 2 ties the buttons to onConfirm, where case 2 calls openGallery, and to
        // onCancel, where case 2 clears flag M so that later onShow calls skip copyTempFile.
        OptionDialogFragment dialog = OptionDialogFragment.newInstance(activity, title, body, 2, ok, cancel, true, true);
        dialog.setListener(this);
        dialog.show(fm, StringDecryptor.decrypt(""));
    }


    public void showImage(String path, boolean withAnimation) {
        // A null path means "use the first existing DCIM image". If that lookup also yields null,
        // the thumbnail is cleared, hidden and made non-clickable.
        if (path == null) {
            path = MediaStoreUtils.findFirstExistingDcimImage(activity);
        }
        imagePath = path;
        if (imagePath != null) {
            // The image is rendered after a 300 ms delay through postShowImage. Without a path,
            // the reset runs on the next pass of the view's queue.
            backgroundView.postDelayed(() -> postShowImage(withAnimation), 300);
        } else {
            backgroundView.post(new Runnable() {
                @Override
                public void run() {
                    backgroundView.setClickable(false);
                    backgroundView.setImageDrawable(null);
                    backgroundView.clearAnimation();
                    backgroundView.setVisibility(View.GONE);
                }
            });
        }
    }

    private void postShowImage(boolean withAnimation) {
        // Sends the render onto the UI thread, where Glide targets and view changes must run.
        activity.runOnUiThread(() -> renderImage(withAnimation));
    }

    private void renderImage(boolean withAnimation) {
        // Loads are skipped for a destroyed or finishing activity, because Glide.with refuses a
        // destroyed activity. isDestroyed is checked only from API 17, the level where it exists.
        if (Build.VERSION.SDK_INT >= 17
                && activity.isDestroyed()) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        Glide.with(activity).asBitmap()
                .load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(new BitmapImageViewTarget(backgroundView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        backgroundView.setClickable(true);
                        backgroundView.setVisibility(View.VISIBLE);
                        backgroundView.setImageBitmap(resource);

                        // With animation on, the thumbnail grows from scale 0 to 1 around its
                        // center over 200 ms, running once.
                        if (withAnimation) {
                            backgroundView.setVisibility(View.INVISIBLE);
                            ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation.setDuration(200);
                            scaleAnimation.setRepeatCount(0);
                            backgroundView.startAnimation(scaleAnimation);
                            backgroundView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onFilterChanged(Filter filter) {
        // A null filter is replaced with the repository default. The result becomes currentFilter
        // and is handed to the view through both setFilter and applyFilter.
        if (filter == null) {
            filter = FilterRepository.instance.getDefaultFilter();
        }
        currentFilter = filter;
        cameraView.setFilter(filter);
        applyFilterToCamera(filter);
    }

    public void applyFilterToCamera(Filter filter) {
        cameraView.applyFilter(filter);
    }

    /**
     * Called when a capture has been written. It notifies the flash helper, animates the new image
     * into the thumbnail and re-enables gestures blocked by captureEnabled.
     */
    public void onImageSaved(String path, int width, int height) {
        if (flashHelper != null) {
            flashHelper.onPhotoSaved(path);
        }
        showImage(path, true);
        captureEnabled = true;
    }

    @Override
    public void onLevelChanged(int level) {
        // Levels 2, 3 and 4 map to the SECONDARY, TERTIARY and PRIMARY crop types. Each is stored
        // in the session and applied to the view. Preview mode is true only for PRIMARY, and
        // capturing is false only for TERTIARY, the same mapping onPreviewStarted uses. Level 0
        // changes only the tag; any other level changes nothing.
        switch (level) {
            case 0:
                cropTag = StringDecryptor.decrypt("");
                break;
            case 2:
                cropTag = StringDecryptor.decrypt("");
                SessionManager.getInstance().setCropType(ColorItem.SECONDARY);
                setCropType2(ColorItem.SECONDARY);
                bottomPanel.setPreviewMode(false);
                shutterPanel.setCapturing(true);
                break;
            case 3:
                cropTag = StringDecryptor.decrypt("");
                SessionManager.getInstance().setCropType(ColorItem.TERTIARY);
                setCropType2(ColorItem.TERTIARY);
                bottomPanel.setPreviewMode(false);
                shutterPanel.setCapturing(false);
                break;
            case 4:
                cropTag = StringDecryptor.decrypt("");
                SessionManager.getInstance().setCropType(ColorItem.PRIMARY);
                setCropType2(ColorItem.PRIMARY);
                bottomPanel.setPreviewMode(true);
                shutterPanel.setCapturing(true);
                break;
            default:
        }
    }

    /**
     * Sets the active crop type first and then switches to it. Both the level change and
     * onLazyLoad's initial setup use setActiveCropType.
     */
    public void setCropType2(ColorItem type) {
        cameraView.setActiveCropType(type);
        cameraView.changeCropType(type);
    }

    @Override
    public boolean onTouchIntercept(MotionEvent ev) {
        // Returning false leaves every touch to the normal handlers.
        return false;
    }

    @Override
    public void onPrevRequested() {
        // ClickGuard drops rapid repeated taps. The preview opens only when a thumbnail image
        // exists, and it uses request code 1; when it returns RESULT_OK, onActivityResult shows a
        // toast.
        if (!ClickGuard.allowClick()) {
            return;
        }
        if (imagePath != null) {
            SessionManager.getInstance().enableFlagH();
            AnalyticsLogger.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Intent i = new Intent(activity, PreviewActivity.class);
            i.putExtra(StringDecryptor.decrypt(""), true);
            i.putExtra(StringDecryptor.decrypt(""), true);
            i.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            startActivityForResult(i, 1);
        }
    }

    /**
     * Fills a Bundle already supplied by the camera view with the session fields that
     * reportCaptureEvent also sends, but without camera parameters. It is sent under id 67240053,
     * and a second, shorter Bundle is sent under id 84043125.
     */
    private void reportShutterEvent(int currentMode, int currentLevel, Bundle bundle) {
        WindowManager wm = (WindowManager) activity.getSystemService(WindowManager.class);
        Display d = wm.getDefaultDisplay();
        int rotation = d.getRotation();
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(rotation));
        bundle.putInt(StringDecryptor.decrypt(""), currentMode);
        bundle.putInt(StringDecryptor.decrypt(""), currentLevel);
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // Elapsed time is sent in 200 ms units; 600 ms, for example, becomes 3. The same value
        // goes into both bundles.
        long elapsed = (System.currentTimeMillis() - startTime) / 200;
        bundle.putLong(StringDecryptor.decrypt(""), elapsed);
        bundle.putString(StringDecryptor.decrypt(""), cameraView.getActiveCamera() ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
        // This reads the filter field. The String declared further down shadows that field only
        // after this point.
        bundle.putInt(StringDecryptor.decrypt(""), filter.filterId);
        bundle.putInt(StringDecryptor.decrypt(""), SessionManager.getInstance().getIndex());
        bundle.putString(StringDecryptor.decrypt(""), ColorItem.toLabel(SessionManager.getInstance().getRegion()));
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putBoolean(StringDecryptor.decrypt(""), captureMode == CaptureMode.SECONDARY);
        bundle.putString(StringDecryptor.decrypt(""), cropTag);

        EventDispatcher.sendBundle(67240053, bundle);

        Bundle oldBundle = new Bundle();
        oldBundle.putString(StringDecryptor.decrypt(""), String.valueOf(rotation));
        oldBundle.putLong(StringDecryptor.decrypt(""), elapsed);
        oldBundle.putInt(StringDecryptor.decrypt(""), cameraView.getActiveCamera() ? 1 : 0);
        oldBundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        oldBundle.putString(StringDecryptor.decrypt(""), cropTag);
        String res = StringDecryptor.decrypt("");
        // The second bundle's value depends on session flag T.
        if (SessionManager.getInstance().isFlagT()) {
            res = StringDecryptor.decrypt("");
        }
        oldBundle.putString(StringDecryptor.decrypt(""), res);
        String filter = StringDecryptor.decrypt("");
        oldBundle.putString(StringDecryptor.decrypt(""), filter);
        EventDispatcher.sendBundle(84043125, oldBundle);
    }

    /**
     * Sends capture details for the current mode and level. Without camera parameters, it falls
     * back to reportShutterEvent only while the view is auto-focusing and can supply event data;
     * otherwise nothing is sent.
     */
    public void reportCaptureEvent(int currentMode, int currentLevel) {
        Camera.Parameters pp = cameraView.getCameraParameters();
        if (pp == null) {
            if (cameraView.isAutoFocusing()) {
                Bundle data = cameraView.getPhotoTakeEventData();
                if (data != null) {
                    reportShutterEvent(currentMode, currentLevel, data);
                }
            }
            return;
        }
        Bundle bundle = new Bundle();
        WindowManager wm = (WindowManager) activity.getSystemService(WindowManager.class);
        Display d = wm.getDefaultDisplay();
        int rotation = d.getRotation();
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(rotation));
        // Lock values are added only when the device supports the lock, because the getters are
        // meaningful only then.
        if (pp.isAutoExposureLockSupported()) {
            bundle.putBoolean(StringDecryptor.decrypt(""), pp.getAutoExposureLock());
        }
        if (pp.isAutoWhiteBalanceLockSupported()) {
            bundle.putBoolean(StringDecryptor.decrypt(""), pp.getAutoWhiteBalanceLock());
        }
        bundle.putInt(StringDecryptor.decrypt(""), pp.getExposureCompensation());
        bundle.putFloat(StringDecryptor.decrypt(""), pp.getExposureCompensationStep());
        // Camera.Parameters fills this array as near, optimal and far. An infinite distance is
        // stored as -100, so a far distance of infinity is sent as -100. The puts below use the
        // order far, near, optimal.
        float[] distances = new float[3];
        pp.getFocusDistances(distances);
        for (int i = 0; i < 3; i++) {
            if (distances[i] == Float.POSITIVE_INFINITY) {
                distances[i] = -100;
            }
        }
        bundle.putFloat(StringDecryptor.decrypt(""), distances[2]);
        bundle.putFloat(StringDecryptor.decrypt(""), distances[0]);
        bundle.putFloat(StringDecryptor.decrypt(""), distances[1]);
        // A null supported list means the setting is unavailable, so its current value is left
        // out. Focus mode and focal length are always added.
        if (pp.getSupportedAntibanding() != null) {
            bundle.putString(StringDecryptor.decrypt(""), pp.getAntibanding());
        }
        if (pp.getSupportedFlashModes() != null) {
            bundle.putString(StringDecryptor.decrypt(""), pp.getFlashMode());
        }
        bundle.putString(StringDecryptor.decrypt(""), pp.getFocusMode());
        if (pp.getSupportedSceneModes() != null) {
            bundle.putString(StringDecryptor.decrypt(""), pp.getSceneMode());
        }
        if (pp.getSupportedWhiteBalance() != null) {
            bundle.putString(StringDecryptor.decrypt(""), pp.getWhiteBalance());
        }
        if (pp.isZoomSupported()) {
            bundle.putInt(StringDecryptor.decrypt(""), pp.getZoom());
        }
        bundle.putFloat(StringDecryptor.decrypt(""), pp.getFocalLength());
        bundle.putInt(StringDecryptor.decrypt(""), currentMode);
        bundle.putInt(StringDecryptor.decrypt(""), currentLevel);
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // Elapsed time is computed separately for each bundle, so the two values can differ by one
        // unit if a 200 ms boundary passes between them.
        bundle.putLong(StringDecryptor.decrypt(""), (System.currentTimeMillis() - startTime) / 200);
        bundle.putString(StringDecryptor.decrypt(""), cameraView.getActiveCamera() ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
        bundle.putInt(StringDecryptor.decrypt(""), filter.filterId);
        bundle.putInt(StringDecryptor.decrypt(""), SessionManager.getInstance().getIndex());
        bundle.putString(StringDecryptor.decrypt(""), ColorItem.toLabel(SessionManager.getInstance().getRegion()));
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putBoolean(StringDecryptor.decrypt(""), captureMode == CaptureMode.SECONDARY);
        bundle.putString(StringDecryptor.decrypt(""), cropTag);

        EventDispatcher.sendBundle(67240053, bundle);

        Bundle oldBundle = new Bundle();
        oldBundle.putString(StringDecryptor.decrypt(""), String.valueOf(rotation));
        oldBundle.putLong(StringDecryptor.decrypt(""), (System.currentTimeMillis() - startTime) / 200);
        oldBundle.putInt(StringDecryptor.decrypt(""), cameraView.getActiveCamera() ? 1 : 0);
        oldBundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        oldBundle.putString(StringDecryptor.decrypt(""), cropTag);
        String res = StringDecryptor.decrypt("");
        if (SessionManager.getInstance().isFlagT()) {
            res = StringDecryptor.decrypt("");
        }
        oldBundle.putString(StringDecryptor.decrypt(""), res);
        // This local String shadows the filter field for the rest of the method. The filterId sent
        // above came from the field.
        String filter = StringDecryptor.decrypt("");
        oldBundle.putString(StringDecryptor.decrypt(""), filter);
        EventDispatcher.sendBundle(84043125, oldBundle);
    }

    @Override
    public void onNextRequested() {
        // A shutter press during a countdown cancels it and brings the controls back instead of
        // capturing.
        if (countdownView.isCounting()) {
            countdownView.cancelCountdown();
            showControls();
            return;
        }

        // The session index is the timer. Index 0 captures at once and blocks gestures until
        // onImageSaved. Any other value starts a countdown and hides the controls, and the capture
        // then happens in onCountdownFinished.
        int timer = SessionManager.getInstance().getIndex();
        if (timer == 0) {
            AppSettings2.captureStartTime = System.currentTimeMillis();
            startTime = System.currentTimeMillis();
            cameraView.takePicture(outputUri);
            captureEnabled = false;
        } else {
            countdownView.startCountdown(timer);
            hideControls();
        }
        resetCamera();
    }

    @Override
    public int getMode() {
        // Reports the camera view's state as this listener's mode.
        return cameraView.getCameraState();
    }

    public void onPageSizeChanged(int width, int height) {
        // Forwards the page size to the camera view so it can lay out for the new dimensions.
        cameraView.onSizeChanged(width, height);
    }

    public void dismissBrightness() {
        if (brightnessBar != null) {
            brightnessBar.start();
        }
    }

    @Override
    public void onHide() {
        if (flashHelper != null) {
            flashHelper.release();
            flashHelper = null;
        }
        // A running countdown is cancelled so that no capture fires while the page is hidden.
        if (countdownView.isCounting()) {
            countdownView.cancelCountdown();
            showControls();
        }
        // Teardown mirrors onShow: the camera is paused, the orientation watcher is disabled, the
        // base class runs, and then the camera is released.
        cameraView.onPause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onHide();
        cameraView.release();
    }

    /**
     * Used while a countdown runs. showControls reverses it when the countdown finishes or is
     * cancelled.
     */
    private void hideControls() {
        bottomPanel.setVisibility(View.INVISIBLE);
        brightnessBar.setVisibility(View.INVISIBLE);
        shutterPanel.setVisibilityWithoutTakePicBtn(View.INVISIBLE);
    }

    private void showControls() {
        bottomPanel.setVisibility(View.VISIBLE);
        brightnessBar.setVisibility(View.VISIBLE);
        shutterPanel.setVisibilityWithoutTakePicBtn(View.VISIBLE);
    }

    @Override
    protected void onDestroyLazy() {
        super.onDestroyLazy();
        // The camera view is destroyed only when the lazily loaded content is torn down, not on
        // each onHide.
        cameraView.destroy();
        if (pendingTask != null) {
            pendingTask = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAngleChanged(int angle) {
        // The raw angle always reaches the camera view. The UI rotation changes only when
        // ScreenUtils maps the angle to a group; -1 means no group, and then nothing else happens.
        cameraView.setOrientation(angle);
        int groupIndex = ScreenUtils.toRotationIndex(angle);
        if (groupIndex == -1) {
            return;
        }
        int rotation = CameraConfig.rotations.get(groupIndex);
        applyRotation(rotation);
        cameraView.setIconOrientation(rotation);
    }

    private void applyRotation(int rotation) {
        // The controls are rotated and animated only when the rotation actually changes, and the
        // new value is then saved for the gesture handlers.
        if (rotation == currentRotation) {
            return;
        }
        bottomPanel.setThemeColor(rotation);
        shutterPanel.setThemeMode(rotation);
        brightnessBar.animateRotation(rotation);
        currentRotation = rotation;
    }

    @Override
    public void onConfirm(int id) {
        // Id 0 finishes the host. Id 1 opens a settings screen for this package, but only if an
        // activity can handle the intent. Id 2 starts the picker whose result arrives as request
        // 1640. Id 3 opens SettingsActivity.
        switch (id) {
            case 0:
                activity.finish();
                break;
            case 1:
                Intent q = new Intent();
                q.setAction(StringDecryptor.decrypt(""));
                Uri uri = Uri.fromParts(StringDecryptor.decrypt(""), activity.getPackageName(), null);
                q.setData(uri);
                PackageManager pm = activity.getPackageManager();
                if (q.resolveActivity(pm) != null) {
                    startActivity(q);
                }
                break;
            case 2:
                openGallery();
                break;
            case 3:
                Intent settings = new Intent(activity, SettingsActivity.class);
                startActivity(settings);
                break;
            default:
        }
    }

    @Override
    public void onCancel(int index) {
        // Only cancelling dialog 2 has an effect: it clears session flag M, so onShow stops
        // attempting copyTempFile.
        switch (index) {
            case 1:
                break;
            case 2:
                SessionManager.getInstance().saveFlagM(false);
                break;
            default:
        }
    }

    @Override
    public void onTap(int x, int y) {
        // Taps are ignored during a countdown. A tap that the dial accepts resets the brightness
        // and applies the reset value to the camera and to AppSettings2.
        if (countdownView.isCounting()) {
            return;
        }
        if (brightnessBar.press(x, y, brightnessBar.getBrightness())) {
            brightnessBar.resetBrightness();
            int brightness = brightnessBar.getBrightness();
            float brightnessF = brightnessToFloat(brightness);
            // Capture is resumed when the renderer is not busy, so the new brightness shows in the
            // preview.
            if (!cameraView.isRendererBusy()) {
                cameraView.resumeCapture();
            }
            cameraView.setBrightness(brightnessF);
            AppSettings2.brightness = brightnessF;
        }
    }

    @Override
    public void onFling(int direction) {
        // Which fling direction means next and which means previous depends on the UI rotation. In
        // portrait, 0 selects next and 1 selects previous. At 90, 2 selects next and 3 selects
        // previous. At -90, 3 and 2 select next and previous while the panel is visible, and
        // change the level otherwise. Any other direction switches the lens unless the dial is in
        // brightness mode. Flings at other rotations do nothing.
        if (countdownView.isCounting() || !captureEnabled) {
            return;
        }
        if (currentRotation == 0) {        // 竖屏界面
            if (direction == 0) {
                if (shutterPanel.isPanelVisible()) {
                    shutterPanel.selectNext();
                } else {
                    shutterPanel.selectNext();
                }
                brightnessBar.reset();
            } else if (direction == 1) {
                if (shutterPanel.isPanelVisible()) {
                    shutterPanel.selectPrevious();
                } else {
                    shutterPanel.selectPrevious();
                }
                brightnessBar.reset();
            } else {
                if (!brightnessBar.isBrightnessMode()) {
                    cameraView.switchCamera();
                    brightnessBar.reset();
                }
            }
        } else if (currentRotation == 90) {
            if (direction == 2) {
                if (shutterPanel.isPanelVisible()) {
                    shutterPanel.selectNext();
                } else {
                    shutterPanel.selectNext();
                }
                brightnessBar.reset();
            } else if (direction == 3) {
                if (shutterPanel.isPanelVisible()) {
                    shutterPanel.selectPrevious();
                } else {
                    shutterPanel.selectPrevious();
                }
                brightnessBar.reset();
            } else {
                if (!brightnessBar.isBrightnessMode()) {
                    cameraView.switchCamera();
                    brightnessBar.reset();
                }
            }
        } else if (currentRotation == -90) {
            if (direction == 3) {
                if (shutterPanel.isPanelVisible()) {
                    shutterPanel.selectNext();
                } else {
                    shutterPanel.increaseLevel();
                }
                brightnessBar.reset();
            } else if (direction == 2) {
                if (shutterPanel.isPanelVisible()) {
                    shutterPanel.selectPrevious();
                } else {
                    shutterPanel.decreaseLevel();
                }
                brightnessBar.reset();
            } else {
                if (!brightnessBar.isBrightnessMode()) {
                    cameraView.switchCamera();
                    brightnessBar.reset();
                }
            }
        }
    }

    @Override
    public void onScroll(float distanceX, float distanceY) {
        // Scrolls change brightness only while the dial is in brightness mode, and only while no
        // countdown or capture is in progress.
        if (countdownView.isCounting() || !captureEnabled) {
            return;
        }
        if (brightnessBar.isBrightnessMode() && currentRotation == 0) {
            // In portrait, a vertical drag of 200 dp moves brightness by 50. At density 2,
            // dpToPx(200) is 400, so a distanceY of 80 subtracts 10. The int cast truncates toward
            // zero.
            int b = (int) (brightnessBar.getBrightness() - (distanceY / dpToPx(200) * 50));
            brightnessBar.setBrightness(b);
            int brightness = brightnessBar.getBrightness();
            float brightnessF = brightnessToFloat(brightness);
            if (!cameraView.isRendererBusy()) {
                cameraView.resumeCapture();
            }
            cameraView.setBrightness(brightnessF);
            AppSettings2.brightness = brightnessF;
        } else if (brightnessBar.isBrightnessMode() && currentRotation == 90) {
            // In landscape, the horizontal axis over 180 dp is used instead. The sign is reversed
            // between 90 and -90, so the same physical direction on screen raises the value in
            // both orientations.
            int b = (int) (brightnessBar.getBrightness() + (distanceX / dpToPx(180) * 50));
            brightnessBar.setBrightness(b);
            int brightness = brightnessBar.getBrightness();
            float brightnessF = brightnessToFloat(brightness);
            if (!cameraView.isRendererBusy()) {
                cameraView.resumeCapture();
            }
            cameraView.setBrightness(brightnessF);
            AppSettings2.brightness = brightnessF;
        } else if (brightnessBar.isBrightnessMode() && currentRotation == -90) {
            int b = (int) (brightnessBar.getBrightness() - (distanceX / dpToPx(180) * 50));
            brightnessBar.setBrightness(b);
            int brightness = brightnessBar.getBrightness();
            float brightnessF = brightnessToFloat(brightness);
            if (!cameraView.isRendererBusy()) {
                cameraView.resumeCapture();
            }
            cameraView.setBrightness(brightnessF);
            AppSettings2.brightness = brightnessF;
        }
    }

    private float brightnessToFloat(int brightness) {
        // Maps the dial value to an offset: 0 gives -0.5, 50 gives 0 and 100 gives 0.5.
        return -0.5f + (brightness * 1.0f) / 100;
    }

    public int dpToPx(float dp) {
        // Rounds to the nearest pixel. 180 dp at density 2.75 gives 495 + 0.5, which truncates to
        // 495.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onScaleStateChanged(int state, ScaleGestureDetector detector) {
        // Pinch events are dropped when the view has no zoom renderer. States 0, 1 and 2 map to
        // begin, scale and end; any other state is ignored.
        ZoomRender render = cameraView.getZoomRender();
        if (render == null) {
            return;
        }
        switch (state) {
            case 0:
                render.onScaleBegin(detector);
                break;
            case 1:
                render.onScale(detector);
                break;
            case 2:
                render.onScaleEnd(detector);
                break;
        }
    }

    @Override
    public void onDown() {
        // Any touch-down clears the bottom panel's current selection.
        bottomPanel.clearSelection();
    }

    @Override
    public Filter getCurrentFilter() {
        return currentFilter;
    }

    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        switch (requestCode) {
            // Request 1640 is the folder picker. On RESULT_OK with Lollipop APIs and a root tree
            // URI, the path is stored, persistable read and write access is taken, and a success
            // toast is shown. A non-root tree or a cancelled pick clears flag M and shows the
            // failure toast.
            case 1640:
                if (result == Activity.RESULT_OK) {
                    Uri treeUri = data.getData();
                    if (SdkFlags.hasLollipopApis) {
                        if (FileUtils3.isRootTreeUri(treeUri)) {
                            FileUtils3.setSafRootPath(treeUri.toString());
                            Context context = getHostContext2();
                            ContentResolver resolver = context.getContentResolver();
                            resolver.takePersistableUriPermission(Uri.parse(treeUri.toString()), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Toast.makeText(activity, R.string.br, Toast.LENGTH_LONG).show();
                        } else {
                            SessionManager.getInstance().saveFlagM(false);
                            Toast.makeText(activity, R.string.bq, Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    SessionManager.getInstance().saveFlagM(false);
                    Toast.makeText(activity, R.string.bq, Toast.LENGTH_LONG).show();
                }
                break;
            case 1:
                // The preview started in onPrevRequested returns here; a RESULT_OK result shows a
                // short toast.
                if (result == Activity.RESULT_OK) {
                    String message = getString(R.string.p1);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                break;
            case 9000:
                // Request 9000 shows the same guide tip as onLazyLoad.
                GuideTips.showTipForType(activity, 1);
                break;
            default:
        }
    }

    @Override
    public void onCameraAvailable(boolean availableState) {

    }

    @Override
    public void onPreviewStarted() {
        // Brings the panels in line with the crop the camera actually selected, using the same
        // preview and capturing flags as onLevelChanged.
        if (ColorItem.PRIMARY.equals(cameraView.getSelectedCrop())) {
            bottomPanel.setPreviewMode(true);
            shutterPanel.setCapturing(true);
        } else if (ColorItem.SECONDARY.equals(cameraView.getSelectedCrop())) {
            bottomPanel.setPreviewMode(false);
            shutterPanel.setCapturing(true);
        } else if (ColorItem.TERTIARY.equals(cameraView.getSelectedCrop())) {
            bottomPanel.setPreviewMode(false);
            shutterPanel.setCapturing(false);
        }
    }

    @Override
    public void onPreviewUpdated() {

    }

    @Override
    public void onPhotoCaptured() {

    }

    @Override
    public void onCenterTap() {
        // A center tap behaves exactly like the shutter, including cancelling a running countdown.
        onNextRequested();
    }

    @Override
    public void onCountdownFinished() {
        // The same capture steps as the immediate branch of onNextRequested, followed by restoring
        // the controls that were hidden when the countdown started.
        AppSettings2.captureStartTime = System.currentTimeMillis();
        startTime = System.currentTimeMillis();
        cameraView.takePicture(outputUri);
        captureEnabled = false;
        showControls();
    }

    private void openGallery() {
        // Needs Lollipop APIs. Any exception from starting the picker, such as no activity
        // handling the intent, is ignored, and in that case no request 1640 result arrives.
        if (!SdkFlags.hasLollipopApis) {
            return;
        }
        try {
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            intent.putExtra(StringDecryptor.decrypt(""), true);
            startActivityForResult(intent, 1640);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPathSaved(String state) {
    }
}
