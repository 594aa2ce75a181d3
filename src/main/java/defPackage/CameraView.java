/*
 * Hosts the camera preview in a FrameLayout: the image is drawn by a GL renderer, overlays show
 * crop, focus, zoom and icons, and the android.hardware.Camera lifecycle is driven through a
 * CameraProxy session. Opening runs on a CameraOpenThread. That thread posts MSG_CAMERA_OPENED to
 * the main-thread CameraMessageHandler, then sets display rotation, sizes and preview. The first
 * preview frame posts MSG_PREVIEW_READY, which reveals the overlays and marks the camera active.
 * The volatile cameraState holds the CAMERA_* values, and most public actions return early unless
 * it equals CAMERA_ACTIVE. The host calls attach, then setResumed and onResume so the camera can
 * open when the surface arrives, and later onPause, release and destroy to tear down.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterRepository;
import com.belsaren.quanodor.free.model.AspectRatio;
import com.belsaren.quanodor.free.model.Size;

import java.util.ArrayList;
import java.util.List;

import quanodor.CameraConfig;
import quanodor.CameraManager2;
import quanodor.CameraOpenException;
import quanodor.CameraProxy;
import quanodor.CameraStartException;
import quanodor.ColorItem;
import quanodor.ConnectionState;
import quanodor.ExtraParamsProvider;
import quanodor.EventDispatcher;
import quanodor.FilterRenderer;
import quanodor.FocusHandler;
import quanodor.FrameCallbackHolder;
import quanodor.ImageTintUtils;
import quanodor.LayoutChangeListener;
import quanodor.MarkerInterface;
import quanodor.PhotoRenderer;
import quanodor.PhotoSaver;
import quanodor.PhotoTask;
import quanodor.PreviewHolder;
import quanodor.SettingsHub;
import quanodor.SoundEffectPlayer;
import quanodor.StringDecryptor;
import quanodor.StringHolder;
import quanodor.SdkFlags;
import quanodor.AppSettings;
import quanodor.AppSettings2;
import quanodor.CameraHelper;
import quanodor.ClickThrottle;
import quanodor.ScreenUtils;
import quanodor.SurfaceCallback;
import quanodor.TextDialogListener;

public class CameraView extends FrameLayout implements SensorHub.Listener, ScaleAndTapDetector.Callback2, LayoutChangeListener, TextDialogListener, SurfaceCallback, FocusHandler.FocusListener, ConnectionState {
    private static final String lookupKeyA = StringDecryptor.decrypt("");
    private static final String lookupKeyB = StringDecryptor.decrypt("");
    /**
     * Fixed-point scale used when the session exposes no Camera.Parameters: slider values are
     * ratio times 100, so 100 means 1.0x and a maximum ratio of 4 gives a slider maximum of 400.
     */
    private static int zoomScale = 100;

    private static void noop() {}

    /**
     * Asks the listener passed to attach for its filter; callback is null until attach runs, so
     * this must only be called after attach.
     */
    public Filter getSelectedFilter() {
        return callback.getCurrentFilter();
    }

    /**
     * Keeps the capture settings from the moment takePicture ran, so a later change to frontCamera
     * or cropType does not affect this JPEG.
     */
    private final class PictureTakenCallback implements Camera.PictureCallback {
        private int rotation;
        private ColorItem cropType;
        private boolean frontFacing;
        private Uri parameter;
        private int photoOrientation;
        private int flashMode;

        /**
         * takePicture passes the value from CameraHelper.getCaptureOrientation as the first
         * argument, the same value it applied to the parameters.
         */
        public PictureTakenCallback(final int thumbnailRotation, final ColorItem cropType, final boolean frontFacing,
                                    final Uri uri, final int photoOrientation, final int flashMode) {
            this.rotation = thumbnailRotation;
            this.cropType = cropType;
            this.frontFacing = frontFacing;
            this.parameter = uri;
            this.photoOrientation = photoOrientation;
            this.flashMode = flashMode;
        }

        @Override
        public void onPictureTaken(byte[] stream, Camera param2Camera) {
            StringHolder.report(StringDecryptor.decrypt(""));
            // Falls back to the repository's default filter id when the listener reports no
            // filter; each getSelectedFilter call goes to the listener again.
            int filter = FilterRepository.instance.getDefaultFilter().filterId;
            if (getSelectedFilter() != null) {
                filter = getSelectedFilter().filterId;
            }

            final PhotoSaver photoSaver = new PhotoSaver(activity);

            // The picture size from computeSizes is passed height first, then width, together with
            // the filter id and the crop type captured above.
            final PhotoTask task = new PhotoTask(0, rotation, pictureSize.getHeight(), pictureSize.getWidth(),
                parameter, null, photoSaver, frontFacing,
                filter, cropType);

            // takePicture set CAMERA_CAPTURING; on API 14 and later startPreviewInternal restores
            // CAMERA_ACTIVE at once. On older versions MSG_RESTART_PREVIEW does the same 300 ms
            // later. Nothing restarts while paused.
            if (!paused && SdkFlags.isApi14OrLater) {
                startPreviewInternal();
            } else if (!paused) {
                messageHandler.sendEmptyMessageDelayed(MSG_RESTART_PREVIEW, 300L);
            }

            // The restart is scheduled before the bytes are saved, and onPhotoCaptured fires only
            // after save returns.
            task.save(stream);
            if (callback != null) {
                callback.onPhotoCaptured();
            }
        }
    }

    /**
     * defaultCropType drives size selection and the views' aspect ratios; lastCropType is the last
     * value given to changeCropType and lets repeated requests be skipped.
     */
    private ColorItem defaultCropType = CameraConfig.defaultCrop;
    private ColorItem lastCropType = CameraConfig.defaultCrop;
    /**
     * Null when the session gives no Parameters; most methods branch on this between the
     * Parameters API and the session's own setters.
     */
    private Camera.Parameters cameraParameters = null;
    private List<Size> previewSizes = null;
    private List<Size> pictureSizes = null;
    private FocusHandler focusHandler = null;
    private PreviewHolder previewHolder = null;
    private SurfaceTexture surfaceTexture = null;
    private PhotoRenderer glRenderer = null;
    private ScaleAndTapDetector gestureHandler;
    /**
     * Holds the inverse of the matrix CameraHelper.buildFocusMatrix builds. It stays null until
     * onSizeChanged runs, and toFocusRect maps through it.
     */
    private Matrix previewMatrix = null;
    private CameraControlManager menuManager;
    /**
     * Receives forwarded gestures only while the camera is active and not paused, except onDown,
     * which is forwarded in every case.
     */
    private ScaleAndTapDetector.Callback2 touchListener;
    /**
     * Set in startSession after the first preview frame; openCamera, onResume and release clear
     * it. It gates capture, zoom and the delayed error handling.
     */
    private boolean surfaceReady = false;
    /**
     * Volatile because CameraOpenThread writes it through configureDisplay and stopCamera while
     * the main thread reads it.
     */
    private volatile int cameraState = -1;
    private CameraProxy.CameraSession camera;
    private AspectRatioGLView glSurfaceView;
    private OverlayView overlayView;
    private CropOverlayView cropView;
    private SensorHub iconView;
    private SoundEffectPlayer timer = null;
    private ZoomRender zoomView;
    /**
     * Typed as Object and built only on API 16 or later, so below that it is null;
     * updateAutoFocusCallback casts it only under the same check.
     */
    private final Object focusMoveCallbackHolder =
        SdkFlags.sdkAtLeast16 ? new AutoFocusMoveListener() : null;
    /**
     * previewSize, pictureSize, layoutSize and fallbackPreviewSize are all filled by computeSizes
     * for the current defaultCropType.
     */
    private Size previewSize;
    private Size pictureSize;
    private Size layoutSize;
    private Size fallbackPreviewSize;
    private final Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener();
    private CameraEventListener callback;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so
     * messages posted from CameraOpenThread are handled there.
     */
    private final Handler messageHandler = new CameraMessageHandler();
    /**
     * onSurfaceAvailable and onResume start a new thread only while this is null; joinCameraThread
     * and MSG_CAMERA_ERROR_DELAYED clear it.
     */
    private CameraOpenThread cameraThread = null;

    private final FrameCallbackHolder frameCallbackHolder = new FrameCallbackHolder();

    /**
     * Starts true, so no camera opens until setResumed clears it.
     */
    private boolean paused = true;
    private int displayRotation = 0;

    private boolean frontCamera = false;
    private ColorItem cropType = null;
    private Activity activity = null;
    /**
     * A value of -1 means no orientation reported yet; takePicture treats it as 0, and
     * setOrientation passes the previous value to ScreenUtils.adjustOrientation.
     */
    private int photoOrientation = -1;
    /**
     * Written to saved state and handed to the renderer and the capture callback in takePicture.
     */
    private int flashMode = -1;
    /**
     * Works as a one-shot latch: startPreview clears it, and only the first frame after that posts
     * MSG_PREVIEW_READY.
     */
    private boolean photoInProgress = false;
    private boolean firstPreview = true;

    private final Camera.ShutterCallback shutterCallback =
        new Camera.ShutterCallback() {
            public void onShutter() { noop(); }
        };

    private final Camera.PreviewCallback previewCallback =
        new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera paramCamera) {
                if (camera != null) {
                    if (!photoInProgress) {
                        photoInProgress = true;
                        messageHandler.sendEmptyMessage(MSG_PREVIEW_READY);
                    }
                }
            }
        };

    public CameraView(Context context, AttributeSet attrs) {
        // initViews must run first, because initRenderer hands the inflated glSurfaceView to the
        // renderer.
        super(context, attrs);
        initViews();
        initRenderer();
        initGesture();
    }

    /**
     * Finishes the attached activity if attach has run, and reports false in every case.
     */
    @Override
    public boolean isConnected() {
        if (activity != null) {
            activity.finish();
        }
        return false;
    }

    /**
     * Only persists the mode; the result is false in every case.
     */
    @Override
    public boolean isFeatureSupported(int mode) {
        AppSettings.getInstance().saveMode(mode);
        return false;
    }

    /**
     * Throttled, and acts only in CAMERA_ACTIVE. Index 1 is remapped to page 4 and other indexes
     * pass through, so 2 selects page 2.
     */
    @Override
    public void setResponseCode(int index) {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        int state = getCameraState();
        if (state != CAMERA_SWITCHING && state == CAMERA_ACTIVE) {
            if (activity != null && activity instanceof FragmentHostActivity) {
                if (index == 1) {
                    index = 4;
                }
                ((FragmentHostActivity) activity).onPageSelected(index);
            }
        }
    }

    /**
     * Mode 1 maps to FREE, 2 to RATIO_4_3 and 3 to RATIO_16_9, each persisted; any other value
     * leaves ratio null and persists nothing.
     */
    private void setAspectRatio(int mode) {
        ColorItem ratio = null;
        switch (mode) {
            case 1:
                AppSettings.getInstance().setCropType(ColorItem.FREE);
                ratio = ColorItem.FREE;
                break;
            case 2:
                AppSettings.getInstance().setCropType(ColorItem.RATIO_4_3);
                ratio = ColorItem.RATIO_4_3;
                break;
            case 3:
                AppSettings.getInstance().setCropType(ColorItem.RATIO_16_9);
                ratio = ColorItem.RATIO_16_9;
                break;
        }
        setActiveCropType(ratio);
        changeCropType(ratio);
    }

    @Override
    public boolean hasFeature(int mode) {
        if (activity instanceof FragmentHostActivity) {
            setFlashMode(mode);
        }
        return false;
    }

    @Override
    public boolean isReady() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        if (!CameraHelper.hasFrontCamera(cameraInfo)) {
            return false;
        }
        boolean state = toggleCameraFacing();
        if (state) {
            boolean cameraFlag = getActiveCamera();
            AppSettings.getInstance().setFlagF(cameraFlag);
            stopPreview();
            if (cameraFlag) {
                unlockControls();
            } else {
                if (menuManager != null) {
                    if (menuManager.getActiveIndex() == 3) {
                        if (menuManager.getActiveController() != null) {
                            menuManager.getActiveController().setSelectedIndex(0);
                        }
                    }
                }
                lockControls();
            }

            GuideTips.showOnceTip(getContext());
        }
        return false;
    }

    /**
     * Locks every menu control, then sends a synthetic onDown to the touch listener.
     */
    private void lockControls() {
        if (menuManager != null) {
            menuManager.lockAll();
            onDown();
        }
    }

    /**
     * Unlocks part of the menu, then sends the same synthetic onDown.
     */
    private void unlockControls() {
        if (menuManager != null) {
            menuManager.unlockPartial();
            onDown();
        }
    }

    /**
     * On the front camera this resets to the default filter through startPreviewSession; otherwise
     * it toggles facing through isReady. Nothing happens before attach.
     */
    public void switchCamera() {
        if (activity != null) {
            if (frontCamera) {
                startPreviewSession();
            } else {
                isReady();
            }
        }
    }

    public void setMenuFunctioinManager(CameraControlManager manager) {
        this.menuManager = manager;
    }

    /**
     * Returns the session's isSmoothZoomSupported flag, the same flag that openCamera,
     * onFocusStart and onFocusPoint use to pick their path.
     */
    public boolean isAutoFocusing() {
        if (camera != null) {
            return camera.isSmoothZoomSupported();
        }
        return false;
    }

    public Bundle getPhotoTakeEventData() {
        if (camera != null) {
            return camera.getExtras();
        }
        return null;
    }

    /**
     * cropType must be non-null here, since toString is called on it; the keys come from
     * StringDecryptor and the icon view adds its own state.
     */
    public void saveState(Bundle outState) {
        outState.putBoolean(StringDecryptor.decrypt(""), frontCamera);
        outState.putString(StringDecryptor.decrypt(""), cropType.toString());
        outState.putInt(StringDecryptor.decrypt(""), flashMode);
        iconView.saveState(outState);
    }

    /**
     * Must run before the camera opens, because the session and the FocusHandler are created from
     * this activity. The SettingsHub registration is undone in destroy.
     */
    public void attach(Activity activity, CameraEventListener listener, MarkerInterface markerInterface) {
        this.activity = activity;
        callback = listener;
        iconView.attach(markerInterface, this);
        Camera.CameraInfo info = new Camera.CameraInfo();
        SettingsHub.getInstance().register(this);
        boolean hasFrontFacing = CameraHelper.hasFrontCamera(info);
        if (callback != null) {
            callback.onCameraAvailable(hasFrontFacing);
        }
    }

    /**
     * Inflates the layout into this view; each cast assumes the matching view type in that layout.
     */
    private void initViews() {
        inflate(getContext(), com.belsaren.quanodor.free.lenovo.R.layout.cl, this);
        glSurfaceView = (AspectRatioGLView) findViewById(com.belsaren.quanodor.free.lenovo.R.id.pt);
        zoomView = (ZoomRender) findViewById(com.belsaren.quanodor.free.lenovo.R.id.apf);
        iconView = (SensorHub) findViewById(com.belsaren.quanodor.free.lenovo.R.id.o8);
        overlayView = (OverlayView) findViewById(com.belsaren.quanodor.free.lenovo.R.id.p1);
        cropView = (CropOverlayView) findViewById(com.belsaren.quanodor.free.lenovo.R.id.h1);
        cropView.setBlackPaintColor(com.applovin.api.R.color.white);
        cropView.setCameraDrawable(ImageTintUtils.tint(getResources().getDrawable(com.belsaren.quanodor.free.lenovo.R.drawable.a3c), getResources().getColor(com.belsaren.quanodor.free.lenovo.R.color.eu)));
    }

    /**
     * The renderer is created once with CENTER_CROP scaling, and this view is handed to it and to
     * the GL view as listener.
     */
    private void initRenderer() {
        if (glRenderer == null) {
            glRenderer = new PhotoRenderer(glSurfaceView, this, this, getContext());
            glRenderer.setScaleType(FilterRenderer.ScaleType.CENTER_CROP);
        }
        this.glSurfaceView.setListener(this);
        this.glSurfaceView.setGLRenderer(glRenderer);
    }

    /**
     * Rebuilds previewMatrix from the new size, using frontCamera and displayRotation as they
     * stand at this call.
     */
    @Override
    public void onSizeChanged(int paramInt1, int paramInt2) {
        updateTransformMatrix(paramInt1, paramInt2);
    }

    @Override
    public void onReset() {
        if (camera != null) {
            camera.stopSmoothZoom();
        }
        if (focusHandler != null) {
            focusHandler.reset();
        }
    }

    /**
     * Always stores the texture. The open thread starts only if the texture is non-null, the
     * preview is not ready, no thread exists and the view is not paused; otherwise onResume can
     * start it later.
     */
    @Override
    public void onSurfaceAvailable(SurfaceTexture texture) {
        surfaceTexture = texture;
        if ((texture != null)
                && (!this.surfaceReady) && (cameraThread == null) && (!paused)) {
            cameraThread = new CameraOpenThread(StringDecryptor.decrypt(""));
            cameraThread.start();
        }
    }

    /**
     * Captures only in CAMERA_ACTIVE with a ready surface, a session and a picture size. Rotation
     * goes into Parameters when present, or to the session's setZoom otherwise.
     */
    public void takePicture(Uri uri) {
        if (cameraState == CAMERA_ACTIVE) {
            if (surfaceReady) {
                if ((camera != null) && (pictureSize != null)) {
                    if (photoOrientation == -1) {
                        photoOrientation = 0;
                    }

                    final int rotation = CameraHelper.getCaptureOrientation(photoOrientation);

                    if (cameraParameters != null) {
                        cameraParameters.setRotation(rotation);
                        camera.applyParameters(cameraParameters, 0);
                    } else {
                        camera.setZoom(rotation);
                    }

                    // With the AppSettings flag off, the renderer gets the JPEG orientation, crop,
                    // target uri, facing and saver, and a render is requested. With it on, a
                    // hardware capture runs, and CAMERA_CAPTURING blocks other actions until
                    // PictureTakenCallback restarts the preview.
                    boolean flag = AppSettings.getInstance().isFlagT();
                    if (!flag) {
                        final int jpegRotation = ScreenUtils.getJpegOrientation(photoOrientation);
                        final PhotoSaver photoSaver = new PhotoSaver(activity);
                        glRenderer.setRotation(flashMode);
                        glRenderer.setCaptureParamsWithCallback(jpegRotation, cropType, uri, frontCamera, photoSaver);
                        glSurfaceView.requestRender();
                    } else {
                        cameraState = CAMERA_CAPTURING;
                        PictureTakenCallback callback =
                            new PictureTakenCallback(rotation, cropType, frontCamera, uri, this.photoOrientation, this.flashMode);
                        camera.takePicture(shutterCallback, callback);
                    }
                    onSurfaceReleased();
                }
            }
        }
    }

    /**
     * super.dispatchTouchEvent is never called, so child views get no touches through this method;
     * while active, every event goes to the gesture detector.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (camera != null) {
            if (!paused) {
                if (cameraState == CAMERA_ACTIVE) {
                    boolean tapConsumed = gestureHandler.handleTouch(event);
                    return tapConsumed;
                }
            }
        }
        return false;
    }

    /**
     * Ignored unless active; the listener from attach is notified after the renderer changes.
     */
    public void setFilter(Filter filter) {
        if (cameraState != CAMERA_ACTIVE) {
            return;
        }
        if (glRenderer != null) {
            glRenderer.addFilter(filter);
        }
        callback.onPreviewUpdated();
    }

    public ZoomRender getZoomRender() {
        return zoomView;
    }

    /**
     * Puts the renderer back on its default filter and stores a per-facing flag, then marks
     * AppSettings2.captureDone.
     */
    public void startPreviewSession() {
        if (cameraState != CAMERA_ACTIVE) {
            return;
        }
        if (glRenderer != null) {
            glRenderer.addDefaultFilter();
        }
        callback.onPreviewUpdated();

        if (frontCamera) {
            AppSettings.getInstance().saveFlagG2(true);
        } else {
            AppSettings.getInstance().saveFlagH(true);
        }

        AppSettings2.captureDone = true;
    }

    /**
     * Only hands the filter to the icon overlay for display; the renderer changes through
     * setFilter.
     */
    public void applyFilter(Filter paramEffectItem) {
        if (iconView != null) {
            iconView.showFilter(paramEffectItem);
        }
    }

    public boolean getActiveCamera() {
        return frontCamera;
    }

    public ColorItem getSelectedCrop() {
        return cropType;
    }

    /**
     * When the session supports smooth zoom, only the autofocus callback is registered. Otherwise,
     * if the parameters list the mode from the first StringDecryptor string, that mode is set and
     * applied before registering. Exceptions, including a missing session, are swallowed.
     */
    @Override
    public void onFocusStart() {
        try {
            if (camera.isSmoothZoomSupported()) {
                camera.setAutoFocusCallback(autoFocusCallback);
            } else if (!paused && cameraParameters != null) {
                List<String> focusModes = cameraParameters.getSupportedFocusModes();
                if (focusModes.contains(StringDecryptor.decrypt(""))) {
                    String target = StringDecryptor.decrypt("");
                    cameraParameters.setFocusMode(target);
                    camera.applyParameters(cameraParameters, 0);
                    camera.setAutoFocusCallback(autoFocusCallback);
                }
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void onFocusCancel() {
        if (camera == null) {
            return;
        }
        camera.cancelAutoFocus();
    }

    /**
     * Clears focus and metering areas where the parameters allow any. If either was cleared, a
     * supported mode from StringDecryptor is set. The parameters are applied even when nothing
     * changed, and failures are swallowed.
     */
    @Override
    public void onFocusReset() {
        try {
            boolean isChanged = false;
            if (!paused && cameraParameters != null) {

                if (cameraParameters.getMaxNumFocusAreas() > 0) {
                    cameraParameters.setFocusAreas(null);
                    isChanged = true;
                }

                if (cameraParameters.getMaxNumMeteringAreas() > 0) {
                    cameraParameters.setMeteringAreas(null);
                    isChanged = true;
                }

                if (isChanged) {
                    List<String> supportModes = cameraParameters.getSupportedFocusModes();
                    if (supportModes.contains(StringDecryptor.decrypt(""))) {
                        cameraParameters.setFocusMode(StringDecryptor.decrypt(""));
                    }
                }

                camera.applyParameters(cameraParameters, 0);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * On the smooth-zoom path the front camera mirrors x first. The rect is (0, 0, y, width - x),
     * so in a 1080-wide view a back-camera tap at x=300 gives a bottom of 780. Otherwise one
     * square is used for both focus and metering.
     */
    @Override
    public void onFocusPoint(int x, int y) {
        if (!paused && camera != null) {
            if (camera.isSmoothZoomSupported()) {
                if (frontCamera) {
                    x = glSurfaceView.getWidth() - x;
                }
                int bottom = glSurfaceView.getWidth() - x;
                final Rect rect = new Rect(0, 0, y, bottom);
                camera.setFocusArea(rect);
            } else {
                final Rect focusRect = toFocusRect(x, y, glSurfaceView.getWidth(), glSurfaceView.getHeight());
                applyFocusAreas(focusRect, focusRect);
            }
        }
    }

    /**
     * Builds a 144 by 144 square around the touch, kept inside the view, then maps it through
     * previewMatrix. For a touch at (540, 960) in a 1080x1920 view, the square before mapping is
     * (468, 888) to (612, 1032). previewMatrix must already exist, which requires onSizeChanged to
     * have run.
     */
    private Rect toFocusRect(int touchX, int touchY, int width, int height) {
        final int size = 72;
        final int left = ScreenUtils.clamp(touchX - size, 0, width - size * 2);
        final int top = ScreenUtils.clamp(touchY - size, 0, height - size * 2);
        RectF screenRect = new RectF(left, top, size * 2 + left, size * 2 + top);
        previewMatrix.mapRect(screenRect);
        final Rect focusRect = new Rect();
        ScreenUtils.toRect(screenRect, focusRect);
        return focusRect;
    }

    /**
     * Focus areas are set only when the camera reports focus-area support and a current mode;
     * metering is checked separately. Each area has weight 1000, the top of the Camera.Area weight
     * range, and failures are swallowed.
     */
    private void applyFocusAreas(final Rect focusRect, final Rect meteringRect) {
        try {
            if (!paused && cameraParameters != null) {
                final String currentMode = cameraParameters.getFocusMode();

                // Before setting the areas, switches to the mode from StringDecryptor when it is
                // in the supported list.
                if (cameraParameters.getMaxNumFocusAreas() != 0 && currentMode != null) {
                    List<String> supportModes = cameraParameters.getSupportedFocusModes();
                    if (CameraHelper.containsString(StringDecryptor.decrypt(""), supportModes)) {
                        cameraParameters.setFocusMode(StringDecryptor.decrypt(""));
                    }
                    List<Camera.Area> areas = new ArrayList<>();
                    areas.add(new Camera.Area(focusRect, 1000));
                    cameraParameters.setFocusAreas(areas);
                }

                if (cameraParameters.getMaxNumMeteringAreas() > 0) {
                    List<Camera.Area> areas = new ArrayList<>();
                    areas.add(new Camera.Area(meteringRect, 1000));
                    cameraParameters.setMeteringAreas(areas);
                }
                camera.applyParameters(cameraParameters, 1);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Forwards the tap first, then asks the focus handler to focus at the same point.
     */
    @Override
    public void onTap(int x, int y) {
        if ((camera != null) && !paused && cameraState == CAMERA_ACTIVE) {
            if (touchListener != null) {
                touchListener.onTap(x, y);
            }
            if (focusHandler != null) {
                focusHandler.focusAt(x, y);
            }
        }
    }

    @Override
    public void onFling(int direction) {
        if ((camera != null) && !paused && cameraState == CAMERA_ACTIVE) {
            if (touchListener != null) {
                touchListener.onFling(direction);
            }
        }
    }

    @Override
    public void onScroll(float dx, float dy) {
        if ((camera != null) && !paused && cameraState == CAMERA_ACTIVE && this.touchListener != null) {
            touchListener.onScroll(dx, dy);
        }
    }

    @Override
    public void onScaleStateChanged(int eventStatus, ScaleGestureDetector detector) {
        if ((camera == null) || paused || cameraState != CAMERA_ACTIVE) {
            return;
        }
        if (touchListener != null) {
            touchListener.onScaleStateChanged(eventStatus, detector);
        }
    }

    /**
     * Unlike the other forwards there is no state check, because lockControls and unlockControls
     * also call this.
     */
    @Override
    public void onDown() {
        if (touchListener != null) {
            touchListener.onDown();
        }
    }

    @Override
    public boolean onTouchIntercept(MotionEvent ev) {
        if ((camera != null) && !paused && cameraState == CAMERA_ACTIVE) {
            if (touchListener != null) {
                return touchListener.onTouchIntercept(ev);
            }
        }
        return false;
    }

    @Override
    public void onFocusDisabled() {
        if (focusHandler != null) {
            focusHandler.setFocusEnabled(false);
        }
    }

    /**
     * Requires an attached activity, which it finishes with RESULT_OK.
     */
    @Override
    public void onDismissed() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onTextChanged(String text) {

    }

    public void setActiveCropType(ColorItem cropType) {
        this.cropType = cropType;
    }

    /**
     * Only records the facing; openCamera and CameraOpenThread read it on the next open.
     */
    public void setActiveCamera(boolean active) {
        this.frontCamera = active;
    }

    /**
     * Skips a request equal to the last one. Otherwise it enters CAMERA_RESIZING and updates the
     * sizing ratio: FREE keeps the previous ratio except that 16:9 becomes 4:3, and any other crop
     * is used as is. MSG_RESIZE_PREVIEW animates the crop and rebuilds the preview when the
     * animation ends.
     */
    public void changeCropType(ColorItem cropType) {
        if (lastCropType != null && cropType == lastCropType) {
            return;
        }
        cameraState = CAMERA_RESIZING;
        lastCropType = cropType;

        if (cropType == ColorItem.FREE) {
            if (defaultCropType == ColorItem.RATIO_16_9) {
                defaultCropType = ColorItem.RATIO_4_3;
            }
        } else {
            defaultCropType = cropType;
        }
        messageHandler.sendEmptyMessage(MSG_RESIZE_PREVIEW);
        // Runs after 200 ms if the state is still not CAMERA_ACTIVE. computeSizes drops the state
        // to CAMERA_NOT_READY through stopCamera, and startSession restores CAMERA_ACTIVE once the
        // next first frame arrives.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cameraState != CAMERA_ACTIVE) {
                    cameraState = CAMERA_ACTIVE;
                    try {
                        computeSizes();
                        updateAspectRatio();
                        startPreview();
                    } catch (Exception ex) {
                    }
                }
            }
        }, 200L);
    }

    public void setOrientation(int orientation) {
        photoOrientation = ScreenUtils.adjustOrientation(orientation, photoOrientation);
    }

    public void setIconOrientation(int orientation) {
        if (iconView != null) {
            iconView.setCurrentRotation(orientation);
        }
    }

    /**
     * Flips only the flag, and only in CAMERA_ACTIVE; the reopen that uses the new facing comes
     * from stopPreview.
     */
    public boolean toggleCameraFacing() {
        if (cameraState != CAMERA_SWITCHING && cameraState == CAMERA_ACTIVE) {
            frontCamera ^= true;
            return true;
        }
        return false;
    }

    /**
     * Goes through the parameters when present, or through the session's setCameraRotation with
     * the same mode; the mode is persisted only when a session exists.
     */
    public void setFlashMode(int mode) {
        if (camera != null) {
            if (cameraParameters != null) {
                camera.applyFlashParameters(cameraParameters, mode);
            } else {
                camera.setCameraRotation(mode);
            }
            AppSettings.getInstance().setMode(mode);
        }
    }

    /**
     * Prefers the cached parameters, then the session's parameters, then the session's own flash
     * mode name; returns null without a session.
     */
    public String getFlashMode() {
        if (cameraParameters != null) {
            return cameraParameters.getFlashMode();
        }
        if (camera != null) {
            if (camera.getParameters() != null) {
                return camera.getParameters().getFlashMode();
            } else {
                return camera.getFlashModeName();
            }
        }
        return null;
    }

    public Camera.Parameters getCameraParameters() {
        return cameraParameters;
    }

    /**
     * After 300 ms shows the icon overlay, applies the crop and refreshes the renderer transform.
     */
    private void revealPreview() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                iconView.setVisibility(View.VISIBLE);
                cropView.setCropType(cropType);
                glRenderer.updateTransform();
            }
        }, 300L);
    }

    /**
     * Runs on MSG_PREVIEW_READY. surfaceReady and CAMERA_ACTIVE are set first because
     * startPreviewSession, reached through switchCamera on the front camera, returns unless the
     * state is active.
     */
    private void startSession() {
        if (paused) {
            return;
        }
        surfaceReady = true;
        cameraState = CAMERA_ACTIVE;
        if (frontCamera) {
            switchCamera();
        }

        // The front camera always uses flash mode 1; the back camera uses the menu's active index
        // as the mode.
        if (frontCamera) {
            setFlashMode(1);
        } else {
            if (menuManager != null) {
                setFlashMode(menuManager.getActiveIndex());
            }
        }
        if (glRenderer != null) {
            glRenderer.refreshFilters();
        }
    }

    /**
     * Turns the display rotation into a preview orientation and gives it to the session's setZoom,
     * then recomputes sizes and starts the preview. It runs on CameraOpenThread or, through
     * openCamera, on the main thread.
     */
    private void configureDisplay() {
        if (camera == null) {
            return;
        }
        final int rawRotation = CameraHelper.getRotationDegrees(((WindowManager) getContext()
                .getSystemService(WindowManager.class))
                .getDefaultDisplay().getRotation(), getResources().getConfiguration());
        displayRotation = CameraHelper.getPreviewOrientation(rawRotation);
        camera.setZoom(displayRotation);

        computeSizes();
        startPreview();
    }

    /**
     * Stops the preview state and focus first, so this needs a session and a FocusHandler. The
     * picture size comes from the supported lists and the crop ratio. Preview and layout sizes
     * come from the screen size and the ratio as a float, so 4 over 3 gives 1.333.
     */
    private void computeSizes() {
        stopCamera();
        focusHandler.reset();
        camera.cancelAutoFocus();

        previewSizes = camera.getSupportedPreviewSizes();
        pictureSizes = camera.getSupportedPictureSizes();
        pictureSize = CameraHelper.chooseSizes(previewSizes, pictureSizes, ColorItem.toAspectRatio(defaultCropType));
        final float ratio = ((float) ColorItem.toAspectRatio(defaultCropType).getNumerator())
            / ColorItem.toAspectRatio(defaultCropType).getDenominator();
        Size displaySize = new Size(ScreenUtils.getScreenSize().x, ScreenUtils.getScreenSize().y);
        final double targetRatio = ratio;
        previewSize = CameraHelper.findBestPictureSize(displaySize, targetRatio);
        fallbackPreviewSize = CameraHelper.findBestRatioSize(displaySize, targetRatio);
        layoutSize = CameraHelper.findBestPictureSize(displaySize, targetRatio);

        // The fallback size goes to the session's setVideoSize and the layout size to
        // setThumbnailSize; the renderer's frame size follows the layout size.
        camera.setVideoSize(fallbackPreviewSize);
        camera.setThumbnailSize(layoutSize);

        if (glRenderer != null) {
            glRenderer.setFrameSize(layoutSize);
        }
    }

    /**
     * Sets the error callback and texture before the parameters. The latch is cleared before
     * startFaceDetection so the first frame of this run posts MSG_PREVIEW_READY. The focus handler
     * is rebound to the current parameters before resuming, and the focus callback and zoom UI
     * read the freshly applied parameters.
     */
    private void startPreview() {
        camera.setErrorCallback(frameCallbackHolder);
        camera.setPreviewTexture(surfaceTexture);
        applyCameraParameters();
        camera.setPreviewCallback(previewCallback);
        photoInProgress = false;
        camera.startFaceDetection();
        focusHandler.bindSession(cameraParameters, camera);
        focusHandler.resume();
        updateAutoFocusCallback();
        setupZoom();
    }

    /**
     * Landscape uses the ratio as is, and other orientations use its inverse. All five views get
     * the same value so the preview, overlays and focus mapping stay aligned.
     */
    private void updateAspectRatio() {
        final int currentOrientation = getResources().getConfiguration().orientation;
        final AspectRatio ratio = ColorItem.toAspectRatio(defaultCropType);
        if (currentOrientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            glSurfaceView.setAspectRatio(ratio);
            iconView.setAspectRatio(ratio);
            zoomView.setAspectRatio(ratio);
            focusHandler.setAspectRatio(ratio);
            cropView.setAspectRatio(ratio);
        } else {
            glSurfaceView.setAspectRatio(ratio.inverse());
            iconView.setAspectRatio(ratio.inverse());
            zoomView.setAspectRatio(ratio.inverse());
            focusHandler.setAspectRatio(ratio.inverse());
            cropView.setAspectRatio(ratio.inverse());
        }
    }

    /**
     * Reports only when both sizes are known and DeviceInfo.isKnownDevice holds; a null model or
     * brand is sent as an empty string.
     */
    private void reportCameraInfo() {
        if (previewSize != null && pictureSize != null) {
            if (DeviceInfo.isKnownDevice()) {
                Bundle data = new Bundle();
                data.putInt(StringDecryptor.decrypt(""),
                        pictureSize.getWidth());
                data.putInt(StringDecryptor.decrypt(""),
                        pictureSize.getHeight());
                data.putInt(StringDecryptor.decrypt(""),
                        previewSize.getWidth());
                data.putInt(StringDecryptor.decrypt(""),
                        previewSize.getHeight());
                String model = Build.MODEL;
                String brand = Build.BRAND;
                if (model == null) {
                    model = "";
                }
                if (brand == null) {
                    brand = "";
                }
                data.putString(StringDecryptor.decrypt(""), model);
                data.putString(StringDecryptor.decrypt(""), brand);
                EventDispatcher.sendBundle(67274101, data);
            }
        }
    }

    /**
     * Reports sizes first. Without parameters, sizes go through the session's own setters; with
     * them, both sizes are set on the parameters and applied in one call.
     */
    private void applyCameraParameters() {
        reportCameraInfo();
        if (cameraParameters == null) {
            camera.setPictureSize(previewSize);
            camera.setPreviewSize(pictureSize);
            return;
        }

        if (this.previewSize != null) {
            this.cameraParameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
        }

        if (this.pictureSize != null) {
            this.cameraParameters.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
        }

        camera.applyParameters(cameraParameters, 2);
    }

    /**
     * With parameters, the slider uses zoom indexes and shows getZoomRatios entries, which count
     * in hundredths, so 100 means 1x. Without them, it uses the zoomScale fixed-point form. A new
     * listener is attached on every call.
     */
    private void setupZoom() {
        if (camera == null) {
            return;
        }
        if (cameraParameters != null) {
            if (!cameraParameters.isZoomSupported()) {
                return;
            }
            final List<Integer> zoomRatios = cameraParameters.getZoomRatios();
            final int maxZoom = cameraParameters.getMaxZoom();
            final int currentZoom = cameraParameters.getZoom();
            if (zoomView != null) {
                zoomView.setZoomMax(maxZoom);
                zoomView.setZoom(currentZoom);
                zoomView.setZoomValue(zoomRatios.get(currentZoom));
                zoomView.setOnZoomChangeListener(new ZoomChangeListener());
            }
        } else {
            int max = (int) camera.getMaxZoomRatio();
            if (zoomView != null) {
                zoomView.setZoomMax(max * zoomScale);
                zoomView.setZoom(zoomScale);
                zoomView.setZoomValue(zoomScale);
                zoomView.setOnZoomChangeListener(new ZoomChangeListener());
            }
        }
    }

    /**
     * Only clears paused; the camera opens later from onResume or onSurfaceAvailable.
     */
    public void setResumed() {
        paused = false;
    }

    public int getCameraState() {
        return cameraState;
    }

    /**
     * Acts only when not paused, active, with a session and a ready surface.
     */
    private class ZoomChangeListener implements ZoomRender.Listener {
        @Override
        public void onZoomChanged(int zoom) {
            if (!paused && camera != null && cameraState == CAMERA_ACTIVE) {
                if (surfaceReady) {
                    // With parameters, zoom is an index; the label updates only when that index is
                    // inside the ratio list.
                    if (cameraParameters != null) {
                        cameraParameters.setZoom(zoom);
                        camera.applyParameters(cameraParameters, 0);
                        final List<Integer> values = cameraParameters.getZoomRatios();
                        if (values != null && values.size() > zoom) {
                            zoomView.setZoomValue(values.get(zoom));
                        }
                    } else {
                        // Without parameters, values below 100 are raised to 100, and the session
                        // gets zoom/100, so 250 gives 2.5x.
                        if (zoom < zoomScale) {
                            zoom = zoomScale;
                        }
                        zoomView.setZoomValue(zoom);
                        camera.setZoomRatio(zoom * 1.0f / zoomScale);
                    }
                }
            }
        }

        @Override
        public void onZoomStart() {
        }

        @Override
        public void onZoomEnd() {
        }
    }

    /**
     * Switches to CAMERA_SWITCHING, and MSG_REOPEN_CAMERA reopens through openCamera 300 ms later;
     * calls outside CAMERA_ACTIVE do nothing.
     */
    public void stopPreview() {
        if ((cameraState != CAMERA_SWITCHING) && (cameraState == CAMERA_ACTIVE)) {
            cameraState = CAMERA_SWITCHING;
            messageHandler.sendEmptyMessage(MSG_REOPEN_CAMERA);
        }
    }

    /**
     * Restores both crop fields from cropType, with FREE sized as 4:3. The thread starts here only
     * when the state is CAMERA_NOT_READY, no thread exists and a texture is already known;
     * otherwise onSurfaceAvailable starts it.
     */
    public void onResume() {
        surfaceReady = false;
        defaultCropType = lastCropType = cropType;
        if ((lastCropType == ColorItem.FREE)) {
            defaultCropType = ColorItem.RATIO_4_3;
        }
        if ((cameraState == CAMERA_NOT_READY) && (cameraThread == null) && (surfaceTexture != null)){
            cameraThread = new CameraOpenThread(StringDecryptor.decrypt(""));
            cameraThread.start();
        }
    }

    /**
     * Blocks gestures, zoom, focus and new opens without closing the camera; release does that.
     */
    public void onPause() {
        paused = true;
        cropView.clearAnimation();
    }

    /**
     * Waits for the open thread before teardown, and joinCameraThread leaves the state
     * CAMERA_ACTIVE if a thread existed. The callbacks are then cleared, the session released and
     * every handler message code removed, so no stale open or resize step runs.
     */
    public void release() {
        joinCameraThread();
        if ((camera != null) && (cameraState != CAMERA_NOT_READY)) {
            camera.cancelAutoFocus();
            camera.setPreviewCallback(null);
        }

        iconView.reset();
        stopCamera();
        releaseCamera();
        cameraParameters = null;

        messageHandler.removeMessages(MSG_CAMERA_OPENED);
        messageHandler.removeMessages(MSG_CAMERA_ERROR);
        messageHandler.removeMessages(MSG_REOPEN_CAMERA);
        messageHandler.removeMessages(MSG_RESIZE_PREVIEW);
        messageHandler.removeMessages(MSG_RESTART_PREVIEW);
        messageHandler.removeMessages(MSG_PREVIEW_READY);

        if (focusHandler != null) {
            focusHandler.release();
        }
        surfaceReady = false;

        if (timer != null) {
            timer.release();
            timer = null;
        }
    }

    /**
     * Undoes the SettingsHub registration from attach and frees renderer resources.
     */
    public void destroy() {
        SettingsHub.getInstance().unregister();
        if (glRenderer != null) {
            glRenderer.releaseResources();
        }
    }

    /**
     * From API 16 with parameters, the mode from the first StringDecryptor string gets the move
     * callback and the second gets the one-shot autofocus callback; any other mode registers
     * neither.
     */
    private void updateAutoFocusCallback() {
        if (cameraParameters != null && SdkFlags.sdkAtLeast16) {
            if (cameraParameters.getFocusMode().equals(StringDecryptor.decrypt(""))) {
                camera.setAutoFocusMoveCallback((Camera.AutoFocusMoveCallback) focusMoveCallbackHolder);
            } else if (cameraParameters.getFocusMode().equals(StringDecryptor.decrypt(""))) {
                camera.setAutoFocusCallback(autoFocusCallback);
            }
        }
    }

    /**
     * Stores the inverse of the focus matrix. Matrix.invert leaves its target untouched when it
     * fails, so previewMatrix then stays the identity.
     */
    private void updateTransformMatrix(int measuredWidth, int measuredHeight) {
        previewMatrix = new Matrix();
        final boolean facing = frontCamera;
        final Matrix matrix = new Matrix();
        CameraHelper.buildFocusMatrix(matrix, facing, displayRotation, measuredWidth, measuredHeight);
        matrix.invert(previewMatrix);
    }

    /**
     * Whether focus starts or stops moving, it tells a FragmentHostActivity host on the UI thread.
     */
    private final class AutoFocusMoveListener implements Camera.AutoFocusMoveCallback {
        @Override
        public void onAutoFocusMoving(boolean start, Camera camera) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && activity instanceof FragmentHostActivity) {
                        ((FragmentHostActivity) activity).onFinished();
                    }
                }
            });
        }
    }

    /**
     * Tells a FragmentHostActivity host on the UI thread, whether or not focus succeeded.
     */
    private final class AutoFocusListener implements Camera.AutoFocusCallback {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && activity instanceof FragmentHostActivity) {
                        ((FragmentHostActivity) activity).onFinished();
                    }
                }
            });
        }
    }

    /**
     * Used after a still capture. It sets CAMERA_ACTIVE directly because the latch is not cleared,
     * so no MSG_PREVIEW_READY follows.
     */
    private void startPreviewInternal() {
        focusHandler.pause();
        camera.startFaceDetection();
        focusHandler.resume();
        cameraState = CAMERA_ACTIVE;
    }

    /**
     * Main-thread reopen path. It returns false only when paused and true even if opening failed,
     * with failures reported as MSG_CAMERA_ERROR. It needs a FocusHandler from an earlier
     * CameraOpenThread run, because only that thread creates one.
     */
    public boolean openCamera() {
        if (paused) return false;
        surfaceReady = false;
        stopCamera();
        releaseCamera();
        cameraParameters = null;

        final boolean useFront = frontCamera;
        final int cameraId = CameraHelper.findCameraId(new Camera.CameraInfo(), useFront);
        try {
            camera = ScreenUtils.openSession(activity, cameraId);
            chooseCropType();
            cameraParameters = camera.getParameters();
            messageHandler.sendEmptyMessage(MSG_CAMERA_OPENED);

            // When the session reports smooth zoom, display setup runs 300 ms later on the main
            // thread; otherwise it runs at once.
            if (camera.isSmoothZoomSupported()) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        configureDisplay();
                    }
                }, 300L);
            } else {
                configureDisplay();
            }
        } catch (CameraOpenException openError) {
            messageHandler.sendEmptyMessage(MSG_CAMERA_ERROR);
        } catch (CameraStartException startError) {
            messageHandler.sendEmptyMessage(MSG_CAMERA_ERROR);
        }
        return true;
    }

    /**
     * Callbacks and smooth zoom are stopped only for a live session; the state always ends at
     * CAMERA_NOT_READY and focus is reset.
     */
    private void stopCamera() {
        if ((camera != null) && (cameraState != CAMERA_NOT_READY)) {
            camera.setPreviewCallback(null);
            camera.stopSmoothZoom();
        }
        cameraState = CAMERA_NOT_READY;
        if (focusHandler != null) {
            focusHandler.reset();
        }
    }

    /**
     * Detaches the zoom, error and preview callbacks, then has the CameraManager2 singleton
     * release the camera before dropping the reference.
     */
    private void releaseCamera() {
        if (camera == null) return;
        camera.setZoomChangeListener(null);
        camera.setErrorCallback((Camera.ErrorCallback) null);
        camera.setPreviewCallback(null);
        CameraManager2.getInstance().releaseCamera();
        camera = null;
        cameraState = CAMERA_NOT_READY;
        if (focusHandler != null) {
            focusHandler.release();
        }
    }

    /**
     * Runs focus work on the activity's main looper and draws on the overlay view, so attach must
     * come first.
     */
    private void createFocusHandler() {
        focusHandler =
            new FocusHandler(activity.getMainLooper(), overlayView, this, false);
    }

    /**
     * A null or empty ratio list changes nothing. If the current ratio is missing from the list,
     * the first entry replaces it everywhere, including the static CameraConfig.defaultCrop that
     * new instances start from. For example, 16:9 with a list of just RATIO_4_3 becomes RATIO_4_3.
     */
    private void chooseCropType() {
        final List<ColorItem> ratios = CameraManager2.getInstance().getAspectRatios();
        if (ratios == null || ratios.size() <= 0) {
            return;
        }
        if (!ratios.contains(defaultCropType)) {
            this.defaultCropType = ratios.get(0);
            this.lastCropType = ratios.get(0);
            CameraConfig.defaultCrop = ratios.get(0);
            AppSettings.getInstance().setCropType(this.defaultCropType);
            this.cropType = this.defaultCropType;
        }
    }

    /**
     * Opens the camera off the main thread. stopRequested is checked only before opening and after
     * display setup.
     */
    private class CameraOpenThread extends Thread {
        private volatile boolean stopRequested;

        public CameraOpenThread(String name) {
            super(name);
        }

        public void stopThread() {
            stopRequested = true;
            interrupt();
        }

        @Override
        public void run() {
            try {
                if (stopRequested) {
                    return;
                }
                final boolean useFront = frontCamera;
                final int cameraId = CameraHelper.findCameraId(new Camera.CameraInfo(), useFront);
                camera = ScreenUtils.openSession(activity, cameraId);
                chooseCropType();
                cameraParameters = camera.getParameters();
                // The FocusHandler is created only once; openCamera relies on it existing.
                if (focusHandler == null) {
                    createFocusHandler();
                }

                // Posts the UI work first, then sets up display and sizes on this thread; any
                // exception becomes MSG_CAMERA_ERROR.
                messageHandler.sendEmptyMessage(MSG_CAMERA_OPENED);
                configureDisplay();
                if (stopRequested) {
                    return;
                }
            } catch (Exception ex) {
                messageHandler.sendEmptyMessage(MSG_CAMERA_ERROR);
            }
        }
    }

    /**
     * Interrupts the thread, waits for it to end, clears it and sets CAMERA_ACTIVE; an interrupted
     * join leaves the field as it was.
     */
    private void joinCameraThread() {
        try {
            if (cameraThread != null) {
                cameraThread.stopThread();
                cameraThread.join();
                cameraThread = null;
                cameraState = CAMERA_ACTIVE;
            }
        } catch (InterruptedException ex) {
        }
    }

    /**
     * When active, removes the renderer's filters and notifies the listener, which must be set.
     */
    public void resumeCapture() {
        if (cameraState != CAMERA_ACTIVE) {
            return;
        }
        if (glRenderer != null) {
            glRenderer.clearFilters();
        }
        callback.onPreviewUpdated();
    }

    @Override
    public void onSurfaceReleased() {
    }

    public boolean isRendererBusy() {
        if (glRenderer != null) {
            return glRenderer.isFilterActive();
        }
        return false;
    }

    public void setBrightness(float value) {
        if (glRenderer != null) {
            glRenderer.setFilterIntensity(value);
        }
    }

    /**
     * This view receives the detector's callbacks and forwards them to touchListener behind its
     * own state checks.
     */
    public void initGesture() {
        gestureHandler = new ScaleAndTapDetector(getContext(), this);
    }

    public void setListener(ScaleAndTapDetector.Callback2 callback2) {
        touchListener = callback2;
    }

    /**
     * Runs on the thread that built the view; every UI step of opening, resizing and errors passes
     * through here.
     */
    private class CameraMessageHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_CAMERA_OPENED:
                    updateAspectRatio();

                    if (timer == null) {
                        timer = new SoundEffectPlayer();
                        timer.loadSound(0);
                    }
                    // Casting getContext() requires the view to be inflated with a
                    // FragmentActivity context. A fragment found under the StringDecryptor tag is
                    // removed.
                    androidx.fragment.app.FragmentTransaction manager = ((androidx.fragment.app.FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
                    Fragment saveFrament = ((androidx.fragment.app.FragmentActivity) getContext()).getSupportFragmentManager().findFragmentByTag(StringDecryptor.decrypt(""));
                    if (saveFrament != null) {
                        manager.remove(saveFrament);
                        manager.commit();
                    }
                    ExtraParamsProvider.INSTANCE.setEnabled(true);

                    // Front facing unlocks part of the menu and back facing locks all of it, the
                    // same split isReady uses.
                    if (frontCamera) {
                        unlockControls();
                    } else {
                        lockControls();
                    }
                    break;

                case MSG_CAMERA_ERROR:
                    // Retries nothing; it only schedules the follow-up check 100 ms later.
                    messageHandler.sendEmptyMessageDelayed(MSG_CAMERA_ERROR_DELAYED, 100L);
                    break;

                case MSG_PREVIEW_READY:
                    // The overlays appear 300 ms later, while startSession marks the camera active
                    // at once.
                    revealPreview();
                    startSession();
                    if (callback != null) {
                        callback.onPreviewStarted();
                    }
                    break;

                case MSG_REOPEN_CAMERA:
                    // The reopen waits 300 ms while the crop animation plays; the animation
                    // listener does nothing.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openCamera();
                        }
                    }, 300L);

                    cropView.animateCrop(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }
                    });
                    break;

                case MSG_RESIZE_PREVIEW:
                    cropView.animateCrop(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Sizes are rebuilt only when the animation ends; a failure is turned
                            // into MSG_CAMERA_ERROR.
                            try {
                                computeSizes();
                                updateAspectRatio();
                                startPreview();
                            } catch (Exception ex) {
                                messageHandler.sendEmptyMessage(MSG_CAMERA_ERROR);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                    });
                    break;

                case MSG_RESTART_PREVIEW:
                    startPreviewInternal();
                    break;

                case MSG_CAMERA_ERROR_DELAYED:
                    // Acts only if the preview never became ready. Clearing cameraThread lets
                    // onResume or onSurfaceAvailable try again, and the provider is disabled
                    // unless the tagged fragment is showing.
                    if (!surfaceReady) {
                        cameraThread = null;
                        if (((androidx.fragment.app.FragmentActivity) getContext()).getSupportFragmentManager().findFragmentByTag(StringDecryptor.decrypt("")) == null) {
                            ExtraParamsProvider.INSTANCE.setEnabled(false);
                        }
                    }
                    break;
            }
        }
    }

    // Message codes handled by CameraMessageHandler
    private static final int MSG_CAMERA_OPENED = 0;
    private static final int MSG_CAMERA_ERROR = 1;
    private static final int MSG_PREVIEW_READY = 2;
    private static final int MSG_REOPEN_CAMERA = 3;
    private static final int MSG_RESIZE_PREVIEW = 5;
    private static final int MSG_RESTART_PREVIEW = 8;
    /**
     * Sent only by the MSG_CAMERA_ERROR case.
     */
    private static final int MSG_CAMERA_ERROR_DELAYED = 77;

    // Values of cameraState
    private static final int CAMERA_NOT_READY = -1;
    /**
     * Set only for a hardware capture; startPreviewInternal clears it.
     */
    private static final int CAMERA_CAPTURING = 2;
    /**
     * Set in startSession, startPreviewInternal, joinCameraThread and the fallback in
     * changeCropType.
     */
    private static final int CAMERA_ACTIVE = 3;
    /**
     * Set by stopPreview; the reopen's stopCamera moves it to CAMERA_NOT_READY.
     */
    private static final int CAMERA_SWITCHING = 4;
    private static final int CAMERA_RESIZING = 7;

    /**
     * Callbacks to the host. getCurrentFilter is read at hardware capture, onPreviewUpdated
     * follows filter changes, and onPreviewStarted fires on each MSG_PREVIEW_READY.
     */
    public interface CameraEventListener {
        void onCameraAvailable(boolean isAvailable);

        void onPhotoCaptured();

        Filter getCurrentFilter();

        void onPreviewUpdated();

        void onPreviewStarted();
    }
}
