/*
 * Drives a feed screen of user content and ads. It owns the FeedLayout view, a FeedListController
 * that loads cards, and an AdSlot2 that puts ad items into the list. Like and delete actions go to
 * a repository, and their results are posted as coded EventBus events; onEventMainThread turns
 * those events back into view updates for every registered presenter. The host forwards onResume,
 * onPause, onStop and onDestroy, and onDestroy unregisters from EventBus and releases the ad
 * manager and controller. A like attempted without VIP is held in pendingCardOp until
 * onAdEnabledChanged settles it.
 */
package app.ugc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.materialugc.bean.MaterialBean;
import com.belsaren.quanodor.ugc.bean.Timestamped;
import com.belsaren.quanodor.ugc.bean.UserProfile;

import defPackage.AccountLoginActivity;
import defPackage.AccountManager2;
import defPackage.UserRightInterest;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import quanodor.AdSlot2;
import quanodor.AdSlot3;
import quanodor.ApiCacheLoader;
import androidx.collection.ArrayMap;
import quanodor.DialogUtils;
import quanodor.EventBusHelper;
import quanodor.FeedCallback;
import quanodor.FeedLayout;
import quanodor.FeedListController;
import quanodor.ItemLoader;
import quanodor.LoadingDialog;
import quanodor.ListItem;
import quanodor.MaterialRepository;
import quanodor.NetRequests;
import quanodor.SquareRepository;
import quanodor.StateTriple;
import quanodor.StringDecryptor;
import quanodor.StringKeys;
import quanodor.ToastUtils;
import quanodor.UgcBeanSubmitter;
import quanodor.UgcItemSubmitter;

/**
 * 带列表相关功能的Presenter
 */
public class UgcCardPresenter implements EventBusHelper.EventTag {
    private static final String tag = StringDecryptor.decrypt("");
    private final FeedLayout view;
    private Activity activity;
    /**
     * Holds only the id of the latest delete request, so onDestroy cancels that one and not an
     * earlier delete still in flight.
     */
    private long deleteRequestId;
    private final FeedListController cardPresenter;
    /**
     * Last login state seen from AccountManager2; onResume compares against it to detect a login
     * or logout.
     */
    private boolean adEnabled;
    /**
     * Like requests in flight, keyed by item class name and timestamp and mapped to the requested
     * value; a second request for the same key is ignored until the first returns.
     */
    private ArrayMap<String, Boolean> pendingOps = new ArrayMap<>();
    /**
     * A like attempted without VIP, stored with code 1, the item and the requested value, until
     * flushPendingOp reads and clears it.
     */
    private StateTriple<UserProfile, Boolean> pendingCardOp;
    private AdSlot2 adManager;
    private LoadingDialog loadingDialog;
    private Callback2 callback;

    /**
     * The view must exist before setupAdManager, which reads its RecyclerView, and the data source
     * is bound last, after the ad manager is attached.
     */
    public UgcCardPresenter(Activity context, Callback2 callback) {
        this.activity = context;
        this.callback = callback;
        view = new FeedLayout(context);
        cardPresenter = new FeedListController(this);
        EventBusHelper.register(this);
        adEnabled = AccountManager2.INSTANCE.isLoggedIn();
        setupAdManager();
        view.bindDataSource(this);
    }

    private void setupAdManager() {
        // Each ad the slot inserts or replaces becomes a ListItem of type 768 at that position,
        // and raw ad events are ignored.
        adManager = new AdSlot2(activity, 32, StringKeys.KEY_THREE,
                33, StringKeys.KEY_FOUR, "",
                new AdSlot2.AdSlotListener() {
            @Override
            public void onAdEvent(int position, Bundle bundle) {
            }

            // 768 为广告条目类型
            @Override
            public void onAdInserted(int position, AdSlot3 adSlot, boolean isRefresh) {
                view.updateItem(new ListItem(768, adSlot), position, 1);
            }

            @Override
            public void onAdReplaced(int position, AdSlot3 adSlot) {
                view.updateItem(new ListItem(768, adSlot), position, 2);
            }

        }, view.getRecyclerView());

        view.setNativeFlowAdManager(adManager);
        adManager.setAutoLoad(false);
        adManager.setCanShow(true);
    }

