package quanodor;

import android.graphics.Bitmap;

import com.ellevan.bean.Element2;
import com.ellevan.bean.Scene;

/** After a story is saved: the picture copies that the canvas rendered for the save are let go. */
public final class SceneSaveHandler {
    private SceneSaveHandler() {
    }

    public static void onSceneSaved(Scene scene) {
        if (scene == null || scene.items == null) {
            return;
        }
        for (Element2 item : scene.items) {
            if (item.body == null) {
                continue;
            }
            Bitmap rendered = item.body.renderedBitmap;
            if (rendered != null && rendered != item.body.bitmap && !rendered.isRecycled()) {
                rendered.recycle();
            }
            item.body.renderedBitmap = null;
            item.body.bitmap = null;
        }
    }
}
