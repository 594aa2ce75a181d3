/*
 * Shows the stories of one category in a two-column grid, feeding a StoryCategoryPresenter with
 * the id read from the launching intent and rendering what it calls back through
 * StoryListCallback. Loaded items go to the adapter, whose cell size is fixed once from the first
 * item. After the list has been still for a second, triggerPreload snapshots the fully visible
 * stories into visibleItems, asks PreloadManager to fetch those without a local file, and starts a
 * chain of showNextPreview calls that plays cached previews in turn until stopPreload clears
 * pendingPreload. Scrolling, pausing and item clicks stop that chain, while idle scrolls and new
 * items restart it; visible stories are also logged as exposures once per user id.
 */
package com.ellevan.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ellevan.bean.Story;

import defPackage.StateLayout;
import defPackage.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import quanodor.AndroidUtils;
import quanodor.BaseActivity;
import quanodor.DimensUtil;
import quanodor.EventBusHelper;
import quanodor.EventLogger;
import quanodor.LoadState;
import quanodor.PreloadManager;
import quanodor.R;
import quanodor.StoryActivitiesManagerKt;
import quanodor.StoryCategoryPresenter;
import quanodor.StoryListAdapter;
import quanodor.StoryListCallback;
import quanodor.StoryPreview;
import quanodor.StringDecryptor;
import quanodor.ToastUtils;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Serves as the reload listener of its StateLayout, as the presenter's view callback, and as an
 * EventBus subscriber while resumed.
 */
public final class StoryCategoryActivity extends BaseActivity implements StateLayout.ReloadListener, StoryListCallback, EventBusHelper.EventTag {
    /**
     * Category id from the intent; stays -1 when neither the long extra nor the string extra
     * supplied one.
     */
    private long storyId;
    /**
     * True when the id came from the string extra; onResume, the click forwarding and the exposure
     * payload all branch on it.
     */
    private boolean isStringId;
    private String title = "";
    private String referrer = "";
    /**
     * User ids already logged by reportVisibleExposure; never cleared, so an id is logged at most
     * once per activity instance, even across refreshes.
     */
    private final HashSet<Long> reportedIds = new HashSet<>();
    private StoryListAdapter adapter;
    /**
     * Snapshot of fully visible, previewable items built by triggerPreload, read by
     * showNextPreview and emptied by stopPreload.
     */
    private final ArrayList<StoryPreview> visibleItems = new ArrayList<>();
    /**
     * Runs the delayed triggerPreload; every post is preceded by removeCallbacksAndMessages(null),
     * so at most one is waiting.
     */
    private final Handler handler = new Handler();
    private final long delayMillis = 1000L;

    private StoryCategoryPresenter presenter;
    /**
     * While true, each closed preview leads to the next one; stopPreload and triggerPreload clear
     * it.
     */
    private boolean pendingPreload;
    /**
     * Set when no visible item had a local file yet; the next event with code 13 consumes it and
     * starts the preview cycle.
     */
    private boolean pendingPreloadOnResume;

