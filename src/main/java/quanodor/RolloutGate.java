/*
 * Puts the device into a fixed bucket, computed from a CRC32 of its Android ID, and reports
 * whether that bucket lies within a requested range. The bucket for each bucket size is computed
 * once and kept in a static map.
 */
package quanodor;

import android.content.Context;

import java.util.HashMap;
import java.util.zip.CRC32;

public class RolloutGate {
    private static HashMap<String, Integer> bucketCache = new HashMap<String, Integer>(4);

    public static boolean isInPercentBucket(final Context context, final int max) {
        return isInBucketRange(context, 0, max, 100);
    }

    public static boolean isInPercentRange(final Context context, final int min, final int max) {
        return isInBucketRange(context, min, max, 100);
    }

    public static boolean isInBucketRange(final Context context, final int min, final int max, final int bucketSize) {
        // Rejects a non-positive size, negative bounds, bounds above the size, and min greater
        // than max.
        if (bucketSize <= 0 || min < 0 || max < 0 || min > bucketSize || max > bucketSize || min > max) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("") + bucketSize + StringDecryptor.decrypt("") + min + StringDecryptor.decrypt("") + max);
        }
        // Buckets run from 1 to bucketSize, so an upper bound of 0 can never match.
        if (max == 0) {
            return false;
        }
        final String _bucketSizeStr = bucketSize + "";
        Integer bucket = bucketCache.get(_bucketSizeStr);
        if (bucket == null) {
            final CRC32 crc32 = new CRC32();
            String androidID = DeviceInfo4.getAndroidId(context);
            if (androidID == null) {
                androidID = StringDecryptor.decrypt("");
            }
            final byte[] b2 = androidID.getBytes();
            crc32.update(b2);
            // Example: a CRC of 1234567 with size 100 gives 67 + 1 = 68. That is in range for min
            // 0, max 70 and out of range for max 50.
            bucket = (int)(crc32.getValue() % bucketSize) + 1;
            bucketCache.put(_bucketSizeStr, bucket);
        }

        return bucket > 0 && bucket >= min && bucket <= max;
    }
}
