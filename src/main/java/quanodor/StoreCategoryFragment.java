/*
 * Shows one store category as a tab strip over a ViewPager, with one TopicListFragment page for
 * each child of the CategoryTree taken from the arguments. Arguments are read in onCreate, but
 * building waits for onLazyLoad. There, createFragments fills the fragments list, and initViews
 * then links the tabs, installs an adapter that serves that list, decorates each tab, sets up the
 * upload banner and jumps to the requested tab. The fragments list is indexed by pager position,
 * so its order must match the children's order. retry, onPageSelected and onResult pass the
 * parent's calls on to the current page or to every page.
 */
package quanodor;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.belsaren.quanodor.free.lenovo.R;
import com.google.android.material.tabs.TabLayout;

import defPackage.TemplateDetailLauncher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class StoreCategoryFragment extends DefaultFooterAdapter implements Retryable, LoadListener {

    private HashMap cache;
    private CategoryTree category;
    private ScrollThresholdListener listener;
    private String sourceTag;
    /**
     * -1 means no tab was requested, and restoreSelectedTab only acts on positive values, so an id
     * of 0 never preselects either.
     */
    private int selectedTabId = -1;
    private View uploadBanner;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * One page per child, in the same order as the children, so a list index equals both the pager
     * position and the tab index.
     */
    private final ArrayList<TopicListFragment> fragments = new ArrayList<>();
    /**
     * Starts as the first page and follows each page selection; the parent's onPageSelected uses
     * it.
     */
    private TopicListFragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading arguments here, before onLazyLoad, means category, selectedTabId and sourceTag
        // are already set when the pages are built.
        readArguments(getArguments());
    }

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        setContentLayout(R.layout.fragment_solid_store_category);
        // Must run before initViews, because the adapter's getItem and the tab decoration loop
        // both read the fragments list.
        createFragments();
        initViews();
    }

    private void readArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Serializable it = bundle.getSerializable(StringDecryptor.decrypt(""));
        // A value of any other type leaves category null, which gives the adapter a count of 0 and
        // no pages.
        if (it instanceof CategoryTree) {
            this.category = (CategoryTree) it;
        }
        this.selectedTabId = bundle.getInt(StringDecryptor.decrypt(""), -1);
        String str = bundle.getString(StringDecryptor.decrypt(""));
        // A missing string keeps the current sourceTag, which starts as null.
        if (str != null) {
            this.sourceTag = str;
        }
    }

    @Override
    public void retry() {
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            int index = viewPager.getCurrentItem();
            if (this.fragments.isEmpty()) {
                return;
            }
            // The pager position is used directly as the list index, so position 2 retries the
            // third child's page.
            this.fragments.get(index).retry();
        }
    }

    private void initViews() {
        this.tabLayout = (TabLayout) findViewById2(R.id.store_top_menu);
        this.viewPager = (ViewPager) findViewById2(R.id.store_view_pager);
        this.uploadBanner = findViewById2(R.id.solid_store_upload_banner);
        ImageView imageView = (ImageView) findViewById2(R.id.titlebar_left);
        if (imageView != null) {
            // The title bar's left icon finishes the host activity, and does nothing if the
            // fragment is detached.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v1) {
                    FragmentActivity it = StoreCategoryFragment.this.getActivity();
                    if (it == null) {
                        return;
                    }
                    it.finish();
                }
            });
        }
        TabLayout tabLayout2 = this.tabLayout;
        if (tabLayout2 != null) {
            // This is linked before any adapter exists; once the adapter is set below, TabLayout
            // rebuilds its tabs from the adapter's count.
            tabLayout2.setupWithViewPager(this.viewPager);
        }
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 != null) {
            viewPager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int position) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps currentFragment in step with the visible page, so onPageSelected
                    // reaches the page the user sees.
                    StoreCategoryFragment.this.currentFragment = StoreCategoryFragment.this.fragments.get(position);
                }
            });
        }
        ViewPager viewPager3 = this.viewPager;
        // The adapter is installed only once; if initViews runs again with an adapter in place,
        // tab decoration is skipped as well.
        if ((viewPager3 != null ? viewPager3.getAdapter() : null) == null) {
            ViewPager viewPager4 = this.viewPager;
            if (viewPager4 != null) {
                viewPager4.setAdapter(new androidx.fragment.app.FragmentPagerAdapter(getChildFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // If the list was emptied, it is rebuilt from the category before it is
                        // indexed.
                        if (StoreCategoryFragment.this.fragments.isEmpty()) {
                            StoreCategoryFragment.this.createFragments();
                        }
                        Object obj = StoreCategoryFragment.this.fragments.get(position);
                        return (Fragment) obj;
                    }

                    @Override
                    public int getCount() {
                        ArrayList<CategoryTree> children;
                        CategoryTree categoryTree = StoreCategoryFragment.this.category;
                        // The page count is the number of children; a null category or null
                        // children list gives zero pages.
                        if (categoryTree == null || (children = categoryTree.getChildren()) == null) {
                            return 0;
                        }
                        return children.size();
                    }
                });
            }
            // Holds the tab background shapes; it is recycled after the loop.
            TypedArray obtainTypedArray = getResources().obtainTypedArray(R.array.tab_bg_shape_array);
            TabLayout tabLayout3 = this.tabLayout;
            int tabCount = tabLayout3.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout tabLayout4 = this.tabLayout;
                CategoryTree categoryTree = this.category;
                String name = null;
                ArrayList<CategoryTree> children = categoryTree != null ? categoryTree.getChildren() : null;
                CategoryTree categoryTree2 = children != null ? children.get(i) : null;
                if (categoryTree2 != null) {
                    name = categoryTree2.getName();
                }
                // Tab i gets background shape i mod the array length, so with three shapes, tab
                // index 4 uses shape 1.
                View createTabView = createTabView(tabLayout4, name);
                // tab backgrounds cycle through the configured shapes
                createTabView.setBackgroundResource(obtainTypedArray.getResourceId(i % obtainTypedArray.length(), 0));
                TabLayout tabLayout5 = this.tabLayout;
                // getTabAt returns null for an index past the current tab count, so such tabs are
                // left undecorated.
                if (!(tabLayout5 == null || tabLayout5.getTabAt(i) == null)) {
                    tabLayout5.getTabAt(i).setCustomView(createTabView);
                }
            }
            obtainTypedArray.recycle();
        }
        // Both calls come after the adapter is set, so setCurrentItem in restoreSelectedTab has
        // pages to move to.
        setupUploadBanner();
        restoreSelectedTab();
    }

    private void setupUploadBanner() {
        CategoryTree categoryTree = this.category;
        // the upload banner is only shown for this category
        if (categoryTree != null && categoryTree.getId() == 800000) {
            View view = this.uploadBanner;
            if (view != null) {
                // 0 is View.VISIBLE; for every other category the banner keeps whatever visibility
                // the layout gives it.
                view.setVisibility(0);
            }
        }
        View view2 = this.uploadBanner;
        if (view2 != null) {
            // The click listener is attached whether or not the banner is visible.
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v1) {
                    // Taps rejected by ClickThrottle.allowClick are ignored, so nothing is logged
                    // and nothing is launched.
                    if (!ClickThrottle.allowClick()) {
                        return;
                    }
                    // The click is logged with this screen's sourceTag before the detail screen
                    // opens.
                    EventTracker.INSTANCE.logClick(StringDecryptor.decrypt(""), StoreCategoryFragment.this.sourceTag);
                    FragmentActivity it = StoreCategoryFragment.this.getActivity();
                    if (it != null) {
                        TemplateDetailLauncher.start((Context) it, StringDecryptor.decrypt(""), -1L, 0L, 0L, null, 56, null);
                    }
                }
            });
        }
    }

    private void restoreSelectedTab() {
        int targetIndex;
        // A linear search over the children; it runs only when a positive tab id was passed in.
        if (this.selectedTabId > 0) {
            CategoryTree categoryTree = this.category;
            ArrayList<CategoryTree> children = categoryTree != null ? categoryTree.getChildren() : null;
            int index = 0;
            int targetIndex2 = -1;
            if (children != null) {
                // A later match overwrites an earlier one, so with child ids 5, 7, 5 and
                // selectedTabId 5, the target index is 2.
                for (Object item : children) {
                    int idx = index + 1;
                    // The index can only go negative by wrapping past Integer.MAX_VALUE, and that
                    // case throws.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    if (((CategoryTree) item).getId() == this.selectedTabId) {
                        targetIndex2 = index;
                    }
                    index = idx;
                }
                targetIndex = targetIndex2;
            } else {
                targetIndex = -1;
            }
            if (targetIndex > -1) {
                ViewPager viewPager2 = this.viewPager;
                if (viewPager2 != null) {
                    // If no child matches, the pager stays on page 0; passing false jumps without
                    // animation.
                    viewPager2.setCurrentItem(targetIndex, false);
                }
            }
        }
    }

    private View createTabView(TabLayout tabLayout2, String categoryName) {
        // Passing the TabLayout as parent gives the view its layout params, but attachToRoot is
        // false, so the view is only attached when it is set as a tab's custom view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_child_tab_view, (ViewGroup) tabLayout2, false);
        View findViewById = view.findViewById(R.id.tv_tab_title);
        ((TextView) findViewById).setText(categoryName);
        return view;
    }

    private void createFragments() {
        CategoryTree categoryTree = this.category;
        if (categoryTree != null) {
            ArrayList<CategoryTree> children = categoryTree.getChildren();
            if (children != null) {
                int index = 0;
                for (Object item : (Iterable) children) {
                    int idx = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    CategoryTree child = (CategoryTree) item;
                    CategoryTree categoryTree2 = this.category;
                    // Each page gets the parent category id, the child's id and name, the
                    // sourceTag and its position.
                    TopicListFragment topicListFragment = TopicListFactory.create(categoryTree2 != null ? Integer.valueOf(categoryTree2.getId()) : null, child.getId(), getCategoryName(child), this.sourceTag, index);
                    // Uses whatever listener setListener stored before this ran; pages built
                    // earlier keep the old one.
                    topicListFragment.setPageListener(this.listener);
                    TabLayout tabLayout2 = this.tabLayout;
                    // On the onLazyLoad path, tabLayout is still null here because initViews runs
                    // afterwards, so the tabs come from setupWithViewPager instead.
                    if (!(tabLayout2 == null || tabLayout2 == null)) {
                        tabLayout2.addTab(tabLayout2.newTab());
                    }
                    this.fragments.add(topicListFragment);
                    // The first page starts as current, matching the pager's default position of
                    // 0.
                    if (index == 0) {
                        this.currentFragment = topicListFragment;
                    }
                    index = idx;
                }
            }
        }
    }

    private String getCategoryName(CategoryTree child) {
        if (child != null) {
            return child.getName();
        }
        return null;
    }

    @Override
    public void onPageSelected() {
        // Called by the parent when this category's page is selected; it resumes tracking on the
        // child page that is showing.
        if (this.category != null) {
            TopicListFragment topicListFragment = this.currentFragment;
            if (!(topicListFragment == null || topicListFragment == null)) {
                topicListFragment.onVisibleResumeTracking();
            }
        }
    }

    @Override
    public void onResult(MaterialKey key) {
        // The key is passed to every page, not just the current one; each page decides whether it
        // applies.
        Iterator<TopicListFragment> it = this.fragments.iterator();
        while (it.hasNext()) {
            it.next().onEventReceived(key);
        }
    }

    /**
     * Must be called before onLazyLoad builds the pages to reach them.
     */
    public void setListener(ScrollThresholdListener listener2) {
        this.listener = listener2;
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
        // The cache is cleared with the view, but the fragments list and the category are kept.
        clearCache();
    }
}
