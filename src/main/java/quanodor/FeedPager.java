/*
 * Inserts native ads at spaced positions into a scrolling ListView or RecyclerView, using per-slot
 * settings from PidConfig. load checks the config, the daily cap and the minimum interval, then
 * either replays positions still pending or resets its position state, hooks a scroll listener and
 * fills the visible window. Each time scrolling settles, checkAndLoadMore fills again if the next
 * target row is on screen. Ads come from requests against the AdDelegate cache key and then from
 * AdCacheUtils; each chosen position is recorded before the listener is told on the UI thread.
 * Clicking an ad fetches one replacement for its position, and destroy returns usable ads to the
 * cache.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bolts.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeedPager {

    /**
     * Together with container, nulled by destroy; isContextGone treats either one being null as
     * gone.
     */
    private Context context;
    private ViewGroup container;

    private String unitId;
    /**
     * Non-zero slot id that keys every PidConfig lookup and, concatenated with a PrefTimestamps
     * key, the stored times and counts.
     */
    private int slotId;

    /**
     * Every ad obtained through addAd, kept until destroy decides whether to cache or destroy it.
     */
    private List<AdSlot3> items = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, so dispatchPending replays positions in the order they
     * were scheduled, and findPosition searches it when an ad is clicked.
     */
    private Map<Integer, AdSlot3> pendingItems = new LinkedHashMap<>();  // 待显示位置映射
    /**
     * Order matters: shouldLoadMore treats the last element as the most recently placed ad.
     */
    private List<Integer> shownPositions = new ArrayList<>();  // 已显示位置索引列表
    /**
     * Shown positions that have already triggered an extra fill in shouldLoadMore, so each can
     * trigger at most once until reset.
     */
    private List<Integer> reservedPositions = new ArrayList<>();  // 预留位置集合

    /**
     * Incremented by every reportShown and sent as the sequence number of the attempt.
     */
    private int requestCount;

    /**
     * Time of the last idle event accepted by checkAndLoadMore; events within 100 ms of it are
     * ignored.
     */
    private long lastLoadTime;
    /**
     * Row of the last placed ad in row units, not item indexes; -1 means none since reset, so the
     * first target comes from the retry count.
     */
    private int lastPosition = -1;

    /**
     * Never reset, so only the first impression in this pager's life raises the daily count that
     * canLoad checks.
     */
    private boolean isFirstShow = true;
    /**
     * False while the list is scrolling; showItem then sends ads back to the cache instead of
     * placing them.
     */
    private boolean isIdle = true;

    private Listener2 listener;

    private String requestKey;

    /**
     * Resolved once from the unit id; the key for every AdDelegate read and write in this class.
     */
    private String cacheKey;

    /**
     * The constructor allocates fresh collections, replacing the ones made by the field
     * initializers; the request key and cache key are fixed here for the pager's life.
     */
    public FeedPager(Context context, int slotId, String str, Listener2 listener2, ViewGroup viewGroup) {
        this.context = context;
        this.unitId = str;
        this.slotId = slotId;
        this.listener = listener2;
        this.container = viewGroup;
        items = new ArrayList<>();
        pendingItems = new LinkedHashMap<>();
        shownPositions = new ArrayList<>();
        reservedPositions = new ArrayList<>();

        requestKey = createKey(slotId);

        ConfigManager3 configManager = ConfigManager3.getInstance(context);
        cacheKey = configManager.getConfigValue(str);
    }

    public void load() {

        // A true result from the config callback stops the load before any other check.
        if (AdConfigHolder2.getCallback().checkConfig()) {
            return;
        }

        if (!canLoad()) {
            return;
        }

        // When positions from an earlier fill are still recorded, the same ads are sent to the
        // listener again at the same positions, and no new ads are fetched.
        if (listener != null && !pendingItems.isEmpty()) {
            dispatchPending();

            return;
        }

        // Reset comes before the fill so that position math starts again from lastPosition -1 with
        // no shown positions.
        reset();

        registerScrollListener();

        // This time, stored under keyA, is what canLoad measures the delay against, so it counts
        // even when the fill gets no ads.
        PrefTimestamps.saveCurrentTime(context, slotId + PrefTimestamps.keyA);

        int loadNum = computeLoadCount();
        List<AdSlot3> list = fetchAds(loadNum);
        reportShown(list);
        showItems(list);
    }

    private String createKey(int i) {
        return StringDecryptor.decrypt("");
    }

    /**
     * Only ListView and RecyclerView containers get a listener; for any other ViewGroup, fills
     * happen only from load.
     */
    private void registerScrollListener() {
        if (isContextGone()) {
            return;
        }

        if (container instanceof ListView) {
            ListView listView = (ListView) container;
            // setOnScrollListener replaces any scroll listener the ListView already had.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    // Only a settled list may fetch more; any other state marks the pager busy, so
                    // showItem caches instead of showing.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        isIdle = true;
                        checkAndLoadMore();
                    } else {
                        isIdle = false;
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                }
            });
        } else if (container instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) container;
            // addOnScrollListener adds to the RecyclerView's list; unregisterScrollListener later
            // clears every listener on it, not only this one.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        isIdle = true;
                        checkAndLoadMore();
                    } else {
                        isIdle = false;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
    }

    private void unregisterScrollListener() {
        if (isContextGone()) {
            return;
        }

        if (container instanceof ListView) {
            ListView listView = (ListView) container;
            listView.setOnScrollListener(null);
        } else if (container instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) container;
            recyclerView.clearOnScrollListeners();
        }
    }

    /**
     * Caps the number of ads for one fill at the per-slot frequency. The remaining items after the
     * first visible index are divided by the column count and the step in float arithmetic, so
     * fractions survive until rounding.
     */
    private int computeLoadCount() {
        int frequency = PidConfig.getInstance().getFrequency(slotId);
        int stepSize = getStepSize();
        int itemCount = getItemCount();
        int spanCount = getSpanCount();
        int start = positionToIndex(firstVisiblePosition());

        //计算最大加载广告数量
        float n = itemCount - start;
        if (n <= 0) {
            return 0;
        }

        n = n / spanCount;
        if (n <= 0) {
            return 0;
        }

        n = n / stepSize;

        // Example: 40 items, first index 0, one column and pool size 4 (step 5) give n = 8; with
        // frequency 3 the result is 3. If n were 2.4 and frequency 3, the first fill (nothing
        // shown yet) rounds up to 3 and later fills round down to 2.
        return (int) (n < frequency ? (shownPositions.isEmpty() ? Math.ceil(n) : Math.floor(n)) : frequency);
    }

    // 检查并加载更多广告
    private void checkAndLoadMore() {
        long currTime = System.currentTimeMillis();
        // Math.abs compares by distance, so a clock set backwards still debounces instead of
        // blocking.
        if (Math.abs(currTime - lastLoadTime) < 100) {
            return;
        }

        lastLoadTime = currTime;

        // The window check runs before the context check; both return without fetching.
        if (!shouldLoadMore()) {
            return;
        }

        if (isContextGone()) {
            return;
        }

        //计算最大加载广告数量
        int loadNum = computeLoadCount();

        List<AdSlot3> list = fetchAds(loadNum);
        reportShown(list);
        showItems(list);
    }

    /**
     * Replays every pending entry through scheduleShowAt; the last-item flag is true only for the
     * final entry in insertion order. Re-putting the same keys leaves the map's size unchanged.
     */
    private void dispatchPending() {
        if (pendingItems == null || pendingItems.isEmpty()) {
            return;
        }

        AdSlot3 ad;
        int position;
        int total;
        int index = 0;
        total = pendingItems.size();
        for (Integer key : pendingItems.keySet()) {
            position = key;
            ad = pendingItems.get(position);
            scheduleShowAt(position, ad, (total == (++index)));
        }
    }

    private void showItems(List<AdSlot3> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        int total = list.size();
        for (int i = 0; i < total; i++) {
            // Only the final element of the list is passed true as the last-item flag.
            showItem(list.get(i), (i == total - 1));
        }
    }

    // 显示单个广告，无法显示时放回缓存
    private void showItem(AdSlot3 ad, boolean lastFlag) {
        if (ad == null) {
            return;
        }

        if (!isIdle) {
            // The ad stays in items, so destroy still handles it.
            if (!ad.getAd().isExpired()) {
                AdDelegate.putItem(cacheKey, unitId, ad.getAd());
            }
            return;
        }

        if (isContextGone()) {
            return;
        }

        if (listener == null) {
            return;
        }

        // nextPosition advances lastPosition before the adjacency check below, so a refused ad
        // still moves the next target forward.
        int position = nextPosition();
        if (position > 0 && shownPositions != null) {
            // Refuses to place an ad directly after an index that already holds one, and returns
            // the ad to the cache if it has not expired.
            if (shownPositions.contains(position - 1)) {
                if (!ad.getAd().isExpired()) {
                    AdDelegate.putItem(cacheKey, unitId, ad.getAd());
                }
                return;
            }
        }

        // The position is recorded in shownPositions only after scheduling, and only when the ad
        // was not refused.
        scheduleShowAt(position, ad, lastFlag);
        if (shownPositions != null) {
            shownPositions.add(position);
        }
    }

    /**
     * The position is stored in pendingItems at once, while the listener is told later on the UI
     * thread through Bolts' UI_THREAD_EXECUTOR; dispatchPending and findPosition rely on that map.
     */
    private void scheduleShowAt(int position, AdSlot3 ad, boolean lastFlag) {
        if (listener != null) {
            pendingItems.put(position, ad);

            //在主线程通知监听器
            Task.call(() -> {
                        listener.onItemReadyWithFlag(position, ad, lastFlag);
                        return null;
                    },
                    Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * Used for click replacements: put() overwrites the ad at that position, and the listener gets
     * onItemReady without a last-item flag.
     */
    private void scheduleReplaceAt(int position, AdSlot3 ad) {
        if (listener != null) {
            pendingItems.put(position, ad);

            //在主线程通知监听器
           Task.call(() -> {
                        listener.onItemReady(position, ad);
                        return null;
                    },
                    Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * Decides whether an idle event should fill again. The target row is the retry count before
     * any ad, or else lastPosition plus the pool size, raised to first + 1 if it is behind the
     * screen. Example: first 10, last 16, lastPosition 8, pool 4 give a target of 12, and 10 < 12
     * < 16 returns true.
     */
    private boolean shouldLoadMore() {
        int first = firstVisiblePosition();
        int last = lastVisiblePosition();
        int targeted;

        if (lastPosition == -1) {
            targeted = PidConfig.getInstance().getRetryCount(slotId);
        } else {
            targeted = lastPosition + PidConfig.getInstance().getPoolSize(slotId);
        }
        if (targeted < first) {
            targeted = first + 1;
        }

        if (shownPositions != null && !shownPositions.isEmpty()) {
            int maxIndex = shownPositions.size() - 1;
            if (maxIndex >= 0) {
                Integer lastShown = shownPositions.get(maxIndex);
                int lastIndex = positionToIndex(last);
                int firstIndex = positionToIndex(first);
                if (reservedPositions != null) {
                    // A most recent ad whose index lies in [firstIndex, lastIndex) forces one
                    // extra fill and is then reserved, so it cannot force another.
                    if (!reservedPositions.contains(lastShown) && (lastShown >= firstIndex && lastShown < lastIndex)) {
                        reservedPositions.add(lastShown);
                        return true;
                    }
                }
            }
        }

        return targeted > first && targeted < last;
    }

    /**
     * Picks the row for the next ad and returns it as an item index. Example: lastPosition 8 and
     * pool 4 give step 5 and row 13; with first 10 it stays 13. Had it been behind, one column
     * jumps to the last visible row and grids to the row before it.
     */
    private int nextPosition() {
        int first = firstVisiblePosition();
        int last = lastVisiblePosition();

        int targeted;
        if (lastPosition == -1) {
            targeted = PidConfig.getInstance().getRetryCount(slotId);
        } else {
            targeted = lastPosition + getStepSize();
        }

        int spanCount = getSpanCount();
        if (targeted < first) {
            //目标位置小于屏幕所有位置，根据列数选取紧邻位置
            targeted = spanCount == 1 ? last : (last - 1);
        }

        // The raw row is stored, not the index, so the next step is added in row units.
        lastPosition = targeted;

        return positionToIndex(targeted);
    }

    //将行位置换算为列表中的项索引
    private int positionToIndex(int position) {
        if (position <= 0) {
            return 0;
        }

        // Example: row 10 stays 10 with one column. With two columns and 3 ads shown it is 20 - 3
        // = 17; with three columns it is 30 - 6 = 24. The result is capped at itemCount.
        int spanCount = getSpanCount();
        int showNum = countShown();
        if (spanCount == 1) {
            position = position * spanCount;
        } else {
            if (spanCount == 3) {
                position = position * spanCount - 2 * showNum;
            } else {
                position = position * spanCount - showNum;
            }
        }

        int itemCount = getItemCount();
        position = position > itemCount ? itemCount : position;

        // A negative result after subtracting ads maps to itemCount, the end of the list.
        return position < 0 ? itemCount : position;
    }

    // 获取当前可见的第一个位置（含广告）
    private int firstVisiblePosition() {
        if (isContextGone()) {
            return 0;
        }

        if (container instanceof ListView) {
            ListView listView = (ListView) container;
            return listView.getFirstVisiblePosition();
        } else if (container instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) container;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // GridLayoutManager is tested before LinearLayoutManager because it extends it; a
                // StaggeredGridLayoutManager falls through and yields 0.
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    int firstItem = gridLayoutManager.findFirstVisibleItemPosition();
                    int firstVisibleItem = (firstItem + 1);

                    int spanCount = getSpanCount();
                    if (spanCount == 1) {
                        // With one column this is the first adapter position plus one.
                        return firstVisibleItem / spanCount;
                    }

                    int showNum = countShownBefore(firstItem);
                    firstVisibleItem -= showNum;
                    firstVisibleItem = firstVisibleItem > 0 ? firstVisibleItem : (firstVisibleItem + showNum);

                    // Converts the adapter position to a row and counts each earlier ad as a row
                    // of its own. Example: firstItem 9, two columns and one ad before it give (10
                    // - 1) / 2 + 1 = 5.
                    return firstVisibleItem / spanCount + showNum;
                } else if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    return linearLayoutManager.findFirstVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                }
            }
        }
        return 0;
    }

    /**
     * Counts recorded positions strictly below the argument, counting a duplicate once per entry.
     */
    private int countShownBefore(int firstVisiblePosition) {
        int showNum = 0;
        if (shownPositions == null) {
            return showNum;
        }

        for (Integer position : shownPositions) {
            if (position < firstVisiblePosition) {
                showNum++;
            }
        }

        return showNum;
    }

    private int countShown() {
        return shownPositions == null ? 0 : shownPositions.size();
    }

    // 获取当前可见的最后一个位置（含广告）
    private int lastVisiblePosition() {
        if (isContextGone()) {
            return 0;
        }

        if (container instanceof ListView) {
            ListView listView = (ListView) container;
            return listView.getLastVisiblePosition();
        } else if (container instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) container;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    int lastItem = gridLayoutManager.findLastVisibleItemPosition();
                    int lastVisibleItem = (lastItem + 1);

                    int spanCount = getSpanCount();
                    if (spanCount == 1) {
                        return lastVisibleItem / spanCount;
                    }

                    int showNum = countShownBefore(lastItem);
                    lastVisibleItem -= showNum;
                    lastVisibleItem = lastVisibleItem > 0 ? lastVisibleItem : (lastVisibleItem + showNum);

                    // Same conversion as firstVisiblePosition, using the ads before the last
                    // visible item.
                    return (lastVisibleItem / spanCount) + showNum;
                } else if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    return linearLayoutManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                }
            }
        }
        return 0;
    }

    // 两个广告之间的步长（间隔项数加一）
    private int getStepSize() {
        // computeLoadCount divides by it and nextPosition adds it; a pool size of 4 gives 5.
        return PidConfig.getInstance().getPoolSize(slotId) + 1;
    }

    /**
     * Reads the adapter's count; 0 when there is no adapter or the container is neither list type.
     */
    private int getItemCount() {
        if (container instanceof ListView) {
            ListView listView = (ListView) container;
            ListAdapter adapter = (listView).getAdapter();
            if (adapter != null) {
                return adapter.getCount();
            }
        } else if (container instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) container;

            RecyclerView.Adapter adapter = (recyclerView).getAdapter();
            if (adapter != null) {
                return adapter.getItemCount();
            }
        }

        return 0;
    }

    /**
     * Returns 0 once the context is gone, 1 for a ListView or a linear RecyclerView, and the
     * column count for either grid manager.
     */
    private int getSpanCount() {
        if (isContextGone()) {
            return 0;
        }

        int spanCount = 1;

        if (container instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) container;

            RecyclerView.LayoutManager layoutManager = (recyclerView).getLayoutManager();
            if (layoutManager != null) {
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    spanCount = gridLayoutManager.getSpanCount();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    spanCount = staggeredGridLayoutManager.getSpanCount();
                }
            }
        }

        return spanCount;
    }

    // 从缓存获取或请求新广告，返回本次得到的广告列表
    private List<AdSlot3> fetchAds(int limit) {
        // Cached entries are used first: up to limit requests against cacheKey, and the rest from
        // AdCacheUtils. Example: limit 3 with two cached entries makes two requests and asks
        // AdCacheUtils for one.
        if (isContextGone()) {
            return null;
        }

        PidConfig.getInstance().getStringById(slotId);

        List<AdSlot3> shown = new ArrayList<>();

        // An empty cache entry is reset with an empty value, and the whole limit falls through to
        // AdCacheUtils.
        if (AdDelegate.countValue(cacheKey) == 0) {
            AdDelegate.resetValue(cacheKey, "");
        } else {
            int cacheCount;
            if (limit <= AdDelegate.countValue(cacheKey)) {
                cacheCount = limit;
            } else {
                cacheCount = AdDelegate.countValue(cacheKey);
            }
            limit -= cacheCount;

            for (int j = 0; j < cacheCount; j++) {
                AdRequest3.Builder builder = new AdRequest3.Builder(unitId, cacheKey, "");
                builder.setType(40);

                AdRequest3 adRequest = builder.build();
                new NativeAdRequest2(context, adRequest).setCallback(new NativeCallback() {
                    @Override
                    public void onAdLoaded(NativeAd2 ad) {
                        // The returned list holds only ads whose callbacks have already run when
                        // fetchAds returns.
                        final AdSlot3 slot = new AdSlot3(slotId, ad);
                        addAd(slot, shown);
                    }

                    @Override
                    public void onAdFailed(AdError2 error) {

                    }
                });
            }
        }

        if (limit > 0) {
            List<NativeAd2> result = AdCacheUtils.getAds(slotId, unitId, limit);
            if (!(result == null || result.isEmpty())) {
                for (NativeAd2 ad : result) {
                    final AdSlot3 slot = new AdSlot3(slotId, ad);
                    addAd(slot, shown);
                }
            }
        }

        return shown;
    }

    // 将广告加入列表，并注册点击事件以补充新的广告
    private void addAd(final AdSlot3 slot, List<AdSlot3> slots) {
        if (slot == null) {
            return;
        }

        if (items != null) {
            items.add(slot);
        }
        slots.add(slot);

        slot.getAd().setAdListener(new NativeAdListener2() {
            @Override
            public void onAdShown() {
                if (isFirstShow) {
                    isFirstShow = false;
                    // The daily count under keyB is what canLoad compares with the per-slot
                    // maximum.
                    PrefTimestamps.incrementCount(context, slotId + PrefTimestamps.keyB);
                }

                PrefTimestamps.saveCurrentTime(context, slotId + PrefTimestamps.keyC);
            }

            @Override
            public void onAdClicked() {
                // Clicks rejected by ClickThrottle get no onPrepare and no replacement.
                if (!ClickThrottle.allowClick()) {
                    return;
                }

                if (listener != null) {
                    listener.onPrepare();

                    // onPrepare has already been called even when the ad is not found here or no
                    // replacement arrives.
                    Pair<Integer, NativeAd2> pair = findPosition(slot.getAd());
                    if (pair != null && !isContextGone()) {
                        Integer position = pair.first;

                        // One replacement is fetched and reported as its own attempt, then put at
                        // the clicked ad's position.
                        List<AdSlot3> items = fetchAds(1);
                        reportShown(items);

                        if (position != null && items != null && !items.isEmpty()) {
                            scheduleReplaceAt(position, items.get(0));
                        }
                    }
                }
            }
        });
    }

    // 获取指定广告所在的位置
    private Pair<Integer, NativeAd2> findPosition(NativeAd2 ad) {
        if (pendingItems == null) {
            return null;
        }

        for (Integer position : pendingItems.keySet()) {
            AdSlot3 slot = pendingItems.get(position);
            if (slot.getAd() == ad) {
                return new Pair<>(position, ad);
            }

        }
        return null;
    }

    // 判断是否可以请求广告，包括配置、数量和间隔检查
    private boolean canLoad() {
        // A zero slot or an empty unit id refuses at once. A maximum count of 0 disables the slot,
        // and a daily count at or above it refuses. Example: delay 30000 ms with the last load 10
        // s ago refuses.
        boolean allow = (slotId != 0 && !TextUtils.isEmpty(unitId));
        if (allow) {
            PidConfig pidConfig = PidConfig.getInstance();
            allow = pidConfig.isFlagOn(slotId);
            if (allow) {

                int maxCount = (pidConfig.getMaxCount(slotId));
                if (maxCount == 0 || PrefTimestamps.getCountToday(context, slotId + PrefTimestamps.keyB) >= maxCount) {
                    allow = false;
                }

                if (allow) {
                    long internal = PidConfig.getInstance().getDelayMillis(slotId);

                    long last = PrefTimestamps.getLong4(context, slotId + PrefTimestamps.keyA, 0L);
                    if (Math.abs(System.currentTimeMillis() - last) >= internal) {
                        allow = true;
                    } else {
                        allow = false;
                    }
                }
            }
        }

        return allow;
    }

    private boolean isAdUsable(NativeAd2 ad) {
        return !ad.isExpired() && !ad.isClosed() && !ad.isInvalid();
    }

    // 上报本次获取的广告数量
    private void reportShown(List<AdSlot3> items) {
        // requestCount rises even for a null or empty list, so every attempt is numbered and a
        // size of 0 is sent.
        int length = 0;

        if (items != null && !items.isEmpty()) {
            length = items.size();
        }

        requestCount++;
        EventLogger.logElevenFields(StringDecryptor.decrypt(""), requestKey, null, "" + requestCount, null, null, null, null, null, null, "" + length);
    }

    // 上报销毁时仍可用的广告数量
    private void reportRemaining(int count) {
        // Sends only the number of ads destroy judged usable; the request number field stays null.
        EventLogger.logElevenFields(StringDecryptor.decrypt(""), requestKey, null, null, null, null, null, null, null, null, "" + count);
    }

    // 判断上下文或容器是否已销毁
    private boolean isContextGone() {
        if (context == null || container == null) {
            return true;
        }
        // Only an Activity can report finishing, taken from the context or from the container's
        // context; any other context counts as alive while both fields are non-null.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing();
        } else if (container.getContext() instanceof Activity) {
            Activity activity = (Activity) this.container.getContext();
            return activity.isFinishing();
        }

        return false;
    }

    // 重置加载状态及相关标志
    private void reset() {
        // items and requestCount are left alone, so ads from earlier fills are still handled by
        // destroy.
        isIdle = true;
        lastPosition = -1;
        if (shownPositions != null) {
            shownPositions.clear();
        }
        if (reservedPositions != null) {
            reservedPositions.clear();
        }
        if (pendingItems != null) {
            pendingItems.clear();
        }
    }

    // 销毁并释放所有资源
    public void destroy() {
        // Runs first because unregisterScrollListener returns early once context is null.
        unregisterScrollListener();

        if (items != null) {
            int impressionCount = 0;
            NativeAd2 ad;
            for (AdSlot3 item : items) {
                ad = item.getAd();
                if (ad != null) {
                    // A usable ad loses its listener and, if not expired, goes back to the cache;
                    // an unusable ad is destroyed.
                    if (isAdUsable(ad)) {
                        impressionCount++;
                        ad.setAdListener(null);
                        if (!ad.isExpired()) {
                            AdDelegate.putItem(cacheKey, unitId, ad);
                        }
                    } else {
                        ad.setAdListener(null);
                        ad.destroy();
                    }
                }
            }

            reportRemaining(impressionCount);

            items.clear();
            items = null;
        }
        if (shownPositions != null) {
            shownPositions.clear();
            shownPositions = null;
        }
        if (reservedPositions != null) {
            reservedPositions.clear();
            reservedPositions = null;
        }
        if (pendingItems != null) {
            pendingItems.clear();
            pendingItems = null;
        }

        listener = null;
        cacheKey = null;
        unitId = null;
        // With context null, isContextGone reports true from now on, and every helper that checks
        // it returns early.
        context = null;
    }

    /**
     * onPrepare runs from the ad's click callback; the two item callbacks run on the UI thread,
     * once per scheduled or replaced position.
     */
    public interface Listener2 {
        void onPrepare();

        void onItemReady(int position, AdSlot3 slot);

        void onItemReadyWithFlag(int position, AdSlot3 slot, boolean lastItem);
    }
}
