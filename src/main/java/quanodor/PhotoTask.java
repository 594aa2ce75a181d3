package quanodor;

import android.net.Uri;

import defPackage.CaptureMode;

/**
 * A taken picture handed to the capture pipeline. Mode 1 filters the camera's JPEG, 2 mirrors it
 * (front camera), 3 reports a picture already saved from the preview; 0 picks 1 or 2 by flipped.
 */
public class PhotoTask {
    private final ImageRequest request;

    public PhotoTask(int forcedMode, int rotation, int width, int height, Uri inputUri, Uri outputUri,
                     ImageCallback2 callback, boolean flipped, int filterId, ColorItem scaleType) {
        this.request = new ImageRequest(forcedMode, rotation, width, height, inputUri, outputUri, callback,
                flipped, filterId, scaleType);
    }

    /** Runs the picture's task in the background; its session is then found under its key. */
    public void save(byte[] data) {
        TaskContext context = new TaskContext(request, data,
                CameraFragment.captureMode == CaptureMode.SECONDARY, false);
        ImageTask task;
        switch (request.getMode()) {
            case 2:
                task = new MirrorBitmapTask();
                break;
            case 3:
                task = new SaveImageTask();
                break;
            default:
                task = new FilterImageTask();
                break;
        }
        task.setContext(context);
        QueryEngine.getInstance().submit(context.getCaptureId(), new SessionCallable(task));
    }
}
