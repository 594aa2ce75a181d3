/*
 * Shows the camera's result overlay once a captured image has been processed.
 */
package quanodor;

import android.app.Activity;

import defPackage.FragmentHostActivity;

/** Shows the result screen of the camera once a taken picture is ready. */
public class PhotoSaver implements ImageCallback2 {
    private final Activity activity;

    public PhotoSaver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageReady(String inputPath, String outputPath, String captureId, int filterId, int width, int height) {
        // Only a FragmentHostActivity that is not finishing can host the overlay, and the fragment
        // is shown on the UI thread because the callback need not arrive there.
        if (activity instanceof FragmentHostActivity && !activity.isFinishing()) {
            activity.runOnUiThread(() ->
                    ((FragmentHostActivity) activity).showOverlayFragment(captureId, inputPath, outputPath, filterId));
        }
    }
}
