/*
 * Pager adapter over a fragment list supplied by the caller; it also relays refresh and selection
 * calls to the pages that implement SquareListView. getItem returns the stored fragment instead of
 * creating one, so the list decides the page order and count.
 */
package quanodor;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class TabFragmentAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private static final String TAG = StringDecryptor.decrypt("");

    private List<Fragment> fragments;

    public TabFragmentAdapter(List<Fragment> categories, FragmentManager fm) {
        super(fm);
        this.fragments = categories;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void refreshFragments() {
        for (Fragment f : fragments) {
            if (f instanceof SquareListView) {
                ((SquareListView) f).refresh();
            }
        }
    }

    /**
     * Passes -1 and an empty name, the same values selectFragment uses to clear a page's
     * selection.
     */
    public void resetFragments() {
        for (Fragment f : fragments) {
            if (f instanceof SquareListView) {
                ((SquareListView) f).updateSelection(-1, "");
            }
        }
    }

    public void updateFragments(int position, String name) {
        for (Fragment f : fragments) {
            if (f instanceof SquareListView) {
                ((SquareListView) f).updateSelection(position, name);
            }
        }
    }

    /**
     * Clears the selection on every list page except the one at index, so index 1 of three pages
     * resets pages 0 and 2; an index outside the list makes getItem throw.
     */
    public void selectFragment(int index) {
        Fragment select = getItem(index);
        for (Fragment f : fragments) {
            if (f == select) {
                continue;
            }
            if (f instanceof SquareListView) {
                ((SquareListView) f).updateSelection(-1, "");
            }
        }
    }

    public void onPageSelected(int position) {
        Fragment fragment = getItem(position);
        if (fragment instanceof SquareListView) {
            ((SquareListView) fragment).onPageShown();
        }
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }
}
