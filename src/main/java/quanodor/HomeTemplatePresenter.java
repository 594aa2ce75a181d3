/*
 * Drives the home template list: it keeps one ordered list of template rows, fills it from a
 * repository through a two-step coroutine and hands it to the attached view whenever it changes.
 * updateTemplates seeds the list with a stories row and starts the first load, while refresh and
 * loadMore reuse the same loader with a Boolean mode. Clicks on category rows open the chosen
 * material, and a bus event marks social-locked materials as local. The constructor registers with
 * the event bus and onRelease unregisters and empties the list.
 */
package quanodor;

import android.content.Context;
import android.view.View;

import com.ellevan.bean.TypedPayload;
import com.fennomex.camera.lite.home.template.model.TemplateCategory;
import com.fennomex.camera.lite.home.template.model.TemplateItem;
import com.fennomex.camera.lite.home.template.model.TemplateRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import defPackage.MaterialTemplateView;
import defPackage.TemplateNavigator;
import kotlin.ResultKt;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class HomeTemplatePresenter extends BasePresenterImpl implements HomeTemplateView, EventBusHelper.EventTag {
    /**
     * Holds getTotal() of the last non-empty page and is read back only by refresh(), which sends
     * it as the fetch cursor; empty pages and errors leave it unchanged.
     */
    private long categoryId;
    /**
     * Rows in display order, shared by the loader, click handling and the unlock event; the same
     * list object is passed to showTemplates each time.
     */
    private final ArrayList<TemplateItem> templates;
    private final StoryListCache storyLoader;

    /**
     * Copies the cached stories and falls back to a single default promo item, so the stories row
     * is never built from an empty list.
     */
    private final ArrayList<TypedPayload> buildStoryList() {
        ArrayList<TypedPayload> stories = new ArrayList<>();
        this.storyLoader.copyInto(stories);
        if (stories.isEmpty()) {
            stories.add(new TypedPayload(PromoItem.Companion.createDefault()));
        }
        // Copies the stories without the leading external promo items; the copy is not returned.
        ArrayList<TypedPayload> remaining = new ArrayList<>();
        boolean found = false;
        for (TypedPayload story : stories) {
            if (found) {
                remaining.add(story);
                continue;
            }
            boolean skip = !FeatureConfig.getInstance(AppContext.getAppContext()).isEnabled() && story.getPayload() instanceof PromoItem
                    && ((PromoItem) story.getPayload()).isExternal();
            if (!skip) {
                remaining.add(story);
                found = true;
            }
        }
        return stories;
    }

    @Override
    public void updateTemplates() {
        // Replaces every row with just the stories row at index 0 and shows it at once, before any
        // network result; loadTemplates(null) then fills in the rest.
        ArrayList<TypedPayload> stories = buildStoryList();
        this.templates.clear();
        this.templates.add(0, new TemplateItem(stories));
        LoadingView2 baseView = getView();
        MaterialTemplateView m = (MaterialTemplateView) (!(baseView instanceof MaterialTemplateView) ? null : baseView);
        if (m != null) {
            m.showTemplates(this.templates);
        }
        loadTemplates(null);
    }

    @Override
    public void loadMore() {
        loadTemplates(false);
    }

    @Override
    public void refresh() {
        loadTemplates(true);
    }

    @Override
    public void loadMoreIfNeeded() {
        // Fetches only when the repository reports its cache as invalid and the list already has
        // rows; loadMore (mode false) then clears and replaces the rows on success.
        if (!TemplateRepository.INSTANCE.isTemplateCacheValid() && !this.templates.isEmpty()) {
            LoadingView2 baseView = getView();
            MaterialTemplateView materialTemplateView = (MaterialTemplateView) (!(baseView instanceof MaterialTemplateView) ? null : baseView);
            if (materialTemplateView != null) {
                materialTemplateView.showLoadingMore();
            }
            loadMore();
        }
    }

    @Override
    public void onRelease() {
        // Pairs with the constructor's register call; after this, coded events no longer reach the
        // presenter.
        super.onRelease();
        this.templates.clear();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onItemClick(int adapterPosition, int index, View view) {
        int i;
        // Clicks rejected by ClickThrottle are dropped with no effect.
        if (!ClickThrottle.allowClick()) {
            return;
        }
        // This is the first row, not the last. When it has type 4 positions shift by one, so
        // adapter position 0 reads templates[1]; otherwise positions map one to one.
        TemplateItem lastTemplate = (TemplateItem) CollectionsKt.firstOrNull((List) this.templates);
        if (lastTemplate == null || lastTemplate.getType() != 4) {
            i = adapterPosition;
        } else {
            i = adapterPosition + 1;
        }
        // get throws IndexOutOfBoundsException if the shifted position passes the end of the list.
        Object obj = this.templates.get(i);
        Intrinsics.checkExpressionValueIsNotNull(obj, StringCipher.decrypt(""));
        TemplateItem template = (TemplateItem) obj;
        Object data = template.getData();
        // Only type-6 rows carrying a TemplateCategory react; clicks on other rows do nothing.
        if (template.getType() == 6 && (data instanceof TemplateCategory)) {
            TemplateCategory category = (TemplateCategory) data;
            List<MaterialItem2> categoryData = category.getTemplates();
            // Material lists that are not ArrayList instances are treated as absent, so the click
            // is ignored.
            if (!(categoryData instanceof ArrayList)) {
                categoryData = null;
            }
            if (categoryData != null) {
                // index must be a valid position in the category's materials or get throws. The
                // trailing 32 is the Kotlin default mask, leaving the sixth argument at its
                // default.
                EventLogger.logClick$default(StringCipher.decrypt(""), StringCipher.decrypt(""), categoryData.get(index).getLocalPath(),
                        String.valueOf(category.getCategoryId()), String.valueOf(index), null, 32, null);
                LoadingView2 baseView = getView();
                if (baseView != null) {
                    Context context = baseView.getHostContext();
                    if (context != null) {
                        // Navigation happens only while a view with a host context is attached.
                        TemplateNavigator.openCategory(context, category, index, view);
                    }
                }
            }
        }
    }

    /**
     * byDragRefresh selects the mode: null for the first load, true for refresh, false for load
     * more. LoadTask is the outer coroutine that updates rows and view; FetchTask performs the
     * repository call.
     */
    private final void loadTemplates(Boolean byDragRefresh) {
        @DebugMetadata(f = "HomeTemplatePresenter.kt", l = 113, m = "invokeSuspend", c = "com.fennomex.camera.lite.home.template.presenter.HomeTemplatePresenter$getHomeTemplate$1")
        final class LoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
            /**
             * savedScope and savedCursor are stored before the suspension at withContext; label
             * records which step runs on resume.
             */
            Object savedScope;
            long savedCursor;
            int label;
            private CoroutineScope scope;

            @DebugMetadata(f = "HomeTemplatePresenter.kt", l = {}, m = "invokeSuspend", c = "com.fennomex.camera.lite.home.template.presenter.HomeTemplatePresenter$getHomeTemplate$1$resData$1")
            final class FetchTask extends SuspendLambda implements Function2<Object, Object, Object> {
                int label;
                private final long cursor;
                private CoroutineScope scope;

                FetchTask(long cursor, Continuation completion) {
                    super(2, completion);
                    this.cursor = cursor;
                }

                @Override
                public final Object invoke(Object scope, Object completion) {
                    return ((FetchTask) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    Intrinsics.checkParameterIsNotNull(completion, StringCipher.decrypt(""));
                    // The cursor is copied into the new instance so each run starts at label 0
                    // with the same cursor.
                    FetchTask task = new FetchTask(this.cursor, completion);
                    task.scope = (CoroutineScope) value;
                    return (Continuation<Unit>) (Continuation) task;
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    // This lambda never suspends, so any label other than 0 means an invalid
                    // resume.
                    if (this.label != 0) {
                        throw new IllegalStateException(StringCipher.decrypt(""));
                    }
                    ResultKt.throwOnFailure(result);
                    PagedList pagedList;
                    if (byDragRefresh == null) {
                        // The first load prefers the cached page
                        pagedList = TemplateRepository.INSTANCE.loadCachedTemplates();
                        if (pagedList == null) {
                            // Cache miss: fetch with the first three arguments all defaulted,
                            // since mask 7 sets bits 1, 2 and 4.
                            pagedList = TemplateRepository.fetchTemplates$default(TemplateRepository.INSTANCE, 0L, 0, 0, 7, null);
                        }
                    } else {
                        // Refresh and load more pass the cursor explicitly; mask 6 defaults only
                        // the second and third arguments.
                        pagedList = TemplateRepository.fetchTemplates$default(TemplateRepository.INSTANCE, this.cursor, 0, 0, 6, null);
                    }
                    return pagedList;
                }
            }

            LoadTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                return ((LoadTask) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.checkParameterIsNotNull(completion, StringCipher.decrypt(""));
                LoadTask task = new LoadTask(completion);
                task.scope = (CoroutineScope) value;
                return (Continuation<Unit>) (Continuation) task;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                try {
                    // ApiException is raised by the Kotlin calls below without being declared
                    if (false) {
                        throw (ApiException) null;
                    }
                    // label 0 starts the fetch, label 1 resumes with the fetched page
                    if (this.label == 0) {
                        ResultKt.throwOnFailure(result);
                        CoroutineScope currentScope = this.scope;
                        // Only the first load shows the full loading state; refresh and load more
                        // show nothing at this point.
                        if (byDragRefresh == null) {
                            LoadingView2 baseView = HomeTemplatePresenter.this.getView();
                            if (baseView != null) {
                                baseView.showLoading();
                            }
                        }
                        // Only refresh uses categoryId as the cursor; the first load and load more
                        // both pass 0. Example: after a page whose total was 40, refresh fetches
                        // with 40 and load more with 0.
                        long cursor = Intrinsics.areEqual(byDragRefresh, Boxing.boxBoolean(true)) ? HomeTemplatePresenter.this.categoryId : 0L;
                        CoroutineContext context = (CoroutineContext) Dispatchers.getIO();
                        FetchTask fetchTask = new FetchTask(cursor, null);
                        this.savedScope = currentScope;
                        this.savedCursor = cursor;
                        // label is set to 1 before withContext so that, if it suspends, the
                        // resumed call jumps straight to the result handling.
                        this.label = 1;
                        result = BuildersKt.withContext(context, (Function2) fetchTask, this);
                        // withContext may return the page directly; only the suspension marker
                        // ends this call early.
                        if (result == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    } else if (this.label == 1) {
                        ResultKt.throwOnFailure(result);
                    } else {
                        throw new IllegalStateException(StringCipher.decrypt(""));
                    }
                    // From here result holds the PagedList from either path.
                    PagedList resData = (PagedList) result;
                    LoadingView2 baseView = HomeTemplatePresenter.this.getView();
                    MaterialTemplateView materialTemplateView = (MaterialTemplateView) (!(baseView instanceof MaterialTemplateView) ? null : baseView);
                    // A detached view, or one that is not a MaterialTemplateView, discards the
                    // page without touching categoryId or the rows.
                    if (materialTemplateView != null) {
                        // Empty page: rows and categoryId stay as they were; the first load logs
                        // and shows the empty state, refresh calls showError with false, load more
                        // calls showResult with false.
                        if (!resData.hasItems()) {
                            if (byDragRefresh == null) {
                                EventLogger.logResult$default(StringCipher.decrypt(""), null, StringCipher.decrypt(""), null, null, null,
                                        null, null, null, null, null, null, 4090, null);
                                materialTemplateView.showEmpty();
                            } else if (Intrinsics.areEqual(byDragRefresh, Boxing.boxBoolean(true))) {
                                MaterialTemplateView.MaterialTemplateViewDefaults.showError$default(materialTemplateView, Boxing.boxBoolean(false), null, 2, null);
                            } else if (Intrinsics.areEqual(byDragRefresh, Boxing.boxBoolean(false))) {
                                MaterialTemplateView.MaterialTemplateViewDefaults.showResult$default(materialTemplateView, Boxing.boxBoolean(false), null, 2, null);
                            }
                        } else {
                            HomeTemplatePresenter.this.categoryId = resData.getTotal();
                            // First load and load more replace the rows; refresh appends the new
                            // page to the rows already held.
                            if (byDragRefresh == null || Intrinsics.areEqual(byDragRefresh, Boxing.boxBoolean(false))) {
                                HomeTemplatePresenter.this.templates.clear();
                            }
                            HomeTemplatePresenter.this.templates.addAll((Collection) resData.getItems());
                            // Keep only the first item of each category id
                            HashSet<Object> hs = new HashSet<>();
                            ArrayList<TemplateItem> arrayList = new ArrayList<>();
                            // Rows without a TemplateCategory all share the null key, so only the
                            // first such row survives. Example: ids [5, none, 5, 7, none] become
                            // [5, none, 7].
                            for (TemplateItem item : HomeTemplatePresenter.this.templates) {
                                Object itemData = item.getData();
                                TemplateCategory itemCategory = itemData instanceof TemplateCategory ? (TemplateCategory) itemData : null;
                                if (hs.add(itemCategory != null ? Boxing.boxLong(itemCategory.getCategoryId()) : null)) {
                                    arrayList.add(item);
                                }
                            }
                            HomeTemplatePresenter.this.templates.clear();
                            HomeTemplatePresenter.this.templates.addAll(arrayList);
                            Context context = materialTemplateView.getHostContext();
                            if (context != null) {
                                // Fits 2.7 cells into the screen width minus 32dp. Example: a
                                // 1080px screen at 3x density gives (1080 − 96) / 2.7 ≈ 364.4.
                                double itemWidth = (AndroidUtils.getScreenWidth(context) - DimensUtil.dpToPx(context, 32.0F)) / 2.7;
                                for (TemplateItem item : HomeTemplatePresenter.this.templates) {
                                    if (item.getType() == 6) {
                                        Object itemData = item.getData();
                                        // A type-6 row with null data throws TypeCastException,
                                        // which the ApiException handler below does not catch.
                                        if (itemData == null) {
                                            throw new TypeCastException(StringCipher.decrypt(""));
                                        }
                                        TemplateCategory category = (TemplateCategory) itemData;
                                        List<MaterialItem2> categoryData = category.getTemplates();
                                        if (categoryData != null) {
                                            MaterialItem2 material = (MaterialItem2) CollectionsKt.firstOrNull(categoryData);
                                            if (material != null) {
                                                // The first material's thumbnail ratio scales the
                                                // height: width 300 and height 400 at itemWidth
                                                // 364.4 give sortOrder 364 and flags 485. A zero
                                                // width with a positive height gives infinity, which
                                                // the int cast turns into Integer.MAX_VALUE.
                                                double scaledHeight = material.getThumbHeight() * itemWidth;
                                                int width = material.getThumbWidth();
                                                category.setSortOrder((int) itemWidth);
                                                category.setFlags((int) (scaledHeight / width));
                                            }
                                        }
                                    }
                                }
                            }
                            if (byDragRefresh == null || Intrinsics.areEqual(byDragRefresh, Boxing.boxBoolean(false))) {
                                // Only replacing loads pin the daily category and re-add the
                                // stories row; refresh leaves the existing rows where they are.
                                String cachedKey = TemplateRepository.INSTANCE.getDailyCachedValue();
                                if (cachedKey != null) {
                                    // Move the category matching the cached key to the top
                                    int positionOf = -1;
                                    int index = 0;
                                    for (TemplateItem item : HomeTemplatePresenter.this.templates) {
                                        Object itemData = item.getData();
                                        TemplateCategory itemCategory = itemData instanceof TemplateCategory ? (TemplateCategory) itemData : null;
                                        Long id;
                                        String idText;
                                        if (itemCategory != null && (id = Boxing.boxLong(itemCategory.getCategoryId())) != null) {
                                            idText = String.valueOf(id.longValue());
                                        } else {
                                            idText = null;
                                        }
                                        // Ids are compared as decimal strings, so cachedKey must
                                        // equal String.valueOf of the id exactly; rows without a
                                        // category yield null and never match a non-null key.
                                        if (Intrinsics.areEqual((Object) idText, (Object) cachedKey)) {
                                            positionOf = index;
                                            break;
                                        }
                                        index++;
                                    }
                                    if (positionOf != -1) {
                                        Object topTemplate = HomeTemplatePresenter.this.templates.remove(positionOf);
                                        Intrinsics.checkExpressionValueIsNotNull(topTemplate, StringCipher.decrypt(""));
                                        HomeTemplatePresenter.this.templates.add(0, (TemplateItem) topTemplate);
                                    }
                                }
                                // The stories row is inserted last at index 0, so the final order
                                // is stories, then the pinned category if found, then the rest.
                                HomeTemplatePresenter.this.templates.add(0, new TemplateItem(HomeTemplatePresenter.this.buildStoryList()));
                            }
                            if (byDragRefresh == null) {
                                materialTemplateView.hideLoading();
                            } else if (Intrinsics.areEqual(byDragRefresh, Boxing.boxBoolean(false))) {
                                MaterialTemplateView.MaterialTemplateViewDefaults.showResult$default(materialTemplateView, Boxing.boxBoolean(true), null, 2, null);
                            }
                            // Every non-empty load passes !isEndReached() to showError, i.e.
                            // whether more pages remain, and then shows the rows.
                            MaterialTemplateView.MaterialTemplateViewDefaults.showError$default(materialTemplateView, Boxing.boxBoolean(!resData.isEndReached()), null, 2, null);
                            materialTemplateView.showTemplates(HomeTemplatePresenter.this.templates);
                        }
                    }
                } catch (ApiException e) {
                    // Only ApiException is handled here; any other exception propagates out of the
                    // coroutine.
                    LoadingView2 baseView = HomeTemplatePresenter.this.getView();
                    MaterialTemplateView materialTemplateView = (MaterialTemplateView) (!(baseView instanceof MaterialTemplateView) ? null : baseView);
                    if (materialTemplateView == null) {
                        return Unit.INSTANCE;
                    }
                    // The first load logs one of two outcomes chosen by current network
                    // availability.
                    if (byDragRefresh == null) {
                        Context context = materialTemplateView.getHostContext();
                        if (context != null) {
                            EventLogger.logResult$default(StringCipher.decrypt(""), null,
                                    StringCipher.decrypt(AndroidUtils.isNetworkAvailable(context) ? "" : ""), null, null, null, null,
                                    null, null, null, null, null, 4090, null);
                        }
                        // When reached through updateTemplates the list still holds the stories
                        // row, so the error message is shown instead of the load-failed state
                        // unless onRelease emptied the list meanwhile.
                        if (HomeTemplatePresenter.this.templates.isEmpty()) {
                            materialTemplateView.showLoadFailed();
                        } else {
                            MaterialTemplateView.MaterialTemplateViewDefaults.showResult$default(materialTemplateView, null, e.getErrorMessage(), 1, null);
                        }
                    } else if (Intrinsics.areEqual(byDragRefresh, Boxing.boxBoolean(false))) {
                        MaterialTemplateView.MaterialTemplateViewDefaults.showResult$default(materialTemplateView, null, e.getErrorMessage(), 1, null);
                    } else if (Intrinsics.areEqual(byDragRefresh, Boxing.boxBoolean(true))) {
                        MaterialTemplateView.MaterialTemplateViewDefaults.showError$default(materialTemplateView, null, e.getErrorMessage(), 1, null);
                    }
                }
                return Unit.INSTANCE;
            }
        }
        // The whole task is handed to runOnUI from the base presenter; the fetch itself is moved
        // onto Dispatchers.IO inside it.
        runOnUI((Function2) new LoadTask(null));
    }

    public HomeTemplatePresenter() {
        this.templates = new ArrayList<>();
        this.storyLoader = new StoryListCache();
        // Registering here lets the presenter receive bus events from creation until onRelease.
        EventBusHelper.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusHelper.CodedEvent<?> codedEvent) {
        TemplateCategory category;
        List<MaterialItem2> materials;
        // Only code 15 is handled, and only when FollowSocialHelper reports templates unlocked;
        // otherwise nothing changes.
        if (codedEvent != null && codedEvent.getCode() == 15) {
            boolean isTemplateUnlocked = FollowSocialHelper.INSTANCE.isTemplateUnlocked();
            if (!isTemplateUnlocked) {
                return;
            }
            for (TemplateItem template : this.templates) {
                if (template.getType() == 6) {
                    Object data = template.getData();
                    if (!(data instanceof TemplateCategory)) {
                        category = null;
                    } else {
                        category = (TemplateCategory) data;
                    }
                    if (category != null && (materials = category.getTemplates()) != null) {
                        for (MaterialItem2 material : materials) {
                            // After the early return isTemplateUnlocked is true, so every
                            // social-locked material in a category row is marked local before the
                            // same list is shown again.
                            if (material.getType() == MaterialType.SOCIAL_LOCKED) {
                                material.setLocal(isTemplateUnlocked);
                            }
                        }
                    }
                }
            }
            LoadingView2 baseView = getView();
            MaterialTemplateView view = (MaterialTemplateView) (!(baseView instanceof MaterialTemplateView) ? null : baseView);
            if (view != null) {
                view.showTemplates(this.templates);
            }
        }
    }
}
