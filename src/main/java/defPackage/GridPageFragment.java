/*
 * Shows one page of a three-column grid whose items come from a GridDataSource and are addressed
 * by this page's index. The index arrives in the arguments, onViewCreated wires the RecyclerView,
 * GridAdapter and paging helper, and onResume triggers the first load. setDataSource must be
 * called before the view is created, because onViewCreated is the only place the source is handed
 * to the adapter. Load state is kept in a field and pushed onto the StateLayout while the fragment
 * is added. View lookups go through a per-view cache that is emptied in onDestroyView.
 */
package defPackage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.HashMap;

import quanodor.AdSlot2;
import quanodor.AdSlot3;
import kotlin.jvm.internal.Intrinsics;
import quanodor.NativeAd2;
import quanodor.NativeAdWrapper2;
import quanodor.StringDecryptor;
import quanodor.StringKeys;

public final class GridPageFragment extends Fragment {
    private static final String argKey;
    public static final String argName;
    public static final Companion Companion = new Companion(null);
    private GridAdapter adapter;
    private boolean dataLoaded;
    private GridDataSource dataSource;
    private GridLayoutManager layoutManager;
    private AdSlot2 pagingHelper;
    private int pageIndex = -1;
    private Owner2.PageState loadState = Owner2.PageState.IDLE;
    private HashMap viewCache;

