/*
 * Configures two ad components at startup. Each is in its own try block, so a failure in the first
 * does not stop the second, and no exception escapes initAdNetworks. The second component gets an
 * applier that sends an ad event either to the photo editor or to the sticker detail screen,
 * depending on the ad position.
 */
package quanodor;

import android.content.Context;

import com.belsaren.quanodor.free.model.TextBundle;

import defPackage.PhotoEditActivity;

public class AdInitializer2 {
    public static void initAdNetworks(Context context) {
        try {
            ConfigManager6.init(context)
                    .setSecondaryProvider(DeviceInfo3::putDeviceInfo)
                    .setPrimaryProvider(new EventLoggerAdapter())
                    .validate();
        } catch (Exception ignored) {
		}

        try {
            AdLoaderHolder.init(context)
                    .setSettings(new EventLoggerAdapter())
                    .setApplier((ctx, sticker, adPosition, posId) -> {
                        handleAdEvent(ctx, sticker, adPosition, posId);
                    })
                    .setSettings(new EventLoggerAdapter())
                    .build();
        } catch (Exception ignored) {
		}
    }

    private static void handleAdEvent(Context context, StickerItem sticker, int adPosition, String pageId) {
        // Shared state is cleared before every route, so an item stored by an earlier event never
        // reaches the next screen.
        StateHolder.clear();
        // Positions 0, 9 and 11 and the final else branch all open the editor the same way. Only
        // positions 4 and 5 take a different path.
        if (adPosition == 0 || adPosition == 9 || adPosition == 11) {
            TextBundle args = new TextBundle();
            args.primary = pageId;
            PhotoEditActivity.startWithTemplate(context, args, sticker);
        } else if (adPosition == 4 || adPosition == 5) {
            // The sticker is stored in StateHolder before the detail screen opens, because
            // StickerDetailLauncher receives only the page id.
            ItemHolder wrapper = new ItemHolder();
            wrapper.info = sticker;
            StateHolder.setFirst(wrapper);
            StickerDetailLauncher.open(context, pageId);
        } else {
            TextBundle args = new TextBundle();
            args.primary = pageId;
            PhotoEditActivity.startWithTemplate(context, args, sticker);
        }
    }
}
