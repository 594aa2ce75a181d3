/*
 * Fragment that lists users for one tab. It reads the tab type, user id and optional after/before
 * bounds from its arguments, then asks the UserPresenter for users. The presenter reports back
 * through the UserListView callbacks, which switch between the swipe container and the page state
 * view, set the adapter's load state and report counts to the host activity. Pull to refresh, load
 * more and retry call updateState with a load-more flag. Bus events with code 12 update a single
 * user. A return from the login request triggers a full reload.
 */
package app.square.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import defPackage.PageLoadStateView;
import defPackage.SquareUserActivity;
import defPackage.UserListView;
import defPackage.UserRightInterest;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import quanodor.ArtifactStateView;
import quanodor.EventBusHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import quanodor.LoadState;
import quanodor.LoadingFragment;
import quanodor.R;
import quanodor.SquareShareManager;
import quanodor.SquareUserAdapter;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;
import quanodor.ToastUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import quanodor.UserPresenter;

public final class UserListFragment extends LoadingFragment implements PageLoadStateView.ReloadListener, UserListView, EventBusHelper.EventTag {

    /**
     * Set in onCreate. The static accessors throw if they read it before then.
     */
    private UserPresenter presenter;
    private SquareUserAdapter adapter;
    /**
     * Cache from view id to view, cleared in onDestroyView.
     */
    private HashMap viewCache;
    /**
     * Stays -1 until arguments are read. Values 1 to 3 pick a source label, and the value is also
     * the tab index sent to the host activity.
     */
    private int tabType = -1;
    private String userId = "";
    /**
     * Neither bound is stored when it is -1, so reading it back with a default of -1 gives the
     * same value.
     */
    private long after = -1L;
    private long before = -1L;

    /**
     * Static accessors used by the nested listener classes. The presenter and adapter accessors
     * throw if the field is still null.
     */
    public static final UserPresenter accessPresenter(UserListFragment fragment) {
        UserPresenter presenter = fragment.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        return presenter;
    }

    public static final SquareUserAdapter accessAdapter(UserListFragment fragment) {
        SquareUserAdapter adapter = fragment.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        return adapter;
    }

    public static final int accessTabType(UserListFragment fragment) {
        return fragment.tabType;
    }

    public static final long accessAfter(UserListFragment fragment) {
        return fragment.after;
    }

    public static final long accessBefore(UserListFragment fragment) {
        return fragment.before;
    }

    public static final String accessUserId(UserListFragment fragment) {
        return fragment.userId;
    }

    /**
     * Lets the nested retry and load-more actions reach the private loadMore.
     */
    public static final void accessLoadMore(UserListFragment fragment) {
        fragment.loadMore();
    }

    public static final String accessSource(UserListFragment fragment) {
        return fragment.getSource();
    }

