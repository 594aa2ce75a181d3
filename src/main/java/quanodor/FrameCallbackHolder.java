package quanodor;

import android.hardware.Camera;
import android.util.Log;

/** Error callback of the open camera: logs the camera's errors. */
public class FrameCallbackHolder implements Camera.ErrorCallback {
    private static final String TAG = StringDecryptor.decrypt("");

    @Override
    public void onError(int error, Camera camera) {
        Log.w(TAG, String.valueOf(error));
    }
}
