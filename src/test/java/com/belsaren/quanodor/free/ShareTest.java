// share: the page that holds the Facebook share dialog.
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.n.share.sms.ui.FBShareActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** Started without its share (as when the system brings it back after the app's process ended), the page
     * closes, and the dialog's result that still reaches it is dropped. */
    @Test
    public void dialogResultWithoutItsShareClosesThePage() {
        FBShareActivity page = Robolectric.buildActivity(FBShareActivity.class).create().get();
        shadowOf(page).callOnActivityResult(1, Activity.RESULT_OK, new Intent());
        assertTrue(page.isFinishing());
    }
}
