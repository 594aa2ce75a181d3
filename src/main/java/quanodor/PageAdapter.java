/*
 * Serves a fixed list of fragments to a ViewPager, with only the current page resumed. Returning
 * POSITION_NONE for every object makes each notifyDataSetChanged remove and recreate all pages,
 * which is how refresh, resetPages and refreshPage work.
 */
package quanodor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** Pages of fragments; refresh() and resetPages() make the pager build its pages again. */
public class PageAdapter extends FragmentStatePagerAdapter {
    private final List<? extends Fragment> fragments;

    public PageAdapter(List<? extends Fragment> fragments, FragmentManager manager) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports no pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void resetPages() {
        notifyDataSetChanged();
    }

    /** the page at the position shows its items again */
    public void refreshPage(int position) {
        // Rebuilds every page, not only the one at position.
        notifyDataSetChanged();
    }
}
