// unlock with a rewarded ad or a free trial
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.LoadingDialog;
import defPackage.RewardSubscribeActivity;
import defPackage.SubscribeActivity;
import defPackage.UserRightInterestManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import quanodor.StoryPrefs;

@RunWith(RobolectricTestRunner.class)
public class RewardUnlockTest {

    /** The intent of SubscribeActivity's reward offer: its source extra, whose key and value are hidden ("" at run time). */
    private static Intent offer(Application app) {
        return new Intent(app, RewardSubscribeActivity.class).putExtra("", "");
    }

    /**
     * The app started, with no right cached. Hidden keys are "" at run time, so other start-up values (times stored
     * as longs) land in the slot of the reward unlock's time and may read as a fresh unlock; clearing the cached
     * rights (what the app does on logout) empties that slot, so each test begins unpaid.
     */
    public static MainActivity startUnpaid() throws Exception {
        MainActivity main = AppDriver.startMain();
        // Let the start's background work store its values first; a second also keeps the next tap apart from an
        // earlier test's (ClickThrottle drops taps within 500 ms of real time).
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            AppDriver.idle();
        }
        UserRightInterestManager.clearCache();
        return main;
    }

    private static RewardSubscribeActivity open(Intent intent) {
        RewardSubscribeActivity page = Robolectric.buildActivity(RewardSubscribeActivity.class, intent).setup().get();
        AppDriver.idle();
        return page;
    }

    /**
     * No rewarded ad comes: the network check says offline (it asks for its service by a hidden name), so the page
     * says "No network", the loading dialog closes and nothing is unlocked.
     */
    @Test
    public void watchingFirstVideoFindsNoAdAndUnlocksNothing() throws Exception {
        MainActivity main = startUnpaid();
        // RouteTable's key for the reward page is a hidden string: start it as the subscribe page's offer does.
        main.startActivity(offer(main.getApplication()));
        RewardSubscribeActivity page = AppDriver.follow(RewardSubscribeActivity.class);
        TextView watch = page.findViewById(R.id.tv_watch_video);
        assertEquals(page.getString(R.string.watch_ad_video, "1"), watch.getText().toString());

        int toasts = ShadowToast.shownToastCount();
        AppDriver.click(page, R.id.play_btn_1);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(page.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.findViewById(R.id.play_btn_1).isSelected());
        assertFalse(UserRightInterestManager.hasUserRight());
    }

    /** The remote config has not switched the reward offer on: a link from elsewhere goes to the subscribe page. */
    @Test
    public void offerSwitchedOffSendsOtherSourcesToSubscribePage() throws Exception {
        Application app = startUnpaid().getApplication();
        RewardSubscribeActivity page = open(new Intent(app, RewardSubscribeActivity.class));
        AppDriver.idle();
        assertTrue(page.isFinishing());
        assertEquals(SubscribeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void watchedVideoIsTickedAndNextOneOffered() throws Exception {
        Application app = startUnpaid().getApplication();
        StoryPrefs.ACCESSOR.setFlagForIndex(app, 1, true);
        RewardSubscribeActivity page = open(offer(app));
        View first = page.findViewById(R.id.play_btn_1);
        assertTrue(first.isSelected());
        assertFalse(first.isClickable());
        assertTrue(first.findViewById(R.id.iv_status).isShown());
        assertEquals(page.getString(R.string.watch_ad_video, "2"),
                ((TextView) page.findViewById(R.id.tv_watch_video)).getText().toString());
        assertFalse(UserRightInterestManager.hasUserRight());
    }

    /** After the last video the user is Pro for a day; until the reset the videos can't be watched again. */
    @Test
    public void unlockGivesProForADayAndLocksTheVideos() throws Exception {
        Application app = startUnpaid().getApplication();
        StoryPrefs.ACCESSOR.saveTimestamp(app);
        // the unlock counts once its time lies before now (wall clock, ms): let that millisecond pass
        long unlocked = StoryPrefs.ACCESSOR.getTimestamp(app);
        while (System.currentTimeMillis() <= unlocked) {
            Thread.sleep(1);
        }
        assertTrue(UserRightInterestManager.hasUserRight());
        RewardSubscribeActivity page = open(offer(app));
        assertTrue(page.findViewById(R.id.ll_subscribe_background).isShown());
        assertTrue(page.findViewById(R.id.tv_watch_video_2).isShown());
        assertFalse(page.findViewById(R.id.tv_watch_video).isShown());
        assertFalse(page.findViewById(R.id.play_btn_3).isClickable());
    }
}
