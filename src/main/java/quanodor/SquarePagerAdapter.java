/*
 * Supplies the fragment pages for the square screen: none until activate is called, then two
 * pages, or three when AccountManager2 reports a logged-in user. getItem builds a fragment for
 * each position, with titles from the hottest, latest and mine strings, and instantiateItem gives
 * every BaseListFragment2 the shared MissionPresenter. Live page fragments are kept in
 * pageFragments, added on instantiate and dropped on destroy, so that notifyPageFragments can pass
 * refresh events to each one.
 */
package quanodor;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import defPackage.AccountManager2;

import java.util.ArrayList;
import java.util.List;

public class SquarePagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    /**
     * List id handed to every new page fragment; it must be set through activate before pages are
     * created.
     */
    private long listId;
    private boolean hasData;
    private List<BaseListFragment2> pageFragments;
    private MissionPresenter sharedParams;

    public SquarePagerAdapter(Context context, MissionPresenter sharedParams, FragmentManager fm) {
        super(fm);
        this.context   = context;
        this.sharedParams = sharedParams;
        pageFragments = new ArrayList<>();
    }

    /**
     * Shows the pages and records the list id; calling it again with another id triggers another
     * data-set change.
     */
    public void activate(long listId) {
        hasData = true;
        this.listId = listId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (!hasData) {
            return 0;
        }
        return AccountManager2.INSTANCE.isLoggedIn() ? 3 : 2;
    }

    /**
     * The base class can return a fragment it restored from saved state instead of calling
     * getItem, so the presenter is set again here on every instantiation. The contains check keeps
     * a fragment from being listed twice.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof BaseListFragment2) {
            ((BaseListFragment2) fragment).setPresenter(sharedParams);
            if (!pageFragments.contains(fragment)) {
                pageFragments.add((BaseListFragment2) fragment);
            }
        }
        return fragment;
    }

    /**
     * Returns null for any position other than 0, 1 or 2; the third page is built with the current
     * user id.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment pageFragment = null;
        if (position == 0) {
            pageFragment = ArtifactListFragment.newInstance(listId, sharedParams);
        } else if (position == 1) {
            pageFragment = ArtifactGridFragment.newInstance(listId, sharedParams);
        } else if (position == 2) {
            pageFragment = ArtifactFilterFragment.newInstance(listId, sharedParams, AccountManager2.INSTANCE.getUserId(), false);
        }

        return pageFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getResources().getString(R.string.square_hottest);
        } else if (position == 1) {
            return context.getResources().getString(R.string.square_latest);
        } else if (position == 2) {
            return context.getResources().getString(R.string.square_mine);
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (object instanceof BaseListFragment2) {
            pageFragments.remove(object);
        }
    }

    /**
     * Sends the event to each fragment that is currently instantiated; pages that were destroyed
     * do not get it.
     */
    public void notifyPageFragments(int eventId, Object param) {
        for (BaseListFragment2 baseListFragment : pageFragments) {
            baseListFragment.onRefreshEvent(eventId, param);
        }
    }
}
