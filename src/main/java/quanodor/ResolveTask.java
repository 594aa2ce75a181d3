/*
 * Callable that carries a sticker, context, material and source string so MaterialHelper can
 * finish opening the material away from the main thread. call runs it and returns null.
 */
package quanodor;

import android.content.Context;

import com.belsaren.quanodor.materialugc.bean.MaterialBean;

import java.util.concurrent.Callable;

final class ResolveTask implements Callable {
    final StickerItem sticker;
    final Context context;
    final MaterialBean bean;
    final String source;

    @Override
    public Object call() {
        this.runTask();
        return null;
    }

    public final void runTask() {
        MaterialHelper.resolveAndOpen(MaterialHelper.INSTANCE, this.sticker, this.context, this.bean, this.source);
    }

    ResolveTask(StickerItem sticker, Context context, MaterialBean bean, String feedSource) {
        this.sticker = sticker;
        this.context = context;
        this.bean = bean;
        this.source = feedSource;
    }
}
