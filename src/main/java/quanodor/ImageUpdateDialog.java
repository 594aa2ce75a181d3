/*
 * Builds the CustomDialog form of the update prompt: a title, message and accented positive button
 * from UpdateInfo, plus an optional configured icon. When a loader is configured, an image fetched
 * for info.changelog replaces the icon once it arrives. Each fetch result is reported through
 * StatsReporter2 with the dialog's creation timestamp.
 */
package quanodor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class ImageUpdateDialog extends AbstractUpdateDialog {

    public ImageUpdateDialog(boolean dismissPrevious, boolean keepReference) {
        super(dismissPrevious, keepReference);
    }

    @Override
    protected Dialog createDialog2(final Activity activity, final UpdateInfo info) {
        final Context context = activity.getApplicationContext();
        final CustomDialog dialog = new CustomDialog(activity)
                .setTitleText(info.installPath)
                .setContentText(info.downloadUrl)
                .setPositiveButton(info.extra, true, this.createPositiveListener(context));
        final ImageView iv = dialog.getImageView();
        // The icon is optional; without it the image view stays hidden until a bitmap loads.
        Drawable icon = UpdateManager.getInstance().getUpdateConfig().getIconDrawable(context);
        if (icon != null) {
            dialog.setImage(icon);
        }
        BaseAdLoader adConfig = UpdateManager.getInstance().getUpdateConfig().getConfig();
        if (adConfig != null) {
            // Loading is asynchronous, so the dialog is returned and shown before any result
            // arrives.
            adConfig.fetch(activity, info.changelog, new BaseAdLoader.LoadListener() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap) {
                    // Results may arrive on another thread, and view changes must run on the UI
                    // thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is 1 for a bitmap result and 0 for a string result below.
                            Bundle b = BundleFactory2.createBundle(getDelay(), info.changelog, 1);
                            StatsReporter2.reportEvent(67305333, b, true);
                            iv.setImageBitmap(bitmap);
                            iv.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onStringLoaded(final String data) {
                    // A string result is only reported and changes nothing on screen, so it needs
                    // no hop to the UI thread.
                    Bundle b = BundleFactory2.createBundle(getDelay(), info.changelog, 0);
                    StatsReporter2.reportEvent(67305333, b, true);
                }


            });
        }
        info.isNotifyEnabled();
        return dialog;
    }
}
