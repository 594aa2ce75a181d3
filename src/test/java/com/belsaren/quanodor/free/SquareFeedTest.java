// browse the square feed
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.materialugc.bean.MaterialBean;
import defPackage.FlowTagLayout;
import defPackage.SquareActivity;
import defPackage.StateLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import quanodor.AppPrefs;
import quanodor.MaterialFeedCardView;

@RunWith(RobolectricTestRunner.class)
public class SquareFeedTest {

    /** The square's feed asks the server, which is unreachable here: the page shows its no-network state. */
    @Test
    public void squareFeedShowsNoNetworkStateAndReloads() throws Exception {
        MainActivity main = AppDriver.startMain();
        // No square page cached yet, as after an install. AppPrefs keeps the file of the app that first used it, also
        // across tests, and its hidden keys are all "": an earlier test's times would pass for a fresh cache, whose
        // database name is hidden too (Room refuses it: the page shows ERROR instead of asking the server).
        AppPrefs.getInstance().setTimestampB(0);
        AppPrefs.getInstance().setTimestampC(0);
        // RouteTable's key for the square is a hidden string: start the activity it maps to.
        main.startActivity(new Intent(main, SquareActivity.class));
        SquareActivity square = AppDriver.follow(SquareActivity.class);
        StateLayout state = square.findViewById(R.id.page_load_state_view);
        waitWhileLoading(state);
        assertEquals(StateLayout.LayoutState.NETWORK_ERROR, state.getLayoutState());
        TextView message = (TextView) state.getChildAt(1);
        assertTrue(message.isShown());
        assertEquals(square.getString(R.string.state_layout_no_network), message.getText().toString());

        Thread.sleep(600); // the reload ignores a tap within 500 ms of the last one (ClickThrottle, wall clock)
        message.performClick();
        assertEquals(StateLayout.LayoutState.LOADING, state.getLayoutState());
        waitWhileLoading(state);
        assertEquals(StateLayout.LayoutState.NETWORK_ERROR, state.getLayoutState());
    }

    public static void waitWhileLoading(StateLayout state) throws InterruptedException {
        AppDriver.waitFor(() -> state.getLayoutState() != StateLayout.LayoutState.LOADING);
    }

    /** A material card's like button shows whether the user liked it, not whether it is the user's own. */
    @Test
    public void materialCardShowsTheUsersLikeNotOwnership() {
        MaterialFeedCardView card = new MaterialFeedCardView(Robolectric.buildActivity(Activity.class).setup().get());
        MaterialBean own = new MaterialBean(1L);
        own.setFavorite(true);
        card.bindMaterial(own);
        assertFalse(card.findViewById(R.id.like_btn).isSelected());
        MaterialBean liked = new MaterialBean(2L);
        liked.selected = true;
        card.bindMaterial(liked);
        assertTrue(card.findViewById(R.id.like_btn).isSelected());
    }

    /** A tag hidden for want of room on a one-line tag row shows again once the row is measured wider. */
    @Test
    public void tagHiddenOnANarrowRowShowsOnAWideOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowTagLayout tags = new FlowTagLayout(activity, null);
        tags.setMaxLine(1);
        tags.addView(new View(activity), new ViewGroup.MarginLayoutParams(100, 10));
        tags.addView(new View(activity), new ViewGroup.MarginLayoutParams(100, 10));
        tags.measure(MeasureSpec.makeMeasureSpec(150, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        assertEquals(View.GONE, tags.getChildAt(1).getVisibility());
        tags.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        assertEquals(View.VISIBLE, tags.getChildAt(1).getVisibility());
    }
}
