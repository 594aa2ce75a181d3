/*
 * Shows one category of templates as a horizontally paged carousel that also holds ad entries, and
 * routes a tap or the action button to a social unlock, a download, or PhotoEditActivity. The list
 * comes either from a parcelled category in the intent or, for a deep link, from an IO-thread
 * fetch in loadData that then calls bindViews again; bindViews gets items from the AdSlot2 and
 * hands them to TemplateListAdapter. items, targetPosition, indicator, needsInitialScroll and the
 * handler are shared with TemplateScrollListener through the static accessors at the end, and that
 * listener drives the action button, exposure logging and the pulse on the target card.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.model.TextBundle;
import com.belsaren.quanodor.free.resource.database.ResourceStore;
import com.fennomex.camera.lite.home.template.model.TemplateCategory;
import com.fennomex.camera.lite.home.template.model.TemplateRepository;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import quanodor.AdError2;
import quanodor.AdLoadManager;
import quanodor.AdLoader2;
import quanodor.AdPlacementUtils;
import quanodor.AdSlot2;
import quanodor.AdSlot3;
import quanodor.AndroidUtils;
import quanodor.ApiException;
import quanodor.BaseActivity;
import quanodor.CachedFlagHolder;
import kotlin.jvm.functions.Function2;
import quanodor.ClickThrottle;
import quanodor.ConfigSync;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import quanodor.DeepLinkRouter;
import quanodor.DetailModel;
import quanodor.DimensUtil;
import quanodor.EventBusHelper;
import quanodor.EventLogger;
import quanodor.FollowSocialHelper;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.reflect.KProperty;
import quanodor.MaterialItem2;
import quanodor.MaterialType;
import quanodor.NativeAd2;
import quanodor.PagedList;
import quanodor.PermissionHelper;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import quanodor.SaveState;
import quanodor.StringDecryptor;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.text.StringsKt;
import quanodor.TemplateListAdapter;
import quanodor.ToastUtils;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class TemplateDetailActivity extends BaseActivity implements PageLoadStateView.ReloadListener, EventBusHelper.EventTag {

    /**
     * Holds the AdSlot2 built in isReady; bindViews gets items from its buildItems call, and
     * refreshItem takes its current AdSlot3 to replace an entry that has no loaded ad.
     */
    private AdSlot2 adapter;
    /**
     * Created on the first onItemClick that reaches the permission step and kept, so
     * onActivityResult can ask the same instance whether the permission is still missing.
     */
    private PermissionHelper unlockChecker;
    /**
     * Position whose open was deferred because requestPermission returned true; onActivityResult
     * replays onItemClick for it when request code 9000 comes back and the permission is no longer
     * missing.
     */
    private int pendingPosition;
    /**
     * Local path of the item handled by startDownload; the AdLoadManager callbacks and
     * onBackPressed read it when they log, after startDownload has returned.
     */
    private String pendingPath;
    /**
     * The DetailModel is built by ModelFactory on the first onFinished call and reused afterwards;
     * updateActionButton asks it whether an item is unlocked.
     */
    private final Lazy lazyModel = LazyKt.lazy(ModelFactory.INSTANCE);
    private TemplateCategory category;
    /**
     * Source list handed to AdSlot2.buildItems; set from the category in parseIntent or from the
     * fetch result in loadData, and passed to FollowSocialHelper when a VIP item is opened.
     */
    private List<? extends MaterialItem2> templates;

    private TemplateListAdapter templateAdapter;
    /**
     * True when bindViews scrolled to a target that is neither the first nor the last index; the
     * first onScrolled call in TemplateScrollListener clears it and moves the list left by 28 dp.
     */
    private boolean needsInitialScroll;
    private PageIndicator indicator;
    /**
     * The adapter's data: the list returned by buildItems, holding MaterialItem2 and AdSlot3
     * entries and passed as is to TemplateListAdapter.setItems, so an index here is an adapter
     * position. refreshItem writes into it in place.
     */
    private List<Object> items;
    private ScaleAnimation pulseAnimation;
    /**
     * Card to scroll to on open and to pulse; starts from the intent extra (default 0) or, after a
     * deep-link fetch, the index whose local path matches templateKey, which is -1 when none
     * matches. TemplateScrollListener moves it to each settled MaterialItem2.
     */
    private int targetPosition;
    /**
     * Message 1 is the single deferred task: pulse the target card, then log exposures and the VIP
     * centre item. bindViews posts it after 50 ms and the scroll listener re-posts it 800 ms after
     * each settle, removing a pending one first.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            // Returning true for every message, including null or other codes, marks it handled so
            // the Handler's own handleMessage is not called.
            if (message != null && message.what == 1) {
                playPulseAnimation();
                reportExposure();
                reportCenterItem();
            }
            return true;
        }
    });
    /**
     * Local paths already logged by reportExposure; each item is logged at most once per activity
     * instance, however often it scrolls back into view.
     */
    private final HashSet<String> reportedIds = new HashSet<>();
    /**
     * templateKey and templateId are only filled by a deep link; a templateId of 0 makes loadData
     * return at once, so the category path never fetches.
     */
    private String templateKey = "";
    private long templateId;
    private String title = "";
    /**
     * View lookups by id, created and filled lazily by findCachedView.
     */
    private HashMap viewCache;

    /**
     * Property metadata for the lazily built model; onFinished reads element 0 before returning
     * the lazy value.
     */
    static final KProperty[] delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TemplateDetailActivity.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; onEventMainThread receives the unlock event
        // while it lasts.
        EventBusHelper.register((EventBusHelper.EventTag) this);
        // Order matters: parseIntent fills templates, title and templateId that bindViews and
        // loadData read, and isReady must create the AdSlot2 before bindViews, because without a
        // slot items stays null and the carousel is left empty. loadData runs last and does
        // nothing unless a deep link set templateId.
        this.parseIntent();
        this.createPulseAnimation();
        this.isReady();
        bindViews();
        this.loadData();
    }

    /**
     * Passes 68 and AdPlacementUtils.getPlacementKey(68) for both id and key pairs, the no-op
     * listener and the template RecyclerView, so rv_template must already be findable when this
     * runs.
     */
    private final void isReady() {
        adapter = new AdSlot2((Context) this, 68, AdPlacementUtils.getPlacementKey(68), 68, AdPlacementUtils.getPlacementKey(68), StringDecryptor.decrypt(""), (AdSlot2.AdSlotListener) new EmptyTemplateListener(), (RecyclerView) this.findCachedView(R.id.rv_template));
    }

    @Override
    public void onReloadOnclick() {
        this.loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9000 is acted on: if a PermissionHelper exists and no longer reports a
        // missing permission, the click saved in pendingPosition is replayed with showShare false;
        // otherwise the result is ignored.
        switch (requestCode) {
            case 9000:
                PermissionHelper checker = this.unlockChecker;
                if (checker != null && !checker.isPermissionMissing((Context) this)) {
                    this.onItemClick(this.pendingPosition, false);
                }
                break;
            default:
        }

    }

    /**
     * Reads the launch data in one of two shapes. A URI accepted by DeepLinkRouter supplies a
     * numeric template id, a key and an optional title, and the list is fetched later by loadData;
     * any other intent carries a parcelled TemplateCategory whose templates and title are used
     * directly, plus a start position.
     */
    private final void parseIntent() {
        Intent intent = this.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, StringDecryptor.decrypt(""));
        Uri data = intent.getData();
        if (data != null && DeepLinkRouter.instance.matches(data)) {
            try {
                String value = data.getQueryParameter(StringDecryptor.decrypt(""));
                // Either query parameter missing ends parsing early, leaving templateId at 0 and
                // the title unset, so loadData skips the fetch.
                if (value == null) {
                    return;
                }

                String key = data.getQueryParameter(StringDecryptor.decrypt(""));
                if (key == null) {
                    return;
                }

                // templateKey is stored before the id is parsed, so a non-numeric id leaves the
                // key set but templateId at 0; finish() then closes the activity, and the title
                // below is still read.
                this.templateKey = key;
                this.templateId = Long.parseLong(value);
            } catch (NumberFormatException e) {
                this.finish();
            }

            String titlePara = data.getQueryParameter(StringDecryptor.decrypt(""));
            this.title = titlePara == null ? "" : titlePara;
        } else {
            // Reached only when the URI is absent or not accepted by DeepLinkRouter; a null
            // category leaves templates null, so bindViews builds no carousel. A missing position
            // extra gives 0, which means bindViews does not scroll.
            this.category = (TemplateCategory) this.getIntent().getParcelableExtra(StringDecryptor.decrypt(""));
            this.targetPosition = this.getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
            TemplateCategory category = this.category;
            this.templates = category != null ? category.getTemplates() : null;

            TemplateCategory category1 = this.category;
            String title1 = category1 != null ? category1.getTitle() : null;
            this.title = title1 == null ? "" : title1;
        }
    }

    /**
     * Binds the header and action button, then, only when templates has a first item, sizes and
     * fills the carousel. It runs from onCreate and again from loadData after a successful fetch;
     * on the deep-link path the first call finds templates null and only sets up the header, the
     * reload listener and the config refresh.
     */
    private final void bindViews() {
        TextView titleView = (TextView) this.findCachedView(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(titleView, StringDecryptor.decrypt(""));
        titleView.setText((CharSequence) this.title);
        ((ImageView) this.findCachedView(R.id.iv_back)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TemplateDetailActivity.this.onBackPressed();
            }
        }));
        LinearLayout next = (LinearLayout) this.findCachedView(R.id.ll_next);
        // The action button opens the first fully visible card with showShare false; when no card
        // is fully visible the position is -1, which onItemClick drops through getOrNull.
        next.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RecyclerView recyclerView = (RecyclerView) TemplateDetailActivity.this.findCachedView(R.id.rv_template);
                RecyclerView.LayoutManager layoutManager;
                if (recyclerView != null) {
                    layoutManager = recyclerView.getLayoutManager();
                } else {
                    layoutManager = null;
                }

                LinearLayoutManager mLayoutManager = (LinearLayoutManager) (layoutManager instanceof LinearLayoutManager ? layoutManager : null);
                if (mLayoutManager != null) {
                    int p = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    TemplateDetailActivity.this.onItemClick(p, false);
                }
            }
        }));
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.rv_template);
        if (recyclerView != null) {
            List<? extends MaterialItem2> templateList = this.templates;
            if (templateList != null) {
                // Only the first template decides the carousel height; an empty or null list skips
                // the whole carousel setup.
                MaterialItem2 firstItem = (MaterialItem2) CollectionsKt.firstOrNull(templateList);
                if (firstItem != null) {
                    float screenWidth = AndroidUtils.getScreenWidth(recyclerView.getContext());
                    Context context = recyclerView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
                    // Card width is the screen width less 68 dp, and the height keeps the first
                    // thumbnail's aspect ratio; e.g. on a 1080 px screen where 68 dp is 204 px the
                    // width is 876, and a thumbnail 800 high by 600 wide gives 800 * 876 / 600 =
                    // 1168 px.
                    float mcontentWidth = screenWidth - DimensUtil.dpToPx(context, 68.0F);
                    int mMaxHeight = (int) (firstItem.getThumbHeight() * mcontentWidth / firstItem.getThumbWidth());
                    BigAdCardView.Companion bigAdCard = BigAdCardView.Companion;
                    Context heightContext = recyclerView.getContext();
                    Intrinsics.checkNotNullExpressionValue(heightContext, StringDecryptor.decrypt(""));
                    int adHeight = (int) bigAdCard.getBigAdHeight(heightContext, mcontentWidth);
                    // The list must also fit a big ad card at this width, so the taller of the two
                    // heights wins and every page shares it.
                    if (adHeight > mMaxHeight) {
                        mMaxHeight = adHeight;
                    }

                    // -1 is MATCH_PARENT, so the list spans the full width at the fixed height
                    // computed above.
                    recyclerView.setLayoutParams((ViewGroup.LayoutParams) (new LinearLayout.LayoutParams(-1, mMaxHeight)));
                    BigAdCardView.Companion layoutCard = BigAdCardView.Companion;
                    Context layoutContext = recyclerView.getContext();
                    Intrinsics.checkNotNullExpressionValue(layoutContext, StringDecryptor.decrypt(""));
                    // BigAdCardView is given the same width and final height, so ad cards are laid
                    // out against the same page size as the templates.
                    layoutCard.updateVerticalLayout(layoutContext, mcontentWidth, mMaxHeight);
                    (new androidx.recyclerview.widget.PagerSnapHelper()).attachToRecyclerView(recyclerView);
                    // The PagerSnapHelper attached just above makes each fling settle on one card;
                    // the scroll listener then reacts both to motion and to settling.
                    recyclerView.addOnScrollListener((RecyclerView.OnScrollListener) (new TemplateScrollListener(recyclerView, this)));
                    // The decoration is added only when none exists, so the second bindViews call
                    // after a fetch does not double the 28 dp edge gaps.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        int spacing = (int) DimensUtil.dpToPx((Context) this, 28.0F);
                        recyclerView.addItemDecoration((RecyclerView.ItemDecoration) (new SpacingItemDecoration(spacing)));
                    }

                    // The action button reflects the first template before any scrolling happens.
                    this.updateActionButton(firstItem);
                    // Category id and type fall back to 0 on the deep-link path, where category is
                    // null; the adapter also gets the content width truncated to an int.
                    this.templateAdapter = new TemplateListAdapter(this.category != null ? (int) this.category.getCategoryId() : 0, this.category != null ? this.category.getCategoryType() : 0, (int) mcontentWidth);
                    TemplateListAdapter listAdapter = this.templateAdapter;
                    if (listAdapter != null) {
                        // Adapts the adapter's (view, position) callback to onItemClick with
                        // showShare true, marking a direct tap on a card.
                        final class ItemClickHandler extends Lambda implements Function2 {
                            @Override
                            public Object invoke(Object view, Object position) {
                                this.onItemClick((View) view, ((Number) position).intValue());
                                return Unit.INSTANCE;
                            }

                            public final void onItemClick(View it, int i) {
                                Intrinsics.checkNotNullParameter(it, StringDecryptor.decrypt(""));
                                TemplateDetailActivity.this.onItemClick(i, true);
                            }

                            ItemClickHandler() {
                                super(2);
                            }
                        }

                        listAdapter.setItemClickListener((Function2) (new ItemClickHandler()));
                    }

                    AdSlot2 slot = this.adapter;
                    // items comes only from the AdSlot2; with no slot it stays null and the
                    // adapter receives an empty list instead.
                    this.items = slot != null ? slot.buildItems((List<Object>) (List) this.templates, this.targetPosition) : null;

                    TemplateListAdapter itemsAdapter = this.templateAdapter;
                    if (itemsAdapter != null) {
                        List currentItems = this.items;
                        if (currentItems == null) {
                            currentItems = CollectionsKt.emptyList();
                        }

                        itemsAdapter.setItems(currentItems);
                    }

                    recyclerView.setAdapter((RecyclerView.Adapter) this.templateAdapter);
                    Collection<Object> loadedItems = this.items;
                    // scrollBack becomes needsInitialScroll: with 10 items a target of 4 sets it
                    // true, while a target of 9, the last index, leaves it false.
                    boolean scrollBack = true;
                    if (loadedItems != null && !loadedItems.isEmpty()) {
                        // The first pulse is posted as message 1 with a 50 ms delay after the
                        // adapter is set; if the target row is still not laid out then,
                        // findViewByPosition returns null and no pulse runs.
                        this.initIndicator();
                        this.handler.sendEmptyMessageDelayed(1, 50L);
                        // A target of 0 or a not-found -1 returns here, which also skips the
                        // reload listener and config refresh at the end of this method.
                        if (this.targetPosition <= 0) {
                            return;
                        }

                        recyclerView.scrollToPosition(this.targetPosition);
                        if (this.targetPosition != 0) {
                            List<Object> itemList = this.items;
                            if (itemList != null && this.targetPosition == CollectionsKt.getLastIndex(itemList)) {
                                scrollBack = false;
                            }
                        } else {
                            scrollBack = false;
                        }

                        this.needsInitialScroll = scrollBack;
                    }
                }
            }
        }

        PageLoadStateView loadStateView = (PageLoadStateView) this.findCachedView(R.id.page_load_state_view);
        if (loadStateView != null) {
            loadStateView.setReloadOnclickListener((PageLoadStateView.ReloadListener) this);
        }

        // With the SaveState flag on and no user right, the config is refreshed each time
        // bindViews gets this far.
        if (SaveState.instance.getFlag() && !UserRightInterestManager.hasUserRight()) {
            ConfigSync.refreshConfig();
        }

    }

    /**
     * Swaps the entry at position for the AdSlot2's current AdSlot3, but only when that slot holds
     * a loaded ad; otherwise nothing changes. The whole list is then pushed again through
     * setItems. The scroll listener calls this when the entry it lands on is an ad with nothing
     * loaded.
     */
    private final void refreshItem(int position) {
        AdSlot2 slot = this.adapter;
        Object mediaView = null;
        AdSlot3 current;
        if (slot != null) {
            current = slot.getCurrent();
        } else {
            current = null;
        }

        if (current != null) {
            NativeAd2 ad = current.getAd();
            if (ad != null) {
                mediaView = ad.getLoadedAd();
            }
        }

        if (mediaView == null) {
            return;
        }

        List<Object> itemList = this.items;
        if (itemList != null) {
            // Replaced in place, so the list keeps its length and the indicator count and adapter
            // positions stay valid.
            itemList.set(position, current);
        }

        TemplateListAdapter listAdapter = this.templateAdapter;
        if (listAdapter != null) {
            List currentItems = this.items;
            if (currentItems == null) {
                currentItems = CollectionsKt.emptyList();
            }

            listAdapter.setItems(currentItems);
        }

    }

    /**
     * On return to the activity the action button is recomputed for the first fully visible card,
     * so it reflects the unlock and download state at that moment; an ad entry hides the button
     * and -1 means no card is fully visible.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.rv_template);
        RecyclerView.LayoutManager layoutManager;
        if (recyclerView != null) {
            layoutManager = recyclerView.getLayoutManager();
        } else {
            layoutManager = null;
        }

        LinearLayoutManager mLayoutManager = (LinearLayoutManager) (layoutManager instanceof LinearLayoutManager ? layoutManager : null);
        if (mLayoutManager != null) {
            int pos = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (pos == -1) {
                return;
            }

            List<Object> itemList = this.items;
            if (itemList != null) {
                Object item = itemList.get(pos);
                if (item != null) {
                    if (item instanceof MaterialItem2) {
                        this.updateActionButton((MaterialItem2) item);
                    } else {
                        this.hideNextButton();
                    }
                }
            }
        }

    }

    /**
     * Visibility 4 is INVISIBLE, so the button and size line keep their space and the layout does
     * not shift while an ad card is shown.
     */
    private final void hideNextButton() {
        LinearLayout nextLayout = (LinearLayout) this.findCachedView(R.id.ll_next);
        Intrinsics.checkNotNullExpressionValue(nextLayout, StringDecryptor.decrypt(""));
        nextLayout.setVisibility(4);
        TextView sizeView = (TextView) this.findCachedView(R.id.tv_download_file_size);
        Intrinsics.checkNotNullExpressionValue(sizeView, StringDecryptor.decrypt(""));
        sizeView.setVisibility(4);
    }

    /**
     * Sets the action button in layers: a default state (visible, default background, icon hidden,
     * size line showing resource ha plus the item's tags, visible only while locked), then a
     * SaveState-flag change to the label, then one of two overrides for a remote item with status
     * above 0 when the user has no user right: a VIP look, or a download hint when the resource is
     * not yet stored. Later steps overwrite earlier ones, so the default block must stay first.
     */
    private final void updateActionButton(MaterialItem2 item) {
        boolean unlocked = this.onFinished().isUnlocked(item);
        LinearLayout nextLayout = (LinearLayout) this.findCachedView(R.id.ll_next);
        Intrinsics.checkNotNullExpressionValue(nextLayout, StringDecryptor.decrypt(""));
        nextLayout.setVisibility(0);
        TextView sizeView = (TextView) findCachedView(R.id.tv_download_file_size);
        Intrinsics.checkNotNullExpressionValue(sizeView, StringDecryptor.decrypt(""));
        sizeView.setVisibility(0);
        ((LinearLayout) this.findCachedView(R.id.ll_next)).setBackgroundResource(R.drawable.id);
        ImageView next = (ImageView) this.findCachedView(R.id.iv_next);
        Intrinsics.checkNotNullExpressionValue(next, StringDecryptor.decrypt(""));
        next.setVisibility(View.GONE);
        TextView sizeTextView = (TextView) findCachedView(R.id.tv_download_file_size);
        Intrinsics.checkNotNullExpressionValue(sizeTextView, StringDecryptor.decrypt(""));
        String sizePrefix = getString(R.string.ha) + StringDecryptor.decrypt("");
        sizeTextView.setText((CharSequence) (sizePrefix + item.getTags()));
        TextView sizeVisibilityView = (TextView) findCachedView(R.id.tv_download_file_size);
        Intrinsics.checkNotNullExpressionValue(sizeVisibilityView, StringDecryptor.decrypt(""));
        sizeVisibilityView.setVisibility(unlocked ? View.GONE : View.VISIBLE);
        String nextText = getString(R.string.sx);
        // With the SaveState flag set the size line is hidden here and the label text changes for
        // a locked item; the download branch below can show the size line again.
        if (SaveState.instance.getFlag()) {
            nextText = nextText + (unlocked ? "" : "" + item.getTags() + "");
            TextView hiddenSizeView = (TextView) this.findCachedView(R.id.tv_download_file_size);
            Intrinsics.checkNotNullExpressionValue(hiddenSizeView, StringDecryptor.decrypt(""));
            hiddenSizeView.setVisibility(View.GONE);
        }

        TextView nextTextView = (TextView) findCachedView(R.id.tv_next);
        Intrinsics.checkNotNullExpressionValue(nextTextView, StringDecryptor.decrypt(""));
        nextTextView.setText((CharSequence) nextText);
        // Both overrides need a positive status, no user right and a non-local item; within that,
        // VIP type takes precedence over the download hint.
        if (item.getStatus() > 0 && !UserRightInterestManager.hasUserRight() && !item.isLocal()) {
            if (!item.isLocal() && item.getType() == MaterialType.VIP) {
                TextView vipSizeView = (TextView) this.findCachedView(R.id.tv_download_file_size);
                Intrinsics.checkNotNullExpressionValue(vipSizeView, StringDecryptor.decrypt(""));
                vipSizeView.setVisibility(View.GONE);
                ImageView vipIcon = (ImageView) this.findCachedView(R.id.iv_next);
                Intrinsics.checkNotNullExpressionValue(vipIcon, StringDecryptor.decrypt(""));
                vipIcon.setVisibility(View.VISIBLE);
                ((ImageView) this.findCachedView(R.id.iv_next)).setImageResource(R.drawable.a6u);
                TextView vipNextText = (TextView) this.findCachedView(R.id.tv_next);
                Intrinsics.checkNotNullExpressionValue(vipNextText, StringDecryptor.decrypt(""));
                vipNextText.setText((CharSequence) getString(R.string.j9));
                ((LinearLayout) this.findCachedView(R.id.ll_next)).setBackgroundResource(R.drawable.jk);
            } else if (SaveState.instance.getFlag() && !ResourceStore.hasResource(item.getLocalPath())) {
                ImageView downloadIcon = (ImageView) this.findCachedView(R.id.iv_next);
                Intrinsics.checkNotNullExpressionValue(downloadIcon, StringDecryptor.decrypt(""));
                downloadIcon.setVisibility(View.VISIBLE);
                ((ImageView) this.findCachedView(R.id.iv_next)).setImageResource(R.drawable.a26);
                TextView hintSizeView = (TextView) this.findCachedView(R.id.tv_download_file_size);
                Intrinsics.checkNotNullExpressionValue(hintSizeView, StringDecryptor.decrypt(""));
                hintSizeView.setVisibility(View.VISIBLE);
                TextView hintTextSizeView = (TextView) this.findCachedView(R.id.tv_download_file_size);
                Intrinsics.checkNotNullExpressionValue(hintTextSizeView, StringDecryptor.decrypt(""));
                hintTextSizeView.setTextSize(12.0F);
                String hint = getString(
                        R.string.a0k,
                        getString(R.string.fp)
                );
                CharSequence hintText = (CharSequence) hint;
                // The span covers the first occurrence of string fp in the formatted hint, from
                // its index to index plus its length; e.g. fp of length 4 found at index 6 colours
                // characters 6 to 9.
                SpannableString spannable = new SpannableString(hintText);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor((Context) TemplateDetailActivity.this, R.color.ct));
                Intrinsics.checkNotNullExpressionValue((Object) hint, StringDecryptor.decrypt(""));
                String highlight = getString(R.string.fp);
                Intrinsics.checkNotNullExpressionValue((Object) highlight, StringDecryptor.decrypt(""));
                int start = StringsKt.indexOf(hintText, highlight, 0, false);
                String highlightEnd = getString(R.string.fp);
                Intrinsics.checkNotNullExpressionValue((Object) highlightEnd, StringDecryptor.decrypt(""));
                // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
                spannable.setSpan(colorSpan, start, StringsKt.indexOf(hintText, highlightEnd, 0, false) + getString(R.string.fp).length(), 17);
                TextView hintView = (TextView) this.findCachedView(R.id.tv_download_file_size);
                Intrinsics.checkNotNullExpressionValue(hintView, StringDecryptor.decrypt(""));
                hintView.setText((CharSequence) spannable);
            }
        }

    }

    /**
     * Shows the progress spinner, registers a listener with AdLoadManager.init and then calls
     * load. Only onClosed stores the path with ResourceStore.saveResource and, 200 ms later,
     * re-runs onItemClick for the same position with showShare false; onLoaded only clears the
     * spinner and logs, and onError also shows a toast.
     */
    private final void startDownload(final int position, final String path) {
        // Kept in a field because the callbacks and onBackPressed log it after this method has
        // returned.
        this.pendingPath = path;
        ((LoadingProgressView) this.findCachedView(R.id.circle_progress_bar)).showLoading();
        AdLoadManager loadManager = AdLoadManager.getInstance();
        loadManager.init((Context) this, (AdLoadManager.AdLoadListener) (new AdLoadManager.AdLoadListener() {
            @Override
            public void onLoaded() {
                ((LoadingProgressView) TemplateDetailActivity.this.findCachedView(R.id.circle_progress_bar)).hideLoading();
                EventLogger.logStrings((StringDecryptor.decrypt("")), (String) null, (String) null, (StringDecryptor.decrypt("")), TemplateDetailActivity.this.pendingPath, (String) null, (StringDecryptor.decrypt("")), (String) null, (String) null, (String) null, (String) null, (String) null, 4006, (Object) null);
            }

            @Override
            public void onClosed() {
                ((LoadingProgressView) TemplateDetailActivity.this.findCachedView(R.id.circle_progress_bar)).hideLoading();
                // Stores the same local path that updateActionButton checks with
                // ResourceStore.hasResource for the download hint.
                ToastUtils.showToastResource((Context) (TemplateDetailActivity.this), R.string.t7);
                ResourceStore.saveResource(path);
                ((LoadingProgressView) TemplateDetailActivity.this.findCachedView(R.id.circle_progress_bar)).postDelayed((Runnable) (new Runnable() {
                    @Override
                    public final void run() {
                        TemplateDetailActivity.this.onItemClick(position, false);
                    }
                }), 200L);
                EventLogger.logStrings((StringDecryptor.decrypt("")), (String) null, (String) null, (StringDecryptor.decrypt("")), TemplateDetailActivity.this.pendingPath, (String) null, (StringDecryptor.decrypt("")), (String) null, (String) null, (String) null, (String) null, (String) null, 4006, (Object) null);
            }

            @Override
            public void onError(AdError2 it) {
                ((LoadingProgressView) TemplateDetailActivity.this.findCachedView(R.id.circle_progress_bar)).hideLoading();
                ToastUtils.showToastResource((Context) (TemplateDetailActivity.this), R.string.r8);
                EventLogger.logStrings((StringDecryptor.decrypt("")), (String) null, (String) null, (StringDecryptor.decrypt("")), TemplateDetailActivity.this.pendingPath, (String) null, (StringDecryptor.decrypt("")), (String) null, (String) null, (String) null, (String) null, (String) null, 4006, (Object) null);
            }
        }));
        loadManager.load((StringDecryptor.decrypt("")));
    }

    /**
     * While the spinner shows, back cancels the pending load instead of leaving: it hides the
     * spinner, releases AdLoadManager, starts a preload through AdLoader2 and logs with
     * pendingPath.
     */
    @Override
    public void onBackPressed() {
        if (((LoadingProgressView) this.findCachedView(R.id.circle_progress_bar)).isLoading()) {
            ((LoadingProgressView) this.findCachedView(R.id.circle_progress_bar)).hideLoading();
            AdLoadManager.getInstance().release();
            AdLoader2.getInstance((Context) this).preload((StringDecryptor.decrypt("")));
            EventLogger.logStrings((StringDecryptor.decrypt("")), (String) null, (String) null, (StringDecryptor.decrypt("")), this.pendingPath, (String) null, (StringDecryptor.decrypt("")), (String) null, (String) null, (String) null, (String) null, (String) null, 4006, (Object) null);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Creates a dot indicator with one dot per entry in items, ad entries included, so a dot index
     * equals an adapter position, which the scroll listener relies on when it calls setSelected
     * with a position. -2 is WRAP_CONTENT for both sizes.
     */
    private final void initIndicator() {
        PageIndicator pageIndicator = new PageIndicator((Context) this);
        PageIndicator configured = pageIndicator.withLayoutParams(new ViewGroup.LayoutParams(-2, -2))
                .setDotWidth(R.dimen.ei)
                .setDotHeight(R.dimen.ei)
                .setDotSpacing(R.dimen.em)
                .setSelectedColor(R.color.le)
                .setUnselectedColor(R.color.ld)
                .setMargin(R.dimen.em);
        List<Object> itemList = this.items;
        configured.setCount(itemList != null ? itemList.size() : 0);
        LinearLayout container = (LinearLayout) this.findCachedView(R.id.ll_indicator);
        if (container != null) {
            // The indicator field is set even when the container is missing, so setSelected calls
            // still reach the unattached view.
            container.addView((View) pageIndicator);
        }

        this.indicator = pageIndicator;
    }

    /**
     * Fetches the template list for a deep link: returns at once when templateId is 0, otherwise
     * launches a coroutine on MainScope that shows LOADING, runs the repository call on the IO
     * dispatcher and, back on the main dispatcher, switches the load-state view to CONTENT, EMPTY
     * or ERROR. On success it stores the data in templates, sets targetPosition to the index of
     * the item whose local path equals templateKey, and calls bindViews to build the carousel.
     */
    private final void loadData() {
        if (this.templateId == 0L) {
            return;
        }

        @DebugMetadata(f = "TemplateDetailActivity.kt", l = 517, m = "invokeSuspend", c = "com.fennomex.camera.lite.home.template.TemplateDetailActivity$loadData$1")
        final class LoadDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            Object savedScope;
            int label;
            private CoroutineScope coroutineScope;

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int currentLabel = this.label;
                finished:
                {
                    failed:
                    {
                        if (currentLabel != 0) {
                            if (currentLabel != 1) {
                                throw new IllegalStateException(StringDecryptor.decrypt(""));
                            }
                            try {
                                if (false) {
                                    throw (ApiException) null;
                                }
                                // On resume a failed Result rethrows here; an ApiException is
                                // mapped to the error state, while other exceptions propagate out
                                // of the coroutine.
                                ResultKt.throwOnFailure(result);
                            } catch (ApiException e) {
                                break failed;
                            }
                        } else {
                            ResultKt.throwOnFailure(result);
                            CoroutineScope launchScope = this.coroutineScope;
                            PageLoadStateView loadingView = (PageLoadStateView) TemplateDetailActivity.this.findCachedView(R.id.page_load_state_view);
                            if (loadingView != null) {
                                // LOADING is set before the switch to IO, so it stays up for the
                                // whole fetch.
                                loadingView.setLayoutState(PageLoadStateView.LayoutState.LOADING);
                            }

                            try {
                                if (false) {
                                    throw (ApiException) null;
                                }
                                CoroutineContext ioContext = (CoroutineContext) Dispatchers.getIO();

                                @DebugMetadata(f = "TemplateDetailActivity.kt", l = {}, m = "invokeSuspend", c = "com.fennomex.camera.lite.home.template.TemplateDetailActivity$loadData$1$resData$1")
                                final class LoadResourcesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
                                    int label;
                                    private CoroutineScope coroutineScope;

                                    @Override
                                    public final Object invokeSuspend(Object result) {
                                        try {
                                            IntrinsicsKt.getCOROUTINE_SUSPENDED();
                                            if (this.label != 0) {
                                                throw new IllegalStateException(StringDecryptor.decrypt(""));
                                            }
                                            ResultKt.throwOnFailure(result);
                                            // The $default mask 6 sets bits 1 and 2, so the second
                                            // and third arguments take the repository's own
                                            // defaults and the 0L and 0 written here are ignored;
                                            // only templateId is passed through.
                                            return TemplateRepository.fetchCategoryTemplates$default(TemplateRepository.INSTANCE,
                                                    TemplateDetailActivity.this.templateId, 0L, 0, 6, null);
                                        } catch (Throwable thrown) {
                                            throw rethrow(thrown);
                                        }
                                    }

                                    LoadResourcesCoroutine(Continuation completion) {
                                        super(2, completion);
                                    }

                                    @Override
                                    public final Object invoke(Object p1, Object p2) {
                                        return ((LoadResourcesCoroutine) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
                                    }

                                    @Override
                                    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                                        Intrinsics.checkNotNullParameter(completion, StringDecryptor.decrypt(""));
                                        LoadResourcesCoroutine coroutine = new LoadResourcesCoroutine(completion);
                                        coroutine.coroutineScope = (CoroutineScope) value;
                                        return (Continuation<Unit>) (Continuation) coroutine;
                                    }

                                    // Rethrows any throwable without wrapping it
                                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                                        throw (T) thrown;
                                    }
                                }

                                Function2 fetchTask = (Function2) (new LoadResourcesCoroutine(null));
                                // label is set to 1 before withContext, so if the call suspends,
                                // the later resume enters the label 1 branch with the fetch
                                // result.
                                this.savedScope = launchScope;
                                this.label = 1;
                                result = BuildersKt.withContext(ioContext, fetchTask, this);
                                // When withContext completes without suspending, its value falls
                                // through to the code below at once, without re-entering this
                                // method.
                                if (result == suspended) {
                                    return suspended;
                                }
                            } catch (ApiException e) {
                                break failed;
                            }
                        }

                        try {
                            if (false) {
                                throw (ApiException) null;
                            }
                            // A successful response moves to CONTENT; any unsuccessful response
                            // shows EMPTY.
                            PagedList response = (PagedList) result;
                            if (response.isSuccess()) {
                                PageLoadStateView contentView = (PageLoadStateView) TemplateDetailActivity.this.findCachedView(R.id.page_load_state_view);
                                if (contentView != null) {
                                    contentView.setLayoutState(PageLoadStateView.LayoutState.CONTENT);
                                }
                                TemplateDetailActivity.this.templates = response.getData();
                                TemplateDetailActivity activity = TemplateDetailActivity.this;
                                List loaded = response.getData();
                                // Linear search for templateKey among the local paths: with paths
                                // a, b, c and key b the loop stops at 1; if nothing matches it
                                // ends at -1, and bindViews then does not scroll.
                                int index = 0;
                                Iterator iterator = loaded.iterator();
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        index = -1;
                                        break;
                                    }
                                    if (Intrinsics.areEqual((Object) ((MaterialItem2) iterator.next()).getLocalPath(), (Object) TemplateDetailActivity.this.templateKey)) {
                                        break;
                                    }
                                    index++;
                                }

                                activity.targetPosition = index;
                                // bindViews now finds templates set and builds the carousel; the
                                // header and button listeners are bound a second time.
                                TemplateDetailActivity.this.bindViews();
                                break finished;
                            }

                            PageLoadStateView emptyView = (PageLoadStateView) TemplateDetailActivity.this.findCachedView(R.id.page_load_state_view);
                            if (emptyView != null) {
                                emptyView.setLayoutState(PageLoadStateView.LayoutState.EMPTY);
                            }
                            break finished;
                        } catch (ApiException e) {
                            // falls through to the error state below
                        }
                    }

                    PageLoadStateView errorView = (PageLoadStateView) TemplateDetailActivity.this.findCachedView(R.id.page_load_state_view);
                    if (errorView != null) {
                        errorView.setLayoutState(PageLoadStateView.LayoutState.ERROR);
                    }
                }
                return Unit.INSTANCE;
            }

            LoadDataCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Object invoke(Object p1, Object p2) {
                // Each invoke builds a fresh instance through create and starts it at label 0.
                return ((LoadDataCoroutine) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, StringDecryptor.decrypt(""));
                LoadDataCoroutine coroutine = new LoadDataCoroutine(completion);
                coroutine.coroutineScope = (CoroutineScope) value;
                return (Continuation<Unit>) (Continuation) coroutine;
            }
        }

        // A new MainScope per call runs the body on the main dispatcher; the reload button calls
        // this again, each time with its own scope.
        BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (new LoadDataCoroutine(null)));
    }

    /**
     * Decides what a card tap, the action button or a replay does for position, checked in order:
     * throttled clicks and anything that is not a MaterialItem2 (ads, out-of-range or -1
     * positions) are dropped; a remote VIP item while CachedFlagHolder is disabled goes to
     * FollowSocialHelper; a remote item whose local path SaveState flags goes to startDownload;
     * anything else passes a permission check and opens PhotoEditActivity.
     */
    private final void onItemClick(int position, boolean showShare) {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        List<Object> itemList = this.items;
        if (itemList != null) {
            Object item = CollectionsKt.getOrNull(itemList, position);
            if (item != null) {
                if (!(item instanceof MaterialItem2)) {
                    return;
                }
                if (!CachedFlagHolder.INSTANCE.isEnabled()) {
                    MaterialItem2 vipItem = (MaterialItem2) item;
                    if (!vipItem.isLocal() && vipItem.getType() == MaterialType.VIP) {
                        EventLogger.logStrings((StringDecryptor.decrypt("")), (String) null, (String) null, (StringDecryptor.decrypt("")), (String) null, (String) null, (StringDecryptor.decrypt("")), (String) null, (String) null, (String) null, (StringDecryptor.decrypt("")), (String) null, 2998, (Object) null);
                        FollowSocialHelper socialHelper = FollowSocialHelper.INSTANCE;
                        List templateList = this.templates;
                        if (templateList == null) {
                            templateList = CollectionsKt.emptyList();
                        }

                        // FollowSocialHelper gets the whole source list and the tapped title
                        // before either branch, so both the dialog and the market flow start with
                        // them set. showShare true, used for a direct tap, shows the dialog; false
                        // opens the market.
                        socialHelper.setTemplates(templateList, vipItem.getTitle());
                        if (showShare) {
                            FollowSocialHelper dialogHelper = FollowSocialHelper.INSTANCE;
                            String templateTitle = vipItem.getTitle();
                            androidx.fragment.app.FragmentManager fragmentManager = this.getSupportFragmentManager();
                            Intrinsics.checkNotNullExpressionValue(fragmentManager, StringDecryptor.decrypt(""));
                            dialogHelper.showDialog(templateTitle, fragmentManager, StringDecryptor.decrypt(""));
                            return;
                        }
                        // In openMarket$default the mask 1 marks the first argument as defaulted,
                        // so the false written here is replaced by the method's own default.
                        FollowSocialHelper.openMarket$default(FollowSocialHelper.INSTANCE, false, 1, (Object) null);
                        return;
                    }
                }

                MaterialItem2 material = (MaterialItem2) item;
                // Only non-local items whose local path SaveState flags go through the download
                // flow; local items go straight to the permission check.
                if (!material.isLocal() && SaveState.instance.isFlagged(material.getLocalPath())) {
                    this.startDownload(position, material.getLocalPath());
                    return;
                }

                PermissionHelper checker = this.unlockChecker;
                if (checker == null) {
                    checker = new PermissionHelper();
                    this.unlockChecker = checker;
                }

                // A false return proceeds at once: log, pack the local path and position into a
                // TextBundle and open PhotoEditActivity. A true return only stores the position,
                // which onActivityResult with code 9000 replays.
                if (!checker.requestPermission((Activity) this, StringDecryptor.decrypt(""), true)) {
                    EventLogger.logSixStrings(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), material.getLocalPath(), String.valueOf(this.templateId), String.valueOf(position), (String) null, 32, (Object) null);
                    TextBundle bundle = new TextBundle();
                    bundle.tertiary = material.getLocalPath();
                    bundle.primary = StringDecryptor.decrypt("");
                    bundle.secondary = String.valueOf(position);
                    PhotoEditActivity.startWithItem((Context) this, bundle, material);
                } else {
                    this.pendingPosition = position;
                }
            }
        }
    }

    /**
     * Logs each MaterialItem2 in the visible range first..last whose local path is not yet in
     * reportedIds, then records the path. The range must be non-empty, start at 0 or more and end
     * inside items; e.g. with first 2 and last 3 over 6 items, entries 2 and 3 are checked. It
     * runs from handler message 1 and after each settled scroll.
     */
    private final void reportExposure() {
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.rv_template);
        LinearLayoutManager m = (LinearLayoutManager) (recyclerView != null ? recyclerView.getLayoutManager() : null);
        if (m != null) {
            int first = m.findFirstVisibleItemPosition();
            int last = m.findLastVisibleItemPosition();
            if (first >= 0 && first <= last) {
                List<Object> itemList = this.items;
                int count;
                if (itemList != null) {
                    count = itemList.size();
                } else {
                    count = 0;
                }

                if (last < count) {
                    Iterator iterator = ((Iterable) new IntRange(first, last)).iterator();

                    while (iterator.hasNext()) {
                        int i = ((IntIterator) iterator).nextInt();
                        List<Object> currentItems = this.items;
                        Object element;
                        if (currentItems != null) {
                            element = currentItems.get(i);
                        } else {
                            element = null;
                        }

                        // Ad entries are neither logged nor added to reportedIds.
                        if (element != null && element instanceof MaterialItem2) {
                            HashSet<String> reported = this.reportedIds;
                            MaterialItem2 material = (MaterialItem2) element;
                            if (!reported.contains(material.getLocalPath())) {
                                EventLogger.logWithSix((StringDecryptor.decrypt("")), StringDecryptor.decrypt(""), material.getLocalPath(), String.valueOf(this.templateId), String.valueOf(i), (String) null, 32, (Object) null);
                                this.reportedIds.add(material.getLocalPath());
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Logs once per call when the first fully visible card is a remote VIP item; unlike
     * reportExposure there is no de-duplication, and a -1 or out-of-range position yields no entry
     * through getOrNull.
     */
    private final void reportCenterItem() {
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.rv_template);
        LinearLayoutManager m = (LinearLayoutManager) (recyclerView != null ? recyclerView.getLayoutManager() : null);
        if (m != null) {
            int visibleCenter = m.findFirstCompletelyVisibleItemPosition();
            List<Object> itemList = this.items;
            if (itemList != null) {
                Object element = CollectionsKt.getOrNull(itemList, visibleCenter);
                if (element != null && element instanceof MaterialItem2) {
                    if (!((MaterialItem2) element).isLocal() && ((MaterialItem2) element).getType() == MaterialType.VIP) {
                        EventLogger.logWithEight(StringDecryptor.decrypt(""), (String) null, StringDecryptor.decrypt(""), (String) null, (String) null, StringDecryptor.decrypt(""), (String) null, StringDecryptor.decrypt(""), 90, (Object) null);
                    }
                }
            }
        }

    }

    /**
     * Builds the badge pulse once: scale from 100% to 110% around the view's centre (type 1 is
     * RELATIVE_TO_SELF, pivot 0.5), 400 ms per run, repeat mode 2 (REVERSE) and 8 repeats, so it
     * grows and shrinks over 9 runs, about 3.6 s. The same instance is reused by every
     * playPulseAnimation call.
     */
    private final void createPulseAnimation() {
        ScaleAnimation scale = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F, 1, 0.5F, 1, 0.5F);
        scale.setDuration(400L);
        scale.setRepeatMode(2);
        scale.setRepeatCount(8);
        this.pulseAnimation = scale;
    }

    /**
     * Pulses the v0 child of the card at targetPosition, only for a remote MaterialItem2 while
     * CachedFlagHolder is disabled and only when that child is visible. A row that is not laid out
     * has no view and nothing runs; the scroll listener clears the previous target before moving
     * targetPosition.
     */
    private final void playPulseAnimation() {
        List<Object> itemList = this.items;
        if (itemList != null) {
            Object element = CollectionsKt.getOrNull(itemList, this.targetPosition);
            if (element != null && element instanceof MaterialItem2 && !((MaterialItem2) element).isLocal() && !CachedFlagHolder.INSTANCE.isEnabled()) {
                RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.rv_template);
                Intrinsics.checkNotNullExpressionValue(recyclerView, StringDecryptor.decrypt(""));
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    View itemView = layoutManager.findViewByPosition(this.targetPosition);
                    if (itemView != null) {
                        View badge = itemView.findViewById(R.id.v0);
                        if (badge != null && badge.getVisibility() == View.VISIBLE) {
                            badge.startAnimation((Animation) this.pulseAnimation);
                        }
                    }
                }

            }
        }
    }

    /**
     * Stops any animation on the v0 child of the card at position; a row without a view is left
     * alone.
     */
    private final void clearPulseAnimation(int position) {
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.rv_template);
        Intrinsics.checkNotNullExpressionValue(recyclerView, StringDecryptor.decrypt(""));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            View itemView = layoutManager.findViewByPosition(position);
            if (itemView != null) {
                View badge = itemView.findViewById(R.id.v0);
                if (badge != null) {
                    badge.clearAnimation();
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to this
        // destroyed activity.
        EventBusHelper.unregister((EventBusHelper.EventTag) this);
    }

    /**
     * Handles only event code 15, and only when FollowSocialHelper reports the template as
     * unlocked: every VIP MaterialItem2 in items is then marked local, so the remote-VIP branches
     * in onItemClick, updateActionButton and playPulseAnimation no longer apply to them. If the
     * activity is still alive, the button is recomputed for the first fully visible card and the
     * whole adapter is redrawn.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusHelper.CodedEvent<?> event) {
        if (event != null && event.getCode() == 15) {
            boolean unlocked = FollowSocialHelper.INSTANCE.isTemplateUnlocked();
            if (!unlocked) {
                return;
            }

            List<Object> itemList = this.items;
            if (itemList != null) {
                for (Object element : itemList) {
                    if (element instanceof MaterialItem2) {
                        MaterialItem2 material = (MaterialItem2) element;
                        if (material.getType() == MaterialType.VIP) {
                            // unlocked is true here because of the return above.
                            material.setLocal(unlocked);
                        }
                    }
                }
            }

            // The item flags are updated even when the activity is finishing; only the view work
            // is skipped.
            if (!this.isFinishing() && !this.isDestroyed()) {
                RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rv_template);
                RecyclerView.LayoutManager layoutManager;
                if (recyclerView != null) {
                    layoutManager = recyclerView.getLayoutManager();
                } else {
                    layoutManager = null;
                }

                LinearLayoutManager mLayoutManager = (LinearLayoutManager) (layoutManager instanceof LinearLayoutManager ? layoutManager : null);
                if (mLayoutManager != null) {
                    int pos = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    List<Object> currentItems = this.items;
                    if (currentItems != null) {
                        Object item = CollectionsKt.getOrNull(currentItems, pos);
                        if (item != null) {
                            if (item instanceof MaterialItem2) {
                                this.updateActionButton((MaterialItem2) item);
                                RecyclerView refreshed = (RecyclerView) findCachedView(R.id.rv_template);
                                if (refreshed != null) {
                                    RecyclerView.Adapter listAdapter = refreshed.getAdapter();
                                    if (listAdapter != null) {
                                        listAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                this.hideNextButton();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the lazily built DetailModel; the first call runs ModelFactory, later calls return
     * the same instance.
     */
    private final DetailModel onFinished() {
        Lazy model = this.lazyModel;
        KProperty property = delegatedProperties[0];
        return (DetailModel) model.getValue();
    }

    /**
     * Looks up a view once and serves later calls from viewCache. A null result from findViewById
     * is stored, but since get also returns null the lookup is repeated next time, so a view added
     * later is still found.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ab;
    }

    /**
     * Static bridges to private state and methods; TemplateScrollListener reads and changes the
     * activity's state only through these, so items, indicator, targetPosition, needsInitialScroll
     * and handler are what the two classes share.
     */
    public static final List getItems(TemplateDetailActivity activity) {
        return activity.items;
    }

    public static final void clearPulseAnimation(TemplateDetailActivity activity, int position) {
        activity.clearPulseAnimation(position);
    }

    public static final void onItemClick(TemplateDetailActivity activity, int position, boolean showShare) {
        activity.onItemClick(position, showShare);
    }

    public static final void setTemplates(TemplateDetailActivity activity, List templates) {
        activity.templates = templates;
    }

    public static final void updateActionButton(TemplateDetailActivity activity, MaterialItem2 item) {
        activity.updateActionButton(item);
    }

    public static final void setNeedsInitialScroll(TemplateDetailActivity activity, boolean needsInitialScroll) {
        activity.needsInitialScroll = needsInitialScroll;
    }

    public static final PageIndicator getIndicator(TemplateDetailActivity activity) {
        return activity.indicator;
    }

    public static final void setTargetPosition(TemplateDetailActivity activity, int targetPosition) {
        activity.targetPosition = targetPosition;
    }

    public static final int getTargetPosition(TemplateDetailActivity activity) {
        return activity.targetPosition;
    }

    public static final void refreshItem(TemplateDetailActivity activity, int position) {
        activity.refreshItem(position);
    }

    public static final void reportExposure(TemplateDetailActivity activity) {
        activity.reportExposure();
    }

    public static final void reportCenterItem(TemplateDetailActivity activity) {
        activity.reportCenterItem();
    }

    public static final Handler getHandler(TemplateDetailActivity activity) {
        return activity.handler;
    }

    public static final boolean getNeedsInitialScroll(TemplateDetailActivity activity) {
        return activity.needsInitialScroll;
    }

    public static final void hideNextButton(TemplateDetailActivity activity) {
        activity.hideNextButton();
    }

    public static final String getPendingPath(TemplateDetailActivity activity) {
        return activity.pendingPath;
    }

    public static final long getTemplateId(TemplateDetailActivity activity) {
        return activity.templateId;
    }

    public static final String getTemplateKey(TemplateDetailActivity activity) {
        return activity.templateKey;
    }

    public static final void bindViews(TemplateDetailActivity activity) {
        activity.bindViews();
    }

    public static final void playPulseAnimation(TemplateDetailActivity activity) {
        activity.playPulseAnimation();
    }
}
