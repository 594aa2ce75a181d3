/*
 * Shows a store of downloadable resources as one swipeable page per category, with a tab strip, a
 * shuffle button and a full-view state layout for loading, empty and error screens. The view
 * starts in LOADING. setupCategories then builds one ResourceIconAdapter and one
 * ContentListFragment per category and switches to CONTENT. It stores each adapter in pageMap
 * under the category code, and most later update and notify calls use that code to reach one
 * adapter. Calls made before setup, or with a code that has no adapter, do nothing. Page selection
 * and shuffle clicks go to the TabChangedListener, if one is set.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belsaren.quanodor.free.lenovo.R;
import com.google.android.material.tabs.TabLayout;
import com.okdownload.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quanodor.AdLoaderHolder;
import quanodor.AndroidUtils;
import quanodor.CategoryTree;
import quanodor.ContentListFragment;
import quanodor.ContentListFragmentFactory;
import quanodor.DownloadRecord;
import quanodor.MaterialItem2;
import quanodor.PageAdapter;
import quanodor.PageCallback;
import quanodor.ResourceIconAdapter;
import quanodor.ResultCallback4;
import quanodor.ResultCode;
import quanodor.StringDecryptor;

public final class EditStoreView2 extends FrameLayout {
    private LinearLayout containerLayout;
    private StateLayout exceptionLayout;
    private TabLayout tabLayout;
    private TextView shuffleTextView;
    private NoScrollViewPager viewPager;
    /**
     * Maps category code to that page's adapter; stays null until setupCategories runs, which
     * every routing method checks before use.
     */
    private HashMap<Integer, ResourceIconAdapter> pageMap;
    private TabChangedListener tabChangedListener;
    /**
     * Pixel height forced onto the exception layout, read from the exception_height attribute with
     * 0 as default.
     */
    private int exceptionHeight;
    /**
     * Same list and order as the pages, so a pager position or tab index is also an index into
     * this list.
     */
    private List<CategoryTree> categoriesList;
    /**
     * Only stored by setShuffleVisible; updateShuffleVisibility applies it to the view.
     */
    private boolean shuffleVisible;

    public EditStoreView2(Context context, AttributeSet attributeSet) {
        // Mask 4 makes the five-argument constructor replace the style argument with 0 and keep
        // attributeSet, giving a default-style attribute constructor.
        this(context, attributeSet, 0, 4, null);
    }

    public EditStoreView2(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        // The TypedArray must be recycled once the one dimension has been read, which the
        // following lines do.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.EditStoreViewV2, n, 0);
        this.exceptionHeight = typedArray.getDimensionPixelSize(R.styleable.EditStoreViewV2_exception_height, 0);
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.layout_edit_store_v2, (ViewGroup) this);
        View view = this.findViewById(R.id.ll_container);
        this.containerLayout = (LinearLayout) view;
        view = this.findViewById(R.id.exception_layout);
        this.exceptionLayout = (StateLayout) view;
        view = this.findViewById(R.id.tablayout);
        this.tabLayout = (TabLayout) view;
        view = this.findViewById(R.id.tv_shuffle);
        this.shuffleTextView = (TextView) view;
        // The pager is created in code rather than inflated, so it needs a generated id, which the
        // FragmentManager-backed adapter relies on to attach page fragments.
        this.viewPager = new NoScrollViewPager(this.getContext());
        this.viewPager.setId(View.generateViewId());
        this.viewPager.setLayoutParams((ViewGroup.LayoutParams) new LinearLayout.LayoutParams(-1, -1));
        // Passing false leaves swiping enabled.
        this.viewPager.setNoScroll(false);
        this.containerLayout.addView((View) this.viewPager);
        // Rewriting height on the existing params object takes effect at the next layout pass
        // without calling setLayoutParams.
        this.exceptionLayout.getLayoutParams().height = this.exceptionHeight;
        // The loading screen shows until setupCategories switches to CONTENT or
        // setLayoutStateForType shows an error.
        this.exceptionLayout.setLayoutState(StateLayout.LayoutState.LOADING);
        this.shuffleTextView.setCompoundDrawablesWithIntrinsicBounds((Drawable) this.createPressedStateDrawable(ContextCompat.getDrawable(context, R.drawable.icon_shuffle_red)), null, null, null);
        this.shuffleTextView.setOnClickListener((View.OnClickListener) new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                TabChangedListener tabChangedListener = EditStoreView2.this.getTabChangedListener();
                if (tabChangedListener != null) {
                    tabChangedListener.onShuffleClick();
                }
            }
        });
        // Only page selection matters: the selected position goes to the listener, and because
        // pages follow categoriesList it matches the category index.
        this.viewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener) new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int n, float f, int n2) {
            }

            @Override
            public void onPageSelected(int n) {
                TabChangedListener tabChangedListener = EditStoreView2.this.getTabChangedListener();
                if (tabChangedListener != null) {
                    tabChangedListener.onTabChanged(n);
                }
            }

            @Override
            public void onPageScrollStateChanged(int n) {
            }
        });
    }

    public EditStoreView2(Context context, AttributeSet attributeSet, int n, int n2, Object defaultConstructorMarker) {
        // Bit 2 drops the attribute set and bit 4 drops the style; for example, n2 = 6 yields
        // (context, null, 0).
        this(context, (n2 & 2) != 0 ? null : attributeSet, (n2 & 4) != 0 ? 0 : n);
    }

    public final TabChangedListener getTabChangedListener() {
        return this.tabChangedListener;
    }

    public final void setTabChangedListener(TabChangedListener tabChangedListener) {
        this.tabChangedListener = tabChangedListener;
    }

    /**
     * Uses raw View visibility constants, where 8 is GONE.
     */
    public final void setTabVisibility(int n) {
        this.tabLayout.setVisibility(n);
        // Reads the visibility back instead of testing n; when the strip is hidden, the pager gets
        // a 10 dp top margin in its place.
        if (this.tabLayout.getVisibility() == 8) {
            ViewGroup.LayoutParams layoutParams = this.viewPager.getLayoutParams();
            ((LinearLayout.LayoutParams)layoutParams).topMargin = AndroidUtils.dpToPx(this.getContext(), 10.0f);
        }
    }

    // The pressed state shows a half-transparent copy of the drawable.
    private final StateListDrawable createPressedStateDrawable(Drawable drawable2) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable.ConstantState constantState;
        Drawable newDrawable;
        // A fresh, mutated copy from the constant state keeps the alpha change off the original
        // and off other users of the same resource; a null drawable or one without constant state
        // gives a null pressed entry.
        Drawable drawable3 = drawable2 != null && (constantState = drawable2.getConstantState()) != null && (newDrawable = constantState.newDrawable()) != null ? newDrawable.mutate() : null;
        if (drawable3 != null) {
            drawable3.setAlpha(128);
        }
        // android.R.attr.state_pressed
        stateListDrawable.addState(new int[]{16842919}, drawable3);
        // The empty state set matches every state, so it must come after the pressed entry, or the
        // pressed entry would never be reached.
        stateListDrawable.addState(new int[0], drawable2);
        return stateListDrawable;
    }
    
    /**
     * Expects to be called once, on the main thread, with the categories in display order; n is
     * the content type passed to each fragment, and string becomes the category name on every
     * adapter.
     */
    public final void setupCategories(List<CategoryTree> list, Boolean bl, ResultCallback4 downloadListener, PageCallback pageCallback, String string, int n, FragmentManager fragmentManager)

    {
        // Switches to CONTENT before any page exists, so an empty list leaves a content screen
        // with no tabs.
        this.exceptionLayout.setLayoutState(StateLayout.LayoutState.CONTENT);
        ArrayList<ContentListFragment> arrayList = new ArrayList<ContentListFragment>();
        // A new map drops any adapters from an earlier call; if two categories share a code, the
        // later adapter replaces the earlier one, but both still get a page.
        this.pageMap = new HashMap<Integer, ResourceIconAdapter>();
        // Content types 0, 1, 7, 8 and 9 turn on the boolean flag passed to every adapter; any
        // other type, for example 3, leaves it off.
        boolean bl2 = n == 0 || n == 1 || n == 7 || n == 8 || n == 9;
        this.categoriesList = list;
        for (CategoryTree categoryTree : list) {
            int n2 = categoryTree.getCode();
            String title = categoryTree.getTitle();
            ResourceIconAdapter resourceIconAdapter = new ResourceIconAdapter(n2, title, bl2);
            resourceIconAdapter.setDownloadListener(downloadListener);
            resourceIconAdapter.setItemClickListener(pageCallback);
            resourceIconAdapter.setCategoryName(string);
            this.pageMap.put(n2, resourceIconAdapter);
            // The fragment gets the same adapter kept in pageMap, so updates routed by code reach
            // the list on that page.
            ContentListFragment fragment = ContentListFragmentFactory.newInstance(n2, title, n);
            fragment.attachAdapter(false, resourceIconAdapter);
            arrayList.add(fragment);
            TabLayout tabLayout = this.tabLayout;
            tabLayout.addTab(tabLayout.newTab());
        }
        // Passing false means the tab strip is not rebuilt when the adapter later reports data
        // changes.
        this.tabLayout.setupWithViewPager((ViewPager) this.viewPager, false);
        PageAdapter pageAdapter = new PageAdapter(arrayList, fragmentManager);
        this.viewPager.setAdapter(pageAdapter);
        // Custom tab views are added only after the adapter is attached, so they go onto the tabs
        // that exist at that point; positions without a tab are skipped.
        int size = list.size();
        for (int i = 0; i < size; ++i) {
            View tabView = LayoutInflater.from(this.getContext()).inflate(R.layout.view_tab_item_layout_v2, (ViewGroup) this.tabLayout, false);
            TextView titleView = (TextView) tabView.findViewById(R.id.tv_tab_item_title);
            titleView.setVisibility(0);
            TextView missionTitleView = (TextView) tabView.findViewById(R.id.tv_tab_mission_item_title);
            missionTitleView.setVisibility(8);
            titleView.setText((CharSequence) list.get(i).getName());
            TabLayout.Tab tab = this.tabLayout.getTabAt(i);
            if (tab == null) continue;
            tab.setCustomView(tabView);
        }
    }

    /**
     * Returns the id, not the code used as pageMap key, of the category on the current page, or -1
     * before setupCategories.
     */
    public final int getCurrentCategoryId() {
        List<CategoryTree> list = this.categoriesList;
        if (list != null) {
            CategoryTree categoryTree = list.get(this.viewPager.getCurrentItem());
            if (categoryTree != null) {
                return categoryTree.getId();
            }
        }
        return -1;
    }

    /**
     * Each id in list marks its category's tab as a mission tab: the normal title is hidden, and
     * the mission title is shown with the category name. For example, categories with ids [5, 9,
     * 12] and list [9] change only tab 1.
     */
    public final void updateTabMissionTitles(List<Integer> list) {
        List<CategoryTree> list2 = this.categoriesList;
        if (list2 != null) {
            boolean bl = false;
            int n = 0;
            // n counts categories, not matches, so it stays equal to the tab index even for
            // categories that are not mission tabs.
            for (CategoryTree categoryTree : list2) {
                for (Integer missionId : list) {
                    if (categoryTree.getId() != missionId.intValue()) continue;
                    // The flag makes the event report at most once per call, on the first match,
                    // even when several tabs change.
                    if (!bl) {
                        this.reportTabEvent();
                        bl = true;
                    }
                    // If there is no tab at this index, the loop moves on to the next id without
                    // changing the view.
                    if (this.tabLayout.getTabCount() <= n) continue;
                    TabLayout.Tab tab = this.tabLayout.getTabAt(n);
                    View view = tab.getCustomView();
                    TextView titleView;
                    if (view != null) {
                        titleView = (TextView)view.findViewById(R.id.tv_tab_item_title);
                    } else {
                        titleView = null;
                    }
                    if (titleView != null) {
                        titleView.setVisibility(8);
                    }
                    TextView missionTitleView = view != null ? (TextView)view.findViewById(R.id.tv_tab_mission_item_title) : null;
                    if (missionTitleView != null) {
                        missionTitleView.setVisibility(0);
                    }
                    if (missionTitleView != null) {
                        missionTitleView.setText((CharSequence)categoryTree.getName());
                    }
                    // Stops after the first matching id so a category repeated in list is handled
                    // once.
                    break;
                }
                ++n;
            }
        }
    }

    /**
     * Call after setShuffleVisible; 0 is VISIBLE and 8 is GONE.
     */
    public final void updateShuffleVisibility() {
        this.shuffleTextView.setVisibility(this.shuffleVisible ? 0 : 8);
    }

    public final List<CategoryTree> getCategoriesList() {
        return this.categoriesList;
    }

    /**
     * Sends a result to one page's adapter by category code: NO_NETWORK and NO_DATA each have
     * their own notice, and every other code, including unlisted ones, becomes a load failure.
     */
    public final void dispatchStateWithId(ResultCode dataType, int n) {
        switch (dataType) {
            case NO_NETWORK: {
                this.notifyNoNetwork(n);
                break;
            }
            case REQUEST_ERROR: 
            case SERVER_ERROR: 
            case TIMEOUT: 
            case RESPONSE_ERROR: 
            case PARSE_ERROR: {
                this.notifyLoadFailed(n);
                break;
            }
            case NO_DATA: {
                this.notifyNoData(n);
                break;
            }
            case REQUEST_FAILED: {
                this.notifyLoadFailed(n);
                break;
            }
            default: {
                this.notifyLoadFailed(n);
                break;
            }
        }
    }

    public final void setShuffleVisible(boolean bl) {
        this.shuffleVisible = bl;
    }

    /**
     * Same mapping as dispatchStateWithId, but it applies to the whole-view state layout instead
     * of one page: NO_NETWORK and NO_DATA have their own screens, and everything else shows ERROR.
     */
    public final void setLayoutStateForType(ResultCode dataType) {
        switch (dataType) {
            case NO_NETWORK: {
                this.exceptionLayout.setLayoutState(StateLayout.LayoutState.NO_NETWORK);
                break;
            }
            case REQUEST_ERROR: 
            case SERVER_ERROR: 
            case TIMEOUT: 
            case RESPONSE_ERROR: 
            case PARSE_ERROR: {
                this.exceptionLayout.setLayoutState(StateLayout.LayoutState.ERROR);
                break;
            }
            case NO_DATA: {
                this.exceptionLayout.setLayoutState(StateLayout.LayoutState.EMPTY);
                break;
            }
            case REQUEST_FAILED: {
                this.exceptionLayout.setLayoutState(StateLayout.LayoutState.ERROR);
                break;
            }
            default: {
                this.exceptionLayout.setLayoutState(StateLayout.LayoutState.ERROR);
                break;
            }
        }
    }

    /**
     * Does nothing before setupCategories, when the pager has no adapter, or if the adapter is not
     * a PageAdapter.
     */
    public final void refreshAdapter() {
        PagerAdapter pagerAdapter = this.viewPager.getAdapter();
        if (pagerAdapter instanceof PageAdapter) {
            ((PageAdapter)pagerAdapter).refresh();
        }
    }

    /**
     * onClickListener must not be null; the reload callback calls it with this view as the source.
     */
    public final void setReloadOnclickListener(View.OnClickListener onClickListener) {
        this.exceptionLayout.setReloadOnclickListener((StateLayout.ReloadListener)new StateLayout.ReloadListener(){

            @Override
            public void onReloadOnclick() {
                // The loading screen is shown before the caller's reload starts, so a fast failure
                // can override it with setLayoutStateForType.
                EditStoreView2.getExceptionLayout(EditStoreView2.this).setLayoutState(StateLayout.LayoutState.LOADING);
                onClickListener.onClick((View)EditStoreView2.this);
            }
        });
    }

    private final void notifyNoData(Integer n) {
        ResourceIconAdapter resourceIconAdapter;
        HashMap<Integer, ResourceIconAdapter> hashMap = this.pageMap;
        if (hashMap != null && (resourceIconAdapter = hashMap.get(n)) != null) {
            resourceIconAdapter.notifyNoData();
        }
    }

    private final void notifyLoadFailed(Integer n) {
        ResourceIconAdapter resourceIconAdapter;
        HashMap<Integer, ResourceIconAdapter> hashMap = this.pageMap;
        if (hashMap != null && (resourceIconAdapter = hashMap.get(n)) != null) {
            resourceIconAdapter.notifyLoadFailed();
        }
    }

    private final void notifyNoNetwork(Integer n) {
        ResourceIconAdapter resourceIconAdapter;
        HashMap<Integer, ResourceIconAdapter> hashMap = this.pageMap;
        if (hashMap != null && (resourceIconAdapter = hashMap.get(n)) != null) {
            resourceIconAdapter.notifyNoNetwork();
        }
    }

    /**
     * Looks up the adapter with n2, the second argument; n is only passed through to
     * handleItemClick.
     */
    public final void updatePageData(Integer n, Integer n2, String string, MaterialItem2 item2) {
        ResourceIconAdapter resourceIconAdapter;
        HashMap<Integer, ResourceIconAdapter> hashMap = this.pageMap;
        if (hashMap != null && (resourceIconAdapter = hashMap.get(n2)) != null) {
            resourceIconAdapter.handleItemClick(n, n2, string, item2);
        }
    }

    /**
     * Replaces one page's content with DownloadRecord sections, unlike appendPageItems, which
     * passes MaterialItem2 items to setItems.
     */
    public final void setPageItems(int n, List<DownloadRecord> list, boolean bl) {
        ResourceIconAdapter resourceIconAdapter;
        HashMap<Integer, ResourceIconAdapter> hashMap = this.pageMap;
        if (hashMap != null && (resourceIconAdapter = hashMap.get(n)) != null) {
            resourceIconAdapter.setSections(list, bl);
        }
    }

    public final void appendPageItems(int n, List<? extends MaterialItem2> list, boolean bl) {
        ResourceIconAdapter resourceIconAdapter;
        HashMap<Integer, ResourceIconAdapter> hashMap = this.pageMap;
        if (hashMap != null && (resourceIconAdapter = hashMap.get(n)) != null) {
            resourceIconAdapter.setItems(list, bl);
        }
    }

    public final void updatePageStatus(int n, String string, int n2) {
        ResourceIconAdapter resourceIconAdapter;
        HashMap<Integer, ResourceIconAdapter> hashMap = this.pageMap;
        if (hashMap != null && (resourceIconAdapter = hashMap.get(n)) != null) {
            resourceIconAdapter.updateProgress(string, n2);
        }
    }

    public final void updateDownloadInfo(int n, String string, DownloadInfo downloadInfo) {
        ResourceIconAdapter resourceIconAdapter;
        HashMap<Integer, ResourceIconAdapter> hashMap = this.pageMap;
        if (hashMap != null && (resourceIconAdapter = hashMap.get(n)) != null) {
            resourceIconAdapter.onDownloadError(string, downloadInfo);
        }
    }

    public final void updatePageField(int n, String string, String string2) {
        ResourceIconAdapter resourceIconAdapter;
        HashMap<Integer, ResourceIconAdapter> hashMap = this.pageMap;
        if (hashMap != null && (resourceIconAdapter = hashMap.get(n)) != null) {
            resourceIconAdapter.onDownloadFinished(string, string2);
        }
    }

    /**
     * Selection is exclusive across pages: the page keyed n selects string, and every other page
     * resets it. For example, keys {3, 7} with n = 7 reset page 3 and select on page 7.
     */
    public final void updatePagesState(int n, String string) {
        HashMap<Integer, ResourceIconAdapter> hashMap = this.pageMap;
        if (hashMap != null) {
            for (Integer key : hashMap.keySet()) {
                // A null key counts as a non-matching page and gets the reset.
                if (key == null || key.intValue() != n) {
                    ResourceIconAdapter resourceIconAdapter = hashMap.get(key);
                    if (resourceIconAdapter != null) {
                        resourceIconAdapter.resetSelection(string);
                    }
                    continue;
                }
                ResourceIconAdapter resourceIconAdapter = hashMap.get(key);
                if (resourceIconAdapter != null) {
                    resourceIconAdapter.selectItem(string);
                }
            }
        }
    }

    // Sends the mission tab event to the statistics logger.
    private final void reportTabEvent() {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        AdLoaderHolder.getSettings().logBundle(67240565, bundle);
    }

    /**
     * Static accessor that the reload callback uses to reach the private state layout.
     */
    public static final StateLayout getExceptionLayout(EditStoreView2 editStoreView2) {
        return editStoreView2.exceptionLayout;
    }

    /**
     * Both callbacks run on the UI thread, from pager selection and from the shuffle click.
     */
    public static interface TabChangedListener {
        public void onTabChanged(int position);

        public void onShuffleClick();
    }

}
