/*
 * Shows the detail screen for one material. It reads a material id, or a parceled MaterialBean,
 * from the launching Intent and builds a MaterialDetailAdapter wired to two presenters, which
 * fills a vertical RecyclerView with a header and related search results. MaterialSearchPresenter
 * and MaterialUgcPresenter answer through the view callbacks (showMaterial, showUserInfo,
 * onLoadFailed and the rest), which update the adapter and the StateLayout. AdSlot2 inserts or
 * replaces ad items in the adapter and follows the activity's resume, pause and destroy. Visible
 * materials are sent to stats after layout or scrolling, and an unlock flow plays an ad through
 * AdLoadManager before saving the resource.
 */
package defPackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.layoutmanager.ScrollLinerLayoutManager;
import com.belsaren.quanodor.free.resource.database.ResourceStore;
import com.belsaren.quanodor.materialugc.bean.MaterialBean;
import com.belsaren.quanodor.materialugc.bean.MaterialPage;

import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import quanodor.AdError2;
import quanodor.AdLoadManager;
import quanodor.AdLoader2;
import quanodor.AdSlot2;
import quanodor.AdSlot3;
import quanodor.BaseActivity;
import quanodor.ConfigSync;
import quanodor.Constants2;
import quanodor.DialogUtils;
import quanodor.EventBusHelper;
import quanodor.EventLogger;
import quanodor.EventReporter4;
import kotlin.jvm.internal.Intrinsics;
import quanodor.LoadingDialog;
import quanodor.MaterialDetailAdapter;
import quanodor.MaterialSearchPresenter;
import quanodor.MaterialUgcPresenter;
import quanodor.ResourceIds;
import quanodor.SaveState;
import quanodor.StatsReporter;
import quanodor.StringDecryptor;
import quanodor.StringKeys;
import quanodor.GroupDividerDecoration;
import quanodor.ToastUtils;
import quanodor.PayAdvanceListener;
import quanodor.CachedFlagHolder;

