/*
 * Chooses which promo item to show next and records each showing in preferences. The constructor
 * reads a show limit and an interval from RemoteConfig, then loads the items. pickItem and
 * recordShown share per-item show counters keyed by the concatenated item indexes, a last-shown
 * index, and one timestamp common to all items.
 */
package quanodor;

import android.content.Context;

import com.belsaren.quanodor.free.CameraApp;

import java.util.ArrayList;
import java.util.List;

public class ItemRotator {
    private static final String shownCountKey = StringDecryptor.decrypt("");
    private static final String lastTimeKey = StringDecryptor.decrypt("");
    private static final String lastIndexKey = StringDecryptor.decrypt("");
    private static final String unusedKey = "";

    private List<PromoItem> items = new ArrayList<>();
    /**
     * Concatenation of every loaded item's index, appended to preference keys so counters belong
     * to this exact item set; e.g. items with indexes 1, 2, 3 give "123".
     */
    private String itemIds;
    private int maxShows;
    private long intervalMinutes;

    public ItemRotator() {
        maxShows = RemoteConfig.getRetryLimit();
        intervalMinutes = RemoteConfig.getRefreshMinutes();
        loadItems();
    }

    /**
     * Returns the first valid, eligible item after the last-shown index, or else the last eligible
     * item in the list; null when none qualifies. E.g. lastIndex 1 with items 0 and 2 eligible:
     * item 0 is held, then item 2 replaces it and breaks the loop.
     */
    public PromoItem pickItem() {
        Context context = CameraApp.getAppContext();
        int lastIndex = PromptStorage.getPrefInt(context, lastIndexKey + itemIds, -1);
        int size = items.size();
        PromoItem result = null;
        for (int i = 0; i < size; i++) {
            PromoItem item = items.get(i);
            if (item.isValid() && isEligible(item, i)) {
                result = item;
                if (i > lastIndex) break;
            }
        }
        return result;

    }

    public void recordShown(PromoItem item) {
        if (items.isEmpty()) {
            return;
        }
        Context context = CameraApp.getAppContext();
        int index = items.indexOf(item);

        String countKey = shownCountKey + itemIds + index;
        final PromoItem last = findLastItem();
        boolean isLast = item.equals(last);
        // Showing the final eligible item stores -1, so the next pickItem search starts from the
        // beginning again.
        int newIndex = isLast ? -1 : index;

        int count = PromptStorage.getPrefInt(context, countKey, 0);
        PromptStorage.putPrefInt(context, countKey, count + 1);
        PromptStorage.putPrefInt(context, lastIndexKey + itemIds, newIndex);
        PromptStorage.putLongPref(context, lastTimeKey, System.currentTimeMillis());
    }

    private PromoItem findLastItem() {
        int size = items.size();
        for (int i = size - 1; i >= 0; i--) {
            PromoItem item = items.get(i);
            if (item.isValid() && isEligible(item, i)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Eligible only when the limit is non-zero, this item's counter is below it, and at least
     * intervalMinutes have passed since any item was shown; e.g. 30 minutes gives 1,800,000 ms.
     */
    private boolean isEligible(final PromoItem item, int index) {
        Context context = CameraApp.getAppContext();

        int max = maxShows;
        if (max == 0) {
            return false;
        }

        final String countKey = shownCountKey + itemIds + index;
        int count = PromptStorage.getPrefInt(context, countKey, 0);
        if (count >= max) {
            return false;
        }
        long interval = intervalMinutes;

        long intervalMs = interval * 60 * 1000L;
        long lastTime = PromptStorage.getPrefLong(context, lastTimeKey, 0);
        long now = System.currentTimeMillis();
        return Math.abs(now - lastTime) >= intervalMs;
    }

    private void loadItems() {
        Context context = CameraApp.getAppContext();
        List<PromoItem> data = ItemLoader.INSTANCE.getItems(4, context);
        StringBuilder builder = new StringBuilder();
        for (PromoItem item : data) {
            builder.append(item.getIndex());
        }
        itemIds = builder.toString();

        items.clear();
        items.addAll(data);
    }
}
