/*
 * Runs a results screen around a RecyclerView whose content comes from a CompletePagePresenter,
 * with an in-page toast, a loading overlay, a back-to-top button and title-bar actions. onCreate
 * creates and attaches the presenter, hands it the intent extras through bindFeed, builds the
 * adapter and then asks for the page. The presenter answers through the CompletePageView
 * callbacks, which load, append, insert or change adapter items and set the list's load state. In
 * FEED mode, scroll events drive the back-to-top animation, the post button and exposure reports,
 * and reportedIds keeps an item from being reported twice. The presenter field is read
 * null-checked in every lifecycle and click path.
 */
package defPackage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.model.TextBundle;
import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.Mission;
import com.belsaren.quanodor.materialugc.bean.MaterialBean;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import quanodor.BaseActivity;
import quanodor.LoadState;
import quanodor.InputMethodUtils;
import quanodor.AndroidUtils;
import quanodor.StringDecryptor;
import quanodor.AdLoadManager;
import quanodor.AdLoader2;
import quanodor.SubscribeDialogFragment;
import quanodor.CompletePagePresenter;
import quanodor.CompletePageView;
import quanodor.CompletePageAdapter;
import quanodor.ListItem;
import quanodor.MaterialHelper;
import quanodor.ActivityNavigator;
import quanodor.RatePromptManager;
import quanodor.ConfigManager5;
import quanodor.StatsReporter;
import quanodor.EventLogger;
import quanodor.ClickThrottle;
import quanodor.FileUtils3;
import quanodor.ToastUtils;
import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class SquareDetailActivity extends BaseActivity implements CompletePageView {

    /**
     * Read from the intent in readIntent, with 0 when the extra is absent.
     */
    private int extraInt;
    /**
     * Path returned by getStatusText(false); replaced by the intent extra in readIntent.
     */
    private String originalPath = "";
    /**
     * Path returned by getStatusText(true), handed to the upload screen, and deleted in
     * onBackPressed when not blank.
     */
    private String savedPath = "";
    /**
     * Shared out-array for the StaggeredGridLayoutManager position queries, one entry per span;
     * the library rejects an array shorter than the span count, so this fits grids of up to two
     * spans.
     */
    private int[] positions = new int[2];
    /**
     * Ids already sent by reportExposure, so scrolling back over an item does not report it again
     * for the life of this activity.
     */
    private HashSet<Long> reportedIds = new HashSet<>();

    private CompletePagePresenter presenter;
    private CompletePageAdapter adapter;
    private TextBundle textBundle;
    private Mission mission;
    private String extraText;
    /**
     * Both icons are loaded on first use by showToast and kept, so later toasts reuse the same
     * sized drawables.
     */
    private Drawable successIcon;
    private Drawable failIcon;
    /**
     * Kept so showBackToTop and hideBackToTop can tell whether the opposite animation is still
     * running and cancel it before starting their own.
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    /**
     * Set by setLoading(true) and never reset here; logClick uses it to choose one of two values
     * for its report.
     */
    private boolean succeeded;
    /**
     * Created lazily by findCachedViewById and keyed by view id.
     */
    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle bundle) {
        // Called before super.onCreate so the entry transition is set up before the window is
        // shown.
        overridePendingTransition(R.anim.ac, R.anim.ad);
        super.onCreate(bundle);
        CompletePagePresenter completePresenter = new CompletePagePresenter();
        // The presenter must exist before readIntent and initRecycler, because both hand data or
        // callbacks to it; if it were null, initRecycler would set up no adapter or listeners at
        // all.
        attachPresenter(completePresenter);
        this.presenter = completePresenter;
        readIntent();
        initRecycler();
        CompletePagePresenter presenter = this.presenter;
        if (presenter != null) {
            // Runs last, after the adapter is attached, so presenter callbacks such as showFeed
            // find an adapter to fill.
            presenter.showPage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CompletePagePresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onPageStart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CompletePagePresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onPageStop();
        }
    }

    public void onBackPressed() {
        // While the loading overlay is up, Back only dismisses it, releases the ad managers and
        // returns. The screen stays open until a second Back press.
        if (((LoadingProgressView) findCachedViewById(R.id.circle_progress_bar)).isLoading()) {
            ((LoadingProgressView) findCachedViewById(R.id.circle_progress_bar)).hideLoading();
            AdLoadManager.getInstance().release();
            AdLoader2.getInstance(this).preload(StringDecryptor.decrypt(""));
            return;
        }
        // The exit transition is only overridden when other activities sit below this one in the
        // task.
        if (!isTaskRoot()) {
            overridePendingTransition(R.anim.o, R.anim.p);
        }
        // Deletes the saved file only when a path was given; a blank path skips the delete.
        if (!StringsKt.isBlank(this.savedPath)) {
            FileUtils3.deleteFilePath(this.savedPath);
        }
        // A file in the app's cache subdirectory is removed on every exit through Back, whether or
        // not savedPath was set.
        FileUtils3.deleteFilePath(FileUtils3.getCacheSubDir(this) + File.separator + StringDecryptor.decrypt(""));
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CompletePagePresenter presenter = this.presenter;
        if (presenter != null) {
            // Reports how long the page was visible each time it stops, not only when it is
            // destroyed.
            presenter.reportStayDuration();
        }
        // Resetting the shared RatePromptManager here means a later screen starts without this
        // page's prompt state.
        RatePromptManager.getInstance().reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so it acts on an activity that has already been torn down.
        InputMethodUtils.clearInputMethodManagerLeak(this);
    }

    @Override
    public void showFeed(List<ListItem> feedItems, boolean isAppend) {
        // Appending keeps the existing items. A fresh load replaces them through setItems and does
        // not trigger an exposure report.
        if (isAppend) {
            CompletePageAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.appendItems(feedItems);
            }
            RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rv_content);
            if (recyclerView != null) {
                // Posted so the report runs after the RecyclerView has laid out the new items and
                // the visible positions include them.
                recyclerView.post(new Runnable() {
                    @Override
                    public final void run() {
                        reportExposure();
                    }
                });
                return;
            }
            return;
        }
        CompletePageAdapter adapter2 = this.adapter;
        if (adapter2 != null) {
            adapter2.setItems(feedItems);
        }
    }

    @Override
    public String getStatusText(boolean z) {
        // true selects savedPath and false selects originalPath; either can be null if the
        // matching intent extra was missing.
        return z ? this.savedPath : this.originalPath;
    }

    @Override
    public void setLoading(boolean z) {
        // The true branch marks the page as succeeded, shows the p5 string with showToast(…,
        // false) so the failIcon drawable is used, and refreshes adapter item 0 with a payload.
        // The false branch shows the gs string with the success icon.
        if (z) {
            this.succeeded = true;
            String string = getString(R.string.p5);
            showToast(string, false);
            CompletePageAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.notifyItemChanged(0, StringDecryptor.decrypt(""));
                return;
            }
            return;
        }
        String string2 = getString(R.string.gs);
        showToast(string2, true);
    }

    @Override
    public void onFinished() {
        SubscribeDialogFragment dialog = new SubscribeDialogFragment();
        dialog.setWatchVideoListener(new RewardAction());
        dialog.setSubscribeListener(new ComposeAction());
        dialog.show(getSupportFragmentManager(), StringDecryptor.decrypt(""));
    }

    @Override
    public void showLoading() {
        ((LoadingProgressView) findCachedViewById(R.id.circle_progress_bar)).showLoading();
    }

    @Override
    public void hideLoading() {
        ((LoadingProgressView) findCachedViewById(R.id.circle_progress_bar)).hideLoading();
    }

    @Override
    public void showToast(String message, boolean success) {
        Drawable drawable;
        if (success) {
            if (this.successIcon == null) {
                this.successIcon = getResources().getDrawable(R.drawable.a1l);
                // The icon is sized to a 17 dp square, turned into pixels for the current density,
                // because setCompoundDrawables only draws a drawable that already has bounds.
                int dpToPx = AndroidUtils.dpToPx(this, 17.0f);
                Drawable drawable2 = this.successIcon;
                if (drawable2 != null) {
                    drawable2.setBounds(0, 0, dpToPx, dpToPx);
                }
            }
            drawable = this.successIcon;
        } else {
            if (this.failIcon == null) {
                this.failIcon = getResources().getDrawable(R.drawable.a1k);
                int dpToPx2 = AndroidUtils.dpToPx(this, 17.0f);
                Drawable drawable3 = this.failIcon;
                if (drawable3 != null) {
                    drawable3.setBounds(0, 0, dpToPx2, dpToPx2);
                }
            }
            drawable = this.failIcon;
        }
        ((TextView) findCachedViewById(R.id.tv_toast)).setCompoundDrawables(drawable, null, null, null);
        TextView textView = (TextView) findCachedViewById(R.id.tv_toast);
        textView.setText(message);
        TextView textView2 = (TextView) findCachedViewById(R.id.tv_toast);
        textView2.setVisibility(0);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat((TextView) findCachedViewById(R.id.tv_toast), StringDecryptor.decrypt(""), 0.0f, 1.0f);
        ofFloat.setDuration(800L);
        ofFloat.start();
        // Hide the in-page toast after a few seconds
        ((TextView) findCachedViewById(R.id.tv_toast)).postDelayed(new Runnable() {
            @Override
            public final void run() {
                TextView textView = (TextView) SquareDetailActivity.this.findCachedViewById(R.id.tv_toast);
                textView.setVisibility(8);
            }
        }, 3000L);
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request 10001 is the code openUpload passes to the upload screen; a 1001 result closes
        // this page through the same path as Back. Request 1021 with RESULT_OK (-1) only refreshes
        // the first adapter item.
        if (i == 10001 && 1001 == i2) {
            onBackPressed();
        } else if (i == 1021 && i2 == -1) {
            CompletePageAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.notifyItemChanged(0, StringDecryptor.decrypt(""));
            }
        }
    }

    @Override
    public void showState(Boolean bool, String str) {
        // A null state with a non-blank message marks the list as ERROR and shows the message. A
        // null state with a null or blank message changes nothing. TRUE sets END and FALSE sets
        // IDLE.
        boolean z = false;
        if (bool == null) {
            if (str == null || StringsKt.isBlank(str)) {
                z = true;
            }
            if (!z) {
                CompletePageAdapter adapter = this.adapter;
                if (adapter != null) {
                    adapter.setLoadState(LoadState.ERROR);
                }
                ToastUtils.showToastAsync(this, str);
            }
        } else if (Boolean.TRUE.equals(bool)) {
            CompletePageAdapter adapter2 = this.adapter;
            if (adapter2 != null) {
                adapter2.setLoadState(LoadState.END);
            }
        } else if (Boolean.FALSE.equals(bool)) {
            CompletePageAdapter adapter3 = this.adapter;
            if (adapter3 != null) {
                adapter3.setLoadState(LoadState.IDLE);
            }
        }
    }

    @Override
    public RecyclerView isReady() {
        // Returns the content list itself, or null if the layout has no view with that id.
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rv_content);
        return recyclerView;
    }

    @Override
    public void insertItem(ListItem listItem, int i, int i2) {
        // Does nothing when there is no adapter or the index is out of range. The check allows 0
        // through getItemCount() - 1, so with 10 items indexes 0 to 9 are accepted and 10 is
        // dropped.
        CompletePageAdapter adapter = this.adapter;
        if (adapter != null) {
            int itemCount = adapter.getItemCount() - 1;
            if (i >= 0 && itemCount >= i) {
                // Mode 1 inserts at the index; any other mode goes to replaceOrInsert on the
                // adapter.
                if (i2 == 1) {
                    adapter.insertItem(listItem, i);
                } else {
                    adapter.replaceOrInsert(listItem, i);
                }
            }
        }
    }

    public void finish() {
        super.finish();
        // Applied after super.finish so it sets the exit animation for every finish, including the
        // one in backToMain.
        overridePendingTransition(0, R.anim.p);
    }

    private final void readIntent() {
        // Each extra is read by its own key. A missing string extra leaves the field null, which
        // replaces the empty-string default set in the field declaration.
        String stringExtra = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        this.originalPath = stringExtra;
        String stringExtra2 = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        this.savedPath = stringExtra2;
        this.textBundle = (TextBundle) getIntent().getSerializableExtra(StringDecryptor.decrypt(""));
        this.mission = (Mission) getIntent().getParcelableExtra(StringDecryptor.decrypt(""));
        this.extraText = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        this.extraInt = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
        CompletePagePresenter presenter = this.presenter;
        if (presenter != null) {
            // The presenter receives the bundle and the mission before showPage is called in
            // onCreate.
            presenter.bindFeed(this.textBundle, this.mission);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.a4;
    }

    private final void initRecycler() {
        CompletePagePresenter presenter = this.presenter;
        if (presenter != null) {
            // Retry and load-more callbacks, and the scroll listener, are only installed in FEED
            // mode. Other modes get a static list with just the title bar, post, back-to-top and
            // rate-prompt wiring.
            CompletePageAdapter adapter = new CompletePageAdapter(presenter);
            CompletePagePresenter presenter2 = this.presenter;
            if ((presenter2 != null ? presenter2.getPageMode() : null) == LayoutMode.FEED) {
                adapter.setRetryAction(new RetryAction());
                adapter.setLoadMoreAction(new LoadMoreAction());
            }
            RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rv_content);
            recyclerView.setAdapter(adapter);
            this.adapter = adapter;
            CompletePagePresenter presenter3 = this.presenter;
            if ((presenter3 != null ? presenter3.getPageMode() : null) == LayoutMode.FEED) {
                ((RecyclerView) findCachedViewById(R.id.rv_content)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                        super.onScrollStateChanged(recyclerView, i);
                        // State 0 is SCROLL_STATE_IDLE, so exposure is reported once the list
                        // comes to rest, not on every scroll frame.
                        if (i == 0) {
                            reportExposure();
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                        super.onScrolled(recyclerView, i, i2);
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) (!(layoutManager instanceof StaggeredGridLayoutManager) ? null : layoutManager);
                        if (staggeredGridLayoutManager != null) {
                            // Uses the first visible position of span 0 only. For example, 6 or
                            // more shows the back-to-top button and 5 or less hides it.
                            int i4 = staggeredGridLayoutManager.findFirstVisibleItemPositions(SquareDetailActivity.this.positions)[0];
                            // Show the back-to-top button once the list is scrolled past the first rows
                            if (i4 > 5) {
                                showBackToTop();
                            } else {
                                hideBackToTop();
                            }
                            // With the config flag on, the post button is shown only near the top
                            // (first visible position 0 or 1). Past that, the button is hidden and
                            // the title bar gets a menu icon in its place.
                            if (ConfigManager5.isEnabled()) {
                                if (i4 > 1) {
                                    TextView textView = (TextView) SquareDetailActivity.this.findCachedViewById(R.id.tv_post);
                                    textView.setVisibility(8);
                                    ((TitleBar) SquareDetailActivity.this.findCachedViewById(R.id.title_bar)).setMenuIconRes(SquareDetailActivity.this.getDrawable(R.drawable.v2));
                                    return;
                                }
                                TextView textView2 = (TextView) SquareDetailActivity.this.findCachedViewById(R.id.tv_post);
                                textView2.setVisibility(0);
                                ((TitleBar) SquareDetailActivity.this.findCachedViewById(R.id.title_bar)).setMenuIconRes(null);
                            }
                        }
                    }
                });
            }
            ((TitleBar) findCachedViewById(R.id.title_bar)).setBackClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    logClick(StringDecryptor.decrypt(""));
                    SquareDetailActivity.this.onBackPressed();
                }
            });
            ((TitleBar) findCachedViewById(R.id.title_bar)).setMenuClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    logClick(StringDecryptor.decrypt(""));
                    backToMain();
                }
            });
            ((TextView) findCachedViewById(R.id.tv_post)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    logClick(StringDecryptor.decrypt(""));
                    openUpload();
                }
            });
            ((ImageView) findCachedViewById(R.id.iv_back_to_above)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // ClickThrottle gates the tap so repeated quick taps do not restart the
                    // scroll.
                    if (ClickThrottle.allowClick()) {
                        resetBackToTop();
                    }
                }
            });
            // Sets the start state for the flagged layout, the same state the scroll listener
            // restores when the list is back near the top.
            if (ConfigManager5.isEnabled()) {
                ((TitleBar) findCachedViewById(R.id.title_bar)).setMenuIconRes(null);
                TextView textView = (TextView) findCachedViewById(R.id.tv_post);
                textView.setVisibility(0);
            }
            // Called only from inside the presenter branch, so the prompt check is skipped when no
            // presenter exists.
            checkRatePrompt();
        }
    }

    /**
     * Function0 wrapper the adapter calls to retry; invoke runs execute and returns Unit.INSTANCE,
     * as Kotlin callers expect.
     */
    private final class RetryAction extends Lambda implements Function0 {
        RetryAction() {
            super(0);
        }

        public final void execute() {
            CompletePagePresenter presenter = SquareDetailActivity.this.presenter;
            if (presenter != null) {
                presenter.reloadFeed();
            }
        }

        @Override
        public Object invoke() {
            execute();
            return Unit.INSTANCE;
        }
    }

    /**
     * Function0 wrapper the adapter calls when more items are needed; it calls reloadFeed on the
     * presenter, the same call RetryAction makes.
     */
    private final class LoadMoreAction extends Lambda implements Function0 {
        LoadMoreAction() {
            super(0);
        }

        public final void execute() {
            CompletePagePresenter presenter = SquareDetailActivity.this.presenter;
            if (presenter != null) {
                presenter.reloadFeed();
            }
        }

        @Override
        public Object invoke() {
            execute();
            return Unit.INSTANCE;
        }
    }

    private final void resetBackToTop() {
        // Snaps the button to scale 0 and GONE with no animation, so the next showBackToTop grows
        // it from 0, then scrolls the list smoothly to the first item.
        ImageView imageView = (ImageView) findCachedViewById(R.id.iv_back_to_above);
        imageView.setScaleX(0.0f);
        imageView.setScaleY(0.0f);
        imageView.setVisibility(8);
        ((RecyclerView) findCachedViewById(R.id.rv_content)).smoothScrollToPosition(0);
    }

    private final void openUpload() {
        Activity activity = this;
        String str = this.savedPath;
        Mission mission = this.mission;
        // -1 is passed when there is no mission. Request code 10001 ties the upload result back to
        // onActivityResult.
        long missionId = mission != null ? mission.getId() : -1L;
        TextBundle bundle = this.textBundle;
        MomentUploadActivity.startMomentUploadWithExtras(activity, 10001, str, missionId, null, 0, bundle != null ? bundle.primary : null, null, null, StringDecryptor.decrypt(""));
    }

    private final void backToMain() {
        if (!isTaskRoot()) {
            overridePendingTransition(R.anim.o, R.anim.p);
        }
        // Restarts the main activity and then finishes this one; finish also applies its own exit
        // transition.
        ActivityNavigator.restartMainActivity(this, false);
        finish();
    }

    private final void checkRatePrompt() {
        ((RecyclerView) findCachedViewById(R.id.rv_content)).postDelayed(new Runnable() {
            @Override
            public final void run() {
                RatePromptManager manager = RatePromptManager.getInstance();
                if (manager.getShouldShow()) {
                    manager.showPrompt(SquareDetailActivity.this, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            }
        }, 500L);
    }

    private final void showBackToTop() {
        ImageView imageView = (ImageView) findCachedViewById(R.id.iv_back_to_above);
        imageView.setVisibility(0);
        ImageView imageView2 = (ImageView) findCachedViewById(R.id.iv_back_to_above);
        // Skips when the button is already at full scale or a show animation is running. Otherwise
        // a running hide is cancelled and scaling restarts from the current value, so a hide
        // stopped at 0.4 grows 0.4 to 1 with an overshoot over 480 ms.
        if (imageView2.getScaleX() != 1.0f) {
            AnimatorSet animatorSet = this.showAnimator;
            if (animatorSet == null || !animatorSet.isStarted()) {
                AnimatorSet animatorSet2 = this.hideAnimator;
                if (animatorSet2 != null && animatorSet2.isStarted()) {
                    AnimatorSet animatorSet3 = this.hideAnimator;
                    if (animatorSet3 != null) {
                        animatorSet3.cancel();
                    }
                }
                ImageView imageView3 = (ImageView) findCachedViewById(R.id.iv_back_to_above);
                String propertyX = StringDecryptor.decrypt("");
                ImageView imageView4 = (ImageView) findCachedViewById(R.id.iv_back_to_above);
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(imageView3, propertyX, imageView4.getScaleX(), 1.0f);
                ImageView imageView5 = (ImageView) findCachedViewById(R.id.iv_back_to_above);
                String propertyY = StringDecryptor.decrypt("");
                ImageView imageView6 = (ImageView) findCachedViewById(R.id.iv_back_to_above);
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(imageView5, propertyY, imageView6.getScaleY(), 1.0f);
                AnimatorSet animatorSet4 = new AnimatorSet();
                animatorSet4.setInterpolator(new OvershootInterpolator());
                animatorSet4.playTogether(ofFloat, ofFloat2);
                animatorSet4.setDuration(480L);
                animatorSet4.start();
                this.showAnimator = animatorSet4;
            }
        }
    }

    private final void hideBackToTop() {
        ImageView imageView = (ImageView) findCachedViewById(R.id.iv_back_to_above);
        // The mirror of showBackToTop: it skips when the button is already at scale 0 or a hide is
        // running, cancels a running show, and shrinks from the current scale to 0 over 480 ms
        // with deceleration.
        if (imageView.getScaleX() != 0.0f) {
            AnimatorSet animatorSet = this.hideAnimator;
            if (animatorSet == null || !animatorSet.isStarted()) {
                AnimatorSet animatorSet2 = this.showAnimator;
                if (animatorSet2 != null && animatorSet2.isStarted()) {
                    AnimatorSet animatorSet3 = this.showAnimator;
                    if (animatorSet3 != null) {
                        animatorSet3.cancel();
                    }
                }
                ImageView imageView2 = (ImageView) findCachedViewById(R.id.iv_back_to_above);
                String propertyX = StringDecryptor.decrypt("");
                ImageView imageView3 = (ImageView) findCachedViewById(R.id.iv_back_to_above);
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageView2, propertyX, imageView3.getScaleX(), 0.0f);
                ImageView imageView4 = (ImageView) findCachedViewById(R.id.iv_back_to_above);
                String propertyY = StringDecryptor.decrypt("");
                ImageView imageView5 = (ImageView) findCachedViewById(R.id.iv_back_to_above);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageView4, propertyY, imageView5.getScaleY(), 0.0f);
                AnimatorSet animatorSet4 = new AnimatorSet();
                animatorSet4.setInterpolator(new DecelerateInterpolator());
                animatorSet4.playTogether(animatorX, animatorY);
                animatorSet4.setDuration(480L);
                animatorSet4.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        ImageView imageView = (ImageView) SquareDetailActivity.this.findCachedViewById(R.id.iv_back_to_above);
                        imageView.setVisibility(8);
                    }
                });
                animatorSet4.start();
                this.hideAnimator = animatorSet4;
            }
        }
    }

    private final void logClick(String str) {
        String str2;
        CompletePagePresenter presenter = this.presenter;
        // The page mode picks a label: RECOMMEND and NONE each have one, and every other mode or a
        // missing presenter gives null.
        LayoutMode pageMode = presenter != null ? presenter.getPageMode() : null;
        if (pageMode != null) {
            switch (pageMode) {
                case RECOMMEND:
                    str2 = StringDecryptor.decrypt("");
                    break;
                case NONE:
                    str2 = StringDecryptor.decrypt("");
                    break;
                default:
                    str2 = null;
                    break;
            }
        } else {
            str2 = null;
        }
        String str3 = str2;
        String eventName = StringDecryptor.decrypt("");
        TextBundle bundle = this.textBundle;
        String str4 = bundle != null ? bundle.primary : null;
        TextBundle bundle2 = this.textBundle;
        String str5 = bundle2 != null ? bundle2.secondary : null;
        TextBundle bundle3 = this.textBundle;
        String str6 = bundle3 != null ? bundle3.tertiary : null;
        Mission mission = this.mission;
        // Fields are sent as null when the text bundle is absent. With no mission, String.valueOf
        // of a null Long sends the text "null" in place of an id.
        EventLogger.logReport(eventName, str4, str, str5, String.valueOf(mission != null ? Long.valueOf(mission.getId()) : null), null, str3, str6, null, StringDecryptor.decrypt(succeeded ? "" : ""), null, null, 3360, null);
    }

    // Reports each visible feed item once while it is on screen
    private final void reportExposure() {
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rv_content);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) (!(layoutManager instanceof StaggeredGridLayoutManager) ? null : layoutManager);
        if (staggeredGridLayoutManager != null) {
            int i = staggeredGridLayoutManager.findFirstVisibleItemPositions(this.positions)[0];
            int i2 = staggeredGridLayoutManager.findLastVisibleItemPositions(this.positions)[1];
            CompletePageAdapter adapter = this.adapter;
            if (adapter != null) {
                if (i >= 0 && i2 < adapter.getItemCount() - 1 && i <= i2) {
                    Iterator it = new IntRange(i, i2).iterator();
                    while (it.hasNext()) {
                        int position = ((IntIterator) it).nextInt();
                        ListItem listItem = (ListItem) adapter.getItem(position);
                        if (listItem != null) {
                            Object data = listItem.getData();
                            if (data != null) {
                                if (data instanceof Artifact) {
                                    HashSet<Long> hashSet = this.reportedIds;
                                    Artifact artifact = (Artifact) data;
                                    if (!hashSet.contains(artifact.id)) {
                                        String valueOf = String.valueOf(artifact.getUpdateTime());
                                        String valueOf2 = String.valueOf(artifact.getTimestamp());
                                        // Artifacts with height 1 get one type value and all
                                        // others get the other.
                                        String type = StringDecryptor.decrypt(artifact.getHeight() == 1 ? "" : "");
                                        // The reported index is one less than the adapter
                                        // position, so the item at adapter position 3 is reported
                                        // as "2".
                                        position--;
                                        StatsReporter.reportEightFields(valueOf, valueOf2, type, "", String.valueOf(position), artifact.getPrompt(), StringDecryptor.decrypt(""), artifact.getShareUrl());
                                        this.reportedIds.add(artifact.getTimestamp());
                                    }
                                } else if (data instanceof MaterialBean) {
                                    HashSet<Long> hashSet2 = this.reportedIds;
                                    MaterialBean materialBean = (MaterialBean) data;
                                    // Material items are checked and recorded by materialId, so
                                    // each material is reported at most once per page.
                                    if (!hashSet2.contains(materialBean.materialId)) {
                                        String valueOf3 = String.valueOf(materialBean.getUpdateTime());
                                        String valueOf4 = String.valueOf(materialBean.getTimestamp());
                                        String type2 = StringDecryptor.decrypt("");
                                        String label = MaterialHelper.INSTANCE.getMaterialLabel(materialBean);
                                        position--;
                                        StatsReporter.reportEightFields(valueOf3, valueOf4, type2, label, String.valueOf(position), materialBean.getShareUrl(), StringDecryptor.decrypt(""), materialBean.getShareUrl());
                                        this.reportedIds.add(materialBean.materialId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Caches looked-up views by id
    public View findCachedViewById(int i) {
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
     * Function0 wrapper handed to the subscribe dialog as its watch-video callback; it asks the
     * presenter for a reward ad.
     */
    private final class RewardAction extends Lambda implements Function0 {
        RewardAction() {
            super(0);
        }

        public final void execute() {
            CompletePagePresenter presenter = SquareDetailActivity.this.presenter;
            if (presenter != null) {
                presenter.showRewardAd();
            }
        }

        @Override
        public Object invoke() {
            execute();
            return Unit.INSTANCE;
        }
    }

    /**
     * Function0 wrapper handed to the subscribe dialog as its subscribe callback; it calls
     * openDetail on the presenter.
     */
    private final class ComposeAction extends Lambda implements Function0 {
        ComposeAction() {
            super(0);
        }

        public final void execute() {
            CompletePagePresenter presenter = SquareDetailActivity.this.presenter;
            if (presenter != null) {
                presenter.openDetail();
            }
        }

        @Override
        public Object invoke() {
            execute();
            return Unit.INSTANCE;
        }
    }
}