    /**
     * Reads the page index from the arguments. A fragment created without an arguments Bundle
     * throws here, and a missing key yields getInt's default of 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            Intrinsics.throwNpe();
        }
        this.pageIndex = arguments.getInt(argName);
    }

    static {
        argKey = StringDecryptor.decrypt("");
        argName = StringDecryptor.decrypt("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, StringDecryptor.decrypt(""));
        return inflater.inflate(R.layout.fragment_display_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        super.onViewCreated(view, savedInstanceState);
        // Pushes the stored state onto the freshly inflated StateLayout, so a state recorded
        // earlier is shown on the new view.
        setLoadState(this.loadState);
        // Three columns; the span lookup below returns 3 for full-width items, so the two numbers
        // must stay equal.
        this.layoutManager = new GridLayoutManager(getContext(), 3);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, StringDecryptor.decrypt(""));
        GridLayoutManager gridLayoutManager = this.layoutManager;
        if (gridLayoutManager == null) {
            Intrinsics.throwNpe();
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        // A new adapter is built with each view and receives the data source stored at this
        // moment; a later setDataSource on the fragment does not reach it.
        this.adapter = new GridAdapter(this.pageIndex);
        GridAdapter gridAdapter = this.adapter;
        if (gridAdapter != null) {
            gridAdapter.setDataSource(this.dataSource);
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, StringDecryptor.decrypt(""));
        recyclerView2.setAdapter(this.adapter);
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView3, StringDecryptor.decrypt(""));
        // With no item animator, the item updates coming from the paging helper are drawn without
        // RecyclerView's default change animations.
        recyclerView3.setItemAnimator(null);
        ((StateLayout) findCachedView(R.id.resource_exception_layout)).setReloadOnclickListener(new StateLayout.ReloadListener() {
            @Override
            public void onReloadOnclick() {
                GridPageFragment.this.loadData();
            }
        });
        GridLayoutManager gridLayoutManager2 = this.layoutManager;
        if (gridLayoutManager2 != null) {
            gridLayoutManager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // placeholder items take the full row
                    GridAdapter currentAdapter = GridPageFragment.this.adapter;
                    // Example: with three one-span items before a full-width item at position 4,
                    // positions 0–2 fill row one, 3 starts row two, and 4 does not fit there, so
                    // it takes row three whole.
                    return (currentAdapter == null || !currentAdapter.isPlaceholder(position)) ? 1 : 3;
                }
            });
        }
        // This must follow the adapter setup, because the helper receives the RecyclerView looked
        // up here and reports items back into this.adapter.
        setupPaging();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data loads only once per fragment instance. The flag is never cleared, so a view
        // recreated after onDestroyView does not trigger a reload.
        if (!this.dataLoaded) {
            loadData();
            this.dataLoaded = true;
        }
    }

    public final void pausePaging() {
        AdSlot2 adSlot2 = this.pagingHelper;
        if (adSlot2 != null) {
            adSlot2.pause();
        }
    }

    public final void resumePaging() {
        AdSlot2 adSlot2 = this.pagingHelper;
        if (adSlot2 != null) {
            adSlot2.resume();
        }
    }

    private final void setupPaging() {
        String data = StringDecryptor.decrypt("");
        // 43 and 44, together with the two keys, configure the helper; 43 is also the first
        // argument of the AdSlot3 built in loadMoreIfNeeded. The RecyclerView is passed in
        // directly, so this needs the view to exist.
        this.pagingHelper = new AdSlot2(getContext(), 43, StringKeys.KEY_ELEVEN, 44, StringKeys.KEY_TWELVE, data, new AdSlot2.AdSlotListener() {
            @Override
            public void onAdReplaced(int pos, AdSlot3 item) {
                GridAdapter currentAdapter;
                // Callbacks that carry a null item, or that arrive before the adapter exists, are
                // dropped.
                if (item != null && (currentAdapter = GridPageFragment.this.adapter) != null) {
                    currentAdapter.setItemAt(pos, item);
                }
            }

            @Override
            public void onAdInserted(int pos, AdSlot3 item, boolean value) {
                GridAdapter currentAdapter;
                if (item != null && (currentAdapter = GridPageFragment.this.adapter) != null) {
                    currentAdapter.setItemAtAnimated(pos, item, value);
                }
            }

            // Event callbacks are accepted and ignored.
            @Override
            public void onAdEvent(int count, Bundle bundle) {
            }
        }, (RecyclerView) findCachedView(R.id.recyclerView));
    }

    private final void loadData() {
        // Resets the layout to IDLE before asking the source to load this page; the reload button
        // also lands here. Without a data source nothing is requested and the page stays IDLE.
        setLoadState(Owner2.PageState.IDLE);
        GridDataSource gridDataSource = this.dataSource;
        if (gridDataSource != null) {
            gridDataSource.loadPage(this.pageIndex);
        }
    }

    public final void refreshData(boolean refresh) {
        int itemCount;
        // Ignored while the fragment is detached.
        if (!isAdded()) {
            return;
        }
        GridAdapter gridAdapter = this.adapter;
        if (gridAdapter != null) {
            itemCount = gridAdapter.getItemCount();
        } else {
            itemCount = 0;
        }
        // Any items at all mark the page FINISHED; an empty adapter leaves the current state as it
        // was.
        if (itemCount > 0) {
            setLoadState(Owner2.PageState.FINISHED);
        }
        // On a full refresh, the helper restarts at position 0 and may place its item before the
        // whole list is redrawn.
        if (refresh) {
            AdSlot2 adSlot2 = this.pagingHelper;
            if (adSlot2 != null) {
                adSlot2.setPosition(0);
            }
            loadMoreIfNeeded();
        }
        GridAdapter gridAdapter2 = this.adapter;
        if (gridAdapter2 != null) {
            gridAdapter2.notifyDataSetChanged();
        }
        // Resetting comes only after notifyDataSetChanged, and leaves the helper at position 0 and
        // page 1.
        if (refresh) {
            resetPaging();
        }
    }

    private final void loadMoreIfNeeded() {
        int itemCount;
        AdSlot2 adSlot2 = this.pagingHelper;
        if (adSlot2 != null) {
            // prepare runs on every call. An item is placed only while a context is attached and
            // the helper reports one available.
            adSlot2.prepare();
            if (getContext() != null && adSlot2.hasAd()) {
                GridAdapter gridAdapter = this.adapter;
                if (gridAdapter != null) {
                    itemCount = gridAdapter.getItemCount();
                } else {
                    itemCount = 0;
                }
                // The target position must already exist. With 6 items and ad position 6,
                // positions run 0–5 and nothing is placed; with ad position 5, the item at 5 is
                // set.
                if (itemCount > adSlot2.getAdPosition()) {
                    NativeAd2 nativeAd = adSlot2.getNativeAd();
                    // A missing native object is replaced by a NativeAdWrapper2 constructed with
                    // null, so the AdSlot3 below always gets a non-null argument.
                    if (nativeAd == null) {
                        nativeAd = new NativeAdWrapper2(null);
                    }
                    AdSlot3 itemAd = new AdSlot3(43, nativeAd);
                    GridAdapter gridAdapter2 = this.adapter;
                    if (gridAdapter2 != null) {
                        gridAdapter2.setItemAtAnimated(adSlot2.getAdPosition(), itemAd, false);
                    }
                }
            }
        }
    }

    private final void resetPaging() {
        AdSlot2 adSlot2 = this.pagingHelper;
        if (adSlot2 != null) {
            // Resets the helper, then sets position 0 and page 1. This is the state refreshData
            // leaves after a full refresh.
            adSlot2.reset();
        }
        AdSlot2 adSlot22 = this.pagingHelper;
        if (adSlot22 != null) {
            adSlot22.setPosition(0);
        }
        AdSlot2 adSlot23 = this.pagingHelper;
        if (adSlot23 != null) {
            adSlot23.setPage(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is released only when the fragment itself is destroyed, not in onDestroyView.
        AdSlot2 adSlot2 = this.pagingHelper;
        if (adSlot2 != null) {
            adSlot2.destroy();
        }
    }

    public final void setLoadState(Owner2.PageState state) {
        Intrinsics.checkNotNullParameter(state, StringDecryptor.decrypt(""));
        this.loadState = state;
        // The state is stored even when detached, so onViewCreated can apply it later.
        if (!isAdded()) {
            return;
        }
        // Each page state selects one StateLayout state. FINISHED shows the layout's LOADED state,
        // and the page's LOADED shows NO_NETWORK.
        switch (state) {
            case IDLE:
                ((StateLayout) findCachedView(R.id.resource_exception_layout)).setLayoutState(StateLayout.LayoutState.IDLE);
                break;
            case LOADING:
                ((StateLayout) findCachedView(R.id.resource_exception_layout)).setLayoutState(StateLayout.LayoutState.LOADING);
                break;
            case EMPTY:
                ((StateLayout) findCachedView(R.id.resource_exception_layout)).setLayoutState(StateLayout.LayoutState.EMPTY);
                break;
            case ERROR:
                ((StateLayout) findCachedView(R.id.resource_exception_layout)).setLayoutState(StateLayout.LayoutState.ERROR);
                break;
            case FINISHED:
                ((StateLayout) findCachedView(R.id.resource_exception_layout)).setLayoutState(StateLayout.LayoutState.LOADED);
                break;
            case LOADED:
                ((StateLayout) findCachedView(R.id.resource_exception_layout)).setLayoutState(StateLayout.LayoutState.NO_NETWORK);
                break;
            default:
                break;
        }
    }

    public final void setDataSource(GridDataSource data) {
        // Only stores the source; it reaches the adapter in onViewCreated.
        Intrinsics.checkNotNullParameter(data, StringDecryptor.decrypt(""));
        this.dataSource = data;
    }

    public View findCachedView(int i) {
        // The cache map is created on first use and keyed by view id.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        HashMap hashMap = this.viewCache;
        View view = (View) hashMap.get(i);
        if (view == null) {
            View view2 = getView();
            // Without a root view, nothing is cached and null is returned, so calls before
            // onCreateView or after onDestroyView get null.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // Whatever findViewById returns is stored, including null; a null entry is looked up
            // again on the next call, because get returns null for it.
            hashMap.put(i, view);
        }
        return view;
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
        // Clearing the cache here keeps views from the destroyed hierarchy from being returned for
        // the next one.
        clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }
    }
}
