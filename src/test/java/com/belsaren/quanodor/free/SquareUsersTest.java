// users: profiles, follow/unfollow, followers lists
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.StateLayout;
import defPackage.UserProfileActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import quanodor.SquareShareManager;

/**
 * Opens another user's page through the square share manager's open handler with the id 1234. It
 * then waits until the first fragment's StateLayout leaves LOADING and expects NETWORK_ERROR,
 * because the server cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareUsersTest {

    /** Another user's page lists that user's posts from the server, which can't be reached. */
    @Test
    public void userPageShowsNoNetworkState() throws Exception {
        MainActivity main = AppDriver.startMain();
        SquareShareManager.getActionHandler().onOpen(main, "1234", null);
        UserProfileActivity page = AppDriver.follow(UserProfileActivity.class);
        // Fragment 0 is read as the posts list. If its view has not been created, getView() is
        // null and the next line throws.
        Fragment posts = page.getSupportFragmentManager().getFragments().get(0);
        StateLayout state = posts.getView().findViewById(R.id.page_load_state_view);
        SquareFeedTest.waitWhileLoading(state);
        assertEquals(StateLayout.LayoutState.NETWORK_ERROR, state.getLayoutState());
    }
}
