/*
 * Handles the unlock dialog's close button by logging a tap event tagged with the container and
 * category of the current photo's statistics, then dropping the parked premium sticker. One shared
 * stateless instance serves every dialog.
 */
package defPackage;

import android.view.View;

import com.belsaren.quanodor.free.model.StatisticsInfo;

import quanodor.EventLogger;
import quanodor.StringDecryptor;

final class ClearClickListener implements View.OnClickListener {
    public static final ClearClickListener instance = new ClearClickListener();

    @Override
    public final void onClick(View view) {
        String eventName = StringDecryptor.decrypt("");
        String action = StringDecryptor.decrypt("");
        String target = StringDecryptor.decrypt("");
        String flag = StringDecryptor.decrypt("");
        StatisticsInfo info1 = WatermarkConfig.getPhotoInfo(WatermarkConfig.instance);
        String container = info1 != null ? info1.container : null;
        StatisticsInfo info2 = WatermarkConfig.getPhotoInfo(WatermarkConfig.instance);
        EventLogger.logStrings(eventName, action, flag, container, null, null, target,
                info2 != null ? info2.category : null, null, null, null, null, 3888, null);
        // After this, WatermarkConfig.applySelectedSticker finds nothing waiting and returns
        // false.
        WatermarkConfig.instance.clearSelection();
    }
}
