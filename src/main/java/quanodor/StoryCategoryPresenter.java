/*
 * Pages a category's story list. refreshStories, loadMore and reload call getStory with null,
 * false or true. getStory fetches a PagedList from StoryRepository on Dispatchers.IO and reports
 * the result to the view. cursor is set only by refreshStories and is passed to every fetch.
 * lastId is taken from each non-empty page's total and used as the offset when refresh is true.
 * After a non-empty fetch the list keeps one story per user id before the view receives it.
 * onStoryClick logs the click and forwards the indexed story to the shared StoryActionListener.
 */
package quanodor;

import android.content.Context;

import com.ellevan.bean.Story;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public final class StoryCategoryPresenter extends BasePresenterImpl implements StoryProvider {

    /**
     * Read by index in onStoryClick and rewritten by each non-empty fetch, but only while the view
     * implements StoryListCallback.
     */
    private final ArrayList<Story> stories = new ArrayList();

    /**
     * Total of the last non-empty page, used as the fetch offset when refresh is true; it starts
     * at 0.
     */
    private long lastId;
    /**
     * First argument of every fetch; only refreshStories changes it.
     */
    private long cursor;


    /**
     * Sets the cursor, then runs the first-load path. That path returns at once when stories are
     * already cached, so the new cursor is used only by the next reload or loadMore, or after
     * onRelease empties the list.
     */
    @Override
    public void refreshStories(long cursor) {
        this.cursor = cursor;
        this.getStory(null);
    }

    /**
     * Fetches with offset 0, replaces the list with the result and reports through onLoaded and
     * onRefreshed.
     */
    @Override
    public void loadMore() {
        this.getStory(false);
    }


    /**
     * Fetches from lastId, appends to the current list and reports only through onRefreshed.
     */
    @Override
    public void reload() {
        this.getStory(true);
    }

    /**
     * Looks up the story at index, which must be in range. It logs the click with the story's user
     * id, the cursor, the index and a status that is set only when liked. Then it passes the
     * story, cursor and liked flag to the listener, provided the view, its host context and the
     * listener are all non-null.
     */
    @Override
    public void onStoryClick(long cursor, int index, boolean liked) {
        Object object2 = this.stories.get(index);
        Intrinsics.checkNotNull(object2, StringDecryptor.decrypt(""));
        Story it = (Story)object2;
        String authorId = String.valueOf(it.getUserId());
        String storyId = String.valueOf(cursor);
        String itemCount = String.valueOf(index);
        String status = liked ? StringDecryptor.decrypt("") : null;
        EventLogger.logSixStrings(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), authorId, storyId, itemCount, status);
        LoadingView2 LoadingView22 = this.getView();
        if (LoadingView22 != null) {
            Context context = LoadingView22.getHostContext();
            if (context != null) {
                StoryActionListener StoryActionListener2 = StoryActionHolder.getListener();
                if (StoryActionListener2 != null) {
                    StoryActionListener2.onStoryAction(context, StringDecryptor.decrypt(""), it, cursor, liked);
                }
            }
        }
    }

    /**
     * Empties the list after the base release, which also re-enables the first-load path in
     * refreshStories.
     */
    @Override
    public void onRelease() {
        super.onRelease();
        this.stories.clear();
    }

    /**
     * Builds the fetch coroutine for one mode and starts it with runOnUI; refresh is captured by
     * both local classes.
     */
    private final void getStory(Boolean refresh) {

        // refresh == null: first load, true/false: the two paging modes
        final class GetStoryLambda extends SuspendLambda implements Function2<Object, Object, Object> {
            Object L$0;
            /**
             * Keeps the offset across the suspension; the resumed branch reads it back but does
             * not use it.
             */
            long J$0;
            /**
             * 0 before the fetch, 1 when resuming with its result.
             */
            int label;
            private CoroutineScope coroutineScope;

            GetStoryLambda(Continuation continuation) {
                super(2, continuation);
            }

            @Override
            public final Object invokeSuspend(Object $result) {
                Object object = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ApiException ex;
                // An ApiException from the fetch or from handling its result breaks out of this
                // block, with ex set, to the failure reporting below.
                failure:
                {
                    if (this.label != 0) {
                        if (this.label != 1) {
                            throw new IllegalStateException(StringDecryptor.decrypt(""));
                        }
                        long tmp = this.J$0;
                        CoroutineScope $this$runOnUI = (CoroutineScope) this.L$0;
                        try {
                            if (false) {
                                throw (ApiException) null;
                            }
                            // Rethrows a failure delivered with the resumed result, so an
                            // ApiException from the fetch is caught here.
                            ResultKt.throwOnFailure($result);
                        } catch (ApiException e) {
                            ex = e;
                            break failure;
                        }
                    } else {
                        ResultKt.throwOnFailure($result);
                        CoroutineScope $this$runOnUI = this.coroutineScope;
                        // A first load is skipped entirely when stories are already cached.
                        if (refresh == null && !StoryCategoryPresenter.this.stories.isEmpty()) {
                            return Unit.INSTANCE;
                        }
                        if (refresh == null) {
                            LoadingView2 view = StoryCategoryPresenter.this.getView();
                            if (view != null) {
                                view.showLoading();
                            }
                        }
                        // Offset is lastId for true and 0 for null and false. Example: after a
                        // page whose total was 20, reload fetches with 20 and loadMore with 0.
                        long tmp = Intrinsics.areEqual((Object)refresh, (Object)true) ? StoryCategoryPresenter.this.lastId : 0L;
                        try {
                            if (false) {
                                throw (ApiException) null;
                            }
                            CoroutineContext coroutineContext = (CoroutineContext) Dispatchers.getIO();
                            // Performs the repository fetch on the IO dispatcher with the current
                            // cursor and the captured offset; tmp is never reassigned, so the
                            // local class can read it.
                            final class FetchStoriesLambda extends SuspendLambda implements Function2<Object, Object, Object> {
                                int label;
                                private CoroutineScope coroutineScope;

                                FetchStoriesLambda(Continuation continuation) {
                                    super(2, continuation);
                                }

                                @Override
                                public final Object invokeSuspend(Object $result) {
                                    try {
                                        IntrinsicsKt.getCOROUTINE_SUSPENDED();
                                        if (label != 0) {
                                            throw new IllegalStateException(StringDecryptor.decrypt(""));
                                        }
                                        ResultKt.throwOnFailure($result);
                                        CoroutineScope $this$withContext = this.coroutineScope;
                                        // Any throwable from the fetch is passed through rethrow
                                        // and thrown unchanged.
                                        return StoryRepository.fetchStories$default(StoryRepository.INSTANCE, StoryCategoryPresenter.this.cursor, tmp, 0, 4, null);
                                    }
                                    catch (Throwable throwable) {
                                        throw rethrow(throwable);
                                    }
                                }

                                @Override
                                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                                    Intrinsics.checkNotNullParameter(completion, StringDecryptor.decrypt(""));
                                    FetchStoriesLambda callback22 = new FetchStoriesLambda(completion);
                                    callback22.coroutineScope = (CoroutineScope) value;
                                    return (Continuation<Unit>) ((Object) callback22);
                                }

                                @Override
                                public final Object invoke(Object p1, Object p2) {
                                    return ((FetchStoriesLambda) (Object) this.create(p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
                                }

                                // Rethrows checked exceptions without declaring them.
                                @SuppressWarnings("unchecked")
                                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                                    // The cast to T is unchecked and erased, so the original
                                    // throwable is thrown as is and no RuntimeException is ever
                                    // returned; the return type only lets callers write throw.
                                    throw (T) thrown;
                                }
                            }
                            Function2 runnable$iv = (Function2) new FetchStoriesLambda(null);
                            // Scope, offset and label are saved before withContext so that a
                            // suspended call resumes in the label-1 branch.
                            this.L$0 = $this$runOnUI;
                            this.J$0 = tmp;
                            this.label = 1;
                            $result = BuildersKt.withContext(coroutineContext, runnable$iv, this);
                            if ($result == object) {
                                return object;
                            }
                        } catch (ApiException e) {
                            ex = e;
                            break failure;
                        }
                    }
                    try {
                        if (false) {
                            throw (ApiException) null;
                        }
                        PagedList resData = (PagedList) $result;
                        LoadingView2 object2 = StoryCategoryPresenter.this.getView();
                        StoryListCallback v = object2 instanceof StoryListCallback ? (StoryListCallback) object2 : null;
                        // When the view is not a StoryListCallback, the page is dropped and
                        // neither the list nor lastId changes.
                        if (v != null) {
                            if (resData.isNotEmpty()) {
                                // lastId follows the page total and is updated only for non-empty
                                // pages.
                                StoryCategoryPresenter.this.lastId = resData.getTotal();
                                // null and false replace the list; true appends to it.
                                if (refresh == null || Intrinsics.areEqual((Object)refresh, (Object)false)) {
                                    StoryCategoryPresenter.this.stories.clear();
                                }
                                StoryCategoryPresenter.this.stories.addAll((Collection<Story>) resData.getItems_1());
                                // drop stories whose user id was already seen
                                HashSet<Long> seenIds = new HashSet<>();
                                ArrayList<Story> list = new ArrayList<>();
                                for (Story p12 : StoryCategoryPresenter.this.stories) {
                                    // HashSet.add returns false for an id already seen, so only
                                    // the first story per user id remains and order is kept.
                                    // Example: user ids 7, 3, 7, 5 become 7, 3, 5.
                                    if (seenIds.add(Long.valueOf(p12.getUserId()))) {
                                        list.add(p12);
                                    }
                                }
                                StoryCategoryPresenter.this.stories.clear();
                                StoryCategoryPresenter.this.stories.addAll(list);
                                // Only a first load hides the loading view; false also reports
                                // onLoaded(true).
                                if (refresh == null) {
                                    v.hideLoading();
                                } else if (Intrinsics.areEqual((Object)refresh, (Object)false)) {
                                    LoadCallback.DefaultImpls.onLoaded$default(v, Boolean.valueOf(true), null, 2, null);
                                }
                                // Every mode reports onRefreshed with !isEndReached, which is true
                                // while more pages may follow.
                                LoadCallback.DefaultImpls.onRefreshed$default(v, Boolean.valueOf(!resData.isEndReached()), null, 2, null);
                                // The view always receives the whole deduplicated list, not just
                                // the new page.
                                v.onItems((List) StoryCategoryPresenter.this.stories);
                            } else if (refresh == null) {
                                v.showEmpty();
                            } else if (Intrinsics.areEqual((Object)refresh, (Object)true)) {
                                LoadCallback.DefaultImpls.onRefreshed$default(v, Boolean.valueOf(false), null, 2, null);
                            } else if (Intrinsics.areEqual((Object)refresh, (Object)false)) {
                                LoadCallback.DefaultImpls.onLoaded$default(v, Boolean.valueOf(false), null, 2, null);
                            }
                        }
                        return Unit.INSTANCE;
                    } catch (ApiException e) {
                        ex = e;
                    }
                }
                // Failure path, reached only through an ApiException, with ex holding it.
                LoadingView2 LoadingView22 = StoryCategoryPresenter.this.getView();
                StoryListCallback v = LoadingView22 instanceof StoryListCallback ? (StoryListCallback) LoadingView22 : null;
                if (v == null) {
                    return Unit.INSTANCE;
                }
                // A first load shows the failed state; the paging modes pass the exception's error
                // message to onRefreshed or onLoaded.
                if (refresh == null) {
                    v.showLoadFailed();
                } else if (Intrinsics.areEqual((Object)refresh, (Object)true)) {
                    LoadCallback.DefaultImpls.onRefreshed$default(v, null, ex.getErrorMessage(), 1, null);
                } else if (Intrinsics.areEqual((Object)refresh, (Object)false)) {
                    LoadCallback.DefaultImpls.onLoaded$default(v, null, ex.getErrorMessage(), 1, null);
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // Builds a fresh instance bound to the given scope, so each launch starts from
                // label 0.
                Intrinsics.checkNotNullParameter(completion, StringDecryptor.decrypt(""));
                GetStoryLambda function2 = new GetStoryLambda(completion);
                function2.coroutineScope = (CoroutineScope) value;
                return (Continuation<Unit>) ((Object) function2);
            }

            @Override
            public final Object invoke(Object p1, Object p2) {
                return ((GetStoryLambda) (Object) this.create(p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
            }
        }
        runOnUI((Function2) new GetStoryLambda(null));
    }
}
