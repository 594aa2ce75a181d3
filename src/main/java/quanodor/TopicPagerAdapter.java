/*
 * Pager adapter that serves a list of TabListFragment pages by position and can ask every page to
 * refresh its content.
 */
package quanodor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class TopicPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<TabListFragment> topics;

    public TopicPagerAdapter(ArrayList<TabListFragment> topics, FragmentManager fragmentManager) {
        super(fragmentManager);
        // Stores the caller's list reference without copying, so later changes to that list show
        // through getCount and getItem.
        this.topics = topics;
    }

    public TabListFragment getTopic(int position) {
        Object obj = topics.get(position);
        return (TabListFragment) obj;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Fragment getItem(int position) {
        return getTopic(position);
    }

    public final void resetTopics() {
        if (topics.isEmpty()) {
            return;
        }
        for (TabListFragment fragment : topics) {
            fragment.refreshContent();
        }
    }

}
