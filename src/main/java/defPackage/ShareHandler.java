/*
 * Declares how bitmaps are written out, through three save methods that each return a String, and
 * how paths, text and missions are shared from a Context or Activity. Every share call takes a
 * type and a from value.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.belsaren.quanodor.free.square.bean.Mission;

public interface ShareHandler {
    Class<?> getTargetClass();

    String saveBitmapToCache(Bitmap bitmap);

    String saveBitmapToFile(Bitmap bitmap);

    String saveBitmapToPath(Bitmap bitmap);

    void shareMission(Context context, String path, int type, String title, Mission mission, String from);

    void shareMissionWithExtra(Context context, String path, int type, String title, String extra, Mission mission, String from);

    void shareText(Activity activity, int type, String text, String from);

    void shareWithDuration(Activity activity, int type, String path, long duration, String from);
}
