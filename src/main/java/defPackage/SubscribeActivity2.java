/*
 * Runs a full-screen subscription screen: a privilege list built from resource arrays, a price
 * list loaded through BillingManager2, and close, restore, buy and retry controls. onCreate calls
 * initViews, which wires the views, creates the billing helper, attaches its result callback and
 * then queries prices. A good price response is sorted in the background by ProductListCallable
 * and fed to the lazily built price adapter; a bad one switches to the failed panel. A buy tap
 * launches a purchase for the selected item, and each billing result goes through
 * onPurchaseResult. The entry point, scene, session id and page id come from intent extras, which
 * Launcher sets and Lazy delegates read once.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Continuation;
import bolts.Task;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import quanodor.AdConfigManager;
import quanodor.AdjustTracker;
import quanodor.AppContextHolder7;
import quanodor.BaseActivity;
import quanodor.BillingManager2;
import quanodor.CachedFlagHolder;
import quanodor.ConfigSync;
import quanodor.EventLogger;
import quanodor.EventLogger2;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;
import quanodor.PrivilegeAdapter;
import quanodor.PrivilegeItem;
import kotlin.jvm.internal.PropertyReference1Impl;
import quanodor.PurchaseFilter;
import kotlin.jvm.internal.Reflection;
import quanodor.SkuDetailsListener;
import quanodor.StatusCallback;
import quanodor.StringDecryptor;
import quanodor.SubscribePriceAdapter;
import quanodor.ToastUtils;
import kotlin.Unit;

public final class SubscribeActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Property references for the five Lazy delegates. Indexes 0 to 4 follow the getters below:
     * entry point, scene, session id, page id and price adapter.
     */
    static final /* synthetic */ KProperty[] $$$delegatedProperties = new KProperty[]{
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscribeActivity2.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscribeActivity2.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscribeActivity2.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscribeActivity2.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscribeActivity2.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))
    };
    /**
     * Shared Launcher through which callers build the intent and start this screen.
     */
    public static final Launcher Companion = new Launcher(null);
    /**
     * Read once when the class loads; it gates every Log.d call in the billing callbacks.
     */
    private static final boolean DEBUG = AppContextHolder7.INSTANCE.isDebugEnabled();
    private static String TAG = StringDecryptor.decrypt("");

    /**
     * True while the failed panel is shown. The buy click returns early while this is set, so no
     * purchase is launched without a loaded price list.
     */
    private boolean isFailed;
    /**
     * The restore click sets this to true and the buy click sets it to false; onPurchaseResult
     * uses it to pick the labels it logs.
     */
    private boolean isRestoring;
    /**
     * SKU of the last item handed to launchPurchase, logged by restore clicks and purchase
     * results; it stays null until a buy click finds a selected item.
     */
    private String selectedSku;
    private String from;
    private BillingManager2 billingHelper;
    private PrivilegeAdapter privilegeAdapter;
    /**
     * Maps a view id to its looked-up view; findViewCached creates the map on first use.
     */
    private HashMap viewCache;

    /**
     * Each delegate computes its value on first access and returns that same value afterwards, so
     * a later change to the intent is not picked up.
     */
    private final Lazy entryPoint$delegate;
    private final Lazy scene$delegate;
    private final Lazy sessionId$delegate;
    private final Lazy pageId$delegate;
    private final Lazy priceAdapter$delegate;

    public SubscribeActivity2() {
        entryPoint$delegate = LazyKt.lazy(new Function0<String>() {
            @Override
            public String invoke() {
                Intent intent = getIntent();
                // Null when there is no launching intent or the extra is absent; callers pass the
                // null on to the event logs.
                return intent != null ? intent.getStringExtra(StringDecryptor.decrypt("")) : null;
            }
        });
        scene$delegate = LazyKt.lazy(new Function0<String>() {
            @Override
            public String invoke() {
                Intent intent = getIntent();
                return intent != null ? intent.getStringExtra(StringDecryptor.decrypt("")) : null;
            }
        });
        sessionId$delegate = LazyKt.lazy(new Function0<String>() {
            @Override
            public String invoke() {
                Intent intent = getIntent();
                return intent != null ? intent.getStringExtra(StringDecryptor.decrypt("")) : null;
            }
        });
        pageId$delegate = LazyKt.lazy(new Function0<String>() {
            @Override
            public String invoke() {
                Intent intent = getIntent();
                return intent != null ? intent.getStringExtra(StringDecryptor.decrypt("")) : null;
            }
        });
        priceAdapter$delegate = LazyKt.lazy(new Function0<SubscribePriceAdapter>() {
            @Override
            public SubscribePriceAdapter invoke() {
                Context context = SubscribeActivity2.this;
                // The adapter starts empty; queryPrices later fills it through setItems once
                // sorted prices arrive.
                List list = new ArrayList<>();
                // Shows the selected item's trial text and price below the list
                Function2<String, String, Unit> onPriceSelected = new Function2<String, String, Unit>() {
                    @Override
                    public Unit invoke(String freeTrialText, String priceText) {
                        TextView freeTrialView = (TextView) findViewCached(R.id.tvSelectPriceFreeTrial);
                        freeTrialView.setText(freeTrialText);
                        CharSequence price = priceText;
                        // The trial text is always set. An empty or null price hides the price row
                        // (8 is View.GONE), and a non-empty price shows it again (0 is
                        // View.VISIBLE), so switching between items with and without a price keeps
                        // the row consistent.
                        if (TextUtils.isEmpty(price)) {
                            TextView priceView = (TextView) findViewCached(R.id.tvSelectPrice);
                            priceView.setVisibility(8);
                        } else {
                            TextView priceView = (TextView) findViewCached(R.id.tvSelectPrice);
                            priceView.setText(price);
                            TextView priceView2 = (TextView) findViewCached(R.id.tvSelectPrice);
                            priceView2.setVisibility(0);
                        }
                        return Unit.INSTANCE;
                    }
                };
                // The callback is handed to the adapter, which decides when to call it with the
                // chosen item's texts.
                return new SubscribePriceAdapter(context, list, true, onPriceSelected);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subscribe_test_b;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before the events because it sets the from field, which the second
        // event passes, and it starts the billing setup.
        initViews();
        EventLogger.logSixItemEvent(getSessionId(), getEntryPoint(), getScene(), getPageId(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // The trailing int is the mask of arguments that take their default values
        EventLogger.logTenItemEvent(StringDecryptor.decrypt(""), getEntryPoint(), from, null, getScene(),
                PurchaseFilter.INSTANCE.getLastPurchase(), null, null, 200, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private final void initViews() {
        Intent intent = getIntent();

        // Stores the from extra for the event calls; it is null when absent.
        from = intent != null ? intent.getStringExtra(StringDecryptor.decrypt("")) : null;
        String string = getString(R.string.subscribe);
        Object[] formatArgs = new Object[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        // Fills the subscription resource string's two placeholders. String.format throws if the
        // resource holds more format specifiers than the two arguments given.
        String format = String.format(string, Arrays.copyOf(formatArgs, formatArgs.length));
        // The flags overload of Html.fromHtml exists from API 24, and 63 is
        // FROM_HTML_MODE_COMPACT. Older devices use the deprecated one-argument form instead.
        if (Build.VERSION.SDK_INT >= 24) {
            TextView textView = (TextView) findViewCached(R.id.tvSubscription);
            textView.setText(Html.fromHtml(format, 63));
        } else {
            //noinspection deprecation
            TextView textView = (TextView) findViewCached(R.id.tvSubscription);
            textView.setText(Html.fromHtml(format));
        }

        TextView textView = (TextView) findViewCached(R.id.tvSubscription);
        // LinkMovementMethod makes the links in the rendered HTML respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        ImageView imageView = (ImageView) findViewCached(R.id.ivClose);
        imageView.setOnClickListener(this);

        ((TextView) findViewCached(R.id.tvRestore)).setOnClickListener(this);
        ((LinearLayout) findViewCached(R.id.llBuy)).setOnClickListener(this);
        ((TextView) findViewCached(R.id.tvTry)).setOnClickListener(this);
        // Privilege texts and icons come from two parallel resource arrays that are paired by
        // index.
        String[] privilegeContents = getResources().getStringArray(R.array.subscribe_privilege_content);

        TypedArray privilegeTypes = getResources().obtainTypedArray(R.array.subscribe_privilege_icon);
        ArrayList privileges = new ArrayList<PrivilegeItem>();
        // If the arrays are empty or their lengths differ, no items are built and the privilege
        // list stays empty rather than mismatching icons and texts. For example, 4 texts with 4
        // icons give 4 items, while 4 texts with 3 icons give none.
        if (privilegeContents.length != 0 && privilegeContents.length == privilegeTypes.length()) {
            int length = privilegeContents.length;
            for (int i = 0; i < length; i++) {
                // getResourceId returns -1 for an entry that is not a resource reference, and that
                // value goes into the item as is.
                int resource = privilegeTypes.getResourceId(i, -1);
                privileges.add(new PrivilegeItem(resource, privilegeContents[i]));
            }
        }

        // The TypedArray is recycled only after every icon id has been copied into the items,
        // since it must not be read after recycle.
        privilegeTypes.recycle();

        privilegeAdapter = new PrivilegeAdapter((List) privileges);

        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rvPrivilege);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = (RecyclerView) findViewCached(R.id.rvPrivilege);
        recyclerView.setAdapter(privilegeAdapter);
        // The helper must exist before setupBilling and queryPrices run, because both skip their
        // work when billingHelper is null.
        billingHelper = new BillingManager2(this);
        setupBilling();
        queryPrices();
    }

    /**
     * Runs on every successful price response and reattaches the same lazily created adapter, so
     * retries reuse one adapter instance.
     */
    private final void setupPriceList() {
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rvPrice);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = (RecyclerView) findViewCached(R.id.rvPrice);
        recyclerView.setAdapter(getPriceAdapter());
    }

    private final void setupBilling() {
        BillingManager2 billingManager2 = this.billingHelper;
        if (billingManager2 != null) {
            billingManager2.setCallback(new BillingManager2.ResultCallback() {

                @Override
                public void onResult(int responseCode, String aSku, boolean purchased) {
                    // Every billing result is forwarded with 1 as the last argument, which makes
                    // onPurchaseResult's first event take its non-empty label branch.
                    onPurchaseResult(responseCode, aSku, purchased, 1);
                }
            });
        }
    }

    /**
     * Handles one purchase or restore outcome. On success it tracks revenue, enables
     * CachedFlagHolder, shows a toast, sets RESULT_OK and finishes; on failure it picks a toast by
     * response code. A null response code is logged as 0.
     */
    private final void onPurchaseResult(final Integer responseCode, String responseDebugMessage, Boolean responseMsg, final Integer responseDebugMessagepos) {
        // Results that arrive while the activity is finishing are dropped, so no toast, no result
        // and no second finish happen.
        if (isFinishing()) {
            return;
        }

        EventLogger.logEvent(StringDecryptor.decrypt(""), getEntryPoint(), null, null, null, null, from,
                getScene(), String.valueOf(responseCode != null ? responseCode : 0),
                null, (responseDebugMessagepos == null || responseDebugMessagepos != 0) ? StringDecryptor.decrypt("") : "", selectedSku, 572, null);
        String sessionid = getSessionId();
        String str = getPageId();
        String entry = getEntryPoint();
        String scene2 = getScene();

        // The integer argument is 0 when the trial text equals the lifelong string and 3
        // otherwise. The last argument is a fixed label when the item was purchased, and otherwise
        // the response code as text.
        EventLogger.logFull(sessionid, entry, scene2, str, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(isRestoring ? "" : ""), StringDecryptor.decrypt(isRestoring ? "" : ""), SubscribePriceAdapter.companion.resolveLabel(responseDebugMessage != null ? responseDebugMessage : ""), getString(R.string.lifelong_vip_start).equals(((TextView) findViewCached(R.id.tvSelectPriceFreeTrial)).getText()) ? 0 : 3, responseDebugMessage != null ? responseDebugMessage : "", null, null, StringDecryptor.decrypt(""), Boolean.TRUE.equals(responseMsg) ? StringDecryptor.decrypt("") : String.valueOf(responseCode != null ? responseCode : 0));
        AdjustTracker.trackEvent(StringDecryptor.decrypt(""));
        if (Boolean.TRUE.equals(responseMsg)) {
            // Revenue uses the adapter's current selection, not selectedSku, so the two can differ
            // if the selection changed after launch.
            com.android.billingclient.api.SkuDetails selectedItem = getPriceAdapter().getSelectedItem();
            AdjustTracker.trackRevenue(StringDecryptor.decrypt(""), selectedItem != null ? selectedItem.getSku() : null);
            CachedFlagHolder.INSTANCE.setEnabled(true);
            ToastUtils.showToastResource((Context) this, R.string.successfully_subscribed);
            setResult(RESULT_OK);
            finish();
        } else {
            // In Play Billing response codes, 7 means the item is already owned and 1 means the
            // user cancelled. Code 7 reconnects billing instead of showing a toast. Any other
            // non-zero or null code shows server_error; for example, code 3 does. Code 0 without a
            // purchase shows the no-subscription alert.
            if (responseCode != null && responseCode == 7) {
                restartBilling();
            } else if (responseCode != null && responseCode == 1) {
                ToastUtils.showToastResource((Context) this, R.string.user_cancel_subscribe);
            } else if (responseCode == null || responseCode != 0) {
                ToastUtils.showToastResource((Context) this, R.string.server_error);
            } else {
                ToastUtils.showToastResource((Context) this, R.string.no_subscribe_alert);
            }
            // Only codes 7 and 0 skip the reward screen; every other failure, including a null
            // code, asks RewardSubscribeActivity to start if it allows it.
            if (!(responseCode != null && responseCode == 7) && !(responseCode != null && responseCode == 0)) {
                RewardSubscribeActivity.Companion.startIfAllowed(this, StringDecryptor.decrypt(""));
            }
        }
        if (DEBUG) {
            Log.d(TAG, String.valueOf(responseCode != null ? responseCode : 0) + '\n' + responseMsg);
        }
    }

    /**
     * Sets the state layout to loading, then asks for details on two SKU lists from
     * PurchaseFilter. The listener either fills the price list or shows the failed panel. The
     * retry button calls this again.
     */
    private final void queryPrices() {
        ((StateLayout) findViewCached(R.id.exceptionLayout)).setLayoutState(StateLayout.LayoutState.LOADING);
        final List skuList = PurchaseFilter.INSTANCE.getUnmarkedItems();
        final List skuListunmarked = PurchaseFilter.INSTANCE.getMarkedItems();
        BillingManager2 billingManager2 = this.billingHelper;
        if (billingManager2 != null) {
            billingManager2.queryProductDetails(skuList, skuListunmarked, new SkuDetailsListener() {
                @Override
                public void onSkuDetails(int responseCode, List<? extends com.android.billingclient.api.SkuDetails> skuDetailsList) {
                    // A response for a screen that is already finishing is ignored, so no views
                    // are touched.
                    if (isFinishing()) {
                        return;
                    }
                    if (DEBUG) {
                        Log.d(TAG, String.valueOf(responseCode) + '\n' + skuDetailsList);
                    }
                    // Success needs code 0 and a non-empty list, since the inner ternary yields 0
                    // only for a non-empty list. For example, code 0 with an empty list goes to
                    // the failure branch.
                    if ((responseCode == 0) && ((skuDetailsList != null) && !skuDetailsList.isEmpty() ? 0 : 1) == 0) {
                        setFailedState(false);
                        setupPriceList();

                        // Sorting runs on a background thread. The continuation runs on the UI
                        // thread because it touches the adapter and views, and onSuccess skips it
                        // if sorting threw.
                        Task.callInBackground(new ProductListCallable(skuDetailsList)).onSuccess(new Continuation() {
                            @Override
                            public final Unit then(Task task) {
                                List productList = (List) task.getResult();
                                if (DEBUG) {
                                    Log.d(TAG, StringDecryptor.decrypt("") + productList);
                                }
                                // The default position is computed from the sorted list and
                                // applied before setItems. An empty sorted result still leads to
                                // the failed panel.
                                int defaultPosition = PurchaseFilter.INSTANCE.getSelectedIndex(productList);
                                getPriceAdapter().setSelectedPosition(defaultPosition);
                                if (productList != null && !productList.isEmpty()) {
                                    getPriceAdapter().setItems(productList);
                                } else {
                                    setFailedState(true);
                                }
                                return Unit.INSTANCE;

                            }
                        }, Task.UI_THREAD_EXECUTOR);

                    } else {
                        // On a failed query, shows the failed panel and a server error toast. If a
                        // delegate is set, it also reports the entry point to it, using empty text
                        // when the entry point is null.
                        setFailedState(true);
                        ToastUtils.showToastResource((Context) SubscribeActivity2.this, R.string.server_error);
                        EventLogger2 event = AppContextHolder7.INSTANCE.getDelegate();
                        if (event != null) {
                            String timerEventReportStringDv = StringDecryptor.decrypt("");
                            String entryPoint = getEntryPoint();
                            if (entryPoint == null) {
                                entryPoint = "";
                            }
                            event.reportPair(timerEventReportStringDv, entryPoint);
                        }
                    }
                }

            });
        }
    }

    /**
     * Reconnects the billing helper; both the already-owned result and the restore button use it.
     */
    private final void restartBilling() {
        BillingManager2 billingManager2 = this.billingHelper;
        if (billingManager2 != null) {
            billingManager2.connect();
        }
    }

    /**
     * true shows the failed panel with the retry hint and hides the price list, buy button,
     * subscription text and price. false reverses these, except the trial text, which the adapter
     * callback rewrites. Both paths end the loading state.
     */
    private final void setFailedState(boolean z) {
        if (z) {
            ((StateLayout) findViewCached(R.id.exceptionLayout)).setLayoutState(StateLayout.LayoutState.DONE);
            LinearLayout linearLayout = (LinearLayout) findViewCached(R.id.llFailed);
            linearLayout.setVisibility(0);
            RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rvPrice);
            recyclerView.setVisibility(8);
            LinearLayout linearLayout2 = (LinearLayout) findViewCached(R.id.llBuy);
            linearLayout2.setVisibility(8);
            TextView textView = (TextView) findViewCached(R.id.tvSubscription);
            textView.setVisibility(8);
            TextView textView2 = (TextView) findViewCached(R.id.tvSelectPriceFreeTrial);
            textView2.setText(getString(R.string.store_tap_retry));
            TextView textView3 = (TextView) findViewCached(R.id.tvSelectPrice);
            textView3.setVisibility(8);
            // isFailed blocks the buy click until a later successful query clears it.
            isFailed = true;
            return;
        }
        ((StateLayout) findViewCached(R.id.exceptionLayout)).setLayoutState(StateLayout.LayoutState.DONE);
        LinearLayout linearLayout = (LinearLayout) findViewCached(R.id.llFailed);
        linearLayout.setVisibility(8);
        LinearLayout linearLayout2 = (LinearLayout) findViewCached(R.id.llBuy);
        linearLayout2.setVisibility(0);
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rvPrice);
        recyclerView.setVisibility(0);
        TextView textView = (TextView) findViewCached(R.id.tvSubscription);
        textView.setVisibility(0);
        isFailed = false;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 3 is KEYCODE_HOME and 4 is KEYCODE_BACK. Both log the same event, and every key
        // is then passed to the superclass unchanged.
        if (i != 3) {
            if (i == 4) {
                EventLogger.logDoubleItemEvent(getSessionId(), getEntryPoint(), getScene(), getPageId(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        null, null, null, null, null, null, 8064, null);
            }
        } else {
            EventLogger.logDoubleItemEvent(getSessionId(), getEntryPoint(), getScene(), getPageId(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    null, null, null, null, null, null, 8064, null);
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which falls through every branch without doing anything.
        Integer i = view != null ? view.getId() : null;
        if (i != null && i == R.id.ivClose) {
            EventLogger.logDoubleItemEvent(getSessionId(), getEntryPoint(), getScene(), getPageId(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    null, null, null, null, null, null, 8064, null);
            finish();
            return;
        }
        // The checks run in this order: restore, then buy, then retry; any other id does nothing.
        int i2 = R.id.tvRestore;
        if (i == null || i != i2) {
            i2 = R.id.llBuy;
            if (i == null || i != i2) {
                i2 = R.id.tvTry;
                if (i != null && i == i2) {
                    EventLogger.logDoubleItemEvent(getSessionId(), getEntryPoint(), getScene(), getPageId(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""), null, null, null, null, null, 7936, null);
                    // Retry hides the failed panel and runs the whole price query again, which
                    // shows loading and then either the list or the failed panel.
                    LinearLayout linearLayout = (LinearLayout) findViewCached(R.id.llFailed);
                    linearLayout.setVisibility(8);
                    queryPrices();
                }
                return;
            } else {
                // Buying clears the restore flag so the result is logged as a purchase, and the
                // click is ignored while the failed panel is shown.
                isRestoring = false;
                if (isFailed) {
                    return;
                }
                StatusCallback statusCallback = new StatusCallback(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), getEntryPoint(), getScene());
                // Nothing happens when the adapter has no selected item.
                com.android.billingclient.api.SkuDetails selectedItem = getPriceAdapter().getSelectedItem();
                if (selectedItem != null) {
                    BillingManager2 billingManager2 = this.billingHelper;
                    if (billingManager2 != null) {
                        billingManager2.launchPurchase((Activity) this, selectedItem, statusCallback);
                    }
                    // Records the launched SKU so that onPurchaseResult and later restore clicks
                    // can log it.
                    selectedSku = selectedItem != null ? selectedItem.getSku() : null;
                    String entryPoint = getEntryPoint();
                    String scene = getScene();

                    EventLogger.logPurchaseClickEvent(StringDecryptor.decrypt(""), entryPoint, StringDecryptor.decrypt(""), from, null, null, PurchaseFilter.INSTANCE.getLastPurchase(),
                            scene, null, null, null, selectedSku, 1840, null);
                    String sessionid = getSessionId();
                    String str = getPageId();
                    String entry = getEntryPoint();
                    String scene2 = getScene();

                    // The logged price uses the introductory micros when they are above 0 and
                    // falls back to the regular price otherwise. For example, 4990000 micros are
                    // logged as 4.99.
                    EventLogger.logDoubleItemEvent(sessionid, entry, scene2, str, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), SubscribePriceAdapter.companion.resolveLabel(selectedItem.getSku()),
                            getString(R.string.lifelong_vip_start).equals(((TextView) findViewCached(R.id.tvSelectPriceFreeTrial)).getText()) ? 0 : 3,
                            selectedItem.getSku(), selectedItem.getPriceCurrencyCode(),
                            // Price in micros, converted to currency units
                            Double.valueOf((selectedItem.getIntroductoryPriceAmountMicros() > 0L ? selectedItem.getIntroductoryPriceAmountMicros() : selectedItem.getPriceAmountMicros()) / 1000000.0));
                    // A config refresh happens only when the lookup returns true; either way, the
                    // click ends here.
                    if (AdConfigManager.getInstance().lookupValue(StringDecryptor.decrypt(""))) {
                        ConfigSync.refreshConfig();
                        return;
                    }
                    return;
                }
                return;
            }
        } else {
            // Restore sets the flag that onPurchaseResult reads and logs with the previously
            // launched SKU, which is null if no buy has happened yet. It then reconnects billing.
            isRestoring = true;
            EventLogger.logPurchaseClickEvent(StringDecryptor.decrypt(""), getEntryPoint(), StringDecryptor.decrypt(""), from, null, null, PurchaseFilter.INSTANCE.getLastPurchase(), getScene(),
                    null, null, null, selectedSku, 1840, null);
            EventLogger.logDoubleItemEvent(getSessionId(), getEntryPoint(), getScene(), getPageId(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    null, null, null, null, null, 7936, null);
            restartBilling();
            return;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The custom transition plays only when another activity remains below this one in the
        // task.
        if (!isTaskRoot()) {
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }

    @Override
    public void finish() {
        // While RewardSubscribeActivity reports its cooldown, any close still returns RESULT_OK to
        // a caller that asked for a result.
        if (RewardSubscribeActivity.Companion.isWithinCooldown()) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing helper; a new instance of the screen creates its own helper in
        // initViews.
        BillingManager2 billingManager2 = this.billingHelper;
        if (billingManager2 != null) {
            billingManager2.destroy();
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        BillingManager2 billingManager2 = this.billingHelper;
        if (billingManager2 != null) {
            // Forwards the request code, result code and data of activities started from here to
            // the billing helper unchanged.
            billingManager2.onActivityResult(i, i2, intent);
        }
    }

    private final String getEntryPoint() {
        // Returns the Lazy value; the KProperty read from the table plays no part in the result.
        Lazy entryPoint2 = this.entryPoint$delegate;
        KProperty property = $$$delegatedProperties[0];
        return (String) entryPoint2.getValue();
    }

    private final String getScene() {
        Lazy scene2 = this.scene$delegate;
        KProperty property = $$$delegatedProperties[1];
        return (String) scene2.getValue();
    }

    private final String getSessionId() {
        Lazy sessionId2 = this.sessionId$delegate;
        KProperty property = $$$delegatedProperties[2];
        return (String) sessionId2.getValue();
    }

    private final String getPageId() {
        Lazy pageId2 = this.pageId$delegate;
        KProperty property = $$$delegatedProperties[3];
        return (String) pageId2.getValue();
    }

    private final SubscribePriceAdapter getPriceAdapter() {
        Lazy priceAdapter2 = this.priceAdapter$delegate;
        KProperty property = $$$delegatedProperties[4];
        return (SubscribePriceAdapter) priceAdapter2.getValue();
    }

    /**
     * Caches view lookups by id. A null from findViewById is stored, but a null entry counts as
     * not found, so the next call searches again. Callers cast the result, so each id they use
     * must exist in the layout.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Both methods put the same five extras that the Lazy delegates and initViews read.
     * launchForResult lets the caller receive the RESULT_OK set on success or by finish.
     */
    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Takes an unused argument and is used only by the static Companion field.
         */
        public Launcher(Object defaultConstructorMarker) {
            this();
        }

        public final void launch(Context context, String entryPoint, String scene, String sessionId, String pageId, String from) {
            Intent intent = new Intent(context, SubscribeActivity2.class);
            intent.putExtra(StringDecryptor.decrypt(""), entryPoint);
            intent.putExtra(StringDecryptor.decrypt(""), scene);
            intent.putExtra(StringDecryptor.decrypt(""), sessionId);
            intent.putExtra(StringDecryptor.decrypt(""), pageId);
            intent.putExtra(StringDecryptor.decrypt(""), from);
            context.startActivity(intent);
        }

        public final void launchForResult(Activity activity, int requestCode, String entryPoint, String scene, String sessionId, String pageId, String from) {
            Intent intent = new Intent((Context) activity, SubscribeActivity2.class);
            intent.putExtra(StringDecryptor.decrypt(""), entryPoint);
            intent.putExtra(StringDecryptor.decrypt(""), scene);
            intent.putExtra(StringDecryptor.decrypt(""), sessionId);
            intent.putExtra(StringDecryptor.decrypt(""), pageId);
            intent.putExtra(StringDecryptor.decrypt(""), from);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
