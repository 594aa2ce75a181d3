/*
 * Sorts report items into groups and sends each group in batches through BatchUploadTask. In one
 * mode, items are split by event id into four groups, and each group goes out under its own fixed
 * scene and app id. In any other mode, all items go out with the mode as scene and the stored app
 * key. Within each batch, items that fail the interval guard are dropped before the task is built.
 */
package quanodor;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class EventUploader {
    private String appKey;
    private List<ReportItem> events;
    private String mode;
    private String region;

    public EventUploader(List<ReportItem> list, String appKey, String mode, String region) {
        this.events = list;
        this.appKey = appKey;
        this.mode = mode;
        this.region = region;
    }

    /**
     * The loop count is size / 500 + 1. For 1,200 items that gives 3 passes, covering indexes
     * 0–500, 500–1000 and 1000–1200. Each pass gets its own batch id, taken from a random UUID
     * with a separator removed.
     */
    private void uploadInBatches(List<ReportItem> list, String scene, String appId) {
        if (list.isEmpty()) {
            return;
        }
        // Events are sent in chunks of at most 500
        int batchSize = ((list.size() / 500) + 1);
        for (int batch = 0; batch < batchSize; batch++) {
            int fromIndex = batch * 500;
            List<ReportItem> subList = list.subList(fromIndex, Math.min(list.size(), fromIndex + 500));
            String uuid = UUID.randomUUID().toString().replace(StringDecryptor.decrypt(""), "");
            long currentTimeMillis = System.currentTimeMillis();
            // The configured value counts days: 7 gives 7 × 86400000 = 604800000 ms. Multiplying
            // by a long literal keeps the product out of int range limits.
            long expiryMillis = ConfigLookup.getIntValueA(appId, scene) * 86400000L;

            List<ReportItem> filtered = new ArrayList<>();
            for (ReportItem item : subList) {
                if (!Guards.isIntervalExceeded(item.getEventName(), currentTimeMillis, expiryMillis)) {
                    filtered.add(item);
                }
            }
            if (filtered.size() > 0) {
                new BatchUploadTask(appId, scene, region, filtered, uuid).execute();
            } else {
                Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
    }

    public void dispatch() {
        if (StringDecryptor.decrypt("").equals(this.mode)) {
            List<ReportItem> groupA = new ArrayList<>();
            List<ReportItem> groupB = new ArrayList<>();
            List<ReportItem> groupC = new ArrayList<>();
            List<ReportItem> groupUnknown = new ArrayList<>();

            for (ReportItem report : this.events) {
                String eventId = report.getEventId();
                // Items with an empty id or one special id form the unknown group; ids matching
                // none of the listed constants are not sent at all.
                if (TextUtils.isEmpty(eventId) || StringDecryptor.decrypt("").equals(eventId)) {
                    groupUnknown.add(report);
                } else if (StringDecryptor.decrypt("").equals(eventId)) {
                    groupA.add(report);
                } else if (StringDecryptor.decrypt("").equals(eventId)) {
                    groupB.add(report);
                } else if (StringDecryptor.decrypt("").equals(eventId)) {
                    groupC.add(report);
                }
            }

            uploadInBatches(groupUnknown, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            uploadInBatches(groupA, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            uploadInBatches(groupB, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            uploadInBatches(groupC, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else {
            uploadInBatches(this.events, this.mode, this.appKey);
        }
    }
}
