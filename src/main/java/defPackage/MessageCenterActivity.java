/*
 * Shows a paged list of square messages and sends taps on them to other screens. onFinished wires
 * the title bar, the swipe refresh and a SquareMessageAdapter whose click callbacks, when their
 * boolean argument is false, first pass the message id to the presenter's readMessage and then
 * open a target. onCreate then creates MessageCenterPresenter and requests messages with null. The
 * overridden show and hide methods switch the StateLayout between loading, empty, error and
 * content, and set the adapter's footer load state. Pull-to-refresh requests with false, and the
 * adapter's retry and load-more actions request with true.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.square.bean.BaseItem;

import java.util.HashMap;
import java.util.List;

import quanodor.BaseActivity;
import quanodor.EventLogger;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import quanodor.LoadState;
import quanodor.MessageCenterPresenter;
import quanodor.RemoteSettings;
import quanodor.SquareMessageAdapter;
import quanodor.SquareShareManager;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;
import quanodor.ToastUtils;
import kotlin.Unit;
import quanodor.UriLauncher;

public final class MessageCenterActivity extends BaseActivity implements StateLayout.ReloadListener, ResultView {
    /**
     * Null until onCreate has issued the first request. Every user of it null-checks and silently
     * does nothing while it is unset.
     */
    private MessageCenterPresenter messageViewModel;
    /**
     * Assigned at the end of onFinished. The show methods skip their adapter updates while it is
     * null.
     */
    private SquareMessageAdapter adapter;
    /**
     * Created lazily by _$_findCachedViewById and maps each view id to the result of its first
     * lookup.
     */
    private HashMap _$_findViewCache;

    /**
     * Static bridges that the nested listener and callback classes in onFinished call to read the
     * adapter and presenter fields and to reach the private navigation methods.
     */
    public static final SquareMessageAdapter access$getAdapter$p(MessageCenterActivity messageCenterActivity) {
        return messageCenterActivity.adapter;
    }

    public static final void access$removeMessage(MessageCenterActivity messageCenterActivity, long j) {
        messageCenterActivity.removeMessage(j);
    }

    public static final void access$openUrl(MessageCenterActivity messageCenterActivity, String str) {
        messageCenterActivity.openUrl(str);
    }

    public static final MessageCenterPresenter access$getMessageViewModel$p(MessageCenterActivity messageCenterActivity) {
        return messageCenterActivity.messageViewModel;
    }

    public static final void access$openProfile(MessageCenterActivity messageCenterActivity, long j) {
        messageCenterActivity.openProfile(j);
    }

    public static final void access$openLogin(MessageCenterActivity messageCenterActivity) {
        messageCenterActivity.openLogin();
    }

    public static final void access$openChat(MessageCenterActivity messageCenterActivity, long j) {
        messageCenterActivity.openChat(j);
    }

    public static final void access$openSettingsPage(MessageCenterActivity messageCenterActivity) {
        messageCenterActivity.openSettingsPage();
    }

    public static final void access$openPost(MessageCenterActivity messageCenterActivity, long j) {
        messageCenterActivity.openPost(j);
    }

    public static final void access$showVerification(MessageCenterActivity messageCenterActivity) {
        messageCenterActivity.showVerification();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs in onStart, so the event is logged each time the screen becomes visible again, not
        // only on first creation.
        EventLogger.logWithTen(StringDecryptor.decrypt(""), null, null, null, null, null, null, null, 254, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views and the adapter are wired before the presenter is created, so showArtifacts
        // and showResult already find the adapter set when the first request reports back.
        onFinished();
        MessageCenterPresenter messageCenterPresenter = new MessageCenterPresenter();
        attachPresenter(messageCenterPresenter);
        // The initial request passes null. Pull-to-refresh passes false and the adapter's retry
        // and load-more actions pass true.
        messageCenterPresenter.requestMessage(null);
        this.messageViewModel = messageCenterPresenter;
    }

    /**
     * Reached through the StateLayout reload hook registered at the end of onFinished. It repeats
     * the initial null request, or does nothing if the presenter is not yet set.
     */
    @Override
    public void onReloadOnclick() {
        MessageCenterPresenter messageCenterPresenter = this.messageViewModel;
        if (messageCenterPresenter != null) {
            messageCenterPresenter.requestMessage(null);
        }
    }

    /**
     * showEmpty, showLoading and showLoadFailed each only switch the StateLayout. hideLoading also
     * stops the swipe spinner before revealing the content.
     */
    @Override
    public void showEmpty() {
        ((StateLayout) _$_findCachedViewById(R.id.exception_layout)).setLayoutState(StateLayout.LayoutState.EMPTY);
    }

    @Override
    public void showLoading() {
        ((StateLayout) _$_findCachedViewById(R.id.exception_layout)).setLayoutState(StateLayout.LayoutState.LOADING);
    }

    @Override
    public void hideLoading() {
        SwipeRefreshLayout refresh_layout = (SwipeRefreshLayout) _$_findCachedViewById(R.id.refresh_layout);
        // Fails fast through the Kotlin intrinsic if the layout has no refresh_layout, instead of
        // failing on the setRefreshing call.
        Intrinsics.checkExpressionValueIsNotNull(refresh_layout, StringDecryptor.decrypt(""));
        refresh_layout.setRefreshing(false);
        ((StateLayout) _$_findCachedViewById(R.id.exception_layout)).setLayoutState(StateLayout.LayoutState.CONTENT);
    }

    @Override
    public void showLoadFailed() {
        ((StateLayout) _$_findCachedViewById(R.id.exception_layout)).setLayoutState(StateLayout.LayoutState.ERROR);
    }

    /**
     * Hands the whole list to the adapter's setItems. The list must not be null, and the call is
     * dropped while the adapter is not yet built.
     */
    @Override
    public void showArtifacts(List<? extends BaseItem> list) {
        Intrinsics.checkParameterIsNotNull(list, StringDecryptor.decrypt(""));
        SquareMessageAdapter squareMessageAdapter = this.adapter;
        if (squareMessageAdapter != null) {
            squareMessageAdapter.setItems(list);
        }
    }

    @Override
    public void showResult(Boolean bool, String str) {
        // Maps the three-state result onto the adapter footer: true gives LOADED and false gives
        // EMPTY. Null counts as a failure only when str has text: for example, null with "timeout"
        // sets ERROR and toasts "timeout", while null with a null or blank str changes nothing.
        if (bool == null) {
            String str2 = str;
            // The 1 : 0 expression is only a boolean test. The error branch runs when str is
            // non-null and not blank.
            if (((str2 == null || StringsKt.isBlank((CharSequence) str2)) ? 1 : 0) == 0) {
                SquareMessageAdapter squareMessageAdapter = this.adapter;
                if (squareMessageAdapter != null) {
                    squareMessageAdapter.setLoadState(LoadState.ERROR);
                }
                ToastUtils.showToastAsync((Context) this, str);
                return;
            }
            return;
        }
        if (Intrinsics.areEqual(bool, Boolean.valueOf(true))) {
            SquareMessageAdapter squareMessageAdapter2 = this.adapter;
            if (squareMessageAdapter2 != null) {
                squareMessageAdapter2.setLoadState(LoadState.LOADED);
                return;
            }
            return;
        }
        if (Intrinsics.areEqual(bool, Boolean.valueOf(false))) {
            SquareMessageAdapter squareMessageAdapter3 = this.adapter;
            if (squareMessageAdapter3 != null) {
                squareMessageAdapter3.setLoadState(LoadState.EMPTY);
            }
        }
    }

    @Override
    public void showError(Boolean bool, String str) {
        // Always stops the refresh spinner and scrolls the list back to the first row, whatever
        // the arguments.
        SwipeRefreshLayout refresh_layout = (SwipeRefreshLayout) _$_findCachedViewById(R.id.refresh_layout);
        Intrinsics.checkExpressionValueIsNotNull(refresh_layout, StringDecryptor.decrypt(""));
        refresh_layout.setRefreshing(false);
        ((RecyclerView) _$_findCachedViewById(R.id.rv_message_list)).scrollToPosition(0);
        String str2 = str;
        // A non-blank str shows the generic network-failure string, not str itself. Otherwise
        // false shows the no-data string, and true or null shows no toast.
        if (!(str2 == null || StringsKt.isBlank((CharSequence) str2))) {
            ToastUtils.showToastAsync((Context) this, getString(R.string.login_network_failed));
        } else if (Intrinsics.areEqual(bool, Boolean.valueOf(false))) {
            ToastUtils.showToastAsync((Context) this, getString(R.string.community_no_data));
        }
    }

    /**
     * Wires every view used by the screen: the title bar buttons, the swipe refresh, the list with
     * its adapter and callbacks, and finally the StateLayout reload hook. onCreate calls it before
     * any presenter exists.
     */
    private final void onFinished() {
        ((TitleBar) _$_findCachedViewById(R.id.title_bar)).setBackClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MessageCenterActivity.this.onBackPressed();
            }
        });
        ((TitleBar) _$_findCachedViewById(R.id.title_bar)).setMenuClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ActivityNavigator.openScreen((Context) MessageCenterActivity.this);
                // The menu tap navigates through ActivityNavigator and then logs an event.
                EventLogger.logFull(StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null, null, null, null);
            }
        });
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) _$_findCachedViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(swipeRefreshLayout.getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
            public final void onRefresh() {
                SquareMessageAdapter access$getAdapter$p = MessageCenterActivity.access$getAdapter$p(MessageCenterActivity.this);
                // Only a NO_MORE footer is put back to IDLE before refreshing. LOADED, EMPTY,
                // ERROR and any other state are left unchanged until the request reports back.
                if ((access$getAdapter$p != null ? access$getAdapter$p.getLoadState() : null) == LoadState.NO_MORE) {
                    SquareMessageAdapter access$getAdapter$p2 = MessageCenterActivity.access$getAdapter$p(MessageCenterActivity.this);
                    if (access$getAdapter$p2 != null) {
                        access$getAdapter$p2.setLoadState(LoadState.IDLE);
                    }
                }
                MessageCenterPresenter access$getMessageViewModel$p = MessageCenterActivity.access$getMessageViewModel$p(MessageCenterActivity.this);
                if (access$getMessageViewModel$p != null) {
                    // Refresh requests with false, unlike the initial null request and the true
                    // requests from the adapter's retry and load-more actions.
                    access$getMessageViewModel$p.requestMessage(false);
                }
            }
        });
        RecyclerView rv_message_list = (RecyclerView) _$_findCachedViewById(R.id.rv_message_list);
        Intrinsics.checkExpressionValueIsNotNull(rv_message_list, StringDecryptor.decrypt(""));
        rv_message_list.setLayoutManager(new LinearLayoutManager((Context) this));
        SquareMessageAdapter squareMessageAdapter = new SquareMessageAdapter();
        // Each callback class below extends the Kotlin Lambda with its arity passed to super. Each
        // one's invoke unwraps the boxed arguments, calls a typed onInvoke and returns Unit.
        final class RefreshStartCallback extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                onInvoke();
                return Unit.INSTANCE;
            }

            public final void onInvoke() {
                MessageCenterPresenter access$getMessageViewModel$p = MessageCenterActivity.access$getMessageViewModel$p(MessageCenterActivity.this);
                if (access$getMessageViewModel$p != null) {
                    access$getMessageViewModel$p.requestMessage(true);
                }
            }

            RefreshStartCallback() {
                super(0);
            }
        }
        // Registered as the adapter's retry action. It requests with true, exactly like the
        // load-more action registered next.
        squareMessageAdapter.setRetryAction(new RefreshStartCallback());
        final class RetryCallback extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                onInvoke();
                return Unit.INSTANCE;
            }

            public final void onInvoke() {
                MessageCenterPresenter access$getMessageViewModel$p = MessageCenterActivity.access$getMessageViewModel$p(MessageCenterActivity.this);
                if (access$getMessageViewModel$p != null) {
                    access$getMessageViewModel$p.requestMessage(true);
                }
            }

            RetryCallback() {
                super(0);
            }
        }
        // The load-more action passes the same true as the retry action, so the presenter cannot
        // tell the two apart by argument.
        squareMessageAdapter.setLoadMoreAction(new RetryCallback());
        final class MessageClickCallback extends Lambda implements Function3 {
            @Override
            public Object invoke(Object str, Object l, Object bool) {
                // The id arrives as a Number and is unwrapped to long. The Boolean is unboxed into
                // onInvoke's boolean parameter.
                onInvoke((String) str, ((Number) l).longValue(), (Boolean) bool);
                return Unit.INSTANCE;
            }

            /**
             * The arguments are the URL, the message id and a flag. For example, ("u", 42, false)
             * first passes 42 to readMessage and then opens "u", while ("u", 42, true) only opens
             * "u".
             */
            public final void onInvoke(String str, long j, boolean z) {
                Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
                if (!z) {
                    MessageCenterActivity.access$removeMessage(MessageCenterActivity.this, j);
                }
                MessageCenterActivity.access$openUrl(MessageCenterActivity.this, str);
            }

            MessageClickCallback() {
                super(3);
            }
        }
        squareMessageAdapter.setOnMessageClick(new MessageClickCallback());
        final class FollowClickCallback extends Lambda implements Function2 {
            @Override
            public Object invoke(Object l, Object bool) {
                onInvoke(((Number) l).longValue(), ((Boolean) bool).booleanValue());
                return Unit.INSTANCE;
            }

            /**
             * A false flag passes the id to readMessage. openLogin then runs whatever the flag is.
             */
            public final void onInvoke(long j, boolean z) {
                if (!z) {
                    MessageCenterActivity.access$removeMessage(MessageCenterActivity.this, j);
                }
                MessageCenterActivity.access$openLogin(MessageCenterActivity.this);
            }

            FollowClickCallback() {
                super(2);
            }
        }
        squareMessageAdapter.setOnFollowClick(new FollowClickCallback());
        final class UserClickCallback extends Lambda implements Function3 {
            @Override
            public Object invoke(Object l, Object l2, Object bool) {
                onInvoke(((Number) l).longValue(), ((Number) l2).longValue(), (Boolean) bool);
                return Unit.INSTANCE;
            }

            /**
             * The first long is the id to open and the second is the message id to read. For
             * example, (7, 42, false) reads message 42 and then calls openProfile(7), while (7,
             * 42, true) only opens 7.
             */
            public final void onInvoke(long j, long j2, boolean z) {
                if (!z) {
                    MessageCenterActivity.access$removeMessage(MessageCenterActivity.this, j2);
                }
                MessageCenterActivity.access$openProfile(MessageCenterActivity.this, j);
            }

            UserClickCallback() {
                super(3);
            }
        }
        squareMessageAdapter.setOnUserClick(new UserClickCallback());
        final class ItemClickCallback extends Lambda implements Function3 {
            @Override
            public Object invoke(Object l, Object l2, Object bool) {
                onInvoke(((Number) l).longValue(), ((Number) l2).longValue(), (Boolean) bool);
                return Unit.INSTANCE;
            }

            /**
             * Same split as the user callback: the second id may be read, and the first id always
             * goes to openChat.
             */
            public final void onInvoke(long j, long j2, boolean z) {
                if (!z) {
                    MessageCenterActivity.access$removeMessage(MessageCenterActivity.this, j2);
                }
                MessageCenterActivity.access$openChat(MessageCenterActivity.this, j);
            }

            ItemClickCallback() {
                super(3);
            }
        }
        squareMessageAdapter.setOnItemClick(new ItemClickCallback());
        final class LikeClickCallback extends Lambda implements Function3 {
            @Override
            public Object invoke(Object l, Object l2, Object bool) {
                onInvoke(((Number) l).longValue(), ((Number) l2).longValue(), (Boolean) bool);
                return Unit.INSTANCE;
            }

            /**
             * Same split again: the second id may be read, and the first id always goes to
             * openPost.
             */
            public final void onInvoke(long j, long j2, boolean z) {
                if (!z) {
                    MessageCenterActivity.access$removeMessage(MessageCenterActivity.this, j2);
                }
                MessageCenterActivity.access$openPost(MessageCenterActivity.this, j);
            }

            LikeClickCallback() {
                super(3);
            }
        }
        squareMessageAdapter.setOnLikeClick(new LikeClickCallback());
        final class LinkClickCallback extends Lambda implements Function2 {
            @Override
            public Object invoke(Object l, Object bool) {
                onInvoke(((Number) l).longValue(), ((Boolean) bool).booleanValue());
                return Unit.INSTANCE;
            }

            /**
             * After the optional read of id j, this always opens IndexNavigator's index 1 through
             * openSettingsPage.
             */
            public final void onInvoke(long j, boolean z) {
                if (!z) {
                    MessageCenterActivity.access$removeMessage(MessageCenterActivity.this, j);
                }
                MessageCenterActivity.access$openSettingsPage(MessageCenterActivity.this);
            }

            LinkClickCallback() {
                super(2);
            }
        }
        squareMessageAdapter.setOnLinkClick(new LinkClickCallback());
        final class ShareClickCallback extends Lambda implements Function2 {
            @Override
            public Object invoke(Object l, Object bool) {
                onInvoke(((Number) l).longValue(), ((Boolean) bool).booleanValue());
                return Unit.INSTANCE;
            }

            /**
             * After the optional read of id j, this always calls showVerification.
             */
            public final void onInvoke(long j, boolean z) {
                if (!z) {
                    MessageCenterActivity.access$removeMessage(MessageCenterActivity.this, j);
                }
                MessageCenterActivity.access$showVerification(MessageCenterActivity.this);
            }

            ShareClickCallback() {
                super(2);
            }
        }
        squareMessageAdapter.setOnShareClick(new ShareClickCallback());
        final class ReportClickCallback extends Lambda implements Function2 {
            @Override
            public Object invoke(Object l, Object bool) {
                onInvoke(((Number) l).longValue(), ((Boolean) bool).booleanValue());
                return Unit.INSTANCE;
            }

            /**
             * Only reads the message when the flag is false. No navigation follows a report tap.
             */
            public final void onInvoke(long j, boolean z) {
                if (!z) {
                    MessageCenterActivity.access$removeMessage(MessageCenterActivity.this, j);
                }
            }

            ReportClickCallback() {
                super(2);
            }
        }
        squareMessageAdapter.setOnReportClick(new ReportClickCallback());
        RecyclerView rv_message_list2 = (RecyclerView) _$_findCachedViewById(R.id.rv_message_list);
        Intrinsics.checkExpressionValueIsNotNull(rv_message_list2, StringDecryptor.decrypt(""));
        // The adapter is attached to the list before it is stored in the field. The StateLayout
        // reload hook is registered last.
        rv_message_list2.setAdapter(squareMessageAdapter);
        this.adapter = squareMessageAdapter;
        ((StateLayout) _$_findCachedViewById(R.id.exception_layout)).setReloadOnclickListener(this);
    }

    private final void showVerification() {
        // Opens the URI returned by RemoteSettings.getSetting12 through UriLauncher, passing the
        // verification string resource alongside it.
        UriLauncher.companion.openUri((Context) this, getResources().getString(R.string.verification), RemoteSettings.getSetting12());
    }

    private final void openSettingsPage() {
        // Opens IndexNavigator at the fixed index 1.
        IndexNavigator.openWithIndex((Context) this, 1, StringDecryptor.decrypt(""));
    }

    private final void openProfile(long j) {
        // Opens the artifact with id j through ArtifactNavigator, passing null as the last
        // argument.
        ArtifactNavigator.openArtifactById((Context) this, j, StringDecryptor.decrypt(""), null);
    }

    private final void openChat(long j) {
        // Skipped when no action handler is registered. The id is passed as its decimal string, so
        // 42 becomes "42".
        SquareShareManager.ShareActionHandler actionHandler = SquareShareManager.getActionHandler();
        if (actionHandler != null) {
            actionHandler.onStore((Context) this, String.valueOf(j), StringDecryptor.decrypt(""), "");
        }
    }

    private final void openPost(long j) {
        // Starts MissionDetailActivity for id j, passing the fixed -1 and an empty final argument.
        MissionDetailActivity.start((Context) this, j, -1, StringDecryptor.decrypt(""), "");
    }

    private final void openLogin() {
        // Hands control to the registered action handler's onPage with this activity.
        SquareShareManager.getActionHandler().onPage((Activity) this, StringDecryptor.decrypt(""));
    }

    private final void openUrl(String str) {
        // Passes the tapped URL to the registered action handler's onOpen with this activity.
        SquareShareManager.getActionHandler().onOpen((Activity) this, str, StringDecryptor.decrypt(""));
    }

    /**
     * Only forwards the id to the presenter's readMessage and edits none of the adapter's items
     * itself. It does nothing while the presenter is unset.
     */
    private final void removeMessage(long j) {
        MessageCenterPresenter messageCenterPresenter = this.messageViewModel;
        if (messageCenterPresenter != null) {
            messageCenterPresenter.readMessage(j);
        }
    }

    /**
     * Calls findViewById only when the map has no entry for the id. A null result is stored as
     * well, but get returns null for it just as for a missing key, so a view absent from the
     * layout is searched again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
