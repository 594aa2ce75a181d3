/*
 * Shows a swipe-refreshable list of templates under a collapsing app bar that holds a banner
 * carousel. A presenter created in onCreate loads data and calls back into the show methods. Those
 * methods switch the state layout, stop the refresh spinner and hand items to the TemplateAdapter;
 * a leading item of type 4 feeds the banner instead. The adapter's click, retry and load-more
 * callbacks route back to the presenter. While the page is shown, app-bar offset changes enable
 * pull-to-refresh, fade the toolbar title and start or stop the banner, and views are looked up
 * through a per-id cache that is cleared in onDestroyView.
 */
package defPackage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.belsaren.quanodor.free.lenovo.R;
import com.fennomex.camera.lite.home.template.model.TemplateItem;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function2;
import quanodor.DefaultFooterAdapter;
import quanodor.EventLogger;
import quanodor.ClickThrottle;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import quanodor.HomeTemplatePresenter;
import quanodor.HomeTemplateView;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import quanodor.LifecyclePresenter;
import quanodor.LoadState;
import kotlin.TypeCastException;
import quanodor.PromoItem;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import quanodor.Retryable;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;
import quanodor.TemplateAdapter;
import quanodor.ToastUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * The fragment is the presenter's view, the state layout's reload listener and a Retryable. It
 * registers itself as the app-bar offset listener from onShow.
 */
