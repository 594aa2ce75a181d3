/*
 * Shows a logged-in user's header above a tabbed pager of pages, and reports tab clicks and
 * visible time to analytics. onCreate reads a source tag from the arguments. onViewCreated binds
 * the cached user info and builds the adapter and tabs only when the user is logged in with a
 * non-empty id; otherwise it calls the listener's onAction. onResume fetches fresh user info
 * through ConfigManager until one fetch succeeds, and that result sets isVip, which tab-click
 * reports carry. handleEvent refreshes tab badges and the remaining count from bus events, then
 * forwards each event to the adapter.
 */
package defPackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belsaren.quanodor.free.lenovo.R;

import quanodor.ClickThrottle;
import quanodor.ConfigManager5;
import quanodor.EventBusHelper;
import quanodor.EventLogger;
import quanodor.EventTracker;
import quanodor.MaterialRepository;
import quanodor.NetRequests;
import quanodor.SquareRepository;
import quanodor.StringDecryptor;
import kotlin.Unit;

public class ArtifactTabFragment extends BaseTabFragment implements TabPagerAdapter.TabListener {
    private TabLayout tabLayout;
    private ViewPager viewPager = null;
    private TabPagerAdapter pagerAdapter;
    private View addButton;
    private UserRightInterest userInfo;
    /**
     * firstLoad stays true until the first onResume fetch starts; fetched turns true only after a
     * fetch succeeds, so later resumes keep retrying while it is false.
     */
    private boolean firstLoad = true;
    private boolean fetched;
    private String sourceFrom;
    private UserInfoView header;
    /**
     * False until a fetch succeeds; it is sent as a string in tab-click events.
     */
    private boolean isVip;
    /**
     * Set in onStart from elapsedRealtime, a monotonic clock, so onStop's difference is not
     * affected by wall-clock changes.
     */
    private long startTime;

