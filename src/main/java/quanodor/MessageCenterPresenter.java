/*
 * Keeps a paged list of message items with no repeated server ids and feeds it to a ResultView.
 * requestMessage launches RequestMessageTask on the UI context. The task checks the view and the
 * network, moves the fetch to the IO dispatcher through LoadMessageCoroutine, merges the page into
 * the shared messages list and advances lastId as the next page cursor. The Boolean picks the
 * mode: null is a first load, skipped once items exist; true requests page lastId and appends;
 * false restarts at page 1 and replaces. readMessage reports one message on the IO context without
 * touching the list.
 */
package quanodor;

import com.belsaren.quanodor.free.square.bean.BaseItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import defPackage.ResultView;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public final class MessageCenterPresenter extends BasePresenterImpl {
    /**
     * The next page to request. It is set to the returned cursor plus one after each non-empty
     * page and stays 0 until then.
     */
    private long lastId;
    /**
     * The nested task reaches this list through the static accessors. It is rebuilt in place, so
     * the view receives the same list instance each time.
     */
    private final ArrayList<BaseItem> messages = new ArrayList<>(30);

    public final void requestMessage(Boolean type) {
        runOnUI(new RequestMessageTask(this, type, null));
    }

    @DebugMetadata(f = "MessageCenterPresenter.kt", l = 51, m = "invokeSuspend", c = "com.fennomex.camera.lite.square.present.impl.MessageCenterPresenter$requestMessage$1")
    private static final class RequestMessageTask extends SuspendLambda implements Function2<Object, Object, Object> {
        private final MessageCenterPresenter presenter;
        private final Boolean type;
        Object savedScope;
        Object savedView;
        long savedPage;
        int label;
        private CoroutineScope scope;

        RequestMessageTask(MessageCenterPresenter presenter, Boolean type, Continuation completion) {
            super(2, completion);
            this.presenter = presenter;
            this.type = type;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            Intrinsics.checkNotNullParameter(completion, StringDecryptor.decrypt(""));
            RequestMessageTask task = new RequestMessageTask(this.presenter, this.type, completion);
            task.scope = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) task;
        }

        @Override
        public final Object invoke(Object value, Object completion) {
            return ((RequestMessageTask) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // When withContext suspends, this marker is returned as-is, telling the caller to
            // resume this object later.
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            // 协程状态机：0 发起请求，1 请求返回
            int state = this.label;
            ResultView view;
            CoroutineScope currentScope = null;
            // Page 1 is the default for null and false; only true switches to lastId.
            long page = 1L;
            if (state == 0) {
                ResultKt.throwOnFailure(result);
                currentScope = this.scope;
                // A null type means a first load, so a list that already has items is kept and no
                // request is made.
                if (type == null && !MessageCenterPresenter.getMessageMap(presenter).isEmpty()) {
                    return Unit.INSTANCE;
                }
                LoadingView2 baseView = presenter.getView();
                view = baseView instanceof ResultView ? (ResultView) baseView : null;
                if (view == null) {
                    return Unit.INSTANCE;
                }
                if (type == null) {
                    view.showLoading();
                }
                LoadingView2 contextView = presenter.getView();
                // Without a connection the view shows the failure screen at once and no request is
                // made.
                if (!NetworkUtils.isNetworkConnected(contextView != null ? contextView.getHostContext() : null)) {
                    view.showLoadFailed();
                    return Unit.INSTANCE;
                }
                if (type != null && !Intrinsics.areEqual(type, Boxing.boxBoolean(false))) {
                    page = MessageCenterPresenter.getLastId(presenter);
                }
            } else if (state == 1) {
                view = (ResultView) this.savedView;
            } else {
                throw new IllegalStateException(StringDecryptor.decrypt(""));
            }
            try {
                if (state == 0) {
                    // The view and page are stored in fields and label is set to 1 before the
                    // call. Resuming then re-enters invokeSuspend in state 1 with the same view.
                    this.savedScope = currentScope;
                    this.savedView = view;
                    this.savedPage = page;
                    this.label = 1;
                    result = BuildersKt.withContext((CoroutineContext) Dispatchers.getIO(), new LoadMessageCoroutine(page, null), this);
                    if (result == suspended) {
                        return suspended;
                    }
                } else {
                    // On resumption, an exception thrown by the IO block is rethrown here and
                    // lands in the catch below.
                    ResultKt.throwOnFailure(result);
                }
                PageResult<BaseItem> messageResult = (PageResult<BaseItem>) result;
                // An empty page leaves lastId and the list untouched; only the view is told,
                // according to the mode.
                if (!messageResult.hasItems()) {
                    if (type == null) {
                        view.showEmpty();
                    } else if (Intrinsics.areEqual(type, Boxing.boxBoolean(true))) {
                        view.showResult(Boxing.boxBoolean(false), null);
                    } else if (Intrinsics.areEqual(type, Boxing.boxBoolean(false))) {
                        view.showError(Boxing.boxBoolean(false), null);
                    }
                    return Unit.INSTANCE;
                }
                // Example: a page whose cursor is 40 sets lastId to 41, so the next request with
                // type true asks for page 41.
                MessageCenterPresenter.setLastId(presenter, messageResult.getCursor() + 1L);
                ArrayList<BaseItem> messages = MessageCenterPresenter.getMessageMap(presenter);
                if (type == null || Intrinsics.areEqual(type, Boxing.boxBoolean(false))) {
                    messages.clear();
                }
                // In mode true the new items are added after the old ones. The pass below keeps
                // the first item seen for each server id: old ids 5 and 7 plus new ids 7 and 9
                // become 5, 7, 9, keeping the older 7.
                messages.addAll((Collection) messageResult.getItems());
                // 按id去重
                HashSet<Long> ids = new HashSet<>();
                ArrayList<BaseItem> distinctMessages = new ArrayList<>();
                for (BaseItem message : messages) {
                    if (ids.add(Boxing.boxLong(message.getServerId()))) {
                        distinctMessages.add(message);
                    }
                }
                messages.clear();
                messages.addAll(distinctMessages);
                if (type == null) {
                    view.hideLoading();
                } else if (Intrinsics.areEqual(type, Boxing.boxBoolean(false))) {
                    view.showError(Boxing.boxBoolean(true), null);
                }
                // The flag passed is true when the server reports no further pages.
                view.showResult(Boxing.boxBoolean(!messageResult.isHasMore()), null);
                view.showArtifacts(messages);
                return Unit.INSTANCE;
            } catch (Exception e) {
                // Only ApiException is turned into a view state; any other exception propagates to
                // the coroutine.
                if (!(e instanceof ApiException)) {
                    throw e;
                }
                ApiException error = (ApiException) e;
                if (type == null) {
                    view.showLoadFailed();
                } else if (Intrinsics.areEqual(type, Boxing.boxBoolean(true))) {
                    view.showResult(null, error.getError());
                } else if (Intrinsics.areEqual(type, Boxing.boxBoolean(false))) {
                    view.showError(null, error.getError());
                }
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Cached items are cleared after the base release, so a later first load fetches again.
        this.messages.clear();
    }

    /**
     * Kotlin default-argument bridge: when bit 0 of the mask is set, the caller omitted the
     * argument, so it becomes null and a first load follows.
     */
    public static void requestMessages$default(MessageCenterPresenter messageCenterPresenter, Boolean bool, int i, Object obj) {
        if ((i & 1) != 0) {
            bool = (Boolean) null;
        }
        messageCenterPresenter.requestMessage(bool);
    }

    /**
     * These static accessors let the nested task read and write the private list and cursor.
     */
    public static final ArrayList<BaseItem> getMessageMap(MessageCenterPresenter presenter) {
        return presenter.messages;
    }

    public static final long getLastId(MessageCenterPresenter presenter) {
        return presenter.lastId;
    }

    public static final void setLastId(MessageCenterPresenter presenter, long lastId) {
        presenter.lastId = lastId;
    }

    /**
     * Runs on the IO context and returns at once; the message list is not updated.
     */
    public final void readMessage(long messageId) {
        runOnIO(new ReadMessageCoroutine(messageId, null));
    }
}
