/*
 * onCreate runs initViews, which wires the views, creates BillingManager2, registers its result
 * callback and only then queries product details, because both later steps do nothing while the
 * manager is null. queryPurchases moves the state layout between LOADING, NORMAL and ERROR, and on
 * success sorts the products on a background task before giving them to the price adapter on the
 * UI thread. Results that reach the registered callback go to handlePurchaseResult, which logs,
 * hides the restore spinner, shows a toast and on success finishes with RESULT_OK. Intent extras
 * and both adapters are built lazily and cached for the activity's life. isRestoring and
 * selectedSku carry the last button action into that result handling.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import quanodor.BaseActivity;
import quanodor.StringDecryptor;
import quanodor.AdConfigHolder2;
import quanodor.AdAvailability;
import quanodor.AdConfigManager;
import quanodor.ConfigSync;
import quanodor.AppContextHolder7;
import quanodor.CachedFlagHolder;
import quanodor.PurchaseFilter;
import quanodor.StoryPrefs;
import quanodor.DayCounter;
import quanodor.SubscribePicAdapter;
import quanodor.SubscribePriceAdapter;
import quanodor.PrivilegeItem;
import quanodor.EventLogger;
import quanodor.EventLogger2;
import quanodor.AdjustTracker;
import quanodor.ToastUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import quanodor.StatusCallback;
import quanodor.BillingManager2;
import quanodor.SkuDetailsListener;

/**
 * Subscription page: shows the VIP privileges and the available products, and starts the
 * purchase or restore flow through {@link BillingManager2}.
 *
 * <p>Opened through {@link Launcher#startSubscribe} or {@link Launcher#startSubscribeForResult},
 * which may route to another subscription page instead.
 */
