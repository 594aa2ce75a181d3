/*
 * Handles the unlock dialog's pro button for one host activity. It logs two analytics events built
 * from the current photo's statistics in WatermarkConfig, then opens the subscription screen for a
 * result. The parked premium sticker stays selected in WatermarkConfig; WatermarkSwitch.enable
 * applies it and disable restores the earlier watermark.
 */
package defPackage;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belsaren.quanodor.free.model.StatisticsInfo;

import quanodor.EventLogger;
import quanodor.StringDecryptor;

final class ShareClickListener implements View.OnClickListener {
    /**
     * The activity that showed the dialog, used as the host the subscription screen is launched
     * from.
     */
    final FragmentActivity activity;

    ShareClickListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The source label is built from three decrypted parts and reused below as the source
        // argument of the subscription launch, so the logged event and the launch carry the same
        // value.
        String sourcePrefix = StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
        String source = sourcePrefix + StringDecryptor.decrypt("");
        StatisticsInfo info1 = WatermarkConfig.getPhotoInfo(WatermarkConfig.instance);
        String fromSource = info1 != null ? info1.fromSource : null;
        StatisticsInfo info2 = WatermarkConfig.getPhotoInfo(WatermarkConfig.instance);
        EventLogger.logFiveStrings(source, fromSource, info2 != null ? info2.category : null,
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        String eventName = StringDecryptor.decrypt("");
        String action = StringDecryptor.decrypt("");
        String target = StringDecryptor.decrypt("");
        String flag = StringDecryptor.decrypt("");
        StatisticsInfo info3 = WatermarkConfig.getPhotoInfo(WatermarkConfig.instance);
        String container = info3 != null ? info3.container : null;
        StatisticsInfo info4 = WatermarkConfig.getPhotoInfo(WatermarkConfig.instance);
        EventLogger.logStrings(eventName, action, flag, container, null, null, target,
                info4 != null ? info4.category : null, null, null, null, null, 3888, null);
        SubscribeActivity.Launcher launcher = SubscribeActivity.Companion;
        Activity hostActivity = (Activity) activity;
        String origin = StringDecryptor.decrypt("");
        StatisticsInfo info5 = WatermarkConfig.getPhotoInfo(WatermarkConfig.instance);
        String category = info5 != null ? info5.category : null;
        String scene = StringDecryptor.decrypt("");
        StatisticsInfo info6 = WatermarkConfig.getPhotoInfo(WatermarkConfig.instance);
        // Request code 1012 is what the host activity's result handler receives. The container and
        // category are null when WatermarkConfig.initialize was given no statistics.
        launcher.startSubscribeForResult(hostActivity, 1012, origin, category, source, scene,
                info6 != null ? info6.container : null);
    }
}
