/*
 * Starts a fetch through the update config's loader for each non-empty one of an update's three
 * image fields and discards the results; nothing runs when no loader is configured.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

/** Loads the images of an update's dialog and notification ahead, through the platform's image loader. */
public final class ImagePreloader {
    private ImagePreloader() {
    }

    public static void preload(Context context, UpdateInfo info) {
        BaseAdLoader loader = UpdateManager.getInstance().getUpdateConfig().getConfig();
        if (loader == null) {
            return;
        }
        // A no-op listener: results are dropped, and the loads are made only for their effect
        // inside the loader.
        BaseAdLoader.LoadListener ignore = new BaseAdLoader.LoadListener() {
            @Override
            public void onStringLoaded(String path) {
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
            }
        };
        for (String url : new String[]{info.changelog, info.extraInfo, info.source}) {
            if (!TextUtils.isEmpty(url)) {
                loader.fetch(context, url, ignore);
            }
        }
    }
}
