/*
 * Builds an ad configuration whose availability check reports ready from the user-right status and
 * loading from the cached VIP flag. Any exception during setup is swallowed, so startup continues.
 */
package quanodor;

import android.content.Context;

import defPackage.UserRightInterestManager;

public class AdsInitializer {
    public static void initAds(Context context) {
        try {
            AdConfigHolder2.init(context)
                    .setDeviceInfoProvider(DeviceInfo3::putDeviceInfo)
                    .setListener(new EventLoggerAdapter())
                    .setAvailability(new AdAvailability() {
                @Override
                public boolean isReady() {
                    return UserRightInterestManager.hasUserRight();
                }

                @Override
                public boolean isLoading() {
                    return UserRightInterestManager.checkCachedVip();
                }
            })
                    .build();
        } catch (Exception ignored) {
		}
    }
}
