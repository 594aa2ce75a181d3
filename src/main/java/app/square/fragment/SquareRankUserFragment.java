/*
 * Shows a ranking of users for a mission and serves as the view side of a UserRankPresenter
 * created and attached in onCreate. loadData asks the presenter for the ranking unless a request
 * is already flagged. The presenter replies through the MissionView methods, which change the
 * StateLayout and fill UserRankAdapter. Only refresh and the reload button clear the request flag,
 * so repeated loadData calls without them do nothing. Views are looked up through a per-view cache
 * that onDestroyView clears, and EventBus registration lasts from onCreate to onDestroy.
 */
package app.square.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.square.bean.CacheWindow;

import defPackage.MissionView;
import defPackage.StateLayout;
import defPackage.UserRightInterest;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import quanodor.EventBusHelper;
import quanodor.LoadingFragment;
import quanodor.StringDecryptor;
import quanodor.ToastUtils;
import quanodor.UserRankAdapter;
import quanodor.UserRankPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class SquareRankUserFragment extends LoadingFragment implements StateLayout.ReloadListener, MissionView, EventBusHelper.EventTag {
    private HashMap _$_findViewCache;
    private UserRankPresenter presenter;
    private UserRankAdapter userAdapter;
    /**
     * Set by the first loadData call. None of the view callbacks here clear it.
     */
    private boolean requesting;

    public final void loadData() {
        if (requesting) {
            return;
        }
        requesting = true;
        UserRankPresenter userRankPresenter = presenter;
        if (userRankPresenter != null) {
            userRankPresenter.loadUserRank();
        }
    }

    /**
     * Clears the guard so that a new request is always sent.
     */
    public final void refresh() {
        requesting = false;
        loadData();
    }

    @Override
    public void showMissionItems(CacheWindow mission, List<UserRightInterest> users) {
        Intrinsics.checkParameterIsNotNull(mission, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull((Object) users, StringDecryptor.decrypt(""));
        UserRankAdapter userRankAdapter = userAdapter;
        if (userRankAdapter != null) {
            userRankAdapter.setMission(mission);
        }
        UserRankAdapter userRankAdapter2 = userAdapter;
        if (userRankAdapter2 != null) {
            userRankAdapter2.setItems(users);
        }
    }

    @Override
    public void showLoading() {
        ((StateLayout) _$_findCachedViewById(R.id.page_load_state_view)).setLayoutState(StateLayout.LayoutState.LOADING);
    }

    @Override
    public void showToast(String msg) {
        Intrinsics.checkParameterIsNotNull(msg, StringDecryptor.decrypt(""));
        ToastUtils.showToastAsync(requireContext(), msg);
        ((StateLayout) _$_findCachedViewById(R.id.page_load_state_view)).setLayoutState(StateLayout.LayoutState.ERROR);
    }

    @Override
    public void hideLoading() {
        ((StateLayout) _$_findCachedViewById(R.id.page_load_state_view)).setLayoutState(StateLayout.LayoutState.DONE);
    }

    @Override
    public void showLoadFailed() {
        ((StateLayout) _$_findCachedViewById(R.id.page_load_state_view)).setLayoutState(StateLayout.LayoutState.NETWORK_ERROR);
    }

    @Override
    public void showEmpty() {
        ((StateLayout) _$_findCachedViewById(R.id.page_load_state_view)).setLayoutState(StateLayout.LayoutState.EMPTY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists, so events can arrive with no adapter. The handler
        // checks for that.
        EventBusHelper.register(this);
        UserRankPresenter userRankPresenter = new UserRankPresenter();
        attachPresenter(userRankPresenter);
        this.presenter = userRankPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, StringDecryptor.decrypt(""));
        return inflater.inflate(R.layout.square_rank_user_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rv_user = (RecyclerView) _$_findCachedViewById(R.id.rv_user);
        Intrinsics.checkExpressionValueIsNotNull((Object) rv_user, StringDecryptor.decrypt(""));
        rv_user.setLayoutManager(new LinearLayoutManager(requireContext()));
        userAdapter = new UserRankAdapter();
        RecyclerView rv_user2 = (RecyclerView) _$_findCachedViewById(R.id.rv_user);
        Intrinsics.checkExpressionValueIsNotNull((Object) rv_user2, StringDecryptor.decrypt(""));
        rv_user2.setAdapter(userAdapter);
        ((StateLayout) _$_findCachedViewById(R.id.page_load_state_view)).setReloadOnclickListener(this);
    }

    @Override
    public void onReloadOnclick() {
        requesting = false;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusHelper.CodedEvent<?> event) {
        Object data;
        Integer code = event != null ? Integer.valueOf(event.getCode()) : null;
        // Ignores every event except code 12 that carries a UserRightInterest.
        if (code == null || code.intValue() != 12 || event == null || (data = event.getData()) == null || !(data instanceof UserRightInterest)) {
            return;
        }
        UserRankAdapter userRankAdapter = userAdapter;
        if (userRankAdapter != null) {
            userRankAdapter.updateUser((UserRightInterest) data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Returns null when the fragment has no view. A null lookup result is cached as well, but it
     * is queried again on the next call.
     */
    public View _$_findCachedViewById(int i) {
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

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Cached views belong to the destroyed hierarchy, so the cache is emptied so that a recreated
     * view is not served stale views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
