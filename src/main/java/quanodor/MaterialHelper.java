/*
 * Singleton that opens material items and maps their numeric kind codes. openMaterial turns a
 * material into a sticker summary. On the main thread it hands the work to ResolveTask through a
 * Bolts background task, which calls back into saveAndOpen through the static resolveAndOpen; on
 * any other thread it runs saveAndOpen directly. saveAndOpen marks the sticker downloaded from the
 * local store and passes a page type to the registered ActionListener.
 */
package quanodor;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;

import app.ugc.ui.ActionListener;
import app.ugc.ui.AdListenerHolder;

import bolts.Task;

import com.belsaren.quanodor.free.store.database.CacheEntry2;
import com.belsaren.quanodor.free.store.database.StoreAccessor;
import com.belsaren.quanodor.materialugc.bean.MaterialBean;

public final class MaterialHelper {

    private MaterialHelper() {

    }

    public static final MaterialHelper INSTANCE;

    /**
     * Static bridge that lets ResolveTask reach the private saveAndOpen.
     */
    public static final void resolveAndOpen(MaterialHelper helper, StickerItem sticker, Context context, MaterialBean material, String feedSource) {
        helper.saveAndOpen(sticker, context, material, feedSource);
    }

    public final boolean isOnline() {
        return SquareShareManager.isEnabled();
    }

    public final Uri getResourceUri(int resourceId) {
        Application application = DeviceIds.getApplication();
        Resources resources = application.getResources();
        // Joins three decrypted strings with the resource's package, type and entry names to form
        // the URI.
        Uri uri = Uri.parse(StringDecryptor.decrypt("") + resources.getResourcePackageName(resourceId) + StringDecryptor.decrypt("") + resources.getResourceTypeName(resourceId) + StringDecryptor.decrypt("") + resources.getResourceEntryName(resourceId));
        return uri;
    }

    public final void openMaterial(Context context, MaterialBean material, String feedSource) {
        StickerItem sticker = material.toSummary();
        // On the main thread the store lookup is deferred to a background task. On any other
        // thread it runs inline on the calling thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Task.callInBackground(new ResolveTask(sticker, context, material, feedSource));
        } else {
            saveAndOpen(sticker, context, material, feedSource);
        }
    }

    private final void saveAndOpen(StickerItem result, Context context, MaterialBean material, String feedSource) {
        StoreAccessor accessor = StoreAccessor.INSTANCE;
        Context applicationContext = AppContext.getAppContext();
        CacheEntry2 cache = accessor.findEntry(applicationContext, result.getPackageName());
        // A cached entry with non-empty extra data marks the sticker downloaded and uses that
        // extra data as its local file.
        if (cache != null) {
            CharSequence extra = (CharSequence) cache.getExtra();
            if (extra != null && extra.length() != 0) {
                result.setDownloaded(true);
                result.setLocalFile(cache.getExtra());
            }
        }
        // The version code chooses the page type: 1000000 gives 11, 2000000 gives 9, and 900000
        // gives 4, or 5 when the material's like count is 9007. Any other code stays 0.
        int type = 0;
        switch (result.getVersionCode()) {
            case 1000000:
                type = 11;
                break;
            case 900000:
                type = 4;
                if (material.getLikeCount() == 9007L) {
                    type = 5;
                }
                break;
            case 2000000:
                type = 9;
                break;
            default:
                break;
        }
        // With no registered listener, nothing opens.
        ActionListener listener = AdListenerHolder.Companion.getInstance();
        if (listener != null) {
            listener.openPage(context, result, type, feedSource);
        }

    }

    public final String getMaterialLabel(MaterialBean material) {
        // The label comes from the download count, using the same like count check as saveAndOpen.
        // Unmatched counts return an empty string.
        long type = material.getDownloadCount();
        String tag = "";
        if (type == 800000L) {
            tag = StringDecryptor.decrypt("");
        } else if (type == 900000L) {
            tag = material.getLikeCount() == 9007L ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
        } else if (type == 1000000L) {
            tag = StringDecryptor.decrypt("");
        } else if (type == 2000000L) {
            tag = StringDecryptor.decrypt("");
        } else if (type == 1100000L) {
            tag = StringDecryptor.decrypt("");
        }
        return tag;
    }

    static {
        MaterialHelper helper = new MaterialHelper();
        INSTANCE = helper;
    }
}
