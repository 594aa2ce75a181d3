/*
 * Shows a date-grouped media grid with native ads placed in it, and sends each tap to the screen
 * the filter options call for. On a LOADED data event, it takes the item list from DataManager
 * and, on a background thread, groups it by date label, may add a placeholder tile, and works out
 * header and row sections for the ad slot. It then adds an ad entry and shows the list on the UI
 * thread. The primary ad slot is built in onViewReady. onDestroy, onPauseAd, onResumeAd and the
 * load path all expect it to exist. onResume and onPause attach and detach this presenter as the
 * listener for newly tracked media.
 */
package quanodor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import bolts.Continuation;
import bolts.Task;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.model.TextBundle;

import defPackage.PhotoEditActivity;
import defPackage.PreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ItemListPresenter
        implements AdSlot2.AdSlotListener, PhotoGridContract.GridPresenter, DataManager.DataListener,
                NewMediaTracker.NewItemsListener {
    private final PhotoGridContract.GridView view;
    private final FilterOptions settings;
    private final PlaybackControl navigator;
    /**
     * Primary ad slot, created in createAdViews. Each load rebuilds its sections, and it supplies
     * the position that insertAd uses.
     */
    private AdSlot2 adView;
    /**
     * Second ad slot with type DEFAULT. Here it is only destroyed and returned by getSecondAdView,
     * and onDestroy tolerates it being null.
     */
    private AdSlot2 secondAdView;
    /**
     * Gates both ad loading and ad insertion. It starts true and changes only through setVisible.
     */
    private boolean visible;
    /**
     * Screen name passed to both ad slots when they are created. needsReload compares it against a
     * fixed name to decide whether ads are fetched.
     */
    private String source;
    /**
     * Header and row layout from the last buildSections run, handed to the primary ad slot after
     * each grouping.
     */
    private ArrayList<SectionItem> items;

    public ItemListPresenter(PhotoGridContract.GridView gridView, FilterOptions selectionSettings,
            PlaybackControl navigator, String screen) {
        Intrinsics.checkParameterIsNotNull(gridView, StringCipher.decrypt(""));
        Intrinsics.checkParameterIsNotNull(selectionSettings, StringCipher.decrypt(""));
        Intrinsics.checkParameterIsNotNull(navigator, StringCipher.decrypt(""));
        Intrinsics.checkParameterIsNotNull(screen, StringCipher.decrypt(""));

        this.view = gridView;
        this.settings = selectionSettings;
        this.navigator = navigator;
        this.source = screen;

        // The registration is keyed, and onDestroy removes it with the same kind of key. Until
        // then, this presenter receives DataManager events.
        DataManager.getInstance().addListener(StringCipher.decrypt(""), this);

        this.visible = true;
        items = new ArrayList<SectionItem>();
    }

    @Override
    public void onAdEvent(int requestCode, Bundle data) {
    }

    @Override
    public void onNewPhotoClick() {
        NewMediaTracker.getInstance().resetScan();
        String source = StringCipher.decrypt("");
        // Both flags are passed as false, together with the current limit. The grid is cleared
        // right after so that stale items are not left showing.
        navigator.updateState(false, false,
                settings.getLimit(), source);
        view.clearList();
        EventLogger3.logEventOptional(source, StringCipher.decrypt(""));
    }

    @Override
    public void onNoPhotoClick() {
        Activity act = view.getActivity();
        if (act != null) {
            Bundle extras = new Bundle();
            extras.putBoolean(StringCipher.decrypt(""), true);
            extras.putInt(StringCipher.decrypt(""), settings.getLimit());
            extras.putString(StringCipher.decrypt(""), settings.getName());

            // In grouped mode the host is started for a result with request code 2070, so the pick
            // comes back to the calling activity. Otherwise the host is started without a result.
            if (settings.isGrouped()) {
                extras.putBoolean(StringCipher.decrypt(""), settings.isGrouped());
                ActivityNavigator.startFragmentHostActivityForResult(act, extras, 2070);
            } else {
                ActivityNavigator.startFragmentHostActivity(act, extras);
            }
        }
    }

    @Override
    public void onViewReady() {
        createAdViews();
    }

    @Override
    public void start() {
        // onDataEvent reacts only to LOADED, so posting one here is how a fresh grouping and
        // display of the current items is requested.
        DataManager.getInstance().postEvent(DataManager.DataEvent.LOADED, 0);
    }

    @Override
    public void onItemClick(Object item) {
        Intrinsics.checkParameterIsNotNull(item, StringCipher.decrypt(""));

        // Taps are dropped when the throttle refuses them, and when the activity is null or
        // finishing.
        if (!ClickThrottle.allowClick() || isActivityGone()) {
            return;
        }

        if (item instanceof MediaItem2) {
            openItem((MediaItem2) item);
        } else if (item instanceof CounterId) {
            onNoPhotoClick();
        } else if (item instanceof PageId) {
            TextBundle txt = new TextBundle();
            txt.primary = StringCipher.decrypt("");
            txt.secondary = StringCipher.decrypt("");

            PhotoEditActivity.startWithFlag(view.getActivity(), txt,
                    StringCipher.decrypt(""), false);
        }
    }

    @Override
    public void onResume() {
        // Each resume regroups and redisplays the data before new-media callbacks are re-enabled.
        start();
        NewMediaTracker.getInstance().setListener(this);
    }

    @Override
    public void onPause() {
        NewMediaTracker.getInstance().setListener(null);
    }

    @Override
    public void onDestroy() {
        // The primary slot is required here. If createAdViews never built it, this throws instead
        // of skipping.
        if (adView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        adView.destroy();

        AdSlot2 adView2 = secondAdView;
        if (adView2 != null) {
            adView2.destroy();
        }

        DataManager.getInstance().removeListener(StringCipher.decrypt(""));
    }

    public final void onPauseAd() {
        if (adView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        adView.pause();
    }

    public final void onResumeAd() {
        if (adView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
        adView.resume();
    }

    @Override
    public void onNewItems() {
        NewMediaTracker tracker = NewMediaTracker.getInstance();
        // New items are appended only when sorting ascending, because appendItems adds at the end
        // of the grid. In other sort orders the tracked items are ignored here.
        if (settings.isSortAscending()) {
            Intrinsics.checkExpressionValueIsNotNull(tracker, StringCipher.decrypt(""));
            if (tracker.hasNewItems()) {
                List<MediaItem2> items = tracker.getNewItems();
                PhotoGridContract.GridView gridView = view;
                Intrinsics.checkExpressionValueIsNotNull(items, StringCipher.decrypt(""));
                gridView.appendItems(items);
            }
        }
    }

    public final void setSource(String source) {
        Intrinsics.checkParameterIsNotNull(source, StringCipher.decrypt(""));
        this.source = source;
    }

    @Override
    public void onDataEvent(DataManager.DataEvent event) {
        if (event == DataManager.DataEvent.LOADED) {
            DataManager dataManager = DataManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(dataManager, StringCipher.decrypt(""));
            List<MediaItem2> data = dataManager.getItems();
            Task.callInBackground(new Callable<List<Object>>() {
                @Override
                public final List<Object> call() {
                    Intrinsics.checkExpressionValueIsNotNull(data, StringCipher.decrypt(""));
                    List<Object> grouped = ItemListPresenter.this.groupByTitle(data);
                    // The placeholder goes at index 1, right after the first date header. For
                    // example, ["Today", a, b] becomes ["Today", placeholder, a, b].
                    if ((!grouped.isEmpty())
                            && settings.isShowThumbnails()) {
                        grouped.add(1, ItemListPresenter.this.createPlaceholderItem());
                    }
                    // Sections are built after the placeholder is added, so it counts as a grid
                    // item, but before the ad is inserted, so the ad is not counted in any row.
                    ItemListPresenter.this.buildSections(grouped);
                    ItemListPresenter.this.adView.setSections(ItemListPresenter.this.getItems());
                    // insertAd changes grouped in place, so the list returned to the UI step
                    // already contains the ad entry.
                    ItemListPresenter.this.insertAd(grouped);
                    return grouped;
                }
            }).onSuccess(new Continuation<List<Object>, Object>() {
                @Override
                public Object then(Task task) {
                    handleResult(task);
                    return Unit.INSTANCE;
                }

                public final void handleResult(Task<List<Object>> task) {
                    if (task != null && task.getResult() != null && !isActivityGone()) {
                        PhotoGridContract.GridView gridView = view;
                        Object result = task.getResult();
                        Intrinsics.checkExpressionValueIsNotNull(result, StringCipher.decrypt(""));
                        gridView.showItems((List) result);
                        // The ad is fetched again only when needsReload allows it and the screen
                        // is visible. The offset is reset to 0 and one request is asked for.
                        if (needsReload()) {
                            if (visible) {
                                AdSlot2 adSlot2 = adView;
                                adSlot2.loadAd();
                                adSlot2.setOffset(0);
                                adSlot2.setRequestCount(1);
                            }
                        }
                    }
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    private boolean needsReload() {
        // True when the stored preference flag is set or when source differs from the fixed screen
        // name. Either case lets ads load and be inserted.
        return PreferenceUtils.getBoolean(StringCipher.decrypt(""), false)
                || !Intrinsics.areEqual((Object) StringCipher.decrypt(""), (Object) source);
    }

    /**
     * Nothing is created when the activity is null, which leaves adView unset for the methods that
     * require it. Both slots attach to the grid's recycler view.
     */
    private void createAdViews() {
        Activity act = view.getActivity();
        if (act != null) {
            android.app.Activity context = act;
            int i = 39;
            int i2 = 40;
            adView = new AdSlot2(context, i, AdPlacements.PRIMARY_UNIT, i2, AdPlacements.SECONDARY_UNIT,
                    source, this, (ViewGroup) view.getRecyclerView());
            secondAdView = new AdSlot2(context, 65, StringCipher.decrypt(""), 65,
                    StringCipher.decrypt(""), source, this, (ViewGroup) view.getRecyclerView());

            if (secondAdView != null) {
                secondAdView.setType(AdSlot2.AdSlotType.DEFAULT);
            }
        }
    }

    private boolean isActivityGone() {
        android.app.Activity act = view.getActivity();
        // A null activity counts as gone, the same as one that is finishing.
        return act != null ? act.isFinishing() : true;
    }

    /**
     * The branches are checked in order. Hidden-item mode wins first, then any nonzero limit, then
     * pick mode (enabled or grouped), and the preview screen is the fallback.
     */
    private void openItem(MediaItem2 item) {
        String path = item.path;
        Activity act = view.getActivity();
        String title = settings.getName();

        if (act != null) {
            if (settings.isIncludeHidden()) {
                NavigationHelper.openUrl(act, path,
                        StringCipher.decrypt(""), title);
            } else if (settings.getLimit() != 0) {
                int limit = settings.getLimit();
                // A limit of 21 opens a page with the filter name as primary text. Any other
                // nonzero limit opens the URL with the maximum count.
                if (limit == 21) {
                    TextBundle txt = new TextBundle();
                    txt.primary = title;
                    txt.secondary = StringCipher.decrypt("");
                    NavigationHelper.openPage(act, txt, path);
                } else {
                    NavigationHelper.openUrlWithCode(act, path,
                            StringCipher.decrypt(""), title, settings.getMaxCount());
                }
            } else if (settings.isEnabled() || settings.isGrouped()) {
                CharSequence pathStr = path;
                // A null or blank path does nothing, so the picker stays open.
                if (pathStr == null || StringsKt.isBlank(pathStr)) {
                } else {
                    File selected = new File(path);
                    Intent data = new Intent(null, FileUtils3.getImageMediaUri(act, selected));
                    // -1 is Activity.RESULT_OK. The picked file's media URI is returned as the
                    // intent data before the activity finishes.
                    act.setResult(-1, data);
                    act.finish();
                }
            } else {
                EventLogger3.logEvent(StringCipher.decrypt(""),
                        StringCipher.decrypt(""));
                Intent intent = new Intent(act, PreviewActivity.class);
                intent.putExtra(StringCipher.decrypt(""), false);
                intent.putExtra(StringCipher.decrypt(""), true);
                intent.putExtra(StringCipher.decrypt(""), path);
                intent.putExtra(StringCipher.decrypt(""), StringCipher.decrypt(""));
                act.startActivity(intent);
            }
        }
    }

    private CounterId createPlaceholderItem() {
        return new CounterId(R.drawable.a3c);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onAdInserted(int code, AdSlot3 item, boolean flag) {
        if (isActivityGone()) {
            return;
        }

        if (item != null) {
            // code is the position the ad slot reports. Binding is animated, and a null item is
            // ignored.
            view.bindItemAnimated(code, item, flag);
        }
    }

    @Override
    public void onAdReplaced(int code, AdSlot3 adItem) {
        if (isActivityGone()) {
            return;
        }

        if (adItem != null) {
            // Replaces the ad row at position code without animation.
            view.bindItem(code, adItem);
        }
    }

    private List<Object> groupByTitle(List<? extends MediaItem2> list) {
        // LinkedHashMap keeps labels in order of first appearance and gathers items with the same
        // label even when they are not adjacent. For example, [a(Mon), b(Tue), c(Mon)] gives
        // ["Mon", a, c, "Tue", b].
        LinkedHashMap map = new LinkedHashMap();

        for (MediaItem2 item : list) {
            kotlin.jvm.internal.Ref.ObjectRef objectRef = new kotlin.jvm.internal.Ref.ObjectRef();
            List<MediaItem2> existing = (List<MediaItem2>) map.get(item.getDateLabel());
            objectRef.element = existing == null ? (List) new ArrayList()
                    : (List) existing;
            ((List) objectRef.element).add(item);
            String key = (String) item.getDateLabel();
            Intrinsics.checkExpressionValueIsNotNull(key, StringCipher.decrypt(""));
            map.put(key, objectRef.element);
        }

        List<Object> grouped = new ArrayList<Object>();
        for (Map.Entry<String, List<MediaItem2>> entry : (Set<Map.Entry<String, List<MediaItem2>>>) map.entrySet()) {
            String title = entry.getKey();
            List<MediaItem2> listData = entry.getValue();
            grouped.add(title);
            grouped.addAll((Collection<Object>) (Collection<?>) listData);
        }

        return grouped;
    }

    // Puts the native ad item into the list at the position the ad slot reports.
    private void insertAd(List<Object> items) {
        AdSlot2 slot;

        AdAvailability callback = AdConfigHolder2.getCallback();
        Intrinsics.checkExpressionValueIsNotNull(callback, StringCipher.decrypt(""));
        // Returns unchanged when the ad callback reports ready, when needsReload is false, or when
        // the screen is hidden. It throws only if adView was never created.
        if (callback.isReady()) {
            return;
        } else if (!needsReload()) {
            return;
        } else if (!visible) {
            return;
        } else if (adView != null) {
            slot = adView;
            slot.refresh();
            slot.setOffset(0);

            int index = slot.getAdPosition();
            if (slot.hasAd() && !items.isEmpty()) {
                // The position must lie in 0..size-1. Inserting shifts later entries: an ad at
                // position 3 in a 7-entry list becomes entry 3, and the old entry 3 moves to 4.
                if (index >= 0 && items.size() > index) {
                    NativeAd2 slotItem = slot.getNativeAd();
                    if (slotItem == null) {
                        // When the slot has no native ad object, a wrapper around null is used so
                        // an ad entry is still added.
                        slotItem = new NativeAdWrapper2(null);
                    }
                    items.add(index, new AdSlot3(39, slotItem));
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decrypt(""));
        }
    }

    public final ArrayList<SectionItem> getItems() {
        return items;
    }

    // Each date title becomes a header followed by the rows of its items.
    private void buildSections(List<? extends Object> list) {
        // Each String entry flushes the count of items since the previous header and then adds a
        // HEADER of size 1. The count left after the last header is flushed after the loop. For
        // example, ["Mon", a, b, c, d, "Tue", e] gives HEADER, ITEM 3, ITEM 1, HEADER, ITEM 1.
        items.clear();
        items = new ArrayList<SectionItem>();
        int i = 0;
        if (list != null) {
            for (Object element : list) {
                if (element instanceof String) {
                    addGroupedRows(i);
                    items.add(new SectionItem(SectionItem.SectionType.HEADER, 1));
                    i = 0;
                } else {
                    i++;
                }
            }
        }
        addGroupedRows(i);
    }

    // Splits a group into rows of at most three items; the last row takes the remainder.
    private void addGroupedRows(int i) {
        // A count of zero or less adds nothing. This happens for the flush before the first
        // header.
        if (i <= 0) {
            return;
        }

        final int GRID_LINE_COUNT = 3;
        int lineCount = i / GRID_LINE_COUNT;
        int tail = i % GRID_LINE_COUNT;

        // A remainder adds one more row. For example, 7 items give 2 full rows plus 1, which is
        // rows of 3, 3 and 1. 6 items give two rows of 3.
        if (tail > 0) {
            lineCount += 1;
        }

        if (lineCount == 1) {
            // A group of 3 or fewer items becomes one row of its exact size. For example, 2 items
            // give one ITEM of 2.
            items.add(new SectionItem(SectionItem.SectionType.ITEM, i));
        } else {
            for (int j = 0; j < lineCount; j++) {
                if (j != lineCount - 1 || tail <= 0) {
                    items.add(new SectionItem(SectionItem.SectionType.ITEM, GRID_LINE_COUNT));
                } else {
                    items.add(new SectionItem(SectionItem.SectionType.ITEM, tail));
                }
            }
        }
    }

    public final AdSlot2 getSecondAdView() {
        return secondAdView;
    }
}
