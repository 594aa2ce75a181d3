/*
 * Controls one camera through the Android Camera2 API while exposing Camera-1-style callbacks
 * through the CameraApi methods. The constructor reads the camera's characteristics, starts a
 * background HandlerThread and asks CameraManager to open the device asynchronously; stateCallback
 * stores the device once it opens. After setPreviewTexture, setPreviewSize and setVideoSize,
 * startFaceDetection builds a capture session with a preview Surface and a JPEG ImageReader, and
 * blocks until SessionCallback reports the outcome. takePicture posts to the background thread,
 * which either captures at once or starts autofocus; every capture result then passes through
 * myCaptureCallback, whose state machine ends in captureJpeg, and the JPEG bytes reach the caller
 * through deliverImage. Flash, zoom crop and tap focus are all applied by editing the shared
 * preview request builder and resubmitting it as the repeating request.
 */
package quanodor;

import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CameraProfile;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Rational;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.belsaren.quanodor.free.CameraApp;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The camera id given to the constructor is turned into a string for each CameraManager call and
 * is also compared with CAMERA_FACING_FRONT in computeMeteringRect. Request-sending entry points
 * such as setAutoFocusCallback, setCameraRotation and setZoomRatio check opened and captureSession
 * first and return quietly when the camera is not ready. The request part of such an early call is
 * dropped, not queued, though setCameraRotation and setZoomRatio still record their new values.
 */
public class Camera2Controller implements CameraApi {

