/*
 * Manages one native ad inside a scrolling list. startLoad creates an AdPreloader for the primary
 * id and key, which reports back through the AdLoadCallback methods. onLoadFailed switches once to
 * the secondary pair. onAdLoaded tells the listener to insert the item, or to replace it if one
 * was already inserted. The list position is the header count plus the offset from the position
 * setters. After destroy, no load starts and late load results are ignored.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * One native-ad slot inside a list: loads an ad for its placement (the secondary one when the primary fails),
 * tells the list where to insert it and keeps track of the list position it takes.
 */
public class AdSlot2 implements AdLoadCallback {

    public enum AdSlotType {
        DEFAULT, NATIVE
    }

    public interface AdSlotListener {
        void onAdInserted(int position, AdSlot3 item, boolean animate);

        void onAdReplaced(int position, AdSlot3 item);

        void onAdEvent(int event, Bundle extras);
    }

    private final Context context;
    private final int primaryId;
    private final String primaryKey;
    private final int secondaryId;
    private final String secondaryKey;
    private final String source;
    private final AdSlotListener listener;
    private final ViewGroup container;

    /**
     * Replaced on every start or fallback, with the older preloader destroyed first.
     */
    private AdPreloader loader;
    /**
     * True while the secondary pair is loading; it stops a second failure from switching again.
     */
    private boolean onSecondary;
    private NativeAd2 nativeAd;
    private AdSlotType type = AdSlotType.NATIVE;
    private boolean autoLoad = true;
    private boolean canShow = true;
    private boolean autoRefresh = true;
    private boolean preloadEnabled;
    private boolean paused;
    private boolean destroyed;
    /**
     * Whether this ad was handed to the list as an item; it decides insert versus replace and
     * whether destroy frees the ad.
     */
    private boolean inserted;
    private int headerCount;
    private int position;
    private int pageIndex;
    private int requestCount = 1;
    private int lastOffset;

    public AdSlot2(Context context, int primaryId, String primaryKey, int secondaryId, String secondaryKey, String source, AdSlotListener listener) {
        this(context, primaryId, primaryKey, secondaryId, secondaryKey, source, listener, null);
    }

    public AdSlot2(Context context, int primaryId, String primaryKey, int secondaryId, String secondaryKey, String source, AdSlotListener listener, ViewGroup container) {
        this.context = context;
        this.primaryId = primaryId;
        this.primaryKey = primaryKey;
        this.secondaryId = secondaryId;
        this.secondaryKey = secondaryKey;
        this.source = source;
        this.listener = listener;
        this.container = container;
    }

    // ---- loading ----

    public void prepare() {
        if (autoLoad) {
            startLoad();
        }
    }

    public void startLoad() {
        // Skips while a loaded ad waits unplaced, so that ad is not discarded; once it is
        // inserted, a new load may replace it.
        if (destroyed || context == null || (nativeAd != null && !inserted)) {
            return;
        }
        // Every new start goes back to the primary pair.
        onSecondary = false;
        if (loader != null) {
            loader.destroy();
        }
        loader = new AdPreloader(context, primaryId, primaryKey, this);
    }

    public void loadAd() {
        startLoad();
    }

    public void refresh() {
        inserted = false;
        nativeAd = null;
        startLoad();
    }

    public void preload(int count) {
        setRequestCount(count);
        if (preloadEnabled || autoLoad) {
            startLoad();
        }
    }

    public void requestAds(int count) {
        setRequestCount(count);
        startLoad();
    }

    @Override
    public void onAdLoaded(NativeAd2 ad) {
        if (destroyed) {
            return;
        }
        // Read before nativeAd changes: a slot that already showed an ad gets a replace at the
        // same position instead of a second insert.
        boolean replacing = inserted;
        nativeAd = ad;
        // A hidden or paused slot, or one with no listener, keeps the ad but leaves inserted
        // false, so startLoad refuses new loads until buildItems places it or refresh clears it.
        if (listener == null || !canShow || paused) {
            return;
        }
        if (replacing) {
            listener.onAdReplaced(getAdPosition(), createItem());
        } else {
            inserted = true;
            listener.onAdInserted(getAdPosition(), createItem(), true);
        }
    }

    @Override
    public void onLoadFailed() {
        // There is one fallback only: a failure on the secondary pair, or a secondary id of 0 or
        // an empty key, ends with no ad.
        if (destroyed || onSecondary || secondaryId == 0 || secondaryKey == null || secondaryKey.length() == 0) {
            return;
        }
        onSecondary = true;
        if (loader != null) {
            loader.destroy();
        }
        loader = new AdPreloader(context, secondaryId, secondaryKey, this);
    }

