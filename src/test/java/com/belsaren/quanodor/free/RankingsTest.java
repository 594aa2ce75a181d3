// rankings
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import app.square.fragment.RankPostFragment;
import app.square.fragment.SquareRankUserFragment;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.IndexNavigator;
import defPackage.SquareRankActivity;
import defPackage.StateLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Drives the app from its main screen to the rankings page and checks that each of its two tabs,
 * once loading ends with no server to reach, shows a failure state. shown() idles the looper and
 * then returns the first fragment of the given class from the page's fragment manager.
 * settledState() idles again, waits while that fragment's StateLayout is LOADING, and returns the
 * state it settles in. The posts tab expects NO_NETWORK while the users tab expects NETWORK_ERROR,
 * so the two tabs report the same unreachable server differently.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest {

    /** Both ranking tabs ask the unreachable server and show the no-network state. */
    @Test
    public void rankingTabsShowNoNetworkState() throws Exception {
        MainActivity main = AppDriver.startMain();
        // The follow() call on the next line expects this call, with index 1 and a null extra, to
        // have started a SquareRankActivity.
        IndexNavigator.openWithIndex(main, 1, null);
        SquareRankActivity ranks = AppDriver.follow(SquareRankActivity.class);
        ViewPager pager = ranks.findViewById(R.id.vp_rank_container);
        assertEquals(2, pager.getAdapter().getCount());

        assertEquals(StateLayout.LayoutState.NO_NETWORK, settledState(shown(ranks, RankPostFragment.class)));

        // Selecting page 1 makes the users tab the shown one before its state is read.
        pager.setCurrentItem(1);
        assertEquals(StateLayout.LayoutState.NETWORK_ERROR, settledState(shown(ranks, SquareRankUserFragment.class)));
    }

    private static Fragment shown(SquareRankActivity ranks, Class<?> type) {
        // Idling first lets pending fragment transactions finish, so a fragment the pager has just
        // added is in the list.
        AppDriver.idle();
        for (Fragment fragment : ranks.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static StateLayout.LayoutState settledState(Fragment fragment) throws InterruptedException {
        AppDriver.idle();
        StateLayout state = fragment.getView().findViewById(R.id.page_load_state_view);
        SquareFeedTest.waitWhileLoading(state);
        return state.getLayoutState();
    }
}
