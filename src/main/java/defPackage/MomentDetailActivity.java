/*
 * Shows one artifact and its related entries in a RecyclerView, with a StateLayout over it for the
 * loading, error, empty and no-network states. onCreate builds the views, registers for bus events
 * and attaches a DetailPresenter and a LikeInteractionPresenter. It then resolves the id from the
 * intent and asks the presenter to load. The presenter answers through the ArtifactView callbacks,
 * such as showArtifact, showArtifactDetail, showLoadFailed and isReady. Like changes come from the
 * interaction presenter and from bus events, and both are passed to the adapter. Visible items are
 * reported to StatsReporter after layout or when scrolling stops. A one-time guide overlay can be
 * built over the first card.
 */
package defPackage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import com.common.layoutmanager.ScrollLinerLayoutManager;
import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.ArtifactGroup;
import com.belsaren.quanodor.free.square.bean.Mission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import quanodor.AndroidUtils;
import quanodor.AppPrefs;
import quanodor.BaseActivity;
import quanodor.ClickThrottle;
import quanodor.Constants2;
import quanodor.DetailPresenter;
import quanodor.DialogUtils;
import quanodor.DrawCallback;
import quanodor.EventBusHelper;
import quanodor.GuideHelper;
import quanodor.GuideLayout;
import quanodor.GuideOverlay;
import quanodor.GuideStyle;
import quanodor.Highlight;
import quanodor.HighlightBuilder;
import quanodor.LikeInteractionPresenter;
import quanodor.LoadingDialog;
import quanodor.MomentDetailAdapter;
import kotlin.TypeCastException;
import quanodor.SectionDividerDecoration;
import quanodor.SquareShareManager;
import quanodor.SquareUtils;
import quanodor.StatsReporter;
import quanodor.StringDecryptor;
import quanodor.TargetClickListener;
import quanodor.ActionListener;
import quanodor.AccountDbHelper;