    @Override
    public int getLayoutId() {
        return R.layout.activity_story_category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Window window = getWindow();
            if (null != window) {
                window.setFormat(PixelFormat.TRANSLUCENT);
            }
        }
        StoryCategoryPresenter localPresenter = new StoryCategoryPresenter();
        attachPresenter(localPresenter);
        this.presenter = localPresenter;
        // Order matters: the intent must be read before isReady sets the title and before
        // refreshStories uses storyId.
        onFinished();
        isReady();
        StoryCategoryPresenter presenterLocal = this.presenter;
        if (presenterLocal != null) {
            presenterLocal.refreshStories(storyId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventLogger.logPageShow(StringDecryptor.decrypt(""), referrer, null, null, null, null, null, null, 252, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so code-13 events that arrive while paused
        // are not received.
        EventBusHelper.register(this);
        // For an id that came as a string, StoryActivitiesManagerKt.show is called on every
        // resume, not just the first.
        if (isStringId) {
            StoryActivitiesManagerKt.show(this, storyId, true, StringDecryptor.decrypt(""));
        }

        // Drops any earlier scheduled preload so only this one-second one runs.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                triggerPreload();
            }
        }, delayMillis);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping before unregistering hides any playing preview and cancels a pending
        // triggerPreload while the page is not in front.
        stopPreload();
        EventBusHelper.unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onPause has already hidden the preview; here PreloadManager.releaseVideo is called as
        // well.
        PreloadManager.releaseVideo();
    }

    @Override
    public void showLoading() {
        ((StateLayout)findViewCached(R.id.exception_layout)).setLayoutState(StateLayout.LayoutState.LOADING);
    }

    @Override
    public void hideLoading() {
        ((StateLayout)findViewCached(R.id.exception_layout)).setLayoutState(StateLayout.LayoutState.SUCCESS);
    }

    @Override
    public void showLoadFailed() {
        ((StateLayout)findViewCached(R.id.exception_layout)).setLayoutState(StateLayout.LayoutState.ERROR);
    }

    @Override
    public void showEmpty() {
        ((StateLayout)findViewCached(R.id.exception_layout)).setLayoutState(StateLayout.LayoutState.EMPTY);
    }

    @Override
    public void onReloadOnclick() {
        // Retry from the error layout re-requests the category through refreshStories, the same
        // call onCreate makes.
        StoryCategoryPresenter presenterLocal = presenter;
        if (presenterLocal != null) {
            presenterLocal.refreshStories(storyId);
        }
    }

    @Override
    public void onItems(List<? extends Story> list) {
        Intrinsics.checkParameterIsNotNull(list, StringDecryptor.decrypt(""));
        ((StateLayout)findViewCached(R.id.exception_layout)).setLayoutState(StateLayout.LayoutState.SUCCESS);
        StoryListAdapter localAdapter = adapter;
        if (null != localAdapter) {
            Story story;
            // Cell size is computed only once, from the first item of the first batch; later
            // batches keep it, and an empty list here would make CollectionsKt.first throw
            // NoSuchElementException.
            if (localAdapter.getItemWidth() == 0 && localAdapter.getItemHeight() == 0) {
                story = CollectionsKt.first(list);
                Context context = (Context)this;
                // Two columns share the screen width minus three 14 dp gutters: on a 1080 px
                // screen where 14 dp is 42 px, (1080 - 126) / 2 = 477.
                int itemWidth = (int)((AndroidUtils.getScreenWidth(context) - DimensUtil.dpToPx(context, 14.0F) * 3) / 2);
                localAdapter.setItemWidth(itemWidth);
                // Height keeps the first story's aspect ratio, else 1.8 times the width: a
                // 720x1280 story gives 477 * 1280 / 720 = 848, and a story without a size gives
                // (int) 858.6 = 858.
                localAdapter.setItemHeight(story.getWidth() > 0 && story.getHeight() > 0 ? localAdapter.getItemWidth() * story.getHeight() / story.getWidth() : (int)((double)localAdapter.getItemWidth() * 1.8));
            }
            localAdapter.setItems(list);
            // New items restart the one-second preload delay.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    triggerPreload();
                }
            }, delayMillis);
        }

        ((RecyclerView)findViewCached(R.id.rv_story)).post(new Runnable() {
            @Override
            public final void run() {
                // Posted to the RecyclerView so visible positions are read after the new items
                // have been laid out.
                reportVisibleExposure();
            }
        });
    }

    @Override
    public void onLoaded(Boolean finished, String errMsg) {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)findViewCached(R.id.refresh_layout);
        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, StringDecryptor.decrypt(""));
        // Every result ends the pull-to-refresh spinner and jumps back to the top.
        refreshLayout.setRefreshing(false);
        ((RecyclerView)findViewCached(R.id.rv_story)).scrollToPosition(0);
        // A null or blank errMsg counts as no error.
        boolean isBlank = errMsg != null && !StringsKt.isBlank((CharSequence)errMsg) ? false : true;
        // An error takes precedence over finished: a non-blank message only shows the network
        // toast and leaves the list as it is.
        if (!isBlank) {
            ToastUtils.showToastAsync((Context)this, this.getString(R.string.login_network_failed));
        } else if (Intrinsics.areEqual(finished, false)) {
            ToastUtils.showToastAsync((Context)this, this.getString(R.string.community_no_data));
            StoryListAdapter localAdapter = adapter;
            if (null != localAdapter) {
                localAdapter.setItems(CollectionsKt.emptyList());
            }

            showEmpty();
        }
    }

    @Override
    public void onRefreshed(Boolean finished, String errMsg) {
        // A null finished is treated as failure: with a non-blank message the adapter's load state
        // becomes FAILED and the message is toasted; a blank message leaves the state alone.
        if (finished == null) {
            boolean isBlank = errMsg != null && !StringsKt.isBlank((CharSequence)errMsg) ? false : true;
            if (!isBlank) {
                StoryListAdapter localAdapter = adapter;
                if (null != localAdapter) {
                    localAdapter.setLoadState(LoadState.FAILED);
                }

                ToastUtils.showToastAsync((Context)this, errMsg);
            }
        } else if (Intrinsics.areEqual(finished, true)) {
            StoryListAdapter localAdapter = adapter;
            if (null != localAdapter) {
                localAdapter.setLoadState(LoadState.LOADED);
            }
        } else if (Intrinsics.areEqual(finished, false)) {
            StoryListAdapter localAdapter = adapter;
            if (null != localAdapter) {
                localAdapter.setLoadState(LoadState.NO_MORE);
            }
        }
    }

    private final void onFinished() {
        // The long extra takes priority; -1 is the default when it is absent.
        storyId = this.getIntent().getLongExtra(StringDecryptor.decrypt(""),-1L);
        if (storyId == -1L) {
            // Fallback for ids passed as text; Long.parseLong throws NumberFormatException on
            // non-numeric text such as "12a".
            String str = this.getIntent().getStringExtra(StringDecryptor.decrypt(""));
            if (str == null || StringsKt.isBlank((CharSequence)str)) {
                // finish() only schedules the close: this method and onCreate carry on, so
                // refreshStories still runs with storyId -1.
                this.finish();
            } else {
                storyId = Long.parseLong(str);
                isStringId = true;
            }
        }

        // A missing title or referrer becomes an empty string, so neither field is ever null.
        String str = this.getIntent().getStringExtra(StringDecryptor.decrypt(""));
        if (str == null) {
            str = "";
        }

        title = str;
        str = this.getIntent().getStringExtra(StringDecryptor.decrypt(""));
        if (str == null) {
            str = "";
        }

        referrer = str;
    }

    /**
     * Wires the title bar, pull-to-refresh, adapter callbacks, grid layout, spacing and scroll
     * handling; it runs before the first refreshStories so the adapter exists when results arrive.
     */
    private final void isReady() {
        ((TitleBar)findViewCached(R.id.title_bar)).setTitle(title);
        ((TitleBar)findViewCached(R.id.title_bar)).setBackClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onBackPressed();
            }
        });
        ((SwipeRefreshLayout)findViewCached(R.id.refresh_layout)).setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        ((SwipeRefreshLayout)findViewCached(R.id.refresh_layout)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // A pull-to-refresh calls presenter.loadMore, while the adapter's load-more and
                // retry actions below both call reload.
                StoryCategoryPresenter presenterLocal = presenter;
                if (null != presenterLocal) {
                    presenterLocal.loadMore();
                }

            }
        });
        StoryListAdapter storyAdapter = new StoryListAdapter();
        // Local Kotlin Function0 classes bridge the adapter's lambda setters; invoke returns
        // Unit.INSTANCE as that interface expects.
        final class OnLoadMoreCallback extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                onLoadMore();
                return Unit.INSTANCE;
            }

            public final void onLoadMore() {
                StoryCategoryPresenter presenterLocal = presenter;
                if (null != presenterLocal) {
                    presenterLocal.reload();
                }

            }

            OnLoadMoreCallback() {
                super(0);
            }
        }

        storyAdapter.setLoadMoreAction(new OnLoadMoreCallback());
        final class OnRetryCallback extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                onRetry();
                return Unit.INSTANCE;
            }

            public final void onRetry() {
                StoryCategoryPresenter presenterLocal = presenter;
                if (null != presenterLocal) {
                    presenterLocal.reload();
                }

            }

            OnRetryCallback() {
                super(0);
            }
        }

        storyAdapter.setRetryAction(new OnRetryCallback());
        final class OnItemClickCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object p1) {
                // The adapter passes the clicked position boxed as a Number.
                this.onItemClick(((Number)p1).intValue());
                return Unit.INSTANCE;
            }

            public final void onItemClick(int index) {
                // The preview chain is stopped before the presenter handles the click.
                stopPreload();
                StoryCategoryPresenter presenterLocal = presenter;
                if (null != presenterLocal) {
                    presenterLocal.onStoryClick(storyId, index, isStringId);
                }

            }

            OnItemClickCallback() {
                super(1);
            }
        }

        storyAdapter.setClickListener(new OnItemClickCallback());
        adapter = storyAdapter;
        RecyclerView recyclerView = (RecyclerView)findViewCached(R.id.rv_story);
        recyclerView.setHasFixedSize(true);
        // Two spans per row; only position itemCount - 1 spans both, so with 5 entries positions 0
        // to 3 sit in pairs and 4 takes the full width.
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int it) {
                boolean isLastItem;
                StoryListAdapter localAdapter = adapter;
                if (localAdapter != null && it + 1 == localAdapter.getItemCount()) {
                    isLastItem = true;
                } else {
                    isLastItem = false;
                }

                return isLastItem ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager((RecyclerView.LayoutManager)layoutManager);
        recyclerView.setAdapter(this.adapter);
        // Adds the left and right offsets from SpacingItemDecoration.
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Intrinsics.checkParameterIsNotNull(recyclerView, StringDecryptor.decrypt(""));
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change cancels the scheduled preload first.
                handler.removeCallbacksAndMessages(null);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE: when scrolling stops, exposures are
                // logged and the preload is rescheduled a second later; dragging or settling stops
                // any preview.
                if (newState == 0) {
                    reportVisibleExposure();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            triggerPreload();
                        }
                    }, delayMillis);
                } else {
                    stopPreload();
                }
            }
        });
        ((StateLayout)findViewCached(R.id.exception_layout)).setReloadOnclickListener((StateLayout.ReloadListener)this);
    }

    /**
     * Logs an item-show event for each visible story whose user id has not been logged yet.
     */
    private final void reportVisibleExposure() {
        RecyclerView recyclerView = (RecyclerView)findViewCached(R.id.rv_story);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, StringDecryptor.decrypt(""));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            // A missing layout manager throws TypeCastException instead of being skipped.
            throw new TypeCastException(StringDecryptor.decrypt(""));
        } else {
            GridLayoutManager manager = (GridLayoutManager)layoutManager;
            // Partly visible items count here, unlike triggerPreload, which uses only completely
            // visible ones.
            int start = manager.findFirstVisibleItemPosition();
            int end = manager.findLastVisibleItemPosition();
            // Skips when nothing is visible (position -1) or when the visible range reaches past
            // the adapter's item count.
            if (start >= 0 && start <= end) {
                StoryListAdapter localAdapter = adapter;
                if (end < (localAdapter != null ? localAdapter.getItemCount() : 0)) {
                    // until(start, end + 1) covers start..end inclusive: first 2 and last 5 visits
                    // 2, 3, 4 and 5.
                    Iterator iterator = ((Iterable)RangesKt.until(start, end + 1)).iterator();
                    while (iterator.hasNext()) {
                        int position = ((IntIterator)iterator).nextInt();
                        StoryListAdapter currentAdapter = adapter;
                        Story story;
                        if (currentAdapter != null) {
                            story = (Story)currentAdapter.getItem(position);
                        } else {
                            story = null;
                        }

                        // The check is by user id, so a second story from the same user is not
                        // logged, even at another position.
                        if (story != null && !this.reportedIds.contains(story.getUserId())) {
                            EventLogger.logItemShow(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                    String.valueOf(story.getUserId()), String.valueOf(this.storyId), String.valueOf(position),
                                    this.isStringId ? StringDecryptor.decrypt("") : null);
                            this.reportedIds.add(story.getUserId());
                        }
                    }
                }
            }
        }
    }

    private final void triggerPreload() {
        // Cleared first so a preview chain already running stops advancing while the snapshot is
        // rebuilt.
        pendingPreload = false;
        RecyclerView recyclerView = (RecyclerView)findViewCached(R.id.rv_story);
        if (null != recyclerView) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so the grid passes this check; any
            // other manager ends the method.
            if (!(layoutManager instanceof LinearLayoutManager)) {
                layoutManager = null;
            }

            LinearLayoutManager linearManager = (LinearLayoutManager)layoutManager;
            if (null != linearManager) {
                // Only completely visible items are previewed.
                int firstIndex = linearManager.findFirstCompletelyVisibleItemPosition();
                int lastIndex = linearManager.findLastCompletelyVisibleItemPosition();
                if (firstIndex >= 0 && firstIndex <= lastIndex) {
                    StoryListAdapter localAdapter = adapter;
                    if (lastIndex < (localAdapter != null ? localAdapter.getItemCount() : 0)) {
                        // The previous snapshot is replaced, not merged.
                        visibleItems.clear();
                        Iterator iterator = ((Iterable)new IntRange(firstIndex, lastIndex)).iterator();
                        while (iterator.hasNext()) {
                            int position = ((IntIterator)iterator).nextInt();
                            StoryListAdapter currentAdapter = adapter;
                            Story story;
                            if (currentAdapter != null) {
                                story = (Story)currentAdapter.getItem(position);
                            } else {
                                story = null;
                            }

                            if (story != null) {
                                CharSequence imagePath = (CharSequence)story.getImagePath();
                                // Items with a null or blank image path are skipped.
                                boolean isBlank = imagePath != null && !StringsKt.isBlank(imagePath) ? false : true;

                                if (!isBlank) {
                                    View view = linearManager.findViewByPosition(position);
                                    if (null != view) {
                                        int[] location = new int[2];
                                        // Screen position and view size are stored in the
                                        // StoryPreview that PreloadManager.showVideo later
                                        // receives.
                                        view.getLocationOnScreen(location);
                                        ImageView thumb = (ImageView)view.findViewById(R.id.iv_story_thumb);
                                        if (null != thumb) {
                                            String videoUrl = story.getImagePath();
                                            if (videoUrl == null) {
                                                videoUrl = "";
                                            }

                                            String localPath = story.getLocalPath();
                                            if (localPath == null) {
                                                localPath = "";
                                            }

                                            Drawable previewDrawable = thumb.getDrawable();
                                            // The thumbnail must already hold a drawable; a null
                                            // one makes this check throw IllegalStateException.
                                            Intrinsics.checkExpressionValueIsNotNull(previewDrawable, StringDecryptor.decrypt(""));
                                            Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
                                            StoryPreview preview = new StoryPreview(videoUrl,
                                                    localPath, previewDrawable, location[0],
                                                    location[1], view.getWidth(), view.getHeight());
                                            visibleItems.add(preview);
                                        }
                                    }
                                }
                            }
                        }

                        // With no previewable item, pendingPreload stays false and nothing is
                        // fetched.
                        if (visibleItems.isEmpty()) {
                            return;
                        }

                        // Items whose local file does not exist yet are handed to preloadAll by
                        // URL.
                        List<StoryPreview> notCached = new ArrayList<>();
                        for (StoryPreview preview : visibleItems) {
                            if (!(new File(preview.getLocalPath())).exists()) {
                                notCached.add(preview);
                            }
                        }

                        List<String> missing = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(notCached, 10));
                        for (StoryPreview preview : notCached) {
                            missing.add(preview.getUrl());
                        }

                        PreloadManager.preloadAll((Context)this, missing);
                        // Counts the items whose local file already exists.
                        int count = 0;
                        if (!visibleItems.isEmpty()) {
                            for (StoryPreview preview : visibleItems) {
                                // overflow guard of the counted items
                                if ((new File(preview.getLocalPath())).exists() && ++count < 0) {
                                    CollectionsKt.throwCountOverflow();
                                }
                            }
                        }

                        // If at least one is cached, the cycle starts at once with the first
                        // cached item; otherwise it waits for the code-13 event in
                        // onEventMainThread.
                        if (count != 0) {
                            pendingPreload = true;
                            showNextPreview((StoryPreview)null);
                        } else {
                            pendingPreloadOnResume = true;
                        }
                    }
                }
            }
        }
    }

    private final void showNextPreview(StoryPreview current) {
        // Every call, including those from a closed preview, checks this flag, so stopPreload or a
        // new triggerPreload ends the chain.
        if (!pendingPreload) {
            return;
        }

        StoryPreview next;
        // With no current preview, starts at the first item whose file exists; if there is none,
        // nothing is shown.
        if (current == null) {
            next = null;
            for (StoryPreview preview : visibleItems) {
                if ((new File(preview.getLocalPath())).exists()) {
                    next = preview;
                    break;
                }
            }

            if (next == null) {
                return;
            }
        } else {
            // File existence is checked again on each step, so items that became cached after the
            // snapshot join the rotation.
            List<StoryPreview> validPreviews = new ArrayList<>();
            for (StoryPreview preview : visibleItems) {
                if ((new File(preview.getLocalPath())).exists()) {
                    validPreviews.add(preview);
                }
            }

            if (validPreviews.isEmpty()) {
                return;
            }

            // Next cached item after current, wrapping to the first: with cached A, B, C and
            // current C the index is 3, reset to 0, giving A; a current that is no longer cached
            // gives -1 + 1 = 0.
            int index = validPreviews.indexOf(current) + 1;
            if (index >= validPreviews.size()) {
                index = 0;
            }

            next = validPreviews.get(index);
        }

        final class OnPreviewClosedCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object p1) {
                onPreviewClosed((StoryPreview) p1);
                return Unit.INSTANCE;
            }

            public final void onPreviewClosed(StoryPreview finished) {
                // Closing a preview shows the next one, so previews loop over the cached items
                // until pendingPreload is cleared.
                showNextPreview(finished);
            }

            OnPreviewClosedCallback() {
                super(1);
            }
        }

        PreloadManager.showVideo(this, next, new OnPreviewClosedCallback());
    }

    /**
     * Ends the preview chain, cancels any scheduled triggerPreload, drops the snapshot and hides
     * the video; pendingPreloadOnResume is left unchanged.
     */
    private final void stopPreload() {
        pendingPreload = false;
        handler.removeCallbacksAndMessages(null);
        visibleItems.clear();
        PreloadManager.hideVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusHelper.CodedEvent<?> event) {
        // Acts once per wait: the flag is consumed before the cycle starts from the first cached
        // item.
        if (event != null && event.getCode() == 13 && pendingPreloadOnResume) {
            pendingPreloadOnResume = false;
            pendingPreload = true;
            showNextPreview((StoryPreview)null);
        }
    }

    /**
     * Lazily created map from view id to view, filled by findViewCached.
     */
    private HashMap viewCache;

    public View findViewCached(int resId) {
        if(viewCache == null) viewCache = new HashMap();
        // A lookup that returned null is stored, but because get then yields null again,
        // findViewById is retried on the next call.
        View view = (View) viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }
}
