/*
 * Shows user lists in a ViewPager: either two tabs, followers and following, with counts in their
 * titles, or a single list when mode is 3. onCreate reads the intent extras, fills missing counts
 * and the tag from the stored user info, builds the fragments, then attaches the adapter and posts
 * the first page load. Selecting a page loads that fragment, updateTabCount rewrites a tab label,
 * and activity results are passed to every fragment.
 */
package defPackage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.belsaren.quanodor.free.lenovo.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.square.fragment.UserListFragment;
import app.square.fragment.UserListFragmentFactory;
import quanodor.BaseActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import quanodor.StringDecryptor;

public final class SquareUserActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Read from the intent. Mode 3 shows one list without tabs, mode 2 opens on the second tab,
     * and -1 means the extra was absent.
     */
    private int mode = -1;

    private long targetId = -1;

    private long extraId = -1;

    private final ArrayList<UserListFragment> fragments = new ArrayList<>();

    private final ArrayList<String> titles = new ArrayList<>();

    /**
     * -1 means the intent gave no count; loadUserInfo then replaces it.
     */
    private int followerCount;

    private int followingCount;

    private String userTag = "";

    private UserRightInterest userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.square_user_container;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Puts null into the saved state under one key before the base class restores from it.
        if (bundle != null) {
            bundle.putParcelable(StringDecryptor.decrypt(""), null);
        }
        super.onCreate(bundle);
        onFinished();
        isReady();
        // Must run before initTabs and before the mode-3 fragment is built, because both use the
        // counts and userTag it may fill in.
        loadUserInfo();
        // In mode 3 this code leaves the tabs and divider hidden and shows a single fragment; the
        // ids are passed only in that case.
        if (mode != 3) {
            TabLayout tabs = (TabLayout) findCachedView(R.id.tab_layout);
            Intrinsics.checkNotNullExpressionValue(tabs, StringDecryptor.decrypt(""));
            tabs.setVisibility(View.VISIBLE);
            View view_line = (View) findCachedView(R.id.view_line);
            Intrinsics.checkNotNullExpressionValue(view_line, StringDecryptor.decrypt(""));
            view_line.setVisibility(View.VISIBLE);
            initTabs();
        } else {
            UserListFragment fragment = UserListFragmentFactory.newInstance(3, userTag, targetId, extraId);
            fragments.add(fragment);
        }

        setupViewPager();
    }

    public static final int getMode(SquareUserActivity activity) {
        return activity.mode;
    }

    public static final ArrayList getFragments(SquareUserActivity activity) {
        return activity.fragments;
    }

    private void onFinished() {
        mode = getIntent().getIntExtra(StringDecryptor.decrypt(""), -1);
        String it = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        // Throws if the string extra is absent, so every caller must supply it.
        Intrinsics.checkNotNullExpressionValue((Object) it, StringDecryptor.decrypt(""));
        userTag = it;
        targetId = getIntent().getLongExtra(StringDecryptor.decrypt(""), -1);
        extraId = getIntent().getLongExtra(StringDecryptor.decrypt(""), -1);
        followerCount = getIntent().getIntExtra(StringDecryptor.decrypt(""), -1);
        followingCount = getIntent().getIntExtra(StringDecryptor.decrypt(""), -1);
    }

    private void isReady() {
        ((TitleBar) findCachedView(R.id.title_bar)).setBackClickListener(v -> finish());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Assumes one fragment per page, so the position indexes the fragment list directly.
     */
    @Override
    public void onPageSelected(int position) {
        fragments.get(position).loadData();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Type 1 updates the followers tab (index 0) and type 2 the following tab (index 1); other
     * types are ignored. For example, type 1 with count 12 sets the text to "12 " followed by the
     * followers string. The titles list is not changed.
     */
    public final void updateTabCount(int type, int count) {
        switch (type) {
            case 1: {
                followerCount = count;
                TabLayout.Tab tab = ((TabLayout) findCachedView(R.id.tab_layout)).getTabAt(0);
                // The tab is missing in mode 3, which has no tabs, so a null result is skipped.
                if (tab != null) {
                    tab.setText(followerCount + " " + getResources().getString(R.string.square_followers));
                }
                break;
            }
            case 2: {
                followingCount = count;
                TabLayout.Tab tab = ((TabLayout) findCachedView(R.id.tab_layout)).getTabAt(1);
                if (tab != null) {
                    tab.setText(followingCount + " " + getResources().getString(R.string.square_following));
                }
                break;
            }
            default:
                break;
        }
    }

    private void loadUserInfo() {
        userInfo = AccountManager2.INSTANCE.loadUserRightInterest();
        // Fills only counts still at -1, using the max count for followers and the remain count
        // for following, or 0 when there is no user info.
        if (followerCount == -1) followerCount = userInfo == null ? 0 : userInfo.getMaxCount();
        if (followingCount == -1) followingCount = userInfo == null ? 0 : userInfo.getRemainCount();
        // A blank tag is replaced by the user's name, or "" when no name exists.
        if (StringsKt.isBlank((CharSequence) userTag)) {
            String name = userInfo == null ? null : userInfo.getName();
            if (name == null) name = "";
            userTag = name;
        }
    }

    private void setupViewPager() {
        ViewPager vp_user_container = (ViewPager) findCachedView(R.id.vp_user_container);
        Intrinsics.checkNotNullExpressionValue(vp_user_container, StringDecryptor.decrypt(""));
        vp_user_container.setAdapter(new UserPagerAdapter(fragments, titles, getSupportFragmentManager()));

        ((TabLayout) findCachedView(R.id.tab_layout)).setupWithViewPager((ViewPager) findCachedView(R.id.vp_user_container));
        ((ViewPager) findCachedView(R.id.vp_user_container)).addOnPageChangeListener((ViewPager.OnPageChangeListener) this);
        ((ViewPager) findCachedView(R.id.vp_user_container)).postDelayed(() -> {
            if (mode == 2) {
                ViewPager vp_user_container1 = (ViewPager) findCachedView(R.id.vp_user_container);
                Intrinsics.checkNotNullExpressionValue(vp_user_container1, StringDecryptor.decrypt(""));
                vp_user_container1.setCurrentItem(1);
            } else {
                fragments.get(0).loadData();
            }
        }, 50);
    }

    /**
     * Titles and fragments are added in matching order, so index 0 is followers and index 1 is
     * following. Each title puts the count before the label.
     */
    private void initTabs() {
        titles.add(
                followerCount + " "
                        + getResources().getString(R.string.square_followers));
        titles.add(
                followingCount + " "
                        + getResources().getString(R.string.square_following));

        fragments.add(UserListFragmentFactory.newInstance(1, userTag, -1L, -1L));
        fragments.add(UserListFragmentFactory.newInstance(2, userTag, -1L, -1L));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stops if the activity is finishing or destroyed; otherwise every fragment receives the
        // result.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        int count = fragments.size();
        for (int i = 0; i < count; i++) {
            fragments.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Serves UserListFragments and titles by position from the activity's lists. Its restoreState
     * is empty, so this adapter restores no saved page state.
     */
    private static final class UserPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        private final ArrayList<UserListFragment> fragments;

        private final ArrayList<String> titles;

        public UserPagerAdapter(ArrayList<UserListFragment> source, ArrayList<String> titles, FragmentManager h) {
            super(h);
            Intrinsics.checkNotNullParameter(source, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(titles, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(h, StringDecryptor.decrypt(""));
            this.fragments = source;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        public UserListFragment getFragmentAt(int position) {
            Object obj = this.fragments.get(position);
            Intrinsics.checkNotNullExpressionValue(obj, StringDecryptor.decrypt(""));
            return (UserListFragment) obj;
        }

        @Override
        public Fragment getItem(int i) {
            return this.getFragmentAt(i);
        }

        @Override
        public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        }

        /**
         * Gives an empty title for an out-of-range position, for example 1 when there is only one
         * title in mode 3.
         */
        public String getTitleAt(int pos) {
            CharSequence charSequence;
            int n = this.titles.size();
            if (pos < 0 || n <= pos) {
                charSequence = "";
            } else {
                charSequence = this.titles.get(pos);
            }
            Intrinsics.checkNotNullExpressionValue(charSequence, StringDecryptor.decrypt(""));
            return (String) charSequence;
        }

        @Override
        public CharSequence getPageTitle(int n) {
            return this.getTitleAt(n);
        }
    }

    /**
     * Maps view ids to views; filled lazily by findCachedView.
     */
    private HashMap viewCache;

    /**
     * Looks the id up in the map first and calls findViewById only on a miss, storing the result.
     * A null result is stored too, so it is searched for again on the next call.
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
