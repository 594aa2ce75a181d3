// open a post: like, comment, share, report
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;

import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.square.bean.Artifact;
import defPackage.ArtifactNavigator;
import defPackage.MomentCardView2;
import defPackage.MomentDetailActivity;
import defPackage.StateLayout;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import quanodor.ArtifactActions;
import quanodor.LikeInteractionPresenter;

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

    /** A post's delete that fails (server unreachable) after its page was left shows the failure toast. */
    @Test
    public void deleteFailingAfterThePageWasLeftShowsFailureToast() throws Exception {
        MainActivity main = AppDriver.startMain();
        Artifact post = new Artifact();
        post.id = 42L;
        ArtifactNavigator.openArtifact(main, post, null, null);
        MomentDetailActivity page = AppDriver.follow(MomentDetailActivity.class);
        LikeInteractionPresenter actions = new LikeInteractionPresenter(page);
        actions.deleteArtifact(post);
        actions.onRelease(); // as the page does when it is left (LoadingActivity.onStop)
        String failed = page.getString(R.string.square_user_delete_ret_tip_failed);
        AppDriver.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }

    /** Logged out, a hidden post's menu holds only "report": tapping it opens the report page. */
    @Test
    public void loggedOutMenuOfAHiddenPostReports() throws Exception {
        MomentCardView2 card = new MomentCardView2(AppDriver.startMain());
        List<String> calls = new ArrayList<>();
        card.setProxy((ArtifactActions) Proxy.newProxyInstance(ArtifactActions.class.getClassLoader(),
                new Class<?>[]{ArtifactActions.class}, (p, m, a) -> { calls.add(m.getName()); return null; }));
        Artifact post = new Artifact();
        post.liked = false;
        post.setHidden(true);
        card.bind(post);
        card.onItemClick(0);
        assertEquals(Collections.singletonList("openReportPage"), calls);
    }
}
