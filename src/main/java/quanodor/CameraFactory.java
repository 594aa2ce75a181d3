/*
 * Opens a device camera by id and wraps it as a CameraApi, so the rest of the app drives the
 * camera through that interface rather than through android.hardware.Camera directly. createCamera
 * returns null instead of throwing when the camera cannot be opened, so callers must check for it.
 * Most DeviceCamera methods pass straight to the wrapped Camera. Those that change a setting read
 * the current Camera.Parameters, change one value and write the whole set back. Besides the
 * camera, the wrapper keeps only the last applied flash index, and after release the camera cannot
 * be used again.
 */
package quanodor;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;

import com.belsaren.quanodor.free.model.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Opens a camera for the camera proxy: the device camera through android.hardware.Camera. */
public final class CameraFactory {
    private CameraFactory() {
    }

    /** The opened camera, or null when it cannot be opened. */
    public static CameraApi createCamera(int cameraId) {
        // Camera.open throws a RuntimeException when the id is out of range or the camera is busy
        // or disabled; that case becomes null, as does a null returned by open.
        try {
            Camera camera = Camera.open(cameraId);
            return camera == null ? null : new DeviceCamera(camera);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** CameraApi on an android.hardware.Camera. */
    static final class DeviceCamera implements CameraApi {
        /**
         * Order matters here: setCameraRotation and getZoomValue exchange positions in this array,
         * not platform mode strings.
         */
        private static final String[] FLASH_MODES = {
                Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_OFF,
                Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_TORCH};
        private final Camera camera;
        /**
         * Starts at 1, the position of FLASH_MODE_OFF, before any mode has been applied. It
         * changes only when setCameraRotation applies a supported mode, and getZoomValue reports
         * it.
         */
        private int flashSetting = 1;

        DeviceCamera(Camera camera) {
            this.camera = camera;
        }

        /**
         * Copies the platform sizes into the app's Size type. A null list gives an empty,
         * unmodifiable list, so callers can iterate without a null check but must not add to the
         * result.
         */
        private static List<Size> toSizes(List<Camera.Size> sizes) {
            if (sizes == null) {
                return Collections.emptyList();
            }
            List<Size> result = new ArrayList<>(sizes.size());
            for (Camera.Size size : sizes) {
                result.add(new Size(size.width, size.height));
            }
            return result;
        }

        @Override
        public void stopPreview() {
            camera.stopPreview();
        }

        @Override
        public void startPreview() {
            camera.startPreview();
        }

        @Override
        public void resumePreview() throws IOException {
            // Resuming calls startPreview again and does nothing else, so it behaves the same as
            // startPreview.
            camera.startPreview();
        }

        @Override
        public void setZoomRatio(float value) {
            Camera.Parameters parameters = camera.getParameters();
            if (!parameters.isZoomSupported()) {
                return;
            }
            // The zoom ratios are in hundredths and ascending, so 100 means 1x.
            List<Integer> ratios = parameters.getZoomRatios();
            int target = Math.round(value * 100);
            int index = 0;
            // Picks the first ratio at or above the target and stops at the last one. With ratios
            // 100, 150, 200, 300, a value of 1.8 gives target 180 and index 2 (200), 5.0 gives 500
            // and stops at index 3, and 0.5 stays at index 0.
            while (index < ratios.size() - 1 && ratios.get(index) < target) {
                index++;
            }
            // setZoom takes the index into the ratio list, not the ratio itself.
            parameters.setZoom(index);
            camera.setParameters(parameters);
        }

        /** The preview's rotation in degrees (the camera view hands its display rotation here). */
        @Override
        public void setZoom(int rotation) {
            camera.setDisplayOrientation(rotation);
        }

        @Override
        public void setFocusArea(Rect focusRect) {
            Camera.Parameters parameters = camera.getParameters();
            // One area with weight 1000, the highest Camera.Area accepts; the same list serves for
            // both focus and metering.
            List<Camera.Area> areas = Collections.singletonList(new Camera.Area(focusRect, 1000));
            // Each list is set only when the camera reports room for at least one such area;
            // otherwise that setting is left out and the rest is written back unchanged.
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusAreas(areas);
            }
            if (parameters.getMaxNumMeteringAreas() > 0) {
                parameters.setMeteringAreas(areas);
            }
            camera.setParameters(parameters);
        }

        @Override
        public void setPreviewTexture(SurfaceTexture texture) {
            try {
                camera.setPreviewTexture(texture);
            } catch (IOException e) {
                // Unlike setPreviewDisplay, the IOException is wrapped in an unchecked
                // RuntimeException, so this method declares no checked exception.
                throw new RuntimeException(e);
            }
        }

        @Override
        public void setErrorCallback(Camera.ErrorCallback error) {
            camera.setErrorCallback(error);
        }

        @Override
        public void setZoomChangeListener(Camera.OnZoomChangeListener listener) {
            camera.setZoomChangeListener(listener);
        }

        @Override
        public void applyParameters(Camera.Parameters parameters) {
            // A null parameter set is ignored rather than handed to the camera.
            if (parameters != null) {
                camera.setParameters(parameters);
            }
        }

        @Override
        public void setPreviewCallback(Camera.PreviewCallback callback) {
            camera.setPreviewCallback(callback);
        }

        @Override
        public void takePicture(Camera.ShutterCallback shutterCallback, Camera.PictureCallback rawCallback,
                                Camera.PictureCallback jpegCallback) {
            camera.takePicture(shutterCallback, rawCallback, jpegCallback);
        }

        @Override
        public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
            camera.setPreviewDisplay(holder);
        }

        @Override
        public void setPictureSize(Size size) {
            // Each size setter reads the parameters, changes one size and writes all of them back.
            // setParameters throws a RuntimeException if the camera rejects a value, so sizes
            // should come from the supported-size lists below.
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPictureSize(size.getWidth(), size.getHeight());
            camera.setParameters(parameters);
        }

        @Override
        public void setPreviewSize(Size size) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(size.getWidth(), size.getHeight());
            camera.setParameters(parameters);
        }

