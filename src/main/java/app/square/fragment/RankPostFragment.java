/*
 * Fragment that shows a ranked list of posts. The presenter made in onCreate drives the screen
 * through the SquareView callbacks: load state goes to the page state view, data goes to the
 * adapter, and the delete dialog, toasts and navigation are handled here. loadData and the
 * loadRequested flag limit the rank request to one until a reload. The fragment listens on the
 * event bus only while its view exists. Events with code 7 carry like changes and are applied to
 * the adapter.
 */
package app.square.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.CacheWindow;
import com.belsaren.quanodor.free.square.bean.Mission;

import defPackage.AccountLoginActivity;
import defPackage.PageLoadStateView;
import defPackage.SquareView;
import defPackage.TransitionNavigator;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import quanodor.DialogUtils;
import quanodor.EventBusHelper;
import kotlin.jvm.internal.Intrinsics;
import quanodor.LoadingDialog;
import quanodor.LoadingFragment;
import quanodor.PostRankPresenter;
import quanodor.R;
import quanodor.ShareHelper;
import quanodor.SquareCardAdapter;
import quanodor.StringDecryptor;
import quanodor.ToastUtils;

public final class RankPostFragment extends LoadingFragment implements PageLoadStateView.ReloadListener, SquareView, EventBusHelper.EventTag {
    /**
     * Created in onCreate and null before it, so each use checks for null first.
     */
    private PostRankPresenter presenter;
    /**
     * Built in onViewCreated, and only when the presenter already exists. Every use checks for
     * null, so callbacks that arrive before that point change nothing.
     */
    private SquareCardAdapter adapter;
    /**
     * Set by loadData so repeated calls send one getPostRank. In this class only reload and
     * onReloadOnclick clear it.
     */
    private boolean loadRequested;
    /**
     * Holds the dialog from the latest showRefreshing so that hideRefreshing can dismiss it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Cache from view id to view. It is created on first lookup and cleared in onDestroyView, so
     * views from an old view tree are not returned.
     */
    private HashMap viewCache;

