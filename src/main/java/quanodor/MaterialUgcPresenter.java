/*
 * Carries out the material actions declared by MaterialActionListener for one user id, tied to the
 * hosting Activity. Likes need an account: without one, the request is parked in pendingLike, the
 * login screen is started, and applyLikeResult later settles it. With an account, likeStates marks
 * the material as in flight until LikeCallback reports success or failure, which blocks duplicate
 * taps. Deletes go through MaterialRepository, and downloads go through StoreAccessor and
 * MaterialApplier. Results are reported via toasts, EventBusHelper events and an ItemStateCallback
 * view when one is attached.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.LongSparseArray;

import bolts.Task;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.store.database.StoreAccessor;
import com.belsaren.quanodor.free.store.database.CacheEntry2;
import com.belsaren.quanodor.materialugc.bean.MaterialBean;

import defPackage.AccountLoginActivity;
import defPackage.ItemStateCallback;
import defPackage.MaterialReportActivity;
import common.ReportLauncher;

import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class MaterialUgcPresenter extends BasePresenterImpl implements MaterialActionListener {
    /**
     * Hosting activity; the like, delete-failure and login paths require it to be non-null and
     * throw otherwise.
     */
    private Activity activity;

    /**
     * Maps a material id to the requested like value; an entry exists only while that like request
     * is pending.
     */
    private final LongSparseArray<Boolean> likeStates;

    private String userId;

    /**
     * A like requested before login, stored with code 1 plus the id and value; cleared by
     * applyLikeResult.
     */
    private StateTriple<Long, Boolean> pendingLike;


    public MaterialUgcPresenter(Activity materialUgcActivity, String openId) {
        Intrinsics.checkParameterIsNotNull(openId, StringDecryptor.decrypt(""));
        activity = materialUgcActivity;
        userId = openId;
        likeStates = new LongSparseArray();
    }

    @Override
    public void openLink(Context context, String platform, String url) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        SquareShareManager.ShareActionHandler actionHandler = SquareShareManager.getActionHandler();
        // The context is cast to Activity, so a non-Activity context throws ClassCastException.
        Activity activity = (Activity) context;
        actionHandler.onOpen(activity, platform, url);
    }

    @Override
    public boolean isLoggedIn(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        return AccountDbHelper.hasAccount(context.getApplicationContext());
    }

    @Override
    public void openProfile(Context context, MaterialBean bean) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(bean, StringDecryptor.decrypt(""));
        long materialId = bean.getId();
        String openId = userId;
        MaterialReportActivity.launcher.launch(context, materialId, openId);
    }

    @Override
    public void reportMaterial(Context context, MaterialBean bean) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(bean, StringDecryptor.decrypt(""));

        // The report carries the material id as target, its cover URL as source, and a description
        // plus share text joined by a space as extra info.
        ReportLauncher.INSTANCE.create(userId).setTargetId(String.valueOf(bean.getId())).setSource(bean.getCoverUrl()).setType(StringDecryptor.decrypt("")).setExtraInfo(ConfigManager5.getDescription(context) + " " + ConfigManager5.getShareText()).show(context);
    }

    @Override
    public void downloadMaterial(final Context context, final MaterialBean bean) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(bean, StringDecryptor.decrypt(""));
        // On the main looper the work is moved to a bolts background task; off it, saveMaterial
        // runs on the calling thread.
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            // The store lookup must not run on the main thread
            Task.callInBackground(new Callable() {
                @Override
                public Object call() {
                    saveMaterial(context, bean.toSummary(), userId);
                    return Unit.INSTANCE;
                }
            });
        } else {
            saveMaterial(context, bean.toSummary(), userId);
        }
    }

    private final void saveMaterial(Context context, StickerItem downloadInfo, String openId) {
        StoreAccessor instance = StoreAccessor.INSTANCE;
        Context appContext = AppContext.getAppContext();
        Intrinsics.checkExpressionValueIsNotNull(appContext, StringDecryptor.decrypt(""));
        // The entry is looked up by the summary's package name using the application context, not
        // the caller's.
        CacheEntry2 entry = instance.findEntry(appContext, downloadInfo.getPackageName());
        if (entry != null) {
            CharSequence extra = entry.getExtra();
            // Only a non-empty extra marks the item downloaded and sets it as the local file; a
            // missing entry or empty extra leaves the summary unchanged before it is applied.
            if (!(extra == null || extra.length() == 0)) {
                downloadInfo.setDownloaded(true);
                downloadInfo.setLocalFile(entry.getExtra());
            }
        }

        MaterialApplier.applyMaterial(context, downloadInfo, openId);
    }

    @Override
    public void likeMaterial(MaterialBean bean, boolean like) {
        Intrinsics.checkParameterIsNotNull(bean, StringDecryptor.decrypt(""));
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        // Without an account, the like is stored in pendingLike and the login screen is opened
        // through showError with a decrypted message; nothing is sent.
        if (!AccountDbHelper.hasAccount(activity.getApplicationContext())) {
            pendingLike = new StateTriple<>(1, Long.valueOf(bean.materialId), Boolean.valueOf(like));
            String string = StringDecryptor.decrypt("");
            showError(string);
            return;
        }

        long materialId = bean.materialId;
        // An id already in likeStates means a request is pending, so further taps are ignored
        // until LikeCallback removes it.
        if (likeStates.indexOfKey(materialId) >= 0) {
            return;
        }

        long materialId2 = bean.materialId;
        likeStates.put(materialId2, Boolean.valueOf(like));

        MaterialRepository.Companion.getInstance().submit(bean, like, new LikeCallback(bean.materialId));
    }

    @Override
    public void deleteMaterial(final MaterialBean bean) {
        Intrinsics.checkParameterIsNotNull(bean, StringDecryptor.decrypt(""));
        LoadingView2 view = getView();
        if (!(view instanceof ItemStateCallback)) {
            view = null;
        }
        ItemStateCallback itemStateCallback = (ItemStateCallback) view;
        if (itemStateCallback != null) {
            // The view is put into its refreshing state before the request; the callbacks end it
            // with onStop2 when the activity is still alive.
            itemStateCallback.onRefresh();
        }

        MaterialRepository.Companion.getInstance().submit(bean, new NetRequests.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                onDeleteSuccess(success.booleanValue());
            }

            @Override
            public void onFailure2(int code, String msg) {
                Activity activity = MaterialUgcPresenter.this.activity;
                if (activity == null) {
                    Intrinsics.throwNpe();
                }
                ToastUtils.showToastResource(activity.getApplicationContext(), R.string.square_user_delete_ret_tip_failed);
                Activity activity2 = MaterialUgcPresenter.this.activity;
                if (activity2 == null) {
                    Intrinsics.throwNpe();
                }
                if (activity2.isFinishing()) {
                    return;
                }
                Activity activity3 = MaterialUgcPresenter.this.activity;
                if (activity3 == null) {
                    Intrinsics.throwNpe();
                }
                if (activity3.isDestroyed()) {
                    return;
                }
                LoadingView2 view2 = MaterialUgcPresenter.this.getView();
                if (!(view2 instanceof ItemStateCallback)) {
                    view2 = null;
                }
                ItemStateCallback itemStateCallback2 = (ItemStateCallback) view2;
                if (itemStateCallback2 != null) {
                    itemStateCallback2.onStop2();
                }
            }

            public void onDeleteSuccess(boolean data) {
                // Event code 9 carries the deleted id to subscribers; the event and the success
                // toast are sent even when the activity is gone.
                EventBusHelper.post(new EventBusHelper.CodedEvent(9, Long.valueOf(bean.materialId)));
                ToastUtils.showToastResource(AppContext.getAppContext(), R.string.square_user_delete_ret_tip_succeed);
                if (MaterialUgcPresenter.this.activity != null) {
                    Activity activity = MaterialUgcPresenter.this.activity;
                    if (activity == null) {
                        Intrinsics.throwNpe();
                    }
                    if (activity.isFinishing()) {
                        return;
                    }
                    Activity activity2 = MaterialUgcPresenter.this.activity;
                    if (activity2 == null) {
                        Intrinsics.throwNpe();
                    }
                    if (activity2.isDestroyed()) {
                        return;
                    }
                    ApiCacheLoader.CacheCleaner companion = ApiCacheLoader.Companion;
                    Activity activity3 = MaterialUgcPresenter.this.activity;
                    if (activity3 == null) {
                        Intrinsics.throwNpe();
                    }
                    // The counts are narrowed from the bean to int, and the create time is passed
                    // as a string.
                    companion.clearCache(activity3, (int) bean.getDownloadCount(), (int) bean.getLikeCount(), String.valueOf(bean.getCreateTime()));
                    LoadingView2 view2 = MaterialUgcPresenter.this.getView();
                    if (!(view2 instanceof ItemStateCallback)) {
                        view2 = null;
                    }
                    ItemStateCallback itemStateCallback2 = (ItemStateCallback) view2;
                    if (itemStateCallback2 != null) {
                        itemStateCallback2.onStop2();
                    }

                }
            }
        });
    }

    public final void applyLikeResult(boolean success) {
        StateTriple<Long, Boolean> stateTriple = pendingLike;
        // Only a parked like with code 1 is handled: a false result tells the view the item has
        // the opposite of the requested state, and a true result just drops it without submitting.
        if (stateTriple != null && stateTriple.code == 1) {
            Long key = stateTriple.key;
            Boolean value = stateTriple.value;
            if (!success) {
                LoadingView2 view = getView();
                if (!(view instanceof ItemStateCallback)) {
                    view = null;
                }
                ItemStateCallback itemStateCallback = (ItemStateCallback) view;
                if (itemStateCallback != null) {
                    Intrinsics.checkExpressionValueIsNotNull(key, StringDecryptor.decrypt(""));
                    itemStateCallback.onItemStateChanged(key.longValue(), !value.booleanValue(), false);
                }
            }
        }
        // Cleared in every case, so one stored like is settled at most once.
        pendingLike = null;
    }

    @Override
    public void onRelease() {
    }

    private final void showError(String message) {
        // Starts the login screen for a result with the fixed request code 20001, passing the
        // message.
        AccountLoginActivity.start(activity, 20001, message);
    }



    /**
     * Callback for one like request, bound to its material id so the matching likeStates entry can
     * be read and removed.
     */
    public final class LikeCallback implements NetRequests.ResultCallback<Boolean> {

        private final long materialId;
        public LikeCallback(long materialId) {
            this.materialId = materialId;
        }

        @Override
        public void onSuccess(Boolean data) {
            onLikeSuccess(data.booleanValue());
        }

        @Override
        public void onFailure2(int code, String msg) {
            // The stored requested value is read before removal so the view can be told the
            // opposite: e.g. a failed like of true reports the item as not liked.
            Boolean snap = likeStates.get(materialId);
            likeStates.remove(materialId);

            LoadingView2 view = getView();
            if (!(view instanceof ItemStateCallback)) {
                view = null;
            }
            ItemStateCallback itemStateCallback = (ItemStateCallback) view;
            if (itemStateCallback != null) {
                itemStateCallback.onItemStateChanged(materialId, !snap.booleanValue(), false);
            }

        }

        public void onLikeSuccess(boolean data) {
            // Event code 8 carries a two-element array of the id and 1 or 0 for the returned flag,
            // and the id is released for new likes.
            EventBusHelper.post(new EventBusHelper.CodedEvent(8, new Long[]{Long.valueOf(materialId), Long.valueOf(data ? 1L : 0L)}));
            likeStates.remove(materialId);
        }
    }
}