public final class SubscribeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = StringDecryptor.decrypt("");
    /**
     * Kotlin property references, one per lazy field in declaration order; each getter reads the
     * entry at its index, but the returned value comes only from the matching Lazy.
     */
    static final KProperty[] $$delegatedProperties;
    /**
     * Shared Launcher for callers that open a subscription page; the static block assigns it after
     * $$delegatedProperties.
     */
    public static final Launcher Companion;
    /**
     * Map from view id to the view found for it, created on first use and filled by
     * _$_findCachedViewById.
     */
    private HashMap viewCache;
    /**
     * Created in initViews; every use null-checks it, so calls made before initViews has run have
     * no effect.
     */
    private BillingManager2 billingManager;
    /**
     * Set to true by the restore button and to false by the buy button; handlePurchaseResult reads
     * it when choosing the restore values it logs.
     */
    private boolean isRestoring;
    /**
     * Read once from the launching intent in initViews, then passed to the page-show,
     * purchase-click and purchase-callback events.
     */
    private String sourceFrom;
    /**
     * Product id of the item last sent to launchPurchase. It stays null until the buy button finds
     * a selected item, and it is logged with restore clicks and purchase results.
     */
    private String selectedSku;
    /**
     * Each extra is read from getIntent() only on first access and then cached by the Lazy, so a
     * later setIntent does not change the value these getters return.
     */
    private final Lazy fromExtra$delegate = LazyKt.lazy((Function0) new FromExtraSupplier());
    private final Lazy productIdExtra$delegate = LazyKt.lazy((Function0) new ProductIdSupplier());
    private final Lazy sourceIdExtra$delegate = LazyKt.lazy((Function0) new SourceIdSupplier());
    private final Lazy placementExtra$delegate = LazyKt.lazy((Function0) new PlacementSupplier());
    /**
     * Carousel adapter, built on first use by PicAdapterSupplier.
     */
    private final Lazy picAdapter$delegate = LazyKt.lazy((Function0) new PicAdapterSupplier());
    /**
     * Price-list adapter that starts with an empty list; queryPurchases later gives it the sorted
     * products and the selected index.
     */
    private final Lazy priceAdapter$delegate = LazyKt.lazy((Function0) new PriceAdapterSupplier());

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // initViews must run before the page-show event, because that event reads sourceFrom,
        // which initViews sets; in the reverse order the event would carry null.
        initViews();
        EventLogger.logGuardedSix(getSourceIdExtra(), onFinished(), isReady(), getPlacementExtra(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        EventLogger.logPageShow$default(StringDecryptor.decrypt(""), onFinished(), sourceFrom, null, isReady(), PurchaseFilter.INSTANCE.getLastPurchase(), null, null, 200, null);
    }

    @Override
    protected void onStart() {
        // Resumes the carousel's auto-scroll each time the page becomes visible. On first launch
        // initViews has already started it once before this call.
        super.onStart();
        ((ThreadConfig) _$_findCachedViewById(R.id.rvPic)).startAutoScroll();
    }

    @Override
    protected void onStop() {
        // Pauses the carousel's auto-scroll while the page is hidden, pairing with onStart.
        super.onStop();
        ((ThreadConfig) _$_findCachedViewById(R.id.rvPic)).stopAutoScroll();
    }

    /**
     * Builds the page once per onCreate. billingManager has to exist before
     * registerBillingListener and queryPurchases run, since both skip their work when it is null.
     */
    private final void initViews() {
        Intent intent = getIntent();
        // A null intent leaves sourceFrom null instead of throwing.
        this.sourceFrom = intent != null ? intent.getStringExtra(StringDecryptor.decrypt("")) : null;
        String string = getString(R.string.subscribe_ff2d67);
        Object[] objArr = {StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        // The two decrypted arguments fill the placeholders of subscribe_ff2d67; the resulting
        // HTML is rendered below, and its links are made tappable.
        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        // Html.fromHtml with a flags argument exists only from API 24, so older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            TextView textView = (TextView) _$_findCachedViewById(R.id.tvSubcription);
            textView.setText(Html.fromHtml(format, 63));
        } else {
            TextView textView2 = (TextView) _$_findCachedViewById(R.id.tvSubcription);
            textView2.setText(Html.fromHtml(format));
        }
        TextView textView3 = (TextView) _$_findCachedViewById(R.id.tvSubcription);
        // LinkMovementMethod makes the links in the rendered text respond to taps.
        textView3.setMovementMethod(LinkMovementMethod.getInstance());
        ((ImageView) _$_findCachedViewById(R.id.ivClose)).setOnClickListener(this);
        ((TextView) _$_findCachedViewById(R.id.tvRestore)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(R.id.llBuy)).setOnClickListener(this);
        ThreadConfig threadConfig = (ThreadConfig) _$_findCachedViewById(R.id.rvPic);
        Context context = (Context) this;
        // Orientation 0 is LinearLayoutManager.HORIZONTAL and reverseLayout is false, so the
        // privilege pictures scroll sideways from left to right.
        threadConfig.setLayoutManager(new LinearLayoutManager(context, 0, false));
        ThreadConfig threadConfig2 = (ThreadConfig) _$_findCachedViewById(R.id.rvPic);
        threadConfig2.setAdapter(getPicAdapter());
        ((StateLayout) _$_findCachedViewById(R.id.exception_layout)).setReloadOnclickListener(new StateLayout.ReloadListener() {
            @Override
            public void onReloadOnclick() {
                ((StateLayout) SubscribeActivity.this._$_findCachedViewById(R.id.exception_layout)).setLayoutState(StateLayout.LayoutState.LOADING);
                // The reload button shown in the ERROR state switches back to LOADING and runs the
                // same product query again, so a failed load can be retried as often as the user
                // taps.
                SubscribeActivity.this.queryPurchases();
            }
        });
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) _$_findCachedViewById(R.id.refresh_already_subscibe);
        // This view is null-checked here and at every later use. It only serves as the restore
        // spinner: onClick shows it and handlePurchaseResult hides it.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setProgressViewOffset(false, 0, 0);
        }
        ((LinearScrollLayout) _$_findCachedViewById(R.id.llTopContainer)).setOnLinearScrollListener(new LinearScrollLayout.OnLinearScrollListener() {
            // Copies the top container's scroll offset onto llPremium by scrolling it vertically
            // to the same offset, so the two move together.
            @Override
            public final void onScrolled(int i) {
                ((LinearLayout) SubscribeActivity.this._$_findCachedViewById(R.id.llPremium)).scrollTo(0, i);
            }
        });
        // Created before the listener and the query below, because both need a non-null manager.
        this.billingManager = new BillingManager2(context);
        // View.setOnScrollChangeListener exists only from API 23. The listener installed here
        // ignores every event.
        if (Build.VERSION.SDK_INT >= 23) {
            ((NestedScrollView) _$_findCachedViewById(R.id.nestScrollView)).setOnScrollChangeListener(NoOpScrollListener.INSTANCE);
        }
        registerBillingListener();
        // Starts the first product query; its reply arrives later in the SkuDetailsListener that
        // queryPurchases passes to the billing manager.
        queryPurchases();
        ((ThreadConfig) _$_findCachedViewById(R.id.rvPic)).startAutoScroll();
    }

    /**
     * Attaches a vertical layout manager and the single lazily built price adapter to rvPrice. It
     * runs after every successful query, so a reload attaches them again.
     */
    private final void setupPriceList() {
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rvPrice);
        recyclerView.setLayoutManager(new LinearLayoutManager((Context) this));
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.rvPrice);
        recyclerView2.setAdapter(getPriceAdapter());
    }

    /**
     * Sends each result the BillingManager2 callback receives into handlePurchaseResult with num2
     * fixed to 1, which turns on revenue tracking for successful results.
     */
    private final void registerBillingListener() {
        BillingManager2 billingManager2 = this.billingManager;
        if (billingManager2 != null) {
            billingManager2.setCallback(new BillingManager2.ResultCallback() {
                @Override
                public void onResult(int i, String str, boolean z) {
                    SubscribeActivity.this.handlePurchaseResult(Integer.valueOf(i), str, Boolean.valueOf(z), 1);
                }
            });
        }
    }

    private final void handlePurchaseResult(Integer num, String str, Boolean bool, Integer num2) {
        // Skips all handling once the activity is finishing, so a late callback touches no views
        // and shows no toast.
        if (isFinishing()) {
            return;
        }
        // A null num is logged as the string 0, and so is the code passed to logFull below when
        // the result is not a success.
        EventLogger.logPurchaseCallback$default(StringDecryptor.decrypt(""), onFinished(), null, null, null, null, sourceFrom, isReady(),
                String.valueOf(num != null ? num.intValue() : 0), null,
                num2 == null || num2.intValue() != 0 ? StringDecryptor.decrypt("") : "", selectedSku, 572, null);
        String sourceIdExtra = getSourceIdExtra();
        String placementExtra = getPlacementExtra();
        String onFinished = onFinished();
        String isReady = isReady();
        String category = StringDecryptor.decrypt("");
        String action = StringDecryptor.decrypt("");
        String restoreFlag = StringDecryptor.decrypt(isRestoring ? "" : "");
        String restoreState = StringDecryptor.decrypt(isRestoring ? "" : "");
        // A null str becomes an empty string before the label lookup, so resolveLabel never
        // receives null.
        String resolveLabel = SubscribePriceAdapter.companion.resolveLabel(str != null ? str : "");
        // The number logged below is 0 when tvSelectPriceFreeTrial shows exactly
        // lifelong_vip_start and 3 otherwise; PriceSelectCallback sets that text when a price is
        // chosen.
        String string = getString(R.string.lifelong_vip_start);
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvSelectPriceFreeTrial);
        EventLogger.logFull(sourceIdExtra, onFinished, isReady, placementExtra, category, action, restoreFlag, restoreState, resolveLabel,
                Integer.valueOf(Intrinsics.areEqual(string, textView.getText()) ? 0 : 3), str != null ? str : "", null,
                null, StringDecryptor.decrypt(""),
                Intrinsics.areEqual(bool, Boolean.TRUE) ? StringDecryptor.decrypt("")
                        : String.valueOf(num != null ? num.intValue() : 0));
        AdjustTracker.trackEvent(StringDecryptor.decrypt(""));
        // The restore spinner is hidden and stopped for every outcome, successful or not.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) _$_findCachedViewById(R.id.refresh_already_subscibe);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setVisibility(8);
        }
        SwipeRefreshLayout swipeRefreshLayout2 = (SwipeRefreshLayout) _$_findCachedViewById(R.id.refresh_already_subscibe);
        if (swipeRefreshLayout2 != null) {
            swipeRefreshLayout2.setRefreshing(false);
        }
        // Success path: when bool is TRUE the method finishes here and never reaches the code
        // checks below.
        if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
            // Revenue is tracked only when num2 is 1. It uses the product currently selected in
            // the price adapter and passes a null id when nothing is selected.
            if (num2 != null && num2.intValue() == 1) {
                com.android.billingclient.api.SkuDetails skuDetails = getPriceAdapter().getSelectedItem();
                AdjustTracker.trackRevenue(StringDecryptor.decrypt(""), skuDetails != null ? skuDetails.getSku() : null);
            }
            // The shared CachedFlagHolder flag is set to true before the page closes.
            CachedFlagHolder.INSTANCE.setEnabled(true);
            ToastUtils.showToastResource((Context) this, R.string.successfully_subscribed);
            // RESULT_OK (-1) is set before finish, so a caller that used startSubscribeForResult
            // sees the success.
            setResult(-1);
            finish();
            return;
        }
        // Failure codes: 7 calls endBilling to refresh purchases without a toast, 1 shows
        // user_cancel_subscribe, 0 shows no_subscribe_alert, and any other value, null included,
        // shows server_error.
        if (num == null || num.intValue() != 7) {
            if (num == null || num.intValue() != 1) {
                if (num == null || num.intValue() != 0) {
                    ToastUtils.showToastResource((Context) this, R.string.server_error);
                } else {
                    ToastUtils.showToastResource((Context) this, R.string.no_subscribe_alert);
                }
            } else {
                ToastUtils.showToastResource((Context) this, R.string.user_cancel_subscribe);
            }
        } else {
            endBilling();
        }
        // After any failure code except 7 and 0, null included, the reward subscription page may
        // open. For example, code 1 shows the cancel toast and then calls startIfAllowed, while
        // code 0 stops after its toast.
        if ((num == null || num.intValue() != 7) && (num == null || num.intValue() != 0)) {
            RewardSubscribeActivity.Companion.startIfAllowed((Context) this, StringDecryptor.decrypt(""));
        }
    }

    /**
     * Asks BillingManager2 for the details of the two product id lists held by PurchaseFilter and
     * sets the state layout from the reply; with a null billingManager the layout stays in
     * LOADING.
     */
    private final void queryPurchases() {
        ((StateLayout) _$_findCachedViewById(R.id.exception_layout)).setLayoutState(StateLayout.LayoutState.LOADING);
        ArrayList<String> unmarkedItems = PurchaseFilter.INSTANCE.getUnmarkedItems();
        ArrayList<String> markedItems = PurchaseFilter.INSTANCE.getMarkedItems();
        BillingManager2 billingManager2 = this.billingManager;
        if (billingManager2 != null) {
            billingManager2.queryProductDetails(unmarkedItems, markedItems, new SkuDetailsListener() {
                @Override
                public void onSkuDetails(int i, List<? extends com.android.billingclient.api.SkuDetails> list) {
                    // Returns early when the page is closing, so nothing is drawn or shown after
                    // finish.
                    if (SubscribeActivity.this.isFinishing()) {
                        return;
                    }
                    // Only code 0 with a non-empty list counts as success; a null or empty list
                    // goes to the error path like any other failure.
                    if (i == 0 && list != null && !list.isEmpty()) {
                        ((StateLayout) SubscribeActivity.this._$_findCachedViewById(R.id.exception_layout))
                                .setBackgroundColor(ContextCompat.getColor((Context) SubscribeActivity.this, R.color.translucent));
                        ((StateLayout) SubscribeActivity.this._$_findCachedViewById(R.id.exception_layout)).setLayoutState(StateLayout.LayoutState.NORMAL);
                        // The price list is attached before the items arrive, so the continuation
                        // below only has to update the adapter.
                        SubscribeActivity.this.setupPriceList();
                        // Sort the products off the UI thread, then hand them to the price list.
                        Task.callInBackground(new SkuListCallable(list)).onSuccess(new Continuation() {
                            // onSuccess runs this continuation on the UI thread only when the
                            // background sort completes without error or cancellation; otherwise
                            // the price adapter keeps its empty starting list while the layout
                            // shows NORMAL.
                            @Override
                            public Object then(Task task) {
                                handleTaskResult(task);
                                return Unit.INSTANCE;
                            }

                            public final void handleTaskResult(Task<List<com.android.billingclient.api.SkuDetails>> task) {
                                List<com.android.billingclient.api.SkuDetails> result = task.getResult();
                                // The selected index is computed from the sorted list and set
                                // before setItems, so the adapter already holds it when it
                                // receives the items.
                                int selectedIndex = PurchaseFilter.INSTANCE.getSelectedIndex(result);
                                SubscribeActivity.this.getPriceAdapter().setSelectedPosition(selectedIndex);
                                SubscribePriceAdapter priceAdapter = SubscribeActivity.this.getPriceAdapter();
                                priceAdapter.setItems(result);
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                        return;
                    }
                    ((StateLayout) SubscribeActivity.this._$_findCachedViewById(R.id.exception_layout)).setLayoutState(StateLayout.LayoutState.ERROR);
                    // Error path: the layout has switched to ERROR, whose reload button calls
                    // queryPurchases again, and a report is sent only when AppContextHolder7 has a
                    // delegate.
                    ToastUtils.showToastResource((Context) SubscribeActivity.this, R.string.server_error);
                    EventLogger2 delegate = AppContextHolder7.INSTANCE.getDelegate();
                    if (delegate != null) {
                        String key = StringDecryptor.decrypt("");
                        String onFinished = SubscribeActivity.this.onFinished();
                        // A null from extra is reported as an empty string.
                        delegate.reportPair(key, onFinished == null ? "" : onFinished);
                    }
                }
            });
        }
    }

    /**
     * Only asks BillingManager2 to refresh purchases; it serves the restore button and result code
     * 7, and does nothing when the manager is null.
     */
    private final void endBilling() {
        BillingManager2 billingManager2 = this.billingManager;
        if (billingManager2 != null) {
            billingManager2.refreshPurchases();
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key codes 3 (KEYCODE_HOME) and 4 (KEYCODE_BACK) each log a VIP action event before the
        // normal handling; other keys pass straight through.
        if (i != 3) {
            if (i == 4) {
                EventLogger.logVipAction$default(getSourceIdExtra(), onFinished(), isReady(), getPlacementExtra(), StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, null, null, null, 8064, null);
            }
        } else {
            EventLogger.logVipAction$default(getSourceIdExtra(), onFinished(), isReady(), getPlacementExtra(), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, null, null, null, 8064, null);
        }
        // Every path reaches this call, so logging never consumes the key.
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches no branch below and is ignored.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        int i = R.id.ivClose;
        // Close logs the action and finishes. The overridden finish may still set RESULT_OK during
        // the reward cooldown.
        if (valueOf != null && valueOf.intValue() == i) {
            EventLogger.logVipAction$default(getSourceIdExtra(), onFinished(), isReady(), getPlacementExtra(), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, null, null, null, 8064, null);
            finish();
        } else {
            int i2 = R.id.tvRestore;
            if (valueOf != null && valueOf.intValue() == i2) {
                // Restore marks the flow as a restore for later logging, shows the spinner and
                // asks for a purchase refresh; handlePurchaseResult hides the spinner again.
                this.isRestoring = true;
                EventLogger.logPurchaseClick$default(StringDecryptor.decrypt(""), onFinished(), StringDecryptor.decrypt(""), this.sourceFrom, null, null,
                        PurchaseFilter.INSTANCE.getLastPurchase(), isReady(), null, null, null, this.selectedSku, 1840, null);
                EventLogger.logVipAction$default(getSourceIdExtra(), onFinished(), isReady(), getPlacementExtra(), StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, null, null, 7936, null);
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) _$_findCachedViewById(R.id.refresh_already_subscibe);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setVisibility(0);
                }
                SwipeRefreshLayout swipeRefreshLayout2 = (SwipeRefreshLayout) _$_findCachedViewById(R.id.refresh_already_subscibe);
                if (swipeRefreshLayout2 != null) {
                    swipeRefreshLayout2.setRefreshing(true);
                }
                endBilling();
            } else {
                int i3 = R.id.llBuy;
                if (valueOf != null && valueOf.intValue() == i3) {
                    // Buy marks the flow as a purchase. When no product is selected nothing more
                    // happens, not even a log event.
                    this.isRestoring = false;
                    StatusCallback statusCallback = new StatusCallback(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), onFinished(), isReady());
                    com.android.billingclient.api.SkuDetails skuDetails = getPriceAdapter().getSelectedItem();
                    // When billingManager is null, launchPurchase is skipped but selectedSku and
                    // the click events are still recorded.
                    if (skuDetails != null) {
                        BillingManager2 billingManager2 = this.billingManager;
                        if (billingManager2 != null) {
                            billingManager2.launchPurchase((Activity) this, skuDetails, statusCallback);
                        }
                        // The product id is saved after launchPurchase returns, so later results
                        // and restore clicks can log it.
                        this.selectedSku = skuDetails.getSku();
                        EventLogger.logPurchaseClick$default(StringDecryptor.decrypt(""), onFinished(), StringDecryptor.decrypt(""), this.sourceFrom, null, null,
                                PurchaseFilter.INSTANCE.getLastPurchase(), isReady(), null, null, null, this.selectedSku, 1840, null);
                        String sourceIdExtra = getSourceIdExtra();
                        String placementExtra = getPlacementExtra();
                        String onFinished = onFinished();
                        String isReady = isReady();
                        String category = StringDecryptor.decrypt("");
                        String action = StringDecryptor.decrypt("");
                        String label = StringDecryptor.decrypt("");
                        String state = StringDecryptor.decrypt("");
                        SubscribePriceAdapter.Companion companion = SubscribePriceAdapter.companion;
                        String skuId = skuDetails.getSku();
                        String resolveLabel = companion.resolveLabel(skuId);
                        // As in handlePurchaseResult, the logged number is 0 when
                        // tvSelectPriceFreeTrial shows lifelong_vip_start and 3 otherwise.
                        String string = getString(R.string.lifelong_vip_start);
                        TextView textView = (TextView) _$_findCachedViewById(R.id.tvSelectPriceFreeTrial);
                        // The logged price is the introductory price in micros when it is above
                        // zero, else the regular price. For example, introductory 990000 with
                        // regular 4990000 logs 990000.0, and introductory 0 logs 4990000.0.
                        EventLogger.logVipAction(sourceIdExtra, onFinished, isReady, placementExtra, category, action, label, state, resolveLabel,
                                Integer.valueOf(!Intrinsics.areEqual(string, textView.getText()) ? 3 : 0), skuDetails.getSku(),
                                skuDetails.getPriceCurrencyCode(), Double.valueOf(skuDetails.getIntroductoryPriceAmountMicros() > 0L ? skuDetails.getIntroductoryPriceAmountMicros() : skuDetails.getPriceAmountMicros()));
                        // When AdConfigManager reports true for the decrypted key, the config is
                        // refreshed after the purchase flow has been started.
                        if (AdConfigManager.getInstance().lookupValue(StringDecryptor.decrypt(""))) {
                            ConfigSync.refreshConfig();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The custom transition replaces the default one only when this page is not the task root;
        // as task root the default exit animation is kept.
        super.onBackPressed();
        if (!isTaskRoot()) {
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }

    @Override
    protected boolean isFullScreen() {
        // Tells BaseActivity that this page is shown full screen.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subscribe;
    }

    @Override
    public void finish() {
        // Close, success and back all end here. While RewardSubscribeActivity reports its cooldown
        // as active, RESULT_OK is set before finishing, even without a purchase.
        if (RewardSubscribeActivity.Companion.isWithinCooldown()) {
            setResult(-1);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Calls destroy on the billing manager once the activity itself has been torn down.
        super.onDestroy();
        BillingManager2 billingManager2 = this.billingManager;
        if (billingManager2 != null) {
            billingManager2.destroy();
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        // Every activity result is passed to BillingManager2 after the base handling.
        super.onActivityResult(i, i2, intent);
        BillingManager2 billingManager2 = this.billingManager;
        if (billingManager2 != null) {
            billingManager2.onActivityResult(i, i2, intent);
        }
    }

    /**
     * Returns the cached from extra; the KProperty read here has no effect on the value, which
     * comes from the Lazy alone. It is null when the intent or the extra is missing.
     */
    private final String onFinished() {
        Lazy lazy = this.fromExtra$delegate;
        KProperty property = $$delegatedProperties[0];
        return (String) lazy.getValue();
    }

    /**
     * Returns the cached product id extra, read on first call; it is null without an intent or
     * without the extra.
     */
    private final String isReady() {
        Lazy lazy = this.productIdExtra$delegate;
        KProperty property = $$delegatedProperties[1];
        return (String) lazy.getValue();
    }

    /**
     * Returns the cached source id extra, read on first call; it is null when it is absent.
     */
    private final String getSourceIdExtra() {
        Lazy lazy = this.sourceIdExtra$delegate;
        KProperty property = $$delegatedProperties[2];
        return (String) lazy.getValue();
    }

    /**
     * Returns the cached placement extra, read on first call; it is null when it is absent.
     */
    private final String getPlacementExtra() {
        Lazy lazy = this.placementExtra$delegate;
        KProperty property = $$delegatedProperties[3];
        return (String) lazy.getValue();
    }

    /**
     * Builds the carousel adapter through PicAdapterSupplier on first call and returns that same
     * instance afterwards.
     */
    private final SubscribePicAdapter getPicAdapter() {
        Lazy lazy = this.picAdapter$delegate;
        KProperty property = $$delegatedProperties[4];
        return (SubscribePicAdapter) lazy.getValue();
    }

    /**
     * Keeps one price adapter for the page's life, so the selection and items set by
     * queryPurchases are what onClick and handlePurchaseResult read.
     */
    private final SubscribePriceAdapter getPriceAdapter() {
        Lazy lazy = this.priceAdapter$delegate;
        KProperty property = $$delegatedProperties[5];
        return (SubscribePriceAdapter) lazy.getValue();
    }

    /**
     * Looks up a view once and caches it by id. A view that is not found is stored as null, which
     * reads as a miss, so it is searched for again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Reads one string extra from the launching intent, or returns null without an intent; its
     * Lazy calls it at most once.
     */
    private final class FromExtraSupplier extends Lambda implements Function0 {
        public FromExtraSupplier() {
            super(0);
        }

        @Override
        public final String invoke() {
            Intent intent = SubscribeActivity.this.getIntent();
            if (intent != null) {
                return intent.getStringExtra(StringDecryptor.decrypt(""));
            }
            return null;
        }
    }

    /**
     * Same pattern as FromExtraSupplier, for the product id extra.
     */
    private final class ProductIdSupplier extends Lambda implements Function0 {
        public ProductIdSupplier() {
            super(0);
        }

        @Override
        public final String invoke() {
            Intent intent = SubscribeActivity.this.getIntent();
            if (intent != null) {
                return intent.getStringExtra(StringDecryptor.decrypt(""));
            }
            return null;
        }
    }

    /**
     * Same pattern as FromExtraSupplier, for the source id extra.
     */
    private final class SourceIdSupplier extends Lambda implements Function0 {
        public SourceIdSupplier() {
            super(0);
        }

        @Override
        public final String invoke() {
            Intent intent = SubscribeActivity.this.getIntent();
            if (intent != null) {
                return intent.getStringExtra(StringDecryptor.decrypt(""));
            }
            return null;
        }
    }

    /**
     * Same pattern as FromExtraSupplier, for the placement extra.
     */
    private final class PlacementSupplier extends Lambda implements Function0 {
        public PlacementSupplier() {
            super(0);
        }

        @Override
        public final String invoke() {
            Intent intent = SubscribeActivity.this.getIntent();
            if (intent != null) {
                return intent.getStringExtra(StringDecryptor.decrypt(""));
            }
            return null;
        }
    }

    private final class PicAdapterSupplier extends Lambda implements Function0 {
        public PicAdapterSupplier() {
            super(0);
        }

        @Override
        public SubscribePicAdapter invoke() {
            Context context = (Context) SubscribeActivity.this;
            // Six privilege entries, each a drawable with its caption; the first three captions
            // insert a count string into a format resource.
            PrivilegeItem[] privilegeItemArr = new PrivilegeItem[6];
            privilegeItemArr[0] = new PrivilegeItem(R.drawable.subscribe_pic01, SubscribeActivity.this.getString(R.string.subscribe_templates, new Object[]{SubscribeActivity.this.getString(R.string.templates_count)}));
            privilegeItemArr[1] = new PrivilegeItem(R.drawable.subscribe_pic02, SubscribeActivity.this.getString(R.string.subscribe_filters, new Object[]{SubscribeActivity.this.getString(R.string.filters_count)}));
            privilegeItemArr[2] = new PrivilegeItem(R.drawable.subscribe_pic03, SubscribeActivity.this.getString(R.string.subscribe_backgrounds, new Object[]{SubscribeActivity.this.getString(R.string.backgrounds_count)}));
            privilegeItemArr[3] = new PrivilegeItem(R.drawable.subscribe_pic04, SubscribeActivity.this.getString(R.string.remove_watermark));
            privilegeItemArr[4] = new PrivilegeItem(R.drawable.subscribe_pic05, SubscribeActivity.this.getString(R.string.ai_cutout_pro));
            privilegeItemArr[5] = new PrivilegeItem(R.drawable.subscribe_pic06, SubscribeActivity.this.getString(R.string.subscribe_no_ads));
            // NoOpIntCallback is passed as the adapter's int callback, so those events are
            // ignored.
            return new SubscribePicAdapter(context, CollectionsKt.listOf(privilegeItemArr), NoOpIntCallback.INSTANCE);
        }
    }

    private final class PriceAdapterSupplier extends Lambda implements Function0 {
        public PriceAdapterSupplier() {
            super(0);
        }

        @Override
        public SubscribePriceAdapter invoke() {
            // The price adapter starts with an empty list, and PriceSelectCallback updates the
            // price labels when a product is chosen.
            return new SubscribePriceAdapter((Context) SubscribeActivity.this, new ArrayList(), false, new PriceSelectCallback());
        }

        public final class PriceSelectCallback extends Lambda implements Function2 {
            PriceSelectCallback() {
                super(2);
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                onPriceSelected((String) obj, (String) obj2);
                return Unit.INSTANCE;
            }

            /**
             * Shows str in tvSelectPriceFreeTrial, whose text later decides the 0 or 3 value
             * logged on buy and on result. An empty or null str2 hides tvSelectPrice; otherwise
             * tvSelectPrice is shown with str2.
             */
            public final void onPriceSelected(String str, String str2) {
                TextView textView = (TextView) SubscribeActivity.this._$_findCachedViewById(R.id.tvSelectPriceFreeTrial);
                textView.setText(str);
                CharSequence charSequence = str2;
                if (TextUtils.isEmpty(charSequence)) {
                    TextView textView2 = (TextView) SubscribeActivity.this._$_findCachedViewById(R.id.tvSelectPrice);
                    textView2.setVisibility(8);
                    return;
                }
                TextView textView3 = (TextView) SubscribeActivity.this._$_findCachedViewById(R.id.tvSelectPrice);
                textView3.setText(charSequence);
                TextView textView4 = (TextView) SubscribeActivity.this._$_findCachedViewById(R.id.tvSelectPrice);
                textView4.setVisibility(0);
            }
        }
    }

    /**
     * Chooses among three subscription pages by current state: SubscribeActivity3 while
     * AdAvailability is loading, this page in PurchaseFilter's default mode, and
     * SubscribeActivity2 otherwise.
     */
    public static final class Launcher {
        private Launcher() {
        }

        /**
         * The argument is ignored; the static block uses this constructor to create Companion.
         */
        public Launcher(Object marker) {
            this();
        }

        public static void startSubscribeDefault$default(Launcher launcher, Context context, String str, String str2, String str3, String str4, String str5, int i, Object obj) {
            // Bits of i pick defaults for omitted arguments: 4 gives null for str2, 8 an empty
            // string for str3, 16 a decrypted default for str4, and 32 null for str5. For example,
            // i = 12 replaces str2 and str3 and keeps str4 and str5.
            launcher.startSubscribe(context, str, (i & 4) != 0 ? null : str2, (i & 8) != 0 ? "" : str3, (i & 16) != 0 ? StringDecryptor.decrypt("") : str4, (i & 32) != 0 ? null : str5);
        }

        public final void startSubscribe(Context context, String str, String str2, String str3, String str4, String str5) {
            AdAvailability availability = AdConfigHolder2.getCallback();
            // While ad availability is loading, SubscribeActivity3 opens with four of the five
            // values; str5 is not passed.
            if (availability.isLoading()) {
                SubscribeActivity3.Companion.start(context, str, str2, str3, str4);
            } else if (PurchaseFilter.INSTANCE.isDefaultMode()) {
                // Each of the five values goes into its own extra on an explicit intent for this
                // activity.
                Intent intent = new Intent(context, SubscribeActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), str);
                intent.putExtra(StringDecryptor.decrypt(""), str2);
                intent.putExtra(StringDecryptor.decrypt(""), str3);
                intent.putExtra(StringDecryptor.decrypt(""), str4);
                intent.putExtra(StringDecryptor.decrypt(""), str5);
                context.startActivity(intent);
            } else {
                SubscribeActivity2.Companion.launch(context, str, str2, str3, str4, str5);
            }
        }

        public static void startSubscribeForResultDefault$default(Launcher launcher, Activity activity, int i, String str, String str2, String str3, String str4, String str5, int i2, Object obj) {
            // Bits of i2: 8 sets str2 to null, 32 sets str4 to a decrypted default, and 64 sets
            // str5 to null, while str and str3 are always passed as given. For example, i2 = 40
            // replaces str2 and str4.
            launcher.startSubscribeForResult(activity, i, str, (i2 & 8) != 0 ? null : str2, str3, (i2 & 32) != 0 ? StringDecryptor.decrypt("") : str4, (i2 & 64) != 0 ? null : str5);
        }

        public final void startSubscribeForResult(Activity activity, int i, String str, String str2, String str3, String str4, String str5) {
            AdAvailability availability = AdConfigHolder2.getCallback();
            if (availability.isLoading()) {
                // In the loading branch the request code i is not passed on; str4 takes the third
                // place and the last value is an empty string.
                SubscribeActivity3.Companion.start((Context) activity, str, str2, str4, "");
            } else if (PurchaseFilter.INSTANCE.isDefaultMode()) {
                Intent intent = new Intent((Context) activity, SubscribeActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), str);
                intent.putExtra(StringDecryptor.decrypt(""), str2);
                intent.putExtra(StringDecryptor.decrypt(""), str3);
                intent.putExtra(StringDecryptor.decrypt(""), str4);
                intent.putExtra(StringDecryptor.decrypt(""), str5);
                // Started for result, so the setResult(-1) this page makes on success or during
                // the cooldown reaches the caller under request code i.
                activity.startActivityForResult(intent, i);
            } else {
                SubscribeActivity2.Companion.launchForResult(activity, i, str, str2, str3, str4, str5);
            }
        }

        /**
         * Returns true only when StoryPrefs has a pending mark and DayCounter counts more than i
         * days since its time, and then clears the mark. For example, with i = 3 a mark 4 days old
         * gives true and is cleared, while 3 days gives false and the mark stays.
         */
        public final boolean shouldShowSubscribe(Context context, int i) {
            if (!StoryPrefs.ACCESSOR.isPending(context)) {
                return false;
            }
            long pendingTime = StoryPrefs.ACCESSOR.getPendingTime(context);
            boolean z = false;
            if (DayCounter.INSTANCE.daysBetween(pendingTime, System.currentTimeMillis()) > i) {
                z = true;
            }
            if (z) {
                StoryPrefs.ACCESSOR.clearPending(context);
            }
            return z;
        }
    }

    static {
        // Six property references in the same order as the lazy fields, one for each getter index
        // 0 to 5; Companion is created after them.
        $$delegatedProperties = new KProperty[]{
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscribeActivity.class),
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))),
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscribeActivity.class),
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))),
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscribeActivity.class),
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))),
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscribeActivity.class),
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))),
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscribeActivity.class),
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))),
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscribeActivity.class),
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))};
        Companion = new Launcher(null);
    }
}
