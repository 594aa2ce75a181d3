/*
 * Handles back presses on the unlock dialog. It logs the same tap event as the close button, with
 * container and category from WatermarkConfig's photo statistics, and drops the parked premium
 * sticker. It is a different class from the nested WatermarkConfig.WatermarkSwitch facade, which
 * is why showOptionsDialog names it fully qualified.
 */
package defPackage;

import com.belsaren.quanodor.free.model.StatisticsInfo;

import quanodor.EventLogger;
import quanodor.StringDecryptor;
import quanodor.UnlockDialog;

public final class WatermarkSwitch implements UnlockDialog.BackPressListener {
    WatermarkSwitch() {
    }

    @Override
    public void onBackPressedClick() {
        String eventName = StringDecryptor.decrypt("");
        String action = StringDecryptor.decrypt("");
        String target = StringDecryptor.decrypt("");
        String flag = StringDecryptor.decrypt("");
        StatisticsInfo info1 = WatermarkConfig.getPhotoInfo(WatermarkConfig.instance);
        String container = info1 != null ? info1.container : null;
        StatisticsInfo info2 = WatermarkConfig.getPhotoInfo(WatermarkConfig.instance);
        EventLogger.logStrings(eventName, action, flag, container, null, null, target,
                info2 != null ? info2.category : null, null, null, null, null, 3888, null);
        WatermarkConfig.instance.clearSelection();
    }
}
