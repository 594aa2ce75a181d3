/*
 * Lays out a scrollable TabLayout over a ViewPager, with a centred progress bar and a full-size
 * message view stacked on top. The grid pages are GridPageFragments, one per group, whose
 * GridDataSource calls this class forwards to the current DisplayAdapter. The adapter reports
 * results back through its host link (setPageState, setPageLoaded), which this class passes to the
 * GridPagerAdapter. Callers must set the fragment manager before the adapter and switch to CONTENT
 * themselves, since setting the adapter does not change the status.
 */
package defPackage;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import quanodor.AdSlot3;

/**
 * Tabs over a pager of grids: each tab is a group (an album, a resource group) whose items a DisplayAdapter loads and
 * binds page by page. Shows a loading, error (tap to reload) or empty state until the groups are there.
 */
public class Owner2 extends FrameLayout implements GridDataSource {

    /** state of the whole layout */
    public enum Status {
        LOADING,
        ERROR,
        EMPTY,
        CONTENT
    }

    /** Status under the name some callers use. */
    public static final class DisplayStatus {
        public static final Status LOADING = Status.LOADING;
        public static final Status ERROR = Status.ERROR;
        public static final Status EMPTY = Status.EMPTY;
        public static final Status CONTENT = Status.CONTENT;

        private DisplayStatus() {
        }
    }

    /** state of one page */
    public enum PageState {
        IDLE,
        LOADING,
        EMPTY,
        ERROR,
        FINISHED,
        LOADED
    }

    /** PageState under the name adapters use. */
    public static final class LoadState {
        public static final PageState IDLE = PageState.IDLE;
        public static final PageState LOADING = PageState.LOADING;
        public static final PageState EMPTY = PageState.EMPTY;
        public static final PageState ERROR = PageState.ERROR;
        public static final PageState LOADED = PageState.LOADED;

        private LoadState() {
        }
    }

    /** Supplies the groups (tabs) and the items of each group's page. */
    public abstract static class DisplayAdapter {
        /**
         * Set by setEditDisplayAdapter; until then setPageState and setPageLoaded do nothing.
         */
        private Owner2 host;

        /** number of groups */
        public abstract int getItemCount();

        public abstract View getTabView(ViewGroup parent, int position);

        /** starts loading a group; ends with setPageLoaded or setPageState */
        public abstract void loadPage(int page);

        /**
         * Number of items in one group's grid.
         */
        public abstract int getCountAt(int page);

        public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void bindViewHolder(int page, int position, RecyclerView.ViewHolder holder);

        public int getItemViewType(int page, int position) {
            return 0;
        }

        public void selectItem(int page, int position) {
        }

        public void setItemAt(int page, int position, AdSlot3 item) {
        }

        public void setItemAtAnimated(int page, int position, AdSlot3 item, boolean refresh) {
        }

        /**
         * Forwards through the host, which ignores page indexes outside the current pages.
         */
        public final void setPageState(int page, PageState state) {
            if (host != null) {
                host.setPageState(page, state);
            }
        }

        /** the page's items are there (again); reset also rewinds its ad paging */
        public final void setPageLoaded(int page, boolean reset) {
            if (host != null) {
                host.refreshPage(page, reset);
            }
        }
    }

    /** DisplayAdapter under the name adapters extend. */
    public abstract static class Adapter extends DisplayAdapter {
    }

    private final TabLayout tabLayout;
    private final ViewPager viewPager;
    private final ProgressBar progressBar;
    private final TextView messageView;
    private FragmentManager fragmentManager;
    private DisplayAdapter adapter;
    private GridPagerAdapter pagerAdapter;
    private final ArrayList<GridPageFragment> pages = new ArrayList<>();
    private View.OnClickListener reloadListener;

    public Owner2(Context context) {
        this(context, null);
    }

