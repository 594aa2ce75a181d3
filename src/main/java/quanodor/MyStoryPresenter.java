/*
 * Keeps a selectable list of stories for one screen. initStory fills the list from the repository
 * on an IO dispatcher and pushes it to the view. toggleSelect, toggleAllSelection and deselectAll
 * mark stories through each Story's free flag, and delete passes the flagged stories to the
 * repository and keeps the others. Background work runs in coroutines started by runOnUI that
 * switch to Dispatchers.IO with withContext and then report to the view. The stories list and the
 * allSelected flag are shared by every method, and list callbacks reach the view only when it also
 * implements StoryCallback.
 */
package quanodor;

import android.content.Context;

import com.ellevan.bean.Story;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public class MyStoryPresenter extends BasePresenterImpl implements StoryConsumer {

    /**
     * Shared list behind every index-based method; initStory and delete refill it in place, so the
     * same list object is kept for the presenter's lifetime.
     */
    private final ArrayList<Story> stories = new ArrayList();

    /**
     * True when every story carries the free flag. toggleSelect sets it by counting,
     * toggleAllSelection flips it and deselectAll clears it.
     */
    private boolean allSelected;


    /**
     * Empties the cached stories after the base release, so index-based calls fail on get until
     * initStory refills the list.
     */
    @Override
    public void onRelease() {
        super.onRelease();
        this.stories.clear();
    }

    /**
     * Launches the loading coroutine through runOnUI. The view sees showLoading, then for a result
     * or an ApiException either showEmpty, hideLoading followed by onStoriesLoaded, or
     * showLoadFailed.
     */
    @Override
    public void initStory() {
        // Loads all stories in the background and hands them to the view.
        final class InitStoryLambda extends SuspendLambda implements Function2<Object, Object, Object> {
            /**
             * Holds the caller's coroutine scope across the suspension so the resumed call can
             * restore it.
             */
            Object L$0;
            /**
             * Resume point: 0 means not yet started, 1 means the IO load was dispatched and
             * invokeSuspend is being called again with its result.
             */
            int label;
            private CoroutineScope coroutineScope;

            InitStoryLambda(Continuation continuation) {
                super(2, continuation);
            }

            @Override
            public final Object invokeSuspend(Object $result) {
                // Sentinel that withContext returns when it suspends instead of finishing at once.
                Object object2 = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                // Each ApiException catch breaks out of this labelled block to the showLoadFailed
                // code after it, while the normal paths return from inside it.
                failure:
                {
                    if (this.label != 0) {
                        // Any label other than 0 or 1 means the continuation was resumed in an
                        // invalid state.
                        if (this.label != 1) {
                            throw new IllegalStateException(StringDecryptor.decrypt(""));
                        }
                        CoroutineScope $this$runOnUI = (CoroutineScope) this.L$0;
                        try {
                            if (false) {
                                throw (ApiException) null;
                            }
                            // On resume, $result holds either the list from the IO block or a
                            // wrapped failure; throwOnFailure rethrows the failure, so an
                            // ApiException lands in the catch below.
                            ResultKt.throwOnFailure($result);
                        } catch (ApiException e) {
                            break failure;
                        }
                    } else {
                        ResultKt.throwOnFailure($result);
                        CoroutineScope $this$runOnUI = this.coroutineScope;
                        // The spinner is shown while still on the calling dispatcher, before the
                        // switch to IO.
                        LoadingView2 view = MyStoryPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        try {
                            if (false) {
                                throw (ApiException) null;
                            }
                            CoroutineContext coroutineContext = (CoroutineContext) Dispatchers.getIO();
                            // Produces the repository's full story list. The null completion is
                            // acceptable here because invoke builds a new bound instance through
                            // create.
                            Function2 your_return_value$iv = (Function2) new InitStoryListFiller(null);
                            // Scope and label are stored before the call so that, if it suspends,
                            // the next invokeSuspend enters the label-1 branch.
                            this.L$0 = $this$runOnUI;
                            this.label = 1;
                            $result = BuildersKt.withContext(coroutineContext, your_return_value$iv, this);
                            // Returning the sentinel gives control back to the dispatcher; the
                            // code below runs when the IO work completes.
                            if ($result == object2) {
                                return object2;
                            }
                        } catch (ApiException e) {
                            break failure;
                        }
                    }
                    try {
                        if (false) {
                            throw (ApiException) null;
                        }
                        // Reached either directly, when withContext finished without suspending,
                        // or after resuming in state 1.
                        List resData = (List) $result;
                        // A null or empty result shows the empty state and leaves the previously
                        // cached stories unchanged.
                        if (resData == null || resData.isEmpty()) {
                            LoadingView2 view = MyStoryPresenter.this.getView();
                            if (view != null) {
                                view.showEmpty();
                            }
                            return Unit.INSTANCE;
                        }
                        // The contents are replaced rather than appended, so repeated initStory
                        // calls do not duplicate entries.
                        MyStoryPresenter.this.stories.clear();
                        MyStoryPresenter.this.stories.addAll((Collection<Story>) resData);
                        LoadingView2 view = MyStoryPresenter.this.getView();
                        if (view != null) {
                            view.hideLoading();
                        }
                        LoadingView2 object3 = MyStoryPresenter.this.getView();
                        // Only a view that also implements StoryCallback receives the list; a
                        // plain LoadingView2 only sees hideLoading.
                        StoryCallback storyCallback = object3 instanceof StoryCallback ? (StoryCallback) object3 : null;
                        if (storyCallback != null) {
                            storyCallback.onStoriesLoaded((List) MyStoryPresenter.this.stories);
                        }
                        return Unit.INSTANCE;
                    } catch (ApiException e) {
                        // handled below
                    }
                }
                // Reached only by breaking out of the labelled block after an ApiException.
                LoadingView2 view = MyStoryPresenter.this.getView();
                if (view != null) {
                    view.showLoadFailed();
                }
                return Unit.INSTANCE;
            }

            /**
             * Builds a fresh instance bound to the given scope, so each launch starts from label
             * 0.
             */
            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, StringDecryptor.decrypt(""));
                InitStoryLambda function2 = new InitStoryLambda(completion);
                function2.coroutineScope = (CoroutineScope) value;
                return (Continuation<Unit>) ((Object) function2);
            }

            /**
             * Creates the bound instance and starts it with a Unit result.
             */
            @Override
            public final Object invoke(Object p1, Object p2) {
                return ((InitStoryLambda) (Object) this.create(p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
            }
        }
        runOnUI((Function2) new InitStoryLambda(null));
    }


    public boolean hasStories() {
        // XOR with true negates, so this returns true exactly when at least one story is cached.
        return this.stories.isEmpty() ^ true;
    }


    /**
     * Clears allSelected and the free flag on every story without notifying the view or refreshing
     * the select state.
     */
    public void deselectAll() {
        this.allSelected = false;
        for (Object element : this.stories) {
            ((Story)element).setFree(false);
        }
    }


    public boolean isAllSelected() {
        return this.allSelected;
    }


    /**
     * Flips one story's free flag, recomputes allSelected by counting and notifies the view. index
     * must lie in 0..size-1, because ArrayList.get throws outside that range.
     */
    public void toggleSelect(int index) {
        Object object = this.stories.get(index);
        Intrinsics.checkNotNull(object, StringDecryptor.decrypt(""));
        Story story = (Story)object;
        story.setFree(story.isFree() ? false : true);
        int selectedCount = 0;
        for (Story it : this.stories) {
            // Counts the flagged stories; the overflow check can only fire if the count wraps past
            // Integer.MAX_VALUE.
            if (it.isFree() && ++selectedCount < 0) {
                CollectionsKt.throwCountOverflow();
            }
        }
        // Example: with 3 stories and 2 flagged after the flip, 2 == 3 is false; flipping the
        // third story makes 3 == 3 and allSelected becomes true.
        this.allSelected = selectedCount == this.stories.size();
        LoadingView2 object3 = this.getView();
        StoryCallback storyCallback = object3 instanceof StoryCallback ? (StoryCallback) object3 : null;
        if (storyCallback != null) {
            // Only the changed row is reported, unlike toggleAllSelection, which resends the whole
            // list.
            storyCallback.onStoryChanged(index, story);
        }
        // Runs last so the view's selection state is updated after allSelected is already
        // consistent.
        this.refreshSelectState();
    }


    /**
     * Forwards the story at index, together with the view's host context, to the shared
     * StoryActionListener. Nothing happens when the view, its context or the listener is null.
     */
    public void openStory(int index) {
        Object object = this.stories.get(index);
        Intrinsics.checkNotNull(object, StringDecryptor.decrypt(""));
        Story story = (Story)object;
        LoadingView2 LoadingView22 = this.getView();
        if (LoadingView22 != null) {
            Context context = LoadingView22.getHostContext();
            if (context != null) {
                StoryActionListener StoryActionListener2 = StoryActionHolder.getListener();
                if (StoryActionListener2 != null) {
                    StoryActionListener.DefaultImpls.onStoryAction$default(StoryActionListener2, context, StringDecryptor.decrypt(""), story, 0L, false, 24, null);
                }
            }
        }
    }


    /**
     * Flips allSelected and copies the new value onto every story, so afterwards all flags match
     * it. Example: with allSelected false and one story already flagged, the call sets allSelected
     * to true and flags every story.
     */
    public void toggleAllSelection() {
        this.allSelected = this.allSelected ^ true;
        for (Object element : this.stories) {
            ((Story)element).setFree(this.allSelected);
        }
        LoadingView2 object = this.getView();
        StoryCallback storyCallback = object instanceof StoryCallback ? (StoryCallback) object : null;
        if (storyCallback != null) {
            // The whole list is resent because every row may have changed.
            storyCallback.onStoriesLoaded((List)this.stories);
        }
        this.refreshSelectState();
    }


    /**
     * Starts a coroutine that filters the list on the IO dispatcher and then reports the remaining
     * stories to the view.
     */
    public void delete() {
        // Hands the selected stories to the repository and keeps the rest.
        final class DeleteLambda extends SuspendLambda implements Function2<Object, Object, Object> {
            /**
             * Holds the scope across the suspension, as in initStory.
             */
            Object L$0;
            int label;
            private CoroutineScope coroutineScope;

            DeleteLambda(Continuation continuation) {
                super(2, continuation);
            }

            @Override
            public final Object invokeSuspend(Object $result) {
                CoroutineScope $this$runOnUI;
                Object object = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                // Label 0 starts the IO work and label 1 resumes after it; any other value is an
                // invalid resume.
                switch (this.label) {
                    case 0: {
                        ResultKt.throwOnFailure($result);
                        $this$runOnUI = this.coroutineScope;
                        CoroutineContext coroutineContext = (CoroutineContext) Dispatchers.getIO();
                        // Runs under withContext on Dispatchers.IO, reading and rewriting the
                        // presenter's stories list from that dispatcher.
                        final class RemoveSelectedLambda extends SuspendLambda implements Function2<Object, Object, Object> {
                            int label;
                            private CoroutineScope coroutineScope;

                            RemoveSelectedLambda(Continuation continuation) {
                                super(2, continuation);
                            }

                            @Override
                            public final Object invokeSuspend(Object $result) {
                                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                                if (label != 0) {
                                    throw new IllegalStateException(StringDecryptor.decrypt(""));
                                }
                                ResultKt.throwOnFailure($result);
                                CoroutineScope $this$withContext = this.coroutineScope;
                                // The first pass collects every flagged story, in list order, and
                                // hands them to saveStories in a single call.
                                List<Story> removeList = new ArrayList<>();
                                for (Story it : MyStoryPresenter.this.stories) {
                                    if (it.isFree()) {
                                        removeList.add(it);
                                    }
                                }
                                StoryRepository.INSTANCE.saveStories(removeList);
                                // The second pass keeps only the unflagged stories. Example: flags
                                // true, false, true leave just the middle story. Clearing and
                                // refilling keeps the same list object.
                                List<Story> keepList = new ArrayList<>();
                                for (Story it : MyStoryPresenter.this.stories) {
                                    if (!it.isFree()) {
                                        keepList.add(it);
                                    }
                                }
                                MyStoryPresenter.this.stories.clear();
                                // The Boolean from addAll becomes the block's result, which the
                                // outer coroutine does not read.
                                return Boolean.valueOf(MyStoryPresenter.this.stories.addAll(keepList));
                            }

                            @Override
                            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                                Intrinsics.checkNotNullParameter(completion, StringDecryptor.decrypt(""));
                                RemoveSelectedLambda callback22 = new RemoveSelectedLambda(completion);
                                callback22.coroutineScope = (CoroutineScope) value;
                                return (Continuation<Unit>) ((Object) callback22);
                            }

                            @Override
                            public final Object invoke(Object p1, Object p2) {
                                return ((RemoveSelectedLambda) (Object) this.create(p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
                            }
                        }
                        Function2 runnable$iv = (Function2) new RemoveSelectedLambda(null);
                        // Saved before withContext so that a suspended call resumes in case 1.
                        this.L$0 = $this$runOnUI;
                        this.label = 1;
                        // Returning the sentinel suspends; case 1 continues once the IO block has
                        // finished.
                        if (BuildersKt.withContext(coroutineContext, runnable$iv, this) == object) {
                            return object;
                        }
                        break;
                    }
                    case 1: {
                        $this$runOnUI = (CoroutineScope) this.L$0;
                        // Rethrows any failure from the IO block. Nothing here catches it, so it
                        // propagates out of the coroutine and the view is not updated.
                        ResultKt.throwOnFailure($result);
                        break;
                    }
                    default: {
                        throw new IllegalStateException(StringDecryptor.decrypt(""));
                    }
                }
                // Reporting runs after the filtering is complete, back on the context that
                // withContext was called from.
                LoadingView2 object2 = MyStoryPresenter.this.getView();
                StoryCallback v = object2 instanceof StoryCallback ? (StoryCallback) object2 : null;
                if (v != null) {
                    // A list emptied by the delete shows the empty state instead of an empty list
                    // callback.
                    if (MyStoryPresenter.this.stories.isEmpty()) {
                        v.showEmpty();
                    } else {
                        v.onStoriesLoaded((List) MyStoryPresenter.this.stories);
                    }
                    // onFinished follows the list update in both cases.
                    v.onFinished();
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // Builds a fresh instance bound to the given scope, so each delete starts from
                // label 0.
                Intrinsics.checkNotNullParameter(completion, StringDecryptor.decrypt(""));
                DeleteLambda function2 = new DeleteLambda(completion);
                function2.coroutineScope = (CoroutineScope) value;
                return (Continuation<Unit>) ((Object) function2);
            }

            @Override
            public final Object invoke(Object p1, Object p2) {
                return ((DeleteLambda) (Object) this.create(p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
            }
        }
        runOnUI((Function2) new DeleteLambda(null));
    }


    /**
     * Tells a StoryCallback view whether at least one story is flagged, stopping at the first
     * flagged entry; an empty list reports false.
     */
    private final void refreshSelectState() {
        LoadingView2 object = this.getView();
        StoryCallback storyCallback = object instanceof StoryCallback ? (StoryCallback) object : null;
        if (storyCallback != null) {
            boolean hasSelected = false;
            for (Story element : this.stories) {
                if (element.isFree()) {
                    hasSelected = true;
                    break;
                }
            }
            storyCallback.onLoading(hasSelected);
        }
    }
}
