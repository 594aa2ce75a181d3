/*
 * Shows one mission's details: a collapsing header image, a time bar, a reward animation, a detail
 * view and a tab pager. The mission id comes from the launch intent through isReady. showLoading2
 * asks MissionPresenter to load the mission with this activity as callback, and the load ends in
 * showMission or onFailure2. A change in login state, seen in onResume, onActivityResult or pushed
 * through EventBusHelper events, is forwarded to the pager fragments and may trigger a reload.
 * Intents carrying a file path open a share dialog once through shareIfNeeded.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.belsaren.quanodor.free.lenovo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.belsaren.quanodor.free.square.bean.Mission;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import quanodor.AndroidUtils;
import quanodor.BaseActivity;
import quanodor.CollectionUtils2;
import quanodor.ConfigManager5;
import quanodor.EventBusHelper;
import quanodor.MissionPresenter;
import quanodor.NetRequests;
import quanodor.RewardDetailDialog;
import quanodor.ShareHelper;
import quanodor.SquarePagerAdapter;
import quanodor.SquareShareManager;
import quanodor.SquareUtils;
import quanodor.StatsReporter;
import quanodor.StatusBarUtils;
import quanodor.StringDecryptor;
import quanodor.ClickThrottle;

public class MissionDetailActivity extends BaseActivity implements NetRequests.ResultCallback<Mission>, EventBusHelper.EventTag {
    private static final String lookupKey = StringDecryptor.decrypt("");
    private StateLayout pageLoadStateView;
    private MissionDetailView missionDetailView;
    private View tabLayoutContainer;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ScrollableNestedView scrollView;
    private View joinButton;
    private TextView missionTimeText;
    /**
     * Set to -1 when no mission id has been read yet; onCreate, onResume and reload all stop early
     * while it is -1.
     */
    private long missionId = -1;
    private String source;
    private String referrer;
    /**
     * Path of a file to share, taken from the intent; shareIfNeeded clears it, so each intent
     * opens the dialog at most once.
     */
    private String sharePath;
    private int sourceType = -1;
    private MissionPresenter presenter;
    private SquarePagerAdapter pagerAdapter;
    /**
     * Becomes true only after the views and presenter exist, so isReady may call presenter and
     * showLoading2 only for intents that arrive later.
     */
    private boolean created;
    /**
     * Login state last acted on; a difference from the current state sends code 9101 to the pager
     * fragments and reloads the mission.
     */
    private boolean loggedIn;
    /**
     * Lets the tab listener ignore the first selection, which the initial pager setup fires.
     */
    private boolean tabSelectedOnce;
    private AppBarLayout appBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    private TextView titleView;
    private ImageView titleBarMenu;
    private ImageView backButton;
    private View titleImageBg;
    private ImageView titleImage;
    private String missionTitle;
    /**
     * Holds the mission's link, which shareIfNeeded passes to ShareHelper as the share body.
     */
    private String missionShareText;
    private LottieAnimationView lottieView;


    /**
     * A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, which Android needs to start
     * an activity from outside an activity.
     */
    public static void start(Context context, long missionId, int type, String source, String referrer) {
        Intent intent = new Intent(context, MissionDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(StringDecryptor.decrypt(""), missionId);
        intent.putExtra(StringDecryptor.decrypt(""), source);
        intent.putExtra(StringDecryptor.decrypt(""), referrer);
        intent.putExtra(StringDecryptor.decrypt(""), type);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP sends the intent to an existing instance through onNewIntent. The
     * intent holds only the file path, so a new instance has no mission id and isReady finishes
     * it.
     */
    public static void launchForShare(Activity activity, String filePath) {
        Intent intent = new Intent(activity, MissionDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(StringDecryptor.decrypt(""), filePath);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets one entry of the saved state to null before super.onCreate restores from the
        // bundle.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable(StringDecryptor.decrypt(""), null);
        }

        super.onCreate(savedInstanceState);
        // Reads the intent extras and may call finish; onCreate then returns before any view is
        // set up if no id was found.
        isReady();
        if (missionId == -1) {
            return;
        }
        loggedIn = AccountManager2.INSTANCE.isLoggedIn();
        presenter = new MissionPresenter(missionId);

        initViews();

        EventBusHelper.register(this);
        created = true;
        // Starts the first load; its result comes back through onSuccess or onFailure2.
        showLoading2();

        // Runs before the mission loads, so missionTitle and missionShareText are still null here.
        shareIfNeeded();

        StatsReporter.forwardFiveFields(StringDecryptor.decrypt(""), source, referrer, String.valueOf(missionId), String.valueOf(sourceType));
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_mission_detail_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (missionId == -1) {
            return;
        }

        boolean isLoggedIn = AccountManager2.INSTANCE.isLoggedIn();
        if (isLoggedIn != loggedIn) {
            if (pagerAdapter != null) {
                pagerAdapter.notifyPageFragments(9101, isLoggedIn);
            }
            showLoading2();
        }
        loggedIn = isLoggedIn;
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        titleBarMenu = (ImageView) findViewById(R.id.title_bar_menu);
        titleImage = (ImageView) findViewById(R.id.title_image);
        titleImageBg = findViewById(R.id.title_image_bg);
        backButton = (ImageView) findViewById(R.id.back_btn);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        titleView = findViewById(R.id.tv_title_view);
        missionTimeText = findViewById(R.id.mission_time_bar);
        lottieView = findViewById(R.id.lottie_view);

        // The toolbar keeps an empty title and no navigation icon; the separate back button
        // handles going back.
        setSupportActionBar(toolbar);
        final ActionBar bar = getSupportActionBar();
        bar.setTitle("");
        bar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(null);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The status bar is made translucent, so the toolbar gets top padding to stay clear of it.
        StatusBarUtils.setTranslucentActivity(this, 0f);
        StatusBarUtils.applyStatusBarPadding(this, toolbar);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Show the title bar once the header has collapsed close to the toolbar
                final int height = collapsingToolbar.getHeight() + verticalOffset;
                // verticalOffset is zero or negative while collapsing. Example: a header 800 px
                // tall, offset -520 and a toolbar 150 px tall give 280, which is at most 300, so
                // the title shows and the icons are tinted.
                final boolean isVisible = height <= toolbar.getHeight() * 2;
                titleView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                titleBarMenu.setColorFilter(isVisible ? Color.parseColor(StringDecryptor.decrypt("")) : Color.WHITE);
                backButton.setColorFilter(isVisible ? Color.parseColor(StringDecryptor.decrypt("")) : Color.WHITE);
            }
        });

        pageLoadStateView = findViewById(R.id.page_load_state_view);
        // The reload listener goes through reload, which applies the click throttle and the
        // missing-id check.
        pageLoadStateView.setReloadOnclickListener(() -> reload());

        missionDetailView = findViewById(R.id.mission_detail_view);
        missionDetailView.setPresent(presenter);
        missionDetailView.setFromSource(StringDecryptor.decrypt(""));

        tabLayoutContainer = findViewById(R.id.tab_layout_container);
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        viewPager = findViewById(R.id.view_pager);

        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the sizing runs on the first layout only.
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int tabHeight = tabLayoutContainer.getMeasuredHeight();
                // A measured height of 0 means the container has not been measured yet, so the
                // declared layout height is used.
                if (tabHeight == 0) {
                    tabHeight = tabLayoutContainer.getLayoutParams().height;
                }
                ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
                // Makes tabs plus pager fill the scroll view. Example: a scroll view 1600 px tall
                // and tabs 120 px tall give 1600 - 120 + 1 = 1481 px. This reads scrollView, which
                // is assigned later in initViews but before the first layout pass.
                lp.height = scrollView.getMeasuredHeight() - tabHeight + 1;
                viewPager.setLayoutParams(lp);
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        pagerAdapter = new SquarePagerAdapter(this, presenter, fm);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first selection comes from the initial setup and is not reported
                if (tabSelectedOnce) {
                    String subpage = null;
                    // A position other than 0, 1 or 2 leaves subpage null, and it is still
                    // reported.
                    switch (tab.getPosition()) {
                        case 0: {
                            subpage = StringDecryptor.decrypt("");
                            break;
                        }
                        case 1: {
                            subpage = StringDecryptor.decrypt("");
                            break;
                        }
                        case 2: {
                            subpage = StringDecryptor.decrypt("");
                            break;
                        }
                    }
                    StatsReporter.sendMissionToHost(presenter.getMission(), subpage, source);
                } else {
                    tabSelectedOnce = true;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        scrollView = findViewById(R.id.scroll_view);
        scrollView.setScrollListener(new ScrollableNestedView.ScrollListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
            }

            @Override
            public boolean canConsumeDy(boolean up) {
                // The scroll view asks this before consuming a vertical scroll; isTabsPinned
                // decides from where the tabs are on screen.
                return isTabsPinned(up);
            }
        });

        joinButton = findViewById(R.id.join_btn);
        // Stays hidden until showMission decides from canJoin whether to show it.
        joinButton.setVisibility(View.GONE);
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.allowClick()) {
                    return;
                }
                // showMission sets the tag. Before a load succeeds it is null: nothing opens, but
                // the stats call still runs with a null mission.
                Mission mission = (Mission) v.getTag();
                if (mission != null) {
                    presenter.openMissionArticle(MissionDetailActivity.this, mission);
                }
                StatsReporter.sendMissionToHost(mission, StringDecryptor.decrypt(""), source);
            }
        });
    }

    private void reload() {
        // Throttled like the join button, so repeated taps start one load at a time.
        if (!ClickThrottle.allowClick()) {
            return;
        }
        if (missionId == -1) {
            return;
        }
        showLoading2();
    }

    private void bindMissionHeader(Mission mission) {
        this.missionTitle = mission.getTitle();
        this.missionShareText = mission.getLink();
        // The image is loaded from whatever getDescription returns, skipping Glide's memory cache
        // and using its disk cache of the source data.
        Glide.with(titleImage.getContext())
                .load(mission.getDescription())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        titleBarMenu.setColorFilter(Color.WHITE);
                        backButton.setColorFilter(Color.WHITE);

                        ViewGroup.LayoutParams params = titleImage.getLayoutParams();
                        // Scales the image to the screen width at its own aspect ratio, in integer
                        // math. Example: width 1080 and a 1200x600 drawable give 1080 * 600 / 1200
                        // = 540 px.
                        params.height = (int) AndroidUtils.getScreenWidth(titleImage.getContext()) * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                        titleImage.setLayoutParams(params);
                        titleImage.setImageDrawable(resource);
                        titleImageBg.setVisibility(View.VISIBLE);
                        // Returning true tells Glide the resource was handled, so only the
                        // drawable set here is shown. A failed load returns false and leaves
                        // Glide's default handling.
                        return true;
                    }
                }).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(titleImage);

        titleBarMenu.setVisibility(View.VISIBLE);

        // Category 0 always shows the ended text instead of a time range.
        if (mission.getCategory() == 0) {
            missionTimeText.setText(R.string.square_mission_end);
            missionTimeText.setVisibility(View.VISIBLE);

        } else {
            // Both times must be non-negative. The bar is shown only if SquareUtils returns
            // non-empty text for the range.
            if (mission.getStartTime() >= 0 && mission.getEndTime() >= 0) {
                missionTimeText.setVisibility(View.VISIBLE);
                String text = SquareUtils.getTimeRangeText(mission.getStartTime(), mission.getEndTime());
                if (!TextUtils.isEmpty(text)) {
                    missionTimeText.setText(text);
                    missionTimeText.setVisibility(View.VISIBLE);
                } else {
                    missionTimeText.setVisibility(View.GONE);
                }

            } else {
                missionTimeText.setVisibility(View.GONE);
            }
        }

        if (!CollectionUtils2.isEmpty(mission.getAwards())) {
            // canJoin is computed once at bind time, and the click lambda keeps that value for the
            // reward dialog.
            boolean canJoin = canJoin(mission);
            lottieView.setVisibility(View.VISIBLE);
            lottieView.setImageAssetsFolder(StringDecryptor.decrypt(""));
            lottieView.setOnClickListener(v -> onJoinClicked(mission, canJoin, v));
            SquareShareManager.getActionHandler().onAnimation(lottieView, StringDecryptor.decrypt(""));

        } else {
            lottieView.setVisibility(View.GONE);
        }
    }

    private void onJoinClicked(Mission mission, boolean canJoin, View v) {
        StatsReporter.sendMissionToHost(mission, StringDecryptor.decrypt(""), source);
        // The dialog gets the join action as a callback, so the article opens only if the user
        // confirms there.
        RewardDetailDialog.show(this, mission.getRulesText(), mission.getTips(), mission.getAwards(), canJoin, () -> joinMission(mission));
    }

    private void joinMission(Mission mission) {
        if (presenter != null) {
            presenter.openMissionArticle(this, mission);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that isReady and getIntent read the new intent, not the one that
        // first started the activity.
        setIntent(intent);
        isReady();
        shareIfNeeded();
    }

    private void isReady() {
        Intent intent = getIntent();
        if (intent == null) {
            if (missionId == -1) {
                finish();
            }
            return;
        }

        source = intent.getStringExtra(StringDecryptor.decrypt(""));
        referrer = intent.getStringExtra(StringDecryptor.decrypt(""));
        sourceType = intent.getIntExtra(StringDecryptor.decrypt(""), -1);
        sharePath = intent.getStringExtra(StringDecryptor.decrypt(""));

        // The local missionId shadows the field until the end, so the field can still be compared
        // with the new value.
        long missionId = intent.getLongExtra(StringDecryptor.decrypt(""), -1);
        if (-1 == missionId) {
            // Fall back to an id passed as a string
            String missionIdStr = intent.getStringExtra(StringDecryptor.decrypt(""));
            try {
                // A missing or non-numeric string throws, and the catch leaves the id at -1.
                missionId = Long.parseLong(missionIdStr);
            } catch (Exception e) {
            }
        }
        // No usable id in the intent: a fresh activity finishes, while one already showing a
        // mission keeps it.
        if (missionId == -1) {
            if (this.missionId == -1) {
                finish();
            }
            return;
        }
        // Reloads only for an intent that arrives after onCreate and carries a different id; the
        // presenter must get the new id before showLoading2 loads.
        if (created && this.missionId != missionId) {
            presenter.setMissionId(missionId);
            showLoading2();
        }
        this.missionId = missionId;
    }

    private boolean canJoin(Mission mission) {
        boolean canJoin = (mission.getCategory() == 1
                || mission.isFinished());
        // In mode 4 the mission is also joinable only with a non-empty validArtifacts list.
        // Example: category 1 with an empty list gives false.
        if (mission.getModeCode() == 4) {
            canJoin &= (mission.validArtifacts != null && mission.validArtifacts.size() != 0);
        }
        return canJoin;
    }

    /**
     * Hides all content while loading, so data from an earlier mission is not shown until
     * showMission runs. Needs initViews to have run, since it uses the views and the presenter.
     */
    private void showLoading2() {
        pageLoadStateView.setLayoutState(StateLayout.LayoutState.LOADING);
        pageLoadStateView.setVisibility(View.VISIBLE);
        presenter.loadMission(this);
        joinButton.setVisibility(View.GONE);
        missionDetailView.setVisibility(View.GONE);
        tabLayoutContainer.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    private void shareIfNeeded() {
        if (TextUtils.isEmpty(sharePath)) {
            return;
        }
        File file = new File(sharePath);
        // Only an existing regular file is shared. A directory or missing path is skipped, and the
        // path is still cleared.
        if (file.exists() && !file.isDirectory()) {
            String shareText = ConfigManager5.getShareText();
            // A null title is replaced with an empty one in the formatted description.
            String shareSubject = getString(R.string.share_out_publicity_desc, missionTitle == null ? "" : missionTitle, shareText);
            String shareBody = ShareHelper.buildShareText(this, missionTitle, missionShareText);
            ShareDialogBuilder.Companion.getInstance(StringDecryptor.decrypt(""))
                    .setContentId(String.valueOf(missionId))
                    .setSource(StringDecryptor.decrypt(""))
                    .setShareText(shareBody)
                    .setDescription(shareSubject)
                    .setFilePath(sharePath)
                    .setMediaType(1)
                    .setEntryType(4)
                    .setGuideTextRes(R.string.share_guide_desc)
                    .show(this);
        }
        sharePath = null;
    }

    @Override
    public void onSuccess(final Mission mission) {
        showMission(mission);
    }

    public void showMission(final Mission mission) {
        // The load can finish after the user left the screen, so views of a finishing or destroyed
        // activity are not touched.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // The presenter stores the mission first, because the tab listener reads it back through
        // getMission for stats.
        presenter.setMission(mission);

        bindMissionHeader(mission);

        titleBarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openMissionDetail(MissionDetailActivity.this, mission);
                StatsReporter.sendMissionToHost(mission, StringDecryptor.decrypt(""), source);
            }
        });

        missionDetailView.setVisibility(View.VISIBLE);

        boolean canJoin = canJoin(mission);
        joinButton.setVisibility(canJoin ? View.VISIBLE : View.GONE);
        // The join button's click handler reads the mission back from this tag.
        joinButton.setTag(mission);

        pageLoadStateView.setLayoutState(StateLayout.LayoutState.LOADED);
        pageLoadStateView.setVisibility(View.GONE);

        missionDetailView.bind(mission);

        tabLayoutContainer.setVisibility(View.VISIBLE);
        // The pager pages get the mission id only after a successful load.
        pagerAdapter.activate(missionId);
        viewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure2(int errCode, String msg) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // -992 and -993 show the network error state, 44010 shows the unavailable state, and any
        // other code shows the generic error state. The content stays hidden from showLoading2.
        if (errCode == -992 || errCode == -993) {
            pageLoadStateView.setLayoutState(StateLayout.LayoutState.NETWORK_ERROR);
            pageLoadStateView.setVisibility(View.VISIBLE);

        } else if (44010 == errCode) {
            pageLoadStateView.setLayoutState(StateLayout.LayoutState.UNAVAILABLE);
            pageLoadStateView.setVisibility(View.VISIBLE);

        } else {
            pageLoadStateView.setLayoutState(StateLayout.LayoutState.ERROR);
            pageLoadStateView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (1001 == requestCode && pagerAdapter != null) {
            // Only request code 1001 is handled, and a result code of 1001 counts as logged in;
            // any other result counts as logged out.
            boolean isLoggedIn = resultCode == 1001;
            if (loggedIn != isLoggedIn) {
                pagerAdapter.notifyPageFragments(9101, isLoggedIn);
                showLoading2();
            }
            loggedIn = isLoggedIn;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // presenter stays null when onCreate returned early for lack of an id.
        if (presenter != null) {
            presenter.cancelLoad();
        }
    }

    // True while the tab bar is still below the top of the scroll view
    public boolean isTabsPinned(boolean scrollUp) {
        int[] tabsPos = new int[2];
        tabLayout.getLocationOnScreen(tabsPos);
        int[] scrollViewPos = new int[2];
        scrollView.getLocationOnScreen(scrollViewPos);

        // When the view is scrolled to the top and scrollUp is false, the answer is false whatever
        // the tab position.
        if (scrollView.getScrollY() == 0 && !scrollUp) {
            return false;
        }
        // Compares the screen y of the tab bar's top with that of the scroll view's top.
        return tabsPos[1] > scrollViewPos[1];
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusHelper.CodedEvent event) {
        // Code 6 switches to the pager's third page and scrolls the view by 130 before the event
        // is passed on.
        if (event.getCode() == 6) {
            viewPager.setCurrentItem(2);
            scrollView.scrollToOffset(130);
        }
        // Every event, code 6 included, is forwarded to the pager fragments with its data.
        pagerAdapter.notifyPageFragments(event.getCode(), event.getData());
    }
}