    /**
     *   Camera API 2对外接口
     */
    private static final String cameraThreadName = StringDecryptor.decrypt("");
    /**
     * Table from a display rotation index, 0 to 3 as in Surface.ROTATION_0 to ROTATION_270, to
     * degrees; it is filled once in the static block below.
     */
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(0, 90);
        ORIENTATIONS.append(1, 0);
        ORIENTATIONS.append(2, 270);
        ORIENTATIONS.append(3, 180);
    }

    /**
     * Created by createPreviewSession at captureSize in JPEG format. Its surface is one of the two
     * session outputs and the only target of captureJpeg, so every JPEG this class produces
     * arrives through it. release and stopSmoothZoom close it and set it to null.
     */
    private ImageReader imageReader;
    private CameraDevice cameraDevice;
    /**
     * Builder for the repeating preview request, null until createPreviewSession runs. Many
     * methods edit it in place and resubmit it, so a key set by one call (tap-focus regions, crop,
     * AE mode) stays in every later repeating request until another call overwrites it.
     * computeMeteringRect and getExtras also read it.
     */
    private CaptureRequest.Builder requestBuilder;
    /**
     * Set only in SessionCallback.onConfigured. It is cleared when the first repeating request
     * fails, when configuration fails, and by release and stopSmoothZoom; a null value is how the
     * other methods learn there is no usable session.
     */
    private CameraCaptureSession captureSession;
    private StreamConfigurationMap streamConfigMap;
    private SurfaceTexture surfaceTexture;
    private Surface previewSurface;
    private CameraManager cameraManager;
    private Size previewSize;
    private Size captureSize;
    private Camera.Parameters parameters = null;//相机信息
    private Handler backgroundHandler = null;
    /**
     * Default JPEG quality, replaced in readCameraCharacteristics by the platform's high-quality
     * profile value. captureJpeg casts it to byte, which keeps values from 0 to 100 unchanged (85
     * stays 85).
     */
    private int jpegQuality = 85;
    /**
     * Monitor shared by createPreviewSession, which waits on it, and SessionCallback, which sets
     * configured and notifies under it.
     */
    private final Object sessionLock = new Object();
    private int cameraId = 0;
    /**
     * Becomes true only in stateCallback.onOpened. Opening is asynchronous, so directly after the
     * constructor returns this may still be false, and startFaceDetection then does nothing.
     */
    private boolean opened = false;
    /**
     * When true, setPreviewSize and setVideoSize swap width and height; in this class it is only
     * ever assigned false, by setZoom.
     */
    private boolean portrait = false;
    /**
     * Degrees written by setZoom and sent as JPEG_ORIENTATION with each final capture.
     */
    private int jpegOrientation = 0;
    /**
     * Turned on by the first setZoomRatio call; from then on applyFlashAndCrop writes cropRegion
     * into every request it touches.
     */
    private boolean cropEnabled = false;
    /**
     * Read from FLASH_INFO_AVAILABLE, with a missing value taken as false. When false,
     * applyFlashAndCrop leaves the AE and flash keys as the request template set them, and
     * setCameraRotation sends no request.
     */
    private boolean flashAvailable;
    private float maxZoom;
    /**
     * Sensor active array from the characteristics; setZoomRatio centers its crop rectangle in it.
     */
    private Rect activeArraySize;
    /**
     * Crop rectangle last computed by setZoomRatio; it is only recomputed while a session exists.
     */
    private Rect cropRegion;
    private float zoomRatio = 1.0f;

    /**
     * Registered with backgroundHandler in createPreviewSession, so deliverImage runs on the
     * background thread for each JPEG the reader receives.
     */
    ImageReader.OnImageAvailableListener imageAvailableListener = reader -> Camera2Controller.this.deliverImage(reader);//相机2的回调监听

    /**
     * Receives device events on backgroundHandler, the handler given to openCamera. onOpened only
     * stores the device and starts no session, which is why startFaceDetection must be called
     * later.
     */
    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {//相机状态回调
        @Override
        public void onOpened(CameraDevice device) {
            cameraDevice = device;//相机
            opened = true;//打开
        }

        @Override
        public void onDisconnected(CameraDevice device) {
            // Closing and dropping the device makes captureStill, focusAndCapture and captureJpeg
            // return early. Clearing opened stops startFaceDetection from building a session on a
            // dead device.
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            opened = false;
        }

        @Override
        public void onError(CameraDevice device, int error) {
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            opened = false;
        }

        @Override
        public void onClosed(CameraDevice camera) {//相机关闭时的执行
            // Only the reference is cleared here; opened is left as it was.
            super.onClosed(camera);
            cameraDevice = null;
        }
    };

    /**
     * A single instance, the sessionCallback field, serves every session. Its configured flag is
     * the condition createPreviewSession waits for, and it is only ever set to true.
     */
    class SessionCallback extends CameraCaptureSession.StateCallback {//相机会话状态回调+监听
        private boolean configured = false;

        @Override
        public void onConfigured(CameraCaptureSession session) {
            // Runs on backgroundHandler. If the device was closed between createCaptureSession and
            // this callback, the waiter is still released but the new session is not stored.
            synchronized (Camera2Controller.class) {
                if (null == cameraDevice) {
                    synchronized (sessionLock) {
                        configured = true;
                        sessionLock.notifyAll();
                    }
                    return;
                }
                // The session is stored first so later calls can use it. The preview builder then
                // gets auto control, continuous-picture AF and an idle AF trigger, with flash kept
                // from firing. The repeating request routes every frame's result through
                // captureCallback, which drives focus tracking and the capture state machine.
                captureSession = session;//会话
                boolean success = true;
                try {
                    requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);//正常控制模式、启用曝光、白平衡、聚焦和其他场景模式
                    requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);//连续自动对焦
                    requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);//默认状态
                    applyFlashAndCrop(requestBuilder, false);//闪光灯和裁剪
                    if (null != captureSession) {
                        captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);//开始预览
                    }
                } catch (CameraAccessException ex) {
                    success = false;
                } catch (IllegalStateException ex) {
                    success = false;
                }
                // A session whose first repeating request failed is discarded, so later methods
                // treat the camera as having no session.
                if (!success) {//当错误时
                    captureSession = null;//会话为空
                }
                // The waiter is woken on every path through this method, success or failure, so
                // createPreviewSession cannot stay blocked after configuration ends.
                synchronized (sessionLock) {//同步状态
                    configured = true;//配置完成
                    sessionLock.notifyAll();//通知同步状态
                }
                // One call with null data and a null camera tells the holder of the one-shot
                // preview callback that preview frames are now flowing; setOneShotPreviewCallback
                // sets it.
                if (null != previewCallback) {
                    previewCallback.onPreviewFrame(null, null);
                }
            }
        }//当相机会话配置完成时

        @Override
        public void onConfigureFailed(CameraCaptureSession session) { //当无法配置时的处理措施
            synchronized (sessionLock) {
                configured = true;
                sessionLock.notifyAll();
            }
            opened = false;
            captureSession = null;
        }

        @Override
        public void onClosed(CameraCaptureSession session) {
        }//当会话关闭时
    }

    /**
     * Takes the next image, copies its first plane into a new byte array and hands it to the
     * picture callback with a null camera. For a JPEG reader that plane holds the whole compressed
     * image, so the array is a complete JPEG. Reading pictureCallback into a local means a
     * concurrent setOneShotPreviewCallback, which nulls the field, cannot turn the call into a
     * null call after the check.
     */
    private void deliverImage(ImageReader reader) {
        Image image = reader.acquireNextImage();
        int nImageBufferCount = image.getPlanes().length;
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        if (buffer != null) {
            byte[] arrayBuffer = new byte[buffer.remaining()];
            buffer.get(arrayBuffer);
            Camera.PictureCallback callback = pictureCallback;
            if (callback != null) {
                callback.onPictureTaken(arrayBuffer, null);
            }
        }
    }

    /**
     * Flash path used by captureWhenFocused: a still request aimed only at the preview surface,
     * with applyFlashAndCrop allowed to fire the flash and an AE precapture start trigger. It
     * produces no JPEG itself. Setting captureState to METERING makes updateAfState wait for
     * precapture metering and then call captureJpeg. Exceptions are swallowed.
     */
    private void captureStill() {
        if (cameraDevice == null) {
            return;
        }
        try {
            CaptureRequest.Builder stillRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);//创建静止图片
            stillRequestBuilder.addTarget(previewSurface);
            stillRequestBuilder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);//摄像头设备为静态图像捕捉进行配置，并优化质量而不是功耗
            stillRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);//连续自动对焦
            stillRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);//默认状态
            applyFlashAndCrop(stillRequestBuilder, true);
            // The METERING timeout in updateAfState, MAX_TOUCH_FOCUS_RELAXATION, is measured from
            // this moment.
            focusStartTime = System.currentTimeMillis();//记录开始时间
            stillRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            captureState = CAPTURE_STATE_METERING;
            captureSession.capture(stillRequestBuilder.build(), captureCallback, backgroundHandler);
        } catch (Exception ex) {
        }
    }

    //先对焦再拍照
    private void focusAndCapture() {
        // Used by takePicture when focusReady is false: it sends one AF_MODE_AUTO request with an
        // AF start trigger on the region from computeMeteringRect at maximum weight. captureState
        // FOCUS makes updateAfState call captureWhenFocused on the first later result whose AF
        // state is not PASSIVE_SCAN. An ACTIVE_SCAN or missing AF state therefore also counts as
        // ready, and the shot is taken without waiting for a lock.
        if (cameraDevice == null || captureSession == null) {
            return;
        }
        try {
            CaptureRequest.Builder focusRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);//静止图片
            focusRequestBuilder.addTarget(previewSurface);
            focusRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);//正常控制模式、启用曝光、白平衡、聚焦和其他场景模式
            focusRequestBuilder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);//摄像头设备为静态图像捕捉进行配置，并优化质量而不是功耗
            focusRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);//聚焦
            focusRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{
                new MeteringRectangle(computeMeteringRect(), MeteringRectangle.METERING_WEIGHT_MAX),
            });
            focusRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);//触发对焦
            applyFlashAndCrop(focusRequestBuilder, false);
            focusStartTime = System.currentTimeMillis();//记录开始时间
            captureState = CAPTURE_STATE_FOCUS;
            captureSession.capture(focusRequestBuilder.build(), captureCallback, backgroundHandler);
        } catch (Exception ex) {

        }
    }

    /**
     * Final capture into imageReader, carrying jpegOrientation, jpegQuality and idle AF and
     * precapture triggers. captureState is reset to the idle FOCUS_DONE value before sending, so
     * the results of this capture do not restart the state machine. The JPEG itself comes back
     * through imageAvailableListener and deliverImage. Without a device or session nothing is
     * sent, and the picture callback is never called.
     */
    public void captureJpeg() {
        try {
            if (cameraDevice == null) {
                return;
            }
            if (captureSession == null) {
                return;
            }
            CaptureRequest.Builder captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);//静止图片
            captureRequestBuilder.addTarget(imageReader.getSurface());
            captureRequestBuilder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);//摄像头设备为静态图像捕捉进行配置，并优化质量而不是功耗
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);//连续自动对焦
            applyFlashAndCrop(captureRequestBuilder, false);
            captureRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            captureRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation);
            captureRequestBuilder.set(CaptureRequest.JPEG_QUALITY, (byte) jpegQuality);
            captureState = CAPTURE_STATE_FOCUS_DONE;
            if (captureSession != null) {
                captureSession.capture(captureRequestBuilder.build(), captureCallback, backgroundHandler);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Needs cameraDevice, captureSize, previewSize and surfaceTexture, so setVideoSize,
     * setPreviewSize and setPreviewTexture must come before it. If one is missing, the
     * NullPointerException lands in the final catch and no session is created. The reader and the
     * preview surface must exist before the session lists them as outputs.
     */
    private void createPreviewSession() {
        try {
            // The reader can hold up to three JPEG images at a time, sized by setVideoSize rather
            // than by the preview size.
            imageReader = ImageReader.newInstance(captureSize.getWidth(), captureSize.getHeight(), ImageFormat.JPEG, 3);//新建一个图像解析器
            imageReader.setOnImageAvailableListener(imageAvailableListener, backgroundHandler);
            // Makes the texture's buffers match previewSize, the size at which the camera renders
            // preview frames into it.
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            previewSurface = new Surface(surfaceTexture);
            // The repeating preview request targets only the preview surface, so the reader
            // receives frames only from captureJpeg and is not filled by preview traffic.
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);//正常预览
            requestBuilder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_PREVIEW);
            requestBuilder.addTarget(previewSurface);
            // Both surfaces must be declared here because a capture request may only target
            // surfaces that belong to its session; the outcome is delivered to sessionCallback on
            // backgroundHandler.
            cameraDevice.createCaptureSession(Arrays.asList(new Surface[]{previewSurface, imageReader.getSurface()}), sessionCallback, backgroundHandler);
            // Wait until the capture session is configured or fails:
            synchronized (sessionLock) {
                // The waiting thread must not be the background thread: sessionCallback runs on
                // backgroundHandler, so waiting there would keep it from ever setting configured.
                // An interrupt is printed and the loop keeps waiting.
                while (!sessionCallback.configured) {
                    try {
                        sessionLock.wait();
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (CameraAccessException e) {
            captureSession = null;
        } catch (Exception e) {
        }
    }

    //获取硬件等级
    private boolean supportsHardwareLevel(int hwLevel) {
        // Rejects a camera that reports the LEGACY level. Otherwise it accepts the camera only if
        // some SurfaceTexture output size has a long side at least as long as the screen's long
        // side. Example: a 1080x2340 screen needs 2340; with sizes 1920x1080 (long side 1920) and
        // 4032x3024 (4032), the second passes. An empty size list returns false.
        if (hwLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
            return false;
        }
        //看看是否支持当前分辨率
        boolean supported = false;
        Point point = ScreenUtils.getScreenSize();
        int wantResolution = point.x > point.y ? point.x : point.y;
        Size[] sizes = streamConfigMap.getOutputSizes(SurfaceTexture.class);
        for (Size size : sizes) {
            int w = size.getHeight() > size.getWidth() ? size.getHeight() : size.getWidth();
            supported = wantResolution <= w;
            if (supported) {
                break;
            }
        }
        return supported;
    }

    private void readCameraCharacteristics() throws CameraApi.CameraException {
        try {
            // Asks the platform for its high-quality JPEG setting; a RuntimeException keeps the
            // default 85.
            jpegQuality = CameraProfile.getJpegEncodingQualityParameter(CameraProfile.QUALITY_HIGH);
        } catch (RuntimeException anException) {
            jpegQuality = 85;
        }
        try {
            // Characteristics are looked up by the integer id turned into a string, e.g. 0 becomes
            // "0".
            CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(String.valueOf(cameraId));//获取相机特性实例
            streamConfigMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);//定义一次可用于摄像头设备输出流的格式、大小和帧持续时间
            //检查相机是否有闪光灯单元
            Boolean available = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            flashAvailable = available == null ? false : available;
            //最大数字变焦倍数
            maxZoom = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            // activeArraySize and sensorArraySize both hold the active array. The first bounds the
            // zoom crop; the second is the fallback region in computeMeteringRect when no crop is
            // set.
            activeArraySize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            int hwlevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);//检测出相机的硬件等级
            sensorArraySize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            // True when the device accepts at least one AE metering region; only then does
            // setAutoFocusCallback send AE_REGIONS.
            aeRegionsSupported = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) > 0;
            // An unsupported camera throws out of the constructor before the background thread is
            // started or the device opened.
            if (!supportsHardwareLevel(hwlevel)) {
                throw new CameraApi.CameraException();
            }
        } catch (CameraAccessException ex) {
        } catch (AssertionError ex) {
            // An AssertionError becomes a CameraException. A CameraAccessException above is
            // swallowed, leaving streamConfigMap and the flags unset while construction goes on.
            throw new CameraApi.CameraException();
        }
    }

    /**
     * The order is required. Characteristics are checked first so an unsupported camera fails
     * before anything is started, and the background thread must exist before openCamera because
     * its handler receives the device callbacks. The device finishes opening later, on that
     * thread.
     */
    public Camera2Controller(int cameraId) throws CameraApi.CameraException {
        this.cameraId = cameraId;//相机id
        cameraManager = (CameraManager) CameraApp.getAppContext().getSystemService(CameraManager.class);//相机管理器实例
        readCameraCharacteristics();
        startBackgroundThread();
        openCamera();
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {//画面展示
        // Only stored here; createPreviewSession reads it when building the session, so a texture
        // set after that does not reach the running session.
        this.surfaceTexture = surfaceTexture;
    }

    /**
     * Tears down the session, then the device, then the reader, and finally stops the background
     * thread and waits for it. opened is cleared first so calls that race with the teardown see
     * the camera as closed.
     */
    @Override
    public void release() {
        opened = false;
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        stopBackgroundThread();
    }

    @Override
    public void stopPreview() {

    }

    @Override
    public void setErrorCallback(Camera.ErrorCallback cb) {

    }

    @Override
    public void setZoomChangeListener(Camera.OnZoomChangeListener listener) {

    }

    @Override
    public void applyParameters(Camera.Parameters parameters) {
    }

    @Override
    public void setPreviewCallback(Camera.PreviewCallback cb) {

    }

    @Override
    public void setPreviewDisplay(SurfaceHolder holder) {

    }

    @Override
    public void startSmoothZoom() {

    }

    /**
     * Closes the session and the image reader but keeps the device open and the background thread
     * running, so startFaceDetection can build a fresh session afterwards.
     */
    @Override
    public void stopSmoothZoom() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    @Override
    public void resumePreview() {

    }

    @Override
    public boolean isSmoothZoomSupported() {
        return true;
    }

    /**
     * Builds the preview session once the device has opened, and blocks until configuration
     * succeeds or fails; before onOpened it does nothing.
     */
    @Override
    public void startFaceDetection() {
        if (opened) {
            createPreviewSession();
        }
    }

    @Override
    public void addCallbackBuffer(byte[] buffer) {

    }

    /**
     * Stores the preview callback that onConfigured invokes once. It also clears the picture
     * callback, so deliverImage drops any JPEG that arrives afterwards.
     */
    @Override
    public void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
        pictureCallback = null; // Make sure we don't deliver jpegs too.
    }

    /**
     * Stores its argument as the JPEG orientation in degrees for captureJpeg and turns portrait
     * off, so later size calls keep width and height as given.
     */
    @Override
    public void setZoom(int zoom) {
        portrait = false;
        jpegOrientation = zoom;
    }

    @Override
    public void startPreview() {

    }

    @Override
    public Camera.Parameters getParameters() {
        return parameters;
    }

    //计算测量的区域
    private Rect computeMeteringRect() {
        // Turns meteringArea into a sensor-coordinate AF/AE rectangle inside the current crop, or
        // inside the whole active array. The preview is fitted into that region keeping its aspect
        // ratio. The area's width and height, scaled, give the center point, and a box of plus or
        // minus 5% of the region is clamped. Example: region 4000x3000, preview 1920x1080, area
        // 540x960: scale 4000/1920 ≈ 2.083, offsetY (3000-2250)/2 = 375, center (1125, 2375), box
        // 925..1325 by 2225..2525.
        Rect newMeteringRect = new Rect();
        Rect baseRegion = requestBuilder.get(CaptureRequest.SCALER_CROP_REGION);//裁剪获取初始化图像预览区域
        if (baseRegion == null) {
            baseRegion = sensorArraySize;
        }
        int regionWidth = baseRegion.width();
        int regionHeight = baseRegion.height();
        float scaleX;
        float scaleY;
        int viewOffsetX = 0;
        int viewOffsetY = 0;
        // True when the preview is relatively taller than the region. Then the region's height
        // sets the scale and the leftover width is split evenly as offsetX; otherwise the width
        // sets the scale and the leftover height becomes offsetY.
        if (previewSize.getHeight() * regionWidth > previewSize.getWidth() * regionHeight) {
            scaleX = (float) (1.0 * regionHeight / previewSize.getHeight());
            scaleY = (float) (1.0 * regionHeight / previewSize.getHeight());
            viewOffsetX = (int) (regionWidth - previewSize.getWidth() * scaleX) / 2;
        } else {
            scaleX = (float) (1.0 * regionWidth / previewSize.getWidth());
            scaleY = (float) (1.0 * regionWidth / previewSize.getWidth());
            viewOffsetY = (int) (regionHeight - previewSize.getHeight() * scaleY) / 2;
        }
        // 框中心坐标
        float x = viewOffsetX + scaleX * meteringArea.width() + baseRegion.left;
        float y = viewOffsetY + scaleY * meteringArea.height() + baseRegion.top;

        // For a camera id equal to the front-facing constant, y is mirrored within the region
        // height; in the example above it becomes 3000 - 2000 - 375 - 0 = 625.
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // 前置摄像头->翻转y轴
            y = regionHeight - scaleY * meteringArea.height() - viewOffsetY - baseRegion.top;
        }

        // The box spans 10% of the region in each direction, 400 by 300 for a 4000x3000 region.
        // Each edge then goes through ScreenUtils.clamp with bounds 0 and the region's width or
        // height.
        int left = (int) (x - baseRegion.width() * 0.05);
        int right = (int) (x + baseRegion.width() * 0.05);
        int top = (int) (y - baseRegion.height() * 0.05);
        int bottom = (int) (y + baseRegion.height() * 0.05);
        newMeteringRect.left = ScreenUtils.clamp(left, 0, baseRegion.width());
        newMeteringRect.right = ScreenUtils.clamp(right, 0, baseRegion.width());
        newMeteringRect.top = ScreenUtils.clamp(top, 0, baseRegion.height());
        newMeteringRect.bottom = ScreenUtils.clamp(bottom, 0, baseRegion.height());
        return newMeteringRect;
    }

    //捕捉回话
    private class myCaptureCallback extends CameraCaptureSession.CaptureCallback {
        /**
         * Partial results are ignored; focus tracking and the capture state machine act only on
         * completed results.
         */
        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {

        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            // Runs on backgroundHandler for the repeating preview request and for every one-shot
            // capture. Results are dropped once captureSession is null, so frames after release or
            // stopSmoothZoom do not touch focus state. Otherwise tap-focus tracking runs before
            // the capture state machine, and both read the same result.
            if (session == null) {
                return;
            }
            if (captureSession == null) {
                return;
            }
            processAfResult(result);
            updateAfState(result);
        }

        //对焦结束后取消触发器并恢复预览请求
        private void resetFocusTrigger() {
            // Ends a tap-focus cycle: cancels the AF and AE precapture triggers in the preview
            // builder, reapplies flash and crop with firing off, and resubmits the repeating
            // request. For flashSetting 2, whose stored aeMode is always-flash, AE is forced to
            // plain ON with flash off so the repeating preview request does not carry the
            // always-flash mode. Called from processAfResult directly and from its delayed
            // runnables.
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL);
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            applyFlashAndCrop(requestBuilder, false);
            if (flashSetting == 2) {
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            }
            try {
                if (captureSession != null) {
                    captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
                }
            } catch (CameraAccessException | IllegalStateException ex) {
            }
        }

        //处理自动聚焦结果
        private void processAfResult(CaptureResult result) {
            // Acts on afPhase. A crop change and the other passive phases just return to NONE. The
            // SMOOTH_ZOOM phase, set by setCameraRotation, applies the new flash modes. The TAP_AF
            // phase, set by setAutoFocusCallback, reports focus movement and completes the tap.
            Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);//检索值表
            Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);//获取曝光状态
            switch (afPhase) {
                case AF_PHASE_NONE:
                case AF_PHASE_CROP_CHANGED:
                case AF_PHASE_VIDEO_AUTO_TRACK_AF:
                    afPhase = AF_PHASE_NONE;//为空
                    break;
                // Second step of a flash change: setCameraRotation first sent AE ON with flash
                // off, and here applyFlashAndCrop puts the newly chosen aeMode and flashMode into
                // the repeating request. The 200 ms sleep then holds the background thread,
                // delaying every other callback and posted runnable for that time.
                case AF_PHASE_VIDEO_SMOOTH_ZOOM: {
                    afPhase = AF_PHASE_NONE;//为空
                    try {
                        applyFlashAndCrop(requestBuilder, false);
                        if (null != captureSession) {
                            captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
                        }
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } catch (CameraAccessException ex) {
                    } catch (IllegalStateException ex) {
                    }
                    break;
                }
                // Tap-focus completion always reports success. An unchanged AF state, or one that
                // is neither FOCUSED_LOCKED nor PASSIVE_FOCUSED, schedules a single report 400 ms
                // later; a locked or passively focused state reports at once. Example: ACTIVE_SCAN
                // followed by ACTIVE_SCAN posts the runnable on the first result and just returns
                // on the second. 400 ms later onAutoFocus(true) fires and resetFocusTrigger runs.
                case AF_PHASE_VIDEO_TAP_AF: {//点击对焦
                    // Movement is signalled on transitions only: true when the state newly becomes
                    // PASSIVE_SCAN, false when it leaves PASSIVE_SCAN.
                    if (afState != null && afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN && afState != lastAfState) {
                        if (null != autoFocusMoveCallback) {
                            autoFocusMoveCallback.onAutoFocusMoving(true, null);
                        }
                    } else if (afState != null && lastAfState == CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN && afState != lastAfState
                            && null != autoFocusMoveCallback) {
                        autoFocusMoveCallback.onAutoFocusMoving(false, null);
                    }
                    // The return skips the lastAfState update below, which would change nothing
                    // because the state is equal.
                    if (afState != null && afState == lastAfState) {
                        if (!afCallbackPending) {
                            afCallbackPending = true;
                            // The runnable checks autoFocusCallback again because the immediate
                            // path may already have delivered and cleared it by the time the
                            // runnable runs.
                            backgroundHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != autoFocusCallback) {
                                        afPhase = AF_PHASE_NONE;
                                        autoFocusCallback.onAutoFocus(true, null);
                                        autoFocusCallback = null;
                                        resetFocusTrigger();
                                    }
                                }
                            }, 400);
                        }
                        // No more change expected to afState
                        return;
                    }
                    boolean af_not_active;
                    if (afState == null) {
                        af_not_active = false;
                    } else {
                        switch (afState) {
                            case CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED:
                            case CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED:
                                af_not_active = true;
                                break;
                            default:
                                af_not_active = false;
                                break;
                        }
                    }
                    if (af_not_active) {//对焦已完成
                        // Setting afCallbackPending here stops a later result from scheduling
                        // another report for the same tap.
                        if (!afCallbackPending && null != autoFocusCallback) {
                            autoFocusCallback.onAutoFocus(true, null);
                            autoFocusCallback = null;
                            afCallbackPending = true;
                        }
                        afPhase = AF_PHASE_NONE;
                        resetFocusTrigger();
                    } else if (!afCallbackPending) {
                        afCallbackPending = true;
                        backgroundHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (null != autoFocusCallback) {
                                    afPhase = AF_PHASE_NONE;
                                    autoFocusCallback.onAutoFocus(true, null);
                                    autoFocusCallback = null;
                                    resetFocusTrigger();
                                }
                            }
                        }, 400);
                    }
                    break;
                }
            }
            // lastAfState starts at -1, so the first non-null AF state always counts as a change;
            // a null state leaves the previous value in place.
            if (afState != null && afState != lastAfState) {
                lastAfState = afState;
            }
        }

        //更新聚焦状态
        private void updateAfState(CaptureResult result) {
            // Records aeState for captureWhenFocused and sets focusReady, which is false only
            // while the AF state is PASSIVE_SCAN. It then advances captureState. FOCUS leads to
            // captureWhenFocused once focus is ready; METERING and JPEG_CAPTURE form the flash
            // precapture wait started by captureStill.
            Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
            Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
            Camera2Controller.this.aeState = aeState;
            // 被动扫描时认为对焦尚未完成
            boolean ok = afState == null || afState != CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN;
            focusReady = ok;
            switch (captureState) {
                case CAPTURE_STATE_FOCUS:
                    if (focusReady) {
                        captureState = CAPTURE_STATE_FOCUS_DONE;
                        captureWhenFocused();
                    }
                    break;
                // METERING moves on at once when the AE state is missing or already PRECAPTURE.
                // Any other AE state is waited out until MAX_TOUCH_FOCUS_RELAXATION (1300 ms) has
                // passed since captureStill. Example: with captureStill at t=0, CONVERGED results
                // move on at t=1300; a PRECAPTURE result at t=150 moves on at t=150 and restarts
                // the clock.
                case CAPTURE_STATE_METERING:
                    if (aeState != null && aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                        if (focusStartTime != -1 && System.currentTimeMillis() - focusStartTime >= MAX_TOUCH_FOCUS_RELAXATION) {
                            captureState = CAPTURE_STATE_JPEG_CAPTURE;
                            focusStartTime = System.currentTimeMillis();
                        }
                    } else {
                        captureState = CAPTURE_STATE_JPEG_CAPTURE;
                        focusStartTime = System.currentTimeMillis();
                    }
                    break;
                case CAPTURE_STATE_JPEG_CAPTURE: {
                    // JPEG_CAPTURE captures as soon as AE leaves PRECAPTURE, or after
                    // MAX_VIDEO_FOCUS_RELAXATION (1200 ms) spent still in PRECAPTURE. Continuing
                    // the example, a PRECAPTURE state that persists from t=150 gives the shot at
                    // t=1350.
                    if (aeState != null && aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                        // 超时后直接拍照
                        if (focusStartTime != -1 && System.currentTimeMillis() - focusStartTime >= MAX_VIDEO_FOCUS_RELAXATION) {
                            captureJpeg();
                            captureState = CAPTURE_STATE_FOCUS_DONE;
                        }
                    } else {
                        captureJpeg();
                        captureState = CAPTURE_STATE_FOCUS_DONE;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Picks the capture path by flashSetting. Settings 1 and 3 go straight to captureJpeg. Other
     * values check whether AE is known and not CONVERGED; only setting 0 without that need
     * captures directly, and every other case runs the captureStill flash sequence. Example:
     * setting 2 always takes captureStill, and so does the initial -2, since it never equals 0.
     */
    private void captureWhenFocused() {
        if (captureSession == null) {
            return;
        }
        if (flashSetting != 1 && flashSetting != 3) {
            boolean needsFlash = aeState != null && aeState != CaptureResult.CONTROL_AE_STATE_CONVERGED;
            if (flashSetting == 0 && !needsFlash) {
                captureJpeg();
            } else {
                // Sequence for firing the flash and capturing the shot.
                captureStill();
            }
        } else {
            captureJpeg();
        }
    }

    /**
     * Keeps only the JPEG callback; the shutter and raw callbacks are ignored. The decision runs
     * on backgroundHandler, so captureState and focusReady are touched on the same thread as
     * capture results. focusReady reflects the last completed result, so when continuous AF is not
     * scanning the shot is taken without a new focus request.
     */
    @Override
    public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {//拍摄图片
        pictureCallback = jpeg;
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                if (focusReady) {
                    // Capture immediately since focus is ready.
                    captureWhenFocused();
                } else {
                    // Initiate a focus sequence.
                    focusAndCapture();
                }
            }
        });
    }

    private Camera.PreviewCallback previewCallback = null;
    private Camera.PictureCallback pictureCallback = null;
    /**
     * The same SessionCallback object serves every session created by createPreviewSession.
     */
    private SessionCallback sessionCallback = new SessionCallback();
    /**
     * Shared by the repeating request and every one-shot capture, so all their results reach the
     * same state machine.
     */
    private CameraCaptureSession.CaptureCallback captureCallback = new myCaptureCallback();

    /**
     * Opens asynchronously on backgroundHandler, and stateCallback.onOpened later sets opened. On
     * Build.VERSION_CODES.M and later, the open is attempted only when checkSelfPermission reports
     * the permission granted; otherwise the camera stays closed and no error is raised. A
     * CameraAccessException is swallowed too.
     */
    private void openCamera() {
        opened = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (CameraApp.getAppContext().checkSelfPermission(StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
                    cameraManager.openCamera(String.valueOf(cameraId), stateCallback, backgroundHandler);
                }
            } else {
                cameraManager.openCamera(String.valueOf(cameraId), stateCallback, backgroundHandler);
            }
        } catch (CameraAccessException e) {

        }
    }

    /**
     * All device, session, capture and image callbacks, and the runnables posted by takePicture
     * and the AF code, run on this thread's looper.
     */
    private void startBackgroundThread() {
        backgroundThread = new HandlerThread(StringDecryptor.decrypt(""));
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper()); //获取当前线程looper

    }

    /**
     * quitSafely lets messages already due run and then stops the looper, and join waits for the
     * thread to end. If the wait is interrupted, the fields keep their values.
     */
    private void stopBackgroundThread() {
        if (backgroundThread == null) {
            return;
        }
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {

        }
    }

    private HandlerThread backgroundThread;//线程
    /**
     * Selects how processAfResult treats the next completed result; it holds one of the AF_PHASE_
     * constants below.
     */
    private int afPhase = 0;
    /**
     * Milliseconds from System.currentTimeMillis for the precapture timeouts; -1 means no start
     * was recorded and disables the timeout checks.
     */
    private long focusStartTime = -1;
    /**
     * Capture state machine: FOCUS_DONE (0) is idle, FOCUS waits for focus, METERING waits for AE
     * precapture to begin, and JPEG_CAPTURE waits for it to end.
     */
    private int captureState = 0;//捕捉状态
    private final int CAPTURE_STATE_FOCUS = 2;//等待对焦
    private final int CAPTURE_STATE_METERING = 3;//等待预测光
    private final int CAPTURE_STATE_FOCUS_DONE = 0;//空闲
    private final int CAPTURE_STATE_JPEG_CAPTURE = 4;//等待拍照
    /**
     * Updated on every completed result, and false before the first one, so an early takePicture
     * always starts a focus request.
     */
    private boolean focusReady = false;
    private Rect sensorArraySize;
    private int lastAfState = -1;
    private boolean aeRegionsSupported;
    /**
     * Last AE state from a completed result. It is null until the first result or when the device
     * omits it, and captureWhenFocused treats null as not needing flash.
     */
    private Integer aeState = null;
    /**
     * The defaults, auto flash with flash off, match setCameraRotation(0); applyFlashAndCrop sends
     * these whenever the flash is not being fired.
     */
    private int aeMode = CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH;
    private int flashMode = CaptureRequest.FLASH_MODE_OFF;
    /**
     * Flash setting 0 to 3 chosen by setCameraRotation; -2 until setCameraRotation is first
     * called.
     */
    private int flashSetting = -2;//闪光灯状态
    /**
     * computeMeteringRect reads only its width and height. It is set by setPreviewSize to half the
     * preview dimensions (swapped) or directly by setFocusArea, and is null before either.
     */
    private Rect meteringArea;//预览输出区域
    private Camera.AutoFocusCallback autoFocusCallback = null;//聚焦状态回调实体
    private Camera.AutoFocusMoveCallback autoFocusMoveCallback = null;//聚焦变化回调
    /**
     * Guards tap focus so that at most one completion report is scheduled or delivered per
     * setAutoFocusCallback call.
     */
    private boolean afCallbackPending = false;
    static final int AF_PHASE_NONE = 0;
    static final int AF_PHASE_CROP_CHANGED = 1;
    static final int AF_PHASE_VIDEO_TAP_AF = 5;
    static final int AF_PHASE_VIDEO_AUTO_TRACK_AF = 6;
    static final int AF_PHASE_VIDEO_SMOOTH_ZOOM = 7;

    /**
     * Starts a tap-focus cycle on the repeating preview request: AF_MODE_AUTO, AF regions and,
     * when supported, AE regions from computeMeteringRect, plus AF start and AE precapture start
     * triggers. afPhase TAP_AF hands the results to processAfResult, which calls the callback and
     * resetFocusTrigger. Setting the trigger back to IDLE afterwards changes only the builder; the
     * request already sent keeps START until resetFocusTrigger resubmits.
     */
    @Override
    public void setAutoFocusCallback(Object cb) {
        if (!opened) {
            return;
        }
        if (captureSession == null) {
            return;
        }
        autoFocusCallback = (Camera.AutoFocusCallback) cb;
        try {
            afPhase = AF_PHASE_VIDEO_TAP_AF;
            afCallbackPending = false;
            requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{
                new MeteringRectangle(computeMeteringRect(), MeteringRectangle.METERING_WEIGHT_MAX),
            });
            if (aeRegionsSupported) {
                requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{
                    new MeteringRectangle(computeMeteringRect(), MeteringRectangle.METERING_WEIGHT_MAX),
                });
            }
            applyFlashAndCrop(requestBuilder, false);
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);//最后状态为空
        } catch (CameraAccessException ex) {
        } catch (IllegalStateException ex) {
        }
    }

    @Override
    public void lockAutoExposure() {
        if (opened) {
            CameraCaptureSession session = captureSession;
        }
    }

    @Override
    public void cancelAutoFocus() {
        return;
    }

    @Override
    public void setAutoFocusMoveCallback(Object cb) {
        // The move callback is kept only when a session exists, and processAfResult calls it only
        // during tap focus.
        if (opened && captureSession != null) {
            autoFocusMoveCallback = (Camera.AutoFocusMoveCallback) cb;
        }
    }

    @Override
    public void setPictureSize(final com.belsaren.quanodor.free.model.Size sz) {
        return;
    }

    @Override
    public void setFaceDetectionListener(Object cb) {
        return;
    }

    @Override
    public List<com.belsaren.quanodor.free.model.Size> getSupportedPictureSizes() {
        // Lists the sizes the camera can output to a SurfaceTexture, or null when the stream
        // configuration map was not read.
        if (null != streamConfigMap) {//输出格式和分辨率
            Size[] psizes = streamConfigMap.getOutputSizes(SurfaceTexture.class);
            List<com.belsaren.quanodor.free.model.Size> result = new ArrayList<com.belsaren.quanodor.free.model.Size>();
            for (Size psize : psizes) {
                result.add(new com.belsaren.quanodor.free.model.Size(psize.getWidth(), psize.getHeight()));
            }
            return result;
        }
        return null;
    }

    @Override
    public void setDisplayOrientation(int degrees) {
        return;
    }

    @Override
    public void setRecordingHint(boolean hint) {
        return;
    }

    @Override
    public void setThumbnailSize(com.belsaren.quanodor.free.model.Size sz) {
        return;
    }

    /**
     * Applies portrait swapping, then resets meteringArea to Rect(0, 0, height/2, width/2),
     * replacing any area from setFocusArea. For 1920x1080 that area is 540 wide and 960 high. A
     * null size changes nothing.
     */
    @Override
    public void setPreviewSize(com.belsaren.quanodor.free.model.Size sz) {
        if (null != sz) {
            if (portrait) {
                previewSize = new Size(sz.getHeight(), sz.getWidth());
            } else {
                previewSize = new Size(sz.getWidth(), sz.getHeight());
            }
            //设置预览框
            meteringArea = new Rect(0, 0, previewSize.getHeight() / 2, previewSize.getWidth() / 2);
        }
    }

    /**
     * Sets the size of the JPEG ImageReader built by createPreviewSession, so it must be set
     * before that call; a null size changes nothing.
     */
    @Override
    public void setVideoSize(com.belsaren.quanodor.free.model.Size sz) {
        if (null != sz) {
            if (portrait) {
                captureSize = new Size(sz.getHeight(), sz.getWidth());
            } else {
                captureSize = new Size(sz.getWidth(), sz.getHeight());
            }
        }
    }

    @Override
    public void setFocusArea(Rect r) {
        // computeMeteringRect uses only the width and height of r, not its position.
        meteringArea = r;
    }

    /**
     * Adds the zoom crop once cropEnabled is set and, on flash-capable cameras, the AE and flash
     * modes. Only captureStill passes true. With flashSetting 2 that gives always-flash AE and a
     * single flash; every other call sends the stored aeMode and flashMode.
     */
    private void applyFlashAndCrop(CaptureRequest.Builder requestBuilder, boolean flashFirableState) {//闪光灯和裁剪
        if (cropEnabled) {
            requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);//应用缩放裁剪区域
        }
        if (flashAvailable) {
            if (flashSetting == 2 && flashFirableState) {
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_SINGLE);
            } else {
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, aeMode);
                requestBuilder.set(CaptureRequest.FLASH_MODE, flashMode);
            }
        }
    }

    /**
     * Timeouts in milliseconds for updateAfState: 1300 for the METERING wait, 1200 for the
     * JPEG_CAPTURE wait.
     */
    private final int MAX_TOUCH_FOCUS_RELAXATION = 1300;
    private final int MAX_VIDEO_FOCUS_RELAXATION = 1200;

    /**
     * Stores the argument as flashSetting and picks aeMode and flashMode for values 0 to 3; other
     * values change only flashSetting. With a live session, it sends AE ON with flash off and sets
     * afPhase SMOOTH_ZOOM, so processAfResult applies the chosen modes on the next result. A torch
     * is therefore switched off before the new mode takes effect, and the caller's thread then
     * sleeps 200 ms.
     */
    @Override
    public void setCameraRotation(int cameraRotation) {
        flashSetting = cameraRotation;
        switch (cameraRotation) {
            case 0://自动闪光灯
                aeMode = CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH;
                flashMode = CaptureRequest.FLASH_MODE_OFF;
                break;
            case 1://关闭闪光灯
                aeMode = CaptureRequest.CONTROL_AE_MODE_ON;
                flashMode = CaptureRequest.FLASH_MODE_OFF;
                break;
            case 2://开启闪光灯
                aeMode = CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH;
                flashMode = CaptureRequest.FLASH_MODE_OFF;
                break;
            case 3://手电筒常亮
                aeMode = CaptureRequest.CONTROL_AE_MODE_ON;
                flashMode = CaptureRequest.FLASH_MODE_TORCH;
                break;
        }
        if (flashAvailable && opened && captureSession != null) {
            try {
                requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                if (flashAvailable) {
                    requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                    requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                }
                afPhase = AF_PHASE_VIDEO_SMOOTH_ZOOM;
                captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (CameraAccessException ex) {
            } catch (IllegalStateException ex) {
            }
        }
    }

    @Override
    public float getMaxZoomRatio() {
        return maxZoom;
    }

    @Override
    public void setZoomRatio(float value) {
        // Stores the ratio and turns cropping on. With a live session, it computes a crop centered
        // in the active array at 1/zoomRatio of its size. Example: a 4000x3000 array at ratio 2.0
        // gives half sizes 1000 and 750, so Rect(1000, 750, 3000, 2250); 1.0 gives the full array,
        // and 0.5 would give a left edge of -2000. Without a session, only zoomRatio changes and
        // cropRegion keeps its previous value.
        zoomRatio = value;
        cropEnabled = true;
        if (opened && captureSession != null) {
            try {
                // 在这里应用缩放不会立即生效。必须等到下次重复请求
                int hCenter = activeArraySize.width() / 2;
                int vCenter = activeArraySize.height() / 2;
                int hDelta = (int) (activeArraySize.width() / (zoomRatio * 2.0));
                int vDelta = (int) (activeArraySize.height() / (zoomRatio * 2.0));
                int left = hCenter - hDelta;
                int top = vCenter - vDelta;
                int right = hCenter + hDelta;
                int bottom = vCenter + vDelta;
                cropRegion = new Rect(left, top, right, bottom);
                requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
                // CROP_CHANGED is cleared back to NONE by the next completed result without
                // further action.
                afPhase = AF_PHASE_CROP_CHANGED;
                requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
            } catch (CameraAccessException ex) {
            } catch (IllegalStateException ex) {
            }
        }
    }

    @Override
    public int getZoomValue() {
        // Returns the flash setting stored by setCameraRotation, -2 before the first call.
        return flashSetting;
    }

    @Override
    public List<com.belsaren.quanodor.free.model.Size> getSupportedPreviewSizes() {
        // Lists the JPEG output sizes, or null when the stream configuration map was not read.
        if (null != streamConfigMap) {
            Size[] psizes = streamConfigMap.getOutputSizes(ImageFormat.JPEG);
            List<com.belsaren.quanodor.free.model.Size> result = new ArrayList<com.belsaren.quanodor.free.model.Size>();
            for (Size psize : psizes) {
                result.add(new com.belsaren.quanodor.free.model.Size(psize.getWidth(), psize.getHeight()));
            }
            return result;
        }
        return null;
    }

    /**
     * Maps flashSetting 0 to 3 to a label for getExtras; other values leave rslt at its initial
     * value.
     */
    private String getFlashModeName() {
        String rslt = "";
        switch (flashSetting) {
            case 0://自动闪光灯
                rslt = StringDecryptor.decrypt("");
                break;
            case 1://关闭闪光灯
                rslt = StringDecryptor.decrypt("");
                break;
            case 2://开启闪光灯
                rslt = StringDecryptor.decrypt("");
                break;
            case 3://手电筒常亮
                rslt = StringDecryptor.decrypt("");
                break;
        }
        return rslt;
    }

    /**
     * Maps the four AE antibanding modes to labels for getExtras; an unmatched mode leaves rslt at
     * its initial value.
     */
    private String getAntibandingName(int antibandingMode) {
        String rslt = "";
        switch (antibandingMode) {
            case CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_OFF:
                rslt = StringDecryptor.decrypt("");
                break;
            case CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_50HZ:
                rslt = StringDecryptor.decrypt("");
                break;
            case CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_60HZ:
                rslt = StringDecryptor.decrypt("");
                break;
            case CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_AUTO:
                rslt = StringDecryptor.decrypt("");
                break;
        }
        return rslt;
    }

    /**
     * Maps AF mode constants to labels for getExtras in the same way.
     */
    private String getAfModeName(int modeIndex) {
        String rslt = "";
        switch (modeIndex) {
            case CaptureResult.CONTROL_AF_MODE_OFF:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_AF_MODE_AUTO:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_AF_MODE_MACRO:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_AF_MODE_CONTINUOUS_VIDEO:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_AF_MODE_CONTINUOUS_PICTURE:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_AF_MODE_EDOF:
                rslt = StringDecryptor.decrypt("");
                break;
        }
        return rslt;
    }

    /**
     * Maps scene mode values to labels for getExtras in the same way.
     */
    private String getSceneModeName(int modeName) {
        String rslt = "";
        switch (modeName) {
            case CaptureResult.CONTROL_SCENE_MODE_DISABLED:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_SCENE_MODE_FACE_PRIORITY:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_SCENE_MODE_ACTION:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_SCENE_MODE_PORTRAIT:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_SCENE_MODE_LANDSCAPE:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_SCENE_MODE_NIGHT:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_SCENE_MODE_NIGHT_PORTRAIT:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_SCENE_MODE_THEATRE:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_SCENE_MODE_BEACH:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_SCENE_MODE_SNOW:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_SCENE_MODE_SUNSET:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_SCENE_MODE_STEADYPHOTO:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_SCENE_MODE_FIREWORKS:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_SCENE_MODE_SPORTS:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_SCENE_MODE_PARTY:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_SCENE_MODE_CANDLELIGHT:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_SCENE_MODE_BARCODE:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_SCENE_MODE_HIGH_SPEED_VIDEO:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_SCENE_MODE_HDR:
                rslt = StringDecryptor.decrypt("");
                break;
            case 19:
                rslt = StringDecryptor.decrypt("");
                break;
        }
        return rslt;
    }

    /**
     * Maps AWB mode constants to labels for getExtras in the same way.
     */
    private String getAwbModeName(int modeName) {
        String rslt = "";
        switch (modeName) {
            case CaptureResult.CONTROL_AWB_MODE_OFF:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_AWB_MODE_AUTO:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_AWB_MODE_INCANDESCENT:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_AWB_MODE_FLUORESCENT:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_AWB_MODE_WARM_FLUORESCENT:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_AWB_MODE_DAYLIGHT:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_AWB_MODE_CLOUDY_DAYLIGHT:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_AWB_MODE_TWILIGHT:
                rslt = StringDecryptor.decrypt("");
                break;
            case CaptureResult.CONTROL_AWB_MODE_SHADE:
                rslt = StringDecryptor.decrypt("");
                break;
        }
        return rslt;
    }

    @Override
    public Bundle getExtras() {
        // Builds a Bundle describing the camera. The hardware level, AE compensation step and lens
        // distances come from the characteristics. The lock flags, exposure compensation, focus
        // distance, antibanding, AF, scene and AWB modes and focal length come from the current
        // preview builder, along with the flash label and zoom ratio. Optional values are written
        // only when non-null. It reads requestBuilder, so it needs a session to have been built
        // first.
        Bundle extras = new Bundle();
        CameraCharacteristics cameraCharacteristics = null;
        try {
            cameraCharacteristics = cameraManager.getCameraCharacteristics(String.valueOf(cameraId));
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        //闪光灯信息
        Boolean available = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        // Refreshing flashAvailable here also changes what applyFlashAndCrop and setCameraRotation
        // do afterwards.
        flashAvailable = available == null ? false : available;
        //相机硬件等级
        Integer hwLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (null != hwLevel) {
            extras.putInt(StringDecryptor.decrypt(""), hwLevel);
        }
        //CONTROL_AE_LOCK
        Boolean aeLock = requestBuilder.get(CaptureRequest.CONTROL_AE_LOCK);
        if (null != aeLock) {
            extras.putBoolean(StringDecryptor.decrypt(""), aeLock);
        }
        //CONTROL_AWB_LOCK
        Boolean awbLock = requestBuilder.get(CaptureRequest.CONTROL_AWB_LOCK);
        if (null != awbLock) {
            extras.putBoolean(StringDecryptor.decrypt(""), awbLock);
        }
        // CONTROL_AE_COMPENSATION_STEP
        Rational aeStep = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
        if (aeStep != null) {
            extras.putFloat(StringDecryptor.decrypt(""), aeStep.floatValue());
        }
        // CONTROL_AE_EXPOSURE_COMPENSATION
        Integer aeCompensation = requestBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION);
        if (aeCompensation != null) {
            extras.putInt(StringDecryptor.decrypt(""), aeCompensation);
        }
        // LENS INFO
        Float hyperfocal = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_HYPERFOCAL_DISTANCE);
        if (hyperfocal != null) {
            extras.putFloat(StringDecryptor.decrypt(""), hyperfocal);
        }
        Float minFocus = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
         if(minFocus !=null) {
             extras.putFloat(StringDecryptor.decrypt(""),minFocus);
         }
        Float focusDis = null;
        if (requestBuilder != null) {
            focusDis = requestBuilder.get(CaptureRequest.LENS_FOCUS_DISTANCE);
        }
        if (focusDis != null) {
            extras.putFloat(StringDecryptor.decrypt(""), focusDis);
        }
        // CONTROL_AE_ANTIBANDING_MODE
        if (requestBuilder != null) {
            Integer antibandingModes = requestBuilder.get(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE);
            if (antibandingModes != null) {
                extras.putString(StringDecryptor.decrypt(""),
                        getAntibandingName(antibandingModes));
            }
        }
        if (flashAvailable) {
            extras.putString(StringDecryptor.decrypt(""), getFlashModeName());
        }
        if (requestBuilder != null) {
            Integer afModeIndex = requestBuilder.get(CaptureRequest.CONTROL_AF_MODE);
            extras.putString(StringDecryptor.decrypt(""), getAfModeName(afModeIndex));
            Integer sceneMode = requestBuilder.get(CaptureRequest.CONTROL_SCENE_MODE);
            extras.putString(StringDecryptor.decrypt(""), getSceneModeName(sceneMode));
            Integer awbMode = requestBuilder.get(CaptureRequest.CONTROL_AWB_MODE);
            extras.putString(StringDecryptor.decrypt(""), getAwbModeName(awbMode));
            // The zoom ratio is truncated, so 1.9 is reported as 1.
            extras.putInt(StringDecryptor.decrypt(""),(int)zoomRatio);
            Float focalLength = requestBuilder.get(CaptureRequest.LENS_FOCAL_LENGTH);
            if (null != focalLength) {
                extras.putFloat(StringDecryptor.decrypt(""), focalLength);
            }
        }
        return extras;
    }

}
