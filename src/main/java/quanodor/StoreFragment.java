/*
 * The top-level store screen: it fetches a list of categories through a presenter and shows one
 * StoreCategoryFragment per category in a pager under a custom tab strip. onCreate registers with
 * EventBus, reads the url and an optional deep link, and attaches the presenter. onLazyLoad binds
 * the views and starts the fetch. The presenter then calls onAdsLoaded, which stores the
 * categories, builds a child fragment for each (createTabs), and installs the adapter and tab
 * views before jumping to the deep-linked category (setupPager). categories and fragments are
 * parallel lists indexed by pager position. MaterialKey events from EventBus are routed to the
 * page whose category id matches.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belsaren.quanodor.free.lenovo.R;
import com.google.android.material.tabs.TabLayout;

import defPackage.NoScrollViewPager;
import defPackage.StoreLoadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class StoreFragment extends DefaultFooterAdapter implements Retryable, ScrollThresholdListener, LoadView {
    private HashMap cache;
    private BasePresenter<LoadView> presenter;
    /**
     * Replaced as a whole by the list delivered to onAdsLoaded.
     */
    private ArrayList<CategoryTree> categories = new ArrayList<>();
    /**
     * Kept parallel to categories: index i is the page for categories.get(i).
     */
    private final ArrayList<DefaultFooterAdapter> fragments = new ArrayList<>();
    private NoScrollViewPager viewPager;
    private TabLayout tabLayout;
    private String url;
    private StoreLoadView errorView;
    private View placeView;
    /**
     * Stays null when the arguments carry no deep link, and then no category is preselected.
     */
    private DeepLinkParser deepLink;

    public final ArrayList<DefaultFooterAdapter> getFragments() {
        return this.fragments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive before the pages
        // exist; dispatchRefresh guards against that.
        EventBus.getDefault().register(this);
        readArguments(getArguments());
        Context requireContext = requireContext();
        // The presenter reports back to this fragment through onAdsLoaded or onError.
        this.presenter = new AdListPresenter(requireContext);
        BasePresenter<LoadView> basePresenter = this.presenter;
        if (basePresenter != null) {
            basePresenter.setView(this);
        }
    }

    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            this.url = arguments.getString(StringDecryptor.decrypt(""));
            String deepLinkJson = arguments.getString(StringDecryptor.decrypt(""));
            if (deepLinkJson != null) {
                DeepLinkParser deepLink2 = new DeepLinkParser();
                this.deepLink = deepLink2;
                if (deepLink2 != null) {
                    // The deep link string is parsed as a Uri together with the url; its page
                    // number is later matched against category ids.
                    deepLink2.parseUri(getContext(), Uri.parse(deepLinkJson), this.url);
                }
            }
        }
    }

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        setContentLayout(R.layout.fragment_solid_store);
        bindViews();
        BasePresenter<LoadView> basePresenter = this.presenter;
        if (basePresenter != null) {
            // The loading indicator is turned off in onAdsLoaded, and in onError the error state
            // is shown instead.
            basePresenter.fetch();
        }
        StoreLoadView storeLoadView = this.errorView;
        if (storeLoadView != null) {
            storeLoadView.showLoading(true);
        }
    }

    @Override
    public void retry() {
        NoScrollViewPager noScrollViewPager = this.viewPager;
        if (noScrollViewPager != null) {
            int index = noScrollViewPager.getCurrentItem();
            if (this.fragments.isEmpty()) {
                return;
            }
            Object obj = this.fragments.get(index);
            DefaultFooterAdapter destination = (DefaultFooterAdapter) obj;
            // Only pages that implement Retryable are retried; StoreCategoryFragment does, and
            // passes the call on to its visible child page.
            if (destination instanceof Retryable) {
                ((Retryable) destination).retry();
            }
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Logs a show event carrying the url each time the fragment is shown.
        AdLoaderHolder.getSettings().logEventPair(StringDecryptor.decrypt(""), this.url);
    }

    private void dispatchRefresh(MaterialKey key) {
        // Events that arrive before the categories and pages exist are dropped.
        if (!this.fragments.isEmpty() && !this.categories.isEmpty()) {
            int selIndex = 0;
            int count = this.categories.size();
            int index = 0;
            // The last category whose id equals the key's group id wins; with no match, page 0 is
            // used. With ids 3 and 8, group id 8 picks index 1 and group id 9 picks index 0.
            while (index < count) {
                if (this.categories.get(index).getId() == key.getGroupId()) {
                    selIndex = index;
                }
                index++;
            }
            Object obj = this.fragments.get(selIndex);
            DefaultFooterAdapter target = (DefaultFooterAdapter) obj;
            forwardRefresh(target, key);
        }
    }

    private void forwardRefresh(Fragment destination, MaterialKey key) {
        // Only pages that implement LoadListener receive the key; StoreCategoryFragment passes it
        // on to all of its topic pages.
        if (destination instanceof LoadListener) {
            ((LoadListener) destination).onResult(key);
        }
    }

    /**
     * Delivered on the main thread because forwarding reaches fragment code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void notifyDownLoadRefresh(MaterialKey key) {
        dispatchRefresh(key);
    }

    private void bindViews() {
        this.viewPager = (NoScrollViewPager) findViewById2(R.id.store_view_pager);
        NoScrollViewPager noScrollViewPager = this.viewPager;
        if (noScrollViewPager != null) {
            noScrollViewPager.setNoScroll(true);
        }
        this.tabLayout = (TabLayout) findViewById2(R.id.solid_top_indicator);
        this.errorView = (StoreLoadView) findViewById2(R.id.error_view);
        this.placeView = findViewById2(R.id.place_view);
        ((TextView) findViewById2(R.id.store_load_failed_retry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v1) {
                StoreLoadView storeLoadView = StoreFragment.this.errorView;
                if (storeLoadView != null) {
                    storeLoadView.showErrorState(false, null);
                }
                StoreLoadView storeLoadView2 = StoreFragment.this.errorView;
                if (storeLoadView2 != null) {
                    storeLoadView2.showLoading(true);
                }
                BasePresenter basePresenter = StoreFragment.this.presenter;
                if (basePresenter != null) {
                    basePresenter.fetch();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9000 is handled: it flushes EventDispatcher2 with the current context.
        if (requestCode != 9000) {
            return;
        }
        EventDispatcher2 dispatcher = EventDispatcher2.instance;
        Context context = getContext();
        dispatcher.flush(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared ListenerRegistry, then stops events and detaches the view from the
        // presenter.
        ListenerRegistry.getInstance().clearListeners();
        EventBus.getDefault().unregister(this);
        BasePresenter<LoadView> basePresenter = this.presenter;
        if (basePresenter != null) {
            basePresenter.detachView();
        }
    }

    @Override
    public void onAdsLoaded(Object data, boolean isFromCache, boolean loadAll) {
        StoreLoadView storeLoadView = this.errorView;
        if (storeLoadView != null) {
            storeLoadView.showLoading(false);
        }
        // data is cast to a list of CategoryTree without a check; createTabs and setupPager both
        // depend on this list.
        this.categories = (ArrayList) data;
        createTabs();
        setupPager();
    }

    private void createTabs() {
        Iterator<CategoryTree> it = this.categories.iterator();
        while (it.hasNext()) {
            CategoryTree category = it.next();
            Integer num = null;
            // a deep link that points at this category may also preselect one of its tabs
            if (!(this.deepLink == null || this.deepLink == null || this.deepLink.getPageNumber() != category.getId())) {
                DeepLinkParser deepLinkParser = this.deepLink;
                Integer pageSize = deepLinkParser != null ? deepLinkParser.getPageSize() : null;
                if (pageSize.intValue() > 0) {
                    DeepLinkParser deepLinkParser2 = this.deepLink;
                    if (deepLinkParser2 != null) {
                        num = deepLinkParser2.getPageSize();
                    }
                }
            }
            // A null num means no tab is preselected inside that category.
            StoreCategoryFragment categoryFragment = StoreCategoryFragmentFactory.newInstance(category, this.url, num);
            // The listener is set before the child's onLazyLoad builds its pages, so its topic
            // pages receive this fragment.
            categoryFragment.setListener(this);
            this.fragments.add(categoryFragment);
            TabLayout tabLayout2 = this.tabLayout;
            if (!(tabLayout2 == null || tabLayout2 == null)) {
                tabLayout2.addTab(tabLayout2.newTab());
            }
        }
        TabLayout tabLayout3 = this.tabLayout;
        if (tabLayout3 != null) {
            tabLayout3.setupWithViewPager(this.viewPager);
        }
        NoScrollViewPager noScrollViewPager = this.viewPager;
        if (noScrollViewPager != null) {
            // Setting the limit to the category count keeps every category page alive; with 5
            // categories, the limit is 5.
            noScrollViewPager.setOffscreenPageLimit(this.categories.size());
        }
    }

    private void setupPager() {
        View view = this.placeView;
        if (view != null) {
            // 0 is View.VISIBLE; the placeholder view is shown once categories arrive.
            view.setVisibility(0);
        }
        NoScrollViewPager noScrollViewPager = this.viewPager;
        if (noScrollViewPager != null) {
            noScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int position) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The newly selected category page is told it became visible, through
                    // notifyPageSelected.
                    Object obj = StoreFragment.this.categories.get(position);
                    StoreFragment.this.notifyPageSelected(position, (CategoryTree) obj);
                }
            });
        }
        NoScrollViewPager noScrollViewPager2 = this.viewPager;
        if (noScrollViewPager2 != null) {
            noScrollViewPager2.setAdapter(new androidx.fragment.app.FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    if (StoreFragment.this.getFragments().isEmpty()) {
                        // If the list was emptied, it is rebuilt from categories before it is
                        // indexed.
                        StoreFragment.this.createTabs();
                    }
                    Object obj = StoreFragment.this.getFragments().get(position);
                    return (Fragment) obj;
                }

                @Override
                public int getCount() {
                    return StoreFragment.this.categories.size();
                }
            });
        }
        NoScrollViewPager noScrollViewPager3 = this.viewPager;
        if (noScrollViewPager3 != null) {
            PagerAdapter adapter = noScrollViewPager3.getAdapter();
            if (adapter != null) {
                // Through setupWithViewPager, the change also makes TabLayout rebuild its tabs
                // from getCount before the loop below decorates them.
                adapter.notifyDataSetChanged();
            }
        }
        TabLayout it = this.tabLayout;
        if (it != null) {
            int tabCount = this.categories.size();
            for (int i = 0; i < tabCount; i++) {
                // Tabs past the current tab count return null and are left undecorated.
                TabLayout.Tab tab = it.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(createTabView(it, this.categories.get(i).getName()));
                }
            }
        }
        // Runs last, so the pager already has its adapter and its pages.
        selectPage(findSelectedIndex());
    }

    private void selectPage(int selectPage) {
        NoScrollViewPager noScrollViewPager;
        // Only a positive index moves the pager; 0 is already the current page, and -1 means no
        // match.
        if (selectPage > 0 && (noScrollViewPager = this.viewPager) != null) {
            noScrollViewPager.setCurrentItem(selectPage, false);
        }
    }

    private int findSelectedIndex() {
        DeepLinkParser deepLinkParser = this.deepLink;
        if (deepLinkParser == null) {
            return -1;
        }
        // The deep link's page number is compared with category ids, not with positions.
        int pageNumber = deepLinkParser != null ? deepLinkParser.getPageNumber() : -1;
        int count = this.categories.size();
        for (int index = 0; index < count; index++) {
            Object obj = this.categories.get(index);
            if (pageNumber == ((CategoryTree) obj).getId()) {
                return index;
            }
        }
        return -1;
    }

    private View createTabView(TabLayout tabLayout2, String name) {
        // Inflated against the TabLayout for its layout params but not attached; setCustomView
        // attaches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_store_tab_layout, (ViewGroup) tabLayout2, false);
        View findViewById = view.findViewById(R.id.tv_title);
        ((TextView) findViewById).setText(name);
        return view;
    }

    private void notifyPageSelected(int position, CategoryTree category) {
        // Relies on fragments being parallel to categories, so position maps straight to that
        // category's page.
        Object obj = this.fragments.get(position);
        DefaultFooterAdapter fragment = (DefaultFooterAdapter) obj;
        if (fragment instanceof LoadListener) {
            ((LoadListener) fragment).onPageSelected();
        }
    }

    @Override
    public void onError(ResultCode code) {
        // The error screen is shown only when no categories have been loaded; a failure after a
        // successful load leaves the existing content in place.
        if (this.categories.isEmpty()) {
            StoreLoadView storeLoadView = this.errorView;
            if (storeLoadView != null) {
                storeLoadView.showErrorState(true, code);
            }
        }
    }

    /**
     * Scroll threshold callbacks from the child category pages are accepted but do nothing here.
     */
    @Override
    public void onScrolledDown() {
    }

    @Override
    public void onScrolledUp() {
    }

    public void clearCache() {
        HashMap hashMap = this.cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }
}
