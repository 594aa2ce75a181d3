package quanodor;

import android.content.Context;

/**
 * Picks the devices that send sampled reports, from a stable per-device bucket (0-99): each slot takes a
 * third of the devices; level n takes one device in 2^(n-1).
 */
public final class SamplingUtils {
    private SamplingUtils() {
    }

    private static int bucket(Context context) {
        String id = DeviceIdUtils.getAndroidId(context);
        return (id.hashCode() & 0x7fffffff) % 100;
    }

    public static boolean isSlotOneEnabled(Context context) {
        return bucket(context) % 3 == 0;
    }

    public static boolean isSlotTwoEnabled(Context context) {
        return bucket(context) % 3 == 1;
    }

    public static boolean isSlotThreeEnabled(Context context) {
        return bucket(context) % 3 == 2;
    }

    public static boolean shouldSampleLevel(int level) {
        int every = 1 << Math.max(0, level - 1);
        return bucket(AppUtils.getContext()) % every == 0;
    }
}
