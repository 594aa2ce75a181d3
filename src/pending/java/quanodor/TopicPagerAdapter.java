package quanodor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.h;
import androidx.fragment.app.l;

import java.util.ArrayList;

public final class TopicPagerAdapter extends l {

    private final ArrayList<TabListFragment> topics;

    public TopicPagerAdapter(ArrayList<TabListFragment> topics, h fragmentManager) {
        super(fragmentManager);
        this.topics = topics;
    }

    public TabListFragment getTopic(int position) {
        Object obj = topics.get(position);
        return (TabListFragment) obj;
    }

    @Override
    public int b() {
        return topics.size();
    }

    @Override
    public Fragment a(int position) {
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
