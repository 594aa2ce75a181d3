/*
 * Hosts a two-page rank screen: a post ranking and a user ranking, each a fragment in a ViewPager
 * with a linked TabLayout. onCreate reads the intent extras, builds the fragment and title lists,
 * then attaches the adapter and posts a RankPageRunnable that starts the first page. Switching
 * pages loads that page's fragment, and onStart logs an event for the shown tab. A result for
 * request 20001 refreshes both fragments. findCachedView caches view lookups for every method
 * here.
 */
package defPackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.belsaren.quanodor.free.lenovo.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.square.fragment.RankPostFragment;
import app.square.fragment.SquareRankUserFragment;
import quanodor.AccountDbHelper;
import quanodor.BaseActivity;
import quanodor.EventLogger;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class SquareRankActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Index 0 holds the post fragment and index 1 the user fragment; the adapter reads this same
     * list, and later code looks fragments up by these indexes.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    private final ArrayList<String> titles = new ArrayList<>();

    /**
     * Set once from the intent; RankPageRunnable reads it through getInitialTab.
     */
    private int initialTab = -1;

    /**
     * Used by the first onStart only, then reset to -1, so later starts log the pager's current
     * page instead.
     */
    private int pendingTab = -1;

    private String rankId;

    /**
     * Captured once in onCreate from AccountDbHelper.hasAccount and compared with the activity
     * result later.
     */
    private boolean isDarkMode;

    @Override
    public int getLayoutId() {
        return R.layout.square_rank_activity;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The steps below run in order: the tab is read before the runnable is posted, and the
        // lists are filled before the adapter is created.
        super.onCreate(bundle);
        isDarkMode = AccountDbHelper.hasAccount(getApplicationContext());
        onFinished();
        setupBackButton();
        initFragments();
        isReady();
    }

    public static final int getInitialTab(SquareRankActivity activity) {
        return activity.initialTab;
    }

    public static final ArrayList getFragments(SquareRankActivity activity) {
        return activity.fragments;
    }

    /**
     * An int extra takes priority; if it is missing (-1), a string extra is parsed instead. A null
     * string gives 0, "1" gives 1, and an unparsable "abc" falls back to 0.
     */
    private void onFinished() {
        int tab = getIntent().getIntExtra(StringDecryptor.decrypt(""), -1);
        if (tab == -1) {
            String tabName = getIntent().getStringExtra(StringDecryptor.decrypt(""));
            try {
                tab = (tabName == null) ? 0 : Integer.parseInt(tabName);
            } catch (Exception e) {
                tab = 0;
            }
        }
        pendingTab = tab;
        initialTab = tab;
        rankId = getIntent().getStringExtra(StringDecryptor.decrypt(""));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start this uses the tab from the intent. On later starts it reads the page
        // currently selected in the pager.
        int tab = pendingTab != -1 ? pendingTab : ((ViewPager) findCachedView(R.id.vp_rank_container)).getCurrentItem();
        pendingTab = -1;
        EventLogger.logEvent(StringDecryptor.decrypt(""), rankId, StringDecryptor.decrypt(tab == 0 ? "" : ""), null, null, null, null, null, 240, null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Loads data only for the page just selected, so each fragment fetches when it is first shown
     * or shown again.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                Fragment postsFragment = fragments.get(0);
                if (!(postsFragment instanceof RankPostFragment)) {
                    postsFragment = null;
                }
                RankPostFragment rankPostFragment = (RankPostFragment) postsFragment;
                if (rankPostFragment != null) {
                    rankPostFragment.loadData();
                    break;
                }
                break;
            case 1:
                Fragment userFragment = fragments.get(1);
                if (!(userFragment instanceof SquareRankUserFragment)) {
                    userFragment = null;
                }
                SquareRankUserFragment userRankFragment = (SquareRankUserFragment) userFragment;
                if (userRankFragment != null) {
                    userRankFragment.loadData();
                    break;
                }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With resultCode 1001, z is true. If an account existed at creation, refresh is then
        // false; without one it is true. Any other result code makes z false.
        if (requestCode == 20001) {
            boolean z = 1001 == resultCode;
            refreshFragments(isDarkMode != z, z);
        }
    }

    /**
     * Guards each fragment with an instanceof check, so a list entry of another type is skipped
     * and not cast. The post fragment gets onVisibleChanged and then reload, and the user fragment
     * is refreshed.
     */
    private void refreshFragments(boolean refresh, boolean isDarkMode) {
        Fragment postFragment = fragments.get(0);
        if (!(postFragment instanceof RankPostFragment)) {
            postFragment = null;
        }
        RankPostFragment postFragment2 = (RankPostFragment) postFragment;
        if (postFragment2 != null) {
            postFragment2.onVisibleChanged(refresh, isDarkMode);
        }
        Fragment postFragment3 = fragments.get(0);
        if (!(postFragment3 instanceof RankPostFragment)) {
            postFragment3 = null;
        }
        RankPostFragment rankPostFragment = (RankPostFragment) postFragment3;
        if (rankPostFragment != null) {
            rankPostFragment.reload();
        }
        Fragment userFragment = fragments.get(1);
        if (!(userFragment instanceof SquareRankUserFragment)) {
            userFragment = null;
        }
        SquareRankUserFragment userFragment2 = (SquareRankUserFragment) userFragment;
        if (userFragment2 != null) {
            userFragment2.refresh();
        }
    }

    private void isReady() {
        ViewPager vp_rank_container = (ViewPager) findCachedView(R.id.vp_rank_container);
        // The adapter keeps references to the same lists, so it sees both fragments added by
        // initFragments.
        vp_rank_container.setAdapter(new RankPagerAdapter(fragments, titles, getSupportFragmentManager()));
        ((TabLayout) findCachedView(R.id.tab_layout)).setupWithViewPager(vp_rank_container);
        vp_rank_container.addOnPageChangeListener((ViewPager.OnPageChangeListener) this);
        // The 50 ms delay lets the pager and tabs lay out before the first page is loaded or
        // switched.
        vp_rank_container.postDelayed(new RankPageRunnable(vp_rank_container, this), 50);
    }

    private void setupBackButton() {
        ((ImageView) findCachedView(R.id.iv_back)).setOnClickListener(v -> onBackPressed());
    }

    private void initFragments() {
        titles.add(StringDecryptor.decrypt(""));
        titles.add(StringDecryptor.decrypt(""));

        fragments.add(new RankPostFragment());
        fragments.add(new SquareRankUserFragment());
    }

    /**
     * Serves fragments and titles by position from the activity's lists; the page count is the
     * fragment list size.
     */
    private static final class RankPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        private final ArrayList<Fragment> fragments;

        private final ArrayList<String> titles;

        @Override
        public Fragment getItem(int position) {
            Object fragment = this.fragments.get(position);
            Intrinsics.checkNotNullExpressionValue(fragment, StringDecryptor.decrypt(""));
            return (Fragment) fragment;
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            return getTitleAt(pos);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        public RankPagerAdapter(ArrayList<Fragment> fragments, ArrayList<String> titles, FragmentManager h) {
            super(h);
            Intrinsics.checkNotNullParameter(fragments, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(titles, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(h, StringDecryptor.decrypt(""));
            this.fragments = fragments;
            this.titles = titles;
        }

        /**
         * Gives an empty title for a position outside the titles list. For example, with two
         * titles, position 2 or -1 returns "".
         */
        public String getTitleAt(int pos) {
            String charSequence;
            int size = this.titles.size();
            if (pos < 0 || size <= pos) {
                charSequence = "";
            } else {
                charSequence = this.titles.get(pos);
            }
            Intrinsics.checkNotNullExpressionValue(charSequence, StringDecryptor.decrypt(""));
            return charSequence;
        }
    }

    /**
     * Maps view ids to views; filled lazily by findCachedView.
     */
    private HashMap viewCache;

    /**
     * Looks the id up in the map first and calls findViewById only on a miss, storing the result.
     * A null result is stored too, so a later call for that id searches again.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) this.viewCache = new HashMap<Integer, View>();
        HashMap viewCache = this.viewCache;

        View cachedView = (View) viewCache.get(i);

        if (null == cachedView) {
            cachedView = this.findViewById(i);
            viewCache.put(i, cachedView);
        }
        return cachedView;

    }
}
