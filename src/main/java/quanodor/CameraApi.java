/*
 * Declares the camera operations that CameraProxy's command thread calls, using the platform
 * Camera types plus project Size lists for picture, preview, thumbnail and video sizes. Face
 * detection, autofocus and autofocus-move callbacks are taken as Object, so an implementation has
 * to cast them. CameraProxy passes a FaceDetectionListener, an AutoFocusCallback and the raw
 * message object for these three.
 */
package quanodor;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera.ErrorCallback;
import android.hardware.Camera.OnZoomChangeListener;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.ShutterCallback;
import android.os.Bundle;
import android.view.SurfaceHolder;

import com.belsaren.quanodor.free.model.Size;

import java.io.IOException;
import java.util.List;

public interface CameraApi
{

	/**
	 * Checked exception with no fields or constructors of its own, so only the default no-argument
	 * constructor exists.
	 */
	public class CameraException extends Exception{
		
	}


	static final String logTag = StringDecryptor.decrypt("");

	public void stopPreview();

	public void setZoomRatio(float value);

	public void setZoom(int z);

	public void setFocusArea(Rect focusrect);

	public void setPreviewTexture(SurfaceTexture texture);

	public void setErrorCallback(ErrorCallback error);

	public void setZoomChangeListener(OnZoomChangeListener listener);

	public void applyParameters(Parameters parameters);

	public void setPreviewCallback(PreviewCallback callback);

	public void takePicture(ShutterCallback shutterCallback,
			PictureCallback jpegCallback, PictureCallback picturecallback);

	public void setPreviewDisplay(SurfaceHolder holder) throws IOException;

	public void setPictureSize(Size size);

	public void setFaceDetectionListener(Object facedetectLister);

	public void setRecordingHint(boolean isRecord);

	public void addCallbackBuffer(byte[] bb);

	public void startPreview();

	public void setDisplayOrientation(int rotation);

	public void setOneShotPreviewCallback(PreviewCallback callback);

	public void setPreviewSize(Size size);

	public void setAutoFocusCallback(Object autofocusCallback);

	public void release();

	public void setCameraRotation(int rotation);

	public void setThumbnailSize(Size size);

	public void setAutoFocusMoveCallback(Object focusMove);

	/**
	 * CameraProxy calls this for message 2 and keeps any IOException in a field, so the waiting
	 * caller rethrows it on its own thread.
	 */
	public void resumePreview() throws IOException;

	public void setVideoSize(Size size);

	public void cancelAutoFocus();

	public void startSmoothZoom();

	public void startFaceDetection();

	public void stopSmoothZoom();

	public Parameters getParameters();

	public void lockAutoExposure();

	public List<Size> getSupportedPictureSizes();

	public List<Size> getSupportedPreviewSizes();

	/**
	 * The value returned here is what CameraProxy.getMaxZoomRatio hands back after its round trip
	 * to the command thread.
	 */
	public float getMaxZoomRatio();

	public boolean isSmoothZoomSupported();

	public int getZoomValue();

	public Bundle getExtras();
}