    /**
     * Without arguments, the field defaults stay as they are. A missing tab key reads as 0, which
     * is not a known tab, and a null user id becomes an empty string.
     */
    private final void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            Intrinsics.checkNotNullExpressionValue(arguments, StringDecryptor.decrypt(""));
            this.tabType = arguments.getInt(StringDecryptor.decrypt(""));
            String string = arguments.getString(StringDecryptor.decrypt(""));
            if (string == null) {
                string = "";
            }
            this.userId = string;
            this.after = arguments.getLong(StringDecryptor.decrypt(""), -1L);
            this.before = arguments.getLong(StringDecryptor.decrypt(""), -1L);
        }
    }

    /**
     * Asks for the next page with loadMore set to true, using the current user id, tab and bounds.
     */
    private final void loadMore() {
        UserPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        int tabType = this.tabType;
        Boolean loadMore = true;
        long after = this.after;
        long before = this.before;
        presenter.updateState(this.userId, tabType, loadMore, after, before);
    }

    /**
     * For example, tab 2 returns the second label. Any value other than 1, 2 or 3, including the
     * default -1, returns null, so the click handler receives a null source.
     */
    private final String getSource() {
        int i = this.tabType;
        if (i == 1) {
            return StringDecryptor.decrypt("");
        }
        if (i == 2) {
            return StringDecryptor.decrypt("");
        }
        if (i != 3) {
            return null;
        }
        return StringDecryptor.decrypt("");
    }

    /**
     * The outer null check means the throw inside it never runs, and before onCreate this does
     * nothing. Unlike refresh and load more, it gives no load-more flag: it passes null in that
     * position and hands 4 as the extra argument to callWithDefaults.
     */
    public final void loadData() {
        if (this.presenter != null) {
            UserPresenter presenter = this.presenter;
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            String str = this.userId;
            int i = this.tabType;
            long j2 = this.after;
            ArtifactStateView.DefaultArgs.callWithDefaults(presenter, str, i, null, j2, this.before, 4, null);
        }
    }

    /**
     * Same lookup as in the rank fragment: null when there is no view, and a missed id is searched
     * for again on the next call.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(i, findViewById);
        return findViewById;
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Hides the list container (8 is GONE), shows the page state view (0 is VISIBLE) and sets it
     * to LOADING.
     */
    @Override
    public void showLoading() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedViewById(R.id.srf_user_container);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, StringDecryptor.decrypt(""));
        swipeRefreshLayout.setVisibility(8);
        PageLoadStateView stateView = (PageLoadStateView) findCachedViewById(R.id.page_load_state_view);
        Intrinsics.checkNotNullExpressionValue(stateView, StringDecryptor.decrypt(""));
        stateView.setVisibility(0);
        ((PageLoadStateView) findCachedViewById(R.id.page_load_state_view)).setLayoutState(PageLoadStateView.LayoutState.LOADING);
    }

    /**
     * Shows the list again and sets SUCCESS. The page state view's visibility is left unchanged.
     */
    @Override
    public void hideLoading() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedViewById(R.id.srf_user_container);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, StringDecryptor.decrypt(""));
        swipeRefreshLayout.setVisibility(0);
        ((PageLoadStateView) findCachedViewById(R.id.page_load_state_view)).setLayoutState(PageLoadStateView.LayoutState.SUCCESS);
    }

    /**
     * Hides the list and shows the page state view in its no-network state.
     */
    @Override
    public void showLoadFailed() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedViewById(R.id.srf_user_container);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, StringDecryptor.decrypt(""));
        swipeRefreshLayout.setVisibility(8);
        PageLoadStateView stateView = (PageLoadStateView) findCachedViewById(R.id.page_load_state_view);
        Intrinsics.checkNotNullExpressionValue(stateView, StringDecryptor.decrypt(""));
        stateView.setVisibility(0);
        ((PageLoadStateView) findCachedViewById(R.id.page_load_state_view)).setLayoutState(PageLoadStateView.LayoutState.NO_NETWORK);
    }

    /**
     * Hides the list and shows the page state view in its EMPTY state.
     */
    @Override
    public void showEmpty() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedViewById(R.id.srf_user_container);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, StringDecryptor.decrypt(""));
        swipeRefreshLayout.setVisibility(8);
        PageLoadStateView stateView = (PageLoadStateView) findCachedViewById(R.id.page_load_state_view);
        Intrinsics.checkNotNullExpressionValue(stateView, StringDecryptor.decrypt(""));
        stateView.setVisibility(0);
        ((PageLoadStateView) findCachedViewById(R.id.page_load_state_view)).setLayoutState(PageLoadStateView.LayoutState.EMPTY);
    }

    /**
     * Registers on the bus here, not with the view, so the registration lasts until onDestroy.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBusHelper.register(this);
        UserPresenter presenter = new UserPresenter();
        attachPresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, StringDecryptor.decrypt(""));
        return layoutInflater.inflate(R.layout.square_user_list, viewGroup, false);
    }

    /**
     * Arguments must be read before initViews, because the listeners it installs read tabType,
     * userId and the bounds.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        super.onViewCreated(view, bundle);
        readArguments();
        initViews();
    }

    /**
     * Ignored once the fragment is no longer alive. With a null flag, only a message that is not
     * blank sets ERROR and shows it as a toast. True sets HAS_MORE, false sets NO_MORE. A null
     * flag with a blank message changes nothing.
     */
    @Override
    public void showError(Boolean bool, String str) {
        if (!isFragmentAlive()) {
            return;
        }
        if (bool == null) {
            CharSequence charSequence = str;
            if (!(charSequence == null || StringsKt.isBlank(charSequence))) {
                SquareUserAdapter adapter = this.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }
                adapter.setLoadState(LoadState.ERROR);
                ToastUtils.showToastAsync(requireContext(), str);
            }
        } else if (Intrinsics.areEqual(bool, (Object) true)) {
            SquareUserAdapter adapter2 = this.adapter;
            if (adapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            adapter2.setLoadState(LoadState.HAS_MORE);
        } else if (Intrinsics.areEqual(bool, (Object) false)) {
            SquareUserAdapter adapter3 = this.adapter;
            if (adapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            adapter3.setLoadState(LoadState.NO_MORE);
        }
    }

    /**
     * Always stops the refresh spinner and scrolls to the top. A message that is not blank shows
     * the network-failure toast, whatever its text. With no message, false clears the list, shows
     * the empty state and reports a count of 0. True does nothing more.
     */
    @Override
    public void showResult(Boolean bool, String str) {
        if (!isFragmentAlive()) {
            return;
        }
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedViewById(R.id.srf_user_container);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, StringDecryptor.decrypt(""));
        swipeRefreshLayout.setRefreshing(false);
        ((RecyclerView) findCachedViewById(R.id.rv_user_container)).scrollToPosition(0);
        CharSequence charSequence = str;
        if (!(charSequence == null || StringsKt.isBlank(charSequence))) {
            ToastUtils.showToastAsync(requireContext(), getString(R.string.login_network_failed));
        } else if (Intrinsics.areEqual(bool, (Object) false)) {
            ToastUtils.showToastAsync(requireContext(), getString(R.string.community_no_data));
            SquareUserAdapter adapter = this.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            adapter.setItems(CollectionsKt.emptyList());
            showEmpty();
            updateCount(0);
        }
    }

    /**
     * Reports the count before the list is shown. setItems replaces the adapter's items with this
     * list.
     */
    @Override
    public void showUsers(List<UserRightInterest> list, int i) {
        Intrinsics.checkNotNullParameter(list, StringDecryptor.decrypt(""));
        if (!isFragmentAlive()) {
            return;
        }
        updateCount(i);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedViewById(R.id.srf_user_container);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, StringDecryptor.decrypt(""));
        swipeRefreshLayout.setVisibility(0);
        SquareUserAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        adapter.setItems(list);
    }

    /**
     * Reload from the page state view runs the same request as loadData.
     */
    @Override
    public void onReloadOnclick() {
        loadData();
    }

    /**
     * Wires the swipe refresh, the list and its adapter, and the retry and load-more hooks. The
     * adapter goes into the field only after all of it is set up.
     */
    private final void initViews() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedViewById(R.id.srf_user_container);
        swipeRefreshLayout.setColorSchemeColors(swipeRefreshLayout.getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // A load-more that is still running is reset to IDLE first. The refresh then
                // fetches the first page again with loadMore set to false.
                if (UserListFragment.accessAdapter(UserListFragment.this).getLoadState() == LoadState.LOADING) {
                    UserListFragment.accessAdapter(UserListFragment.this).setLoadState(LoadState.IDLE);
                }
                UserPresenter presenter = UserListFragment.accessPresenter(UserListFragment.this);
                int tabType = UserListFragment.accessTabType(UserListFragment.this);
                Boolean loadMore = false;
                long after = UserListFragment.accessAfter(UserListFragment.this);
                long before = UserListFragment.accessBefore(UserListFragment.this);
                presenter.updateState(UserListFragment.accessUserId(UserListFragment.this), tabType, loadMore, after, before);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rv_user_container);
        Intrinsics.checkNotNullExpressionValue(recyclerView, StringDecryptor.decrypt(""));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        SquareUserAdapter adapter = new SquareUserAdapter();
        // Retry after a failed page and the load-more action below both call loadMore, so a retry
        // asks for the same next page.
        final class RetryAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                UserListFragment.accessLoadMore(UserListFragment.this);
            }

            RetryAction() {
                super(0);
            }
        }
        adapter.setRetryAction(new RetryAction());
        final class LoadMoreAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                UserListFragment.accessLoadMore(UserListFragment.this);
            }

            LoadMoreAction() {
                super(0);
            }
        }
        adapter.setLoadMoreAction(new LoadMoreAction());
        // Opens the clicked user through the share manager's action handler, passing the user name
        // and this tab's source label. Nothing happens when the fragment has no activity.
        final class UserClickAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                onClick((UserRightInterest) o);
                return Unit.INSTANCE;
            }

            public final void onClick(UserRightInterest user) {
                Intrinsics.checkNotNullParameter(user, StringDecryptor.decrypt(""));
                FragmentActivity activity = UserListFragment.this.getActivity();
                if (activity != null) {
                    SquareShareManager.getActionHandler().onOpen(activity, user.getName(), UserListFragment.accessSource(UserListFragment.this));
                }
            }

            UserClickAction() {
                super(1);
            }
        }
        adapter.setItemClickListener(new UserClickAction());
        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(R.id.rv_user_container);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, StringDecryptor.decrypt(""));
        recyclerView2.setAdapter(adapter);
        // The accessors throw until this assignment, so the adapter must not be used before
        // initViews has run.
        this.adapter = adapter;
        ((PageLoadStateView) findCachedViewById(R.id.page_load_state_view)).setReloadOnclickListener(this);
    }

    // Reports the item count to the hosting user activity
    private final void updateCount(int i) {
        // Only a SquareUserActivity host is told the count; other hosts are ignored.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intrinsics.checkNotNullExpressionValue(activity, StringDecryptor.decrypt(""));
            if (activity instanceof SquareUserActivity) {
                ((SquareUserActivity) activity).updateTabCount(this.tabType, i);
            }
        }
    }

    /**
     * Handles only code 12 whose payload is a UserRightInterest, and updates that user in the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusHelper.CodedEvent<?> eventMessage) {
        Object data;
        Integer num = null;
        if (eventMessage != null) {
            num = eventMessage.getCode();
        }
        if (num != null && num.intValue() == 12 && (data = eventMessage.getData()) != null && (data instanceof UserRightInterest)) {
            SquareUserAdapter adapter = this.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            adapter.updateUser((UserRightInterest) data);
        }
    }

    /**
     * Only login request 20001 with result 1001 is handled, and only after the presenter and
     * adapter exist. It clears the presenter's users, empties the list, resets the load state to
     * IDLE and loads again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 20001 && resultCode == 1001) {
            if (this.presenter != null && this.adapter != null) {
                UserPresenter presenter = this.presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }
                presenter.clearUsers();
                SquareUserAdapter adapter = this.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }
                adapter.setItems(CollectionsKt.emptyList());
                SquareUserAdapter adapter2 = this.adapter;
                if (adapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }
                adapter2.setLoadState(LoadState.IDLE);
                loadData();
            }
        }
    }

    /**
     * Unregisters the bus registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Drops cached views only; the bus registration lasts until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
