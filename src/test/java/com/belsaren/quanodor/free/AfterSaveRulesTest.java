// the after-save page: hand-over from the editors, watermark removal rules
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.model.TextBundle;
import defPackage.PostLauncher;
import defPackage.SquareDetailActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import quanodor.CompletePagePresenter;
import quanodor.CompletePageView;
import quanodor.ListItem;

/**
 * Drives CompletePagePresenter against a Page fake that only records which view callbacks fired,
 * after the app's pro state has been set up for each test.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaveRulesTest {

    @Test
    public void savedPhotoOpensTheAfterSavePageOnlyWithBothPaths() throws Exception {
        MainActivity main = AppDriver.startMain();
        // An empty first path must start nothing. Only when both paths are given does PostLauncher
        // open SquareDetailActivity.
        PostLauncher.launchPost(main, "", "/sdcard/a.jpg", new TextBundle(), null);
        assertNull(shadowOf(main).getNextStartedActivity());
        PostLauncher.launchPost(main, "/sdcard/b.jpg", "/sdcard/a.jpg", new TextBundle(), null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SquareDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void removingTheWatermarkWithoutProAsksToSubscribe() throws Exception {
        // Sets up a user without the pro right, so removing the watermark is refused.
        RewardUnlockTest.startUnpaid();
        Page page = new Page();
        CompletePagePresenter presenter = new CompletePagePresenter();
        presenter.onAttach(page);
        // With false, the test expects onFinished (recorded as subscribeAsked) and no setLoading
        // call, which would count as a save.
        presenter.onSaveRequest(false);
        assertTrue(page.subscribeAsked);
        assertFalse(page.saved);
    }

    @Test
    public void rewardAdThatNeverFillsKeepsTheWatermark() throws Exception {
        RewardUnlockTest.startUnpaid();
        Page page = new Page();
        CompletePagePresenter presenter = new CompletePagePresenter();
        presenter.onAttach(page);
        // With true, the request goes through a reward ad. Since no ad ever fills, the presenter
        // shows loading, hides it again and shows the r8 toast, and nothing is saved.
        presenter.onSaveRequest(true);
        // The toast arrives asynchronously, so the test polls for it before checking the loading
        // flags.
        AppDriver.waitFor(() -> page.toast != null);
        assertTrue(page.loadingShown);
        // Together with loadingShown, this proves that loading was shown at some point and hidden
        // again by the end.
        assertFalse(page.loading);
        assertEquals(page.getHostContext().getString(com.belsaren.quanodor.free.lenovo.R.string.r8), page.toast);
        assertFalse(page.saved);
    }

    /** The after-save page as its presenter sees it. */
    private static final class Page implements CompletePageView {
        /**
         * Set by onFinished, the callback these tests treat as the request to subscribe.
         */
        boolean subscribeAsked;
        /**
         * Set by setLoading whatever its argument, so any call counts as a save that went ahead.
         */
        boolean saved;
        boolean loading;
        boolean loadingShown;
        String toast;

        @Override public Context getHostContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void hideLoading() { loading = false; }
        @Override public void showLoading() { loading = true; loadingShown = true; }
        @Override public void showLoadFailed() { }
        @Override public void showEmpty() { }
        @Override public void showToast(String str) { toast = str; }
        @Override public String getStatusText(boolean isPro) { return ""; }
        @Override public void showState(Boolean isNoMore, String error) { }
        @Override public void setLoading(boolean isLoading) { saved = true; }
        @Override public void insertItem(ListItem item, int position, int typeId) { }
        @Override public RecyclerView isReady() { return null; }
        @Override public void showFeed(List<ListItem> list, boolean b) { }
        /**
         * Both toast overloads fill the same field, so the test does not depend on which one the
         * presenter calls.
         */
        @Override public void showToast(String str, boolean b) { toast = str; }
        @Override public void onFinished() { subscribeAsked = true; }
    }
}
