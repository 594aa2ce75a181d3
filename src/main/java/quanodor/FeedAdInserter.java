/*
 * Splices promotional rows into a feed list in place, spacing them by counts from remote config.
 * loadEligibleAds must run first: it refills the shared static queue and resets the cursor and gap
 * counter. insertAds handles the first page and appendAds each later page. The static nextAdIndex
 * and remainder carry the next ad to use, and the number of rows since the last ad, from one call
 * to the next.
 */
package quanodor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FeedAdInserter {

    private static final String tag = StringDecryptor.decrypt("");

    private static List<PromoItem> pendingAds = new ArrayList<>();
    private static int nextAdIndex = 0;
    /**
     * The number of rows that followed the last inserted ad at the end of the previous call.
     * appendAds subtracts it from the step so that spacing continues across pages.
     */
    private static int remainder = 0;

    /**
     * A null list leaves the queue empty, so the insert calls return at once. With a limit of 3,
     * an item already shown 3 times is skipped.
     */
    public static void loadEligibleAds(Context ctx, List<PromoItem> ads) {
        pendingAds.clear();

        if (ads != null) {
            int maxShowCount = RemoteConfig.getBatchSizeC();

            for (PromoItem item : ads) {
                if (item.isValid() && AdPrefs.getCount(ctx, item.getIndex()) < maxShowCount)
                    pendingAds.add(item);
            }
        }

        nextAdIndex = 0;
        remainder = 0;
    }

    public static void insertAds(List<ListItem> items) {
        int offset = RemoteConfig.getBatchSizeA();

        if (pendingAds == null || pendingAds.size() == 0)
            return;

        // 列表够长时按间隔插入，否则插入末尾
        if (items.size() >= offset) {
            // Turns the first-ad row count into a zero-based index, so with A = 3 the first ad
            // lands at index 2.
            offset -= 1;
            int step = RemoteConfig.getBatchSizeB();
            int listSize = items.size();

            int lastPos = 0;

            ListItem go;
            for (int i = offset; i <= listSize; i += step) {
                PromoItem promo = pendingAds.get(nextAdIndex);
                go = new ListItem(promo);
                // Adding nextAdIndex accounts for ads this loop has already inserted, which push
                // later rows down. This only lines up when the call starts with nextAdIndex at 0.
                // Example: A = 3, B = 4, ten rows and two ads put the ads at indexes 2 and 7.
                lastPos = i + nextAdIndex;
                items.add(lastPos, go);
                nextAdIndex++;

                if (nextAdIndex >= pendingAds.size()) break;
            }

            // In that example the list ends with 12 rows, so remainder is 12 - 7 - 1 = 4.
            remainder = items.size() - lastPos - 1;
        } else {
            remainder = 0;
            PromoItem promo = pendingAds.get(0);
            ListItem go = new ListItem(promo);
            items.add(items.size(), go);
            nextAdIndex++;
        }
    }

    public static void appendAds(List<ListItem> items) {
        if (nextAdIndex >= pendingAds.size())
            return;

        if (pendingAds == null || pendingAds.size() == 0)
            return;

        int step = RemoteConfig.getBatchSizeB();
        // The number of rows this page still needs before the next ad. Step 4 with remainder 1
        // gives 3. A remainder larger than the step clamps to 0, which puts an ad first.
        int offset = step - remainder;

        if (offset < 0)
            offset = 0;

        int listSize = items.size();

        // A page too short to reach the next slot adds all its rows to the gap. With offset 3, a
        // 2-row page raises remainder from 1 to 3, so the next page needs only 1 row.
        if (listSize < offset) {
            // 剩余的空位也不足够时，累积到下次
            remainder += listSize;
            return;
        }

        int lastPos = 0;
        ListItem goni;
        int i = offset;
        int inserted = 0;
        // Reaching this point means at least one ad is inserted, because offset <= listSize and an
        // ad is left in the queue, so lastPos is always set. i is compared with the pre-insert
        // size, so an ad can land at the very end. Example: step 4, remainder 1, ten rows and
        // three ads put ads at 3 and 8, leaving remainder 3.
        boolean canInsert = i <= listSize;

        // 列表够长，尝试插入广告
        while (canInsert) {
            // 存在下一个可以显示的广告，插入
            if (nextAdIndex + inserted < pendingAds.size()) {
                PromoItem myInfo = pendingAds.get(nextAdIndex + inserted);
                goni = new ListItem(myInfo);
                lastPos = i + inserted;
                items.add(lastPos, goni);

                inserted++;
            } else {
                break;
            }

            i += step;
            canInsert = i <= listSize;
        }

        nextAdIndex += inserted;
        remainder = items.size() - lastPos - 1;
    }
}