    /**
     * Compares the current login state with adEnabled on each resume; a change runs
     * onAdEnabledChanged, which settles any pending like and reloads the feed.
     */
    public void onResume() {
        view.onEvent(1, null);
        this.cardPresenter.onPause();
        boolean isLoggedIn = AccountManager2.INSTANCE.isLoggedIn();
        if (isLoggedIn != adEnabled) {
            onAdEnabledChanged(isLoggedIn);
        }
        if (adManager != null) {
            adManager.resume();
        }
    }

    public void onPause() {
        view.onEvent(2, null);
        cardPresenter.onDestroy();
        if (adManager != null) {
            adManager.pause();
        }
    }

    public void onStop() {
        cardPresenter.onResume();
    }

    public FeedLayout getView() {
        return view;
    }

    public void onDestroy() {
        view.reportMaxReachPosition();
        NetRequests.cancelCallbacks(new long[]{deleteRequestId});
        EventBusHelper.unregister(this);
        adManager.destroy();
        cardPresenter.release();
    }

    public Context getContext() {
        return activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void deleteArtifact(Artifact artifact) {
        deleteItem(SquareRepository.getInstance(), artifact);
    }

    /**
     * The dialog is dropped only when it is showing; a created but hidden dialog is kept for the
     * next showLoading.
     */
    private void dismissLoading() {
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            DialogUtils.dismiss(loadingDialog);
            loadingDialog = null;
        }
    }

