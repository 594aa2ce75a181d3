/*
 * Registers an event logger and a ShareHandler on GlobalHolder's companion. The handler sends
 * share requests to the upload, image-edit and post screens, and turns bitmaps into saved file
 * paths through BitmapSaver. The bitmap-saving methods use the context captured when register ran.
 * Screen launches use the context or activity passed with each call.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.belsaren.quanodor.free.model.TextBundle;
import com.belsaren.quanodor.free.square.bean.Mission;

import defPackage.GlobalHolder;
import defPackage.ImageEditActivity2;
import defPackage.MainTabActivity;
import defPackage.MomentUploadActivity;
import defPackage.PostLauncher;
import defPackage.ShareHandler;

public final class ShareListenerInit {
    public static final ShareListenerInit INSTANCE = new ShareListenerInit();

    private ShareListenerInit() {
    }

    public final void register(Context context) {
        GlobalHolder.Companion.setPrimaryChecked(new EventLoggerAdapter());

        GlobalHolder.Companion.setHelperChecked(new ShareHandler() {
            @Override
            public void shareText(Activity activity, int requestCode, String title, String text) {
                // The request code, title and text are handed unchanged to MomentUploadActivity.
                MomentUploadActivity.onUploadActivityResult(activity, requestCode, title, text);
            }

            @Override
            public String saveBitmapToFile(Bitmap bitmap) {
                // Which BitmapSaver method each save call uses does not follow the handler's
                // method names. This one calls saveToCache, saveBitmapToCache calls saveOriginal,
                // and saveBitmapToPath calls saveAndNotify.
                String pathStr = BitmapSaver.saveToCache(context, bitmap);

                return pathStr;
            }

			@Override
			public Class<?> getTargetClass() {
				return MainTabActivity.class;
			}

            @Override
            public void shareMission(Context context1, String path, int objectId, String extra, Mission mission, String resId) {
                ImageEditActivity2.startWithMission(context1, path, objectId, extra, mission, resId);
            }

            @Override
            public void shareWithDuration(Activity activity, int id, String path, long duration, String extra) {
                // Null and 0 are passed as the fifth and sixth arguments, and an empty string as
                // the last.
                MomentUploadActivity.startMomentUpload(activity, id, path, duration, null, 0, extra, "");
            }

            @Override
            public void shareMissionWithExtra(Context context1, String path, int id, String extra, String text, Mission mission, String resId) {
                // A null text becomes an empty string, so the post screen never receives null for
                // it. resId travels as the bundle's primary value.
                String extra1 = text == null ? "" : text;
                TextBundle textBundle = new TextBundle();
                textBundle.primary = resId;
                PostLauncher.startPostActivity(context1, extra, extra1, textBundle, mission, path, id);
            }

            @Override
            public String saveBitmapToCache(Bitmap bitmap) {
                // The false flag is passed to saveOriginal unchanged for every bitmap.
                return BitmapSaver.saveOriginal(context, bitmap, false);
            }

            @Override
            public String saveBitmapToPath(Bitmap bitmap) {
                String pathStr = BitmapSaver.saveAndNotify(context, bitmap);

                return pathStr;
            }
        });
    }
}