    public Owner2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = new ViewPager(context);
        // FragmentManager needs the pager to have an id to host its fragments, so a fresh unique
        // one is generated.
        viewPager.setId(View.generateViewId());
        content.addView(tabLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the pager fill the space left below the tabs.
        content.addView(viewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        // The wrapper reads reloadListener at click time, so a listener set later still works.
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reloadListener != null) {
                    reloadListener.onClick(view);
                }
            }
        });
        // Added last, it sits above the pager and catches taps while in the error state.
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The tabs are rebuilt from the pager's adapter, which is why custom tab views are set
        // only after the pager adapter is installed.
        tabLayout.setupWithViewPager(viewPager);
        // Starts in the loading state until the caller reports otherwise.
        setEditDisplayStatus(Status.LOADING);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setReloadOnclickListener(View.OnClickListener listener) {
        this.reloadListener = listener;
    }

    public void setEditDisplayStatus(Status status) {
        // Each status makes exactly one of progress, message or content visible; EMPTY shows none
        // of them.
        progressBar.setVisibility(status == Status.LOADING ? VISIBLE : GONE);
        messageView.setVisibility(status == Status.ERROR ? VISIBLE : GONE);
        if (status == Status.ERROR) {
            messageView.setText(com.belsaren.quanodor.free.lenovo.R.string.store_tap_retry);
        } else {
            messageView.setText(null);
        }
        messageView.setClickable(status == Status.ERROR);
        // INVISIBLE rather than GONE keeps the tabs and pager measured and laid out while hidden.
        tabLayout.setVisibility(status == Status.CONTENT ? VISIBLE : INVISIBLE);
        viewPager.setVisibility(status == Status.CONTENT ? VISIBLE : INVISIBLE);
    }

    /** Shows the adapter's groups: one tab and one grid page each. */
    public void setEditDisplayAdapter(DisplayAdapter displayAdapter) {
        // The adapter is stored even if the method returns early, so item count and load calls
        // still reach it.
        this.adapter = displayAdapter;
        // Old page fragments are dropped before new ones are built, so page indexes always match
        // the new adapter.
        pages.clear();
        // Without a fragment manager no pages or tabs are built, so setFragmentManager must be
        // called first.
        if (displayAdapter == null || fragmentManager == null) {
            return;
        }
        displayAdapter.host = this;
        for (int i = 0; i < displayAdapter.getItemCount(); i++) {
            GridPageFragment page = new GridPageFragment();
            Bundle args = new Bundle();
            // Each page knows its group index through its arguments and asks this class for data
            // with that index.
            args.putInt(GridPageFragment.argName, i);
            page.setArguments(args);
            page.setDataSource(this);
            pages.add(page);
        }
        pagerAdapter = new GridPagerAdapter(pages, fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        // Bound by both counts so that a tab count and a page count that differ do not index past
        // either.
        for (int i = 0; i < tabLayout.getTabCount() && i < pages.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(displayAdapter.getTabView(tabLayout, i));
            }
        }
    }

    void setPageState(int page, PageState state) {
        // Ignores updates before an adapter is shown and for indexes outside 0..pages.size()-1,
        // e.g. page 5 with 3 pages.
        if (pagerAdapter != null && page >= 0 && page < pages.size()) {
            pagerAdapter.setPageLoadState(page, state);
        }
    }

    void refreshPage(int page, boolean reset) {
        if (pagerAdapter != null && page >= 0 && page < pages.size()) {
            pagerAdapter.refreshPage(page, reset);
        }
    }

    public void resume() {
        // Only the visible page resumes paging, while pause stops every page.
        int current = viewPager.getCurrentItem();
        if (current >= 0 && current < pages.size()) {
            pages.get(current).resumePaging();
        }
    }

    public void pause() {
        for (GridPageFragment page : pages) {
            page.pausePaging();
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // No null check: a non-null adapter is required whenever pages ask for view holders.
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bindViewHolder(int pageIndex, int position, RecyclerView.ViewHolder holder) {
        adapter.bindViewHolder(pageIndex, position, holder);
    }

    @Override
    public int getItemCount(int pageIndex) {
        // With no adapter a page has 0 items.
        return adapter != null ? adapter.getCountAt(pageIndex) : 0;
    }

    @Override
    public int getItemViewType(int pageIndex, int position) {
        return adapter != null ? adapter.getItemViewType(pageIndex, position) : 0;
    }

    @Override
    public void loadPage(int pageIndex) {
        if (adapter != null) {
            adapter.loadPage(pageIndex);
        }
    }

    /** an item was tapped */
    @Override
    public void notifyRangeChanged(int pageIndex, int position) {
        if (adapter != null) {
            adapter.selectItem(pageIndex, position);
        }
    }

    @Override
    public void setItemAt(int pageIndex, int position, AdSlot3 data) {
        if (adapter != null) {
            adapter.setItemAt(pageIndex, position, data);
        }
    }

    @Override
    public void setItemAtAnimated(int pageIndex, int position, AdSlot3 data, boolean visibility) {
        if (adapter != null) {
            adapter.setItemAtAnimated(pageIndex, position, data, visibility);
        }
    }
}