public final class HomeFragment extends DefaultFooterAdapter implements AppBarLayout.OnOffsetChangedListener, StateLayout.ReloadListener, MaterialTemplateView, Retryable {
    /**
     * Maps a view id to the view found under getView(). A null result is stored too, but get then
     * returns null, so that id is searched again on the next call.
     */
    private HashMap _$_findViewCache;
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HomeFragment.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))};
    /**
     * Built in the constructor so it exists before any view and outlives view recreation;
     * initViews attaches it to the list on every view creation.
     */
    private final TemplateAdapter adapter;
    /**
     * Stays null until onCreate runs, so every use is null-checked.
     */
    private HomeTemplateView presenter;
    /**
     * The lambda runs once, on the first getCollapseThreshold call, and its result is never
     * recomputed, so it keeps the banner and toolbar heights as they were at that moment.
     */
    private final Lazy bannerHeight$delegate = LazyKt.lazy((Function0) new BannerOffset());
    /**
     * Set when the page becomes visible and read in onVisiblePause to measure how long it stayed
     * visible.
     */
    private long pageStartTime;

    public HomeFragment() {
        // ItemClick handles taps on nested items with their two positions; the second handler is
        // the no-op EmptyBannerAction.
        TemplateAdapter templateAdapter = new TemplateAdapter(new ItemClick(), EmptyBannerAction.INSTANCE);
        templateAdapter.setRetryAction(new RetryAction());
        templateAdapter.setLoadMoreAction(new LoadMoreAction());
        this.adapter = templateAdapter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        HomeTemplateView homeTemplateView = new HomeTemplatePresenter();
        // The presenter is attached to the fragment's lifecycle before it is stored, so any later
        // call reaches an attached presenter.
        attachPresenter((LifecyclePresenter) homeTemplateView);
        this.presenter = homeTemplateView;
    }

    @Override
    protected void onLazyLoad(Bundle bundle) {
        super.onLazyLoad(bundle);
        // The content layout is set only on the first lazy load, and every findCachedView lookup
        // depends on it.
        setContentLayout(R.layout.fe);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        super.onViewCreated(view, bundle);
        // Listeners and the adapter must be wired before the template request starts, or an early
        // result could arrive before the list has an adapter.
        initViews();
        HomeTemplateView homeTemplateView = this.presenter;
        if (homeTemplateView != null) {
            homeTemplateView.updateTemplates();
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        AppBarLayout appBarLayout = (AppBarLayout) findCachedView(R.id.app_bar_layout);
        if (appBarLayout != null) {
            // Paired with the removal in onHide, so offset callbacks run only while the page is
            // shown.
            appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this);
        }
        HomeTemplateView homeTemplateView = this.presenter;
        if (homeTemplateView != null) {
            // Runs on every show, not only the first.
            homeTemplateView.loadMoreIfNeeded();
        }
        BannerView2 bannerView2 = (BannerView2) findCachedView(R.id.banner_view);
        if (bannerView2 != null) {
            // The banner is shown here and hidden in onVisiblePause.
            bannerView2.show();
        }
    }

    @Override
    protected void onHide() {
        super.onHide();
        AppBarLayout appBarLayout = (AppBarLayout) findCachedView(R.id.app_bar_layout);
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this);
        }
    }

    @Override
    protected void onVisibleResume() {
        super.onVisibleResume();
        this.pageStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onVisiblePause() {
        super.onVisiblePause();
        // Elapsed time is in milliseconds. A negative value or one over 600000 (ten minutes) is
        // logged as 0; for example 45000 is logged as is and 700000 becomes 0.
        long elapsedRealtime = SystemClock.elapsedRealtime() - this.pageStartTime;
        if (elapsedRealtime < 0 || elapsedRealtime > 600000) {
            elapsedRealtime = 0;
        }
        EventLogger.logWithLong(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, null, Long.valueOf(elapsedRealtime), null, 188, null);
        BannerView2 bannerView2 = (BannerView2) findCachedView(R.id.banner_view);
        if (bannerView2 != null) {
            bannerView2.hide();
        }
    }

    @Override
    public void showTemplates(List<TemplateItem> list) {
        // A null list fails here before any view state changes.
        Intrinsics.checkNotNullParameter(list, StringDecryptor.decrypt(""));
        StateLayout stateLayout = (StateLayout) findCachedView(R.id.page_load_state_view);
        if (stateLayout != null) {
            stateLayout.setLayoutState(StateLayout.LayoutState.CONTENT);
        }
        TouchInterceptSwipeLayout touchInterceptSwipeLayout = (TouchInterceptSwipeLayout) findCachedView(R.id.refresh_layout);
        if (touchInterceptSwipeLayout != null) {
            touchInterceptSwipeLayout.setRefreshing(false);
        }
        // A copy is taken so that removing the banner entry does not change the presenter's list.
        List<TemplateItem> mutableList = CollectionsKt.toMutableList((Collection) list);
        TemplateItem remove = (TemplateItem) CollectionsKt.firstOrNull(mutableList);
        // Only the first item is checked. For [type 4, a, b] the banner gets the first item's data
        // and the adapter gets [a, b]; if the first item has any other type, all items go to the
        // adapter. The entry is removed even when the banner view is missing.
        if (remove != null && remove.getType() == 4) {
            mutableList.remove(0);
            BannerView2 bannerView2 = (BannerView2) findCachedView(R.id.banner_view);
            if (bannerView2 != null) {
                Object data2 = remove.getData();
                // Null data throws TypeCastException, while non-null data is cast to List without
                // a check, so a non-list value fails at the cast.
                if (data2 == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                bannerView2.setBanners((List) data2);
            }
        }
        this.adapter.setItems(mutableList);
    }

    @Override
    public void showResult(Boolean bool, String str) {
        TouchInterceptSwipeLayout touchInterceptSwipeLayout = (TouchInterceptSwipeLayout) findCachedView(R.id.refresh_layout);
        if (touchInterceptSwipeLayout != null) {
            touchInterceptSwipeLayout.setRefreshing(false);
        }
        HorizontalScrollRecyclerView horizontalScrollRecyclerView = (HorizontalScrollRecyclerView) findCachedView(R.id.recycler_view);
        if (horizontalScrollRecyclerView != null) {
            // The list jumps back to its first item after every result.
            horizontalScrollRecyclerView.scrollToPosition(0);
        }
        // A non-blank message shows R.string.mc whatever the flag is; otherwise R.string.ep is
        // shown only when the flag is exactly false, so null or true shows no toast.
        if (!(str == null || StringsKt.isBlank(str))) {
            ToastUtils.showToastAsync(requireContext(), getString(R.string.mc));
        } else if (Intrinsics.areEqual(bool, (Object) false)) {
            ToastUtils.showToastAsync(requireContext(), getString(R.string.ep));
        }
    }

    @Override
    public void showError(Boolean bool, String str) {
        // Callbacks that arrive after the fragment has died are dropped, since requireContext
        // would throw then.
        if (isFragmentAlive()) {
            // A null flag with a non-blank message sets the footer to ERROR and toasts that
            // message. True sets LOADING, false sets NO_MORE, and a null flag with a blank message
            // changes nothing.
            if (bool == null) {
                if (!(str == null || StringsKt.isBlank(str))) {
                    this.adapter.setLoadState(LoadState.ERROR);
                    ToastUtils.showToastAsync(requireContext(), str);
                    return;
                }
            }
            if (Intrinsics.areEqual(bool, (Object) true)) {
                this.adapter.setLoadState(LoadState.LOADING);
            } else if (Intrinsics.areEqual(bool, (Object) false)) {
                this.adapter.setLoadState(LoadState.NO_MORE);
            }
        }
    }

    @Override
    public void showLoading() {
        TouchInterceptSwipeLayout touchInterceptSwipeLayout = (TouchInterceptSwipeLayout) findCachedView(R.id.refresh_layout);
        if (touchInterceptSwipeLayout != null) {
            touchInterceptSwipeLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        TouchInterceptSwipeLayout touchInterceptSwipeLayout = (TouchInterceptSwipeLayout) findCachedView(R.id.refresh_layout);
        if (touchInterceptSwipeLayout != null) {
            touchInterceptSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmpty() {
        TouchInterceptSwipeLayout touchInterceptSwipeLayout = (TouchInterceptSwipeLayout) findCachedView(R.id.refresh_layout);
        if (touchInterceptSwipeLayout != null) {
            touchInterceptSwipeLayout.setRefreshing(false);
        }
        // The state layout's reload button leads back to onReloadOnclick.
        StateLayout stateLayout = (StateLayout) findCachedView(R.id.page_load_state_view);
        if (stateLayout != null) {
            stateLayout.setLayoutState(StateLayout.LayoutState.ERROR);
        }
    }

    @Override
    public void showLoadFailed() {
        TouchInterceptSwipeLayout touchInterceptSwipeLayout = (TouchInterceptSwipeLayout) findCachedView(R.id.refresh_layout);
        if (touchInterceptSwipeLayout != null) {
            touchInterceptSwipeLayout.setRefreshing(false);
        }
        StateLayout stateLayout = (StateLayout) findCachedView(R.id.page_load_state_view);
        if (stateLayout != null) {
            // showLoadFailed sets EMPTY, while showEmpty above sets ERROR.
            stateLayout.setLayoutState(StateLayout.LayoutState.EMPTY);
        }
    }

    @Override
    public void onReloadOnclick() {
        HomeTemplateView homeTemplateView = this.presenter;
        if (homeTemplateView != null) {
            // Makes the same request as the first load in onViewCreated.
            homeTemplateView.updateTemplates();
        }
    }

    @Override
    public void showLoading3() {
        // The content is made visible and scrolled to the top before the spinner shows, so the
        // spinner appears over the list.
        StateLayout stateLayout = (StateLayout) findCachedView(R.id.page_load_state_view);
        if (stateLayout != null) {
            stateLayout.setLayoutState(StateLayout.LayoutState.CONTENT);
        }
        scrollToTop();
        TouchInterceptSwipeLayout touchInterceptSwipeLayout = (TouchInterceptSwipeLayout) findCachedView(R.id.refresh_layout);
        if (touchInterceptSwipeLayout != null) {
            touchInterceptSwipeLayout.setRefreshing(true);
        }
    }

    @Override
    public void retry() {
        // A retry only expands the app bar and scrolls to the top; it starts no request.
        scrollToTop();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        Intrinsics.checkNotNullParameter(appBarLayout, StringDecryptor.decrypt(""));
        TouchInterceptSwipeLayout touchInterceptSwipeLayout = (TouchInterceptSwipeLayout) findCachedView(R.id.refresh_layout);
        if (touchInterceptSwipeLayout != null) {
            // Offset 0 means the app bar is fully expanded, so a pull-down only triggers refresh
            // from that position.
            touchInterceptSwipeLayout.setEnabled(i == 0);
        }
        // The bar counts as collapsed once the absolute offset reaches the threshold. If the
        // threshold was computed as 0 or less, every offset takes this branch, so the division
        // below never divides by zero.
        if (Math.abs(i) >= getCollapseThreshold()) {
            TextView textView = (TextView) findCachedView(R.id.tv_tool_bar_title);
            if (textView != null) {
                textView.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            }
            ImageView imageView = (ImageView) findCachedView(R.id.iv_home_subscribe);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.a1p);
            }
            BannerView2 bannerView2 = (BannerView2) findCachedView(R.id.banner_view);
            if (bannerView2 != null) {
                // Banner auto-play stops while the bar is collapsed, and the return skips the
                // partly expanded branch.
                bannerView2.stop();
                return;
            }
            return;
        }
        TextView textView2 = (TextView) findCachedView(R.id.tv_tool_bar_title);
        if (textView2 != null) {
            // The fraction collapsed is passed on; for example a threshold of 400 and an offset of
            // -100 gives 0.25.
            textView2.setTextColor(toolbarTextColor(((float) Math.abs(i)) * 1.0f / ((float) getCollapseThreshold())));
        }
        ImageView imageView2 = (ImageView) findCachedView(R.id.iv_home_subscribe);
        if (imageView2 != null) {
            // While not fully collapsed, the header image uses R.drawable.a1o, and the collapsed
            // branch swaps in a1p.
            imageView2.setImageResource(R.drawable.a1o);
        }
        BannerView2 bannerView22 = (BannerView2) findCachedView(R.id.banner_view);
        if (bannerView22 != null) {
            // Any offset below the threshold restarts the banner, including small scrolls.
            bannerView22.start();
        }
    }

    // Below 60% of the collapse the light title fades out, above it the dark title fades in
    private final int toolbarTextColor(float f) {
        double d = (double) f;
        // Worked values: at f = 0.3 the alpha is (1 - 0.5) × 204 = 102 on white; at f = 0.8 it is
        // (0.2 / 0.4) × 255 = 127 on near-black. At f = 0.6 both ends give alpha 0, so the switch
        // between colors is hidden.
        if (d < 0.6d) {
            return Color.argb((int) ((1 - (d / 0.6d)) * 204.0d), 255, 255, 255);
        }
        return Color.argb((int) (((d - 0.6d) / 0.4d) * 255), 16, 15, 17);
    }

    private final void initViews() {
        TouchInterceptSwipeLayout touchInterceptSwipeLayout = (TouchInterceptSwipeLayout) findCachedView(R.id.refresh_layout);
        if (touchInterceptSwipeLayout != null) {
            touchInterceptSwipeLayout.setColorSchemeColors(touchInterceptSwipeLayout.getResources().getColor(R.color.bx));
            // The pull distance needed to trigger a refresh is set to 100 pixels.
            touchInterceptSwipeLayout.setDistanceToTriggerSync(100);
            touchInterceptSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    HomeTemplateView homeTemplateView = HomeFragment.this.presenter;
                    if (homeTemplateView != null) {
                        // A pull-to-refresh calls the presenter's loadMore, not updateTemplates.
                        homeTemplateView.loadMore();
                    }
                }
            });
        }
        HorizontalScrollRecyclerView horizontalScrollRecyclerView = (HorizontalScrollRecyclerView) findCachedView(R.id.recycler_view);
        if (horizontalScrollRecyclerView != null) {
            horizontalScrollRecyclerView.setAdapter(this.adapter);
            // Tells the RecyclerView that adapter changes do not change its own size, so it can
            // skip measuring for them.
            horizontalScrollRecyclerView.setHasFixedSize(true);
        }
        StateLayout stateLayout = (StateLayout) findCachedView(R.id.page_load_state_view);
        if (stateLayout != null) {
            stateLayout.setReloadOnclickListener((StateLayout.ReloadListener) this);
        }
        ImageView imageView = (ImageView) findCachedView(R.id.iv_home_subscribe);
        if (imageView != null) {
            imageView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The editor opens only when ClickThrottle.allowClick() returns true.
                    if (ClickThrottle.allowClick()) {
                        HomeFragment.this.openEditor();
                    }
                }
            });
        }
        BannerView2 bannerView2 = (BannerView2) findCachedView(R.id.banner_view);
        if (bannerView2 != null) {
            bannerView2.setClickBannerView(new BannerClick());
        }
        // This runs on every view creation, so the event is logged each time the view is rebuilt.
        EventLogger.logWithFour$default(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, 12, null);
    }

    /**
     * Logs two events and then starts SubscribeActivity through its companion. The start is
     * skipped when the fragment has no context.
     */
    private final void openEditor() {
        EventLogger.logStrings$default(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null, null, 4088, null);
        EventLogger.logWithFive$default(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), null, 20, null);
        Context context = getContext();
        if (context != null) {
            Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
            SubscribeActivity.Companion.startSubscribe(context, StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null);
        }
    }

    private final void scrollToTop() {
        AppBarLayout appBarLayout = (AppBarLayout) findCachedView(R.id.app_bar_layout);
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true);
        }
        HorizontalScrollRecyclerView horizontalScrollRecyclerView = (HorizontalScrollRecyclerView) findCachedView(R.id.recycler_view);
        if (horizontalScrollRecyclerView != null) {
            horizontalScrollRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Finds the item view at outer position i, then its inner RecyclerView R.id.a_a, then inner
     * position i2 and its child R.id.a9z. It returns null if any step is missing or not laid out,
     * but the check below throws if the outer list itself is absent.
     */
    private final View findNestedItemView(int i, int i2) {
        HorizontalScrollRecyclerView horizontalScrollRecyclerView = (HorizontalScrollRecyclerView) findCachedView(R.id.recycler_view);
        Intrinsics.checkNotNullExpressionValue(horizontalScrollRecyclerView, StringDecryptor.decrypt(""));
        RecyclerView.LayoutManager layoutManager = horizontalScrollRecyclerView.getLayoutManager();
        View view = null;
        View findViewByPosition = layoutManager != null ? layoutManager.findViewByPosition(i) : null;
        RecyclerView recyclerView = findViewByPosition != null ? (RecyclerView) findViewByPosition.findViewById(R.id.a_a) : null;
        RecyclerView.LayoutManager layoutManager2 = recyclerView != null ? recyclerView.getLayoutManager() : null;
        if (layoutManager2 != null) {
            View findViewByPosition2 = layoutManager2.findViewByPosition(i2);
            if (findViewByPosition2 != null) {
                view = findViewByPosition2.findViewById(R.id.a9z);
            }
        }
        return view;
    }

    /**
     * The lazy value is fixed after its first read; see bannerHeight$delegate.
     */
    private final int getCollapseThreshold() {
        Lazy lazy = this.bannerHeight$delegate;
        return ((Number) lazy.getValue()).intValue();
    }

    /**
     * Returns null when the fragment has no view yet or no longer has one; otherwise it serves the
     * cached view, searching first if needed.
     */
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * The cache must be cleared when the view is destroyed, or lookups would return views from the
     * old hierarchy after recreation.
     */
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    // Scroll distance after which the toolbar counts as collapsed: banner height minus toolbar height
    private final class BannerOffset extends Lambda implements Function0 {

        BannerOffset() {
            super(0);
        }

        @Override
        public Object invoke() {
            return computeOffset();
        }

        public final int computeOffset() {
            BannerView2 bannerView2 = (BannerView2) HomeFragment.this.findCachedView(R.id.banner_view);
            // A missing view counts as height 0. For example, a banner of 600 and a toolbar of 150
            // give 450; if neither is measured yet the result is 0.
            int i = bannerView2 != null ? bannerView2.getHeight() : 0;
            Toolbar toolbar = (Toolbar) HomeFragment.this.findCachedView(R.id.tool_bar);
            return i - (toolbar != null ? toolbar.getHeight() : 0);
        }
    }

    /**
     * Receives the outer and inner positions from the adapter, looks up the tapped item view,
     * which may be null, and passes all three to the presenter.
     */
    private final class ItemClick extends Lambda implements Function2 {
        ItemClick() {
            super(2);
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            invoke(((Number) obj).intValue(), ((Number) obj2).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(int i, int i2) {
            View itemView = HomeFragment.this.findNestedItemView(i, i2);
            HomeTemplateView homeTemplateView = HomeFragment.this.presenter;
            if (homeTemplateView != null) {
                homeTemplateView.onItemClick(i, i2, itemView);
            }
        }
    }

    private final class RetryAction extends Lambda implements Function0 {
        RetryAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        /**
         * A retry from the adapter calls the presenter's refresh.
         */
        public final void run() {
            HomeTemplateView homeTemplateView = HomeFragment.this.presenter;
            if (homeTemplateView != null) {
                homeTemplateView.refresh();
            }
        }
    }

    private final class LoadMoreAction extends Lambda implements Function0 {
        LoadMoreAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        /**
         * This action also calls the presenter's refresh, the same call as RetryAction.
         */
        public final void run() {
            HomeTemplateView homeTemplateView = HomeFragment.this.presenter;
            if (homeTemplateView != null) {
                homeTemplateView.refresh();
            }
        }
    }

    private final class BannerClick extends Lambda implements Function1 {
        BannerClick() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke((PromoItem) obj);
            return Unit.INSTANCE;
        }

        /**
         * Runs the banner item's own action with the fragment's context; nothing happens if the
         * fragment is detached.
         */
        public final void invoke(PromoItem promoItem) {
            Intrinsics.checkNotNullParameter(promoItem, StringDecryptor.decrypt(""));
            Context context = HomeFragment.this.getContext();
            if (context != null) {
                Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
                promoItem.performAction(context, StringDecryptor.decrypt(""));
            }
        }
    }
}
