// buy a subscription
package quanodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.android.billingclient.api.Purchase;
import com.belsaren.quanodor.free.AppDriver;
import com.belsaren.quanodor.free.RewardUnlockTest;
import com.belsaren.quanodor.free.SquareFeedTest;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.StateLayout;
import defPackage.SubscribeActivity;
import defPackage.SubscribeActivity3;
import defPackage.UserRightInterestManager;
import java.lang.reflect.Field;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Opens the subscribe page the way the home screen does and answers billing itself, then checks
 * the toast, whether the page closes and the user's paid right.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

    @After
    public void unpaidAgain() {
        // CachedFlagHolder.INSTANCE is a singleton that outlives a test;
        // proUserIsSentToPrivilegesPage sets it to true, so it is put back to unpaid after every
        // test.
        CachedFlagHolder.INSTANCE.setEnabled(false);
    }

    /** The page's own billing manager: the test answers in its place, as Play billing would. */
    private static BillingManager2 billingOf(SubscribeActivity page) throws Exception {
        // The billing manager is a private field, read by reflection so the test can call its
        // purchase callback directly.
        Field field = SubscribeActivity.class.getDeclaredField("billingManager");
        field.setAccessible(true);
        return (BillingManager2) field.get(page);
    }

    /** The subscribe page as the home screen opens it, once its product query (server, Play billing) has failed. */
    private static SubscribeActivity openFromHome() throws Exception {
        MainActivity main = RewardUnlockTest.startUnpaid();
        AppDriver.click(main, R.id.iv_home_subscribe);
        SubscribeActivity page = AppDriver.follow(SubscribeActivity.class);
        StateLayout state = page.findViewById(R.id.exception_layout);
        // Waits until the state layout stops loading, so the failed product query has finished
        // before any test acts.
        SquareFeedTest.waitWhileLoading(state);
        return page;
    }

    /** The products come from the app's server and Play billing, both unreachable: nothing can be bought. */
    @Test
    public void homeSubscribeIconOpensProPageThatCannotSell() throws Exception {
        SubscribeActivity page = openFromHome();
        StateLayout state = page.findViewById(R.id.exception_layout);
        // The failed query leaves the page in the error state with the server error toast.
        assertEquals(StateLayout.LayoutState.ERROR, state.getLayoutState());
        assertEquals(page.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());

        // Tapping buy with no products starts no activity and grants no right.
        AppDriver.click(page, R.id.llBuy);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(UserRightInterestManager.hasUserRight());
    }

    /** Billing answers "cancelled by the user". */
    @Test
    public void cancelledPurchaseKeepsPageOpenAndUserUnpaid() throws Exception {
        SubscribeActivity page = openFromHome();
        // Response code 1 is Play Billing's user-cancelled code; there are no purchases, so null
        // is passed.
        billingOf(page).onPurchasesUpdated(1, null);
        AppDriver.idle();
        assertEquals(page.getString(R.string.user_cancel_subscribe), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertFalse(UserRightInterestManager.hasUserRight());
    }

    /** Billing answers with the bought subscription. */
    @Test
    public void boughtSubscriptionClosesPageForProUser() throws Exception {
        SubscribeActivity page = openFromHome();
        // A purchase JSON naming pro_month with a purchase time, delivered below with response
        // code 0, Play Billing's OK code.
        Purchase bought = new Purchase("{\"productId\":\"pro_month\",\"purchaseTime\":1}", "");
        billingOf(page).onPurchasesUpdated(0, Collections.singletonList(bought));
        AppDriver.idle();
        assertEquals(page.getString(R.string.successfully_subscribed), ShadowToast.getTextOfLatestToast());
        // On success the page finishes with RESULT_OK and the user has the right.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(UserRightInterestManager.hasUserRight());
    }

    /** A paid user who taps the subscribe icon sees the privileges page instead. */
    @Test
    public void proUserIsSentToPrivilegesPage() throws Exception {
        MainActivity main = RewardUnlockTest.startUnpaid();
        // The flag is set after the unpaid start, so the home icon now treats the user as paid and
        // opens SubscribeActivity3.
        CachedFlagHolder.INSTANCE.setEnabled(true);
        AppDriver.click(main, R.id.iv_home_subscribe);
        SubscribeActivity3 page = AppDriver.follow(SubscribeActivity3.class);
        assertFalse(page.isFinishing());
    }
}
