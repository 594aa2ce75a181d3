/*
 * Pager of tab fragments that builds one fragment per TabType in tabs, choosing the fragment and
 * presenter through TabSwitchMap's ordinal tables. A FIRST tab gets a PhotoGridFragment whose
 * ItemListPresenter is kept so resumeAll and pauseAll can forward ad resume and pause. Created
 * fragments are tracked by position between instantiateItem and destroyItem. restoreState is
 * overridden with an empty body, so state saved by the base class is not restored.
 */
package quanodor;

import android.content.Context;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import defPackage.BaseContextFragment;
import defPackage.EmptyStateGridFragment;
import defPackage.MediaGridFragment;
import defPackage.PhotoGridFragment;

public final class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private final Context context;
    private String title;
    private final List<TabType> tabs;
    /**
     * Maps a position to the fragment currently instantiated there.
     */
    private final Map<Integer, BaseContextFragment> fragmentCache;
    /**
     * Set only when a FIRST tab's fragment is created, and replaced by each later one. Before
     * that, resumeAll and pauseAll do nothing.
     */
    private ItemListPresenter presenter;
    private final FilterOptions pageConfig;
    private final PlaybackControl mediaSource;
    /**
     * Read only at fragment creation, so setActive does not reach a presenter that already exists.
     */
    private boolean active;

    public TabPagerAdapter(Context context, FragmentManager fm, FilterOptions config, PlaybackControl mediaSource, String title) {
        super(fm);
        this.context = context;
        this.pageConfig = config;
        this.mediaSource = mediaSource;
        this.title = title;
        tabs = new ArrayList();
        fragmentCache = new LinkedHashMap();
        this.active = true;
    }

    public final void resumeAll() {
        ItemListPresenter itemListPresenter = this.presenter;
        if (itemListPresenter != null) {
            itemListPresenter.onResumeAd();
        }
    }

    public final void pauseAll() {
        ItemListPresenter itemListPresenter = this.presenter;
        if (itemListPresenter != null) {
            itemListPresenter.onPauseAd();
        }
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public Fragment getItem(int position) {
        TabType tab = tabs.get(position);
        // Constants without an entry in the table map to 0 and fall to the default branch.
        switch (TabSwitchMap.$EnumSwitchMapping$0[tab.ordinal()]) {
            case 1: {
                PhotoGridFragment fragment = new PhotoGridFragment();
                // The presenter gets title and current active state at creation. A later setTitle
                // affects only fragments created afterwards.
                this.presenter = new ItemListPresenter((PhotoGridContract.GridView) fragment, pageConfig, mediaSource, title);
                ItemListPresenter itemListPresenter = this.presenter;
                if (itemListPresenter != null) {
                    itemListPresenter.setSource(title);
                }
                ItemListPresenter itemListPresenter2 = this.presenter;
                if (itemListPresenter2 != null) {
                    itemListPresenter2.setVisible(active);
                }
                fragment.setPresenter(this.presenter);
                fragment.setSourceTag(title);
                return fragment;
            }

            case 2: {
                EmptyStateGridFragment fragment = new EmptyStateGridFragment();
                fragment.setPresenter(new SimpleListPresenter((PhotoSelectContract.SelectView) fragment, pageConfig));
                return fragment;
            }


            case 3: {
                PhotoGridFragment fragment = new PhotoGridFragment();
                fragment.setPresenter(new MediaItemPresenter((PhotoGridContract.GridView) fragment, pageConfig));
                fragment.setScrollPosition(R.drawable.d4);
                fragment.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return fragment;
            }
            default:
                return new MediaGridFragment();

        }
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        TabType tab = tabs.get(position);
        switch (TabSwitchMap.$EnumSwitchMapping$1[tab.ordinal()]) {
            case 1:
                return context.getResources().getString(R.string.r3);
            case 2:
                return context.getResources().getString(R.string.r_);
            case 3:
                return context.getResources().getString(R.string.y1);
            default:
                return context.getResources().getString(R.string.aw);
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object result = super.instantiateItem(container, position);
        // The cast requires every fragment from getItem to be a BaseContextFragment.
        BaseContextFragment fragment = (BaseContextFragment) result;
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The entry is dropped after the base class removes the fragment.
        fragmentCache.remove(Integer.valueOf(position));
    }

    public final BaseContextFragment getCachedItem(int position) {
        // Returns null when the cache is empty, and also when the position has no live fragment.
        if (!(!fragmentCache.isEmpty())) {
            return null;
        }
        return fragmentCache.get(position);
    }

    /**
     * The caller's list is copied before the pager is told to refresh.
     */
    public final void setTabs(List<? extends TabType> tabs) {
        this.tabs.clear();
        this.tabs.addAll(tabs);
        notifyDataSetChanged();
    }

    public final void clearTabs() {
        // Empties tabs and cache without notifying, so getCount reads 0 at once.
        this.tabs.clear();
        fragmentCache.clear();
    }

    /**
     * The base implementation is not called, so saved fragments are not restored from the bundle.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
