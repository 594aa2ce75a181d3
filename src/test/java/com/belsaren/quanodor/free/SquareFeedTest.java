package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.SquareActivity;
import defPackage.StateLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareFeedTest {
    @Test
    public void squareFeedShowsNetworkError() throws Exception {
        MainActivity main = AppDriver.startMain();
        main.startActivity(new Intent(main, SquareActivity.class));
        SquareActivity square = AppDriver.follow(SquareActivity.class);
        for (int i = 0; i < 20; i++) { Thread.sleep(200); AppDriver.idle(); }
        StateLayout state = square.findViewById(R.id.page_load_state_view);
        System.out.println("STATE " + state.getLayoutState());
        assertEquals(StateLayout.LayoutState.NETWORK_ERROR, state.getLayoutState());
    }
}