public final class MaterialDetailActivity2 extends BaseActivity
        implements ItemStateCallback, MaterialListView, PayAdvanceListener, EventBusHelper.EventTag {
    /**
     * Starts empty rather than null, so the adapter, presenters and reports always receive a
     * string. parseIntent overwrites it and prefers the id inside a parceled bean.
     */
    private String materialId = "";
    /**
     * Set only from the Intent. When present, onFinished shows it as the header at once instead of
     * asking dataLoader to load it.
     */
    private MaterialBean material;
    private MaterialDetailAdapter adapter;
    private MaterialSearchPresenter dataLoader;
    private MaterialUgcPresenter presenter;
    private RecyclerView recyclerView;
    private LoadingDialog loadingDialog;
    private StateLayout exceptionLayout;
    private LoadingProgressView progressBar;
    private ScrollLinerLayoutManager layoutManager;
    /**
     * Filled and checked by reportVisibleItems. It lives as long as the activity instance and is
     * never cleared.
     */
    private HashSet<Long> reportedIds;
    /**
     * Id of the latest resource passed to unlockResource. The ad callbacks and onBackPressed read
     * it when logging.
     */
    private String resourceId;
    /**
     * Snapshot of CachedFlagHolder taken at the end of onFinished. onActivityResult compares it
     * with the result code to decide whether to reload.
     */
    private boolean isVipUser;
    /**
     * Card view that started the latest unlock. It is refreshed after a successful unlock and kept
     * when a later request comes from a different view type.
     */
    private MomentCardView floatingView;
    private String sourceKey;
    /**
     * Taken from its own extra and falls back to sourceKey when that extra is absent.
     */
    private String fallbackSourceKey;
    private AdSlot2 pageHelper;

    public MaterialDetailActivity2() {
        this.reportedIds = new HashSet();
    }

    /**
     * Binds the ad helper to recyclerView, so it must run after bindViews. The listener writes
     * into the adapter, which onFinished creates later, so callbacks that arrive before the
     * adapter exists are dropped by the null checks.
     */
    private final void setupPageHelper() {
        this.pageHelper = new AdSlot2(this, 41, StringKeys.KEY_NINE, 42, StringKeys.KEY_TEN, this.sourceKey, (AdSlot2.AdSlotListener) new AdSlot2.AdSlotListener() {
            // Ad events are ignored on this screen.
            @Override
            public void onAdEvent(int adIndex, Bundle data) {
            }

            @Override
            public void onAdInserted(int positionIndex, AdSlot3 ad, boolean cached) {
                // A null ad leaves the list untouched. Otherwise the adapter places the ad at the
                // position the helper chose, passing along whether it came from cache.
                if (ad != null) {
                    MaterialDetailAdapter adapter = MaterialDetailActivity2.getAdapter(MaterialDetailActivity2.this);
                    if (adapter != null) {
                        adapter.insertItem(positionIndex, ad, cached);
                    }
                }
            }

            @Override
            public void onAdReplaced(int positionIndex, AdSlot3 ad) {
                if (ad != null) {
                    MaterialDetailAdapter adapter = MaterialDetailActivity2.getAdapter(MaterialDetailActivity2.this);
                    if (adapter != null) {
                        adapter.replaceItem(positionIndex, ad);
                    }
                }
            }
        }, this.recyclerView);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.activity_material_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of calls matters: bindViews supplies recyclerView to setupPageHelper, the
        // presenters must exist before onFinished hands them to the adapter, and parseIntent must
        // fill materialId and material before onFinished uses them.
        super.onCreate(savedInstanceState);
        if (StoreLauncher.isDebugEnabled()) {
            Log.i(StoreLauncher.getLabel(), StringDecryptor.decrypt(""));
        }
        bindViews();
        EventBusHelper.register(this);
        this.dataLoader = new MaterialSearchPresenter();
        this.presenter = new MaterialUgcPresenter(this, StringDecryptor.decrypt(""));
        MaterialUgcPresenter materialUgcPresenter = this.presenter;
        // The presenter was assigned on the line above, so this guard never fires.
        if (materialUgcPresenter == null) {
            Intrinsics.throwNpe();
        }
        attachPresenter(materialUgcPresenter);
        MaterialSearchPresenter materialSearchPresenter = this.dataLoader;
        if (materialSearchPresenter == null) {
            Intrinsics.throwNpe();
        }
        attachPresenter(materialSearchPresenter);
        setupPageHelper();
        setupListeners();
        parseIntent();
        onFinished();
        // The config refresh runs only when the SaveState flag is set and the user lacks the
        // right.
        if (SaveState.saveState.getFlag() && !UserRightInterestManager.hasUserRight()) {
            ConfigSync.refreshConfig();
        }
    }

    /**
     * Builds the adapter only on the first call. It wires the UGC presenter as card listener,
     * dataLoader as artifact listener, the material id, the page helper and this activity as pay
     * listener. Then it either asks dataLoader to load the material by id or shows the parceled
     * bean directly. In both cases it starts the related search, passing the bean's language, or
     * null when there is no bean.
     */
    private final void onFinished() {
        if (this.adapter == null) {
            Context mContext = this;
            this.adapter = new MaterialDetailAdapter(mContext);
            MaterialDetailAdapter materialDetailAdapter = this.adapter;
            if (materialDetailAdapter != null) {
                materialDetailAdapter.setCardListener(this.presenter);
            }
            MaterialDetailAdapter materialDetailAdapter2 = this.adapter;
            if (materialDetailAdapter2 != null) {
                materialDetailAdapter2.setArtifactListener(this.dataLoader);
            }
            MaterialDetailAdapter materialDetailAdapter3 = this.adapter;
            if (materialDetailAdapter3 != null) {
                materialDetailAdapter3.setSource(StringDecryptor.decrypt(""));
            }
            MaterialDetailAdapter materialDetailAdapter4 = this.adapter;
            if (materialDetailAdapter4 != null) {
                materialDetailAdapter4.setParserId(this.materialId);
            }
            MaterialDetailAdapter materialDetailAdapter5 = this.adapter;
            if (materialDetailAdapter5 != null) {
                materialDetailAdapter5.setPagingHelper(this.pageHelper);
            }
            MaterialDetailAdapter materialDetailAdapter6 = this.adapter;
            if (materialDetailAdapter6 != null) {
                materialDetailAdapter6.setPayClickListener(this);
            }
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                recyclerView2.setAdapter(this.adapter);
            }
            RecyclerView recyclerView3 = this.recyclerView;
            if (recyclerView3 != null) {
                // The divider decoration is added only here, inside the first-time block, so
                // repeat calls do not stack dividers.
                recyclerView3.addItemDecoration(new GroupDividerDecoration(mContext));
            }
        }
        if (this.material == null) {
            MaterialSearchPresenter dataLoader2 = this.dataLoader;
            if (dataLoader2 != null) {
                dataLoader2.loadMaterials(this.materialId);
            }
        } else {
            MaterialDetailAdapter materialDetailAdapter7 = this.adapter;
            if (materialDetailAdapter7 != null) {
                MaterialBean materialBean2 = this.material;
                if (materialBean2 == null) {
                    Intrinsics.throwNpe();
                }
                materialDetailAdapter7.setHeader(materialBean2);
            }
            RecyclerView recyclerView4 = this.recyclerView;
            if (recyclerView4 != null) {
                // Posting delays the report until RecyclerView has laid out the header. Before
                // layout the layout manager finds no visible positions, and reportVisibleItems
                // would skip everything.
                recyclerView4.post(new Runnable() {
                    @Override
                    public final void run() {
                        MaterialDetailActivity2.triggerReport(MaterialDetailActivity2.this);
                    }
                });
            }
        }
        MaterialSearchPresenter dataLoader3 = this.dataLoader;
        if (dataLoader3 != null) {
            String str = this.materialId;
            MaterialBean materialBean3 = this.material;
            dataLoader3.searchMaterials(str, materialBean3 != null ? materialBean3.getLanguage() : null);
        }
        // This snapshot is read later by onActivityResult.
        this.isVipUser = CachedFlagHolder.INSTANCE.isEnabled();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad helper pauses and resumes with the activity. It is null only if onCreate has not
        // reached setupPageHelper.
        AdSlot2 adSlot2 = this.pageHelper;
        if (adSlot2 != null) {
            adSlot2.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdSlot2 adSlot2 = this.pageHelper;
        if (adSlot2 != null) {
            adSlot2.pause();
        }
    }

    /**
     * Replaces the list with exactly two fresh Constants2 items. The do-while adds one at i=0 and
     * one at i=1, then stops at i=2.
     */
    @Override
    public void onLoadSuccess() {
        ArrayList arrayList = new ArrayList(2);
        int i = 0;
        do {
            arrayList.add(new Constants2());
            i++;
        } while (i < 2);
        ScrollLinerLayoutManager scrollLinerLayoutManager2 = this.layoutManager;
        if (scrollLinerLayoutManager2 != null) {
            scrollLinerLayoutManager2.d(false);
        }
        MaterialDetailAdapter materialDetailAdapter = this.adapter;
        if (materialDetailAdapter != null) {
            materialDetailAdapter.replaceItems(arrayList);
        }
    }

    /**
     * Passes null to clear the adapter's items. Both failure callbacks call it before showing
     * their state layout.
     */
    private final void isReady() {
        MaterialDetailAdapter materialDetailAdapter = this.adapter;
        if (materialDetailAdapter != null) {
            materialDetailAdapter.replaceItems((ArrayList) null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start. On the first start onCreate has finished, so the source keys and
        // materialId from parseIntent are already set.
        StatsReporter.forwardFiveFields(StringDecryptor.decrypt(""), this.sourceKey, this.fallbackSourceKey, this.materialId, null);
    }

    private final void bindViews() {
        this.recyclerView = (RecyclerView) findViewById(ResourceIds.id.recyclerView);
        this.exceptionLayout = (StateLayout) findViewById(ResourceIds.id.exception_layout);
        this.progressBar = (LoadingProgressView) findViewById(ResourceIds.id.circle_progress_bar);
        this.layoutManager = new ScrollLinerLayoutManager(this);
        ScrollLinerLayoutManager scrollLinerLayoutManager = this.layoutManager;
        if (scrollLinerLayoutManager != null) {
            // 1 is RecyclerView.VERTICAL, giving a top-to-bottom list.
            scrollLinerLayoutManager.setOrientation(1);
        }
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(this.layoutManager);
        }
    }

    /**
     * A reload tap from the error layout retries only loadMaterials with the current materialId
     * and does not repeat the related search.
     */
    private final void setupListeners() {
        StateLayout stateLayout = this.exceptionLayout;
        if (stateLayout != null) {
            stateLayout.setReloadOnclickListener(new StateLayout.ReloadListener() {
                @Override
                public void onReloadOnclick() {
                    MaterialSearchPresenter dataLoader2 = MaterialDetailActivity2.getDataLoader(MaterialDetailActivity2.this);
                    if (dataLoader2 != null) {
                        dataLoader2.loadMaterials(MaterialDetailActivity2.getMaterialId(MaterialDetailActivity2.this));
                    }
                }
            });
        }
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int newState) {
                    super.onScrollStateChanged(view, newState);
                    // report what became visible once scrolling stops
                    if (newState == 0) {
                        MaterialDetailActivity2.triggerReport(MaterialDetailActivity2.this);
                    }
                }
            });
        }
    }

    /**
     * Reads the launch extras into the fields. With no Intent it shows NOT_FOUND and returns,
     * leaving the source keys null and materialId empty. onCreate still calls onFinished
     * afterwards, so a load is still requested with the empty id.
     */
    private final void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            StateLayout stateLayout = this.exceptionLayout;
            if (stateLayout != null) {
                stateLayout.setLayoutState(StateLayout.LayoutState.NOT_FOUND);
                return;
            }
            return;
        }

        sourceKey = intent.getStringExtra(StringDecryptor.decrypt(""));
        fallbackSourceKey = intent.getStringExtra(StringDecryptor.decrypt(""));
        if (fallbackSourceKey == null) {
            fallbackSourceKey = sourceKey;
        }

        if (StoreLauncher.isDebugEnabled()) {
            Log.i(StoreLauncher.getLabel(), StringDecryptor.decrypt("") + sourceKey);
        }

        String string = intent.getStringExtra(StringDecryptor.decrypt(""));
        // A missing id extra becomes the empty string, which the check at the end of this method
        // treats as not found.
        materialId = string != null ? string : "";

        if (StoreLauncher.isDebugEnabled()) {
            Log.i(StoreLauncher.getLabel(), StringDecryptor.decrypt("") + materialId);
        }

        material = (MaterialBean)intent.getParcelableExtra(StringDecryptor.decrypt(""));
        // The bean's numeric id overrides the string extra. For example, an extra of "15" with a
        // bean whose materialId is 42 leaves materialId as "42".
        if (material != null) {
            materialId = String.valueOf(material.materialId);
        }

        // An empty id, or one equal to the decrypted marker value, switches to NOT_FOUND. The
        // method does not abort, so the loads in onFinished still run.
        if (TextUtils.isEmpty(materialId) || TextUtils.equals(materialId, StringDecryptor.decrypt(""))) {
            StateLayout stateLayout2 = exceptionLayout;
            if (stateLayout2 != null) {
                stateLayout2.setLayoutState(StateLayout.LayoutState.NOT_FOUND);
            }
        }
    }

    /**
     * Walks the adapter positions from first to last visible, inclusive, and reports each
     * MaterialBean whose extra is an Integer. The guard skips the walk when first is negative
     * (nothing laid out), when first is past last, or when last is beyond the item count. For
     * example, first=3 and last=5 with 8 items visits 3, 4 and 5, and each report carries its
     * position as the string "3", "4" or "5".
     */
    private final void reportVisibleItems() {
        // 获取可见范围,重复上报不管
        int first = this.layoutManager != null ? this.layoutManager.findFirstVisibleItemPosition() : 0;
        int last = this.layoutManager != null ? this.layoutManager.findLastVisibleItemPosition() : 0;
        if (first >= 0 && first <= last && last < (this.adapter != null ? this.adapter.getItemCount() : 0) && first <= last) {
            while (true) {
                MaterialDetailAdapter materialDetailAdapter = this.adapter;
                Object item = materialDetailAdapter != null ? materialDetailAdapter.getItem(first) : null;
                // Items that are not MaterialBean, such as ads or Constants2 placeholders, are
                // skipped but still advance the loop.
                if (!(item instanceof MaterialBean))
                    item = null;
                MaterialBean materialBean = (MaterialBean) item;
                if (materialBean != null) {
                    if (this.reportedIds.contains(Long.valueOf(materialBean.getTimestamp()))) {
                        if (StoreLauncher.isDebugEnabled()) {
                            Log.d(StoreLauncher.getLabel(), StringDecryptor.decrypt("") + materialBean.getTimestamp());
                        }
                    } else {
                        // A bean whose extra is not an Integer is neither reported nor added to
                        // reportedIds.
                        if (materialBean.getExtra() instanceof Integer) {
                            Object extra = materialBean.getExtra();
                            // The event name depends on the extra: one value for 0, another for 2,
                            // and a third for any other integer.
                            String string = Intrinsics.areEqual(extra, 0) ? StringDecryptor.decrypt("") :
                                    Intrinsics.areEqual(extra, 2) ? StringDecryptor.decrypt("") :
                                            StringDecryptor.decrypt("");
                            this.reportedIds.add(Long.valueOf(materialBean.materialId));
                            StatsReporter.reportTenFields(string,
                                    String.valueOf(materialBean.getUpdateTime()),
                                    String.valueOf(materialBean.materialId),
                                    StringDecryptor.decrypt(""),
                                    EventReporter4.codeToString(Integer.valueOf((int) materialBean.getDownloadCount())),
                                    String.valueOf(first),
                                    materialBean.getShareUrl(),
                                    StringDecryptor.decrypt(""),
                                    materialBean.getLanguage() != null ? materialBean.getLanguage() : "",
                                    materialId);
                        }
                    }
                }
                // Breaking after first equals last makes the range inclusive and ends the
                // otherwise endless loop.
                if (first == last) {
                    break;
                }
                first++;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (StoreLauncher.isDebugEnabled()) {
            Log.i(StoreLauncher.getLabel(), StringDecryptor.decrypt("") + requestCode + StringDecryptor.decrypt("") + resultCode + StringDecryptor.decrypt("") + data + "");
        }
        // Only request code 20001 is handled. z2 is true only when resultCode is 1001. For
        // example, with isVipUser false and resultCode 1001 the call is refreshAfterLogin(true,
        // true); with resultCode 0 it is refreshAfterLogin(false, false).
        if (20001 == requestCode) {
            boolean z2 = 1001 == resultCode;
            refreshAfterLogin(this.isVipUser != z2, z2);
        }
    }

    /**
     * Always passes z2 to the UGC presenter. Only when z is true does it reload the material and
     * rerun the related search, this time with a null language.
     */
    private final void refreshAfterLogin(boolean z, boolean z2) {
        if (StoreLauncher.isDebugEnabled()) {
            Log.i(StoreLauncher.getLabel(), StringDecryptor.decrypt("") + z + StringDecryptor.decrypt("") + z2 + "");
        }
        MaterialUgcPresenter materialUgcPresenter = this.presenter;
        if (materialUgcPresenter != null) {
            materialUgcPresenter.applyLikeResult(z2);
        }
        if (z) {
            MaterialSearchPresenter materialSearchPresenter = this.dataLoader;
            if (materialSearchPresenter != null) {
                materialSearchPresenter.loadMaterials(this.materialId);
            }
            MaterialSearchPresenter materialSearchPresenter2 = this.dataLoader;
            if (materialSearchPresenter2 != null) {
                materialSearchPresenter2.searchMaterials(this.materialId, null);
            }
        }
    }

    /**
     * Runs on the main thread through EventBus and handles three codes: 8 updates a like state
     * from an array, 9 removes a material by id, and 12 pushes new user-right data into the
     * adapter. Any other code, or a null event, does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusHelper.CodedEvent<?> event) {
        Object data;
        Integer code = event != null ? event.getCode() : null;
        if (code != null && code.intValue() == 8) {
            if (StoreLauncher.isDebugEnabled()) {
                Log.i(StoreLauncher.getLabel(), StringDecryptor.decrypt(""));
            }
            Object data2 = event.getData();
            if (!(data2 instanceof Object[])) {
                data2 = null;
            }
            Object[] objArr = (Object[]) data2;
            // The array needs at least two entries. A non-Long id becomes 0, and the state is true
            // only when the second entry is exactly 1L. For example, [42L, 1L] gives
            // updateLikeState(42, true, true).
            if (objArr != null && objArr.length >= 2) {
                Object obj = objArr[0];
                if (!(obj instanceof Long)) {
                    obj = null;
                }
                Long l = (Long) obj;
                Object obj2 = objArr[1];
                if (!(obj2 instanceof Long)) {
                    obj2 = null;
                }
                Long l2 = (Long) obj2;
                MaterialDetailAdapter adapter2 = this.adapter;
                if (adapter2 != null) {
                    adapter2.updateLikeState(l != null ? l.longValue() : 0, l2 != null && l2.longValue() == 1, true);
                }
            }
        } else if (code != null && code.intValue() == 9) {
            Object data3 = event.getData();
            if ((data3 instanceof Long) && this.adapter != null) {
                MaterialDetailAdapter adapter3 = this.adapter;
                // The EMPTY state is shown only when removeMaterial reports a removal and the list
                // is now empty.
                if (adapter3 != null && adapter3.removeMaterial(((Number) data3).longValue())) {
                    MaterialDetailAdapter adapter4 = this.adapter;
                    if (adapter4 != null && adapter4.getItemCount() == 0) {
                        StateLayout stateLayout2 = this.exceptionLayout;
                        if (stateLayout2 != null) {
                            stateLayout2.setLayoutState(StateLayout.LayoutState.EMPTY);
                        }
                    }
                }
            }
        } else if (code != null && code.intValue() == 12 && (data = event.getData()) instanceof UserRightInterest) {
            MaterialDetailAdapter adapter5 = this.adapter;
            if (adapter5 != null) {
                adapter5.updateUser((UserRightInterest) data);
            }
        }
    }

    /**
     * Shows the loaded material as the header and posts a visibility report for after layout.
     */
    @Override
    public void showMaterial(MaterialBean materialBean) {
        Intrinsics.checkParameterIsNotNull(materialBean, StringDecryptor.decrypt(""));
        ScrollLinerLayoutManager scrollLinerLayoutManager = this.layoutManager;
        if (scrollLinerLayoutManager != null) {
            scrollLinerLayoutManager.d(true);
        }
        MaterialDetailAdapter materialDetailAdapter = this.adapter;
        if (materialDetailAdapter != null) {
            materialDetailAdapter.setHeader(materialBean);
        }
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.post(new Runnable() {
                @Override
                public final void run() {
                    MaterialDetailActivity2.triggerReport(MaterialDetailActivity2.this);
                }
            });
        }
    }

    /**
     * Hands the page data to the adapter. The visibility report is posted only when the adapter
     * has items to scan.
     */
    @Override
    public void showUserInfo(MaterialPage materialPage) {
        Intrinsics.checkParameterIsNotNull(materialPage, StringDecryptor.decrypt(""));
        MaterialDetailAdapter materialDetailAdapter = this.adapter;
        if (materialDetailAdapter != null) {
            materialDetailAdapter.setMaterialData(materialPage);
        }
        MaterialDetailAdapter materialDetailAdapter2 = this.adapter;
        if ((materialDetailAdapter2 != null ? materialDetailAdapter2.getItemCount() : 0) > 0) {
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                recyclerView2.post(new Runnable() {
                    @Override
                    public final void run() {
                        MaterialDetailActivity2.triggerReport(MaterialDetailActivity2.this);
                    }
                });
            }
        }
    }

    /**
     * Clears the list and shows LOAD_FAILED, whose reload button is wired in setupListeners.
     * showLoadFailed below does the same but shows NOT_FOUND.
     */
    @Override
    public void onLoadFailed() {
        isReady();
        StateLayout stateLayout = this.exceptionLayout;
        if (stateLayout != null) {
            stateLayout.setLayoutState(StateLayout.LayoutState.LOAD_FAILED);
        }
    }

    @Override
    public void showLoadFailed() {
        isReady();
        StateLayout stateLayout = this.exceptionLayout;
        if (stateLayout != null) {
            stateLayout.setLayoutState(StateLayout.LayoutState.NOT_FOUND);
        }
    }

    @Override
    public void showLoading() {
        StateLayout stateLayout = this.exceptionLayout;
        if (stateLayout != null) {
            stateLayout.setLayoutState(StateLayout.LayoutState.LOADING);
        }
    }

    @Override
    public void hideLoading() {
        StateLayout stateLayout = this.exceptionLayout;
        if (stateLayout != null) {
            stateLayout.setLayoutState(StateLayout.LayoutState.DONE);
        }
    }

    /**
     * Creates the dialog lazily and shows it with the deleting message only when it is not already
     * showing, so repeated calls do not stack dialogs.
     */
    @Override
    public void onRefresh() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this);
        }
        LoadingDialog loadingDialog2 = this.loadingDialog;
        if (loadingDialog2 == null) {
            Intrinsics.throwNpe();
        }
        if (!loadingDialog2.isShowing()) {
            LoadingDialog loadingDialog3 = this.loadingDialog;
            if (loadingDialog3 != null) {
                loadingDialog3.setMessage(getResources().getString(ResourceIds.string.deleting));
            }
            DialogUtils.show(this.loadingDialog);
            if (StoreLauncher.isDebugEnabled()) {
                Log.i(StoreLauncher.getLabel(), StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * Dismisses and drops the dialog only when it is showing, so the next onRefresh builds a new
     * one. A dialog that is not showing is kept.
     */
    @Override
    public void onStop2() {
        LoadingDialog loadingDialog2 = this.loadingDialog;
        if (loadingDialog2 != null) {
            if (loadingDialog2 == null) {
                Intrinsics.throwNpe();
            }
            if (loadingDialog2.isShowing()) {
                DialogUtils.dismiss(this.loadingDialog);
                this.loadingDialog = null;
                if (StoreLauncher.isDebugEnabled()) {
                    Log.i(StoreLauncher.getLabel(), StringDecryptor.decrypt(""));
                }
            }
        }
    }

    @Override
    public void onItemStateChanged(long j, boolean z, boolean z2) {
        MaterialDetailAdapter materialDetailAdapter = this.adapter;
        if (materialDetailAdapter != null) {
            materialDetailAdapter.updateLikeState(j, z, z2);
        }
    }

    /**
     * While the unlock progress is showing, back cancels the unlock instead of leaving. It hides
     * the progress, releases AdLoadManager, starts a preload and logs the cancel. Otherwise back
     * behaves normally.
     */
    @Override
    public void onBackPressed() {
        LoadingProgressView loadingProgressView = this.progressBar;
        if (loadingProgressView == null || !loadingProgressView.isLoading()) {
            super.onBackPressed();
            return;
        }
        LoadingProgressView loadingProgressView2 = this.progressBar;
        if (loadingProgressView2 != null) {
            loadingProgressView2.hideLoading();
        }
        AdLoadManager.getInstance().release();
        AdLoader2.getInstance((Context) this).preload(StringDecryptor.decrypt(""));
        EventLogger.logWithFourteen(StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), this.resourceId, 
                null, StringDecryptor.decrypt(""), null, null, null, null, null, 4006, null);
    }

    /**
     * A null id is ignored. Otherwise it stores the id, shows the progress view, registers the
     * callbacks and then starts the load. The listener must be set before load so that no callback
     * is missed. Each callback hides the progress. onClosed saves the resource and refreshes the
     * card, and onError only shows a retry toast.
     */
    private final void unlockResource(String resourceId) {
        if (resourceId != null) {
            this.resourceId = resourceId;
            LoadingProgressView loadingProgressView = this.progressBar;
            if (loadingProgressView != null) {
                loadingProgressView.showLoading();
            }
            
            AdLoadManager adLoadManager = AdLoadManager.getInstance();
            adLoadManager.init(this, new AdLoadManager.AdLoadListener() {
                @Override
                public void onLoaded() {
                    LoadingProgressView loadingProgressView2 = MaterialDetailActivity2.this.progressBar;
                    if (loadingProgressView2 != null) {
                        loadingProgressView2.hideLoading();
                    }
                    
                    EventLogger.logWithFourteen(StringDecryptor.decrypt(""), 
                            null, null, StringDecryptor.decrypt(""), 
                            MaterialDetailActivity2.this.resourceId, 
                            null, StringDecryptor.decrypt(""), 
                            null, null, null, null, null, 4006, null);
                }

                @Override
                public void onClosed() {
                    LoadingProgressView loadingProgressView2 = MaterialDetailActivity2.this.progressBar;
                    if (loadingProgressView2 != null) {
                        loadingProgressView2.hideLoading();
                    }
                    
                    ToastUtils.showToastResource(MaterialDetailActivity2.this, 
                            ResourceIds.string.resource_unlock_succeed);
                    
                    // Persists the unlocked id through ResourceStore, using the captured parameter
                    // rather than the field.
                    ResourceStore.saveResource(resourceId);

                    LoadingProgressView loadingProgressView3 = MaterialDetailActivity2.this.progressBar;
                    if (loadingProgressView3 != null) {
                        // The card refresh runs 200 ms later on the progress view's handler. It is
                        // skipped if the progress view is null.
                        loadingProgressView3.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                MaterialDetailActivity2.this.dismissFloatingView();
                            }
                        }, 200L);
                    }

                    EventLogger.logWithFourteen(StringDecryptor.decrypt(""), 
                            null, null, StringDecryptor.decrypt(""), 
                            MaterialDetailActivity2.this.resourceId, 
                            null, StringDecryptor.decrypt(""), 
                            null, null, null, 
                            null, null, 4006, null);
                }

                @Override
                public void onError(AdError2 error) {
                    LoadingProgressView loadingProgressView2 = MaterialDetailActivity2.this.progressBar;
                    if (loadingProgressView2 != null) {
                        loadingProgressView2.hideLoading();
                    }
                    
                    ToastUtils.showToastResource(MaterialDetailActivity2.this, 
                            ResourceIds.string.please_try_again_later);
                    
                    EventLogger.logWithFourteen(StringDecryptor.decrypt(""),
                            null, null, StringDecryptor.decrypt(""),
                            MaterialDetailActivity2.this.resourceId,
                            null, StringDecryptor.decrypt(""),
                            null, null, null, null, null, 4006, null);
                }
            });
            
            adLoadManager.load(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Refreshes the join button of the latest unlocking card and leaves the card itself in place.
     */
    private final void dismissFloatingView() {
        MomentCardView floatingCardView = this.floatingView;
        if (floatingCardView != null) {
            floatingCardView.refreshJoinButton();
        }
    }

    /**
     * Unregistering stops events reaching a destroyed activity. Destroying the ad helper ends its
     * work on the RecyclerView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        AdSlot2 adSlot2 = this.pageHelper;
        if (adSlot2 != null) {
            adSlot2.destroy();
        }
        if (StoreLauncher.isDebugEnabled()) {
            Log.i(StoreLauncher.getLabel(), StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onPayAdvance(String resourceId, View view) {
        requestUnlock(resourceId, view);
    }

    /**
     * The unlock starts before the view is stored. floatingView changes only when the view is a
     * MomentCardView; otherwise the previous card stays.
     */
    @Override
    public void requestUnlock(String str, View view) {
        unlockResource(str);
        if (view instanceof MomentCardView) {
            this.floatingView = (MomentCardView)view;
        }
    }
    
    /**
     * These static accessors let the anonymous listeners and runnables reach private members
     * through an explicit activity argument.
     */
    public static final void triggerReport(MaterialDetailActivity2 activity) {
        activity.reportVisibleItems();
    }
    
    public static final MaterialSearchPresenter getDataLoader(MaterialDetailActivity2 activity) {
        return activity.dataLoader;
    }
    
    public static final String getMaterialId(MaterialDetailActivity2 activity) {
        return activity.materialId;
    }
    
    public static final MaterialDetailAdapter getAdapter(MaterialDetailActivity2 activity) {
        return activity.adapter;
    }
    
    public static final LoadingProgressView getProgressBar(MaterialDetailActivity2 activity) {
        return activity.progressBar;
    }
    
    public static final String getResourceId(MaterialDetailActivity2 activity) {
        return activity.resourceId;
    }
    
    public static final void dismissFloatingViewLater(MaterialDetailActivity2 activity) {
        activity.dismissFloatingView();
    }
}