public final class MomentDetailActivity extends BaseActivity implements ArtifactCallback, ArtifactView, EventBusHelper.EventTag {
    /**
     * Also set as the adapter's listener in refreshContent, so like actions inside rows reach this
     * presenter directly.
     */
    private LikeInteractionPresenter interactionPresenter;
    /**
     * Loads the main artifact through loadArtifact and the detail group through
     * loadArtifactWithKey; applyResult issues both again, and the reload button issues only the
     * first.
     */
    private DetailPresenter presenter;
    /**
     * Created on the first refreshContent call only, so a later call keeps the same adapter and
     * only replaces its content.
     */
    private MomentDetailAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Switched between NORMAL, LOADING, ERROR, EMPTY and NO_NETWORK by the presenter callbacks,
     * parseIntent and the removal event.
     */
    private StateLayout exceptionLayout;
    /**
     * Artifact carried in the intent; when present, refreshContent shows it at once instead of
     * waiting for loadArtifact.
     */
    private Artifact artifact;
    /**
     * -1 means unresolved; parseIntent treats any value of 0 or less as invalid and switches to
     * the error state.
     */
    private long artifactId = -1L;
    /**
     * Read from the intent; fromSource falls back to this value when its own extra is missing, and
     * both go into the onStart stats event.
     */
    private String fromPage;
    private String fromSource;
    /**
     * Its d flag is set to true in showArtifact and to false in onFinished.
     */
    private ScrollLinerLayoutManager layoutManager;
    /**
     * Created on demand in onLoadStart and set to null in onLoadEnd after dismissal, so each load
     * cycle builds a new dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * reportVisibleItems adds the id of each item it reports and checks this set before reporting;
     * the shown code only adds entries and never clears them.
     */
    private HashSet<Long> reportedIds = new HashSet();
    /**
     * Set in onArtifactChanged; while it is showing, onBackPressed dismisses it instead of closing
     * the screen.
     */
    private GuideOverlay guideOverlay;
    /**
     * Taken in refreshContent from whether an account exists; onActivityResult compares the
     * returned outcome with this value to decide whether to reload.
     */
    private boolean isVip;
    /**
     * Lazily created id-to-view map used only by findCachedView.
     */
    private HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.square_moment_detail_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews has to run before parseIntent, because parseIntent may set the error state on
        // exceptionLayout. The presenters have to exist before refreshContent, which loads through
        // them and gives the adapter its listener.
        super.onCreate(savedInstanceState);
        initViews();
        // Paired with the unregister in onDestroy, so onEventMainThread receives events only while
        // the activity is alive.
        EventBusHelper.register(this);
        this.presenter = new DetailPresenter();
        this.interactionPresenter = new LikeInteractionPresenter(this);
        attachPresenter(this.interactionPresenter);
        attachPresenter(this.presenter);
        bindListeners();
        parseIntent();
        refreshContent();
    }

    /**
     * Builds the adapter once. It then shows the artifact carried in the intent, or requests that
     * artifact by id. In both cases it also requests the detail group, using the carried
     * artifact's share URL as the key, or null when there is no carried artifact.
     */
    private void refreshContent() {
        if (this.adapter == null) {
            this.adapter = new MomentDetailAdapter();
            MomentDetailAdapter momentDetailAdapter = this.adapter;
            if (momentDetailAdapter != null) {
                LikeInteractionPresenter likeInteractionPresenter = this.interactionPresenter;
                // Row interactions in the adapter go to the like presenter, whose results return
                // through onStateChanged.
                momentDetailAdapter.setListener(likeInteractionPresenter);
            }
            MomentDetailAdapter momentDetailAdapter2 = this.adapter;
            if (momentDetailAdapter2 != null) {
                momentDetailAdapter2.setParentId(this.artifactId);
            }
            MomentDetailAdapter momentDetailAdapter3 = this.adapter;
            if (momentDetailAdapter3 != null) {
                momentDetailAdapter3.setFromSource2(StringDecryptor.decrypt(""));
            }
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                recyclerView.setAdapter(this.adapter);
            }
        }
        Artifact artifact = this.artifact;
        if (artifact == null) {
            DetailPresenter detailPresenter = this.presenter;
            if (detailPresenter != null) {
                detailPresenter.loadArtifact(this.artifactId);
            }
        } else {
            MomentDetailAdapter momentDetailAdapter4 = this.adapter;
            if (momentDetailAdapter4 != null) {
                momentDetailAdapter4.setMainPost(artifact);
            }
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                // Posting defers the report until the RecyclerView has laid out the new main post,
                // so the first and last visible positions reflect the new content.
                recyclerView2.post(new Runnable() {
                    @Override
                    public final void run() {
                        reportVisibleItems();
                    }
                });
            }
        }
        DetailPresenter detailPresenter2 = this.presenter;
        if (detailPresenter2 != null) {
            long id = this.artifactId;
            Artifact artifact2 = this.artifact;
            detailPresenter2.loadArtifactWithKey(id, artifact2 != null ? artifact2.getShareUrl() : null);
        }
        // Taken after the loads are started; this is the baseline used in onActivityResult.
        this.isVip = AccountDbHelper.hasAccount(getApplicationContext());
    }

    @Override
    public void showArtifact(Artifact artifact) {
        ScrollLinerLayoutManager scrollLinerLayoutManager = this.layoutManager;
        if (scrollLinerLayoutManager != null) {
            scrollLinerLayoutManager.d(true);
        }
        MomentDetailAdapter momentDetailAdapter = this.adapter;
        if (momentDetailAdapter != null) {
            momentDetailAdapter.setMainPost(artifact);
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public final void run() {
                    reportVisibleItems();
                }
            });
        }
    }

    @Override
    public void showArtifactDetail(ArtifactGroup artifactGroup) {
        MomentDetailAdapter momentDetailAdapter = this.adapter;
        if (momentDetailAdapter != null) {
            momentDetailAdapter.bindDetail(artifactGroup);
        }
        // A report is scheduled only when the adapter holds at least one item. An empty group with
        // no main post gives a count of 0, so nothing is posted.
        int i = 0;
        MomentDetailAdapter momentDetailAdapter2 = this.adapter;
        if (momentDetailAdapter2 != null) {
            i = momentDetailAdapter2.getItemCount();
        }
        if (i > 0) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                recyclerView.post(new Runnable() {
                    @Override
                    public final void run() {
                        reportVisibleItems();
                    }
                });
            }
        }
    }

    @Override
    public void onFinished() {
        ArrayList arrayList = new ArrayList(2);
        int index = 0;
        int count = 2;
        while (index < count) {
            arrayList.add(new Constants2());
            index++;
            count = 2;
        }
        ScrollLinerLayoutManager scrollLinerLayoutManager = this.layoutManager;
        if (scrollLinerLayoutManager != null) {
            scrollLinerLayoutManager.d(false);
        }
        MomentDetailAdapter momentDetailAdapter = this.adapter;
        if (momentDetailAdapter != null) {
            momentDetailAdapter.setItems(arrayList);
        }
    }

    /**
     * Passing null empties the list; isReady and showLoadFailed call this before switching to
     * their overlay state.
     */
    private final void clearList() {
        MomentDetailAdapter momentDetailAdapter = this.adapter;
        if (momentDetailAdapter != null) {
            momentDetailAdapter.setItems((ArrayList) null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so coming back from another screen sends
        // the event again with fromPage, fromSource and the id as text.
        StatsReporter.forwardFiveFields(StringDecryptor.decrypt(""), this.fromPage, this.fromSource, String.valueOf(this.artifactId), null);
    }

    private final void initViews() {
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.exceptionLayout = (StateLayout) findViewById(R.id.exception_layout);
        // Created before it is attached, so reportVisibleItems and the callbacks can read visible
        // positions through this field.
        this.layoutManager = new ScrollLinerLayoutManager(this);
        ScrollLinerLayoutManager scrollLinerLayoutManager = this.layoutManager;
        if (scrollLinerLayoutManager != null) {
            scrollLinerLayoutManager.setOrientation(1);
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(this.layoutManager);
        }
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            // Added once here, because initViews runs only from onCreate.
            recyclerView2.addItemDecoration(new SectionDividerDecoration(this));
        }
    }

    private final void bindListeners() {
        View titleView = findViewById(R.id.title_bar);
        if (titleView == null) {
            // Throws when the title bar view is missing, before the cast below can fail.
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        TitleBar titleBar = (TitleBar) titleView;
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A click that ClickThrottle does not allow is ignored, so a quick double tap does
                // not call finish twice.
                if (!ClickThrottle.allowClick()) {
                    return;
                }
                MomentDetailActivity.this.finish();
            }
        });
        StateLayout stateLayout = this.exceptionLayout;
        if (stateLayout != null) {
            stateLayout.setReloadOnclickListener(new StateLayout.ReloadListener() {
                @Override
                public void onReloadOnclick() {
                    DetailPresenter detailPresenter = MomentDetailActivity.this.presenter;
                    if (detailPresenter != null) {
                        // Retrying reloads only the main artifact, not the detail group.
                        detailPresenter.loadArtifact(MomentDetailActivity.this.artifactId);
                    }
                }
            });
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int newState) {
                    super.onScrollStateChanged(view, newState);
                    // State 0 is RecyclerView.SCROLL_STATE_IDLE, so items are reported only once a
                    // scroll or fling has stopped, not on every frame.
                    if (newState == 0) {
                        MomentDetailActivity.this.reportVisibleItems();
                    }
                }
            });
        }
    }

    /**
     * Resolves the id in order. First it reads a long extra. If that is -1, it parses a string
     * extra; a missing or non-numeric string makes Long.parseLong throw, and -1 is kept. A carried
     * artifact then overrides the id with its own. For example, the string "abc" leaves -1, which
     * is 0 or less, so the error state is shown. A null intent shows the error state directly.
     */
    private final void parseIntent() {
        boolean invalid;
        long parsedId;
        Intent intent = getIntent();
        if (intent != null) {
            this.fromPage = intent.getStringExtra(StringDecryptor.decrypt(""));
            this.fromSource = intent.getStringExtra(StringDecryptor.decrypt(""));
            if (this.fromSource == null) {
                // When no source extra is present, the page value is used as the source too.
                this.fromSource = this.fromPage;
            }
            this.artifactId = intent.getLongExtra(StringDecryptor.decrypt(""), -1L);
            long currentId = this.artifactId;
            if (-1 == currentId) {
                String stringExtra = intent.getStringExtra(StringDecryptor.decrypt(""));
                try {
                    parsedId = Long.parseLong(stringExtra);
                } catch (Exception unused) {
                    parsedId = currentId;
                }
                invalid = false;
                this.artifactId = parsedId;
            } else {
                invalid = false;
            }
            this.artifact = (Artifact) intent.getParcelableExtra(StringDecryptor.decrypt(""));
            Artifact artifact = this.artifact;
            if (artifact != null) {
                // The parcelable artifact wins over both id extras, so the shown post and the
                // loaded detail always refer to the same id.
                this.artifactId = artifact.id;
            }
            if (this.artifactId <= 0) {
                invalid = true;
            }
            if (invalid) {
                StateLayout stateLayout = this.exceptionLayout;
                if (stateLayout != null) {
                    stateLayout.setLayoutState(StateLayout.LayoutState.ERROR);
                    return;
                }
                return;
            }
            return;
        }
        StateLayout stateLayout2 = this.exceptionLayout;
        if (stateLayout2 != null) {
            stateLayout2.setLayoutState(StateLayout.LayoutState.ERROR);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 20001 is handled. Result 1001 counts as success, and changed is true when
        // success differs from isVip. For example, isVip false with 1001 gives changed true, so
        // both loads run again. isVip true with any other result also gives changed true.
        if (20001 == requestCode) {
            boolean success = true;
            if (1001 != resultCode) {
                success = false;
            }
            applyResult(this.isVip != success, success);
        }
    }

    /**
     * Reloads the artifact and its detail group only when changed is true. The pending like is
     * flushed on every call, with both flags passed on.
     */
    private final void applyResult(boolean changed, boolean success) {
        if (changed) {
            DetailPresenter detailPresenter = this.presenter;
            if (detailPresenter != null) {
                detailPresenter.loadArtifact(this.artifactId);
            }
            DetailPresenter detailPresenter2 = this.presenter;
            if (detailPresenter2 != null) {
                detailPresenter2.loadArtifactWithKey(this.artifactId, null);
            }
        }
        LikeInteractionPresenter likeInteractionPresenter = this.interactionPresenter;
        if (likeInteractionPresenter != null) {
            likeInteractionPresenter.flushPendingLike(changed, success);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusHelper.CodedEvent<?> eventMessage) {
        Integer code = eventMessage != null ? eventMessage.getCode() : null;
        if (code == null || code.intValue() != 7) {
            if (code == null || code.intValue() != 5) {
                if (code != null && code.intValue() == 12) {
                    Object data = eventMessage.getData();
                    if (data instanceof UserRightInterest) {
                        MomentDetailAdapter momentDetailAdapter = this.adapter;
                        if (momentDetailAdapter != null) {
                            momentDetailAdapter.updateUser((UserRightInterest) data);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            Object data2 = eventMessage.getData();
            if (data2 instanceof Long) {
                MomentDetailAdapter momentDetailAdapter2 = this.adapter;
                if (momentDetailAdapter2 == null) {
                    return;
                }
                if (momentDetailAdapter2.removeItem(((Number) data2).longValue())) {
                    MomentDetailAdapter momentDetailAdapter3 = this.adapter;
                    // The EMPTY state is shown only when the removal succeeded and left the
                    // adapter with zero items.
                    if (momentDetailAdapter3 != null && momentDetailAdapter3.getItemCount() == 0) {
                        StateLayout stateLayout = this.exceptionLayout;
                        if (stateLayout != null) {
                            stateLayout.setLayoutState(StateLayout.LayoutState.EMPTY);
                        }
                    }
                }
            }
        } else {
            Object data3 = eventMessage.getData();
            if (data3 instanceof Object[]) {
                Object[] values = (Object[]) data3;
                // Arrays shorter than two entries are ignored, so values[1] is never read out of
                // range.
                if (values.length >= 2) {
                    Long targetId = (Long) (!(values[0] instanceof Long) ? null : values[0]);
                    Long likeFlag = (Long) (!(values[1] instanceof Long) ? null : values[1]);
                    MomentDetailAdapter momentDetailAdapter4 = this.adapter;
                    if (momentDetailAdapter4 != null) {
                        momentDetailAdapter4.updateLikeState(targetId != null ? targetId.longValue() : 0L, likeFlag != null && likeFlag.longValue() == 1, true);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void isReady() {
        clearList();
        StateLayout stateLayout = this.exceptionLayout;
        if (stateLayout != null) {
            stateLayout.setLayoutState(StateLayout.LayoutState.NO_NETWORK);
        }
    }

    @Override
    public void showLoadFailed() {
        // Same clearing as isReady, but shows ERROR, whose reload button calls loadArtifact again.
        clearList();
        StateLayout stateLayout = this.exceptionLayout;
        if (stateLayout != null) {
            stateLayout.setLayoutState(StateLayout.LayoutState.ERROR);
        }
    }

    @Override
    public void hideLoading() {
        StateLayout stateLayout = this.exceptionLayout;
        if (stateLayout != null) {
            stateLayout.setLayoutState(StateLayout.LayoutState.NORMAL);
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
    public void onLoadStart() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this);
        }
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog.isShowing()) {
            return;
        }
        LoadingDialog loadingDialog2 = this.loadingDialog;
        if (loadingDialog2 != null) {
            loadingDialog2.setMessage(getResources().getString(R.string.deleting));
        }
        DialogUtils.show(this.loadingDialog);
    }

    @Override
    public void onLoadEnd() {
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog == null) {
            return;
        }
        if (!loadingDialog.isShowing()) {
            return;
        }
        DialogUtils.dismiss(this.loadingDialog);
        this.loadingDialog = null;
    }

    @Override
    public void onStateChanged(long id, boolean liked, boolean notifyChange) {
        MomentDetailAdapter momentDetailAdapter = this.adapter;
        if (momentDetailAdapter != null) {
            momentDetailAdapter.updateLikeState(id, liked, notifyChange);
        }
    }

    @Override
    public void onBackPressed() {
        GuideOverlay guideOverlay = this.guideOverlay;
        if (guideOverlay == null || !guideOverlay.isShowing()) {
            super.onBackPressed();
            return;
        }
        GuideOverlay guideOverlay2 = this.guideOverlay;
        if (guideOverlay2 != null) {
            guideOverlay2.dismiss();
        }
        StatsReporter.reportTriple(StringDecryptor.decrypt(""), String.valueOf(this.artifactId), StringDecryptor.decrypt(""));
    }

    @Override
    public void onArtifactChanged(int position, final Artifact artifact) {
        if (position == 0) {
            Object extra = artifact.getExtra();
            if (Objects.equals(extra, 0)) {
                boolean isPrizeClaimable = SquareUtils.isPrizeClaimable(artifact);
                Mission mission = artifact.getMission();
                if (!((mission != null && mission.getCategory() == 1) || (!isPrizeClaimable && ((mission != null && mission.isFinished()))))) {
                    if (isPrizeClaimable) {
                        AppPrefs appPrefs = AppPrefs.getInstance();
                        if (appPrefs.isFlagN()) {
                            return;
                        }
                        final RecyclerView recyclerView = this.recyclerView;
                        if (recyclerView != null) {
                            AppPrefs appPrefs2 = AppPrefs.getInstance();
                            // Set before the post, so the guide is not offered again even if the
                            // card check inside the Runnable fails.
                            appPrefs2.setFlagN(true);
                            StatsReporter.reportPairLegacy(StringDecryptor.decrypt(""), String.valueOf(artifact.id));
                            recyclerView.post(new Runnable() {
                                @Override
                                public final void run() {
                                    // Runs after layout so the first attached child and its holder
                                    // exist. The guide is built only when that child is a
                                    // CardHolder whose view is a MomentCardView2.
                                    View childAt = recyclerView.getChildAt(0);
                                    RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childAt);
                                    View itemView = childViewHolder.itemView;
                                    if ((childViewHolder instanceof MomentDetailAdapter.CardHolder) && (itemView instanceof MomentCardView2)) {
                                        // 5dp is used for both the dash and gap lengths of the
                                        // button outline, and also as the dash phase.
                                        final float dashLength = AndroidUtils.dpToPx((Context) MomentDetailActivity.this, 5.0f);
                                        // Draws a white 2dp dashed outline 3dp outside the
                                        // button's rectangle. The 100dp corner radius makes the
                                        // shape pill-like for normal button heights. Tapping the
                                        // highlight opens the artifact.
                                        GuideStyle overlayStyle = new GuideStyle.Builder().setDrawCallback(new DrawCallback() {
                                            @Override
                                            public final void draw(Canvas canvas, RectF rectF) {
                                                Paint paint = new Paint();
                                                paint.setColor(-1);
                                                paint.setStyle(Paint.Style.STROKE);
                                                paint.setStrokeWidth(AndroidUtils.dpToPx(MomentDetailActivity.this, 2.0f));
                                                paint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, dashLength));
                                                float padding = AndroidUtils.dpToPx(MomentDetailActivity.this, 3.0f);
                                                canvas.drawRoundRect(rectF.left - padding, rectF.top - padding, rectF.right + padding, rectF.bottom + padding, AndroidUtils.dpToPx(MomentDetailActivity.this, 100.0f), AndroidUtils.dpToPx(MomentDetailActivity.this, 100.0f), paint);
                                            }
                                        }).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public final void onClick(View view) {
                                                openArtifact(artifact);
                                            }
                                        }).build();
                                        // Colour 0 is fully transparent, so the image target is
                                        // cut out of the overlay with no visible border.
                                        final GuideStyle imageStyle = new GuideStyle.Builder().setDrawCallback(new DrawCallback() {
                                            @Override
                                            public final void draw(Canvas canvas, RectF rectF) {
                                                Paint paint = new Paint();
                                                paint.setColor(0);
                                                paint.setStyle(Paint.Style.STROKE);
                                                paint.setStrokeWidth(1.0f);
                                                canvas.drawRoundRect(rectF, AndroidUtils.dpToPx(MomentDetailActivity.this, 8.0f), AndroidUtils.dpToPx(MomentDetailActivity.this, 8.0f), paint);
                                            }
                                        }).build();
                                        new ImageView(MomentDetailActivity.this).setBackgroundResource(R.mipmap.square_guide_finger);
                                        MomentCardView2 momentCardView2 = (MomentCardView2) itemView;
                                        // The overlay sits in the page container and highlights
                                        // the card image and its button. A tap on the button's
                                        // region calls showGuide with that region and the guide
                                        // layout. The overlay's action opens the artifact, and the
                                        // overlay can be cancelled.
                                        MomentDetailActivity.this.guideOverlay = GuideHelper.with(MomentDetailActivity.this).setContainer((ConstraintLayout) MomentDetailActivity.this.findCachedView(R.id.page_container)).setHighlight(HighlightBuilder.create().addTarget(momentCardView2.getImageView(), Highlight.Shape.ROUND_RECT, AndroidUtils.dpToPx(MomentDetailActivity.this, 8.0f), 0, imageStyle).addTarget(momentCardView2.getButton(), Highlight.Shape.ROUND_RECT, AndroidUtils.dpToPx(MomentDetailActivity.this, 100.0f), 0, overlayStyle).addTargetClick(momentCardView2.getButton(), new TargetClickListener() {
                                            @Override
                                            public final void onTargetClick(RectF rectF, GuideLayout guideLayout) {
                                                showGuide(rectF, guideLayout);
                                            }
                                        }).setOnAction(new ActionListener() {
                                            @Override
                                            public final void onAction() {
                                                openArtifact(artifact);
                                            }
                                        }).setOverlayCancelable(true)).build();
                                    }
                                }
                            });
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
    }

    // Adds the finger, arrow and description hints around the highlighted button.
    private final void showGuide(RectF rectF, GuideLayout guideLayout) {
        View guideTopComp = LayoutInflater.from(guideLayout.getContext()).inflate(R.layout.square_guide_finger, (ViewGroup) guideLayout, false);
        ViewGroup.LayoutParams layoutParams = guideTopComp.getLayoutParams();
        if (layoutParams == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) layoutParams;
        // The finger starts one third of the way across the button. For example, a button from x
        // 300 to 600 gives a left margin of 400.
        layoutParams2.leftMargin = (int) (rectF.left + ((rectF.right - rectF.left) / 3));
        layoutParams2.topMargin = (int) rectF.top;
        guideLayout.addView(guideTopComp);
        View guideLeftComp = LayoutInflater.from(guideLayout.getContext()).inflate(R.layout.square_guide_arrow, (ViewGroup) guideLayout, false);
        ViewGroup.LayoutParams layoutParams3 = guideLeftComp.getLayoutParams();
        if (layoutParams3 == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) layoutParams3;
        // With END gravity the right margin places the arrow's right edge 10dp left of the button.
        // For example, a screen width of 1080, a left edge of 300 and 10dp of 30px give a margin
        // of 810.
        layoutParams4.rightMargin = (int) ((AndroidUtils.getScreenSize(MomentDetailActivity.this).x - rectF.left) + AndroidUtils.dpToPx((Context) MomentDetailActivity.this, 10.0f));
        // Aligns the arrow with the button's vertical centre, raised by 7.5dp.
        layoutParams4.topMargin = (int) (((int) rectF.top) + ((rectF.bottom - rectF.top) / 2.0f) + -AndroidUtils.dpToPx((Context) MomentDetailActivity.this, 7.5f));
        // 8388613 is Gravity.END, which the right margin above is measured from.
        layoutParams4.gravity = 8388613;
        guideLayout.addView(guideLeftComp);
        View guideBottomComp = LayoutInflater.from(guideLayout.getContext()).inflate(R.layout.square_guide_desc, (ViewGroup) guideLayout, false);
        ViewGroup.LayoutParams layoutParams5 = guideBottomComp.getLayoutParams();
        if (layoutParams5 == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) layoutParams5;
        // The description sits 24dp below the button, and gravity 1, Gravity.CENTER_HORIZONTAL,
        // centres it across the screen.
        layoutParams6.topMargin = (int) (rectF.bottom + AndroidUtils.dpToPx((Context) MomentDetailActivity.this, 24.0f));
        layoutParams6.gravity = 1;
        guideLayout.addView(guideBottomComp);
    }

    /**
     * Sends the click event and then starts the share handler's launch flow with the artifact's
     * ratio and id. The guide's button style and the overlay action both use this method.
     */
    private final void openArtifact(Artifact artifact) {
        StatsReporter.reportTriple(StringDecryptor.decrypt(""), String.valueOf(artifact.id), StringDecryptor.decrypt(""));
        SquareShareManager.ShareActionHandler squareShareManager = SquareShareManager.getActionHandler();
        squareShareManager.onLaunch(this, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), artifact.getRatio(), artifact.id, null);
    }

    /**
     * Reports each Artifact between the first and last visible positions, inclusive. The range is
     * used only when it is valid and inside the item count, so a -1 from an empty layout skips the
     * loop. Only artifacts whose extra is an Integer are reported. The event name depends on
     * whether that extra is 0, 1, 2 or something else.
     */
    private final void reportVisibleItems() {
        int first;
        int last;
        ScrollLinerLayoutManager scrollLinerLayoutManager = this.layoutManager;
        if (scrollLinerLayoutManager != null) {
            first = scrollLinerLayoutManager.findFirstVisibleItemPosition();
        } else {
            first = 0;
        }
        ScrollLinerLayoutManager scrollLinerLayoutManager2 = this.layoutManager;
        if (scrollLinerLayoutManager2 != null) {
            last = scrollLinerLayoutManager2.findLastVisibleItemPosition();
        } else {
            last = 0;
        }
        MomentDetailAdapter currentAdapter = this.adapter;
        if (first >= 0 && first <= last && last < (currentAdapter != null ? currentAdapter.getItemCount() : 0) && first <= last) {
            while (true) {
                MomentDetailAdapter momentDetailAdapter = this.adapter;
                Object item = momentDetailAdapter != null ? momentDetailAdapter.getItem(first) : null;
                if (item instanceof Artifact) {
                    if (!this.reportedIds.contains(Long.valueOf(((Artifact) item).getTimestamp())) && (((Artifact) item).getExtra() instanceof Integer)) {
                        Object extra = ((Artifact) item).getExtra();
                        String eventName = Objects.equals(extra, 0) ? StringDecryptor.decrypt("") : Objects.equals(extra, 1) ? StringDecryptor.decrypt("") : Objects.equals(extra, 2) ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
                        this.reportedIds.add(Long.valueOf(((Artifact) item).id));
                        Long updateTime = ((Artifact) item).getUpdateTime();
                        String shareUrl = ((Artifact) item).getShareUrl();
                        // A missing update time or share URL is sent as an empty string; the
                        // position is sent as text together with the screen's own artifact id.
                        StatsReporter.reportTenFields(eventName, updateTime != null ? String.valueOf(updateTime.longValue()) : "", String.valueOf(((Artifact) item).id), StringDecryptor.decrypt(((Artifact) item).getHeight() == 1 ? "" : ""), "", String.valueOf(first), ((Artifact) item).getPrompt(), StringDecryptor.decrypt(""), shareUrl != null ? shareUrl : "", String.valueOf(this.artifactId));
                    }
                }
                if (first == last) {
                    return;
                }
                first++;
            }
        }
    }

    /**
     * On a miss it calls findViewById and stores the result. A stored null looks the same as a
     * miss, so a view that was not found is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View foundView = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), foundView);
            return foundView;
        }
        return view;
    }
}