    /**
     * ClickThrottle drops rapid repeated taps before anything is logged or launched. The method is
     * static because it needs only the tapped view's context.
     */
    private static void onAddClick(View view) {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        EventTracker.Companion.logClick(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        TemplateDetailLauncher.start(view.getContext(), StringDecryptor.decrypt(""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // sourceFrom stays null without arguments; it is then passed as null to the header,
            // the settings intent and tab-click events.
            sourceFrom = arguments.getString(StringDecryptor.decrypt(""));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.k3, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean loggedIn = AccountManager2.INSTANCE.isLoggedIn();
        String userId = AccountManager2.INSTANCE.getUserId();
        // Cached info is read before any network fetch and may be null, in which case the header
        // stays unbound until loadArtifact succeeds.
        userInfo = AccountManager2.INSTANCE.loadUserRightInterest();
        if (loggedIn && !TextUtils.isEmpty(userId)) {
            header = (UserInfoView) view.findViewById(R.id.anr);
            header.setContainer(StringDecryptor.decrypt(""));
            header.setFromSource(sourceFrom);
            ArtifactTabFragment fragment = this;

            header.setMenuSettingClick(() -> fragment.openSettings());
            UserRightInterest info = userInfo;
            if (info != null) {
                header.bindUserInfo(info);
            }

            View found = view.findViewById(R.id.ao7);
            viewPager = (ViewPager) found;
            // Keeps up to three pages on each side of the current one alive, so moving between
            // nearby tabs does not rebuild their fragments.
            viewPager.setOffscreenPageLimit(3);
            found = view.findViewById(R.id.afc);
            tabLayout = (TabLayout) found;
            // 1 is TabLayout.GRAVITY_CENTER; setupTabs later replaces it with GRAVITY_FILL.
            tabLayout.setTabGravity(1);
            addButton = view.findViewById(R.id.ti);
            addButton.setOnClickListener(addClickListener);
            FragmentActivity activity = getActivity();
            // The adapter needs the DefaultNavigator set through setHandler before the view is
            // created; without it no adapter or tabs are built.
            if (activity != null && handler != null) {
                pagerAdapter = new TabPagerAdapter(activity.getSupportFragmentManager(), activity, handler, userId);
                pagerAdapter.setListener(this);
                viewPager.setAdapter(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();
                setupTabs();
            }

        } else {
            // Logged out: no views are bound here and the host decides what to do.
            if (listener != null) {
                listener.onAction();
            }

        }
    }

    private Unit openSettings() {
        Intent intent = new Intent(requireContext(), SettingsActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), sourceFrom);
        startActivity(intent);
        return null;
    }

    /**
     * Must run after the adapter is set, because setupWithViewPager creates one tab per adapter
     * page; each tab then gets a TabTitleView holding that page's title.
     */
    private void setupTabs() {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < pagerAdapter.getCount(); ++i) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                TabTitleView titleView = new TabTitleView(viewPager.getContext());
                titleView.setTitle((CharSequence) pagerAdapter.getPageTitle(i));
                tab.setCustomView((View) titleView);
            }
        }

        // The selection listener is added after setupWithViewPager, so the first tab's initial
        // selection fires no callback. With a single page, that page is also the last one, so the
        // button is shown here directly.
        if (pagerAdapter.getCount() == 1) {
            addButton.setVisibility(View.VISIBLE);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (ConfigManager5.isEnabled()) {
                    int position = tab.getPosition();
                    // getPosition returns -1 for a tab not attached to a TabLayout, so such tabs
                    // are not reported.
                    if (position >= 0) {
                        reportTabClick(position);
                    }
                }

                // The selected title grows to 15 and onTabUnselected sets it back to 14.
                View customView = tab.getCustomView();
                if (customView != null) {
                    ((TabTitleView) customView).setTitleTextSize(15.0F);
                }

                // The add button shows only on the last tab; with three pages, only position 2
                // shows it.
                if (tab.getPosition() == pagerAdapter.getCount() - 1) {
                    addButton.setVisibility(View.VISIBLE);
                } else {
                    addButton.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    ((TabTitleView) customView).setTitleTextSize(14.0F);
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Positions 0, 1 and 2 each map to their own label, and every higher position shares a fourth
     * one. The label is then logged with the source, the VIP flag and the current user id.
     */
    private void reportTabClick(int position) {
        String tab;
        if (position == 0) {
            tab = StringDecryptor.decrypt("");
        } else if (position == 1) {
            tab = StringDecryptor.decrypt("");
        } else if (position == 2) {
            tab = StringDecryptor.decrypt("");
        } else {
            tab = StringDecryptor.decrypt("");
        }

        EventLogger.logWithFiveAlt(StringDecryptor.decrypt(""),
                sourceFrom, tab, String.valueOf(isVip),
                AccountManager2.INSTANCE.getUserId());
    }

    @Override
    public void onStart() {
        super.onStart();
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onStop() {
        super.onStop();
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        // Durations that are negative or above 600000 ms are logged as 0 rather than capped; for
        // example, 700000 becomes 0.
        if (elapsed < 0L || elapsed > 600000L) {
            elapsed = 0L;
        }

        EventLogger.logWithSixAndLong(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                (String) null, (String) null, (String) null,
                (String) null, Long.valueOf(elapsed));
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        // Nothing is fetched while the activity is finishing or destroyed.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            String userId = AccountManager2.INSTANCE.getUserId();
            if (AccountManager2.INSTANCE.isLoggedIn() && !TextUtils.isEmpty(userId)) {
                // The first resume always fetches. Later resumes fetch only while no fetch has
                // succeeded, for example after onFailure2, which leaves fetched false.
                if (firstLoad) {
                    loadArtifact(userId);
                    firstLoad = false;
                } else if (!fetched) {
                    loadArtifact(userId);
                }

            }
        }
    }

    private void loadArtifact(String userId) {
        ConfigManager.COMPANION.getInstance().fetchConfig(userId, new NetRequests.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                updateUserInfo((UserRightInterest) result);
            }

            @Override
            public void onFailure2(int code, String message) {
            }

            public void updateUserInfo(UserRightInterest userInfo) {
                // The callback can arrive after the fragment is detached; in that case nothing is
                // updated.
                if (!isAdded()) {
                    return;
                }
                ArtifactTabFragment.this.userInfo = userInfo;
                ArtifactTabFragment.this.isVip = userInfo.isVip();
                // The received object is marked auto-renewing before it is stored and bound to the
                // header.
                userInfo.setAutoRenew(true);
                fetched = true;
                header.bindUserInfo(userInfo);
            }

        }, true);
    }

    @Override
    public void onPageSelected(int position) {
        updateTabCount(position);
    }

    /**
     * The count source is chosen by matching the position against the adapter's tab indices. Any
     * other position gets 0, which makes setCount hide the badge.
     */
    private void updateTabCount(int position) {
        int count = 0;
        if (position == pagerAdapter.thirdTab) {
            count = MaterialRepository.getSharedInstance().getPageNumber();
        } else if (position == pagerAdapter.firstTab) {
            count = SquareRepository.getInstance().getUnreadCount();
        } else if (position == pagerAdapter.secondTab) {
            count = SquareRepository.getInstance().getRemoteCount();
        }

        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            View view = tab.getCustomView();
            if (view instanceof TabTitleView) {
                ((TabTitleView) view).setCount(count);
            }
        }
    }

    @Override
    public void handleEvent(EventBusHelper.CodedEvent event) {
        super.handleEvent(event);
        switch (event.getCode()) {
            // Code 5 refreshes the firstTab badge and code 9 the thirdTab badge. Code 12 adds an
            // Integer tag to the remaining count; for example, a remaining count of 3 and a tag of
            // 2 gives 5.
            case 5:
                if (pagerAdapter != null) updateTabCount(pagerAdapter.firstTab);
                break;
            case 9:
                if (pagerAdapter != null) updateTabCount(pagerAdapter.thirdTab);
                break;
            case 12: {
                Object data = event.getData();
                if (data instanceof UserRightInterest && userInfo != null) {
                    UserRightInterest update = (UserRightInterest) data;
                    if (update.getTag() instanceof Integer) {
                        userInfo.setRemainCount(userInfo.getRemainCount() + ((Integer) update.getTag()).intValue());
                        header.bindUserInfo(userInfo);
                    }
                }
            }
            break;
            default:
                break;
        }
        // Every event reaches the adapter after the local handling, once an adapter exists.
        if (pagerAdapter != null) pagerAdapter.dispatchResult(event);
    }

    /**
     * Created with the fragment, so it is ready before onViewCreated attaches it.
     */
    private final View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            onAddClick(view);
        }
    };
}
