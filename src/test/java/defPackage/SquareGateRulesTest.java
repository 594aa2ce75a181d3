// the rules behind like and follow (login gate, failed follow/unfollow)
package defPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.belsaren.quanodor.free.AppDriver;
import com.belsaren.quanodor.free.square.bean.Artifact;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import quanodor.ArtifactActionPresenter;

/**
 * Runs the like and follow rules both directly on the callables and through the views that call
 * them while no user is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareGateRulesTest {

    /**
     * Builds user u1 with the given follow state as the fifth argument and zeros, nulls or false
     * elsewhere.
     */
    private static UserRightInterest user(int followState) {
        return new UserRightInterest("u1", "User", null, false, followState, 0, 0, null, null, false, 0, 0, 0, null);
    }

    @Test
    public void followAndUnfollowThatFailKeepTheOldState() {
        // With follow state 5 and 2 passed to FollowCallable, doFollow returns false and the
        // getter must read 2.
        UserRightInterest notFollowed = user(5);
        assertFalse(new FollowCallable(notFollowed, 2).doFollow());
        assertEquals(2, notFollowed.getValidDays());

        // The same for unfollow, with 3 passed to the callable and 3 expected afterwards.
        UserRightInterest followed = user(5);
        assertFalse(new UnfollowCallable(followed, 3).doUnfollow());
        assertEquals(3, followed.getValidDays());
    }

    @Test
    public void followWhileLoggedOutAsksForLogin() throws Exception {
        // startMain sets up the app, which has no logged-in user here.
        Activity host = AppDriver.startMain();
        UserFollowView follow = new UserFollowView(host, null);
        UserRightInterest user = user(2);
        follow.setUserInfo(user);
        // The click must start the login screen for result with code 20001 and leave the user's
        // value at 2.
        follow.performClick();
        ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AccountLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(20001, login.requestCode);
        assertEquals(2, user.getValidDays());
    }

    @Test
    public void likeWhileLoggedOutAsksForLogin() throws Exception {
        AppDriver.startMain();
        // The square screen is built directly after startMain, so app-wide state is already in
        // place.
        SquareActivity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        Artifact post = new Artifact();
        post.id = 42L;
        // Liking post 42 while logged out must start the login screen with code 1001.
        new ArtifactActionPresenter(square).likeArtifact(post, true);
        ShadowActivity.IntentForResult login = shadowOf(square).getNextStartedActivityForResult();
        assertEquals(AccountLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1001, login.requestCode);
    }
}