    /**
     * Builds a new formatter on each call using the device's default locale. Formatting a Long
     * reads it as milliseconds since the epoch.
     */
    private final String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(Long.valueOf(time));
    }

    /**
     * Passes both visibility flags to the presenter as they are; before onCreate it does nothing.
     */
    public final void onVisibleChanged(boolean z, boolean z2) {
        PostRankPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.restorePendingLike(z, z2);
        }
    }

    /**
     * The first call sets the flag and asks for the rank; later calls do nothing until the flag is
     * cleared. The flag is set even when there is no presenter yet, so that request is not retried
     * on its own.
     */
    public final void loadData() {
        if (!this.loadRequested) {
            this.loadRequested = true;
            PostRankPresenter presenter = this.presenter;
            if (presenter != null) {
                presenter.getPostRank();
            }
        }
    }

    /**
     * Clears the guard first so that loadData sends a new request.
     */
    public final void reload() {
        this.loadRequested = false;
        loadData();
    }

    /**
     * Returns null when the fragment has no view. A null result from findViewById is stored but
     * reads back as a miss, so that id is looked up again on the next call.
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
     * Runs only while attached to an activity. It passes the artifact's timestamp and the user id
     * of its mission, or -1 when the artifact has no mission.
     */
    @Override
    public void openReportPage(Artifact artifact) {
        Intrinsics.checkNotNullParameter(artifact, StringDecryptor.decrypt(""));
        if (isAdded() && getActivity() != null) {
            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, StringDecryptor.decrypt(""));
            Activity activity2 = (Activity) activity;
            long timestamp = artifact.getTimestamp();
            Mission mission = artifact.getMission();
            TransitionNavigator.openWithTransition(activity2, timestamp, mission != null ? mission.getUserId() : -1L);
        }
    }

    /**
     * Skipped when the fragment is detached or has no context.
     */
    @Override
    public void shareArtifact(Artifact artifact) {
        Intrinsics.checkNotNullParameter(artifact, StringDecryptor.decrypt(""));
        if (isAdded() && getContext() != null) {
            ShareHelper.shareArtifact(requireContext(), artifact, 0);
        }
    }

    /**
     * Shows the success toast first, then removes the artifact from the adapter along with the
     * given list.
     */
    @Override
    public void onArtifactRemoved(Artifact artifact, List<Artifact> list) {
        Intrinsics.checkNotNullParameter(artifact, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(list, StringDecryptor.decrypt(""));
        ToastUtils.show(getContext(), R.string.square_user_delete_ret_tip_succeed);
        SquareCardAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.removeArtifact(artifact, list);
        }
    }

    /**
     * The presenter is attached before it is stored, so every later use of the field sees an
     * attached presenter.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PostRankPresenter presenter = new PostRankPresenter();
        attachPresenter(presenter);
        this.presenter = presenter;
    }

    /**
     * Registers on the event bus each time a view is created. This is paired with the unregister
     * in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, StringDecryptor.decrypt(""));
        EventBusHelper.register(this);
        return layoutInflater.inflate(R.layout.square_rank_post_fragment, viewGroup, false);
    }

    /**
     * Unregisters from the bus and drops cached views, so nothing points at the destroyed view
     * tree.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
        clearViewCache();
    }

    /**
     * Load failure is shown as the no-network state of the page state view.
     */
    @Override
    public void showLoadFailed() {
        ((PageLoadStateView) findCachedViewById(R.id.page_load_state_view)).setLayoutState(PageLoadStateView.LayoutState.NO_NETWORK);
    }

    /**
     * An empty result is shown as the EMPTY state.
     */
    @Override
    public void showEmpty() {
        ((PageLoadStateView) findCachedViewById(R.id.page_load_state_view)).setLayoutState(PageLoadStateView.LayoutState.EMPTY);
    }

    /**
     * Passes the presenter's like result straight to the adapter, with both flags unchanged.
     */
    @Override
    public void onLikeChanged(long id, boolean z, boolean z2) {
        SquareCardAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.updateLikeStatus(id, z, z2);
        }
    }

    /**
     * Opens login with request code 20001, but only while attached to an activity.
     */
    @Override
    public void onLoginRequired() {
        if (isAdded() && getActivity() != null) {
            AccountLoginActivity.start(requireActivity(), 20001, StringDecryptor.decrypt(""));
        }
    }

    /**
     * Behaves the same as reload: it clears the guard so the rank is fetched again.
     */
    @Override
    public void onReloadOnclick() {
        this.loadRequested = false;
        loadData();
    }

    /**
     * Sets a vertical list layout. The adapter, the item click handler and the reload listener are
     * attached only when the presenter exists, so without one the page keeps no adapter and reload
     * taps are not received.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        super.onViewCreated(view, bundle);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rv_post);
        Intrinsics.checkNotNullExpressionValue(recyclerView, StringDecryptor.decrypt(""));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        PostRankPresenter presenter = this.presenter;
        if (presenter != null) {
            this.adapter = new SquareCardAdapter(presenter);
            SquareCardAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.setItemClickListener(PostItemBinder.INSTANCE);
            }
            RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(R.id.rv_post);
            Intrinsics.checkNotNullExpressionValue(recyclerView2, StringDecryptor.decrypt(""));
            recyclerView2.setAdapter(this.adapter);
            ((PageLoadStateView) findCachedViewById(R.id.page_load_state_view)).setReloadOnclickListener(this);
        }
    }

    @Override
    public void showDeleteFailed() {
        ToastUtils.show(getContext(), R.string.square_user_delete_ret_tip_failed);
    }

    /**
     * Each call creates and shows a new loading dialog with the deleting message and keeps it for
     * hideRefreshing. It is skipped while detached.
     */
    @Override
    public void showRefreshing() {
        if (isAdded() && getContext() != null) {
            LoadingDialog dialog = new LoadingDialog(requireContext());
            Context context = dialog.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
            dialog.setMessage(context.getResources().getString(R.string.deleting));
            DialogUtils.show(dialog);
            this.loadingDialog = dialog;
        }
    }

    /**
     * Finishing a load switches the page state view to SUCCESS.
     */
    @Override
    public void hideLoading() {
        ((PageLoadStateView) findCachedViewById(R.id.page_load_state_view)).setLayoutState(PageLoadStateView.LayoutState.SUCCESS);
    }

    /**
     * Dismisses the stored dialog if one was shown; the field is not reset afterwards.
     */
    @Override
    public void hideRefreshing() {
        LoadingDialog dialog = this.loadingDialog;
        if (dialog != null) {
            DialogUtils.dismiss(dialog);
        }
    }

    /**
     * Switches the page state view to LOADING.
     */
    @Override
    public void showLoading() {
        ((PageLoadStateView) findCachedViewById(R.id.page_load_state_view)).setLayoutState(PageLoadStateView.LayoutState.LOADING);
    }

    /**
     * Shows the message as a toast and also switches the page to its ERROR state. Both steps are
     * skipped when there is no context.
     */
    @Override
    public void showToast(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        if (getContext() != null) {
            ToastUtils.showToastAsync(requireContext(), str);
            ((PageLoadStateView) findCachedViewById(R.id.page_load_state_view)).setLayoutState(PageLoadStateView.LayoutState.ERROR);
        }
    }

    /**
     * Handles only code 7 with an Object[] payload of at least two items. Items that are not Long
     * are treated as null. For example, [42L, 1L] leads to updateLikeStatus(42, true, true), and
     * [42L, 0L] leads to updateLikeStatus(42, false, true). The third flag is always true here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusHelper.CodedEvent<?> eventMessage) {
        Object data;
        Integer num = null;
        if (eventMessage != null) {
            num = eventMessage.getCode();
        }
        // Payload: [card id, like flag (1 = liked)]
        if (num != null && num.intValue() == 7 && (data = eventMessage.getData()) != null && (data instanceof Object[])) {
            Object[] objArr = (Object[]) data;
            if (objArr.length >= 2) {
                Object obj = objArr[0];
                if (!(obj instanceof Long)) {
                    obj = null;
                }
                Long cardId = (Long) obj;
                Object obj2 = objArr[1];
                if (!(obj2 instanceof Long)) {
                    obj2 = null;
                }
                Long likeFlag = (Long) obj2;
                SquareCardAdapter adapter = this.adapter;
                if (adapter != null) {
                    // A missing or non-Long card id falls back to 0.
                    long j = 0;
                    boolean z = true;
                    if (cardId != null) {
                        j = cardId.longValue();
                    }
                    // Only a flag of exactly 1 counts as liked. Null, 0 or any other value gives
                    // false.
                    if (likeFlag != null && likeFlag.longValue() == 1) {
                        adapter.updateLikeStatus(j, z, true);
                        return;
                    }
                    z = false;
                    adapter.updateLikeStatus(j, z, true);
                }
            }
        }
    }

    /**
     * Builds a header from three parts: the rank period label with the start and end times, the
     * update label with a colon, and the expiry time. Each time is formatted with its own pattern.
     * The header and the list go to the adapter together, and nothing happens when there is no
     * adapter.
     */
    @Override
    public void onMissionArtifacts(CacheWindow cacheWindow, List<Artifact> list) {
        Intrinsics.checkNotNullParameter(cacheWindow, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(list, StringDecryptor.decrypt(""));
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.rank_period));
        sb.append(StringDecryptor.decrypt(""));
        sb.append(formatTime(cacheWindow.getStart(), StringDecryptor.decrypt("")));
        sb.append(StringDecryptor.decrypt(""));
        sb.append(formatTime(cacheWindow.getEnd(), StringDecryptor.decrypt("")));
        sb.append(" ");
        sb.append(getString(R.string.rank_update));
        sb.append(":");
        sb.append(formatTime(cacheWindow.getExpires(), StringDecryptor.decrypt("")));
        String sb2 = sb.toString();
        SquareCardAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.setData(list, sb2);
        }
    }
}
