/*
 * Hands out ready ads for a placement from AdDelegate's pools, but only while PidConfig reports
 * the placement's switch on. Each getter tries the source named by one StringDecryptor constant
 * first and a second source after it.
 */
package quanodor;

import java.util.ArrayList;
import java.util.List;

public class AdCacheUtils {

    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * Returns null both when the placement is switched off and when neither source has an ad.
     */
    public static NativeAd2 getAd(int placementId, String unitId) {
        if (!PidConfig.getInstance().isSwitchOn(placementId)) {
            return null;
        }
        if (AdDelegate.isAvailable(StringDecryptor.decrypt(""))) {
            return AdDelegate.createAd(unitId, StringDecryptor.decrypt(""));
        } else if (AdDelegate.isAvailable(StringDecryptor.decrypt(""))) {
            return AdDelegate.createAd(unitId, StringDecryptor.decrypt(""));
        } else {
            return null;
        }
    }

    public static List<NativeAd2> getAds(int placementId, String unitId, int count) {
        if (!PidConfig.getInstance().isSwitchOn(placementId)) {
            return null;
        }
        List<NativeAd2> list = new ArrayList<>();
        // Each pass takes one ad from the first available source, so a batch can mix both. When
        // both run dry the partial list returns early: asking for 3 with two left yields two. A
        // count of 0 or less yields an empty list, but a switched-off placement yields null.
        while (count > 0) {
            if (AdDelegate.isAvailable(StringDecryptor.decrypt(""))) {
                list.add(AdDelegate.createAd(unitId, StringDecryptor.decrypt("")));
                count--;
            } else if (AdDelegate.isAvailable(StringDecryptor.decrypt(""))) {
                list.add(AdDelegate.createAd(unitId, StringDecryptor.decrypt("")));
                count--;
            } else {
                return list;
            }
        }
        return list;
    }

    /**
     * Same order as getAd, but checks and creates through the rewarded calls.
     */
    public static RewardedAd getAdItem(int placementId, String unitId) {
        if (!PidConfig.getInstance().isSwitchOn(placementId)) {
            return null;
        }
        if (AdDelegate.isRewardedAvailable(StringDecryptor.decrypt(""))) {
            return AdDelegate.createRewardedAd(unitId, StringDecryptor.decrypt(""));
        } else if (AdDelegate.isRewardedAvailable(StringDecryptor.decrypt(""))) {
            return AdDelegate.createRewardedAd(unitId, StringDecryptor.decrypt(""));
        }
        return null;
    }
}