        @Override
        public void setThumbnailSize(Size size) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setJpegThumbnailSize(size.getWidth(), size.getHeight());
            camera.setParameters(parameters);
        }

        @Override
        public void setVideoSize(Size size) {
        }

        @Override
        public void setFaceDetectionListener(Object listener) {
            // The Object must be a Camera.FaceDetectionListener or null; any other type fails the
            // cast with a ClassCastException.
            camera.setFaceDetectionListener((Camera.FaceDetectionListener) listener);
        }

        @Override
        public void setRecordingHint(boolean isRecord) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRecordingHint(isRecord);
            camera.setParameters(parameters);
        }

        @Override
        public void addCallbackBuffer(byte[] buffer) {
            camera.addCallbackBuffer(buffer);
        }

        /** The proxy's parameter mode (0 or 2), no rotation: nothing to do, as in Camera2Controller. */
        @Override
        public void setDisplayOrientation(int mode) {
        }

        @Override
        public void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
            camera.setOneShotPreviewCallback(callback);
        }

        @Override
        public void setAutoFocusCallback(Object callback) {
            // Starts an autofocus run at once rather than only storing the callback; the Object
            // must be a Camera.AutoFocusCallback.
            camera.autoFocus((Camera.AutoFocusCallback) callback);
        }

        @Override
        public void setAutoFocusMoveCallback(Object callback) {
            camera.setAutoFocusMoveCallback((Camera.AutoFocusMoveCallback) callback);
        }

        @Override
        public void release() {
            // After release the wrapped Camera cannot be used again; a new one must come from
            // createCamera.
            camera.release();
        }

        /** The flash setting: 0 auto, 1 off, 2 on, 3 torch. */
        @Override
        public void setCameraRotation(int flash) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> supported = parameters.getSupportedFlashModes();
            // A mode is applied only when the index lies within the array and the camera lists
            // that mode; otherwise the call changes nothing. For example, 3 on a camera without
            // torch leaves both the flash and the stored setting as they were.
            if (flash >= 0 && flash < FLASH_MODES.length && supported != null && supported.contains(FLASH_MODES[flash])) {
                parameters.setFlashMode(FLASH_MODES[flash]);
                camera.setParameters(parameters);
                // Stored only after the parameters are written, so getZoomValue reports the last
                // mode that was actually applied.
                flashSetting = flash;
            }
        }

        @Override
        public int getZoomValue() {
            return flashSetting;
        }

        @Override
        public void cancelAutoFocus() {
            camera.cancelAutoFocus();
        }

        @Override
        public void startSmoothZoom() {
        }

        @Override
        public void stopSmoothZoom() {
            camera.stopSmoothZoom();
        }

        @Override
        public void startFaceDetection() {
            // Face detection starts only when the camera can detect at least one face, since the
            // platform rejects the call otherwise.
            if (camera.getParameters().getMaxNumDetectedFaces() > 0) {
                camera.startFaceDetection();
            }
        }

        @Override
        public Camera.Parameters getParameters() {
            return camera.getParameters();
        }

        @Override
        public void lockAutoExposure() {
            Camera.Parameters parameters = camera.getParameters();
            // Devices without auto-exposure lock are left untouched.
            if (parameters.isAutoExposureLockSupported()) {
                parameters.setAutoExposureLock(true);
                camera.setParameters(parameters);
            }
        }

        @Override
        public List<Size> getSupportedPictureSizes() {
            return toSizes(camera.getParameters().getSupportedPictureSizes());
        }

        @Override
        public List<Size> getSupportedPreviewSizes() {
            return toSizes(camera.getParameters().getSupportedPreviewSizes());
        }

        @Override
        public float getMaxZoomRatio() {
            Camera.Parameters parameters = camera.getParameters();
            if (!parameters.isZoomSupported()) {
                return 1f;
            }
            List<Integer> ratios = parameters.getZoomRatios();
            // The largest ratio is the last entry divided by 100: a last ratio of 400 gives 4.0.
            // Without zoom support the result is 1.
            return ratios.get(ratios.size() - 1) / 100f;
        }

        /** Focus and zoom go through the camera parameters, not the camera itself (as with camera2). */
        @Override
        public boolean isSmoothZoomSupported() {
            return false;
        }

        @Override
        public Bundle getExtras() {
            Camera.Parameters parameters = camera.getParameters();
            // Reports whether the camera lists any flash modes and how many focus areas it
            // accepts.
            Bundle extras = new Bundle();
            extras.putBoolean(StringDecryptor.decrypt(""), parameters.getSupportedFlashModes() != null);
            extras.putInt(StringDecryptor.decrypt(""), parameters.getMaxNumFocusAreas());
            return extras;
        }
    }
}
