// J21 open a post: like, comment, share, report
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;

import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.square.bean.Artifact;
import defPackage.ArtifactNavigator;
import defPackage.MomentDetailActivity;
import defPackage.StateLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenPostTest {

    /** The post page asks the server for the post, which can't be reached: it shows its no-network state. */
    @Test
    public void postPageShowsNoNetworkState() throws Exception {
        MainActivity main = AppDriver.startMain();
        Artifact post = new Artifact();
        post.id = 42L;
        ArtifactNavigator.openArtifact(main, post, null, null);
        MomentDetailActivity page = AppDriver.follow(MomentDetailActivity.class);
        StateLayout state = page.findViewById(R.id.exception_layout);
        SquareFeedTest.waitWhileLoading(state);
        assertEquals(StateLayout.LayoutState.NO_NETWORK, state.getLayoutState());
    }
}