    private void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.setMessage(message);
        DialogUtils.show(loadingDialog);
    }

    /**
     * Shows a loading dialog, submits the delete and records its request id. Both result paths
     * show a toast through the application context first, then stop if the activity is finishing
     * or destroyed, so the dialog is dismissed only on a live activity.
     */
    private <T extends Timestamped> void deleteItem(UgcItemSubmitter<T> repository, T item) {
        Resources res = activity.getResources();
        showLoading(res.getString(R.string.deleting));
        deleteRequestId = repository.submit(item, new NetRequests.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((Boolean) result);
            }

            public void handleSuccess(Boolean success) {
                ToastUtils.showToastResource(activity.getApplicationContext(), R.string.square_user_delete_ret_tip_succeed);
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                dismissLoading();

                // Only Artifact and MaterialBean deletions are broadcast, as code 5 or 9 with the
                // item's timestamp, which onEventMainThread turns into a view update.
                if (item instanceof Artifact || item instanceof MaterialBean) {
                    EventBusHelper.post(new EventBusHelper.CodedEvent((item instanceof Artifact) ? 5 : 9,
                            item.getTimestamp()));
                    if(item instanceof  MaterialBean){
                        MaterialBean material = (MaterialBean)(Object) item;
                        // Deleting a material also clears the ApiCacheLoader cache entry built
                        // from its download count, like count and create time, with both counts
                        // narrowed to int.
                        ApiCacheLoader.clearCache(getContext(),(int)material.getDownloadCount(), (int) material.getLikeCount(),String.valueOf(material.getCreateTime()));
                    }

                }
            }

            @Override
            public void onFailure2(int code, String message) {
                ToastUtils.showToastResource(activity.getApplicationContext(), R.string.square_user_delete_ret_tip_failed);
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                dismissLoading();
            }
        });

    }

    public void updateArtifact(Artifact artifact, boolean like) {
        updateItem(SquareRepository.getInstance(), artifact, like);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusHelper.CodedEvent event) {
        // Deletions carry a Long timestamp, and like changes carry a Long pair of timestamp and 1
        // or 0, as posted by deleteItem and updateItem; data of any other type is ignored.
        switch (event.getCode()) {
            // 作品已删除
            case 5:
                if (event.getData() instanceof Long) {
                    view.addUgcItem(new Artifact((Long) event.getData()));
                }
                break;
            // 作品点赞状态变化
            case 7: {
                if (event.getData() instanceof Long[]) {
                    Long[] data = (Long[]) event.getData();
                    view.addUgcBean(new Artifact(data[0]), data[1] == 1, true);
                }
                break;
            }
            // 素材点赞状态变化
            case 8: {
                if (event.getData() instanceof Long[]) {
                    Long[] data = (Long[]) event.getData();
                    view.addUgcBean(new MaterialBean(data[0]), data[1] == 1, true);
                }
                break;
            }
            // 素材已删除
            case 9: {
                if (event.getData() instanceof Long) {
                    view.addUgcItem(new MaterialBean((Long) event.getData()));
                }
                break;
            }
            case 12:{
                if (event.getData() instanceof UserRightInterest) {
                    UserRightInterest userRightInterest = (UserRightInterest) event.getData();
                    view.addCard(userRightInterest);
                }
                break;
            }
        }
    }

    /**
     * Pending likes are settled first, and the feed reloads only when the value differs from the
     * stored one. For example, stored false and passed true flushes, reloads, then stores true.
     */
    public void onAdEnabledChanged(boolean adEnabled) {
        this.flushPendingOp(adEnabled);
        if (this.adEnabled != adEnabled) {
            view.reload();
        }
        this.adEnabled = adEnabled;
    }

    /**
     * A pending like is reverted in the view to the opposite of its requested value only when the
     * new state is false. Either way the pending op is discarded, so it is never resubmitted.
     */
    private void flushPendingOp(boolean adEnabled) {
        if (this.pendingCardOp != null) {
            if (this.pendingCardOp.code == 1) {
                // restore like state
                UserProfile artifact = (UserProfile) this.pendingCardOp.key;
                boolean state = ((Boolean) this.pendingCardOp.value).booleanValue();
                if (!adEnabled) {
                    view.addUgcBean(artifact , !state, false);
                }
            }
        }
        this.pendingCardOp = null;
    }

    public void onShow() {
        view.refreshFeed(true);
        view.notifyRefreshStarted();
    }


    /**
     * With toast set, ItemLoader is forced to refresh before the controller loads the feed, and
     * the same flag is passed on to loadFeed.
     */
    public void refreshCards(boolean toast, FeedCallback refreshCallback) {
        if (toast) ItemLoader.INSTANCE.forceRefresh(5, activity);
        cardPresenter.loadFeed(toast, refreshCallback);
    }

    public void appendCards(FeedCallback appendCallback) {
        cardPresenter.loadMore(appendCallback);
    }

    public void scrollToTopCards() {
        view.scrollToTop(true);
    }

    public AdSlot2 getAdManager() {
        return adManager;
    }

    public void setViewStateListener(FeedLayout.ViewStateListener listener) {
        view.setViewStateListener(listener);
    }

    public void notifyCallback(boolean remove) {
        callback.onChanged(remove);
    }

    public int getUserSeeCardsCount() {
        return (view.getUserSeeCardsCount());
    }

    public void reset() {
        view.resetReachTracking();
        view.resetUserSeeCardsCount();
    }

    public List<ListItem> getCards() {
        return cardPresenter.getFeedItems();
    }

    public void updateMaterial(MaterialBean artifact, boolean like) {
        updateItem(MaterialRepository.getSharedInstance(), artifact, like);
    }

    public void deleteMaterial(MaterialBean artifact) {
        deleteItem(MaterialRepository.getSharedInstance(), artifact);
    }

    public interface Callback2 {
        void onChanged(boolean changed);
    }


    /**
     * Without VIP the request is parked in pendingCardOp and the login screen starts instead of a
     * submit.
     */
    private <T extends UserProfile> void updateItem(UgcBeanSubmitter<T> repository, T item, boolean like) {

        if (!AccountManager2.INSTANCE.isVip()) {
            this.pendingCardOp = new StateTriple<>(1, item, like);
            AccountLoginActivity.start(activity, 9100, StringDecryptor.decrypt(""));
            return;
        }

        // The key joins the item's simple class name with its timestamp, so an Artifact and a
        // MaterialBean with the same timestamp do not block each other.
        String key = item.getClass().getSimpleName() + StringDecryptor.decrypt("") + item.getTimestamp();
        if (pendingOps.indexOfKey(key) >= 0) return;

        pendingOps.put(key, like);


        repository.submit(item, like, new NetRequests.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((Boolean) result);
            }

            // The key is cleared before the activity check, so a later like on this item is not
            // blocked. Success then posts code 7 or 8 with the timestamp and 1 for liked, 0
            // otherwise.
            public void handleSuccess(Boolean likeArtifactUpdate) {
                pendingOps.remove(key);
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                if (item instanceof Artifact || item instanceof MaterialBean) {
                    EventBusHelper.post(new EventBusHelper.CodedEvent((item instanceof Artifact) ? 7 : 8,
                            new Long[]{item.getTimestamp(), (boolean)(Object)likeArtifactUpdate ? 1L : 0L}));
                }
            }

            @Override
            public void onFailure2(int code, String message)  {
                // On failure the view is set to the opposite of the requested value. If the key is
                // already gone, storedLike is null and the view shows not liked.
                Boolean storedLike = pendingOps.get(key);
                pendingOps.remove(key);
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                view.addUgcBean(item, (storedLike != null) && !storedLike, false);
            }
        });

    }

}