    @Override
    public void onAdExpired() {
        if (listener != null) {
            Bundle extras = new Bundle();
            extras.putString("source", source);
            // The ad's position is passed as the first argument, with the source string in the
            // extras.
            listener.onAdEvent(getAdPosition(), extras);
        }
        if (autoRefresh && !paused) {
            // Clearing nativeAd first lets startLoad pass its guard even when the expired ad was
            // never inserted.
            nativeAd = null;
            startLoad();
        }
    }

    // ---- state ----

    public boolean hasAd() {
        return canShow && nativeAd != null;
    }

    public boolean isAdReady() {
        return hasAd();
    }

    public boolean isAdEnabled() {
        return hasAd();
    }

    public boolean shouldInsertAd() {
        return hasAd();
    }

    public NativeAd2 getNativeAd() {
        return nativeAd;
    }

    public NativeAd2 getAd() {
        return nativeAd;
    }

    public AdSlot3 createItem() {
        AdSlot3 item = new AdSlot3(primaryId, nativeAd);
        item.setMode(type);
        return item;
    }

    public int getAdPosition() {
        // For example, two header rows and an offset of 3 give list position 5.
        return headerCount + position;
    }

    /** The slot's ad as a list item once one is loaded, else null. */
    public AdSlot3 getCurrent() {
        return hasAd() ? createItem() : null;
    }

    /**
     * A copy of the list with the slot's ad placed after the item at {@code startIndex} (plus the slot's offset);
     * without a loaded ad the copy is the list as given and an ad is asked for.
     */
    public java.util.List<Object> buildItems(java.util.List<Object> items, int startIndex) {
        java.util.ArrayList<Object> result = new java.util.ArrayList<>(items);
        if (!hasAd()) {
            // With no ad, prepare asks for one only when autoLoad is on.
            prepare();
            return result;
        }
        // Example: startIndex 4, two headers and offset 3 give index 4 + 1 + 5 = 10; the item goes
        // in only if 10 is at most the size, so at the end at latest. A negative startIndex counts
        // as 0.
        int index = Math.max(startIndex, 0) + 1 + getAdPosition();
        if (index <= result.size()) {
            result.add(index, createItem());
            inserted = true;
        }
        return result;
    }

    public int getInsertPosition() {
        return getAdPosition();
    }

    /**
     * Keeps the loaded ad; with inserted now false, the next load result inserts rather than
     * replaces.
     */
    public void reset() {
        position = 0;
        pageIndex = 0;
        lastOffset = 0;
        inserted = false;
    }

    // ---- settings ----

    public void setType(AdSlotType type) {
        this.type = type;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setPreloadEnabled(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    /** The grid's rows (see ItemListPresenter.buildSections): the ad goes below the header rows that open it. */
    public void setSections(java.util.List<SectionItem> sections) {
        int headers = 0;
        // Counts only the leading HEADER rows, stopping at the first row of another type; an empty
        // list gives 0.
        while (headers < sections.size() && sections.get(headers).getType() == SectionItem.SectionType.HEADER) {
            headers++;
        }
        setHeaderCount(headers);
    }

    /**
     * setPosition, setStartIndex, setOffset, setFirstOffset and setSourceType all write this same
     * offset, so the last call wins.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setStartIndex(int index) {
        this.position = index;
    }

    public void setOffset(int offset) {
        this.position = offset;
    }

    public void setFirstOffset(int offset) {
        this.position = offset;
    }

    public void setLastOffset(int offset) {
        this.lastOffset = offset;
    }

    // the feed's source type is the count of rows before the ad (see SquarePresenter.configureLayout)
    public void setSourceType(int sourceType) {
        this.position = sourceType;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPage(int page) {
        this.pageIndex = page;
    }

    public void setRequestCount(int requestCount) {
        // Clamped, so a zero or negative count becomes 1.
        this.requestCount = Math.max(1, requestCount);
    }

    // ---- lifecycle ----

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        if (loader != null) {
            loader.destroy();
            loader = null;
        }
        // An ad already handed to the list as an item is left alone; only one that was never
        // inserted is destroyed here.
        if (nativeAd != null && !inserted) {
            nativeAd.destroy();
        }
        nativeAd = null;
    }

    public void release() {
        destroy();
    }
}
