package quanodor;

import android.content.Context;

import com.belsaren.quanodor.free.model.TextBundle;

import defPackage.PhotoEditActivity;

/** Opens the editor on a page for the sticker the caller put in StateHolder (PhotoEditActivity takes it from there). */
public class StickerDetailLauncher {
    public static void open(Context context, String pageId) {
        TextBundle args = new TextBundle();
        args.primary = pageId;
        PhotoEditActivity.startWithTemplate(context, args, null);
    }
}
