/*
 * Lazily built fragment that lists promo items, with pull-to-refresh, a state layout for content,
 * empty and error, and an entry point to the subscription screen. Views are created on the first
 * lazy load. Each time the fragment is shown with no items, it first asks ItemLoader.getItems and
 * falls back to fetchItems, whose result arrives through onItems or onError. A tapped item logs an
 * event and runs the item's own action. Time on screen is logged between visible resume and pause,
 * and each item id is logged as exposed once, after new items appear or scrolling stops.
 */
package quanodor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import defPackage.StateLayout;
import defPackage.SubscribeActivity;
import defPackage.UserRightInterestManager;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FeedFragment extends LazyFragment implements StateLayout.ReloadListener, ItemLoader.LoadCallback {

    private final String pageName = StringDecryptor.decrypt("");
    private final String sourceName = StringDecryptor.decrypt("");
    /**
     * Ids already logged as exposed; nothing here clears it. A null id is stored as well, so every
     * item without an index shares one report.
     */
    private final HashSet<String> reportedIds = new HashSet<>();
    /**
     * Null until the first result arrives; every check treats null and empty alike.
     */
    private List<PromoItem> items;
    private HashMap viewCache;
    private StateLayout stateLayout;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private FeedAdapter2 adapter;
    private TextView actionView;
    private TextView emptyText;
    private RelativeLayout emptyLayout;
    /**
     * Set on each visible resume and read on the next visible pause to work out time on screen.
     */
    private long startTime = 0L;

    @Override
    protected void onLazyLoad(Bundle bundle) {
        super.onLazyLoad(bundle);
        // The layout must be set before initViews, because every findViewById2 call there looks
        // inside it.
        setContentLayout(R.layout.fd);
        initViews();
    }

    @Override
    protected void onVisibleResume() {
        super.onVisibleResume();
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onShow() {
        super.onShow();
        EventLogger.logWithFour(pageName, StringDecryptor.decrypt(""), null, null, 12, null);
        // Only an empty list starts a load, so coming back to the fragment keeps the items already
        // shown without fetching again.
        boolean isEmpty = (items == null || items.isEmpty());
        if (isEmpty) {
            loadInitialData();
        }
        // Runs on every show, so the empty text and banner follow the user's current right status.
        updateEmptyState();
    }

    private void initViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById2(R.id.a88);
        swipeRefresh.setColorSchemeColors(swipeRefresh.getResources().getColor(R.color.bx));
        // A pull refresh goes straight to fetchItems and skips the getItems read used on first
        // show.
        swipeRefresh.setOnRefreshListener(() -> loadData());

        recyclerView = (RecyclerView) findViewById2(R.id.a81);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                Intrinsics.checkParameterIsNotNull(rv, StringDecryptor.decrypt(""));
                super.onScrollStateChanged(rv, newState);
                // Exposure is checked only once scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure();
                }
            }
        });
        // The guard keeps a second decoration from stacking on a RecyclerView that already has
        // one.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new BottomSpaceDecoration());
        }

        stateLayout = (StateLayout) findViewById2(R.id.a4w);
        // A retry tap in the state layout reaches onReloadOnclick, which calls loadData.
        stateLayout.setReloadOnclickListener(this);

        actionView = (TextView) findViewById2(R.id.amh);
        // Logs the click, then opens the subscription screen with pageName as the source page.
        actionView.setOnClickListener(view -> {
            String source = StringDecryptor.decrypt("");
            EventLogger.logWithFive(pageName, sourceName, "", source, null, 16, null);
            SubscribeActivity.Launcher launcher = SubscribeActivity.Companion;
            Context c = requireContext();
            Intrinsics.checkExpressionValueIsNotNull(c, StringDecryptor.decrypt(""));
            launcher.startSubscribe(c, StringDecryptor.decrypt(""), null, pageName,
                    StringDecryptor.decrypt(""), null);
        });
        emptyText = (TextView) findViewById2(R.id.aml);
        emptyLayout = (RelativeLayout) findViewById2(R.id.a9s);
    }

    private void loadInitialData() {
        Context context = getContext();
        if (context != null) {
            // Passes the same 2 that loadData gives to fetchItems, so the direct read and the
            // fetch ask for the same list.
            items = ItemLoader.INSTANCE.getItems(2, context);
            List<PromoItem> items1 = this.items;
            boolean isEmptyItems = items1 == null || items1.isEmpty();
            if (isEmptyItems) {
                // Nothing came back directly, so a fetch is started; otherwise the returned items
                // are shown without fetching.
                loadData();
            } else {
                showItems();
            }
        }
    }

    private void loadData() {
        Context context = getContext();
        if (context != null) {
            Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
            if (swipeRefresh != null) {
                // The spinner started here is turned off in showItems or in the non-empty branch
                // of onError.
                swipeRefresh.setRefreshing(true);
            }
            ItemLoader.INSTANCE.fetchItems(context, this, 2, true);
        }
    }

    private void showItems() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        boolean b = items == null || items.isEmpty();
        if (!b) {
            if (stateLayout != null) {
                stateLayout.setLayoutState(StateLayout.LayoutState.CONTENT);
            }
            // The adapter is created and attached once, on the first non-empty result. Later
            // results reuse it, replace its items and call notifyDataSetChanged to redraw.
            if (adapter == null) {
                Function1<Integer, Unit> callback = i -> {
                    openItem(i);
                    return Unit.INSTANCE;
                };
                adapter = new FeedAdapter2(callback);
                adapter.setItems(items != null ? items : CollectionsKt.emptyList());
                if (recyclerView != null) {
                    recyclerView.setAdapter(adapter);
                }
            } else {
                adapter.setItems(items != null ? items : CollectionsKt.emptyList());
                adapter.notifyDataSetChanged();
            }
            if (recyclerView != null) {
                // Posted so the check runs after the RecyclerView has laid out the new rows; run
                // at once, the layout manager could still report the old visible positions.
                recyclerView.post(() -> reportExposure());
            }
        } else {
            if (stateLayout != null) {
                // An empty result switches to EMPTY without touching the adapter, which keeps its
                // previous items.
                stateLayout.setLayoutState(StateLayout.LayoutState.EMPTY);
            }
        }
    }

    /**
     * position comes from the tag set in FeedViewHolder.bind, so it indexes items, the same list
     * that showItems last gave the adapter.
     */
    private void openItem(int position) {
        boolean b = items == null || items.isEmpty();
        if (!b && getContext() != null) {
            List<PromoItem> list2 = items;
            PromoItem item = list2 != null ? list2.get(position) : null;
            if (item != null) {
                Integer index = item.getIndex();
                // Logs the item's index, or null when it has none, with the tapped position as a
                // string; the item's own action then runs with sourceName.
                EventLogger.logWithSix(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        index != null ? String.valueOf(index.intValue()) : null,
                        null,
                        String.valueOf(position),
                        null, 40, null);
                Context context = requireContext();
                Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
                item.performAction(context, sourceName);
            }
        }
    }

    @Override
    public void onItems(List<PromoItem> items) {
        Intrinsics.checkParameterIsNotNull(items, StringDecryptor.decrypt(""));
        // The list is replaced before showItems, so showItems picks CONTENT or EMPTY from the new
        // result.
        this.items = items;
        showItems();
    }

    @Override
    public void onError(ResultCode resultCode) {
        Intrinsics.checkParameterIsNotNull(resultCode, StringDecryptor.decrypt(""));
        boolean isEmpty = (items == null || items.isEmpty());
        // With nothing on screen, the ERROR state replaces the list. With items already shown,
        // they stay visible and only a toast reports the failure.
        if (isEmpty) {
            if (stateLayout != null) {
                stateLayout.setLayoutState(StateLayout.LayoutState.ERROR);
            }
        } else {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            ToastUtils.showToastAsync(requireContext(), getString(R.string.p0));
        }
    }

    @Override
    public void onReloadOnclick() {
        loadData();
    }

    @Override
    protected void onVisiblePause() {
        super.onVisiblePause();
        long duration = SystemClock.elapsedRealtime() - startTime;
        // Durations below zero or above 10 * 60 * 1000 ms (ten minutes) are logged as 0. For
        // example, 4000 ms is logged as is, but 700000 ms becomes 0.
        long validDuration = (duration < 0 || duration > 10 * 60 * 1000) ? 0 : duration;
        EventLogger.logWithLong(pageName, StringDecryptor.decrypt(""), null, null, null, null,
                Long.valueOf(validDuration), null, 188, null);
    }

    private void updateEmptyState() {
        // Users with the right see a diamond beside the text and the empty layout hidden; others
        // get plain text and the layout shown.
        if (UserRightInterestManager.hasUserRight()) {
            Drawable diamond = getResources().getDrawable(R.drawable.yn);
            Intrinsics.checkExpressionValueIsNotNull(diamond, StringDecryptor.decrypt(""));
            Context context = requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
            // 20dp is converted for the screen density, for example 40 px at density 2, with 16 px
            // of padding below.
            int iconSize = (int) DensityUtils.dpToPx(context, 20f);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to a square first.
            diamond.setBounds(0, 0, iconSize, iconSize);

            if (emptyText != null) {
                Context context2 = requireContext();
                Intrinsics.checkExpressionValueIsNotNull(context2, StringDecryptor.decrypt(""));
                int padding = (int) DensityUtils.dpToPx(context2, 8f);
                emptyText.setCompoundDrawablePadding(padding);
                emptyText.setText(R.string.nd);
                emptyText.setCompoundDrawables(diamond, null, null, null);
            }
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            if (emptyText != null) {
                // Padding and drawables are cleared, so losing the right removes an icon added by
                // an earlier show.
                emptyText.setCompoundDrawablePadding(0);
                if (emptyText != null) {
                    emptyText.setText(R.string.rd);
                }
                if (emptyText != null) {
                    emptyText.setCompoundDrawables(null, null, null, null);
                }
            }
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // Reports each visible item once
    private void reportExposure() {
        // The cast assumes a LinearLayoutManager. Without a RecyclerView, lm stays null and
        // nothing is reported.
        LinearLayoutManager lm = (LinearLayoutManager) (recyclerView != null ? recyclerView.getLayoutManager() : null);
        if (lm != null) {
            int first = lm.findFirstVisibleItemPosition();
            int last = lm.findLastVisibleItemPosition();

            // findFirstVisibleItemPosition returns -1 (NO_POSITION) when nothing is visible, which
            // fails this check.
            boolean isValid = first >= 0 && first <= last;
            if (isValid) {
                int itemCount = adapter != null ? adapter.getItemCount() : 0;
                // Skips the whole pass when last is past the adapter's count, for example last 7
                // with 5 items, so getItem is never asked for a missing position.
                if (last < itemCount) {
                    for (int i = first; i <= last; i++) {
                        PromoItem promoItem = adapter != null ? adapter.getItem(i) : null;
                        if (promoItem != null) {
                            Integer index = promoItem.getIndex();
                            String id = index != null ? String.valueOf(index.intValue()) : null;

                            if (!reportedIds.contains(id)) {
                                String key = StringDecryptor.decrypt("");
                                EventLogger.logSixStrings(key, null, id, null, null, null, 58, null);
                                reportedIds.add(id);
                            }
                        }
                    }
                }
            }
        }
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
